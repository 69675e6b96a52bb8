/*
 * Turns names, status strings and numeric codes from the rest of the app into Android drawable or
 * color resource ids, tinted Drawables and marker Bitmaps for map, dashboard, tooltip and report
 * screens. Most id lookups build a resource name from a prefix and the caller's text, resolve it
 * with Resources.getIdentifier in this app's package, and fall back to a fixed drawable when that
 * returns 0. Marker methods inflate a small layout, fill its ImageView and TextView, and render it
 * through a fresh IconGenerator whose default background is cleared. The companion keeps one
 * shared instance and loads remote images into ImageViews with Glide, with caching turned off.
 */
package welratec.trakzee.extra

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff.Mode
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.maps.android.ui.IconGenerator
import java.util.Locale
import kotlin.math.roundToInt
import welratec.trakzee.R
import welratec.trakzee.databinding.LayDataPointMarkerBinding
import welratec.trakzee.extension.loadImageUrl
import welratec.trakzee.extension.setVisible
import welratec.trakzee.interfaces.MarkerItem
import welratec.trakzee.models.StoppageDetailImageTextBean

/**
 * Holds only the Context and its package name, so one instance can serve every screen through
 * getInstance in the companion below.
 */
class ImageHelper(private val mContext: Context) {
    /**
     * Read once at construction; getIdentifier needs it because every lookup searches the
     * "drawable" type in this package.
     */
    private val packageName: String = mContext.packageName

    /**
     * Returns the drawable id named port_<port>_<status>, lowercased in the English locale and
     * trimmed, e.g. ("Ignition", "ON") looks up port_ignition_on.
     */
    fun getDashboardDetailPortImage(portName: String, portStatus: String): Int {
        var status = portStatus
        // A "--" status becomes "na", so ("Door", "--") looks up port_door_na.
        if (status.equals("--")) {
            status = "na"
        }
        val image: Int = mContext.resources.getIdentifier(
            "port_" + portName.lowercase(Locale.ENGLISH).trim { it <= ' ' } + "_" + status.lowercase(
                Locale.ENGLISH
            )
                .trim { it <= ' ' }, "drawable", packageName
        )
        // getIdentifier returns 0 when no drawable has the built name; that is the signal for the
        // two fallbacks below.
        return if (image != 0) {
            image
        } else {
            // Second try still uses the port name, so a known port keeps its own icon when only
            // the status has no art.
            val imageNoData: Int = mContext.resources.getIdentifier(
                "port_" + portName.lowercase(
                    Locale.ENGLISH
                ).trim { it <= ' ' } + "na", "drawable", mContext.packageName
            )
            // Last resort when neither name resolves, so the caller always gets a usable id.
            if (imageNoData != 0) imageNoData else R.drawable.port_default
        }
    }

    /**
     * Maps a screen id to drawer_<id>, after folding a few ids onto a shared one, and uses
     * drawer_008800 when nothing matches.
     */
    fun getDrawerImageByScreenId(screenId: String?): Int {
        var screenId = screenId
        // A null id skips the folding and, through string concatenation, becomes the text "null",
        // so the lookup is drawer_null and then usually the fallback.
        if (screenId != null) {
            // These screens share the drawer icon of screen 1258
            screenId = when (screenId) {
                "1258", "1694" -> "1258"
                "1697" -> "1258"
                "1749" -> "1258"
                else -> screenId
            }
        }
        // The trim only removes spaces and control characters from the ends of the whole name, not
        // from inside it.
        var image: Int = mContext.resources.getIdentifier(
            ("drawer" + "_" + screenId).trim { it <= ' ' },
            "drawable",
            packageName
        )
        if (image == 0) {
            image = R.drawable.drawer_008800
        }
        return image
    }

    /**
     * Looks up option_<name> with the name used as given, with no lowercasing or trimming, and
     * returns option_default when the lookup gives 0.
     */
    fun getOptionMenuImageByName(name: String): Int {
        var image: Int = mContext.resources.getIdentifier(
            "option_$name",
            "drawable",
            "com.tracking.itrack"
        )
        if (image == 0) {
            image = R.drawable.option_default
        }
        return image
    }

    /**
     * Renders the marker layout with the given bitmap rotated to the heading and a text label
     * beneath it, for use as a map marker icon.
     */
    fun getMarkerIconWithLabel(bitmapImage: Bitmap, label: String?, angle: Float): Bitmap {
        val iconFactory = IconGenerator(mContext)
        val layout = LayoutInflater.from(mContext).inflate(R.layout.lay_marker, null)
        val image: ImageView = layout.findViewById(R.id.img_marker)
        val tvLabel: TextView = layout.findViewById(R.id.tv_label)

        image.setImageBitmap(bitmapImage)
        // Rotation is rounded to whole degrees, so 45.6 draws at 46 and 45.4 at 45.
        image.rotation = angle.roundToInt().toFloat()
        tvLabel.text = label
        // IconGenerator measures and draws the inflated layout itself; the layout is never
        // attached to a window.
        iconFactory.setContentView(layout)
        // Clearing the background stops IconGenerator from drawing its default bubble around the
        // layout.
        iconFactory.setBackground(null)
        // The label is also handed to makeIcon, in addition to being set on tv_label above.
        return iconFactory.makeIcon(label)
    }

    /**
     * Same marker layout as getMarkerIconWithLabel but from a resource id, with the text panel
     * hidden and no rotation.
     */
    fun getMarkerIcon(resourceId: Int): Bitmap {
        val iconFactory = IconGenerator(mContext)
        val layout = LayoutInflater.from(mContext).inflate(R.layout.lay_marker, null)
        val image: ImageView = layout.findViewById(R.id.img_marker)
        val label: FrameLayout = layout.findViewById(R.id.panelText)

        image.setImageResource(resourceId)
        // Hiding panelText keeps only the image in the measured icon.
        label.setVisible(false)
        iconFactory.setContentView(layout)
        iconFactory.setBackground(null)
        return iconFactory.makeIcon()
    }

    /**
     * Builds a labelled marker for a nearby-search result; the image source depends on what kind
     * of item the model is.
     */
    fun getFindNearByMarkerWithLabel(label: String, model: MarkerItem): Bitmap {
        val iconFactory = IconGenerator(mContext)
        val layout = LayoutInflater.from(mContext).inflate(R.layout.lay_marker, null)
        val image: ImageView = layout.findViewById(R.id.img_marker)
        val tvLabel: TextView = layout.findViewById(R.id.tv_label)

        // Only the exact string "typeVehicle" takes the vehicle path; any other markerType is
        // drawn as a point of interest.
        if (model.markerType == "typeVehicle") {
            // Resolves the vehicle drawable from type and status through getMapVehicleImage, with
            // its own chain of fallbacks.
            image.setImageResource(getMapVehicleImage(model.vehicleType, model.vehicleStatus))
        } else {
            image.setImageResource(getMapPoiImage(model.poiImageId))
        }
        // Heading is applied to POI images as well, so a POI model should carry angle 0 to stay
        // upright.
        image.rotation = model.angle.toFloat()
        tvLabel.text = label
        iconFactory.setContentView(layout)
        iconFactory.setBackground(null)
        return iconFactory.makeIcon(label)
    }

    /**
     * Looks up poi_<imageId> with the id trimmed, and uses poi_4801 when the lookup gives 0.
     */
    fun getMapPoiImage(imageId: String): Int {
        val image = mContext.resources.getIdentifier(
            "poi_" + imageId.trim { it <= ' ' },
            "drawable",
            packageName
        )
        return if (image != 0) image else R.drawable.poi_4801
    }

    /**
     * A port name not in the list gives the default port icon, and a status not listed falls to the no-data tint.
     */
    fun getLiveTrackingPortImage(portName: String, portStatus: String): Drawable? {
        val image: Int
        // Matching is on the lowercased name, so "GPS", "Gps" and "gps" all pick ic_gps_map; the
        // names must match exactly, since no trimming is done here.
        image = when (portName.lowercase(Locale.ENGLISH)) {
            "ignition" -> R.drawable.ic_ignition_map
            "ac" -> R.drawable.ic_ac_map
            "gps" -> R.drawable.ic_gps_map
            "door" -> R.drawable.ic_door_map
            "fuel" -> R.drawable.ic_fuel_map
            "power" -> R.drawable.ic_power_map
            "seatbelt" -> R.drawable.ic_seat_belt_map
            else -> R.drawable.ic_port_default_map
        }
        // With an unknown port name the default port icon is used, so the !! below does not throw.
        val drawable: Drawable? = ContextCompat.getDrawable(mContext, image)

        // The status picks a tint multiplied over the icon: "off" uses the stop color, "on" the
        // running color, and "na" or anything else the nodata color.
        when (portStatus.lowercase(Locale.ENGLISH)) {

            "off" -> drawable!!.colorFilter =
                PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.stop), Mode.MULTIPLY)

            "na" -> drawable!!.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(
                    mContext,
                    R.color.nodata
                ), Mode.MULTIPLY
            )

            "on" -> drawable!!.colorFilter =
                PorterDuffColorFilter(
                    ContextCompat.getColor(
                        mContext,
                        R.color.running
                    ), Mode.MULTIPLY
                )

            else -> drawable!!.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(
                    mContext,
                    R.color.nodata
                ), Mode.MULTIPLY
            )
        }
        // Declared nullable, but every branch above dereferences the drawable, so a null would
        // already have thrown before this point.
        return drawable
    }

    /**
     * Numeric-status version: the icon is found by name as ic_<port>_map instead of a fixed list,
     * e.g. "Fuel" looks up ic_fuel_map.
     */
    fun getLiveTrackingPortImage(portName: String, portStatus: Int): Drawable {

        // The name is lowercased but spaces inside it are kept, so a multi-word port name resolves
        // only if a drawable has that exact name.
        var image = mContext.resources.getIdentifier(
            ("ic_" + portName.lowercase(Locale.ENGLISH) + "_map").trim { it <= ' ' }, "drawable", packageName
        )
        if (image == 0) {
            image = R.drawable.ic_port_default_map
        }
        val drawable: Drawable? = ContextCompat.getDrawable(mContext, image)
        // 0 tints with the stop color, 1 with running, and any other value, negative or large,
        // with nodata.
        when (portStatus) {
            0 -> drawable!!.colorFilter =
                PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.stop), Mode.MULTIPLY)
            1 -> drawable!!.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(
                    mContext,
                    R.color.running
                ), Mode.MULTIPLY
            )
            else -> drawable!!.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(
                    mContext,
                    R.color.nodata
                ), Mode.MULTIPLY
            )
        }
        // The drawable is non-null here because the id is either a found resource or
        // ic_port_default_map.
        return drawable!!
    }

    /**
     * Looks up ic_tooltip_option_<name> lowercased, falling back to the find-nearby option icon.
     */
    fun getTooltipLocationOptionImage(optionName: String): Drawable {

        var image = mContext.resources.getIdentifier(
            ("ic_tooltip_option_" + optionName.lowercase(Locale.ENGLISH)).trim { it <= ' ' }, "drawable", packageName
        )
        if (image == 0) {
            image = R.drawable.ic_tooltip_option_find_near_by
        }
        val drawable: Drawable? = ContextCompat.getDrawable(mContext, image)
        return drawable!!
    }

    /**
     * Returns a bean with icon and short text for a stoppage marker; the three known labels get a
     * letter, any other label keeps its own text.
     */
    fun getStoppageMarkerDetail(label: String): StoppageDetailImageTextBean {
        val bean = StoppageDetailImageTextBean()
        // Lowercased comparison, so "Start" and "START" both give the start icon with text "S".
        when (label.lowercase(Locale.ENGLISH)) {
            "start" -> {
                bean.imageId = R.drawable.ic_marker_stoppage_start
                bean.text = "S"
            }
            "end" -> {
                bean.imageId = R.drawable.ic_marker_stoppage_end
                bean.text = "E"
            }
            "continue" -> {
                bean.imageId = R.drawable.ic_marker_stoppage_continue
                bean.text = "C"
            }
            else -> {
                bean.imageId = R.drawable.ic_stoppage_stop
                bean.text = label
            }
        }
        return bean
    }

    /**
     * Returns a flag drawable for start, end or continue; any other label, including null, gets
     * the stoppage background tinted with the highlight color.
     */
    fun getStoppageDetailMap(label: String?): Drawable? {
        // Loaded before the label check even though the three flag cases return a different
        // drawable and ignore this one.
        val drawable: Drawable? = ContextCompat.getDrawable(mContext, R.drawable.bg_playback_stoppage)
        // A null label makes the subject null, which matches no branch and falls through to the
        // tinted background.
        when (label?.lowercase(Locale.ENGLISH)) {
            "start" -> return ContextCompat.getDrawable(mContext, R.drawable.ic_start_flag)
            "end" -> return ContextCompat.getDrawable(mContext, R.drawable.ic_end_flag)
            "continue" -> return ContextCompat.getDrawable(mContext, R.drawable.ic_start_continue)
        }

        // The safe call leaves a null drawable untinted and returns it as null.
        drawable?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(mContext, R.color.color_highlight), Mode.MULTIPLY
        )
        return drawable
    }

    /**
     * Renders the stoppage marker layout with a flag image chosen by label and returns it as a
     * Bitmap.
     */
    fun getStoppageMap(label: String?): Bitmap {
        val iconFactory = IconGenerator(mContext)
        val layout: View = LayoutInflater.from(mContext).inflate(R.layout.lay_stoppage_marker, null)
        val tvLabel: TextView = layout.findViewById(R.id.tv_label)
        val image: ImageView = layout.findViewById(R.id.img_stoppage)

        // Default image, kept for start and continue, which only tint it with their own colors.
        image.setImageResource(R.drawable.ic_marker_flag)
        // "end" swaps to its own flag with no tint; for start, continue and end the text view is
        // left as inflated.
        when (label?.lowercase(Locale.ENGLISH)) {
            "start" -> image.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(
                    mContext,
                    R.color.markerStart
                ), Mode.MULTIPLY
            )
            "continue" -> image.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(
                    mContext,
                    R.color.markerContinue
                ), Mode.MULTIPLY
            )
            "end" -> image.setImageResource(R.drawable.ic_end_marker_flag)
            else -> {
                // For any other label, including null, the label text is shown with the generic
                // stoppage image.
                tvLabel.text = label
                image.setImageResource(R.drawable.ic_marker_stoppage)
            }
        }

        iconFactory.setContentView(layout)
        iconFactory.setBackground(null)
        return iconFactory.makeIcon()
    }

    /**
     * Alert marker on the stoppage layout; visible is passed straight to View.setVisibility, so it
     * should be View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    fun getAlertBitmapImage(label: String?, visible: Int): Bitmap {
        val iconFactory = IconGenerator(mContext)
        val layout: View = LayoutInflater.from(mContext).inflate(R.layout.lay_stoppage_marker, null)
        val tvLabel: TextView = layout.findViewById(R.id.tv_label)
        val image: ImageView = layout.findViewById(R.id.img_stoppage)

        image.setImageResource(R.drawable.ic_marker_alert)
        tvLabel.text = label
        // With View.GONE the label takes no space, so the icon is measured on the image alone.
        tvLabel.visibility = visible
        iconFactory.setContentView(layout)
        iconFactory.setBackground(null)
        return iconFactory.makeIcon()
    }

    /**
     * Idle marker: fixed idle image with the given label, which may be null and then shows no
     * text.
     */
    fun getIdleBitmapImage(label: String?): Bitmap {
        val iconFactory = IconGenerator(mContext)
        val layout = LayoutInflater.from(mContext).inflate(R.layout.lay_stoppage_marker, null)
        val tvLabel: TextView = layout.findViewById(R.id.tv_label)
        val image: ImageView = layout.findViewById(R.id.img_stoppage)

        image.setImageResource(R.drawable.ic_marker_idle)
        tvLabel.text = label
        iconFactory.setContentView(layout)
        iconFactory.setBackground(null)
        return iconFactory.makeIcon()
    }

    /**
     * Inactive marker: fixed inactive image with the given label.
     */
    fun getInactiveBitmapImage(label: String): Bitmap {
        val iconFactory = IconGenerator(mContext)
        val layout = LayoutInflater.from(mContext).inflate(R.layout.lay_stoppage_marker, null)
        val tvLabel: TextView = layout.findViewById(R.id.tv_label)
        val image: ImageView = layout.findViewById(R.id.img_stoppage)

        image.setImageResource(R.drawable.ic_marker_inactive)
        tvLabel.text = label
        iconFactory.setContentView(layout)
        iconFactory.setBackground(null)
        return iconFactory.makeIcon()
    }

    /**
     * Toll marker: fixed toll image with the given label.
     */
    fun getTollBitmapImage(label: String): Bitmap {
        val iconFactory = IconGenerator(mContext)
        val layout = LayoutInflater.from(mContext).inflate(R.layout.lay_stoppage_marker, null)
        val tvLabel: TextView = layout.findViewById(R.id.tv_label)
        val image: ImageView = layout.findViewById(R.id.img_stoppage)

        image.setImageResource(R.drawable.ic_marker_toll)
        tvLabel.text = label
        iconFactory.setContentView(layout)
        iconFactory.setBackground(null)
        return iconFactory.makeIcon()
    }

    /**
     * Loading or unloading event marker, with no label set; true picks ic_loading and false
     * ic_unloading.
     */
    fun getLoadEventBitmapImage(isLoading: Boolean): Bitmap {
        val iconFactory = IconGenerator(mContext)
        val layout: View = LayoutInflater.from(mContext).inflate(R.layout.lay_stoppage_marker, null)
        val image: ImageView = layout.findViewById(R.id.img_stoppage)

        if (isLoading) {
            image.setImageResource(R.drawable.ic_loading)
        } else {
            image.setImageResource(R.drawable.ic_unloading)
        }
        iconFactory.setContentView(layout)
        iconFactory.setBackground(null)
        return iconFactory.makeIcon()
    }

    /**
     * Data point marker built from the view-binding class for its layout instead of findViewById.
     */
    fun getDataPointImage(): Bitmap {
        val iconFactory = IconGenerator(mContext)
        // Inflated without a parent, like the other markers, because IconGenerator only measures
        // and draws it.
        val layoutBinding = LayDataPointMarkerBinding.inflate(LayoutInflater.from(mContext))
        val image: ImageView = layoutBinding.ivDataPoint
        image.setImageResource(R.drawable.ic_marker_datapoint)
        iconFactory.setContentView(layoutBinding.root)
        iconFactory.setBackground(null)
        return iconFactory.makeIcon()
    }

    /**
     * Renders the given icon resource with a label above it; labelColor is accepted but not
     * applied to the text.
     */
    fun getIconWithTopLabel(icon: Int, label: String, labelColor: Int): Bitmap {
        val iconFactory = IconGenerator(mContext)
        val layout = LayoutInflater.from(mContext).inflate(R.layout.lay_icon_with_top_label, null)
        val tvLabel: TextView = layout.findViewById(R.id.tvLabel)
        layout.findViewById<ImageView>(R.id.ivImage).setImageResource(icon)
        tvLabel.text = label
        iconFactory.setContentView(layout)
        iconFactory.setBackground(null)
        return iconFactory.makeIcon()
    }

    /**
     * Finds the map drawable for a vehicle type and status through v_map_<type>_<status>, then
     * v_map_default_<status>, then v_map_default_nodata.
     */
    fun getMapVehicleImage(vehicleType: String?, vehicleStatus: String?): Int {
        var vehicleStatus = vehicleStatus
        // "stopped" in any case is renamed to "stop" so it shares the stop artwork.
        if (vehicleStatus?.lowercase(Locale.ROOT) == "stopped") {
            vehicleStatus = "stop"
        }

        val resources = mContext.resources
        // Type is lowercased and trimmed with inner spaces removed; e.g. ("Mini Truck", "Running")
        // looks up v_map_minitruck_running. A null type or status is written as the text "null" in
        // the name.
        var image = resources.getIdentifier(
            "v_map_" + vehicleType?.lowercase(Locale.ENGLISH)?.trim { it <= ' ' }
                ?.replace(" ", "") + "_" + vehicleStatus?.lowercase(Locale.ENGLISH)
                ?.trim { it <= ' ' }, "drawable", packageName
        )
        // A type without art for this status falls back to the default vehicle for the same status
        // before the no-data icon.
        if (image == 0) {
            image = resources.getIdentifier(
                "v_map_default_" + vehicleStatus?.lowercase(Locale.ENGLISH)?.trim { it <= ' ' },
                "drawable", mContext.packageName
            )
            if (image == 0) {
                image = R.drawable.v_map_default_nodata
            }
        }

        return image
    }

    /**
     * Maps a status word to a color resource id; unknown words and "nodata" both give the nodata
     * color.
     */
    fun getStatusColor(status: String): Int {
        var color = R.color.nodata
        // The initial nodata value is always replaced, since the when has an else branch.
        color = when (status.lowercase(Locale.ENGLISH)) {
            "running" -> R.color.running
            "stop" -> R.color.stop
            "idle" -> R.color.idle
            "inactive" -> R.color.inactive
            "nodata" -> R.color.nodata
            else -> R.color.nodata
        }
        return color
    }

    /**
     * Looks up ic_add_object_<type> with the type used as given; a null type becomes the text
     * "null", and any failed lookup gives ic_add_object_default.
     */
    fun getObjectTypeImage(objectType: String?): Int {
        var image: Int = mContext.resources.getIdentifier(
            ("ic_add_object_" + objectType).trim { it <= ' ' },
            "drawable",
            packageName
        )
        if (image == 0) {
            image = R.drawable.ic_add_object_default
        }
        return image
    }

    /**
     * Reminder status to color id: overdue uses stop, due uses idle, upcoming uses running, and
     * anything else white.
     */
    fun getReminderStatusColor(status: String): Int {
        return when (status.lowercase(Locale.ENGLISH)) {
            "overdue" -> R.color.stop
            "due" -> R.color.idle
            "upcoming" -> R.color.running
            else -> R.color.white
        }
    }

    /**
     * Checkpoint marker that shows a start or end flag, or a point with its number, plus a visited
     * badge when isVisited is true.
     */
    fun getPointImageWithNumberForMap(
        number: String, isVisited: Boolean,
        withNumber: Boolean = true
    ): Bitmap {
        val iconFactory = IconGenerator(mContext)
        val layout =
            LayoutInflater.from(mContext).inflate(R.layout.lay_checkpoint_marker, null)
        val ivPoint = layout.findViewById<ImageView>(R.id.ivPoint)
        val ivVisited = layout.findViewById<ImageView>(R.id.ivVisited)
        val tvPointNumber = layout.findViewById<TextView>(R.id.tvPointNumber)

        // GONE removes the badge from layout so an unvisited point is measured without it.
        ivVisited.visibility = if (isVisited) View.VISIBLE else View.GONE
        // Cleared first so the start and end flags show no text; only the else branch writes the
        // number.
        tvPointNumber.text = ""
        // "start" and "end" are matched ignoring case, so "Start" still shows a flag instead of
        // the word as a number.
        when {
            number.equals("start", true) -> {
                ivPoint.setImageDrawable(
                    ContextCompat.getDrawable(mContext, R.drawable.ic_start_flag)
                )
            }
            number.equals("end", true) -> {
                ivPoint.setImageDrawable(
                    ContextCompat.getDrawable(mContext, R.drawable.ic_end_flag)
                )
            }
            else -> {
                // The number text is set in both variants; withNumber only chooses between
                // ic_point and ic_point_with_bus.
                tvPointNumber.text = number
                ivPoint.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        if (withNumber) R.drawable.ic_point else R.drawable.ic_point_with_bus
                    )
                )
            }
        }


        iconFactory.setContentView(layout)
        iconFactory.setBackground(null)
        // makeIcon receives an empty text, so only the inflated layout's own text is drawn.
        return iconFactory.makeIcon("")
    }

    /**
     * Looks up ic_alert_<name> as given and falls back to the launcher icon from mipmap.
     */
    fun getAlertImageIcon(alertName: String): Int {
        var image: Int = mContext.resources.getIdentifier(
            ("ic_alert_" + alertName).trim { it <= ' ' },
            "drawable",
            packageName
        )
        if (image == 0) {
            image = R.mipmap.ic_launcher
        }
        return image
    }

    /**
     * Looks up bg_alert_<name> as given and falls back to the launcher icon, so callers always get
     * a drawable id.
     */
    fun getAlertBackground(alertName: String): Int {
        var image: Int = mContext.resources.getIdentifier(
            ("bg_alert_" + alertName).trim { it <= ' ' },
            "drawable",
            packageName
        )
        if (image == 0) {
            image = R.mipmap.ic_launcher
        }
        return image
    }

    /**
     * Same lookup pattern with the bg_alert_total_vehicle_ prefix and the launcher icon as
     * fallback.
     */
    fun getAlertTotalVehiclePercentageBackground(alertName: String): Int {
        var image: Int = mContext.resources.getIdentifier(
            ("bg_alert_total_vehicle_" + alertName).trim { it <= ' ' },
            "drawable",
            packageName
        )
        if (image == 0) {
            image = R.mipmap.ic_launcher
        }
        return image
    }

    /**
     * Looks up ic_table_<name> as given and uses ic_add_blue when the lookup gives 0.
     */
    fun getTableCellIcon(imageName: String): Int {
        var image: Int = mContext.resources.getIdentifier(
            ("ic_table_" + imageName).trim { it <= ' ' },
            "drawable",
            packageName
        )
        if (image == 0) {
            image = R.drawable.ic_add_blue
        }
        return image
    }

    /**
     * Looks up ic_tooltip_<status> and shows the inactive tooltip icon for any status without its
     * own drawable.
     */
    fun getVehicleStatusTooltip(status: String): Int {
        var image: Int = mContext.resources.getIdentifier(
            ("ic_tooltip_" + status).trim { it <= ' ' }, "drawable",
            packageName
        )
        if (image == 0) {
            image = R.drawable.ic_tooltip_inactive
        }
        return image
    }

    /**
     * Uses the same ic_tooltip_ prefix as getVehicleStatusTooltip but falls back to the launcher
     * icon instead.
     */
    fun getTooltipWidgetIcon(widgetName: String): Int {
        var image: Int = mContext.resources.getIdentifier(
            ("ic_tooltip_" + widgetName).trim { it <= ' ' }, "drawable",
            packageName
        )
        if (image == 0) {
            image = R.mipmap.ic_launcher
        }
        return image
    }

    /**
     * The name is the full resource name, with no prefix added; null is replaced by an empty name
     * and any miss gives obd_ac.
     */
    fun getObdParameterImage(name: String?): Int {
        var image: Int = mContext.resources.getIdentifier(
            name ?: "", "drawable",
            packageName
        )
        if (image == 0) {
            image = R.drawable.obd_ac
        }
        return image
    }

    /**
     * Port text is lowercased and all spaces removed, e.g. "Harsh Braking" looks up
     * ic_driver_report_harshbraking, with ic_driver_idling as fallback.
     */
    fun getDriverIcon(portNo: String): Int {
        // Lowercasing in the English locale keeps the result the same on devices whose default
        // locale cases letters differently.
        var name = portNo.lowercase(Locale.ENGLISH)
        name = "ic_driver_report_" + name.replace(" ", "")

        var image: Int = mContext.resources.getIdentifier(
            name, "drawable",
            packageName
        )
        if (image == 0) {
            image = R.drawable.ic_driver_idling
        }
        return image
    }

    /**
     * Same normalisation as getDriverIcon with the ic_digital_report_ prefix, falling back to
     * ic_digital_port_default.
     */
    fun getDigitalPortIcon(portNo: String): Int {
        var name = portNo.lowercase(Locale.ENGLISH)
        name = "ic_digital_report_" + name.replace(" ", "")

        var image: Int = mContext.resources.getIdentifier(
            name, "drawable",
            packageName
        )
        if (image == 0) {
            image = R.drawable.ic_digital_port_default
        }
        return image
    }

    /**
     * Returns the Drawable itself rather than an id, for expense_<name> lowercased, or
     * expense_4472 when no drawable has that name.
     */
    fun getExpenseIcon(expenseName: String): Drawable? {
        val image: Int = mContext.resources.getIdentifier(
            ("expense" + "_" + expenseName.lowercase(Locale.ENGLISH)).trim { it <= ' ' },
            "drawable", packageName
        )
        return ContextCompat.getDrawable(
            mContext, if (image != 0) image else R.drawable.expense_4472
        )
    }

    /**
     * Same normalisation with the ic_object_alert_ prefix, falling back to the overspeed alert
     * icon.
     */
    fun getObjectAlertIcon(portNo: String): Int {
        var name = portNo.lowercase(Locale.ENGLISH)
        name = "ic_object_alert_" + name.replace(" ", "")

        var image: Int = mContext.resources.getIdentifier(
            name, "drawable",
            packageName
        )
        if (image == 0) {
            image = R.drawable.ic_object_alert_overspeed
        }
        return image
    }


    /**
     * Rasterises a drawable resource at its intrinsic size into a new ARGB_8888 bitmap.
     */
    fun getBitmapFromDrawable(drawableId: Int): Bitmap {
        // A blank 20 by 20 bitmap is returned when ContextCompat gives no drawable for the id.
        var bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        val drawable: Drawable? = ContextCompat.getDrawable(mContext, drawableId)
        if (drawable != null) {
            // The bitmap takes the drawable's own intrinsic pixel size, so the output size follows
            // the resource and screen density.
            bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // Bounds must cover the whole canvas, or draw would paint with the drawable's current
            // bounds, which may be empty.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
        return bitmap
    }

    /**
     * Numbered point marker; it uses the context argument for inflation and colors instead of the
     * instance's own context.
     */
    fun getPointImageWithNumber(context: Context, number: Int, color: Int): Bitmap {

        val iconFactory = IconGenerator(context)
        val layout =
            LayoutInflater.from(context).inflate(R.layout.lay_point, null)
        val ivPoint = layout.findViewById<ImageView>(R.id.ivPoint)
        val tvPointNumber = layout.findViewById<TextView>(R.id.tvPointNumber)

        tvPointNumber.text = number.toString()
        // color is a color resource id, resolved before use, and its tint is applied over the
        // point image.
        ivPoint.setColorFilter(ContextCompat.getColor(context, color))
        iconFactory.setContentView(layout)
        iconFactory.setBackground(null)
        return iconFactory.makeIcon("")
    }

    /**
     * Same normalisation with the ic_beacon_ prefix; unknown beacon names show the battery voltage
     * icon.
     */
    fun getBeaconPortIcon(beaconName: String): Int {
        var name = beaconName.lowercase(Locale.ENGLISH)
        name = "ic_beacon_" + name.replace(" ", "")

        var image: Int = mContext.resources.getIdentifier(
            name, "drawable",
            packageName
        )
        if (image == 0) {
            image = R.drawable.ic_beacon_battery_voltage
        }
        return image
    }

    /**
     * Codes 1 to 3 each pick their own geofence shape icon; any other code gets ic_no_geofence.
     */
    fun getGeofenceTypeImage(geofenceType: Int) = when (geofenceType) {
        1 -> R.drawable.ic_circle_geofence
        2 -> R.drawable.ic_rectangle_geofence
        3 -> R.drawable.ic_polygon_geofence
        else -> R.drawable.ic_no_geofence
    }

    /**
     * Score bands: below 150 gives running, 150 to 300 inclusive gives idle, above 300 gives stop;
     * e.g. 300.0 is idle and 300.1 is stop.
     */
    fun getRagScoreColor(totalScore: Double) = when {
        totalScore < 150.0 -> R.color.running
        // NaN fails both tests and lands in the stop band.
        totalScore in 150.0..300.0 -> R.color.idle
        else -> R.color.stop
    }

    /**
     * Holds the shared instance and helpers that take their own Context, so they can be called
     * without an ImageHelper.
     */
    companion object {
        /**
         * Created on the first getInstance call and kept for the life of the process.
         */
        private var ourInstance: ImageHelper? = null
        /**
         * Returns the shared instance; the context given on later calls is ignored, and the
         * instance keeps the one from the first call.
         */
        fun getInstance(context: Context): ImageHelper {
            if (ourInstance == null) {
                ourInstance = ImageHelper(context)
            }
            return ourInstance!!
        }

        /**
         * Loads an image by id through the server's showimage page into the view, cropped to a
         * circle, with a user icon as placeholder and on error.
         */
        fun loadImageFromJsp(context: Context, imageView: ImageView, imageId: Int) {

            // With imageId 0 no URL is built and "--" is handed to Glide as the model instead.
            var urlWithImageValue = "--"
            if (imageId != 0) {
                urlWithImageValue = SessionHelper.getInstance(context).baseUrl
                // Joins base URL and page path with exactly one slash: a base ending in "/" is
                // used as is, otherwise "/" is added before jsp/showimage.jsp.
                if (("" + urlWithImageValue[urlWithImageValue.length - 1]).equals("/", true)) {
                    urlWithImageValue = urlWithImageValue + "jsp/showimage.jsp" + "?" +
                            "imageId=" + imageId
                } else {
                    urlWithImageValue = "$urlWithImageValue/" + "jsp/showimage.jsp" + "?" +
                            "imageId=" + imageId
                }

                Log.e("baseurl", urlWithImageValue)
            }

            // Disk and memory caching are both off, so each call fetches the image again, and a
            // changed image under the same id is shown.
            Glide.with(context).load(urlWithImageValue)
                .placeholder(R.drawable.ic_support_user).error(R.drawable.ic_support_user)
                .apply(RequestOptions.circleCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView)
        }

        /**
         * Loads a full image URL into a circle-cropped view, with the same user icon as
         * placeholder and on error, and no caching.
         */
        fun loadImageFromServer(context: Context, imageView: ImageView, imageUrl: String) {

            // An empty URL skips Glide and shows the default vehicle image instead of the user
            // icon.
            if (imageUrl != "") {
                Glide.with(context).load(imageUrl)
                    .placeholder(R.drawable.ic_support_user)
                    .error(R.drawable.ic_support_user)
                    .apply(RequestOptions.circleCropTransform())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imageView)
            } else
                imageView.setImageResource(R.drawable.ic_vehicle_default)
        }

        /**
         * Full-screen version of loadImageFromJsp with no placeholder; the caller's progress bar
         * stays visible until the load ends.
         */
        fun loadFullScreenImageFromJsp(context: Context, imageView: ImageView, progressBar: ProgressBar, imageId: Int) {

            var urlWithImageValue = "--"
            if (imageId != 0) {
                urlWithImageValue = SessionHelper.getInstance(context).baseUrl
                if (("" + urlWithImageValue[urlWithImageValue.length - 1]).equals("/", true)) {
                    urlWithImageValue = urlWithImageValue + "jsp/showimage.jsp" + "?" +
                            "imageId=" + imageId
                } else {

                    urlWithImageValue = "$urlWithImageValue/" + "jsp/showimage.jsp" + "?" +
                            "imageId=" + imageId
                }

                Log.e("baseurl", urlWithImageValue)
            }

            // URL building above matches loadImageFromJsp, including the "--" model when imageId
            // is 0.
            Glide.with(context).load(urlWithImageValue)
                .error(R.drawable.ic_support_user)
                .apply(RequestOptions.circleCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .addListener(object : RequestListener<Drawable> {
                    // Hides the progress bar on failure; returning false lets Glide still show the
                    // error drawable.
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
                    ): Boolean {
                        progressBar.visibility = View.GONE
                        return false
                    }

                    // Hides the progress bar on success; returning false lets Glide set the image
                    // on the view itself.
                    override fun onResourceReady(
                        resource: Drawable?, model: Any?, target: Target<Drawable>?,
                        dataSource: DataSource?, isFirstResource: Boolean
                    ): Boolean {
                        progressBar.visibility = View.GONE
                        return false
                    }
                })
                .into(imageView)
        }

        /**
         * Delegates to the loadImageUrl extension with a listener that hides the progress bar once
         * the load succeeds or fails.
         */
        fun loadImage(context: Context, imageView: ImageView, progressBar: ProgressBar, imageUrl: String) {

            // Both callbacks return false so the extension's own target handling still puts the
            // image or error state on the view.
            imageView.loadImageUrl(imageUrl, object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
                ): Boolean {
                    progressBar.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?, model: Any?, target: Target<Drawable>?,
                    dataSource: DataSource?, isFirstResource: Boolean
                ): Boolean {
                    progressBar.visibility = View.GONE
                    return false
                }
            })
        }

        /**
         * Looks up ic_vehicle_<type> in the given context's package and uses ic_vehicle_default
         * when no drawable has that name.
         */
        fun getTooltipWidgetIcon(context: Context, vehicleType: String): Int {
            var image: Int = context.resources.getIdentifier(
                ("ic_vehicle_" + vehicleType).trim { it <= ' ' }, "drawable",
                context.packageName
            )
            if (image == 0) {
                image = R.drawable.ic_vehicle_default
            }
            return image
        }


        /**
         * Renders the job checkpoint layout with the given image resource as a marker Bitmap, with
         * no text and no IconGenerator background.
         */
        fun getJobCheckpointImage(context: Context, imageResourceId: Int): Bitmap {
            val iconFactory = IconGenerator(context)
            val layout =
                LayoutInflater.from(context).inflate(R.layout.lay_job_checkpoint_marker, null)
            val ivDataPoint = layout.findViewById<ImageView>(R.id.ivDataPoint)
            ivDataPoint.setImageResource(imageResourceId)
            iconFactory.setContentView(layout)
            iconFactory.setBackground(null)
            return iconFactory.makeIcon()
        }

        /**
         * Known vehicle mode ids each pick a tooltip icon; any other id, including 0, gets the
         * accident icon.
         */
        fun getTooltipVehicleModeImage(vehicleModeId: Int) = when (vehicleModeId) {
            4375 -> R.drawable.ic_tooltip_in_repair
            4376 -> R.drawable.ic_tooltip_good_to_go
            4377 -> R.drawable.ic_tooltip_on_job
            4374 -> R.drawable.ic_tooltip_breakdown
            8925 -> R.drawable.ic_private_mode
            4451 -> R.drawable.ic_tooltip_jammer_detected
            else -> R.drawable.ic_tooltip_accident
        }
    }
}
