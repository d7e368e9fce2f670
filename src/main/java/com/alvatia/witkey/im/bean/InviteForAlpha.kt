/*
 * Carries a title, content and jumpUrl string so they can be passed through a Parcel, for example
 * as an Intent extra.
 */
package com.alvatia.witkey.im.bean

import android.os.Parcel
import android.os.Parcelable

class InviteForAlpha() : Parcelable {
    var title: String? = null
    var content: String? = null
    var jumpUrl: String? = null

    /**
     * Reads the three strings in the same order writeToParcel writes them; changing one order
     * without the other would swap fields.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        content = parcel.readString()
        jumpUrl = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(jumpUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android Parcelable mechanism can find it when rebuilding instances.
     */
    companion object CREATOR : Parcelable.Creator<InviteForAlpha> {
        override fun createFromParcel(parcel: Parcel): InviteForAlpha {
            return InviteForAlpha(parcel)
        }

        override fun newArray(size: Int): Array<InviteForAlpha?> {
            return arrayOfNulls(size)
        }
    }
}
