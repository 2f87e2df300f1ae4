package com.zenvitec.buzzad.benefit.pop.bi

import android.os.Parcel
import android.os.ParcelUuid
import android.os.Parcelable
import java.util.UUID

/**
 * One visit of the Pop (from the icon or the notification to closing the feed), named by a random
 * id that the Pop's BI events carry.
 */
class PopEventSession @JvmOverloads constructor(
    val sessionId: ParcelUuid = ParcelUuid(UUID.randomUUID())
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(sessionId, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PopEventSession> {
        override fun createFromParcel(parcel: Parcel) =
            PopEventSession(parcel.readParcelable(ParcelUuid::class.java.classLoader)!!)

        override fun newArray(size: Int): Array<PopEventSession?> = arrayOfNulls(size)
    }
}
