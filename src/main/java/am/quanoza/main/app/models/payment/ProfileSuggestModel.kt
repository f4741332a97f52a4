/*
 * Holds an optional numeric type, serializable by kotlinx and passable as a Parcelable.
 */
package am.quanoza.main.app.models.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class ProfileSuggestModel(
    val type: Int? = null
) : Parcelable
