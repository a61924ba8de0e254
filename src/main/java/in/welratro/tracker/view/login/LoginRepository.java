/*
 * Sends login and push-token requests through Retrofit and hands back the results asynchronously.
 * A single lazily created instance holds two UserService clients. Login goes through the one from
 * getRestClientWithoutHeader, and the token update goes through the one from getRestClient. login
 * turns every outcome into a CommonResponse inside a fresh LiveData, so callers only need to check
 * its error field. updateFireBaseToken records success in preferences and only logs failure.
 */
package in.welratro.tracker.view.login;

import androidx.lifecycle.MutableLiveData;

import android.util.Log;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;

import in.welratro.tracker.model.BaseErrorResponse;
import in.welratro.tracker.model.CabTripResponse;
import in.welratro.tracker.model.CommonResponse;
import in.welratro.tracker.model.UserSummary;
import in.welratro.tracker.pref.PreferenceService;
import in.welratro.tracker.service.BaseService;
import in.welratro.tracker.service.UserService;
import in.welratro.tracker.utils.AppConstants;
import in.welratro.tracker.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class LoginRepository extends BaseService {
    public static LoginRepository loginRepository;
    public UserService userService = getRestClient().create(UserService.class);
    public UserService userServiceWithoutHeader = getRestClientWithoutHeader().create(UserService.class);


    private LoginRepository() {
    }

    /**
     * Builds the body with the token under push_token and the delete flag under is_deleted.
     */
    private Map<String, Object> getFirebaseTokenRequest(String fireBaseToken, boolean delete) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("push_token", fireBaseToken);
        map.put("is_deleted", delete);
        return map;
    }

    /**
     * Synchronized so two threads cannot each create an instance on first use.
     */
    public static synchronized LoginRepository getInstance() {
        if (loginRepository == null)
            loginRepository = new LoginRepository();
        return loginRepository;
    }

    public LiveData<CommonResponse<UserSummary>> login(Map<String, Object> data) {
        // Each call gets its own LiveData, so observers of one login attempt never see another
        // attempt's result.
        MutableLiveData<CommonResponse<UserSummary>> commonResponseMutableLiveData = new MutableLiveData<>();
        Call<CommonResponse<UserSummary>> call = userServiceWithoutHeader.login(AppUtil.getRequestBody(new Gson().toJson(data), AppConstants.MediaType_APPLICATION_JSON));
        call.enqueue(new Callback<CommonResponse<UserSummary>>() {
            @Override
            public void onResponse(Call<CommonResponse<UserSummary>> call, Response<CommonResponse<UserSummary>> response) {
                CommonResponse<UserSummary> listCommonResponse;
                // A successful status passes the body through unchanged; any other status becomes
                // an empty response carrying only the error parsed from it.
                if (response.isSuccessful()) {
                    listCommonResponse = response.body();
                } else {
                    listCommonResponse = new CommonResponse<>();
                    listCommonResponse.setBaseErrorResponse(BaseErrorResponse.getBaseErrorResponse(response));
                }
                // setValue works here because Retrofit on Android delivers callbacks on the main
                // thread.
                commonResponseMutableLiveData.setValue(listCommonResponse);
            }

            @Override
            public void onFailure(Call<CommonResponse<UserSummary>> call, Throwable t) {
                CommonResponse<UserSummary> listCommonResponse = new CommonResponse<>();
                // Network or conversion failures wrap the throwable, which LoginActivity routes to
                // onFailureHandle.
                listCommonResponse.setBaseErrorResponse(new BaseErrorResponse(t));
                commonResponseMutableLiveData.setValue(listCommonResponse);
            }
        });
        return commonResponseMutableLiveData;
    }

    public void updateFireBaseToken(String token, boolean delete) {
        userService.updateFireBaseToken(AppUtil.getRequestBody(new Gson().toJson(getFirebaseTokenRequest(token, delete)), AppConstants.MediaType_APPLICATION_JSON)).enqueue(new Callback<CabTripResponse>() {
            @Override
            public void onResponse(Call<CabTripResponse> call, Response<CabTripResponse> response) {
                if (response.isSuccessful()) {
                    Log.d("FCM TOKEN", delete ? "Deleted" : "Save on server");
                    // Marks the token as stored; LoginActivity resets this flag to false on each
                    // login. A failed call leaves the flag unchanged.
                    PreferenceService.getInstance().setBoolean("PF_FCM_Check", true);
                }
            }

            @Override
            public void onFailure(Call<CabTripResponse> call, Throwable t) {
                Log.d("FCM TOKEN", "onFailure");
            }
        });
    }
}
