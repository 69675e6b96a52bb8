/*
 * Wraps one playback event with its time in milliseconds, a type string, a position index, the
 * event item and an optional flag name. The item is stored as T, and each typed getter casts it to
 * one playback class, so callers must pick the getter that matches getType(). Only index and
 * showAlert can change after construction; the constructor fixes the rest.
 */
package welratec.trakzee.models;

/**
 * One entry of the playback timeline: a trip, stop, alert, idle, toll, load, data point, bin or
 * flag, told apart by its type ("typeStop", "typeFlag" ...). The typed getters cast the item and
 * throw if the entry is of another type. Written in Java so the screens can use both the getters
 * and the property form.
 */
public class PlayBackMarkerDetail<T> {

    private final long millis;
    private final String type;
    private int index;
    private final T item;
    private final String flagName;
    private boolean showAlert = true;

    public PlayBackMarkerDetail(long millis, String type, int index, T item, String flagName) {
        this.millis = millis;
        this.type = type;
        this.index = index;
        this.item = item;
        this.flagName = flagName;
    }

    public long getMillis() { return millis; }
    /**
     * Builds a new Date from millis on every call, so changing the returned Date never alters this
     * entry.
     */
    public java.util.Date getDate() { return new java.util.Date(millis); }
    public String getType() { return type; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public T getItem() { return item; }
    public String getFlagName() { return flagName; }
    public boolean isShowAlert() { return showAlert; }
    public void setShowAlert(boolean showAlert) { this.showAlert = showAlert; }

    public TripWisePlaybackItem.Stoppage getStopItem() { return (TripWisePlaybackItem.Stoppage) item; }
    public TripWisePlaybackItem.Inactive getInactiveItem() { return (TripWisePlaybackItem.Inactive) item; }
    public TripWisePlaybackItem.TollInfo getTollItem() { return (TripWisePlaybackItem.TollInfo) item; }
    public TripWisePlaybackItem.Trip.Alert getAlertDetail() { return (TripWisePlaybackItem.Trip.Alert) item; }
    public TripWisePlaybackItem.Trip.Idle getIdleItem() { return (TripWisePlaybackItem.Trip.Idle) item; }
    public TripWisePlaybackItem.Trip.LoadEvent getLoadEvent() { return (TripWisePlaybackItem.Trip.LoadEvent) item; }
    public TripWisePlaybackItem.Trip.Path getDataPointItem() { return (TripWisePlaybackItem.Trip.Path) item; }
    /**
     * Uses the same Trip.Path cast as getDataPointItem; flag and data point entries differ only in
     * their type and flagName.
     */
    public TripWisePlaybackItem.Trip.Path getFlagItem() { return (TripWisePlaybackItem.Trip.Path) item; }
    public JobDetailItem.Checkpoint getBinItem() { return (JobDetailItem.Checkpoint) item; }
}
