package app.user

import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
 data class User constructor(
    /* 0 */
    private val appVersion: String,
    /* 1 */
    private val deviceId: Int,
    /* 2 */
    private val deviceName: String,
    /* 3 */
    private val id: Int,
    /* 4 */
    private val mobile: String,
    /* 5 */
    private val mobileOperator: String,
    /* 6 */
    private val platform: String,
    /* 7 */
    private val platformVersion: String,
    /* 8 */
    private val session: String
) {

    // Used by the deserializer; all nine fields are required, so the seen mask must be 0x1ff
    constructor(
        seen1: Int,
        appVersion: String?,
        deviceId: Int,
        deviceName: String?,
        id: Int,
        mobile: String?,
        mobileOperator: String?,
        platform: String?,
        platformVersion: String?,
        session: String?,
        serializationConstructorMarker: SerializationConstructorMarker?
    ) : this(
        run {
            // Only the low nine bits are tested, so extra bits in seen1 are ignored. If session is
            // absent, bit 8 (256) is clear: 255 & 511 = 255 ≠ 511. This check runs inside the
            // first argument, so it comes before any !! and a missing field raises the
            // missing-field exception rather than a NullPointerException.
            if (511 != (seen1 and 511)) {
                throwMissingFieldException(seen1, 511, Serializer.descriptor)
            }
            // Past the check every string was decoded, so these assertions hold for input from
            // Serializer.
            appVersion!!
        },
        deviceId,
        deviceName!!,
        id,
        mobile!!,
        mobileOperator!!,
        platform!!,
        platformVersion!!,
        session!!
    )

    companion object {
         fun serializer(): KSerializer<User> {
            return Serializer
        }

        @JvmStatic
        fun writeSelf(self: User, output: CompositeEncoder, descriptor: SerialDescriptor) {
            output.encodeStringElement(descriptor, 0, self.appVersion)
            output.encodeIntElement(descriptor, 1, self.deviceId)
            output.encodeStringElement(descriptor, 2, self.deviceName)
            output.encodeIntElement(descriptor, 3, self.id)
            output.encodeStringElement(descriptor, 4, self.mobile)
            output.encodeStringElement(descriptor, 5, self.mobileOperator)
            output.encodeStringElement(descriptor, 6, self.platform)
            output.encodeStringElement(descriptor, 7, self.platformVersion)
            output.encodeStringElement(descriptor, 8, self.session)
        }
    }

     object Serializer: GeneratedSerializer<User> {
        /**
         * The element count 9 must equal the number of addElement calls below. The serial name is
         * separate from this class's package, so moving the class does not change it.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("am.quanoza.main.domain.model.jwt.User", this, 9).apply{
            // false marks each element as required, which is why the deserializer demands all nine
            // bits.
            this.addElement("appVersion", false)
            this.addElement("deviceId", false)
            this.addElement("deviceName", false)
            this.addElement("id", false)
            this.addElement("mobile", false)
            this.addElement("mobileOperator", false)
            this.addElement("platform", false)
            this.addElement("platformVersion", false)
            this.addElement("session", false)
        }

        /**
         * Position n here is the serializer for element n: Int at 1 and 3, String elsewhere.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf<KSerializer<*>>(
                StringSerializer ,
                IntSerializer ,
                StringSerializer ,
                IntSerializer ,
                StringSerializer ,
                StringSerializer ,
                StringSerializer ,
                StringSerializer ,
                StringSerializer )
        }

        override fun deserialize(decoder: Decoder): User {
            val descriptor = this.descriptor
            var bitMask = 0
            val input = decoder.beginStructure(descriptor)
            val decodeSequentially = input.decodeSequentially()
            var index = 0
            // In sequential mode the format supplies every element in index order, so the mask is
            // set to all nine bits without per-field tracking.
            if (decodeSequentially) {
                var arg0: String? = input.decodeStringElement(descriptor, 0)
                var arg1: Int = input.decodeIntElement(descriptor, 1)
                var arg2: String? = input.decodeStringElement(descriptor, 2)
                var arg3: Int = input.decodeIntElement(descriptor, 3)
                var arg4: String? = input.decodeStringElement(descriptor, 4)
                var arg5: String? = input.decodeStringElement(descriptor, 5)
                var arg6: String? = input.decodeStringElement(descriptor, 6)
                var arg7: String? = input.decodeStringElement(descriptor, 7)
                var arg8: String? = input.decodeStringElement(descriptor, 8)
                bitMask = 511
                input.endStructure(descriptor)
                return User(
                    bitMask,
                    arg0,
                    arg1,
                    arg2,
                    arg3,
                    arg4,
                    arg5,
                    arg6,
                    arg7,
                    arg8,
                    null
                )
            } else {
                // These are placeholders. The Int fields get 0, which a real value could also be,
                // so only the bit mask tells whether they were read.
                var arg0: String? = null
                var arg1: Int = 0
                var arg2: String? = null
                var arg3: Int = 0
                var arg4: String? = null
                var arg5: String? = null
                var arg6: String? = null
                var arg7: String? = null
                var arg8: String? = null
                var isMutable = true
                while (isMutable) {
                    // -1 ends the object. A repeated index overwrites the earlier value and sets a
                    // bit that is already set.
                    index = input.decodeElementIndex(descriptor)
                    when (index) {
                        -1 ->
                            isMutable = false
                        0 -> {
                            arg0 = input.decodeStringElement(descriptor, 0)
                            // Each bit is 1 shl index, for example index 4 gives 16 and index 8
                            // gives 256.
                            bitMask = bitMask or 1
                        }
                        1 -> {
                            arg1 = input.decodeIntElement(descriptor, 1)
                            bitMask = bitMask or 2
                        }
                        2 -> {
                            arg2 = input.decodeStringElement(descriptor, 2)
                            bitMask = bitMask or 4
                        }
                        3 -> {
                            arg3 = input.decodeIntElement(descriptor, 3)
                            bitMask = bitMask or 8
                        }
                        4 -> {
                            arg4 = input.decodeStringElement(descriptor, 4)
                            bitMask = bitMask or 16
                        }
                        5 -> {
                            arg5 = input.decodeStringElement(descriptor, 5)
                            bitMask = bitMask or 32
                        }
                        6 -> {
                            arg6 = input.decodeStringElement(descriptor, 6)
                            bitMask = bitMask or 64
                        }
                        7 -> {
                            arg7 = input.decodeStringElement(descriptor, 7)
                            bitMask = bitMask or 128
                        }
                        8 -> {
                            arg8 = input.decodeStringElement(descriptor, 8)
                            bitMask = bitMask or 256
                        }
                        else ->
                            throw UnknownFieldException(index)
                    }
                }
                // The structure is closed before construction, so a missing field is reported only
                // after all input for this object is consumed.
                input.endStructure(descriptor)
                return User(
                    bitMask,
                    arg0,
                    arg1,
                    arg2,
                    arg3,
                    arg4,
                    arg5,
                    arg6,
                    arg7,
                    arg8,
                    null
                )
            }
        }

        override fun serialize(encoder: Encoder, value: User) {
            val descriptor = this.descriptor
            val output = encoder.beginStructure(descriptor)
            User.writeSelf(value, output, descriptor)
            output.endStructure(descriptor)
        }
    }

}
