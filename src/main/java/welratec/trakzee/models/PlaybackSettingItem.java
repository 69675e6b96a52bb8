/*
 * Keeps the playback settings as plain flags and numbers. Each show flag turns one marker kind on
 * or off. Stoppage, idle, speed and speedType hold the limits, and applySpeed decides whether the
 * speed limit is used. A new instance starts with every flag false and every number 0. Because the
 * class is Serializable, the settings can be passed whole to another screen.
 */
package welratec.trakzee.models;

import java.io.Serializable;

/**
 * The user's playback settings: which markers are shown, and the stoppage, idle and speed limits.
 * Written in Java so the screens can call both the setters and the property form.
 */
public class PlaybackSettingItem implements Serializable {

    private boolean showStoppage;
    private int stoppage;
    private boolean applySpeed;
    private int speed;
    private int speedType;
    private boolean showAlert;
    private boolean showIdle;
    private int idle;
    private boolean showInactive;
    private boolean showToll;
    private boolean showRoute;
    /**
     * The lower-case d in showdatapoints carries into the accessor names getShowdatapoints and
     * setShowdatapoints, and into the Kotlin property showdatapoints.
     */
    private boolean showdatapoints;
    private boolean showLoad;
    private boolean showPlanRoute;

    /**
     * The boolean getters are named getShowX rather than isShowX, so Kotlin exposes each one as
     * the property showX, for example showStoppage.
     */
    public boolean getShowStoppage() { return showStoppage; }
    public void setShowStoppage(boolean showStoppage) { this.showStoppage = showStoppage; }
    public int getStoppage() { return stoppage; }
    public void setStoppage(int stoppage) { this.stoppage = stoppage; }
    public boolean getApplySpeed() { return applySpeed; }
    public void setApplySpeed(boolean applySpeed) { this.applySpeed = applySpeed; }
    public int getSpeed() { return speed; }
    public void setSpeed(int speed) { this.speed = speed; }
    public int getSpeedType() { return speedType; }
    public void setSpeedType(int speedType) { this.speedType = speedType; }
    public boolean getShowAlert() { return showAlert; }
    public void setShowAlert(boolean showAlert) { this.showAlert = showAlert; }
    public boolean getShowIdle() { return showIdle; }
    public void setShowIdle(boolean showIdle) { this.showIdle = showIdle; }
    public int getIdle() { return idle; }
    public void setIdle(int idle) { this.idle = idle; }
    public boolean getShowInactive() { return showInactive; }
    public void setShowInactive(boolean showInactive) { this.showInactive = showInactive; }
    public boolean getShowToll() { return showToll; }
    public void setShowToll(boolean showToll) { this.showToll = showToll; }
    public boolean getShowRoute() { return showRoute; }
    public void setShowRoute(boolean showRoute) { this.showRoute = showRoute; }
    public boolean getShowdatapoints() { return showdatapoints; }
    public void setShowdatapoints(boolean showdatapoints) { this.showdatapoints = showdatapoints; }
    public boolean getShowLoad() { return showLoad; }
    public void setShowLoad(boolean showLoad) { this.showLoad = showLoad; }
    public boolean getShowPlanRoute() { return showPlanRoute; }
    public void setShowPlanRoute(boolean showPlanRoute) { this.showPlanRoute = showPlanRoute; }

    /** A separate copy, so a dialog can edit the settings and still restore the old ones. */
    public PlaybackSettingItem copy() {
        // Every field is a primitive, so assigning them one by one gives a copy that shares no
        // state with this object.
        PlaybackSettingItem item = new PlaybackSettingItem();
        item.showStoppage = showStoppage;
        item.stoppage = stoppage;
        item.applySpeed = applySpeed;
        item.speed = speed;
        item.speedType = speedType;
        item.showAlert = showAlert;
        item.showIdle = showIdle;
        item.idle = idle;
        item.showInactive = showInactive;
        item.showToll = showToll;
        item.showRoute = showRoute;
        item.showdatapoints = showdatapoints;
        item.showLoad = showLoad;
        item.showPlanRoute = showPlanRoute;
        // A field added to this class must also be copied here, or copy() would quietly reset it
        // to false or 0.
        return item;
    }
}
