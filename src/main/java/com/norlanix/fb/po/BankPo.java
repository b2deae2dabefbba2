package com.norlanix.fb.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable bank record. Fields are package-private so BankPoCreator can fill them directly.
 */
public class BankPo implements Parcelable {
	int id;
	int cityId;
	String name;
	String phone;
	String address;
	String fax;
	String url;
	String intro;
	String logo;
	String hotline;
	String remark;
	int sortOrder;

	public final int getId() {
		return this.id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getCityId() {
		return this.cityId;
	}

	public final void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getName() {
		return this.name;
	}

	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getPhone() {
		return this.phone;
	}

	public final void setFax(String fax) {
		this.fax = fax;
	}

	public final String getAddress() {
		return this.address;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getFax() {
		return this.fax;
	}

	public final void setIntro(String intro) {
		this.intro = intro;
	}

	public final String getUrl() {
		return this.url;
	}

	public final void setLogo(String logo) {
		this.logo = logo;
	}

	public final String getIntro() {
		return this.intro;
	}

	public final void setHotline(String hotline) {
		this.hotline = hotline;
	}

	public final String getLogo() {
		return this.logo;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public int describeContents() {
		return 0;
	}

	public final String getHotline() {
		return this.hotline;
	}

	public final String getRemark() {
		return this.remark;
	}

	public final int getSortOrder() {
		return this.sortOrder;
	}

	/**
	 * The order is id, cityId, sortOrder, then the strings, which differs from the declaration
	 * order. BankPoCreator reads in this same order, so keep both in step. A mismatch silently
	 * shifts values into the wrong fields.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(cityId);
		dest.writeInt(sortOrder);
		dest.writeString(name);
		dest.writeString(phone);
		dest.writeString(address);
		dest.writeString(fax);
		dest.writeString(url);
		dest.writeString(intro);
		dest.writeString(logo);
		dest.writeString(hotline);
		dest.writeString(remark);
	}

	public static final Parcelable.Creator CREATOR = new BankPoCreator();
}
