package com.zenvitec.buzzad.benefit.pop.preview.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What the Pop service shows with its icon: the preview's message, or none.
 */
class PopParams(val previewMessage: String?) : Parcelable {
    /**
     * Writes only the message; createFromParcel reads it back in the same order, null included.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(previewMessage)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PopParams> {
        override fun createFromParcel(parcel: Parcel) = PopParams(parcel.readString())

        override fun newArray(size: Int): Array<PopParams?> = arrayOfNulls(size)
    }
}
