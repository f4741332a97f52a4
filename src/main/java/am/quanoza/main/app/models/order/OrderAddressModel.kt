/*
 * Holds a delivery address plus optional detail fields and implements java.io.Serializable. Two
 * computed properties read the same five fields: mobile, apartment, entrance, floor and note.
 * Neither property reads location, address, stopNumber or isClickable.
 */
package am.quanoza.main.app.models.order

import java.io.Serializable

data class OrderAddressModel(
    var location: Location? = null,
    var address: String? = null,
    val apartment: String? = null,
    val entrance: String? = null,
    val floor: String? = null,
    val mobile: String? = null,
    val note: String? = null,
    var stopNumber: Int? = null,
    var isClickable: Boolean = false

) : Serializable {

    /**
     * Joins the non-blank fields in the fixed order mobile, apartment, entrance, floor, note,
     * separated by ", ". For example, mobile null, apartment "5" and floor "2" give "5, 2". If
     * every field is null or blank, the result is an empty string.
     */
    val displayName: String
        get() {
            var text = ""
            if (!mobile.isNullOrEmpty() && !mobile.isBlank()) text = text.plus(mobile)
            if (!apartment.isNullOrEmpty() && !apartment.isBlank()) {
                // The separator goes in only when text already holds a value, so the result never
                // starts with a comma.
                if (text.isBlank() || text.isEmpty()) {
                    text = text.plus(apartment)
                } else {
                    text += ", $apartment"
                }
            }
            if (!entrance.isNullOrEmpty() && !entrance.isBlank()) {
                if (text.isBlank() || text.isEmpty()) {
                    text += entrance
                } else {
                    text += ", $entrance"
                }
            }
            if (!floor.isNullOrEmpty() && !floor.isBlank()) {
                if (text.isBlank() || text.isEmpty()) {
                    text += floor
                } else {
                    text += ", $floor"
                }
            }
            if (!note.isNullOrEmpty() && !note.isBlank()) {
                if (text.isBlank() || text.isEmpty()) {
                    text += note
                } else {
                    text += ", $note"
                }
            }
            return text
        }

    /**
     * True exactly when displayName would be non-empty, and returns at the first non-blank field.
     */
    val isHaveDetails: Boolean
        get() {
            if (!mobile.isNullOrEmpty() && !mobile.isBlank()) return true
            if (!apartment.isNullOrEmpty() && !apartment.isBlank()) return true
            if (!entrance.isNullOrEmpty() && !entrance.isBlank()) return true
            if (!floor.isNullOrEmpty() && !floor.isBlank()) return true
            if (!note.isNullOrEmpty() && !note.isBlank()) return true
            return false
        }
}
