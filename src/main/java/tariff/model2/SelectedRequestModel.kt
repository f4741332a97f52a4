/*
 * Defines a five-field request record and a serializer that reads and writes it as a five-element
 * structure. serialize opens a structure and hands off to the companion's writeSelf, which writes
 * elements 0 to 4 in order. deserialize reads them in fixed order or by index, records each
 * element seen as one bit, and passes that mask to the secondary constructor, which rejects a
 * record lacking any field. The list serializer for element 1 is shared through the companion's
 * lazy childSerializers array, so element indices must line up across the descriptor, both
 * readers, the writer and that array.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package tariff.model2

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
@SerialName("am.quanoza.main.data.model.requestmodel.tariff.SelectedRequestModel")
data class SelectedRequestModel(
  @SerialName(value = "payment_id")
  val paymentId: Long?,
  @SerialName(value = "options")
  val optionIds: List<Long>,
  @SerialName(value = "tariff_combo_id")
  val tariffComboId: Long?,
  @SerialName(value = "preorder_time")
  val preorderTimeISO: String?,
  @SerialName(value = "purpose")
  val purposeId: Long?
) {

  // Used by the serializer; all five fields must have been read
  constructor(
    seen0: Int,
    paymentId: Long?,
    optionIds: List<Long>?,
    tariffComboId: Long?,
    preorderTimeISO: String?,
    purposeId: Long?,
    serializationConstructorMarker: SerializationConstructorMarker?
  ) : this(
    paymentId.also {
      // 0x1f is 31, one bit per field, so every field is required even when its type is nullable:
      // an explicit null sets its bit, but an absent key does not. For example, if "purpose" is
      // missing the mask is 15, 15 != 31, and the exception is thrown. This check runs while the
      // first argument is evaluated, before optionIds is cast, so a missing list is reported as a
      // missing field rather than as a failed cast.
      if (31 != (seen0 and 0x1f)) {
        throwMissingFieldException(seen0, 31, Serializer.descriptor)
      }
    },
    optionIds as List<Long>,
    tariffComboId,
    preorderTimeISO,
    purposeId
  )

  @OptIn(InternalSerializationApi::class)
  public companion object {

    // Only index 1 holds a lazily built serializer, and only index 1 is read with !!. PUBLICATION
    // mode lets concurrent first calls each build a ListSerializer, but one shared result is kept.
    private val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
      null,
      lazy(LazyThreadSafetyMode.PUBLICATION) {
        optionIdsSerializer()
      },
      null,
      null,
      null
    )

    private fun optionIdsSerializer(): KSerializer<List<Long>> = ListSerializer(LongSerializer)


    public fun getChildSerializers(): Array<Lazy<KSerializer<*>>?> = childSerializers

    @JvmStatic
    public fun writeSelf(
      self: SelectedRequestModel,
      output: CompositeEncoder,
      serialDesc: SerialDescriptor
    ) {
      // Elements are written in descriptor order, 0 to 4. The nullable calls accept null for the
      // four nullable fields, while optionIds uses the non-null variant.
      val longSerializer = LongSerializer
      output.encodeNullableSerializableElement(serialDesc, 0, longSerializer, self.paymentId)
      output.encodeSerializableElement(serialDesc, 1, childSerializers[1]!!.value as SerializationStrategy<List<Long>>, self.optionIds)
      output.encodeNullableSerializableElement(serialDesc, 2, longSerializer, self.tariffComboId)
      output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer, self.preorderTimeISO)
      output.encodeNullableSerializableElement(serialDesc, 4, longSerializer, self.purposeId)
    }
  }

  @OptIn(InternalSerializationApi::class)
  object Serializer : GeneratedSerializer<SelectedRequestModel> {

    public override val descriptor: SerialDescriptor = run {
      val hierarchy = PluginGeneratedSerialDescriptor("am.quanoza.main.data.model.requestmodel.tariff.SelectedRequestModel", Serializer, 5)
      hierarchy.addElement("payment_id", false)
      hierarchy.addElement("options", false)
      hierarchy.addElement("tariff_combo_id", false)
      hierarchy.addElement("preorder_time", false)
      hierarchy.addElement("purpose", false)
      hierarchy
    }

    /**
     * Returns one serializer per element index. The nullable wrappers match the Long? and String?
     * field types.
     */
    public override fun childSerializers(): Array<KSerializer<*>>  {
        val childSerializers: Array<Lazy<KSerializer<*>>?> = SelectedRequestModel.getChildSerializers()
        return arrayOf(LongSerializer.nullable, childSerializers[1]!!.value, LongSerializer.nullable, StringSerializer.nullable, LongSerializer.nullable)
    }

    /**
     * Defers to the interface default, since the class has no type parameters.
     */
    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
      return super.typeParametersSerializers()
    }

    public override fun deserialize(decoder: Decoder): SelectedRequestModel {
      val descriptor = Serializer.descriptor
      val composite = decoder.beginStructure(descriptor)
      val childSerializers: Array<Lazy<KSerializer<*>>?> = SelectedRequestModel.getChildSerializers()
      var bitMask: Int = 0
      var paymentId: Long? = null
      var optionIds: List<Long>? = null
      var tariffComboId: Long? = null
      var preorderTimeISO: String? = null
      var purposeId: Long? = null
      // This branch runs when the decoder promises every element in declaration order. Each
      // element is then read once without asking for an index, every bit gets set, and the mask
      // comes out as 31.
      if (composite.decodeSequentially()) {
        paymentId = composite.decodeNullableSerializableElement(descriptor, 0, LongSerializer, null)
        bitMask = bitMask or 1
        optionIds = composite.decodeSerializableElement(descriptor, 1, childSerializers[1]!!.value as DeserializationStrategy<List<Long>>, null)
        bitMask = bitMask or 2
        tariffComboId = composite.decodeNullableSerializableElement(descriptor, 2, LongSerializer, null)
        bitMask = bitMask or 4
        preorderTimeISO = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
        bitMask = bitMask or 8
        purposeId = composite.decodeNullableSerializableElement(descriptor, 4, LongSerializer, null)
        bitMask = bitMask or 0x10
      } else {
        // Otherwise indices arrive in any order until DECODE_DONE. A repeated index is decoded
        // again with the earlier value passed in and sets the same bit again. Any index outside 0
        // to 4 raises UnknownFieldException.
        var complete = true
        while (complete) {
          val index = composite.decodeElementIndex(descriptor)
          when (index) {
            DECODE_DONE -> complete = false
            0 -> {
              paymentId = composite.decodeNullableSerializableElement(descriptor, 0, LongSerializer, paymentId)
              bitMask = bitMask or 1
            }
            1 -> {
              optionIds = composite.decodeSerializableElement(descriptor, 1, childSerializers[1]!!.value as DeserializationStrategy<List<Long>>, optionIds)
              bitMask = bitMask or 2
            }
            2 -> {
              tariffComboId = composite.decodeNullableSerializableElement(descriptor, 2, LongSerializer, tariffComboId)
              bitMask = bitMask or 4
            }
            3 -> {
              preorderTimeISO = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, preorderTimeISO)
              bitMask = bitMask or 8
            }
            4 -> {
              purposeId = composite.decodeNullableSerializableElement(descriptor, 4, LongSerializer, purposeId)
              bitMask = bitMask or 0x10
            }
            else -> throw UnknownFieldException(index)
          }
        }
      }

      // endStructure comes after all element reads and before the constructor checks the mask, so
      // a missing field fails only once the whole structure has been consumed.
      composite.endStructure(descriptor)
      return SelectedRequestModel(bitMask, paymentId, optionIds, tariffComboId, preorderTimeISO, purposeId, null)
    }

    /**
     * Mirrors deserialize: it begins the structure, writes every element through writeSelf, then
     * ends the structure.
     */
    public override fun serialize(encoder: Encoder, value: SelectedRequestModel) {
      val descriptor = Serializer.descriptor
      val composite = encoder.beginStructure(descriptor)
      SelectedRequestModel.writeSelf(value, composite, descriptor)
      composite.endStructure(descriptor)
    }
  }
}
