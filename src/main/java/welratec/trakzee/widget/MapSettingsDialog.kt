/*
 * Settings dialog built in code rather than from a layout. A radio group of map types, a cluster
 * switch, an optional today's-path switch and a geofence tick list with an apply button are
 * stacked in a scroll view. Switch and map-type changes are written to SessionHelper and forwarded
 * to the ClickIntegration at once. Geofence ticks only leave the dialog when apply is pressed.
 * showClick opens the dialog after syncing the controls with the saved state.
 */
package welratec.trakzee.widget

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import welratec.trakzee.R
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.models.LiveTrackingItems
import welratec.trakzee.models.MapTypeBean
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.roomdatabase.geofencedetail.GeofenceDetail

/**
 * Live map settings: map type of the current provider, clustering, today's path (when the screen
 * right allows it, [isShowTodayPath]) and which stored geofences are drawn. Each change is saved
 * in SessionHelper and reported to the map screen.
 */
class MapSettingsDialog(context: Context, theme: Int, private val isShowTodayPath: Boolean) : AppCompatDialog(context, theme) {

    /**
     * setMapType carries no value; the new type has already been saved to SessionHelper when it is
     * called.
     */
    interface ClickIntegration {
        fun isShowCluster(isChecked: Boolean)
        fun setMapType()
        fun geofenceTypeSelection(checkId: String)
        fun onShowTodayPath(isChecked: Boolean)
    }

    private val helper = SessionHelper(context)
    /**
     * Null until setClickIntegration is called; until then, changes are only saved.
     */
    private var integration: ClickIntegration? = null
    private val mapTypes = RadioGroup(context)
    private val swCluster = SwitchCompat(context).apply { setText(R.string.show_cluster) }
    private val swTodayPath = SwitchCompat(context).apply { setText(R.string.show_today_path) }
    private val geofenceAdapter = MultiSelectionAdapter()
    /**
     * True while showClick sets the today's-path switch, so that change made in code is neither
     * saved nor reported.
     */
    private var isBinding = false

    init {
        // Converts 16 dp to pixels, for example 32 px at a density of 2.0.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(R.string.map_type) })
            addView(mapTypes)
            addView(swCluster)
            // When this is not allowed, the switch is never shown to the user.
            if (isShowTodayPath) addView(swTodayPath)
            addView(TextView(context).apply { setText(R.string.geofence_label) })
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = geofenceAdapter
            })
            addView(Button(context).apply {
                setText(R.string.apply)
                setOnClickListener {
                    // The geofence choice is reported only here, as the string built by
                    // checkedGeofenceIds.
                    integration?.geofenceTypeSelection(checkedGeofenceIds())
                    dismiss()
                }
            })
        }
        setContentView(ScrollView(context).apply { addView(content) })
        swCluster.setOnCheckedChangeListener { _, isChecked ->
            helper.setCluster(isChecked)
            integration?.isShowCluster(isChecked)
        }
        swTodayPath.setOnCheckedChangeListener { _, isChecked ->
            if (isBinding) return@setOnCheckedChangeListener
            helper.setShowTodayPath(isChecked)
            integration?.onShowTodayPath(isChecked)
        }
        setCheckMapType()
    }

    fun setClickIntegration(integration: ClickIntegration) {
        this.integration = integration
    }

    /** Lists the map types of the selected provider with the saved one ticked. */
    fun setCheckMapType() {
        // The listener is detached while the buttons are rebuilt and the saved one is checked, so
        // rebuilding neither saves nor reports a change.
        mapTypes.setOnCheckedChangeListener(null)
        mapTypes.removeAllViews()
        val bean = try {
            // If the saved JSON fails to parse, bean is null and the group is left empty.
            Gson().fromJson(helper.getMapProviderData(), MapTypeBean::class.java)
        } catch (e: Exception) {
            null
        }
        bean?.types?.forEach { type ->
            mapTypes.addView(RadioButton(context).apply {
                // Each button's id is its type id, so the check below matches the saved value
                // against type ids.
                id = type.typeId
                text = type.typeName
            })
        }
        mapTypes.check(helper.getMapTypePosition())
        mapTypes.setOnCheckedChangeListener { _, checkedId ->
            helper.setMapTypePosition(checkedId)
            integration?.setMapType()
        }
    }

    /** Geofence rows (id "0" = all) with their ticks. */
    fun addGeofenceData(items: ArrayList<SpinnerItem>) {
        geofenceAdapter.addAll(items)
    }

    /** Shows the dialog with the switches and geofence ticks of the current state. */
    fun showClick(
        items: LiveTrackingItems?, checked: List<GeofenceDetail>?,
        customization: LiveTrackingItems.TooltipCustomization?, helper: SessionHelper
    ) {
        // Reads from the helper passed in, not from the dialog's own helper field.
        swCluster.isChecked = helper.isCluster()
        isBinding = true
        // A value from the tooltip customization takes precedence over the saved setting.
        swTodayPath.isChecked = customization?.showTodayPath ?: helper.getShowTodayPath()
        isBinding = false
        // The geofences drawn now become the ticked rows, passed to the adapter as a comma list.
        val checkedIds = checked.orEmpty().map { it.geofenceId.toString() }
        geofenceAdapter.setSaveData(checkedIds.joinToString(","))
        show()
    }

    /** "0" when all are ticked, "" when none, else the ticked ids. */
    private fun checkedGeofenceIds(): String {
        // The All row is left out so that the count covers real geofences only.
        val rows = geofenceAdapter.copyAll.filter { it.spinnerId != MultiSelectionAdapter.ALL_ID }
        val ticked = rows.filter { it.isChecked }
        return when {
            ticked.isEmpty() -> ""
            // For example, with rows 4, 7 and 9, ticking 4 and 9 gives "4,9", while ticking all
            // three gives "0".
            ticked.size == rows.size -> MultiSelectionAdapter.ALL_ID
            else -> ticked.joinToString(",") { it.spinnerId }
        }
    }
}
