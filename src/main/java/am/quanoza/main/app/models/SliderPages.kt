/*
 * Parcels a list of slider pages as a count followed by each page's own fields, and rebuilds the
 * list by reading that many pages in order.
 */
package am.quanoza.main.app.models

import android.os.Parcel
import android.os.Parcelable

data class SliderPages(val pages: List<SliderPage>): Parcelable {

    companion object CREATOR : Parcelable.Creator<SliderPages> {
        override fun createFromParcel(parcel: Parcel): SliderPages {
            // The count sets how many pages follow: 3 means three page reads, and 0 gives an empty
            // list.
            val size = parcel.readInt()
            val pages = mutableListOf<SliderPage>()
            for (i in 0 until size) {
                pages.add(SliderPage.CREATOR.createFromParcel(parcel))
            }
            return SliderPages(pages)
        }

        override fun newArray(size: Int): Array<SliderPages?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(pages.size)
        for (page in pages) {
            page.writeToParcel(out, flags)
        }
    }
}
