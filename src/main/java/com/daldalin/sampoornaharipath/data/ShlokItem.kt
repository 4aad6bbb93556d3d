/*
 * Defines a shlok item that can be passed between Android components as a Parcelable.
 */
package com.daldalin.sampoornaharipath.data

import android.os.Parcel
import android.os.Parcelable

data class ShlokItem(
    val shlok_id: String,
    val shlok_name: String,
    val shlok_image: Int,
    val isAgainList: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shlok_id)
        dest.writeString(shlok_name)
        dest.writeInt(shlok_image)
        // Parcel has no boolean writer here, so the flag is stored as an int: true becomes 1 and
        // false becomes 0.
        dest.writeInt(if (isAgainList) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ShlokItem> {
        override fun createFromParcel(parcel: Parcel): ShlokItem {
            // Reads fields in the same order writeToParcel wrote them. Any change to one order
            // must be made in the other. The !! throws if a string was written as null.
            return ShlokItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ShlokItem?> {
            return arrayOfNulls(size)
        }
    }
}
