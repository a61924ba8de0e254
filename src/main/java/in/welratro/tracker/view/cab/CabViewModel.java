/*
 * Turns screen-level arguments into the request maps that CabRepository serializes, then hands
 * each one to the repository singleton and returns its LiveData. Every request gets the current
 * school id from AppUtil at call time. The class keeps no state of its own, so each call builds a
 * fresh map.
 */
package in.welratro.tracker.view.cab;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import in.welratro.tracker.model.Cab;
import in.welratro.tracker.model.CabTripResponse;
import in.welratro.tracker.model.RequestTripEvent;
import in.welratro.tracker.utils.AppUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CabViewModel extends ViewModel {

    /**
     * Builds a three-key map: school id, cab id, and the trip event object, which Gson serializes
     * as a nested object.
     */
    private Map<String, Object> getEditStudentTripRequest(String cabId,
                                                          RequestTripEvent request_trip_event) {
        Map<String, Object> editTripRequest = new HashMap<>();
        editTripRequest.put("selected_school_id", AppUtil.getSchoolId());
        editTripRequest.put("cab_id", cabId);
        editTripRequest.put("trip_event", request_trip_event);
        return editTripRequest;
    }


    /**
     * Every call generates a new random UUID under "identifier", so two calls with the same
     * arguments still send different identifiers. The location goes in as a nested map built by
     * getLocationMap.
     */
    private Map<String, Object> getMarkStudentsTripRequest(String cabId, Double latitude, Double longitude, List<String> studentIds) {
        Map<String, Object> cabTripRequest = new HashMap<>();
        cabTripRequest.put("selected_school_id", AppUtil.getSchoolId());
        cabTripRequest.put("cab_id", cabId);
        cabTripRequest.put("student_ids", studentIds);
        cabTripRequest.put("current_location", getLocationMap(latitude, longitude));
        cabTripRequest.put("identifier", UUID.randomUUID().toString());
        return cabTripRequest;
    }

    /**
     * Reads the cab id and trip type from the Cab object and adds the is_by_address flag next to
     * the shared location and identifier fields.
     */
    private Map<String, Object> getStartTripRequest(Cab cab, Double latitude, Double longitude, boolean is_by_address) {
        Map<String, Object> cabTripRequest = new HashMap<>();
        cabTripRequest.put("selected_school_id", AppUtil.getSchoolId());
        cabTripRequest.put("cab_id", cab.getCabId());
        cabTripRequest.put("trip_type", cab.getTripType());
        cabTripRequest.put("current_location", getLocationMap(latitude, longitude));
        cabTripRequest.put("identifier", UUID.randomUUID().toString());
        cabTripRequest.put("is_by_address", is_by_address);
        return cabTripRequest;
    }


    public LiveData<CabTripResponse> editStudentTrip(
            String cabId, RequestTripEvent request_trip_event) {
        return CabRepository.getInstance().editStudentTrip(
                getEditStudentTripRequest(cabId, request_trip_event));
    }

    /**
     * Reuses the mark-students builder with a null student list, so the end-trip map has the same
     * keys as a mark request, with student_ids mapped to null.
     */
    public LiveData<CabTripResponse> endTrip(String cabId, Double latitude, Double longitude) {
        return CabRepository.getInstance().endTrip(
                getMarkStudentsTripRequest(cabId, latitude, longitude, null));
    }

    public LiveData<CabTripResponse> getAddressList(String cabId) {
        return CabRepository.getInstance().getAddressList(cabId, AppUtil.getSchoolId());
    }

    /**
     * For example, latitude 12.5 and longitude 77.25 give the map latitude→12.5, longitude→77.25,
     * which is sent as a nested JSON object under "current_location".
     */
    public Map<String, Object> getLocationMap(Double latitude, Double longitude) {
        Map<String, Object> locationMap = new HashMap<>();
        locationMap.put("latitude", latitude);
        locationMap.put("longitude", longitude);
        return locationMap;
    }

    /**
     * Adds the school id from AppUtil and passes the filter through unchanged.
     */
    public LiveData<CabTripResponse> getStudentsDetails(String cabId, String addressFilter) {
        return CabRepository.getInstance().getStudentsDetails(cabId, AppUtil.getSchoolId(), addressFilter);
    }

    public LiveData<CabTripResponse> markStudentsTrip(String cabId, Double latitude, Double longitude,
                                                      List<String> studentIds) {
        return CabRepository.getInstance().markStudentsTrip(
                getMarkStudentsTripRequest(cabId, latitude, longitude, studentIds));
    }

    public LiveData<CabTripResponse> startTrip(Cab cab, Double latitude, Double longitude,
                                               boolean is_by_address) {
        return CabRepository.getInstance().startTrip(
                getStartTripRequest(cab, latitude, longitude, is_by_address));
    }
}
