// The serializer of ListingData as written out by hand (a repeat of what the
// serialization plugin generates; the class is @Serializable): stays out of the build.
package app.orderhistory.details

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

// class ListingData {

        // List element serializers for "addresses" and "path", created on first use
        private val lazySerializers:
                Array<Lazy<KSerializer<*>>?> = arrayOfNulls<Lazy<KSerializer<*>>>(18).also {
            // The array has 18 slots, one per descriptor element, but only indices 5 and 7 hold a
            // Lazy. These indices must stay equal to the positions of "addresses" and "path",
            // because write, childSerializers and deserialize read them with !! and would throw on
            // a null slot. PUBLICATION mode lets racing threads each build a serializer, but every
            // caller gets the first one stored.
            it[5] = lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(TextNumber.serializer()) }
            // Same for "path": a list whose elements use PointData's serializer.
            it[7] = lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(PointData.serializer()) }
        }

        /**
         * Returns the singleton object, so every call gives the same serializer instance.
         */
        fun serializer(): KSerializer<ListingData> {
            return GeneralOrderDetailsSerializer
        }

        // Null elements are skipped unless the format asks to encode defaults
        @JvmStatic
        fun write(self: ListingData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // The local alias is read at indices 5 and 7 below.
            val serializers = lazySerializers

            // For an optional element, shouldEncodeElementDefault tells whether the format wants
            // default values written. For example, with a format that skips defaults and order ==
            // null, the condition is false and the key is absent from the output. A non-null order
            // is always written.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.order != null) {
                // The nullable-element call writes the format's null form when it is told to emit
                // a null.
                output.encodeNullableSerializableElement(serialDesc, 0, TimedData.Serializer, self.order)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.driver != null) {
                output.encodeNullableSerializableElement(serialDesc, 1, NameData.Serializer, self.driver)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.rate != null) {
                output.encodeNullableSerializableElement(serialDesc, 2, RateResponseModel.Serializer, self.rate)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 3) || self.actions != null) {
                output.encodeNullableSerializableElement(serialDesc, 3, BooleanFlags.ActionsModelSerializer, self.actions)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 4) || self.payment != null) {
                output.encodeNullableSerializableElement(serialDesc, 4, PaymentResponseModel.Serializer, self.payment)
            }
            // The Lazy holds a KSerializer<*>. The cast to KSerializer<Any> lets it be passed as a
            // typed strategy for the list value.
            if (output.shouldEncodeElementDefault(serialDesc, 5) || self.addresses != null) {
                output.encodeNullableSerializableElement(serialDesc,
                    5,
                    serializers[5]!!.value as KSerializer<Any>,
                    self.addresses)
            }
            // Index 6 is written under the key "history_id" given in the descriptor, not under the
            // property name.
            if (output.shouldEncodeElementDefault(serialDesc, 6) || self.historyId != null) {
                output.encodeNullableSerializableElement(serialDesc, 6, Int.serializer(), self.historyId)
            }
            // Uses the lazy slot 7 in the same way as slot 5.
            if (output.shouldEncodeElementDefault(serialDesc, 7) || self.path != null) {
                output.encodeNullableSerializableElement(serialDesc,
                    7,
                    serializers[7]!!.value as KSerializer<Any>,
                    self.path)
            }
            // Each numeric or text element uses the built-in serializer for its Kotlin type. The
            // index passed here must match the descriptor position of the same key.
            if (output.shouldEncodeElementDefault(serialDesc, 8) || self.distance != null) {
                output.encodeNullableSerializableElement(serialDesc, 8, Double.serializer(), self.distance)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 9) || self.fare != null) {
                output.encodeNullableSerializableElement(serialDesc, 9, Float.serializer(), self.fare)
            }
            // fare and discount are both Float. Swapping their indices would still compile but
            // would write each value under the other's key.
            if (output.shouldEncodeElementDefault(serialDesc, 10) || self.discount != null) {
                output.encodeNullableSerializableElement(serialDesc, 10, Float.serializer(), self.discount)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 11) || self.waitTime != null) {
                output.encodeNullableSerializableElement(serialDesc, 11, Int.serializer(), self.waitTime)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 12) || self.createDate != null) {
                output.encodeNullableSerializableElement(serialDesc, 12, String.serializer(), self.createDate)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 13) || self.completedDate != null) {
                output.encodeNullableSerializableElement(serialDesc, 13, String.serializer(), self.completedDate)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 14) || self.currency != null) {
                output.encodeNullableSerializableElement(serialDesc, 14, String.serializer(), self.currency)
            }
            // blacklistId is the only Long element, at index 15.
            if (output.shouldEncodeElementDefault(serialDesc, 15) || self.blacklistId != null) {
                output.encodeNullableSerializableElement(serialDesc, 15, Long.serializer(), self.blacklistId)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 16) || self.serviceId != null) {
                output.encodeNullableSerializableElement(serialDesc, 16, Int.serializer(), self.serviceId)
            }
            // Index 17 is the last one. Indices 0–17 give the 18 elements that the descriptor and
            // the lazy array are sized for.
            if (output.shouldEncodeElementDefault(serialDesc, 17) || self.shared != null) {
                output.encodeNullableSerializableElement(serialDesc, 17, Boolean.serializer(), self.shared)
            }
        }

    /**
     * Implements GeneratedSerializer, so the descriptor and the format can ask for the element
     * serializers through childSerializers.
     */
    object GeneralOrderDetailsSerializer : GeneratedSerializer<ListingData> {

        /**
         * The descriptor is built once when the object is initialised. The order of the element
         * calls fixes the index of every key that write and deserialize use. For example,
         * historyId is index 6 and travels as "history_id".
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("am.quanoza.main.data.model.responsemodel.orderhistory.details.GeneralOrderDetailsResponseModel") {
                // Calling childSerializers here forces the two lazy list serializers to be created
                // at descriptor build time.
                val children = childSerializers()

                // isOptional = true on every element means a missing key is not an error. The
                // matching local in deserialize then stays null.
                element("order", children[0].descriptor, isOptional = true)
                element("driver", children[1].descriptor, isOptional = true)
                element("rate", children[2].descriptor, isOptional = true)
                element("actions", children[3].descriptor, isOptional = true)
                element("payment", children[4].descriptor, isOptional = true)
                element("addresses", children[5].descriptor, isOptional = true)
                element("history_id", children[6].descriptor, isOptional = true)
                // "path" at index 7 must line up with lazySerializers[7] and the PointData list
                // type.
                element("path", children[7].descriptor, isOptional = true)
                element("distance", children[8].descriptor, isOptional = true)
                element("fare", children[9].descriptor, isOptional = true)
                element("discount", children[10].descriptor, isOptional = true)
                element("wait_time", children[11].descriptor, isOptional = true)
                element("create_date", children[12].descriptor, isOptional = true)
                element("completed_date", children[13].descriptor, isOptional = true)
                element("currency", children[14].descriptor, isOptional = true)
                element("blacklist_id", children[15].descriptor, isOptional = true)
                element("service_id", children[16].descriptor, isOptional = true)
                element("shared", children[17].descriptor, isOptional = true)
            }

        /**
         * Must list the serializers in descriptor order. Each one is wrapped in nullable, so the
         * element descriptors report nullable types that match the Kotlin properties.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                TimedData.Serializer.nullable,
                NameData.Serializer.nullable,
                RateResponseModel.Serializer.nullable,
                BooleanFlags.ActionsModelSerializer.nullable,
                PaymentResponseModel.Serializer.nullable,
                (lazySerializers[5]!!.value as KSerializer<Any>).nullable,
                Int.serializer().nullable,
                (lazySerializers[7]!!.value as KSerializer<Any>).nullable,
                Double.serializer().nullable,
                Float.serializer().nullable,
                Float.serializer().nullable,
                Int.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                Long.serializer().nullable,
                Int.serializer().nullable,
                Boolean.serializer().nullable
            )
        }

        /**
         * Opens the structure, fills one local per element by one of two strategies, closes the
         * structure and passes the locals positionally to the ListingData constructor.
         */
        override fun deserialize(decoder: Decoder): ListingData {
            val serialDesc = descriptor
            // Every element read goes through the composite decoder returned here, which must be
            // closed with endStructure.
            val concreteClassDecoder = decoder.beginStructure(serialDesc)

            // The alias gives the lazy list serializers used for elements 5 and 7.
            val serializers = lazySerializers

            // One bit per element that was read
            var seenMask = 0
            // Used as a loop flag: 1 keeps reading, and 0 is set when the decoder reports no more
            // elements.
            var decoding = 1

            // Every local starts as null, so a key missing from the input yields a null property.
            var order: TimedData? = null
            var driver: NameData? = null
            var rate: RateResponseModel? = null
            var actions: BooleanFlags? = null
            var payment: PaymentResponseModel? = null
            var addresses: List<TextNumber>? = null
            var historyId: Int? = null
            var path: List<PointData>? = null
            var distance: Double? = null
            var fare: Float? = null
            var discount: Float? = null
            var waitTime: Int? = null
            var createDate: String? = null
            var completedDate: String? = null
            var currency: String? = null
            var blacklistId: Long? = null
            var serviceId: Int? = null
            var shared: Boolean? = null

            // decodeSequentially is true only for formats that promise every element in
            // declaration order. Those skip the index loop and take the else branch.
            if (!concreteClassDecoder.decodeSequentially()) {
                while (decoding != 0) {
                    // The decoder returns the next element's descriptor index, or -1 when the
                    // structure is finished. Any value outside -1..17, including the unknown-name
                    // code -3, reaches the else branch and throws UnknownFieldException.
                    val inputType = concreteClassDecoder.decodeElementIndex(serialDesc)
                    when (inputType) {

                        -1 -> decoding = 0

                        // The current value is handed back as the old value, so a format that
                        // merges a repeated element can build on it. Otherwise a later occurrence
                        // replaces the earlier one.
                        0 -> {
                            order = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                                0,
                                TimedData.Serializer,
                                order) as TimedData?
                            seenMask = seenMask or 0x01
                        }

                        1 -> {
                            driver = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                                1,
                                NameData.Serializer,
                                driver) as NameData?
                            seenMask = seenMask or 0x02
                        }

                        2 -> {
                            rate = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                                2,
                                RateResponseModel.Serializer,
                                rate) as RateResponseModel?
                            seenMask = seenMask or 0x04
                        }

                        3 -> {
                            actions = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                                3,
                                BooleanFlags.ActionsModelSerializer,
                                actions) as BooleanFlags?
                            seenMask = seenMask or 0x08
                        }

                        4 -> {
                            payment = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                                4,
                                PaymentResponseModel.Serializer,
                                payment) as PaymentResponseModel?
                            seenMask = seenMask or 0x10
                        }

                        // The decoded value comes back as Any?, so it is cast to the list type.
                        // The lazy serializer at slot 5 is the list-of-TextNumber one built above.
                        5 -> {
                            addresses = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                                5,
                                serializers[5]!!.value,
                                addresses) as List<TextNumber>?
                            seenMask = seenMask or 0x20
                        }

                        6 -> {
                            historyId = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                                6,
                                Int.serializer(),
                                historyId) as Int?
                            seenMask = seenMask or 0x40
                        }

                        // Slot 7 supplies the PointData list serializer, and the result is cast to
                        // List<PointData>.
                        7 -> {
                            path = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                                7,
                                serializers[7]!!.value,
                                path) as List<PointData>?
                            seenMask = seenMask or 0x80
                        }

                        8 -> {
                            distance = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                                8,
                                Double.serializer(),
                                distance) as Double?
                            seenMask = seenMask or 0x100
                        }

                        9 -> {
                            fare = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                                9,
                                Float.serializer(),
                                fare) as Float?
                            seenMask = seenMask or 0x200
                        }

                        10 -> {
                            discount = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                                10,
                                Float.serializer(),
                                discount) as Float?
                            seenMask = seenMask or 0x400
                        }

                        11 -> {
                            waitTime = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                                11,
                                Int.serializer(),
                                waitTime) as Int?
                            seenMask = seenMask or 0x800
                        }

                        12 -> {
                            createDate = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                                12,
                                String.serializer(),
                                createDate) as String?
                            seenMask = seenMask or 0x1000
                        }

                        13 -> {
                            completedDate = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                                13,
                                String.serializer(),
                                completedDate) as String?
                            seenMask = seenMask or 0x2000
                        }

                        14 -> {
                            currency = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                                14,
                                String.serializer(),
                                currency) as String?
                            seenMask = seenMask or 0x4000
                        }

                        // Reads the Long element at index 15 and sets bit 0x8000.
                        15 -> {
                            blacklistId = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                                15,
                                Long.serializer(),
                                blacklistId) as Long?
                            seenMask = seenMask or 0x8000
                        }

                        16 -> {
                            serviceId = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                                16,
                                Int.serializer(),
                                serviceId) as Int?
                            seenMask = seenMask or 0x10000
                        }

                        // The last element, index 17, sets the highest bit, 0x20000.
                        17 -> {
                            shared = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                                17,
                                Boolean.serializer(),
                                shared) as Boolean?
                            seenMask = seenMask or 0x20000
                        }

                        else -> throw UnknownFieldException(inputType)
                    }
                }
            } else {

                // In sequential mode the elements are read in fixed order 0 to 17, each with a
                // null old value. Afterwards all 18 low bits are set, giving 0x3FFFF.
                order = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                    0,
                    TimedData.Serializer,
                    null) as TimedData?

                driver = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                    1,
                    NameData.Serializer,
                    null) as NameData?

                rate = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                    2,
                    RateResponseModel.Serializer,
                    null) as RateResponseModel?

                actions = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                    3,
                    BooleanFlags.ActionsModelSerializer,
                    null) as BooleanFlags?

                payment = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                    4,
                    PaymentResponseModel.Serializer,
                    null) as PaymentResponseModel?

                addresses = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                    5,
                    serializers[5]!!.value,
                    null) as List<TextNumber>?

                historyId = concreteClassDecoder.decodeNullableSerializableElement(serialDesc, 6, Int.serializer(), null) as Int?

                path = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                    7,
                    serializers[7]!!.value,
                    null) as List<PointData>?

                distance = concreteClassDecoder.decodeNullableSerializableElement(serialDesc,
                    8,
                    Double.serializer(),
                    null) as Double?

                fare = concreteClassDecoder.decodeNullableSerializableElement(serialDesc, 9, Float.serializer(), null) as Float?

                discount = concreteClassDecoder.decodeNullableSerializableElement(serialDesc, 10, Float.serializer(), null) as Float?

                waitTime = concreteClassDecoder.decodeNullableSerializableElement(serialDesc, 11, Int.serializer(), null) as Int?

                createDate = concreteClassDecoder.decodeNullableSerializableElement(serialDesc, 12, String.serializer(), null) as String?

                completedDate = concreteClassDecoder.decodeNullableSerializableElement(serialDesc, 13, String.serializer(), null) as String?

                currency = concreteClassDecoder.decodeNullableSerializableElement(serialDesc, 14, String.serializer(), null) as String?

                blacklistId = concreteClassDecoder.decodeNullableSerializableElement(serialDesc, 15, Long.serializer(), null) as Long?

                serviceId = concreteClassDecoder.decodeNullableSerializableElement(serialDesc, 16, Int.serializer(), null) as Int?

                shared = concreteClassDecoder.decodeNullableSerializableElement(serialDesc, 17, Boolean.serializer(), null) as Boolean?

                seenMask = 0x3FFFF
            }

            // Closes the structure opened above. It must run after the last element is read,
            // whichever branch ran.
            concreteClassDecoder.endStructure(serialDesc)

            // Arguments are positional in descriptor order. Swapping the String arguments
            // createDate, completedDate or currency, or the two Floats, would compile but assign
            // values to the wrong properties.
            return ListingData(order,
                driver,
                rate,
                actions,
                payment,
                addresses,
                historyId,
                path,
                distance,
                fare,
                discount,
                waitTime,
                createDate,
                completedDate,
                currency,
                blacklistId,
                serviceId,
                shared)
        }

        /**
         * Opens a structure for the descriptor, lets ListingData.write emit the elements and
         * closes it again.
         */
        override fun serialize(encoder: Encoder, value: ListingData) {
            val serialDesc = descriptor
            val output = encoder.beginStructure(serialDesc)

            // write decides per element whether to emit it, so null properties may be absent from
            // the output, depending on the format.
            ListingData.write(value, output, serialDesc)

            output.endStructure(serialDesc)
        }
    }

// }
