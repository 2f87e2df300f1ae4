/*
 * Records where the feed was entered from and parcels itself by hand. writeToParcel and
 * createFromParcel must keep the same field order: type name, unit id, session id, then name.
 */
package com.zenvitec.buzzad.benefit.presentation.navigation

import android.os.Parcel
import android.os.ParcelUuid
import android.os.Parcelable

/**
 * Where the user came into the feed from.
 */
data class EntryPoint @JvmOverloads constructor(
    val type: Type,
    val fromUnitId: String? = null,
    val sessionId: ParcelUuid? = null,
    val name: String? = null
) : Parcelable {

    enum class Type {
        CAROUSEL_SLIDE,
        CUSTOM_ENTRY_POINT,
        CUSTOM_FRAGMENT,
        POP,
        POP_SERVICE_NOTI,
        PUSH_SERVICE_NOTI,
        UNKNOWN
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The type is written by name, so renaming an entry breaks parcels written under the old
        // name. On reading, a null name throws through !! and an unknown name throws in valueOf.
        parcel.writeString(type.name)
        parcel.writeString(fromUnitId)
        parcel.writeParcelable(sessionId, flags)
        parcel.writeString(name)
    }

    override fun describeContents() = 0

    /**
     * Named CREATOR because Android's Parcelable reads a static field with that name.
     */
    companion object CREATOR : Parcelable.Creator<EntryPoint> {
        override fun createFromParcel(parcel: Parcel) =
            EntryPoint(Type.valueOf(parcel.readString()!!), parcel.readString(),
                parcel.readParcelable(ParcelUuid::class.java.classLoader), parcel.readString())

        override fun newArray(size: Int): Array<EntryPoint?> = arrayOfNulls(size)
    }
}
