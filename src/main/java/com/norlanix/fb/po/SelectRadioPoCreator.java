/*
 * Rebuilds a SelectRadioPo from a Parcel, reading the five strings from title to desc and then the
 * int selected, the order SelectRadioPo.writeToParcel uses.
 */
package com.norlanix.fb.po;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectRadioPoCreator implements Parcelable.Creator {

	public final Object createFromParcel(Parcel source) {
		SelectRadioPo selectRadioPo = new SelectRadioPo();
		selectRadioPo.title = source.readString();
		selectRadioPo.value = source.readString();
		selectRadioPo.extra = source.readString();
		selectRadioPo.icon = source.readString();
		selectRadioPo.desc = source.readString();
		selectRadioPo.selected = source.readInt();
		return selectRadioPo;
	}

	public final Object[] newArray(int size) {
		return new SelectRadioPo[size];
	}
}
