/*
 * Declares Retrofit endpoints for signing in, which returns a user summary inside a common
 * response wrapper, and for updating the user's device record.
 */
package in.welratro.tracker.service;

import okhttp3.RequestBody;

import in.welratro.tracker.model.CabTripResponse;
import in.welratro.tracker.model.CommonResponse;
import in.welratro.tracker.model.UserSummary;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserService {

    @POST("/hp-user/auth/signin")
    Call<CommonResponse<UserSummary>> login(@Body RequestBody login_info);

    @POST("/hp-user/user/update_user_device")
    Call<CabTripResponse> updateFireBaseToken(@Body RequestBody devices);
}
