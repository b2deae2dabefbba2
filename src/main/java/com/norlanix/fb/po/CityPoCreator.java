/*
 * Builds a CityPo back from a Parcel with one read per parceled field and supplies typed CityPo
 * arrays for array unparceling.
 */
package com.norlanix.fb.po;

import android.os.Parcel;
import android.os.Parcelable;

final class CityPoCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel source) {
        CityPo cityPo = new CityPo();
        // Same order as CityPo.writeToParcel: id, name, provinceId.
        cityPo.id = source.readInt();
        cityPo.name = source.readString();
        cityPo.provinceId = source.readInt();
        return cityPo;
    }

    public final Object[] newArray(int size) {
        return new CityPo[size];
    }
}
