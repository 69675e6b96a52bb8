/*
 * Plays a vehicle dash-camera live stream on one of two channels and keeps the remote camera feed
 * running while the screen is open. onCreate builds an RTMP URL and a status key for channels 01
 * and 02 from the vehicle's streaming server, then starts the player on the front channel. Two
 * timers also start: a 10-second tick checks the stream status and asks for the camera again if it
 * looks down, and a 60-second tick sends a streaming-history record. channelNumber, url and
 * statusUrl are shared state read by the polling, switching and landscape hand-off code.
 */
package welratec.trakzee.main.livecamera.dashcam

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import cn.nodemedia.NodePlayer
import com.google.gson.JsonObject
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlin.Pair
import welratec.trakzee.R
import welratec.trakzee.base.BaseParameter
import welratec.trakzee.databinding.ActivityDashCamVideoBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.extra.apilog.ApiLogUtility
import welratec.trakzee.extra.apilog.StreamingTimerViewModel
import welratec.trakzee.extra.apilog.TimerViewModel
import welratec.trakzee.models.ChannelStatusXML
import welratec.trakzee.models.SingleVehicleOptionItem
import welratec.trakzee.models.VideoData
import welratec.trakzee.models.xmlmodels.Stream
import welratec.trakzee.remote.ApiResponse
import welratec.trakzee.widget.BaseActivity

class DashCamVideoActivity : BaseActivity<ActivityDashCamVideoBinding>(
    ActivityDashCamVideoBinding::inflate
) {
    /**
     * Null until initializePlayer runs; each successful camera switch releases it and replaces it
     * with a new instance.
     */
    private var nodePlayer: NodePlayer? = null
    private lateinit var mTimerViewModel: TimerViewModel
    private lateinit var mCloseConnectionTimerViewModel: StreamingTimerViewModel
    private var mVehicleId: Int = 0
    private var imeiNo: Long = 0
    private var singleVehicleOptionItem: SingleVehicleOptionItem? = null
    private var url: String = ""
    private var statusUrl: String = ""
    private var channelNumber: String = ""
    /**
     * Keyed by the two-digit channel ("01", "02") and filled by getChannelList before any lookup.
     */
    private val htVideoData = LinkedHashMap<String, VideoData>()
    /**
     * Maps each channel to the stream ID that getChannelStatus looks for among the server's stream
     * names.
     */
    private val htUrlStatus = LinkedHashMap<String, String>()
    /**
     * Set only by the switch button and cleared on the first successful start response, so
     * periodic restart requests never rebuild the player.
     */
    private var isSwitchCamera = false
    private var deviceType : String = ""
    private var modelId : String =""
    private var cameraType : String = ""
    private val disposables = CompositeDisposable()

    /**
     * FRONT and BACK are the channel keys; the intervals are milliseconds, so 10000 is a 10-second
     * status poll and 60000 a one-minute history report.
     */
    companion object {
        private const val FRONT = "01"
        private const val BACK = "02"
        const val REFRESH_INTERVAL = 10000L
        const val CLOSE_CONNECTION_INTERVAL = 60000L
    }
    /**
     * getChannelList only asks for RTMP; the HLS branch builds an .m3u8 URL with an "_hi" suffix
     * on the stream ID.
     */
    enum class VideoType {
        HLS, RTMP
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        mTimerViewModel = ViewModelProvider(this)[TimerViewModel::class.java]
        mCloseConnectionTimerViewModel = ViewModelProvider(this)[StreamingTimerViewModel::class.java]
        utility.setStatusBarColor(this, R.color.colorLiveStreamBg)
        setToolbarIcon(R.drawable.ic_back_blue)
        setTitle(getString(R.string.live_video))
        // The toolTipModel extra with its videoData must be present, and getChannelList must run
        // before the !! lookups below, which need the filled maps; without extras url stays empty
        // and no player is created.
        intent.extras?.let {
            mVehicleId = intent.getIntExtra("vehicleId", 0)
            imeiNo = intent.getLongExtra("imeiNo", 0L)
            cameraType = intent.getStringExtra("camera_type") ?: ""
            deviceType =  intent.getStringExtra("device_type") ?: ""
            modelId =  intent.getStringExtra("model_id") ?: ""
            singleVehicleOptionItem =
                intent.getSerializableExtra("toolTipModel") as SingleVehicleOptionItem
            getChannelList()
            channelNumber = FRONT
            url = htVideoData[FRONT]?.videoUrl!!
            statusUrl = htUrlStatus[channelNumber]!!
            initializePlayer()
        }
        // Setting the value back to null marks the tick as handled, and the let skips it if
        // LiveData delivers it again; with no connection the tick is left unhandled.
        mTimerViewModel.mElapsedTime.observe(this) { elapsedTime ->
            elapsedTime?.let {
                if (isInternetAvailable()) {
                    getChannelStatus()
                    mTimerViewModel.mElapsedTime.value = null
                }
            }
        }
        mTimerViewModel.startTimer(0, REFRESH_INTERVAL)

        mCloseConnectionTimerViewModel.mElapsedTime.observe(this) { elapsedTime ->
            elapsedTime?.let {
                if (isInternetAvailable()) {
                    setLiveStreamingHistory(channelNumber)
                    mCloseConnectionTimerViewModel.mElapsedTime.value = null
                }
            }
        }
        mCloseConnectionTimerViewModel.startTimer(0, CLOSE_CONNECTION_INTERVAL)

        binding.btnSwitchCam.setOnClickListener {
            // Taps are ignored unless the player is playing; url changes at once, e.g. "01" to
            // "02", but the player is rebuilt with it only after setStartVehicleCamera gets a
            // successful response.
            if (nodePlayer?.isPlaying!!) {
                channelNumber = if (channelNumber == FRONT) BACK else FRONT
                url = htVideoData[channelNumber]?.videoUrl!!
                isSwitchCamera = true
                setStartVehicleCamera(channelNumber)
            }
        }

        // Hands the current channel and its URLs to the landscape screen so it can continue on the
        // same channel.
        binding.btnMaxCam.setOnClickListener {
            startActivity(
                Intent(this, DashCamLandscapeActivity::class.java)
                    .putExtra("isFromLive", true)
                    .putExtra("vehicleId", mVehicleId)
                    .putExtra("imeiNo", imeiNo)
                    .putExtra("toolTipModel", singleVehicleOptionItem)
                    .putExtra("channelNumber", channelNumber)
                    .putExtra("channelUrl", url)
                    .putExtra("channelStatusUrl", statusUrl)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        nodePlayer?.start()
    }

    override fun onPause() {
        super.onPause()
        nodePlayer?.stop()
    }

    /**
     * Clearing the disposables cancels pending status and start requests so their callbacks cannot
     * reach the released player.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        nodePlayer?.release()
    }

    /**
     * For i = 1 and 2 this yields channels "01" and "02"; English locale keeps the digits ASCII on
     * any device locale. storageServer and cameraTypeName are copied from the vehicle's videoData,
     * so both channels share them.
     */
    private fun getChannelList() {
        for (i in 1..2) {
            val channelNumber = String.format(Locale.ENGLISH, "%02d", i)
            val pairData = generateVideoUrl(VideoType.RTMP, channelNumber)
            val videoData = VideoData().apply {
                videoUrl = pairData.first
                this.channelNumber = channelNumber
                channelTitle = getString(R.string.channel) + " " + channelNumber
                storageServer = singleVehicleOptionItem?.videoData!!.storageServer
                cameraTypeName = singleVehicleOptionItem?.videoData!!.cameraTypeName
            }
            htVideoData[channelNumber] = videoData
            htUrlStatus[channelNumber] = pairData.second
        }
    }

    private fun generateVideoUrl(urlType: VideoType, channelNum: String): Pair<String, String> {
        val url: String
        var streamID: String
        if (urlType == VideoType.HLS) {
            streamID = imeiNo.toString() + "_hi"
            url = "http://" + singleVehicleOptionItem?.videoData!!.streamingServer + "/" + streamID + ".m3u8"
        } else {
            streamID = imeiNo.toString()
            var live = "live"
            if (singleVehicleOptionItem?.videoData!!.streamingServer == "streaming1.vendor.example") {
                live = if (channelNum == FRONT)
                    "live1"
                else
                    "live0"
            }
            url =
                "rtmp://" + singleVehicleOptionItem?.videoData!!.streamingServer + "/" + live + "/" + streamID
        }
        return Pair(url, streamID)
    }

    /**
     * Picks a status source by host: a JSON streams API for the compared host, the server's XML
     * stat page for every other host. In both, a missing or inactive stream for the current
     * channel leads to setStartVehicleCamera.
     */
    private fun getChannelStatus() {
        var apiUrl = ""
        if (singleVehicleOptionItem?.videoData!!.streamingServer == "streaming1.vendor.example") {
            Log.i(
                "Server",
                singleVehicleOptionItem?.videoData!!.streamingServer
            )
            apiUrl = "https://streaming1.vendor.example/api/streams"
            remote.getStremStatusServer(apiUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<JsonObject> {
                    override fun onNext(response: JsonObject) {

                        // If the selected channel's application is missing, the stream is treated
                        // as down and the camera start is requested again.
                        val liveApp = if (channelNumber == FRONT) "live1" else "live0"
                        // liveApp must match the application generateVideoUrl chose for the same
                        // channel, otherwise the lookup never finds the stream.
                        if (!(response.has(liveApp) && !response.getAsJsonObject(liveApp).isJsonNull)) {
                            setStartVehicleCamera(channelNumber)
                            return;
                        }

                        val jsonObjectLive = response.getAsJsonObject(liveApp)
                        if (!(jsonObjectLive.has(imeiNo.toString()) && !jsonObjectLive.getAsJsonObject(
                                imeiNo.toString()
                            ).isJsonNull)
                        ) {
                            // If the IMEI is absent under that application, nothing is requested. This
                            // differs from the missing-application case above.
                            return;
                        }
                        val jsonObjectImei = jsonObjectLive.getAsJsonObject(imeiNo.toString())
                        val selectPublisherJson = jsonObjectImei.get("publisher")

                        // A JSON null publisher means the IMEI entry exists without a source, so
                        // the camera start is requested again.
                        if (selectPublisherJson.isJsonNull) {
                            setStartVehicleCamera(channelNumber)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                    }

                    // Tracked so onDestroy can cancel the poll.
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }
                })
        } else {
            apiUrl = "http://${singleVehicleOptionItem?.videoData!!.streamingServer}/stat" // the stat page of the vehicle's streaming server
            remote.getChannelStatus(apiUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ChannelStatusXML> {
                    override fun onNext(response: ChannelStatusXML) {
                        val server = response.server
                        val application = server?.application
                        // Only applications named "live", ignoring case, are checked. Streams are
                        // indexed by name, and a later duplicate name overwrites an earlier one.
                        for (appData in application!!) {
                            if (appData.name.equals("live", ignoreCase = true)) {
                                val liveStream = appData.live
                                val listStream = liveStream?.stream
                                val htStreamDB: LinkedHashMap<String, Stream> = LinkedHashMap()
                                if (listStream != null) {
                                    for (db in listStream) {
                                        val name = db.name
                                        htStreamDB[name!!] = db
                                    }
                                }

                                // A restart is requested when the list is empty, when statusUrl is
                                // not among the names, or when its stream has no active value;
                                // e.g. statusUrl "123456" with only "654321" listed triggers a
                                // restart.
                                if (htStreamDB.isNotEmpty()) {
                                    if (!htStreamDB.containsKey(statusUrl)) {
                                        setStartVehicleCamera(channelNumber)
                                    } else {
                                        val dbStream: Stream? = htStreamDB[statusUrl]
                                        if (dbStream?.active == null) {
                                            setStartVehicleCamera(channelNumber)
                                        }
                                    }
                                } else {
                                    setStartVehicleCamera(channelNumber)
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }
                })
        }
        // Logged on every poll in both branches, right after subscribing and before any response
        // arrives.
        ApiLogUtility.addLogData(apiUrl)
    }

    /**
     * Asks the backend to start or stop the dash-cam feed. The default type is the live toggle,
     * and onBackPressed passes "stop" with eventBy "close". Both time arguments are the same Unix
     * time in seconds, cast to Int.
     */
    private fun setStartVehicleCamera(
        channelNum: String, videoType: String = "dashcamp_live_toggle", eventBy: String = ""
    ) {
        val now = (System.currentTimeMillis() / 1000).toInt()
        remote.getDashCamLiveVideo(
            mVehicleId,
            videoType,
            htVideoData[channelNum]?.cameraTypeName,
            imeiNo,
            channelNumber,
            eventBy, now, now
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ApiResponse<JsonObject>> {
                override fun onSubscribe(d: Disposable) {
                    Log.d("liveVideo", "onSubscribe")
                    // The stop request is kept out of disposables, so the clear in onDestroy,
                    // which follows right after finish, does not cancel it.
                    if (videoType != "stop") disposables.add(d)
                }

                override fun onNext(t: ApiResponse<JsonObject>) {
                    Log.d("liveVideo", t.isSuccess.toString())
                    if (t.isSuccess) {
                        // The player is rebuilt only for a switch, because a new url needs a new
                        // player; periodic restarts leave the running player alone.
                        if (isSwitchCamera) {
                            isSwitchCamera = false
                            nodePlayer?.stop()
                            nodePlayer?.release()
                            initializePlayer()
                            nodePlayer?.start()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                    Log.d("liveVideo", "onComplete")
                }
            })
    }

    /**
     * Creates the player for the current url in the binding's player view. View.post applies the
     * visibility changes on the UI thread, whatever thread calls the delegate.
     */
    private fun initializePlayer() {
        nodePlayer = Utility.loadPlayer(this, binding.nodePlayerView, url, false)
        nodePlayer?.setNodePlayerDelegate { _, event, msg ->
            Log.d("NodePlayer", "Event: $event Message: $msg")
            // Player event codes toggle the loading indicator
            when (event) {
                // 1101 and 1103 show the loading indicator and 1102 hides it; other codes are only
                // logged.
                1101 -> {
                    binding.nodePlayerView.post {
                        binding.loadingNodePlayer.visibility = View.VISIBLE
                    }
                }
                1102 -> {
                    binding.nodePlayerView.post {
                        binding.loadingNodePlayer.visibility = View.GONE
                    }
                }
                1103 -> {
                    binding.nodePlayerView.post {
                        binding.loadingNodePlayer.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Sends the stop request for the current channel before finishing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setStartVehicleCamera(channelNumber, "stop", "close")
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button goes through onBackPressed, so it sends the same stop request.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Sent on every 60-second tick with the channel shown at that moment, plus the IMEI and the
     * camera, device and model values from the intent. The response is ignored, and the
     * subscription is not added to disposables, so onDestroy does not cancel it.
     */
    private fun setLiveStreamingHistory(channelIds: String) {
        remote.setLiveStreamingHistory(
            BaseParameter.getJsonProperty(
                "chanel_ids" to channelIds,
                "imei_no" to imeiNo,
                "camera_type" to cameraType,
                "device_type" to deviceType,
                "model_id" to modelId
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ApiResponse<JsonObject>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ApiResponse<JsonObject>) {
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {
                }
            })
    }
}
