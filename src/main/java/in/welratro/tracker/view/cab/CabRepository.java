/*
 * Wraps the cab REST endpoints so each call runs asynchronously and its outcome reaches the caller
 * through a LiveData. A single shared instance holds the Retrofit-created CabService. Most methods
 * serialize a request map to JSON with Gson, enqueue the call and return a MutableLiveData
 * straight away. That LiveData later receives exactly one CabTripResponse, either the server body
 * or an empty response carrying a BaseErrorResponse, so observers check the error field rather
 * than handling separate failure paths. updateLocation is the exception: it returns nothing and
 * only logs the outcome.
 */
package in.welratro.tracker.view.cab;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import in.welratro.tracker.model.BaseErrorResponse;
import in.welratro.tracker.model.CabTripResponse;
import in.welratro.tracker.service.BaseService;
import in.welratro.tracker.service.CabService;
import in.welratro.tracker.utils.AppConstants;
import in.welratro.tracker.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Map;

public class CabRepository extends BaseService {
    /**
     * Holds the lazily created shared instance; it stays null until the first getInstance call.
     */
    public static CabRepository cabRepository;

    /**
     * Built once in the constructor, so every request from the shared instance goes through the
     * same REST client from BaseService.
     */
    public CabService cabService;

    /**
     * Private so that instances come only from getInstance; it builds the service proxy from the
     * CabService interface.
     */
    private CabRepository() {
        cabService = getRestClient().create(CabService.class);
    }

    /**
     * Synchronized so that two threads calling this at the same moment cannot both see null and
     * create two repositories with separate service proxies.
     */
    public synchronized static CabRepository getInstance() {
        if (cabRepository == null) {
            cabRepository = new CabRepository();
        }
        return cabRepository;
    }


    /**
     * Returns an empty LiveData at once; its value arrives only when the enqueued call completes,
     * so callers must observe it rather than read it directly.
     */
    public LiveData<CabTripResponse> editStudentTrip(Map<String, Object> cabTripRequest) {
        final MutableLiveData<CabTripResponse> data = new MutableLiveData<>();
        // The map is turned into a JSON string and wrapped as a request body with the
        // application/json media type constant before the call is queued.
        cabService.editStudentTrip(AppUtil.getRequestBody(new Gson().toJson(cabTripRequest), AppConstants.MediaType_APPLICATION_JSON))
                .enqueue(new Callback<CabTripResponse>() {
                    @Override
                    public void onFailure(Call<CabTripResponse> call, Throwable t) {
                        // A network or conversion failure is still delivered as a CabTripResponse,
                        // with the Throwable wrapped in its error field.
                        CabTripResponse cabTripResponse = new CabTripResponse();
                        cabTripResponse.setBaseErrorResponse(new BaseErrorResponse(t));
                        data.postValue(cabTripResponse);
                    }

                    @Override
                    public void onResponse(Call<CabTripResponse> call, Response<CabTripResponse> response) {
                        // Starts as an empty placeholder so that a non-2xx reply has an object to
                        // carry the parsed error; on a 2xx reply it is replaced by the
                        // deserialized body.
                        CabTripResponse cabTripResponse = new CabTripResponse();
                        if (response.isSuccessful()) {
                            cabTripResponse = response.body();
                        } else {
                            cabTripResponse.setBaseErrorResponse(BaseErrorResponse.getBaseErrorResponse(response));
                        }
                        // postValue can be called from any thread and hands the value to observers
                        // on the main thread.
                        data.postValue(cabTripResponse);
                    }
                });
        return data;
    }

    /**
     * Same request and result pattern as editStudentTrip, sent to the end-trip endpoint.
     */
    public LiveData<CabTripResponse> endTrip(Map<String, Object> cabTripRequest) {
        final MutableLiveData<CabTripResponse> data = new MutableLiveData<>();
        cabService.endTrip(AppUtil.getRequestBody(new Gson().toJson(cabTripRequest), AppConstants.MediaType_APPLICATION_JSON))
                .enqueue(new Callback<CabTripResponse>() {
                    @Override
                    public void onFailure(Call<CabTripResponse> call, Throwable t) {
                        CabTripResponse cabTripResponse = new CabTripResponse();
                        cabTripResponse.setBaseErrorResponse(new BaseErrorResponse(t));
                        data.postValue(cabTripResponse);
                    }

                    @Override
                    public void onResponse(Call<CabTripResponse> call, Response<CabTripResponse> response) {
                        CabTripResponse cabTripResponse = new CabTripResponse();
                        if (response.isSuccessful()) {
                            cabTripResponse = response.body();
                        } else {
                            cabTripResponse.setBaseErrorResponse(BaseErrorResponse.getBaseErrorResponse(response));
                        }
                        data.postValue(cabTripResponse);
                    }
                });
        return data;
    }


    /**
     * Sends no JSON body; the cab and school ids go to the service method as plain arguments, and
     * the result is delivered like the other calls.
     */
    public LiveData<CabTripResponse> getAddressList(String cabId, String schoolId) {
        final MutableLiveData<CabTripResponse> data = new MutableLiveData<>();
        cabService.getAddressList(cabId, schoolId)
                .enqueue(new Callback<CabTripResponse>() {
                    @Override
                    public void onFailure(Call<CabTripResponse> call, Throwable t) {
                        CabTripResponse cabTripResponse = new CabTripResponse();
                        cabTripResponse.setBaseErrorResponse(new BaseErrorResponse(t));
                        data.postValue(cabTripResponse);
                    }

                    @Override
                    public void onResponse(Call<CabTripResponse> call, Response<CabTripResponse> response) {
                        CabTripResponse cabTripResponse = new CabTripResponse();
                        if (response.isSuccessful()) {
                            cabTripResponse = response.body();
                        } else {
                            cabTripResponse.setBaseErrorResponse(BaseErrorResponse.getBaseErrorResponse(response));
                        }
                        data.postValue(cabTripResponse);
                    }
                });
        return data;
    }

    /**
     * addressFilter is passed through unchanged to the service call.
     */
    public LiveData<CabTripResponse> getStudentsDetails(String cabId, String schoolId, String addressFilter) {
        // Same asynchronous pattern as getAddressList, with the extra filter argument.
        final MutableLiveData<CabTripResponse> data = new MutableLiveData<>();
        cabService.getStudentsDetails(cabId, schoolId, addressFilter)
                .enqueue(new Callback<CabTripResponse>() {
                    @Override
                    public void onFailure(Call<CabTripResponse> call, Throwable t) {
                        CabTripResponse cabTripResponse = new CabTripResponse();
                        cabTripResponse.setBaseErrorResponse(new BaseErrorResponse(t));
                        data.postValue(cabTripResponse);
                    }

                    @Override
                    public void onResponse(Call<CabTripResponse> call, Response<CabTripResponse> response) {
                        CabTripResponse cabTripResponse = new CabTripResponse();
                        if (response.isSuccessful()) {
                            cabTripResponse = response.body();
                        } else {
                            cabTripResponse.setBaseErrorResponse(BaseErrorResponse.getBaseErrorResponse(response));
                        }
                        data.postValue(cabTripResponse);
                    }
                });
        return data;
    }

    /**
     * Same JSON-body pattern as editStudentTrip, sent to the mark-students endpoint.
     */
    public LiveData<CabTripResponse> markStudentsTrip(Map<String, Object> cabTripRequest) {
        final MutableLiveData<CabTripResponse> data = new MutableLiveData<>();
        cabService.markStudentsTrip(AppUtil.getRequestBody(new Gson().toJson(cabTripRequest), AppConstants.MediaType_APPLICATION_JSON))
                .enqueue(new Callback<CabTripResponse>() {
                    @Override
                    public void onFailure(Call<CabTripResponse> call, Throwable t) {
                        CabTripResponse cabTripResponse = new CabTripResponse();
                        cabTripResponse.setBaseErrorResponse(new BaseErrorResponse(t));
                        data.postValue(cabTripResponse);
                    }

                    @Override
                    public void onResponse(Call<CabTripResponse> call, Response<CabTripResponse> response) {
                        CabTripResponse cabTripResponse = new CabTripResponse();
                        if (response.isSuccessful()) {
                            cabTripResponse = response.body();
                        } else {
                            cabTripResponse.setBaseErrorResponse(BaseErrorResponse.getBaseErrorResponse(response));
                        }
                        data.postValue(cabTripResponse);
                    }
                });
        return data;
    }

    /**
     * Same JSON-body pattern as editStudentTrip, sent to the start-trip endpoint.
     */
    public LiveData<CabTripResponse> startTrip(Map<String, Object> cabTripRequest) {
        final MutableLiveData<CabTripResponse> data = new MutableLiveData<>();
        cabService.startTrip(AppUtil.getRequestBody(new Gson().toJson(cabTripRequest), AppConstants.MediaType_APPLICATION_JSON))
                .enqueue(new Callback<CabTripResponse>() {
                    @Override
                    public void onFailure(Call<CabTripResponse> call, Throwable t) {
                        CabTripResponse cabTripResponse = new CabTripResponse();
                        cabTripResponse.setBaseErrorResponse(new BaseErrorResponse(t));
                        data.postValue(cabTripResponse);
                    }

                    @Override
                    public void onResponse(Call<CabTripResponse> call, Response<CabTripResponse> response) {
                        CabTripResponse cabTripResponse = new CabTripResponse();
                        if (response.isSuccessful()) {
                            cabTripResponse = response.body();
                        } else {
                            cabTripResponse.setBaseErrorResponse(BaseErrorResponse.getBaseErrorResponse(response));
                        }
                        data.postValue(cabTripResponse);
                    }
                });
        return data;
    }

    /**
     * Fire-and-forget: nothing is returned, so callers cannot learn whether the location update
     * succeeded.
     */
    public void updateLocation(Map<String, Object> cabTripRequest) {
        cabService.updateLocation(AppUtil.getRequestBody(new Gson().toJson(cabTripRequest), AppConstants.MediaType_APPLICATION_JSON))
                .enqueue(new Callback<CabTripResponse>() {
                    @Override
                    public void onFailure(Call<CabTripResponse> call, Throwable t) {
                        // A transport failure is only logged under the "Location" tag and is not
                        // retried.
                        Log.i("Location", "Exception Occur. !!");
                    }

                    @Override
                    public void onResponse(Call<CabTripResponse> call, Response<CabTripResponse> response) {
                        // Separates 2xx replies from other HTTP statuses, but both outcomes only
                        // produce a log line.
                        if (response.isSuccessful()) {
                            Log.i("Location", "Updated...!!");
                        } else {
                            Log.i("Location", "Failed...!!");
                        }
                    }
                });
    }
}
