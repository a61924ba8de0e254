package in.welratro.tracker.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One change to a student's trip, sent as the trip_event of the edit-trip request.
 * authorizedPersonType is 0 mother, 1 father, 2 other person, 3 self, 4 absent. With
 * sendNotification the request only notifies the parent and marks nothing.
 */
public class RequestTripEvent {

    @SerializedName("student_id")
    private String studentId;

    @SerializedName("authorized_person_name")
    private String authorizedPersonName;

    @SerializedName("authorized_person_id")
    private String authorizedPersonId;

    @SerializedName("authorized_person_type")
    private int authorizedPersonType;

    @SerializedName("send_notification")
    private boolean sendNotification;

    @SerializedName("current_location")
    private Map<String, Object> currentLocation;

    public RequestTripEvent(String studentId, String authorizedPersonName, String authorizedPersonId,
                            int authorizedPersonType, boolean sendNotification) {
        this.studentId = studentId;
        this.authorizedPersonName = authorizedPersonName;
        this.authorizedPersonId = authorizedPersonId;
        this.authorizedPersonType = authorizedPersonType;
        this.sendNotification = sendNotification;
    }

    public int getAuthorizedPersonType() {
        return authorizedPersonType;
    }

    public boolean isSendNotification() {
        return sendNotification;
    }

    public void setCurrentLocation(Map<String, Object> currentLocation) {
        this.currentLocation = currentLocation;
    }
}
