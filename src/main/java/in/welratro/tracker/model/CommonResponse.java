package in.welratro.tracker.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Generic server reply whose payload is in model. The error part is never read from or written to
 * JSON; repositories set it when the call fails.
 */
public class CommonResponse<T> {

    @SerializedName("status_message")
    private String statusMessage;

    @SerializedName("field_error_message_map")
    private HashMap<String, String> fieldErrorMessageMap;

    @SerializedName("model")
    private T model;

    @SerializedName("token")
    private String token;

    private transient BaseErrorResponse baseErrorResponse;

    public T getModel() {
        return model;
    }

    public String getToken() {
        return token;
    }

    public BaseErrorResponse getBaseErrorResponse() {
        return baseErrorResponse;
    }

    public void setBaseErrorResponse(BaseErrorResponse baseErrorResponse) {
        this.baseErrorResponse = baseErrorResponse;
    }
}
