package welratec.trakzee.extra

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import cn.nodemedia.NodePlayer
import cn.nodemedia.NodePlayerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.maps.android.SphericalUtil
import com.google.maps.android.collections.MarkerManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import welratec.trakzee.R
import welratec.trakzee.fragment.dashboard.DashboardTableActivity
import welratec.trakzee.models.GeofenceDataBean
import welratec.trakzee.models.MapTypeBean
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.Table
import welratec.trakzee.util.DialogUtil

/**
 * App helpers. The instance members need the screen's context (map provider, status bar, alert
 * texts, geofence markers); the companion holds the context-free and static ones.
 */
class Utility(private val mContext: Context) {

    private val helper get() = SessionHelper(mContext)

    /** Applies the saved map provider: the default entry of the login's map list picks Google or OSM. */
    fun setMapProvider() {
        val data = helper.getMapProviderMainData()
        if (data.isBlank()) return
        val type = object : TypeToken<ArrayList<MapTypeBean>>() {}.type
        val maps: ArrayList<MapTypeBean> = try {
            Gson().fromJson<ArrayList<MapTypeBean>>(data, type) ?: return
        } catch (e: Exception) {
            return
        }
        val selected = maps.firstOrNull { it.isDefaultMap } ?: maps.firstOrNull() ?: return
        helper.setSelectedMapProvider(
            if (selected.mapId == 1 || selected.mapId < 0) MapProvider.MAP_PROVIDER_GOOGLE else MapProvider.MAP_PROVIDER_OSM
        )
        helper.setMapProviderData(Gson().toJson(selected))
    }

    /** Applies the saved map type (GoogleMap.MAP_TYPE_* id) and traffic layer to a Google map. */
    fun setCheckMapType(googleMap: GoogleMap?) {
        googleMap ?: return
        val mapType = helper.getMapTypePosition()
        googleMap.mapType = if (mapType in GoogleMap.MAP_TYPE_NORMAL..GoogleMap.MAP_TYPE_HYBRID) mapType else GoogleMap.MAP_TYPE_NORMAL
        googleMap.isTrafficEnabled = helper.isTrafficLayerEnable()
    }

    /** True when the app was connected to its server through the activation screen. */
    fun isActivationPage(context: Context): Boolean = SessionHelper(context).isActivated()

    fun setStatusBarColor(activity: Activity, colorRes: Int) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
    }

    fun getRandomColor(): String {
        val random = Random()
        return String.format(Locale.ENGLISH, "#%02X%02X%02X", random.nextInt(256), random.nextInt(256), random.nextInt(256))
    }

    /** Stops a user name from taking blank spaces. */
    val filter = InputFilter { source, start, end, _, _, _ ->
        val text = source.subSequence(start, end)
        if (text.any { it.isWhitespace() }) text.filterNot { it.isWhitespace() } else null
    }

    fun isDouble(value: String): Boolean = value.trim().toDoubleOrNull() != null

    @get:JvmName("placeApiKeyValue")
    val placeApiKey: String get() = helper.getMapKey()

    fun getPlaceApiKey(): String = placeApiKey

    /** Alert summary "<alert> <condition> <value> <unit>", e.g. "Idle Greater than 10 (Minutes)". */
    fun getTextString(alertName: String, editText: EditText, condition: String, suffix: String): String =
        listOf(alertName, condition, editText.text?.toString().orEmpty().trim(), suffix)
            .filter { it.isNotBlank() }.joinToString(" ")

    /** Range summary "<alert> <condition> <start> to <end> <unit>". */
    fun getTextString(
        context: Context, alertName: String, condition: String, edStart: EditText, edEnd: EditText, suffix: String
    ): String = listOf(
        alertName, condition, edStart.text?.toString().orEmpty().trim(), context.getString(R.string.to),
        edEnd.text?.toString().orEmpty().trim(), suffix
    ).filter { it.isNotBlank() }.joinToString(" ")

    /** "HH:mm" with minutes 00-59, e.g. "01:30". */
    fun checkValidTimeHHmmValue(value: String): Boolean = Regex("^\\d{2}:[0-5]\\d$").matches(value)

    /** "HH:mm:ss" with minutes and seconds 00-59, e.g. "22:00:00". */
    fun checkValidTimeHHmmssValue(value: String): Boolean = Regex("^\\d{2}:[0-5]\\d:[0-5]\\d$").matches(value)

    /** The first hours of [hours]: 15 for a validity list, 60 for an execution hour list. */
    fun getSixtyHours(hours: ArrayList<SpinnerItem>, isValidity: Boolean): ArrayList<SpinnerItem> =
        ArrayList(hours.take(if (isValidity) 15 else 60))

    /** Days 1 to 31 of a month. */
    fun getWeekMonthData(): ArrayList<SpinnerItem> = ArrayList((1..31).map { SpinnerItem(it) })

    /** Points from [start] to [end] in equal steps (never empty), for smooth marker moves. */
    fun duplicateLatLngs(start: LatLng, end: LatLng): ArrayList<LatLng> {
        val points = ArrayList<LatLng>()
        for (i in 1..SMOOTH_STEPS) {
            val fraction = i.toDouble() / SMOOTH_STEPS
            points.add(
                LatLng(
                    start.latitude + (end.latitude - start.latitude) * fraction,
                    start.longitude + (end.longitude - start.longitude) * fraction
                )
            )
        }
        return points
    }

    /** The polygon corner closest to the north-east corner of its bounds. */
    fun checkNearestPoint(bounds: LatLngBounds, points: ArrayList<LatLng>): LatLng =
        points.minByOrNull {
            getDistance(it.latitude, bounds.northeast.latitude, it.longitude, bounds.northeast.longitude)
        } ?: bounds.northeast

    fun computeOffset(center: LatLng, distance: Double, heading: Double): LatLng =
        SphericalUtil.computeOffset(center, distance, heading)

    /** Adds the geofence's name marker at [latLng], drawn with the image of geofence [type]. */
    fun addGeoFenceMarkerInMap(
        latLng: LatLng, context: Context, googleMap: GoogleMap?, geofence: GeofenceDataBean, type: Int,
        markerCollection: MarkerManager.Collection
    ): Marker? {
        googleMap ?: return null
        return markerCollection.addMarker(
            MarkerOptions().position(latLng).title(geofence.geoname)
                .icon(BitmapDescriptorFactory.fromBitmap(getMapMarker(context, ImageHelper.getInstance(context).getGeofenceTypeImage(type))))
        )
    }

    fun addGeoFenceMarkerInMap(
        latLng: LatLng, context: Context, googleMap: GoogleMap?, geofence: GeofenceDataBean,
        markerCollection: MarkerManager.Collection
    ): Marker? = addGeoFenceMarkerInMap(latLng, context, googleMap, geofence, geofence.geotype, markerCollection)

    companion object {
        private const val SMOOTH_STEPS = 20
        private val ANGLE_RESET_TYPES = listOf("laptop", "mobile", "person", "pet", "generator", "container")

        private fun app(): Context = VTSApplication.getInstance()

        fun hideKeyboard(context: Context?, view: View?) {
            context ?: return
            view ?: return
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun makeToast(context: Context?, message: String?) {
            context ?: return
            Toast.makeText(context, message.orEmpty(), Toast.LENGTH_SHORT).show()
        }

        /** Map link of a report location; blank when there is no location or position. */
        fun getLocationHyperLink(location: String?, lat: Double, lng: Double): String =
            if (location.isNullOrBlank() || location == "--" || (lat == 0.0 && lng == 0.0)) ""
            else "https://maps.google.com/maps?q=$lat,$lng"

        /** A user whose company rights name exactly one company. */
        fun isSingleCompanyUser(): Boolean =
            SessionHelper(app()).getCompanyRights().split(",").map { it.trim() }
                .filter { it.isNotEmpty() && it != "0" }.size == 1

        @get:JvmName("singleCompanyUser")
        val isSingleCompanyUser: Boolean get() = isSingleCompanyUser()

        fun isUserTime24HourFormate(): Boolean = !SessionHelper(app()).userTimeFormate.contains("12")

        fun getUserTimeFormate(is24Hour: Boolean): String = if (is24Hour) "HH:mm:ss" else "hh:mm:ss a"

        /** Server caption of [label] for [screenId], or the label itself. */
        fun getLanguageWiseLabel(screenId: String, label: String?): String =
            VTSApplication.htLanguageWiseName[screenId]?.get(label.orEmpty()) ?: label.orEmpty()

        /** Vehicle types drawn upright (not turned to the heading). */
        fun isNeedAngleReset(vehicleType: String?): Boolean =
            vehicleType != null && ANGLE_RESET_TYPES.any { vehicleType.contains(it, ignoreCase = true) }

        /** Bearing from [from] to [to] in degrees, -180..180 (0 = north); 0 without a previous point. */
        fun getAngleFromTwoCordinate(from: LatLng?, to: LatLng): Float {
            from ?: return 0f
            val lat1 = Math.toRadians(from.latitude)
            val lat2 = Math.toRadians(to.latitude)
            val dLon = Math.toRadians(to.longitude - from.longitude)
            val y = sin(dLon) * cos(lat2)
            val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLon)
            return Math.toDegrees(atan2(y, x)).toFloat()
        }

        /** Haversine distance in meters; note the order (lat1, lat2, lon1, lon2). */
        fun getDistance(lat1: Double, lat2: Double, lon1: Double, lon2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLon = Math.toRadians(lon2 - lon1)
            val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
            return 2 * atan2(sqrt(a), sqrt(1 - a)) * 6371 * 1000
        }

        /** "HH:mm" (or "HH:mm:ss") to whole minutes, e.g. "01:30" gives 90; 0 when unreadable. */
        fun convertHHmmToMinute(value: String?): Int {
            val parts = value?.trim()?.split(":") ?: return 0
            if (parts.size < 2) return 0
            val hours = parts[0].trim().toIntOrNull() ?: return 0
            val minutes = parts[1].trim().toIntOrNull() ?: return 0
            return hours * 60 + minutes
        }

        /** Clock time of [millis] in the user's time zone as decimal hours, e.g. 14:30 gives 14.5. */
        fun getTimeToDecimal(millis: Long): Float {
            val calendar = getUserCalendar().apply { timeInMillis = millis }
            return calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) / 60f
        }

        fun getUserCalendar(): Calendar = Calendar.getInstance(TimeZone.getTimeZone(SessionHelper(app()).getUserTimeZone()))

        fun toCalendar(date: Date): Calendar = Calendar.getInstance().apply { time = date }

        fun isValidMinusNumber(value: String?): Boolean = value != null && Regex("^-?\\d+(\\.\\d+)?$").matches(value.trim())

        fun isValidEmail(value: String): Boolean = android.util.Patterns.EMAIL_ADDRESS.matcher(value.trim()).matches()

        /** 10 to 15 digits, optionally after a "+". */
        fun isValidMobileNumber(value: String): Boolean = Regex("^\\+?\\d{10,15}$").matches(value.trim())

        fun hasBlankSpace(editText: EditText): Boolean = editText.text?.contains(" ") == true

        fun hasPermission(context: Context, permissions: Array<String>): Boolean =
            permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

        /** Drawable resource as a bitmap (vector drawables too) for map markers. */
        fun getMapMarker(context: Context, resId: Int): Bitmap =
            AppCompatResources.getDrawable(context, resId)!!.toBitmap()

        fun getStatus(status: String): Int = JobStatus.entries.firstOrNull { it.name == status }?.statusId ?: -1

        fun generateFileName(prefix: String): String =
            "${prefix}_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())}"

        /** Saves [url] to Downloads through the system download manager. */
        fun downloadFile(context: Context, url: String?) {
            if (url.isNullOrBlank()) return
            val fileName = URLUtil.guessFileName(url, null, null)
            val request = DownloadManager.Request(Uri.parse(url))
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
            makeToast(context, context.getString(R.string.download))
        }

        /** Live stream player on [playerView]; the caller starts it. */
        fun loadPlayer(context: Context, playerView: NodePlayerView, url: String, isAudioEnable: Boolean): NodePlayer =
            NodePlayer(context).apply {
                setPlayerView(playerView)
                setInputUrl(url)
                setAudioEnable(isAudioEnable)
            }

        fun showObjectExpiryDialog(activity: Activity, title: String, vehicleNumber: String, expireDate: String) {
            DialogUtil.showSingleButtonDialog(
                activity, title, "$vehicleNumber\n${activity.getString(R.string.expired)}: $expireDate",
                activity.getString(R.string.ok), true, null
            )
        }

        fun showObjectSuspendedDialog(activity: Activity, title: String, vehicleNumber: String) {
            DialogUtil.showSingleButtonDialog(activity, title, vehicleNumber, activity.getString(R.string.ok), true, null)
        }

        /** Opens a dashboard widget's table (with its row count) on the table screen. */
        fun openDashboardTable(context: Context, table: Table, count: String) {
            Constants.table = table
            context.startActivity(Intent(context, DashboardTableActivity::class.java).putExtra("count", count))
        }

        /** Side colour of a dashboard chart widget, fixed per widget id. */
        fun getDashboardChartWidgetColor(context: Context, widgetId: Int): Int =
            WIDGET_COLORS[Math.floorMod(widgetId, WIDGET_COLORS.size)]

        private val WIDGET_COLORS = intArrayOf(
            0xFF1E88E5.toInt(), 0xFF43A047.toInt(), 0xFFFB8C00.toInt(), 0xFF8E24AA.toInt(),
            0xFFE53935.toInt(), 0xFF00ACC1.toInt(), 0xFF6D4C41.toInt(), 0xFF3949AB.toInt()
        )

        /** Icon of a tooltip widget category ("ic_widget_<id>", "_off" variant when inactive); 0 if none. */
        fun getWidgetImageResources(categoryId: Int, isActive: Boolean = true): Int {
            val context = app()
            val name = "ic_widget_$categoryId"
            val res = context.resources
            return (if (!isActive) res.getIdentifier("${name}_off", "drawable", context.packageName) else 0)
                .takeIf { it != 0 } ?: res.getIdentifier(name, "drawable", context.packageName)
        }

        /** Date filter title: the preset's name, or "from - to" in the user's format for a custom range. */
        fun setHeaderText(context: Context, selectionPosition: Int, calFrom: Calendar, calTo: Calendar, isTireChart: Boolean): String {
            if (isTireChart) {
                DateUtility.getTireChartDateRange(context).getOrNull(selectionPosition)?.let { return it.dateName }
            } else if (selectionPosition != 0) {
                DateUtility.getDateFilterTag(context).firstOrNull { it.id == selectionPosition }?.let { return it.dateName }
            }
            val helper = SessionHelper(context)
            val format = "${helper.dateFormat.ifBlank { "dd-MM-yyyy" }} ${getUserTimeFormate(isUserTime24HourFormate())}"
            return "${DateUtility.getFormatDate(format, calFrom.time)} - ${DateUtility.getFormatDate(format, calTo.time)}"
        }

        /** Asks Google Play for the in-app review and starts the review count again. */
        fun showInAppReviewDialog(activity: Activity) {
            SessionHelper(activity).setAppReviewCount(0)
            val manager = ReviewManagerFactory.create(activity)
            manager.requestReviewFlow().addOnCompleteListener { request ->
                if (request.isSuccessful) manager.launchReviewFlow(activity, request.result)
            }
        }

        /** Dark status bar icons on MIUI; false where the MIUI window flag does not exist. */
        @SuppressLint("PrivateApi")
        fun setMiuiStatusBarDarkMode(activity: Activity, darkMode: Boolean): Boolean = try {
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val darkFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams)
            activity.window.javaClass.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                .invoke(activity.window, if (darkMode) darkFlag else 0, darkFlag)
            true
        } catch (e: Exception) {
            false
        }

        fun getBitmapFromView(view: View, context: Context): Bitmap {
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            return bitmap
        }

        /** A soft copy of [bitmap]: scaled down and back up, which blurs it. */
        fun blurBackground(context: Context, bitmap: Bitmap): Bitmap {
            val small = Bitmap.createScaledBitmap(bitmap, (bitmap.width / 8).coerceAtLeast(1), (bitmap.height / 8).coerceAtLeast(1), true)
            return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
        }
    }
}
