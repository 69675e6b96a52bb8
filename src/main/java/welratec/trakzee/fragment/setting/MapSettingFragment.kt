/*
 * Map-provider settings screen that rebuilds its provider list from the JSON stored in
 * helper.mapProviderMainData and binds the traffic-layer switch to helper.isTrafficLayerEnable.
 * Tapping a provider, behind a confirmation dialog when a vehicle check requires it, does several
 * things in turn. It picks the Google or OSM provider, stores the tapped item, marks it as the
 * only default, saves the list JSON back, logs an event, maps the name to a numeric id and asks
 * SettingViewModel to save it while loading shows. The mSaveMap observer hides loading and reports
 * server errors. Both branches of the tap handler repeat the same steps.
 */
package welratec.trakzee.fragment.setting

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import welratec.trakzee.R
import welratec.trakzee.adapter.MapProviderAdapter
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.LayMapTypeBinding
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.MapTypeBean
import welratec.trakzee.util.DialogUtil
import welratec.trakzee.viewmodel.SettingViewModel
import welratec.trakzee.widget.BaseFragment

class MapSettingFragment : BaseFragment<LayMapTypeBinding>(LayMapTypeBinding::inflate) {
    /**
     * Its `all` list is the data that is marked, serialized and saved back after each selection.
     */
    var mapProviderAdapter = MapProviderAdapter()
    private val mSettingViewModel: SettingViewModel by activityViewModels()
    /**
     * The server id derived from the tapped provider's name, or -1 for unknown names; it is
     * overwritten on every tap.
     */
    private var mapId: Int = 0

    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {

        binding.rvMapType.adapter = mapProviderAdapter

        // When the stored string is empty, the adapter stays empty and there is nothing to tap.
        if (!helper.mapProviderMainData.equals("", true)) {
            // The TypeToken keeps the generic ArrayList<MapTypeBean> type, so Gson builds
            // MapTypeBean elements.
            val type = object : TypeToken<ArrayList<MapTypeBean>>() {}.type
            val mapProviderData =
                Gson().fromJson<ArrayList<MapTypeBean>>(helper.mapProviderMainData, type)
            mapProviderAdapter.addAll(mapProviderData)
        }
        // Set before the listener is attached below, so restoring the saved state neither writes
        // it back nor logs an event.
        binding.swTrafficLayer.isChecked = helper.isTrafficLayerEnable

        mapProviderAdapter.setOnItemClick { _, item ->
            onRecyclerItemClick(item)
        }

        mSettingViewModel.mSaveMap.observe(this) { data ->
            observeMapData(data)
        }
        // Each toggle is saved at once; an analytics event is logged only when the layer is turned
        // on.
        binding.swTrafficLayer.setOnCheckedChangeListener { _, isChecked ->
            helper.isTrafficLayerEnable = isChecked
            if (isChecked) {
                logFirebaseAppFeaturesEvent(
                    "settings_map",
                    "settings_traffic_layer_on"
                )
            }

        }
    }

    private fun onRecyclerItemClick(item: MapTypeBean) {
        // Changing the map needs confirmation unless the popup window is open without a vehicle
        if (VTSApplication.getInstance().popUpWindow?.vehicleId != 0) {
            // A null popUpWindow also makes the check true, so the dialog appears then too; only a
            // vehicleId of exactly 0 skips it.
            DialogUtil.showMultipleButtonDialog(
                requireContext(),
                getString(R.string.waring),
                getString(R.string.map_changes_error),
                getString(R.string.ok),
                getString(R.string.cancel),
                false,
                object : DialogUtil.AlertButtonsDialogInterface {
                    override fun onPositiveButtonClicked() {

                        // mapId 1 or any negative id selects Google and every other id selects
                        // OSM; for example, 3 gives OSM and -2 gives Google.
                        if (item.mapId == 1 || item.mapId < 0) {
                            helper.setSelectedMapProvider(MapProvider.MAP_PROVIDER_GOOGLE)
                        } else {
                            helper.setSelectedMapProvider(MapProvider.MAP_PROVIDER_OSM)
                        }

                        val gson = Gson().toJson(item)
                        helper.mapProviderData = gson
                        // Resets the stored map-type position to 1 on every provider change.
                        helper.mapTypePosition = 1

                        // Flags every entry whose mapId equals the tapped item's mapId and clears
                        // the rest, then saves the whole list as the new stored JSON.
                        for (mapType in mapProviderAdapter.all) {
                            mapType.isDefaultMap = mapType.mapId == item.mapId
                        }
                        val itemData = Gson().toJson(mapProviderAdapter.all)
                        helper.mapProviderMainData = itemData
                        mapProviderAdapter.notifyDataSetChanged()

                        // first{} throws if no entry is flagged, so this relies on the loop above
                        // having matched at least one entry.
                        val data = mapProviderAdapter.all.first { it.isDefaultMap }

                        logFirebaseAppFeaturesEvent(
                            "settings_map",
                            data.mapName
                        )
                        // The server id comes from the name, not from item.mapId, and the match is
                        // case-sensitive; for example, "Navionics" gives 6, while "google" gives
                        // -1.
                        when (item.mapName) {
                            "GOOGLE" -> mapId = 1
                            "BING" -> mapId = 2
                            "OSM" -> mapId = 3
                            "HERE" -> mapId = 4
                            "NORGESKART" -> mapId = 5
                            "Navionics" -> mapId = 6
                            "HEREv2" -> mapId = 7
                            "HERE_CUSTOM" -> mapId = 8
                            "HERE_V8" -> mapId = 9
                            "TOMTOM" -> mapId = 10
                            "LocationIQ" -> mapId = 11
                            else -> {
                                mapId = -1
                            }
                        }

                        // With an unknown name the local choice is still stored, but no request is
                        // sent and no loading is shown.
                        if (mapId > 0) {
                            mSettingViewModel.saveMap(mapId)
                            showLoading()
                        }
                    }

                    // Cancel leaves the stored provider, the list and the server state unchanged.
                    override fun onNegativeButtonClicked() {
                    }
                })
        } else {
            // Same steps as the confirmed path, run without asking.
            if (item.mapId == 1 || item.mapId < 0) {
                helper.setSelectedMapProvider(MapProvider.MAP_PROVIDER_GOOGLE)
            } else {
                helper.setSelectedMapProvider(MapProvider.MAP_PROVIDER_OSM)
            }

            val gson = Gson().toJson(item)
            helper.mapProviderData = gson
            helper.mapTypePosition = 1

            for (mapType in mapProviderAdapter.all) {
                mapType.isDefaultMap = mapType.mapId == item.mapId
            }
            val itemData = Gson().toJson(mapProviderAdapter.all)
            helper.mapProviderMainData = itemData
            mapProviderAdapter.notifyDataSetChanged()

            val data = mapProviderAdapter.all.first { it.isDefaultMap }

            logFirebaseAppFeaturesEvent(
                "settings_map", data.mapName
            )
            when (item.mapName) {
                "GOOGLE" -> mapId = 1
                "BING" -> mapId = 2
                "OSM" -> mapId = 3
                "HERE" -> mapId = 4
                "NORGESKART" -> mapId = 5
                "Navionics" -> mapId = 6
                "HEREv2" -> mapId = 7
                "HERE_CUSTOM" -> mapId = 8
                "HERE_V8" -> mapId = 9
                "TOMTOM" -> mapId = 10
                "LocationIQ" -> mapId = 11
                else -> {
                    mapId = -1
                }
            }
            // Only a known name reaches the server.
            if (mapId > 0) {
                mSettingViewModel.saveMap(mapId)
                showLoading()
            }
        }
    }


    /**
     * Any emission, even null or Success, hides loading; only an Error produces a toast.
     */
    private fun observeMapData(data: Result<*>?) {
        hideLoading()
        if (data is Result.Error) {
            data.makeToastForServerException(requireActivity())
        }
    }

    /**
     * The screen name reported to analytics is this fragment's class name.
     */
    override fun getFirebaseScreenName(): String {
        return MapSettingFragment::class.java.name
    }

}
