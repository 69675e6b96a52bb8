package welratec.trakzee.remote;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of doLogin: the envelope plus the force-update/block dialog texts and the user's language.
 */
public class ApiResponseLogin<T> extends ApiResponse<T> {

    @SerializedName("title")
    private String title;

    @SerializedName("update_btn_text")
    private String updateBtnText;

    @SerializedName("exit_btn_text")
    private String exitBtnText;

    @SerializedName("lng_code")
    private String lngCode;

    public String getTitle() {
        return title;
    }

    public String getUpdateBtnText() {
        return updateBtnText;
    }

    public String getExitBtnText() {
        return exitBtnText;
    }

    public String getLngCode() {
        return lngCode;
    }
}
