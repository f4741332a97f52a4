// The serializer of DetailData as written out by hand (a repeat of what the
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
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

// class DetailData {
        // List serializers, created on first use and indexed by element position
        private val serializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(TextNumber.serializer()) },
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(PointData.serializer()) },
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )

        /**
         * Both this method and serializer() must use the same element indices as the descriptor
         * below.
         */
        @JvmStatic
        fun DetailData.writeSelf(output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // A null field is left out unless the format asks for defaults. Since every default is
            // null, omitting it still decodes to the same value.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || order != null) {
                // Index 0 is written with TimedData's own serializer, so the value appears as a
                // nested structure under the "order" key; the index passed here must stay equal to
                // the position of addElement("order") in the descriptor.
                output.encodeNullableSerializableElement(serialDesc, 0, TimedData.serializer(), order)
            }
            // For example, with payment null and a format that does not encode defaults, both
            // conditions are false, so the output has no "payment" key at all, and deserialize
            // later leaves that field null.
            if (output.shouldEncodeElementDefault(serialDesc, 1) || payment != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    1,
                    PaymentResponseModel.serializer(),
                    payment
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 2) || addresses != null) {
                // Slot 2 of serializers is read through value, so the list serializer is built on
                // first access and then reused; the cast puts back the element type that the
                // KSerializer<*> array entry does not carry.
                output.encodeNullableSerializableElement(serialDesc, 2,
                    serializers[2]!!.value as KSerializer<List<TextNumber>>,
                    addresses
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 3) || historyId != null) {
                // When defaults are requested and historyId is null, this call writes an explicit
                // null for "history_id" instead of skipping it.
                output.encodeNullableSerializableElement(serialDesc, 3,
                    Int.serializer(), historyId
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 4) || path != null) {
                // Slot 4 works like slot 2 but holds the PointData list serializer; the index
                // given here, the array slot and the descriptor position must all be 4.
                output.encodeNullableSerializableElement(serialDesc, 4,
                    serializers[4]!!.value as KSerializer<List<PointData>>,
                    path
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 5) || distance != null) {
                // distance is a Double while fare and discount are Floats, so changing any field's
                // type means changing the serializer here, in childSerializers and in both
                // branches of deserialize, all at the same index.
                output.encodeNullableSerializableElement(serialDesc, 5,
                    Double.serializer(), distance
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 6) || fare != null) {
                // fare and discount both use Float.serializer(), so swapping indices 6 and 7 would
                // still compile but would put each value under the other's key.
                output.encodeNullableSerializableElement(serialDesc, 6,
                    Float.serializer(), fare
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 7) || discount != null) {
                output.encodeNullableSerializableElement(serialDesc, 7,
                    Float.serializer(), discount
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 8) || time != null) {
                // time goes out under the "time" key at index 8, using the same omit-when-null
                // test as the fields before it.
                output.encodeNullableSerializableElement(serialDesc, 8,
                    Int.serializer(), time
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 9) || createDate != null) {
                // The dates are plain strings; nothing here parses or checks their format, so the
                // stored text is written unchanged.
                output.encodeNullableSerializableElement(serialDesc, 9,
                    String.serializer(), createDate
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 10) || completedDate != null) {
                output.encodeNullableSerializableElement(serialDesc, 10,
                    String.serializer(), completedDate
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 11) || currency != null) {
                // currency is written unchanged under "currency" at index 11.
                output.encodeNullableSerializableElement(serialDesc, 11,
                    String.serializer(), currency
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 12) || serviceId != null) {
                output.encodeNullableSerializableElement(serialDesc, 12,
                    Int.serializer(), serviceId
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 13) || shared != null) {
                // Index 13 is the last one; the descriptor is created with 14 elements, so valid
                // indices run from 0 to 13.
                output.encodeNullableSerializableElement(serialDesc, 13,
                    Boolean.serializer(), shared
                )
            }
        }

        /**
         * serializer() hands out the single shared instance.
         */
        fun serializer(): KSerializer<DetailData> {
            // GeneratedSerializer is an object, so every call returns the same instance and its
            // descriptor is built only once.
            return GeneratedSerializer
        }

        /**
         * serialize hands the writing to writeSelf, while deserialize reads every element itself
         * and calls the constructor; both follow the element order of the descriptor below.
         */
        object GeneratedSerializer : kotlinx.serialization.internal.GeneratedSerializer<DetailData> {
            /**
             * The serial name is this fixed string, not the class's own name. Anything matched by
             * descriptor name depends on it staying as it is.
             */
            override val descriptor: SerialDescriptor =
                PluginGeneratedSerialDescriptor(
                    "am.quanoza.main.data.model.responsemodel.orderhistory.details.MicroMobilityOrderDetailsResponseModel",
                    this,
                    14
                ).apply {
                    // Element names and order must match the @SerialName values and the
                    // constructor. true marks each one optional, so a missing key leaves the field
                    // null.
                    addElement("order", true)
                    addElement("payment", true)
                    addElement("addresses", true)
                    // The key is "history_id" while the property is historyId, so input with
                    // "historyId" would not match this element.
                    addElement("history_id", true)
                    addElement("path", true)
                    addElement("distance", true)
                    addElement("fare", true)
                    addElement("discount", true)
                    addElement("time", true)
                    // "create_date" and "completed_date" map to createDate and completedDate at
                    // indices 9 and 10.
                    addElement("create_date", true)
                    addElement("completed_date", true)
                    addElement("currency", true)
                    addElement("service_id", true)
                    addElement("shared", true)
                }

            /**
             * The order must follow the descriptor elements; slots 2 and 4 reuse the lazily built
             * list serializers.
             */
            override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
                TimedData.serializer().nullable,
                PaymentResponseModel.serializer().nullable,
                (serializers[2]!!.value as KSerializer<List<TextNumber>>).nullable,
                Int.serializer().nullable,
                (serializers[4]!!.value as KSerializer<List<PointData>>).nullable,
                Double.serializer().nullable,
                Float.serializer().nullable,
                Float.serializer().nullable,
                Int.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                Int.serializer().nullable,
                Boolean.serializer().nullable
            )

            /**
             * Reads the elements in one of two ways, sequentially or by reported index, then
             * closes the structure and builds the object with the 14 collected values.
             */
            override fun deserialize(input: Decoder): DetailData {
                // Every field starts as null, so any key absent from the input stays null.
                val inputStream = input.beginStructure(descriptor)
                // One local per element, typed like its constructor parameter; they hold decoded
                // values until the constructor call.
                var order: TimedData? = null
                var payment: PaymentResponseModel? = null
                var addresses: List<TextNumber>? = null
                var historyId: Int? = null
                var path: List<PointData>? = null
                var distance: Double? = null
                var fare: Float? = null
                var discount: Float? = null
                var time: Int? = null
                var createDate: String? = null
                var completedDate: String? = null
                var currency: String? = null
                var serviceId: Int? = null
                var shared: Boolean? = null
                // In sequential mode the decoder supplies all 14 elements in index order, so no
                // index lookup is needed.
                if (inputStream.decodeSequentially()) {
                    // Each call reads the next element with no previous value, so the calls must
                    // stay in descriptor order from 0 to 13.
                    order = inputStream.decodeNullableSerializableElement(descriptor, 0, TimedData.serializer())
                    payment = inputStream.decodeNullableSerializableElement(descriptor, 1, PaymentResponseModel.serializer())
                    // The same lazily built list serializer from slot 2 is used here as in
                    // writeSelf.
                    addresses = inputStream.decodeNullableSerializableElement(descriptor, 2, serializers[2]!!.value as KSerializer<List<TextNumber>>)
                    historyId = inputStream.decodeNullableSerializableElement(descriptor, 3, Int.serializer())
                    path = inputStream.decodeNullableSerializableElement(descriptor, 4, serializers[4]!!.value as KSerializer<List<PointData>>)
                    distance = inputStream.decodeNullableSerializableElement(descriptor, 5, Double.serializer())
                    fare = inputStream.decodeNullableSerializableElement(descriptor, 6, Float.serializer())
                    discount = inputStream.decodeNullableSerializableElement(descriptor, 7, Float.serializer())
                    time = inputStream.decodeNullableSerializableElement(descriptor, 8, Int.serializer())
                    createDate = inputStream.decodeNullableSerializableElement(descriptor, 9, String.serializer())
                    completedDate = inputStream.decodeNullableSerializableElement(descriptor, 10, String.serializer())
                    currency = inputStream.decodeNullableSerializableElement(descriptor, 11, String.serializer())
                    serviceId = inputStream.decodeNullableSerializableElement(descriptor, 12, Int.serializer())
                    // After index 13 all 14 elements have been read, so no end marker is requested
                    // before endStructure.
                    shared = inputStream.decodeNullableSerializableElement(descriptor, 13, Boolean.serializer())
                } else {
                    // Each pass reads exactly one element; the loop ends only on DECODE_DONE or by
                    // an exception.
                    while (true) {
                        // In keyed mode elements can arrive in any order. A repeated key comes
                        // back to the same branch with the value read so far.
                        val index = inputStream.decodeElementIndex(descriptor)
                        // Example: for input holding only "fare": 3.5, the first call returns 6,
                        // branch 6 sets fare to 3.5f, the next call returns DECODE_DONE, and the
                        // other 13 locals stay null.
                        when (index) {
                            // break leaves the while loop here, because DECODE_DONE is handled in
                            // a when branch and not as the loop condition.
                            CompositeDecoder.DECODE_DONE -> break
                            // order is passed back as the previous value, so a repeated "order"
                            // key gives the element serializer the value read the first time.
                            0 -> order =
                                inputStream.decodeNullableSerializableElement(descriptor, 0, TimedData.serializer(), order)
                            1 -> payment =
                                inputStream.decodeNullableSerializableElement(descriptor, 1, PaymentResponseModel.serializer(), payment)
                            // On a repeated "addresses" key the earlier list goes to the list
                            // serializer as the previous value; what it does with that list is up
                            // to that serializer.
                            2 -> addresses =
                                inputStream.decodeNullableSerializableElement(descriptor, 2, serializers[2]!!.value as KSerializer<List<TextNumber>>, addresses)
                            3 -> historyId =
                                inputStream.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), historyId)
                            4 -> path =
                                inputStream.decodeNullableSerializableElement(descriptor, 4, serializers[4]!!.value as KSerializer<List<PointData>>, path)
                            // distance reads a Double at index 5; a value the format cannot read
                            // as a Double fails inside this call.
                            5 -> distance =
                                inputStream.decodeNullableSerializableElement(descriptor, 5, Double.serializer(), distance)
                            6 -> fare =
                                inputStream.decodeNullableSerializableElement(descriptor, 6, Float.serializer(), fare)
                            7 -> discount =
                                inputStream.decodeNullableSerializableElement(descriptor, 7, Float.serializer(), discount)
                            8 -> time =
                                inputStream.decodeNullableSerializableElement(descriptor, 8, Int.serializer(), time)
                            // createDate accepts any string; no date check happens during
                            // decoding.
                            9 -> createDate =
                                inputStream.decodeNullableSerializableElement(descriptor, 9, String.serializer(), createDate)
                            10 -> completedDate =
                                inputStream.decodeNullableSerializableElement(descriptor, 10, String.serializer(), completedDate)
                            11 -> currency =
                                inputStream.decodeNullableSerializableElement(descriptor, 11, String.serializer(), currency)
                            12 -> serviceId =
                                inputStream.decodeNullableSerializableElement(descriptor, 12, Int.serializer(), serviceId)
                            // Index 13 is the highest element index, so any larger index falls
                            // through to the else branch.
                            13 -> shared =
                                inputStream.decodeNullableSerializableElement(descriptor, 13, Boolean.serializer(), shared)
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
                // endStructure must follow the last element read; the object is built only after
                // the structure is closed.
                inputStream.endStructure(descriptor)
                // Arguments are positional and must follow constructor order; fare and discount,
                // or createDate, completedDate and currency, would still compile if swapped but
                // would land in the wrong properties.
                return DetailData(
                    order, payment, addresses, historyId, path, distance, fare, discount, time,
                    createDate, completedDate, currency, serviceId, shared
                )
            }

            /**
             * Encoding goes through writeSelf, so the omit-null rule applies here too.
             */
            override fun serialize(output: Encoder, obj: DetailData) {
                // beginStructure yields the composite encoder that writeSelf needs; the same
                // descriptor goes to all three calls.
                val compositeOutput = output.beginStructure(descriptor)
                // writeSelf is an extension on DetailData, so it is called on obj and reads obj's
                // fields directly.
                obj.writeSelf(compositeOutput, descriptor)
                // endStructure closes the structure opened above and must come only after
                // writeSelf has written every element.
                compositeOutput.endStructure(descriptor)
            }
        }
// }
