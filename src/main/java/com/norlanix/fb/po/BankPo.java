/*
 * Holds one bank's directory entry (name, logo, phone numbers, intro, alias, initial letter and an
 * attended marker stored as int) and lets it pass through an Android Parcel. All twelve fields are
 * parceled, and BankPoCreator, exposed as CREATOR, builds the instance back from the stream. The
 * getters and setters are plain field access with no checks, so null strings stay null through a
 * parcel round trip.
 */
package com.norlanix.fb.po;

import android.os.Parcel;
import android.os.Parcelable;

public class BankPo implements Parcelable {
	/**
	 * Package-private so BankPoCreator can fill the fields directly, bypassing the setters.
	 */
	int id;
	int seq;
	String name;
	String logo;
	String callCenter;
	String serviceNumber;
	String extraNumbers;
	String intro;
	String alias;
	String lastUpdate;
	String initLetter;
	/**
	 * Kept as an int rather than a boolean; it is parceled with writeInt alongside id and seq.
	 */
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

	public final int getSeq() {
		return this.seq;
	}

	public final void setSeq(int seq) {
		this.seq = seq;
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

	public final void setServiceNumber(String serviceNumber) {
		this.serviceNumber = serviceNumber;
	}

	public final String getCallCenter() {
		return this.callCenter;
	}

	public final void setExtraNumbers(String extraNumbers) {
		this.extraNumbers = extraNumbers;
	}

	public final String getServiceNumber() {
		return this.serviceNumber;
	}

	public final void setIntro(String intro) {
		this.intro = intro;
	}

	public final String getExtraNumbers() {
		return this.extraNumbers;
	}

	public final void setAlias(String alias) {
		this.alias = alias;
	}

	public final String getIntro() {
		return this.intro;
	}

	public final void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public final String getAlias() {
		return this.alias;
	}

	public final void setInitLetter(String initLetter) {
		this.initLetter = initLetter;
	}

	/**
	 * Returns 0 because no field is a file descriptor that the parcel needs to flag specially.
	 */
	public int describeContents() {
		return 0;
	}

	public final String getLastUpdate() {
		return this.lastUpdate;
	}

	public final String getInitLetter() {
		return this.initLetter;
	}

	public final int getAttended() {
		return this.attended;
	}

	/**
	 * The order is id, seq, attended, then the strings, which differs from the declaration
	 * order. BankPoCreator reads in this same order, so keep both in step. A mismatch silently
	 * shifts values into the wrong fields.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(seq);
		dest.writeInt(attended);
		dest.writeString(name);
		dest.writeString(logo);
		dest.writeString(callCenter);
		dest.writeString(serviceNumber);
		dest.writeString(extraNumbers);
		dest.writeString(intro);
		dest.writeString(alias);
		dest.writeString(lastUpdate);
		dest.writeString(initLetter);
	}

	/**
	 * Android looks up this exact static field name when recreating a BankPo, so renaming it
	 * breaks unparceling.
	 */
	public static final Parcelable.Creator CREATOR = new BankPoCreator();
}
