/*
 * Holds one notification's fields and carries them across a Parcel. Every property has a default,
 * so the class can also be built with no arguments. writeToParcel and CREATOR must keep the same
 * order and the same types: booleans travel as ints, time and key may come back null, and the
 * other strings come back empty when null.
 */
package absolutely.kotlin.clean.notification

import android.os.Parcel
import android.os.Parcelable

/**
 * An intercepted notification: the ObjectBox entity NotificationBean (model in ObjectBoxInitializer,
 * properties in NotificationBeanInfo) and the parcel sent with the delete broadcast.
 */
data class NotificationBean(
    var id: Long = 0L,
    var notificationId: Int = 0,
    var type: Int = 0,
    var title: String = "",
    var content: String = "",
    var isClearable: Boolean = false,
    var pkgName: String = "",
    var isSettings: Boolean = false,
    var isQuietNotification: Boolean = false,
    var time: String? = null,
    var postTime: Long = 0L,
    var key: String? = null,
    var tag: String = ""
) : Parcelable {

    /**
     * Read-only alias of pkgName.
     */
    val packageName: String
        get() = pkgName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(notificationId)
        dest.writeInt(type)
        dest.writeString(title)
        dest.writeString(content)
        // Booleans are written as 1 or 0, and createFromParcel treats only 1 as true.
        dest.writeInt(if (isClearable) 1 else 0)
        dest.writeString(pkgName)
        dest.writeInt(if (isSettings) 1 else 0)
        dest.writeInt(if (isQuietNotification) 1 else 0)
        // time and key are the only strings that read back as null; a null title, content, pkgName
        // or tag reads back as empty.
        dest.writeString(time)
        dest.writeLong(postTime)
        dest.writeString(key)
        dest.writeString(tag)
    }

    /**
     * No file descriptors are written, so the contents mask is 0.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationBean> {
            // The reads follow the exact order of writeToParcel: long, two ints, two strings, and
            // so on.
            override fun createFromParcel(p: Parcel) = NotificationBean(
                p.readLong(), p.readInt(), p.readInt(), p.readString() ?: "", p.readString() ?: "",
                p.readInt() == 1, p.readString() ?: "", p.readInt() == 1, p.readInt() == 1,
                p.readString(), p.readLong(), p.readString(), p.readString() ?: ""
            )

            override fun newArray(size: Int) = arrayOfNulls<NotificationBean>(size)
        }
    }
}
