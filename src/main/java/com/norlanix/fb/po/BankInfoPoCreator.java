/*
 * Rebuilds a BankInfoPo from a Parcel by reading its ten fields in the exact order
 * BankInfoPo.writeToParcel wrote them; distance is not read and stays 0.0.
 */
package com.norlanix.fb.po;

import android.os.Parcel;
import android.os.Parcelable;

final class BankInfoPoCreator implements Parcelable.Creator {

	public final Object createFromParcel(Parcel source) {
		BankInfoPo bankInfoPo = new BankInfoPo();
		bankInfoPo.id = source.readInt();
		bankInfoPo.name = source.readString();
		bankInfoPo.lastUpdate = source.readString();
		bankInfoPo.address = source.readString();
		bankInfoPo.latitude = source.readDouble();
		bankInfoPo.longitude = source.readDouble();
		bankInfoPo.type = source.readInt();
		bankInfoPo.bankCd = source.readInt();
		bankInfoPo.sortOrder = source.readInt();
		bankInfoPo.phone = source.readString();
		return bankInfoPo;
	}

	/**
	 * Lets the framework allocate a typed BankInfoPo array when a whole array is unparceled.
	 */
	public final Object[] newArray(int size) {
		return new BankInfoPo[size];
	}
}
