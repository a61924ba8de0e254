package in.welratro.tracker.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

/**
 * Reply of the cab and trip calls. Each call fills only the parts it is about, so the others stay
 * null. The error part is never read from or written to JSON; repositories set it when the call
 * fails.
 */
public class CabTripResponse {

    @SerializedName("status_message")
    private String statusMessage;

    @SerializedName("field_error_message_map")
    private HashMap<String, String> fieldErrorMessageMap;

    @SerializedName("data")
    private List<Cab> data;

    @SerializedName("cab_trip")
    private Cab cabTrip;

    @SerializedName("address_model_list")
    private List<AddressModel> addressModelList;

    @SerializedName("students_trip_details")
    private List<Student> studentsTripDetails;

    private transient BaseErrorResponse baseErrorResponse;

    public String getStatusMessage() {
        return statusMessage;
    }

    public HashMap<String, String> getFieldErrorMessageMap() {
        return fieldErrorMessageMap;
    }

    public List<Cab> getData() {
        return data;
    }

    public Cab getCabTrip() {
        return cabTrip;
    }

    public List<AddressModel> getAddressModelList() {
        return addressModelList;
    }

    public List<Student> getStudentsTripDetails() {
        return studentsTripDetails;
    }

    public BaseErrorResponse getBaseErrorResponse() {
        return baseErrorResponse;
    }

    public void setBaseErrorResponse(BaseErrorResponse baseErrorResponse) {
        this.baseErrorResponse = baseErrorResponse;
    }
}
