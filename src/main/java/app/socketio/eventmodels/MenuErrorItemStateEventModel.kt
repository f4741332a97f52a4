/*
 * Holds eight optional Boolean flags with the serial keys about, history, support, discount,
 * payments, settings, favourite and notification, and converts them to and from a serial format.
 * Decoding goes through MenuErrorItemStateSerializer.deserialize. It reads each flag into a local,
 * records which flags it read in a bitmask, and passes both to the masked secondary constructor.
 * Encoding goes through serialize, which opens a structure and hands the field writing to the
 * companion's writeSelf. equals, hashCode and toString treat an instance as a value over all eight
 * flags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.socketio.eventmodels

import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker

/**
 * Every flag defaults to null, so a flag left out of the input and a flag sent as null both end up
 * null.
 */
@Serializable
@SerialName("am.quanoza.main.data.socketio.models.eventmodels.MenuErrorItemStateEventModel")
class MenuErrorItemStateEventModel(
    @SerialName("about")
    val about: Boolean? = null,

    @SerialName("history")
    val history: Boolean? = null,

    @SerialName("support")
    val support: Boolean? = null,

    @SerialName("discount")
    val discount: Boolean? = null,

    @SerialName("payments")
    val payments: Boolean? = null,

    @SerialName("settings")
    val settings: Boolean? = null,

    @SerialName("favourite")
    val favourite: Boolean? = null,

    @SerialName("notification")
    val notification: Boolean? = null,
) {
    /** Used by the serializer; elements whose bit is not set in [seen0] stay null. */
    constructor(
        seen0: Int,
        about: Boolean?,
        history: Boolean?,
        support: Boolean?,
        discount: Boolean?,
        payments: Boolean?,
        settings: Boolean?,
        favourite: Boolean?,
        notification: Boolean?,
        serializationConstructorMarker: SerializationConstructorMarker?,
    ) : this(
        if ((seen0 and 0x1) == 0) null else about,
        if ((seen0 and 0x2) == 0) null else history,
        if ((seen0 and 0x4) == 0) null else support,
        if ((seen0 and 0x8) == 0) null else discount,
        if ((seen0 and 0x10) == 0) null else payments,
        if ((seen0 and 0x20) == 0) null else settings,
        if ((seen0 and 0x40) == 0) null else favourite,
        if ((seen0 and 0x80) == 0) null else notification,
    )

    /**
     * The serializer keeps no state between calls. The descriptor, the child serializer array and
     * the indices used in deserialize and writeSelf must all list the flags in the same order,
     * from 0 for about to 7 for notification.
     */
    object MenuErrorItemStateSerializer : GeneratedSerializer<MenuErrorItemStateEventModel> {
        /** The serial descriptor of the new constructed class. */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("am.quanoza.main.data.socketio.models.eventmodels.MenuErrorItemStateEventModel", this, 8).apply {
                // The second argument marks each element optional, so a decoder does not require
                // it. The element count of 8 passed above must match the number of addElement
                // calls.
                addElement("about", true)
                addElement("history", true)
                addElement("support", true)
                addElement("discount", true)
                addElement("payments", true)
                addElement("settings", true)
                addElement("favourite", true)
                addElement("notification", true)
            }

        /** Returns an array with children serializers. */
        override fun childSerializers(): Array<KSerializer<*>> {
            // Entry i is the serializer for element i. Each entry is the nullable Boolean
            // serializer because every property is Boolean?.
            return arrayOf(
                BooleanSerializer.nullable,
                BooleanSerializer.nullable,
                BooleanSerializer.nullable,
                BooleanSerializer.nullable,
                BooleanSerializer.nullable,
                BooleanSerializer.nullable,
                BooleanSerializer.nullable,
                BooleanSerializer.nullable,
            )
        }

        /** Assembles new MenuErrorItemStateEventModel using given [decoder]. */
        override fun deserialize(decoder: Decoder): MenuErrorItemStateEventModel {
            // beginStructure must come before any element is read, and the matching endStructure
            // below must follow the last read.
            val dec = decoder.beginStructure(descriptor)
            // Bit i is set once element i has been read, so reading only about and support gives 1
            // or 4 = 5.
            var bitMask0 = 0
            var local0: Boolean? = null
            var local1: Boolean? = null
            var local2: Boolean? = null
            var local3: Boolean? = null
            var local4: Boolean? = null
            var local5: Boolean? = null
            var local6: Boolean? = null
            var local7: Boolean? = null
            // decodeSequentially is true only for formats that promise every element in index
            // order, which lets this branch skip the index loop.
            if (dec.decodeSequentially()) {
                // Elements arrive in declaration order, so each one is read once.
                local0 = dec.decodeNullableSerializableElement(descriptor, 0, BooleanSerializer, null)
                local1 = dec.decodeNullableSerializableElement(descriptor, 1, BooleanSerializer, null)
                local2 = dec.decodeNullableSerializableElement(descriptor, 2, BooleanSerializer, null)
                local3 = dec.decodeNullableSerializableElement(descriptor, 3, BooleanSerializer, null)
                local4 = dec.decodeNullableSerializableElement(descriptor, 4, BooleanSerializer, null)
                local5 = dec.decodeNullableSerializableElement(descriptor, 5, BooleanSerializer, null)
                local6 = dec.decodeNullableSerializableElement(descriptor, 6, BooleanSerializer, null)
                local7 = dec.decodeNullableSerializableElement(descriptor, 7, BooleanSerializer, null)
                // 255 is 0xFF, with all eight bits set, because the sequential branch reads every
                // element.
                bitMask0 = 255
            } else {
                // Elements may arrive in any order; read until the decoder reports the end.
                loop@ while (true) {
                    // DECODE_DONE ends the loop, and any other index outside 0..7 falls to the
                    // else branch and throws UnknownFieldException.
                    when (val i = dec.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            // The current local is passed as the previous value. A repeated key
                            // overwrites it, so the last occurrence wins and the bit stays set.
                            local0 = dec.decodeNullableSerializableElement(descriptor, 0, BooleanSerializer, local0)
                            bitMask0 = bitMask0 or 1
                        }
                        1 -> {
                            local1 = dec.decodeNullableSerializableElement(descriptor, 1, BooleanSerializer, local1)
                            bitMask0 = bitMask0 or 2
                        }
                        2 -> {
                            local2 = dec.decodeNullableSerializableElement(descriptor, 2, BooleanSerializer, local2)
                            bitMask0 = bitMask0 or 4
                        }
                        3 -> {
                            local3 = dec.decodeNullableSerializableElement(descriptor, 3, BooleanSerializer, local3)
                            bitMask0 = bitMask0 or 8
                        }
                        4 -> {
                            local4 = dec.decodeNullableSerializableElement(descriptor, 4, BooleanSerializer, local4)
                            bitMask0 = bitMask0 or 16
                        }
                        5 -> {
                            local5 = dec.decodeNullableSerializableElement(descriptor, 5, BooleanSerializer, local5)
                            bitMask0 = bitMask0 or 32
                        }
                        6 -> {
                            local6 = dec.decodeNullableSerializableElement(descriptor, 6, BooleanSerializer, local6)
                            bitMask0 = bitMask0 or 64
                        }
                        7 -> {
                            local7 = dec.decodeNullableSerializableElement(descriptor, 7, BooleanSerializer, local7)
                            bitMask0 = bitMask0 or 128
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            // Closes the structure so the decoder can finish its input before the object is built.
            dec.endStructure(descriptor)
            // The trailing null fills the marker parameter and selects the masked constructor,
            // which turns each unset bit into null. With mask 5, only about and support keep their
            // decoded values.
            return MenuErrorItemStateEventModel(
                bitMask0, local0, local1, local2, local3,
                local4, local5, local6, local7, null
            )
        }

        /** Serializes given [value] into given [encoder]. */
        override fun serialize(encoder: Encoder, value: MenuErrorItemStateEventModel) {
            // writeSelf writes the elements between the opening and closing of the structure. It
            // receives the same descriptor, so its indices line up with the ones deserialize
            // reads.
            val output = encoder.beginStructure(descriptor)
            MenuErrorItemStateEventModel.writeSelf(value, output, descriptor)
            output.endStructure(descriptor)
        }
    }

    /**
     * Two models are equal only when all eight flags match, with null equal only to null, so true,
     * false and null stay three distinct states.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuErrorItemStateEventModel) return false

        if (about != other.about) return false
        if (history != other.history) return false
        if (support != other.support) return false
        if (discount != other.discount) return false
        if (payments != other.payments) return false
        if (settings != other.settings) return false
        if (favourite != other.favourite) return false
        if (notification != other.notification) return false

        return true
    }

    /**
     * Folds the flags in declaration order with a multiplier of 31, counting each null as 0. An
     * all-null model hashes to 0, and a model with only notification = true hashes to 1231, the
     * JVM hash of true. It stays consistent with equals because it reads the same eight fields.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (about?.hashCode() ?: 0)
        result = 31 * result + (history?.hashCode() ?: 0)
        result = 31 * result + (support?.hashCode() ?: 0)
        result = 31 * result + (discount?.hashCode() ?: 0)
        result = 31 * result + (payments?.hashCode() ?: 0)
        result = 31 * result + (settings?.hashCode() ?: 0)
        result = 31 * result + (favourite?.hashCode() ?: 0)
        result = 31 * result + (notification?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every flag in declaration order, with null flags shown as null.
     */
    override fun toString(): String {
        return "MenuErrorItemStateEventModel(about=$about, history=$history, support=$support, discount=$discount, payments=$payments, settings=$settings, favourite=$favourite, notification=$notification)"
    }

    /**
     * writeSelf sits in the companion so the serializer can call it through the class name.
     */
    companion object {

        /** Self-writing on given [output]. */
        fun writeSelf(self: MenuErrorItemStateEventModel, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // Optional elements are written when non-null or when the format asks for defaults
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.about != null) output.encodeNullableSerializableElement(serialDesc, 0, BooleanSerializer, self.about)
            // The same rule applies to each remaining flag. When the format declines defaults, a
            // model whose flags are all null encodes as an empty structure.
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.history != null) output.encodeNullableSerializableElement(serialDesc, 1, BooleanSerializer, self.history)
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.support != null) output.encodeNullableSerializableElement(serialDesc, 2, BooleanSerializer, self.support)
            if (output.shouldEncodeElementDefault(serialDesc, 3) || self.discount != null) output.encodeNullableSerializableElement(serialDesc, 3, BooleanSerializer, self.discount)
            if (output.shouldEncodeElementDefault(serialDesc, 4) || self.payments != null) output.encodeNullableSerializableElement(serialDesc, 4, BooleanSerializer, self.payments)
            if (output.shouldEncodeElementDefault(serialDesc, 5) || self.settings != null) output.encodeNullableSerializableElement(serialDesc, 5, BooleanSerializer, self.settings)
            if (output.shouldEncodeElementDefault(serialDesc, 6) || self.favourite != null) output.encodeNullableSerializableElement(serialDesc, 6, BooleanSerializer, self.favourite)
            if (output.shouldEncodeElementDefault(serialDesc, 7) || self.notification != null) output.encodeNullableSerializableElement(serialDesc, 7, BooleanSerializer, self.notification)
        }
    }
}
