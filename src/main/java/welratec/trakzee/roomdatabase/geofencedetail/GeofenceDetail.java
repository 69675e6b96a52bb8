/*
 * Declares the Room entity for geofence_detail as a plain class with private fields and accessors.
 * Room builds it through the no-argument constructor and setters and stores it through the
 * getters. The primary key is the supplied geofence_id rather than a generated one, so inserting
 * an id that already exists meets the DAO's REPLACE rule. String fields start as the empty string,
 * and region is the only nullable value.
 */
package welratec.trakzee.roomdatabase.geofencedetail;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A geofence of the user as last loaded from the server, with whether it is shown on the map. */
@Entity(tableName = "geofence_detail")
public class GeofenceDetail {
    /**
     * Kept as 1 or 0, this flag drives the DAO's checked-row queries and bulk updates. The column
     * name is quoted in that SQL because CHECK is a reserved word.
     */
    @ColumnInfo(name = "check")
    private boolean check;

    @PrimaryKey
    @ColumnInfo(name = "geofence_id")
    private int geofenceId;

    /**
     * Starts as the empty string, so a new instance has no null name; the other text fields follow
     * the same rule.
     */
    @NonNull
    @ColumnInfo(name = "geo_name")
    private String geoName = "";

    @ColumnInfo(name = "geo_type")
    private int geoType;

    /**
     * Boxed Double so the column can hold NULL; a null region is written as NULL and read back as
     * null.
     */
    @ColumnInfo(name = "region")
    private Double region;

    @NonNull
    @ColumnInfo(name = "fill_color")
    private String fillColor = "";

    @NonNull
    @ColumnInfo(name = "stroke_color")
    private String strokeColor = "";

    @ColumnInfo(name = "geofence_type_id")
    private int geofenceTypeId;

    @NonNull
    @ColumnInfo(name = "geofence_type_name")
    private String geofenceTypeName = "";

    @NonNull
    @ColumnInfo(name = "contact_no")
    private String contactNo = "";

    @NonNull
    @ColumnInfo(name = "address")
    private String address = "";

    @NonNull
    @ColumnInfo(name = "description")
    private String description = "";

    @NonNull
    @ColumnInfo(name = "geofence_category_name")
    private String geofenceCategoryName = "";

    /**
     * isCheck and getCheck return the same value; the DAO reads it through getCheck and writes it
     * through setCheck.
     */
    public boolean isCheck() {
        return check;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getGeofenceId() {
        return geofenceId;
    }

    public void setGeofenceId(int geofenceId) {
        this.geofenceId = geofenceId;
    }

    public @NonNull String getGeoName() {
        return geoName;
    }

    public void setGeoName(@NonNull String geoName) {
        this.geoName = geoName;
    }

    public int getGeoType() {
        return geoType;
    }

    public void setGeoType(int geoType) {
        this.geoType = geoType;
    }

    /**
     * Returns null when the stored column is NULL.
     */
    public Double getRegion() {
        return region;
    }

    public void setRegion(Double region) {
        this.region = region;
    }

    public @NonNull String getFillColor() {
        return fillColor;
    }

    public void setFillColor(@NonNull String fillColor) {
        this.fillColor = fillColor;
    }

    public @NonNull String getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(@NonNull String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getGeofenceTypeId() {
        return geofenceTypeId;
    }

    public void setGeofenceTypeId(int geofenceTypeId) {
        this.geofenceTypeId = geofenceTypeId;
    }

    public @NonNull String getGeofenceTypeName() {
        return geofenceTypeName;
    }

    public void setGeofenceTypeName(@NonNull String geofenceTypeName) {
        this.geofenceTypeName = geofenceTypeName;
    }

    public @NonNull String getContactNo() {
        return contactNo;
    }

    public void setContactNo(@NonNull String contactNo) {
        this.contactNo = contactNo;
    }

    public @NonNull String getAddress() {
        return address;
    }

    public void setAddress(@NonNull String address) {
        this.address = address;
    }

    public @NonNull String getDescription() {
        return description;
    }

    public void setDescription(@NonNull String description) {
        this.description = description;
    }

    public @NonNull String getGeofenceCategoryName() {
        return geofenceCategoryName;
    }

    public void setGeofenceCategoryName(@NonNull String geofenceCategoryName) {
        this.geofenceCategoryName = geofenceCategoryName;
    }
}
