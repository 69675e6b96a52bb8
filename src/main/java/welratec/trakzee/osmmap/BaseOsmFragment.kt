package welratec.trakzee.osmmap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.osmdroid.views.MapView

/** Hosts an osmdroid MapView and hands it to the callback once the view exists. */
class BaseOsmFragment : Fragment() {
    private var mapView: MapView? = null
    private var callback: OnOsmMapReadyCallback? = null

    fun getMapAsync(callback: OnOsmMapReadyCallback) {
        this.callback = callback
        mapView?.let { callback.onOsmMapReady(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MapView(inflater.context).also { mapView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapView?.let { callback?.onOsmMapReady(it) }
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        mapView?.onDetach()
        mapView = null
        super.onDestroyView()
    }
}
