/*
 * Holds a linked user's id, date, mobile, acceptance flag and name, all nullable, serializable and
 * parcelable; only pid and name are public.
 */
package app.payment.model2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class LinkedUserModel
constructor(
    val pid: Long? = null,
    private val date: String? = null,
    private val mobile: String? = null,
    private val accepted: Boolean? = null,
    var name: String? = null,
) : Parcelable
