/*
 * One column entry of a report layout. Gson loads the private fields directly and does not use the
 * accessors. Kotlin callers see getShowable and getPrintable as the properties showable and
 * printable.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One column of a customized report: its key name, order and whether it is shown and printed.
 * Written in Java so callers can use both getName() and the property form.
 */
public class Header implements Serializable {

    @SerializedName("name")
    private String name = "";

    @SerializedName("caption")
    private String caption = "";

    @SerializedName("sequence")
    private int sequence;

    /**
     * showable and printable start true, so a column whose JSON lacks these keys stays shown and
     * printed. sequence and screenId start at 0.
     */
    @SerializedName("showable")
    private boolean showable = true;

    @SerializedName("printable")
    private boolean printable = true;

    @SerializedName("screen_id")
    private int screenId;

    /**
     * These are plain accessors with no checks, so setName and setCaption accept null.
     */
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCaption() { return caption; }
    public void setCaption(String caption) { this.caption = caption; }
    public int getSequence() { return sequence; }
    public void setSequence(int sequence) { this.sequence = sequence; }
    public boolean getShowable() { return showable; }
    public void setShowable(boolean showable) { this.showable = showable; }
    public boolean getPrintable() { return printable; }
    public void setPrintable(boolean printable) { this.printable = printable; }
    public int getScreenId() { return screenId; }
    public void setScreenId(int screenId) { this.screenId = screenId; }
}
