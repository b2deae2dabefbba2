/*
 * Carries a city's id, name and province id and parcels them as int, string, int; CityPoCreator,
 * exposed as CREATOR, reads them back.
 */
package com.norlanix.fb.po;

import android.os.Parcel;
import android.os.Parcelable;

public class CityPo implements Parcelable {
	int id;
	String name;
	int provinceId;

	public final int getId() {
		return this.id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The order id, name, provinceId must stay identical to CityPoCreator's reads.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeInt(provinceId);
	}

	/**
	 * Android finds the creator through this field name when a CityPo is read from a parcel.
	 */
	public static final Parcelable.Creator CREATOR = new CityPoCreator();
}
