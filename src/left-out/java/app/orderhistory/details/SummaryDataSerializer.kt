// The serializer of SummaryData as written out by hand (a repeat of what the
// serialization plugin generates; the class is @Serializable): stays out of the build.
package app.orderhistory.details

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

// class SummaryData {

        private val childSerializers:Array<Lazy<KSerializer<*>>?> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION) { addressesSerializer() }, null, null, null,
            null, null, null,
            null
                                                                           )
        /**
         * Builds a list serializer over TextNumber. It runs only when childSerializers[0] is first
         * read. The other seven slots of that 8-slot array are null because those elements use
         * built-in serializers.
         */
        private fun addressesSerializer() = ListSerializer(TextNumber.Serializer)


        /**
         * Returns [KSerializer] instance for type [SummaryData].
         */
        fun serializer():KSerializer<SummaryData> = Serializer


        /**
         * Encodes the fields of [self] into [output].
         */
        @JvmStatic
        fun writeSelf(
            self:SummaryData, output:CompositeEncoder, serialDesc:SerialDescriptor
                     ){
            // Unlike ListingData.write, nothing here checks shouldEncodeElementDefault. All eight
            // elements are always written, so a null property becomes an explicit null in the
            // output.
            output.encodeNullableSerializableElement(
                serialDesc, 0, childSerializers[0]!!.value as SerializationStrategy<List<TextNumber>>, self.addresses
                                                    )
            // The internal IntSerializer handles the non-null Int, and the nullable call wraps
            // null handling around it.
            output.encodeNullableSerializableElement(
                serialDesc, 1, IntSerializer, self.amount
                                                    )
            output.encodeNullableSerializableElement(
                serialDesc, 2, StringSerializer, self.createDate
                                                    )
            output.encodeNullableSerializableElement(
                serialDesc, 3, StringSerializer, self.currency
                                                    )
            // Index 4 carries the order, in the descriptor order addresses, amount, create_date,
            // currency, order, payee, payment, service_id.
            output.encodeNullableSerializableElement(
                serialDesc, 4, TimedData.Serializer, self.order
                                                    )
            output.encodeNullableSerializableElement(
                serialDesc, 5, PayeeResponseModel.Serializer, self.payee
                                                    )
            output.encodeNullableSerializableElement(
                serialDesc, 6, PaymentResponseModel.Serializer, self.payment
                                                    )
            // Index 7 is the last of the eight elements declared in the descriptor.
            output.encodeNullableSerializableElement(
                serialDesc, 7, IntSerializer, self.serviceId
                                                    )
        }

    /**
     * This constructor is used by deserialize. It delegates to the primary constructor first, so
     * the object is built before the seen-mask check runs in the body.
     */
    constructor(
        seen:Int,
        addresses:List<TextNumber>?,
        amount:Int?,
        createDate:String?,
        currency:String?,
        order:TimedData?,
        payee:PayeeResponseModel?,
        payment:PaymentResponseModel?,
        serviceId:Int?,
        serializationConstructorMarker:SerializationConstructorMarker?
               ):this(addresses, amount, createDate, currency, order, payee, payment, serviceId){
        // Infix and binds tighter than !=, so the test is (seen and 0xff) != 0xff. If payee's bit
        // 0x20 is missing, the mask is 0xDF and the check fails.
        if(seen and 0xff!=0xff){
            // Passes the seen mask and the expected mask 255 with the descriptor, so the exception
            // can name each element whose bit is missing.
            throwMissingFieldException(seen, 255, Serializer.descriptor)
        }
    }

    object Serializer:GeneratedSerializer<SummaryData>{
        /**
         * The descriptor is given this serializer and an element count of 8. The element
         * descriptors come from childSerializers, whose order must match the addElement calls.
         */
        override val descriptor:SerialDescriptor = PluginGeneratedSerialDescriptor(
            "am.quanoza.main.data.model.responsemodel.orderhistory.details.TipsDetailsResponseModel", this, 8
                                                                                  ).apply{
            // The second argument false marks every element as required. A key absent from keyed
            // input therefore leaves its bit unset and fails the mask check in the constructor.
            addElement("addresses", false)
            addElement("amount", false)
            addElement("create_date", false)
            addElement("currency", false)
            addElement("order", false)
            addElement("payee", false)
            addElement("payment", false)
            addElement("service_id", false)
        }

        /**
         * Slot 0 forces the lazy list serializer. Each entry is made nullable to match the Kotlin
         * property types.
         */
        override fun childSerializers():Array<KSerializer<*>> = arrayOf(
            (childSerializers[0]!!.value as KSerializer<List<TextNumber>>).nullable, IntSerializer.nullable,
            StringSerializer.nullable, StringSerializer.nullable,
            TimedData.Serializer.nullable, PayeeResponseModel.Serializer.nullable,
            PaymentResponseModel.Serializer.nullable, IntSerializer.nullable
                                                                       )

        /**
         * SummaryData has no type parameters, so this just returns the default from the interface.
         */
        override fun typeParametersSerializers():Array<KSerializer<*>> = super.typeParametersSerializers()
        /**
         * Reads either sequentially or by index, sets one mask bit per element read and hands the
         * mask to the checking constructor.
         */
        override fun deserialize(decoder:Decoder):SummaryData{
            val descriptor:SerialDescriptor = descriptor
            val input:CompositeDecoder = decoder.beginStructure(descriptor)
            // The alias is used to reach the lazy list serializer at slot 0.
            val lazySerializers:Array<Lazy<KSerializer<*>>?> = SummaryData.childSerializers
            var addresses:List<TextNumber>?=null
            var amount:Int?=null
            var createDate:String?=null
            var currency:String?=null
            var order:TimedData?=null
            var payee:PayeeResponseModel?=null
            var payment:PaymentResponseModel?=null
            var serviceId:Int?=null
            // Bit n is set when element n is read. The constructor needs all eight bits, 0xFF.
            var bitMask0:Int = 0
            // The loop below runs while done is true. It becomes false when the decoder reports
            // the end.
            var done:Boolean
            // In sequential mode every element is read in order, with bits 1 through 0x80 set, so
            // the mask check always passes.
            if(input.decodeSequentially()){
                addresses = input.decodeNullableSerializableElement(
                    descriptor, 0, lazySerializers[0]!!.value as DeserializationStrategy<List<TextNumber>?>, null
                                                                   ) as List<TextNumber>?
                bitMask0 = bitMask0 or 1
                amount = input.decodeNullableSerializableElement(descriptor, 1, IntSerializer, null) as Int?
                bitMask0 = bitMask0 or 2
                createDate = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, null) as String?
                bitMask0 = bitMask0 or 4
                currency = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null) as String?
                bitMask0 = bitMask0 or 8
                order = input.decodeNullableSerializableElement(
                    descriptor, 4, TimedData.Serializer, null
                                                               ) as TimedData?
                bitMask0 = bitMask0 or 0x10
                payee = input.decodeNullableSerializableElement(
                    descriptor, 5, PayeeResponseModel.Serializer, null
                                                               ) as PayeeResponseModel?
                bitMask0 = bitMask0 or 0x20
                payment = input.decodeNullableSerializableElement(
                    descriptor, 6, PaymentResponseModel.Serializer, null
                                                                 ) as PaymentResponseModel?
                bitMask0 = bitMask0 or 0x40
                serviceId = input.decodeNullableSerializableElement(descriptor, 7, IntSerializer, null) as Int?
                bitMask0 = bitMask0 or 0x80
            }else{
                done = true
                // A repeated key is decoded again with its current value passed back as the old
                // value, and its bit is simply set again.
                while(done){
                    // The result is an index from 0 to 7, or -1 at the end. Any other value throws
                    // UnknownFieldException.
                    val index:Int = input.decodeElementIndex(descriptor)
                    when(index){
                        -1     -> done = false
                        // The list serializer comes from the shared lazy array, cast to the
                        // nullable list strategy.
                        0      -> {
                            addresses = input.decodeNullableSerializableElement(
                                descriptor, 0, lazySerializers[0]!!.value as DeserializationStrategy<List<TextNumber>?>, addresses
                                                                               ) as List<TextNumber>?
                            bitMask0 = bitMask0 or 1
                        }
                        1      -> {
                            amount = input.decodeNullableSerializableElement(descriptor, 1, IntSerializer, amount) as Int?
                            bitMask0 = bitMask0 or 2
                        }
                        2      -> {
                            createDate = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, createDate) as String?
                            bitMask0 = bitMask0 or 4
                        }
                        3      -> {
                            currency = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer, currency) as String?
                            bitMask0 = bitMask0 or 8
                        }
                        4      -> {
                            order = input.decodeNullableSerializableElement(descriptor, 4, TimedData.Serializer, order) as TimedData?
                            bitMask0 = bitMask0 or 0x10
                        }
                        5      -> {
                            payee = input.decodeNullableSerializableElement(descriptor, 5, PayeeResponseModel.Serializer, payee) as PayeeResponseModel?
                            bitMask0 = bitMask0 or 0x20
                        }
                        6      -> {
                            payment = input.decodeNullableSerializableElement(descriptor, 6, PaymentResponseModel.Serializer, payment) as PaymentResponseModel?
                            bitMask0 = bitMask0 or 0x40
                        }
                        // The last element, service_id, sets bit 0x80. Once all bits are set, the
                        // mask equals 0xFF.
                        7      -> {
                            serviceId = input.decodeNullableSerializableElement(descriptor, 7, IntSerializer, serviceId) as Int?
                            bitMask0 = bitMask0 or 0x80
                        }
                        else   -> throw UnknownFieldException(index)
                    }
                }
            }
            // Closes the structure after the loop or the sequential reads, before the object is
            // built.
            input.endStructure(descriptor)
            // The null marker selects the mask-checking constructor. Input missing any required
            // key throws there instead of returning an object.
            return SummaryData(bitMask0, addresses, amount, createDate, currency, order, payee, payment, serviceId, null)
        }

        /**
         * Opens a structure, lets writeSelf write all eight elements and closes it, the reverse of
         * deserialize.
         */
        override fun serialize(encoder:Encoder, value:SummaryData){
            val descriptor:SerialDescriptor = descriptor
            val output:CompositeEncoder = encoder.beginStructure(descriptor)
            SummaryData.writeSelf(value, output, descriptor)
            output.endStructure(descriptor)
        }


    }

// }
