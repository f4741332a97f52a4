/*
 * Holds a driver's position report decoded by kotlinx.serialization, with the vehicle type decoded
 * through CarTypeSerializer, and converts it to a PartnerDomainModel through toPartnerInfo. equals
 * and hashCode both compare all five fields, including the location list by its values.
 * writeToParcel and CREATOR form a pair that must write and read the same fields in the same
 * order. Each nullable value except driverId has an int flag ahead of it.
 */
package app.order.model

import android.os.Parcel
import android.os.Parcelable
import app.model5.CarType
import app.model5.CarTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import order.model.PartnerDomainModel

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.order.PartnerResponseModel")
class DriverDto(

    @SerialName("typeId")
    @Serializable(with = CarTypeSerializer::class)
    val carType: CarType? = null,

    @SerialName("speed")
    val speed: Double? = null,

    @SerialName("location")
    val location: List<Double>? = null,

    @SerialName("user")
    val driverId: String? = null,

    @SerialName("direction")
    val direction: Double? = null,

    ) : Parcelable {

    // location holds the second coordinate first, so index 1 goes before index 0
    fun toPartnerInfo(): PartnerDomainModel {
        // Missing values become 0.0 or an empty id, and any index the list lacks becomes 0.0. For
        // example, a location of [44.5] gives lng 44.5 and lat 0.0.
        return PartnerDomainModel(
            carType = carType,
            speed = speed ?: 0.0,
            lat = location?.getOrNull(1) ?: 0.0,
            lng = location?.getOrNull(0) ?: 0.0,
            driverId = driverId ?: "",
            direction = direction ?: 0.0
        )
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DriverDto) return false

        if (carType != other.carType) return false
        if (speed != other.speed) return false
        if (location != other.location) return false
        if (driverId != other.driverId) return false
        if (direction != other.direction) return false

        return true
    }

    /**
     * Uses the same five fields as equals, in a fixed order, so equal objects get equal hashes;
     * each null field adds 0.
     */
    override fun hashCode(): Int {
        var result = carType?.hashCode() ?: 0
        result = 31 * result + (speed?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (driverId?.hashCode() ?: 0)
        result = 31 * result + (direction?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PartnerResponseModel(carType=$carType, speed=$speed, location=$location, driverId=$driverId" +
            ", direction=$direction)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (carType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum is stored by its name and restored with CarType.valueOf, so renaming a
            // constant stops parcels written under the old name from being read.
            dest.writeString(carType.name)
        }
        if (speed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(speed)
        }
        if (location == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The list length goes ahead of the values so the reader knows how many doubles to
            // take; for example, [44.5, 40.1] writes 1, 2, 44.5, 40.1.
            dest.writeInt(location.size)
            for (item in location) {
                dest.writeDouble(item)
            }
        }
        // There is no presence flag here because writeString accepts null and readString returns
        // it.
        dest.writeString(driverId)
        if (direction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(direction)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DriverDto> = object : Parcelable.Creator<DriverDto> {
            override fun createFromParcel(parcel: Parcel): DriverDto {
                return DriverDto(
                    if (parcel.readInt() == 0) null else CarType.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                        ArrayList<Double>(size).apply {
                            repeat(size) { _ -> add(parcel.readDouble()) }
                        }
                    },
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                )
            }

            override fun newArray(size: Int): Array<DriverDto?> = arrayOfNulls(size)
        }
    }
}
