/*
 * Holds a title, value, extra text, icon, description and an int selected marker and parcels them:
 * the five strings first, then selected. SelectRadioPoCreator, exposed as CREATOR, reads them back
 * in that order.
 */
package com.norlanix.fb.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 单选提示信息类
 */
public class SelectRadioPo implements Parcelable {
	String title;
	String value;
	String extra;
	String icon;
	/**
	 * desc has a getter but no setter, so code outside this package can only get a value into it
	 * through a parcel.
	 */
	String desc;
	int selected;

	public final String getTitle() {
		return this.title;
	}

	public final void setSelected(int selected) {
		this.selected = selected;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getValue() {
		return this.value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final String getIcon() {
		return this.icon;
	}

	public final void setIcon(String icon) {
		this.icon = icon;
	}

	public final String getDesc() {
		return this.desc;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public int describeContents() {
		return 0;
	}

	public final int getSelected() {
		return this.selected;
	}

	public final String getExtra() {
		return this.extra;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(value);
		dest.writeString(extra);
		dest.writeString(icon);
		dest.writeString(desc);
		dest.writeInt(selected);
	}

	public static final Parcelable.Creator CREATOR = new SelectRadioPoCreator();
}
