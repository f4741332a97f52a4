/*
 * Carries three nullable values, a code string and two integers, and moves them both through
 * kotlinx.serialization and through Android Parcels. The nested serializer object declares three
 * optional elements and maps indexes 0, 1 and 2 to the constructor arguments. The Creator in the
 * companion rebuilds instances from a Parcel written by writeToParcel. Both Parcel paths must keep
 * the same field order and null flags. The descriptor, childSerializers and the index branches
 * must also keep one element order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.order.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.order.OrderPromoResponseModel")
class OrderPromoResponseModel(@SerialName("code") val code: String? = null,
  @SerialName("type")
  val type: Int? = null,
  @SerialName("amount")
  val amount: Int? = null): Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Two instances are equal when all three fields match, with null matching only null, which keeps
   * equals consistent with hashCode below.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OrderPromoResponseModel) return false

    if (code != other.code) return false
    if (type != other.type) return false
    if (amount != other.amount) return false

    return true
  }

  /**
   * Folds the fields with the factor 31, using 0 for null; e.g. code null, type 1 and amount 5
   * give 0, then 31*0+1 = 1, then 31*1+5 = 36.
   */
  override fun hashCode(): Int {
    var result = code?.hashCode() ?: 0
    result = 31 * result + (type?.hashCode() ?: 0)
    result = 31 * result + (amount?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "OrderPromoResponseModel(code=$code, type=$type, amount=$amount)"
  }

  /**
   * Writes code as a string that may hold null, then for each Int a presence flag (0 or 1),
   * followed by the value only when the flag is 1; createFromParcel must read in exactly this
   * order.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(code)
    if (type == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(type)
    }
    if (amount == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(amount)
    }
  }

  @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
  @Serializer(forClass = OrderPromoResponseModel::class)
  object OrderPromoResponseModelSerializer: GeneratedSerializer<OrderPromoResponseModel> {
    /**
     * Lists the elements in constructor order; the true flag marks each one optional, so input
     * lacking any of them decodes that field to null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("am.quanoza.main.data.model.responsemodel.order.OrderPromoResponseModel", OrderPromoResponseModelSerializer, 3).apply {
      addElement("code", true)
      addElement("type", true)
      addElement("amount", true)
    }

    /**
     * Returns the element serializers in descriptor index order, each nullable, matching the types
     * used in deserialize and serialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
      return arrayOf(String.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): OrderPromoResponseModel {
      return decoder.decodeStructure(descriptor) {
        var code: String? = null
        var type: Int? = null
        var amount: Int? = null
        // Sequential mode reads each element once in index order without looking up indexes; it is
        // taken only when the decoder reports that layout.
        if (decodeSequentially()) {
          code = decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
          type = decodeNullableSerializableElement(descriptor, 1, Int.serializer(), null)
          amount = decodeNullableSerializableElement(descriptor, 2, Int.serializer(), null)
        } else {
          // Otherwise elements may arrive in any order or be missing; each index fills its
          // variable, a repeated key passes the earlier value as the old one, and an index outside
          // 0 to 2 throws.
          while (true) {
            val index = decodeElementIndex(descriptor)
            when (index) {
              CompositeDecoder.DECODE_DONE -> break
              0 -> code = decodeNullableSerializableElement(descriptor, 0, String.serializer(), code)
              1 -> type = decodeNullableSerializableElement(descriptor, 1, Int.serializer(), type)
              2 -> amount = decodeNullableSerializableElement(descriptor, 2, Int.serializer(), amount)
              else -> throw UnknownFieldException(index)
            }
          }
        }
        OrderPromoResponseModel(code, type, amount)
      }
    }

    override fun serialize(encoder: Encoder, value: OrderPromoResponseModel) {
      encoder.encodeStructure(descriptor) {
        // A null value equals its default, so it is written only if the format asks to encode
        // defaults; a non-null value is always written.
        if (shouldEncodeElementDefault(descriptor, 0) || value.code != null) {
          encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.code)
        }
        if (shouldEncodeElementDefault(descriptor, 1) || value.type != null) {
          encodeNullableSerializableElement(descriptor, 1, Int.serializer(), value.type)
        }
        if (shouldEncodeElementDefault(descriptor, 2) || value.amount != null) {
          encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.amount)
        }
      }
    }
  }

  companion object {


    @JvmField
    val CREATOR: Parcelable.Creator<OrderPromoResponseModel> = OrderPromoResponseModelCreator()
  }

  class OrderPromoResponseModelCreator: Parcelable.Creator<OrderPromoResponseModel> {
    /**
     * Named arguments are evaluated in source order, so the reads follow writeToParcel: the
     * string, then a flag and an optional Int for type, then the same for amount. A 0 flag skips
     * the value read, because the writer puts no value after a 0.
     */
    override fun createFromParcel(parcel: Parcel): OrderPromoResponseModel {
      return OrderPromoResponseModel(
              code = parcel.readString(),
              type = if (parcel.readInt() == 0) null else parcel.readInt(),
              amount = if (parcel.readInt() == 0) null else parcel.readInt()
      )
    }

    /**
     * Returns an array of the requested size with every slot null.
     */
    override fun newArray(size: Int): Array<OrderPromoResponseModel?> {
      return arrayOfNulls(size)
    }
  }
}
