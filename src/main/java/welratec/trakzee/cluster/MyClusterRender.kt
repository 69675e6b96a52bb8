/*
 * Draws the map markers for a cluster manager. Each item that is drawn on its own gets a flat,
 * centre-anchored icon chosen by its marker type: vehicles get an icon picked by type and status,
 * with an optional label, and everything else gets a point-of-interest icon. Groups are drawn as
 * clusters only while setCluster has left grouping on and the group holds more than three items.
 * Each cluster's bucket is its exact item count, and its text has any "+" removed.
 */
package welratec.trakzee.cluster

import android.content.Context

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

import welratec.trakzee.extension.getBimapFromResource
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.interfaces.MarkerItem

class MyClusterRender(
    val context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<MarkerItem>
) : DefaultClusterRenderer<MarkerItem>(context, map, clusterManager) {

    private val mapHelper: ImageHelper = ImageHelper(context)
    private val helper = SessionHelper(context)
    /**
     * Read by shouldRenderAsCluster and changed only by setCluster. It starts true, so grouping is
     * on by default.
     */
    private var isCluster = true

    override fun getColor(clusterSize: Int): Int {
        return super.getColor(clusterSize)
    }

    /**
     * Runs after the library has placed a single item's marker, so it replaces the default icon
     * and sets the rotation.
     */
    override fun onClusterItemRendered(item: MarkerItem, marker: Marker) {
        super.onClusterItemRendered(item, marker)


        val vehicleType = item.vehicleType
        val vehicleStatus = item.vehicleStatus
        // Declared var because some vehicle types force the angle to 0 below.
        var angle = item.angle
        marker.isFlat = true
        marker.setAnchor(0.5f, 0.5f)
        if (item.markerType == "typeVehicle") {
            if (Utility.isNeedAngleReset(vehicleType)) {
                angle = 0f
            }
            // The marker starts unrotated. In label mode the angle is passed to
            // getMarkerIconWithLabel instead, and only the unlabeled branch rotates the marker
            // itself.
            marker.rotation = 0f
            val mBitmap = context.getBimapFromResource(mapHelper.getMapVehicleImage(vehicleType, vehicleStatus))
            if (helper.isMarkerLabel()) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(mapHelper.getMarkerIconWithLabel(mBitmap, item.vehicleNumber, angle)))
            } else {
                marker.rotation = angle
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(mBitmap))
            }
        }else{
            // Any markerType other than "typeVehicle" is drawn as a point of interest, picked by
            // poiImageId.
            val mBitmap = context.getBimapFromResource(mapHelper.getMapPoiImage(item.poiImageId))
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(mBitmap))
        }
    }


    /**
     * Returning the exact item count gives every cluster size its own bucket, so 7 items give
     * bucket 7 rather than a grouped bucket.
     */
    override fun getBucket(cluster: Cluster<MarkerItem>): Int {
        return cluster.items.size
    }

    override fun getClusterText(bucket: Int): String {
        // This removes any "+" from the default text, so a bucket of 7 shows "7".
        return super.getClusterText(bucket).replace("+", "")
    }


    // to control cluster is required or not
    override fun shouldRenderAsCluster(cluster: Cluster<MarkerItem>): Boolean {
        // For example, three items are drawn as three markers, while four items become one
        // cluster.
        return isCluster && cluster.size > 3
    }

    /**
     * Passing false shows every item as its own marker.
     */
    fun setCluster(isCluster: Boolean) {
        this.isCluster = isCluster
    }
}
