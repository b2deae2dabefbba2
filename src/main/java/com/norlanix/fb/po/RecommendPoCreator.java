/*
 * Recreates a RecommendPo from a Parcel: id, then seven strings from title to size, then
 * sortOrder, matching RecommendPo.writeToParcel step for step.
 */
package com.norlanix.fb.po;

import android.os.Parcel;
import android.os.Parcelable;

final class RecommendPoCreator implements Parcelable.Creator {

	public final Object createFromParcel(Parcel source) {
		RecommendPo recommendPo = new RecommendPo();
		recommendPo.id = source.readInt();
		recommendPo.title = source.readString();
		recommendPo.image = source.readString();
		recommendPo.url = source.readString();
		recommendPo.summary = source.readString();
		recommendPo.version = source.readString();
		recommendPo.author = source.readString();
		recommendPo.size = source.readString();
		recommendPo.sortOrder = source.readInt();
		return recommendPo;
	}

	/**
	 * The parameter named size is the array length, unrelated to the size field.
	 */
	public final Object[] newArray(int size) {
		return new RecommendPo[size];
	}
}
