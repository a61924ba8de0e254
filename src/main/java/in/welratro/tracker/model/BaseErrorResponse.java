package in.welratro.tracker.model;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import in.welratro.tracker.utils.GsonBuilderEntity;

import okhttp3.ResponseBody;

import retrofit2.Response;

import java.io.IOException;
import java.util.HashMap;

/**
 * Why a call failed: either a throwable (network or conversion failure) or the HTTP status of a
 * non-2xx reply, with the field errors of its body when there are any.
 */
public class BaseErrorResponse {

    private static final String TAG = BaseErrorResponse.class.getSimpleName();

    @SerializedName("status")
    private int status;

    @SerializedName("field_error_message_map")
    private HashMap<String, String> fieldErrorMessageMap;

    private transient Throwable throwable;

    public BaseErrorResponse() {
    }

    public BaseErrorResponse(Throwable throwable) {
        this.throwable = throwable;
    }

    /**
     * The status is always the HTTP code. A body that is not JSON of this shape is ignored, so
     * the result then carries the status only.
     */
    public static BaseErrorResponse getBaseErrorResponse(Response<?> response) {
        BaseErrorResponse baseErrorResponse = null;
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                baseErrorResponse = GsonBuilderEntity.fromJson(errorBody.string(), BaseErrorResponse.class);
            } catch (IOException | JsonParseException e) {
                Log.d(TAG, "Unreadable error body");
            }
        }
        if (baseErrorResponse == null) {
            baseErrorResponse = new BaseErrorResponse();
        }
        baseErrorResponse.status = response.code();
        return baseErrorResponse;
    }

    public int getStatus() {
        return status;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
