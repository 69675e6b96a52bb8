/*
 * Room stores each geofence point as one row holding its latitude, longitude and owning geofence
 * id. GeofencePointDao reads and writes every column through these getters and setters.
 */
package welratec.trakzee.roomdatabase.geofencedetail;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One corner (or the centre) of a stored geofence, in the order the server sent them. */
@Entity(tableName = "geofence_point")
public class GeofencePoint {
    /**
     * Left at 0, the insert turns it into NULL so SQLite assigns the next rowid. That rowid is
     * also the order in which the points are read back.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    /**
     * Not enforced as a foreign key here, so a point can refer to any geofence id.
     */
    @ColumnInfo(name = "geofence_id")
    private int geoFenceId;

    @ColumnInfo(name = "lat")
    private double lat;

    @ColumnInfo(name = "lng")
    private double lng;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGeoFenceId() {
        return geoFenceId;
    }

    public void setGeoFenceId(int geoFenceId) {
        this.geoFenceId = geoFenceId;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
