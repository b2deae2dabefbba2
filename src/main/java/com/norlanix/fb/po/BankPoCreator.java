/*
 * Recreates a BankPo from a Parcel, reading the three ints first and then the nine strings,
 * mirroring BankPo.writeToParcel; newArray supplies typed arrays for array unparceling.
 */
package com.norlanix.fb.po;

import android.os.Parcel;
import android.os.Parcelable;

final class BankPoCreator implements Parcelable.Creator {

	public final Object createFromParcel(Parcel source) {
		BankPo bankPo = new BankPo();
		bankPo.id = source.readInt();
		bankPo.seq = source.readInt();
		// attended is read third, right after seq, because writeToParcel puts it there before
		// the strings.
		bankPo.attended = source.readInt();
		bankPo.name = source.readString();
		bankPo.logo = source.readString();
		bankPo.callCenter = source.readString();
		bankPo.serviceNumber = source.readString();
		bankPo.extraNumbers = source.readString();
		bankPo.intro = source.readString();
		bankPo.alias = source.readString();
		bankPo.lastUpdate = source.readString();
		// initLetter is the last value written; a new field can go after it as long as the writer
		// and this reader add it at the same point.
		bankPo.initLetter = source.readString();
		return bankPo;
	}

	public final Object[] newArray(int size) {
		return new BankPo[size];
	}
}
