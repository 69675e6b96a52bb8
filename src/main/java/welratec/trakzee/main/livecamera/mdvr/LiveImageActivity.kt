/*
 * Shows one still image from a vehicle camera channel, requested over MQTT instead of a direct
 * download. onCreate reads the vehicle, IMEI and channel from the intent extras, shows a
 * placeholder with a spinner, and opens the MQTT connection; the helper then calls back into this
 * activity. When the connection succeeds, it subscribes to a per-session topic and publishes a
 * snapshot request that carries that topic's name. A successful message with data has its link
 * loaded into the image view by Glide. The connection is closed in onDestroy.
 */
package welratec.trakzee.main.livecamera.mdvr

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import android.graphics.drawable.Drawable
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityLiveImageBinding
import welratec.trakzee.models.SingleVehicleOptionItem
import welratec.trakzee.models.SnapShotRequestParam
import welratec.trakzee.models.SnapShotResponse
import welratec.trakzee.models.VideoData
import welratec.trakzee.remote.ApiResponse
import welratec.trakzee.util.MqttCameraHelper
import welratec.trakzee.widget.BaseActivity

class LiveImageActivity : BaseActivity<ActivityLiveImageBinding>(ActivityLiveImageBinding::inflate),
    MqttCameraHelper.OnConnectionCallback {

    /**
     * Stays 0 if the extra is missing, and is used both in the request body and in the subscribed
     * topic name.
     */
    private var imeiNo: Long = 0L
    private var singleVehicleOptionItem: SingleVehicleOptionItem? = null
    private var mMqttCameraHelper: MqttCameraHelper? = null
    private var mSnapShotRequestParam: SnapShotRequestParam? = null

    //RequestParam
    private var channelNumber: String = ""
    private var mVehicleId: Int = 0
    private var videoData: VideoData? = null

    //MQTT
    private var mSnapshotCameraTopicName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        // Change status bar color
        utility.setStatusBarColor(this, R.color.colorLiveStreamBg)
        setToolbarIcon(R.drawable.ic_back_blue)
        title = ""
        // Without extras nothing connects, so no snapshot is ever requested.
        if (intent.extras != null) {
            mVehicleId = intent.getIntExtra("vehicleId", 0)
            imeiNo = intent.getLongExtra("imeiNo", 0)
            singleVehicleOptionItem =
                intent.getSerializableExtra("toolTipModel") as SingleVehicleOptionItem
            videoData = intent.getSerializableExtra("videoData") as VideoData
            channelNumber = intent.getStringExtra("channelNumber") ?: ""
            title = channelNumber
            // The spinner stays visible until an image load ends, an error reply arrives or the
            // connection fails.
            binding.progressBar.visibility = View.VISIBLE
            binding.ivMdvrSnapshot.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.image_placeholder
                )
            )
            //connect MQTT
            mMqttCameraHelper = MqttCameraHelper(context = this, this)
            (mMqttCameraHelper as MqttCameraHelper).connect()
        }
    }

    /**
     * Publishes only while connected; otherwise the toast says whether the device is offline or
     * the server could not be reached.
     */
    private fun sendCameraSnapCaptureRequest(cameraView: String) {
        if (mMqttCameraHelper?.isConnected() == true) {
            setSnapShotRequestData(cameraView)
            if (mSnapShotRequestParam != null) {
                Log.d("MQTT", Gson().toJson(mSnapShotRequestParam) ?: "")
                mMqttCameraHelper?.publishMessage(
                    SNAP_SHOT_CAMERA_TOPIC_NAME,
                    Gson().toJson(mSnapShotRequestParam)
                )
            }
        } else {
            if (!this.isInternetAvailable())
                makeToast(getString(R.string.no_internet))
            else
                makeToast(getString(R.string.server_unreachable))
        }
    }

    /**
     * Builds a fresh request on each call. When the vehicle item has no video data, fixed fallback
     * values fill cameraType, deviceType and modelId. topicName is only non-empty after
     * onConnectionSuccess has built it.
     */
    private fun setSnapShotRequestData(channelNo: String) {
        mSnapShotRequestParam = SnapShotRequestParam()
        mSnapShotRequestParam?.requestTime = System.currentTimeMillis().toString()
        mSnapShotRequestParam?.imeiNo = imeiNo.toString()
        mSnapShotRequestParam?.channelNo = channelNo
        mSnapShotRequestParam?.cameraType =
            singleVehicleOptionItem?.videoData?.cameraTypeName ?: "dashcam"
        mSnapShotRequestParam?.deviceType = singleVehicleOptionItem?.videoData?.deviceType ?: "JC400D"
        mSnapShotRequestParam?.modelId = singleVehicleOptionItem?.videoData?.modelId ?: "1533"
        mSnapShotRequestParam?.videoType = SNAP_SHOT_CAMERA_VIDEO_TYPE
        mSnapShotRequestParam?.topicName = mSnapshotCameraTopicName
    }

    /**
     * Order matters: the topic name must be built and subscribed before the request is sent,
     * because setSnapShotRequestData copies it into the request. For example, IMEI 123456 with
     * session id "abc" gives "i_123456_abc".
     */
    override fun onConnectionSuccess() {
        mSnapshotCameraTopicName =
            "i_" + imeiNo + "_" + mMqttCameraHelper?.mSessionId
        mMqttCameraHelper?.subscribeToTopic(mSnapshotCameraTopicName)
        sendCameraSnapCaptureRequest(channelNumber)
    }

    /**
     * Clears the spinner and picks the toast from the current internet state, the same as the
     * not-connected branch above.
     */
    override fun onConnectionFail(exception: Throwable?) {
        binding.progressBar.visibility = View.GONE
        if (isInternetAvailable()) {
            makeToast(getString(R.string.server_unreachable))
        } else {
            makeToast(getString(R.string.no_internet))
        }
    }

    /**
     * Nothing is done here, so a dropped connection leaves the screen as it is.
     */
    override fun onConnectionLost(disconnectByUser: Boolean) {

    }

    /**
     * A response with null data is ignored completely, which leaves the spinner showing. Otherwise
     * isSuccess decides between loading the link and showing the server's message.
     */
    override fun onNewMessageReceived(response: ApiResponse<SnapShotResponse>) {
        Log.d("MQTT", response.toString())
        response.data?.let {
            if(response.isSuccess) {
                Glide.with(this)
                    .load(it.link)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Puts back the placeholder so that a failed load still shows an
                            // image.
                            binding.ivMdvrSnapshot.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this@LiveImageActivity,
                                    R.drawable.image_placeholder
                                )
                            )
                            binding.progressBar.visibility = View.GONE
                            // Returning false leaves Glide to notify the target as it normally
                            // would.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any?,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.progressBar.visibility = View.GONE
                            // Returning false lets Glide put the loaded drawable into
                            // ivMdvrSnapshot itself.
                            return false
                        }

                    })
                    .into(binding.ivMdvrSnapshot)
            } else {
                binding.progressBar.visibility = View.GONE
                makeToast(response.message)
            }
        }
    }

    companion object {
        /**
         * Shared topic that every snapshot request is published to, separate from the per-session
         * topic subscribed for this screen.
         */
        private const val SNAP_SHOT_CAMERA_TOPIC_NAME = "/SnapshotCameraServices"
        private const val SNAP_SHOT_CAMERA_VIDEO_TYPE = "snapshot_list"
    }

    override fun onDestroy() {
        // Disconnects before super.onDestroy so the helper stops calling back into a destroyed
        // activity.
        mMqttCameraHelper?.disconnectClient()
        super.onDestroy()
    }

}
