/*
 * Parcelable record with id, title and content, filled by SearchHistoryDao with a row id and
 * keyword; content has no setter here and is written to the parcel as it stands, possibly null.
 */
package com.norlanix.fb.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable search history record; title holds the keyword. Fields are package-private so
 * DraftPoCreator can fill them directly.
 */
public class DraftPo implements Parcelable {
	int id;
	String title;
	String content;

	public final int getId() {
		return this.id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final String getKeyword() {
		return this.title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public int describeContents() {
		// 0 means the parcel holds no special objects such as file descriptors.
		return 0;
	}

	/** The order id, title, content matches DraftPoCreator. */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(content);
	}

	public static final Parcelable.Creator CREATOR = new DraftPoCreator();
}
