/*
 * Holds seven mutable boolean flags, all false by default, and compares instances by value.
 * equals, hashCode and toString each cover all seven flags in constructor order. A flag added to
 * the constructor must be added to all three, or instances that differ only in that flag will
 * compare and hash as equal.
 */
package app.splash

class WaitForSplashModel(
    var authenticationNeeded: Boolean = false,
    var initialOrdersApiCallDone: Boolean = false,
    var haveLocationToStart: Boolean = false,
    var appSuccessfullyOpenedFrom2Gis: Boolean = false,
    var appSuccessfullyOpenedFromShuttleDeepLink: Boolean = false,
    var appSuccessfullyOpenedFromSharedOrderDeepLink: Boolean = false,
    var appServerTemporarilyUnavailable: Boolean = false
) {
    /**
     * Identity short-circuits first, and any other type, including null, is unequal. After that,
     * flags are compared one at a time and the method returns false at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WaitForSplashModel) return false

        if (authenticationNeeded != other.authenticationNeeded) return false
        if (initialOrdersApiCallDone != other.initialOrdersApiCallDone) return false
        if (haveLocationToStart != other.haveLocationToStart) return false
        if (appSuccessfullyOpenedFrom2Gis != other.appSuccessfullyOpenedFrom2Gis) return false
        if (appSuccessfullyOpenedFromShuttleDeepLink != other.appSuccessfullyOpenedFromShuttleDeepLink) return false
        if (appSuccessfullyOpenedFromSharedOrderDeepLink != other.appSuccessfullyOpenedFromSharedOrderDeepLink) return false
        if (appServerTemporarilyUnavailable != other.appServerTemporarilyUnavailable) return false

        return true
    }

    override fun hashCode(): Int {
        // A 31-multiplier fold: each further flag multiplies the running value by 31 and adds its
        // own hash, so two instances that differ only in which flag is true still hash
        // differently. Every field is a var, so the hash changes whenever a flag is set, and an
        // instance kept as a hash key must not be mutated.
        var result = authenticationNeeded.hashCode()
        result = 31 * result + initialOrdersApiCallDone.hashCode()
        result = 31 * result + haveLocationToStart.hashCode()
        result = 31 * result + appSuccessfullyOpenedFrom2Gis.hashCode()
        result = 31 * result + appSuccessfullyOpenedFromShuttleDeepLink.hashCode()
        result = 31 * result + appSuccessfullyOpenedFromSharedOrderDeepLink.hashCode()
        result = 31 * result + appServerTemporarilyUnavailable.hashCode()
        return result
    }

    /**
     * Names every flag explicitly, so it must be kept in step with the constructor.
     */
    override fun toString(): String {
        return "WaitForSplashModel(authenticationNeeded=$authenticationNeeded, initialOrdersApiCallDone=$initialOrdersApiCallDone, haveLocationToStart=$haveLocationToStart, appSuccessfullyOpenedFrom2Gis=$appSuccessfullyOpenedFrom2Gis, appSuccessfullyOpenedFromShuttleDeepLink=$appSuccessfullyOpenedFromShuttleDeepLink, appSuccessfullyOpenedFromSharedOrderDeepLink=$appSuccessfullyOpenedFromSharedOrderDeepLink, appServerTemporarilyUnavailable=$appServerTemporarilyUnavailable)"
    }
}
