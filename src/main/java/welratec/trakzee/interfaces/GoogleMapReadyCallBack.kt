/*
 * Single-method callback receiving a GoogleMap; as a fun interface it accepts lambdas.
 */
package welratec.trakzee.interfaces

import com.google.android.gms.maps.GoogleMap

fun interface GoogleMapReadyCallBack {
    fun onGoogleMapReady(googleMap: GoogleMap)
}
