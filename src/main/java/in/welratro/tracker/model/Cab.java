package in.welratro.tracker.model;

import com.google.gson.annotations.SerializedName;

import in.welratro.tracker.utils.GsonBuilderEntity;

import org.joda.time.DateTime;

import java.util.List;

/**
 * A cab and, once a trip runs, that trip. tripType 0 is a pickup trip and 1 a drop trip. The
 * running trip is cached in preferences as JSON (see toJson).
 */
public class Cab {

    @SerializedName("cab_id")
    private String cabId;

    @SerializedName("cab_name")
    private String cabName;

    @SerializedName("trip_type")
    private int tripType;

    @SerializedName("pickup_points")
    private List<AddressModel> pickupPoints;

    @SerializedName("drop_points")
    private List<AddressModel> dropPoints;

    /**
     * Read and written through DateTimeAdapter, so only the Gson of GsonBuilderEntity handles it.
     */
    @SerializedName("start_time")
    private DateTime startTime;

    /**
     * True when the trip was started from the address screen, false from the child list.
     */
    @SerializedName("is_by_address")
    private boolean isByAddress;

    /**
     * Used by Gson.
     */
    public Cab() {
    }

    public Cab(String cabId, String cabName, int tripType, List<AddressModel> pickupPoints,
               List<AddressModel> dropPoints) {
        this.cabId = cabId;
        this.cabName = cabName;
        this.tripType = tripType;
        this.pickupPoints = pickupPoints;
        this.dropPoints = dropPoints;
    }

    public String getCabId() {
        return cabId;
    }

    public String getCabName() {
        return cabName;
    }

    public int getTripType() {
        return tripType;
    }

    public void setTripType(int tripType) {
        this.tripType = tripType;
    }

    public List<AddressModel> getPickupPoints() {
        return pickupPoints;
    }

    public List<AddressModel> getDropPoints() {
        return dropPoints;
    }

    public DateTime getStartTime() {
        return startTime;
    }

    public boolean isByAddress() {
        return isByAddress;
    }

    public void setByAddress(boolean byAddress) {
        isByAddress = byAddress;
    }

    public String toJson() {
        return GsonBuilderEntity.getJsonBuilder().toJson(this);
    }
}
