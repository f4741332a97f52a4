/*
 * Holds user profile fields, all nullable and defaulting to null, so kotlinx.serialization can
 * decode input where any of them is absent. equals, hashCode and toString use five of the six
 * fields; errorMessage is left out of all three.
 */
package user

import kotlinx.serialization.Serializable

@Serializable
class JwtUser(
    val mobile: String? = null,
    val lastName: String? = null,
    val avatarUrl: String? = null,
    val firstName: String? = null,
    val email: String? = null,
    val errorMessage: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JwtUser) return false
        if (mobile != other.mobile) return false
        if (lastName != other.lastName) return false
        if (avatarUrl != other.avatarUrl) return false
        if (firstName != other.firstName) return false
        if (email != other.email) return false
        return true
    }

    /**
     * Folds each field with multiplier 31, a null field counting as 0, matching the five fields
     * equals compares.
     */
    override fun hashCode(): Int {
        var result = mobile?.hashCode() ?: 0
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JwtUser(mobile=$mobile, lastName=$lastName, avatarUrl=$avatarUrl, firstName=$firstName, email=$email)"
    }
}
