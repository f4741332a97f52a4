// The serializer of UpcomingOrderDetails as written out by hand (a repeat of what the
// serialization plugin generates; the class is @Serializable): stays out of the build.
// The serializer below is written against kotlinx.serialization's internal classes.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.orderhistory.details

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

// class UpcomingOrderDetails {

        fun serializer(): KSerializer<UpcomingOrderDetails> = Serializer


        /**
         * Holds child serializers by element index, built on first use. Only slots 2 (addresses)
         * and 4 (path) are filled, because only those two lists need a composed serializer.
         * writeSelf, deserialize and childSerializers read those two slots with !!, so moving an
         * element means moving its slot too. PUBLICATION mode lets concurrent first calls each
         * build one, while all of them then see a single stored value.
         */
        private val lazySerializers = arrayOf<Lazy<KSerializer<*>>?>(
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { addressListSerializer() },
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { pathListSerializer() },
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )

        /**
         * Builds the serializer for the addresses element: a list whose items go through
         * TextNumber.Serializer.
         */
        private fun addressListSerializer(): KSerializer<*> = ArrayListSerializer(TextNumber.Serializer)
        /**
         * Builds the serializer for the path element: a list whose items go through
         * PointData.Serializer.
         */
        private fun pathListSerializer(): KSerializer<*> = ArrayListSerializer(PointData.Serializer)


        /**
         * Writes the twelve elements of self, in descriptor index order, into a structure that
         * Serializer.serialize has already begun and will end. Each element is skipped when its
         * value is null, unless shouldEncodeElementDefault asks for it, in which case the null is
         * written too. For example, with only fare set to 12.5 and defaults off, only the fare
         * element goes out.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun writeSelf(self: UpcomingOrderDetails, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // Read once into a local so every lookup below uses the same array.
            val lazys = lazySerializers
            // The index passed here must match the position given to addElement in the descriptor,
            // or the value is written under another element's name.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.order != null)
                output.encodeNullableSerializableElement(serialDesc, 0, TimedData.Serializer, self.order)

            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.payment != null)
                output.encodeNullableSerializableElement(serialDesc, 1, PaymentResponseModel.Serializer, self.payment)

            // The list serializer is typed KSerializer<*>, so it is cast to take Any before it can
            // accept the list.
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.addresses != null)
                output.encodeNullableSerializableElement(serialDesc, 2, lazys[2]!!.value as SerializationStrategy<Any>, self.addresses)

            if (output.shouldEncodeElementDefault(serialDesc, 3) || self.shuttle != null)
                output.encodeNullableSerializableElement(serialDesc, 3, ShuttleOrderResponseModel.Serializer, self.shuttle)

            if (output.shouldEncodeElementDefault(serialDesc, 4) || self.path != null)
                output.encodeNullableSerializableElement(serialDesc, 4, lazys[4]!!.value as SerializationStrategy<Any>, self.path)

            if (output.shouldEncodeElementDefault(serialDesc, 5) || self.distance != null)
                output.encodeNullableSerializableElement(serialDesc, 5, DoubleSerializer, self.distance)

            // fare and discount use FloatSerializer while distance uses DoubleSerializer, matching
            // the property types, so a format reads them back at those widths.
            if (output.shouldEncodeElementDefault(serialDesc, 6) || self.fare != null)
                output.encodeNullableSerializableElement(serialDesc, 6, FloatSerializer, self.fare)

            if (output.shouldEncodeElementDefault(serialDesc, 7) || self.discount != null)
                output.encodeNullableSerializableElement(serialDesc, 7, FloatSerializer, self.discount)

            // createDate, dispatchDate and currency go out as plain strings, with no parsing or
            // checks here.
            if (output.shouldEncodeElementDefault(serialDesc, 8) || self.createDate != null)
                output.encodeNullableSerializableElement(serialDesc, 8, StringSerializer, self.createDate)

            if (output.shouldEncodeElementDefault(serialDesc, 9) || self.dispatchDate != null)
                output.encodeNullableSerializableElement(serialDesc, 9, StringSerializer, self.dispatchDate)

            if (output.shouldEncodeElementDefault(serialDesc, 10) || self.currency != null)
                output.encodeNullableSerializableElement(serialDesc, 10, StringSerializer, self.currency)

            if (output.shouldEncodeElementDefault(serialDesc, 11) || self.serviceId != null)
                output.encodeNullableSerializableElement(serialDesc, 11, IntSerializer, self.serviceId)
        }

    /**
     * Reads and writes UpcomingOrderDetails, and is what serializer() returns. All twelve elements
     * are nullable and optional, so input that lacks any of them still decodes.
     */
    @OptIn(InternalSerializationApi::class)
    object Serializer: GeneratedSerializer<UpcomingOrderDetails> {
        /**
         * Names the structure and lists its twelve elements; passing this as the generated
         * serializer lets the descriptor draw its element descriptors from childSerializers.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor(
                "am.quanoza.main.data.model.responsemodel.orderhistory.details.UpcomingOrderDetailsResponseModel",
                this,
                12
            )
                .apply {
                    // Every element is added as optional, so deserialize never reports a missing
                    // field; absent ones simply stay null.
                    addElement("order", true)
                    addElement("payment", true)
                    addElement("addresses", true)
                    addElement("shuttle", true)
                    addElement("path", true)
                    addElement("distance", true)
                    addElement("fare", true)
                    addElement("discount", true)
                    // Serial names here are the keys a format uses, so createDate is read and
                    // written as create_date, dispatchDate as dispatch_date and serviceId as
                    // service_id.
                    addElement("create_date", true)
                    addElement("dispatch_date", true)
                    addElement("currency", true)
                    addElement("service_id", true)
                }

        /**
         * Reads one object back. Each element starts as null and is set only when the input
         * carries it, then all twelve go to the constructor in index order.
         */
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): UpcomingOrderDetails {
            // Opens the structure; endStructure below must close it after all elements are read.
            val input = decoder.beginStructure(descriptor)
            val lazys = lazySerializers
            // One local per element, all null at the start, so a missing element ends as null.
            var order: TimedData? = null
            var payment: PaymentResponseModel? = null
            var addresses: List<TextNumber>? = null
            var shuttle: ShuttleOrderResponseModel? = null
            var path: List<PointData>? = null
            var distance: Double? = null
            var fare: Float? = null
            var discount: Float? = null
            var createDate: String? = null
            var dispatchDate: String? = null
            var currency: String? = null
            var serviceId: Int? = null
            // Formats that return true here promise every element in index order, so each is read
            // once, with no index lookup and with null as the previous value.
            if (input.decodeSequentially()) {
                order = input.decodeNullableSerializableElement(descriptor, 0, TimedData.Serializer, null)
                payment = input.decodeNullableSerializableElement(descriptor, 1, PaymentResponseModel.Serializer, null)
                // The lazy list serializer is untyped, so the decoded value is cast back to the
                // list type.
                addresses = input.decodeNullableSerializableElement(descriptor, 2, lazys[2]!!.value, null)as List<TextNumber>?
                shuttle = input.decodeNullableSerializableElement(descriptor, 3, ShuttleOrderResponseModel.Serializer, null)
                path = input.decodeNullableSerializableElement(descriptor, 4, lazys[4]!!.value, null)as List<PointData>?
                distance = input.decodeNullableSerializableElement(descriptor, 5, DoubleSerializer, null)
                fare = input.decodeNullableSerializableElement(descriptor, 6, FloatSerializer, null)
                discount = input.decodeNullableSerializableElement(descriptor, 7, FloatSerializer, null)
                createDate = input.decodeNullableSerializableElement(descriptor, 8, StringSerializer, null)
                dispatchDate = input.decodeNullableSerializableElement(descriptor, 9, StringSerializer, null)
                currency = input.decodeNullableSerializableElement(descriptor, 10, StringSerializer, null)
                serviceId = input.decodeNullableSerializableElement(descriptor, 11, IntSerializer, null)
            } else {
                // Otherwise elements may come in any order, as with keys in a JSON object, so each
                // turn asks which index follows until the end marker arrives. For example, input
                // carrying fare 12.5 and service_id 3 yields indices 6, 11 and then -1, leaving
                // fare 12.5, serviceId 3 and everything else null.
                var read = true
                while (read) {
                    // An index past 11 means the decoder reported an element this descriptor does
                    // not have, and decoding stops with UnknownFieldException.
                    when (val index = input.decodeElementIndex(descriptor)) {
                        -1 -> read = false
                        // The value read so far is passed as the previous value, so a repeated key
                        // is decoded with the earlier one at hand, and the later result is kept.
                        0 -> order = input.decodeNullableSerializableElement(descriptor, 0, TimedData.Serializer, order)
                        1 -> payment = input.decodeNullableSerializableElement(descriptor, 1, PaymentResponseModel.Serializer, payment)
                        2 -> addresses = input.decodeNullableSerializableElement(descriptor, 2, lazys[2]!!.value, addresses)as List<TextNumber>?
                        3 -> shuttle = input.decodeNullableSerializableElement(descriptor, 3, ShuttleOrderResponseModel.Serializer, shuttle)
                        4 -> path = input.decodeNullableSerializableElement(descriptor, 4, lazys[4]!!.value, path)as List<PointData>?
                        5 -> distance = input.decodeNullableSerializableElement(descriptor, 5, DoubleSerializer, distance)
                        6 -> fare = input.decodeNullableSerializableElement(descriptor, 6, FloatSerializer, fare)
                        7 -> discount = input.decodeNullableSerializableElement(descriptor, 7, FloatSerializer, discount)
                        8 -> createDate = input.decodeNullableSerializableElement(descriptor, 8, StringSerializer, createDate)
                        9 -> dispatchDate = input.decodeNullableSerializableElement(descriptor, 9, StringSerializer, dispatchDate)
                        10 -> currency = input.decodeNullableSerializableElement(descriptor, 10, StringSerializer, currency)
                        11 -> serviceId = input.decodeNullableSerializableElement(descriptor, 11, IntSerializer, serviceId)
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Closes the structure opened above, as the decoder's begin and end protocol requires,
            // before the object is built.
            input.endStructure(descriptor)
            // The arguments are passed by position in element index order, so the constructor's
            // parameters must follow that same order.
            return UpcomingOrderDetails(
                order,
                payment,
                addresses,
                shuttle,
                path,
                distance,
                fare,
                discount,
                createDate,
                dispatchDate,
                currency,
                serviceId
            )
        }

        /**
         * Begins the structure, lets writeSelf write the elements and then closes it; writeSelf by
         * itself never begins or ends one.
         */
        override fun serialize(encoder: Encoder, value: UpcomingOrderDetails){
            val output = encoder.beginStructure(descriptor)
            writeSelf(value, output, descriptor)
            output.endStructure(descriptor)
        }

        /**
         * Gives one serializer per element in index order, each made nullable so that a null value
         * can be written and read for every element.
         */
        @Suppress("UNCHECKED_CAST")
        override fun childSerializers(): Array<KSerializer<*>> {
            // Slots 2 and 4 hold the list serializers; the cast to KSerializer<Any> is there only
            // so that .nullable can be applied.
            val lazys = lazySerializers
            return arrayOf(
                TimedData.Serializer.nullable,
                PaymentResponseModel.Serializer.nullable,
                (lazys[2]!!.value as KSerializer<Any>).nullable,
                ShuttleOrderResponseModel.Serializer.nullable,
                (lazys[4]!!.value as KSerializer<Any>).nullable,
                DoubleSerializer.nullable,
                FloatSerializer.nullable,
                FloatSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                IntSerializer.nullable
            )
        }
    }
// }
