/*
 * Pairs a disabled flag with the message to show when disabled, as a plain value with equality,
 * hashing and toString over both fields. Unlike the other models, it is not Parcelable.
 */
package tariff2

class StateModel (
  val isDisabled: Boolean,
  val disabledMessage: String
) {
  override fun equals(other: Any?) : Boolean {
    if (this === other) return true
    if (other !is StateModel) return false

    if (isDisabled != other.isDisabled) return false
    if (disabledMessage != other.disabledMessage) return false

    return true
  }

  override fun hashCode(): Int {
    var result = isDisabled.hashCode()
    result = 31 * result + disabledMessage.hashCode()
    return result
  }

  override fun toString(): String {
    return "StateModel(" +
      "isDisabled=$isDisabled, " +
      "disabledMessage=$disabledMessage" +
    ")"
  }
}
