/*
 * Holds the image link; it stays "" when the answer has no link key, so an empty string means no
 * image came back.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

/** A camera's answer to a snapshot request: the link of the taken image. */
public class SnapShotResponse {

    @SerializedName("link")
    private String link = "";

    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
}
