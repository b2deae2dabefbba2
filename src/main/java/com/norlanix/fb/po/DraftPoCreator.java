/*
 * Rebuilds a DraftPo from a Parcel by reading an int id followed by a title and a content string,
 * which must be the order in which they were written.
 */
package com.norlanix.fb.po;

import android.os.Parcel;
import android.os.Parcelable;

final class DraftPoCreator implements Parcelable.Creator {

	public final Object createFromParcel(Parcel source) {
		DraftPo draftPo = new DraftPo();
		draftPo.id = source.readInt();
		draftPo.title = source.readString();
		draftPo.content = source.readString();
		return draftPo;
	}

	public final Object[] newArray(int size) {
		return new DraftPo[size];
	}
}
