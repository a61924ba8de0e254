/*
 * Declares the Retrofit endpoints for cab trips. The GET calls fetch a user's cabs, a cab's
 * address list and student details. The POST calls send location updates, trip start and end, and
 * student trip edits and marks. Every call returns a Call of CabTripResponse, and each POST body
 * is a prebuilt RequestBody whose content the caller shapes.
 */
package in.welratro.tracker.service;

import okhttp3.RequestBody;

import in.welratro.tracker.model.CabTripResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CabService {

    @GET("/cab/get_user_cabs")
    Call<CabTripResponse> getUserCabs(
            @Query("user_id") String user_id,
            @Query("school_id") String school_id);

    /**
     * The paths start with a slash, so Retrofit resolves them from the host root and drops any
     * path part of the base URL.
     */
    @POST("/cab/transport/update_location")
    Call<CabTripResponse> updateLocation(@Body RequestBody locationData);

    @POST("/cab/transport/edit_student_trip")
    Call<CabTripResponse> editStudentTrip(@Body RequestBody student_trip_data);

    @GET("/cab/transport/cab_address_list")
    Call<CabTripResponse> getAddressList(
            @Query("cab_id") String cab_id,
            @Query("school_id") String school_id);

    @GET("/cab/transport/get_students_details")
    Call<CabTripResponse> getStudentsDetails(
            @Query("cab_id") String cab_id,
            @Query("school_id") String school_id,
            @Query("address_filter") String address_filter);

    @POST("/cab/transport/start_trip")
    Call<CabTripResponse> startTrip(@Body RequestBody trip_data_upload);

    @POST("/cab/transport/end_trip")
    Call<CabTripResponse> endTrip(@Body RequestBody trip_end_data_upload);

    @POST("/cab/transport/mark_students_trip")
    Call<CabTripResponse> markStudentsTrip(@Body RequestBody studentPermission);
}
