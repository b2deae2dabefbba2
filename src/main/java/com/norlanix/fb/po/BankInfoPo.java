/*
 * Holds one bank location record (name, address, coordinates, phone and several int codes) and
 * flattens it into an Android Parcel. writeToParcel writes ten fields in a fixed order, and
 * BankInfoPoCreator, reached through CREATOR, reads them back in that same order into a new
 * instance. The distance field is set separately through setDistance and is not parceled, so a
 * copy rebuilt from a parcel always has distance 0.0.
 */
package com.norlanix.fb.po;

import android.os.Parcel;
import android.os.Parcelable;

public class BankInfoPo implements Parcelable {
	/**
	 * Package-private so BankInfoPoCreator, in the same package, can assign the fields directly
	 * while unparceling.
	 */
	int id;
	String name;
	String lastUpdate;
	String address;
	double latitude;
	double longitude;
	int type;
	int bankCd;
	int sortOrder;
	String phone;

	private double distance;

	public final int getId() {
		return this.id;
	}

	public final void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return this.name;
	}

	public final void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public final String getLastUpdate() {
		return this.lastUpdate;
	}

	public final void setDistance(double distance) {
		this.distance = distance;
	}

	public final void setBankCd(int bankCd) {
		this.bankCd = bankCd;
	}

	public final int getBankCd() {
		return this.bankCd;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getAddress() {
		return this.address;
	}

	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getPhone() {
		return this.phone;
	}

	public int describeContents() {
		return 0;
	}

	public final double getLatitude() {
		return this.latitude;
	}

	public final double getLongitude() {
		return this.longitude;
	}

	public final int getSortOrder() {
		return this.sortOrder;
	}

	public final double getDistance() {
		return this.distance;
	}

	/**
	 * The order is id, name, lastUpdate, address, latitude, longitude, type, bankCd, sortOrder,
	 * phone. If it differs from the creator's reads, values shift into the wrong fields.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(lastUpdate);
		dest.writeString(address);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeInt(type);
		dest.writeInt(bankCd);
		dest.writeInt(sortOrder);
		dest.writeString(phone);
	}

	public static final Parcelable.Creator CREATOR = new BankInfoPoCreator();
}
