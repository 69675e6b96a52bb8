package welratec.trakzee.remote;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every mobileservice reply: a status word, a message and the typed payload.
 */
public class ApiResponse<T> {

    @SerializedName("result")
    private String result;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private T data;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return ApiConstant.SUCCESS.equals(result);
    }
}
