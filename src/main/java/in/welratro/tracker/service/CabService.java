package in.welratro.tracker.service;

import g.i0;

import in.welratro.tracker.model.CabTripResponse;

import j.d_2;
import j.h0.a_2;
import j.h0.f_2;
import j.h0.o;
import j.h0.t;

/**
 * Cab and trip calls. Every one replies with the same CabTripResponse type, whatever the endpoint.
 */
public interface CabService {

    @f_2("/cab/get_user_cabs")
    d_2<CabTripResponse> getUserCabs(
            @t("user_id") String user_id,
            @t("school_id") String school_id);

    @o("/cab/transport/update_location")
    d_2<CabTripResponse> updateLocation(@a_2 i0 locationData);

    @o("/cab/transport/edit_student_trip")
    d_2<CabTripResponse> editStudentTrip(@a_2 i0 student_trip_data);

    @f_2("/cab/transport/cab_address_list")
    d_2<CabTripResponse> getAddressList(
            @t("cab_id") String cab_id,
            @t("school_id") String school_id);

    @f_2("/cab/transport/get_students_details")
    d_2<CabTripResponse> getStudentsDetails(
            @t("cab_id") String cab_id,
            @t("school_id") String school_id,
            @t("address_filter") String address_filter);

    @o("/cab/transport/start_trip")
    d_2<CabTripResponse> startTrip(@a_2 i0 trip_data_upload);

    @o("/cab/transport/end_trip")
    d_2<CabTripResponse> endTrip(@a_2 i0 trip_end_data_upload);

    @o("/cab/transport/mark_students_trip")
    d_2<CabTripResponse> markStudentsTrip(@a_2 i0 studentPermission);
}
