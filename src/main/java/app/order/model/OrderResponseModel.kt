/*
 * Holds one order as received from the server and lets Android components pass it around as a
 * Parcelable. kotlinx.serialization decodes it, mapping JSON keys through @SerialName.
 * writeToParcel writes the fields in declaration order, and CREATOR.createFromParcel reads them
 * back in exactly that order, so any change to one must be mirrored in the other. Most fields are
 * written as an int marker (0 for null, 1 for present) followed by the value. The strings comment,
 * country and currency skip the marker and use writeString's own null handling. Lists add a size
 * after the marker, and enums travel by name.
 */
package app.order.model

import am.quanoza.main.app.models.order.ConcludingOrderModel
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tariff.model.TariffOption

/**
 * Every property defaults to null, so a JSON object that lacks any of these keys still decodes,
 * with the missing ones left null; statusId and actionTypes go through their own serializer
 * classes instead of the default enum handling.
 */
@Serializable
data class OrderResponseModel(

    @SerialName("location")
    val driverLocation: List<Double>? = null,

    @SerialName("car")
    val car: Car? = null,

    @SerialName("driver")
    val driver: OrderDriverResponseModel? = null,

    @SerialName("user")
    val user: OrderUserResponseModel? = null,

    @SerialName("carType")
    val carType: OrderCarTypeResponseModel? = null,

    @SerialName("userId")
    val userId: Int? = null,

    @SerialName("orderId")
    val orderId: Long? = null,

    @SerialName("comment")
    val comment: String? = null,

    @SerialName("longitude")
    val longitude: Double? = null,

    @SerialName("latitude")
    val latitude: Double? = null,

    @SerialName("bearing")
    val bearing: Double? = null,

    @SerialName("speed")
    val speed: Float? = null,

    @SerialName("payment")
    val payment: OrderPaymentResponseModel? = null,

    @SerialName("promo")
    val promo: OrderPromoResponseModel? = null,

    @SerialName("country")
    val country: String? = null,

    @SerialName("shuttle")
    val orderShuttleDetailsResponseModel: ShuttleDetailsResponseModel? = null,

    @SerialName("preorder")
    val preorderDetailsResponseModel: ShuttleDetailsResponseModel? = null,

    @SerialName("options")
    val tariffOptions: List<TariffOption>? = null,

    @SerialName("statusId")
    @Serializable(with = OrderStatusSerializer::class)
    val statusId: OrderStatus? = null,

    @SerialName("currency")
    val currency: String? = null,

    @SerialName("addresses")
    val addresses: List<OrderAddressResponseModel>? = null,

    @SerialName("change")
    val change: ChangeModel? = null,

    @SerialName("concluding_order")
    val concludingOrder: ConcludingOrderModel? = null,

    @SerialName("arrivedAt")
    val arrivedAtTimestampInSeconds: Long? = null,

    @SerialName("actions")
    @Serializable(with = OrderActionTypeListSerializer::class)
    val actionTypes: List<OrderActionType?>? = null,

    ) : Parcelable {
    // Returns 0, so no special contents such as file descriptors are flagged for this parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Each block below must be read by the matching argument in createFromParcel, at the same
    // position and with the same primitive width; inserting, removing or reordering a field here
    // without the same change there shifts every later read.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A list such as [40.1, 44.5] is written as 1, 2, 40.1, 44.5, while null is written as a
        // single 0 with no size.
        if (driverLocation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(driverLocation.size)
            driverLocation.forEach {
                dest.writeDouble(it)
            }
        }

        if (car == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Nested models write themselves into the same parcel right after the marker, so the
            // reader must call the matching creator at exactly this point.
            car.writeToParcel(dest, flags)
        }

        if (driver == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            driver.writeToParcel(dest, flags)
        }

        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }

        if (carType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            carType.writeToParcel(dest, flags)
        }

        if (userId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(userId)
        }

        if (orderId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(orderId)
        }

        // No marker here: writeString accepts null and readString returns it, so the null case
        // round-trips without an explicit flag.
        dest.writeString(comment)

        if (longitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(longitude)
        }

        if (latitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(latitude)
        }

        if (bearing == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(bearing)
        }

        // speed is a Float, so it is written with writeFloat and must be read with readFloat;
        // reading it as a double would consume the wrong number of bytes and misalign everything
        // after it.
        if (speed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(speed)
        }

        if (payment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            payment.writeToParcel(dest, flags)
        }

        if (promo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            promo.writeToParcel(dest, flags)
        }

        dest.writeString(country)

        if (orderShuttleDetailsResponseModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            orderShuttleDetailsResponseModel.writeToParcel(dest, flags)
        }

        if (preorderDetailsResponseModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            preorderDetailsResponseModel.writeToParcel(dest, flags)
        }

        // Elements are written without per-element markers, which matches the non-null element
        // type of tariffOptions.
        if (tariffOptions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tariffOptions.size)
            tariffOptions.forEach {
                it.writeToParcel(dest, flags)
            }
        }


        // The status is stored by its enum constant name rather than its ordinal, and the reader
        // rebuilds it with valueOf, which throws if the name is not a constant of OrderStatus.
        if (statusId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(statusId.name)
        }

        // currency uses the same unmarked writeString convention as comment and country.
        dest.writeString(currency)

        if (addresses == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(addresses.size)
            addresses.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        if (change == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            change.writeToParcel(dest, flags)
        }

        if (concludingOrder == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            concludingOrder.writeToParcel(dest, flags)
        }

        if (arrivedAtTimestampInSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(arrivedAtTimestampInSeconds)
        }


        // Unlike the other lists, elements here may themselves be null, so each element carries
        // its own marker; a list [X, null] is written as 1, 2, 1, "X", 0.
        if (actionTypes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(actionTypes.size)
            actionTypes.forEach {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeString(it.name)
                }
            }
        }

    }

    // Naming the companion CREATOR exposes it as the static CREATOR field that Android's
    // Parcelable machinery looks up to rebuild instances.
    companion object CREATOR : Parcelable.Creator<OrderResponseModel> {
        override fun createFromParcel(parcel: Parcel): OrderResponseModel {
            // The named arguments are evaluated in the order they are written at this call site,
            // so their listed order is what fixes the parcel read order and must stay identical to
            // writeToParcel; alphabetising or regrouping them would break decoding.
            return OrderResponseModel(
                driverLocation = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // The capacity is preset from the size just read, and exactly that many
                    // doubles are consumed.
                    val array = ArrayList<Double>(size)
                    repeat(size) {
                        array.add(parcel.readDouble())
                    }
                    array
                },
                car = if (parcel.readInt() == 0) {
                    null
                } else {
                    Car.CREATOR.createFromParcel(parcel)
                },
                driver = if (parcel.readInt() == 0) {
                    null
                } else {
                    OrderDriverResponseModel.CREATOR.createFromParcel(parcel)
                },
                user = if (parcel.readInt() == 0) {
                    null
                } else {
                    OrderUserResponseModel.CREATOR.createFromParcel(parcel)
                },
                carType = if (parcel.readInt() == 0) {
                    null
                } else {
                    OrderCarTypeResponseModel.CREATOR.createFromParcel(parcel)
                },
                userId = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                orderId = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                comment = parcel.readString(),
                longitude = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
                latitude = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
                bearing = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
                speed = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readFloat()
                },
                payment = if (parcel.readInt() == 0) {
                    null
                } else {
                    // This uses parcelize's parcelableCreator lookup instead of a CREATOR
                    // reference, but it still has to consume exactly what payment.writeToParcel
                    // wrote.
                    parcelableCreator<OrderPaymentResponseModel>().createFromParcel(parcel)
                },
                promo = if (parcel.readInt() == 0) {
                    null
                } else {
                    OrderPromoResponseModel.CREATOR.createFromParcel(parcel)
                },
                country = parcel.readString(),

                orderShuttleDetailsResponseModel = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The shuttle and preorder fields share the ShuttleDetailsResponseModel type,
                    // so both read through the same creator, in the order they were written.
                    parcelableCreator<ShuttleDetailsResponseModel>().createFromParcel(parcel)
                },
                preorderDetailsResponseModel = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcelableCreator<ShuttleDetailsResponseModel>().createFromParcel(parcel)
                },
                tariffOptions = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<TariffOption>(size)
                    // The creator is looked up once and reused for every element instead of being
                    // resolved on each iteration.
                    val tariffOptionCreator = parcelableCreator<TariffOption>()
                    repeat(size) {
                        list.add(tariffOptionCreator.createFromParcel(parcel))
                    }
                    list
                },
                statusId = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The non-null assertion relies on the writer emitting a name whenever the
                    // marker is 1; a null string here throws a NullPointerException instead of
                    // producing a null status.
                    OrderStatus.valueOf(parcel.readString()!!)
                },
                currency = parcel.readString(),
                addresses = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<OrderAddressResponseModel>(size)
                    repeat(size) {
                        list.add(OrderAddressResponseModel.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                change = if (parcel.readInt() == 0) {
                    null
                } else {
                    ChangeModel.CREATOR.createFromParcel(parcel)
                },
                concludingOrder = if (parcel.readInt() == 0) {
                    null
                } else {
                    // ConcludingOrderModel is rebuilt by calling createFromParcel on the type
                    // itself, matching how concludingOrder.writeToParcel was called on the writing
                    // side.
                    ConcludingOrderModel.createFromParcel(parcel)
                },
                arrivedAtTimestampInSeconds = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The arrival time was written as a long, so it is read back with readLong to
                    // keep the same width.
                    parcel.readLong()
                },
                actionTypes = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<OrderActionType?>(size)
                    repeat(size) {
                        list.add(
                            if (parcel.readInt() == 0) {
                                null
                            } else {
                                OrderActionType.valueOf(parcel.readString()!!)
                            }
                        )
                    }
                    list
                },
            )
        }

        /**
         * Supplies an array of the requested length filled with nulls, which the framework
         * populates when it unparcels arrays of orders.
         */
        override fun newArray(size: Int): Array<OrderResponseModel?> {
            return arrayOfNulls(size)
        }

    }
}
