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
	String logo;
	String callCenter;
	String fax;
	String url;
	String intro;
	String alias;
	String hotline;
	String initLetter;
	int attended;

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

	public final void setLogo(String logo) {
		this.logo = logo;
	}

	public final String getName() {
		return this.name;
	}

	public final void setAttended(int attended) {
		this.attended = attended;
	}

	public final void setCallCenter(String callCenter) {
		this.callCenter = callCenter;
	}

	public final String getLogo() {
		return this.logo;
	}

	public final void setFax(String fax) {
		this.fax = fax;
	}

	public final String getCallCenter() {
		return this.callCenter;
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

	public final void setAlias(String alias) {
		this.alias = alias;
	}

	public final String getIntro() {
		return this.intro;
	}

	public final void setHotline(String hotline) {
		this.hotline = hotline;
	}

	public final String getAlias() {
		return this.alias;
	}

	public final void setInitLetter(String initLetter) {
		this.initLetter = initLetter;
	}

	public int describeContents() {
		return 0;
	}

	public final String getHotline() {
		return this.hotline;
	}

	public final String getInitLetter() {
		return this.initLetter;
	}

	public final int getAttended() {
		return this.attended;
	}

	/**
	 * The order is id, cityId, attended, then the strings, which differs from the declaration
	 * order. BankPoCreator reads in this same order, so keep both in step. A mismatch silently
	 * shifts values into the wrong fields.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(cityId);
		dest.writeInt(attended);
		dest.writeString(name);
		dest.writeString(logo);
		dest.writeString(callCenter);
		dest.writeString(fax);
		dest.writeString(url);
		dest.writeString(intro);
		dest.writeString(alias);
		dest.writeString(hotline);
		dest.writeString(initLetter);
	}

	public static final Parcelable.Creator CREATOR = new BankPoCreator();
}
