/*
 * Lets the user ask a vehicle's front or back camera for a still image over MQTT and shows the
 * image that comes back. On creation it reads the vehicle details from the intent and opens a
 * connection through the helper. Once connected, it subscribes to a reply topic built from the
 * IMEI and session id. Each capture request publishes a JSON parameter object that names that
 * reply topic. The reply arrives through the callback, and its link is loaded with Glide. Back
 * navigation first closes an open image panel and only then leaves the screen.
 */
package welratec.trakzee.main.livecamera.dashcam

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityDashCamSnapshotBinding
import welratec.trakzee.models.SingleVehicleOptionItem
import welratec.trakzee.models.SnapShotRequestParam
import welratec.trakzee.models.SnapShotResponse
import welratec.trakzee.remote.ApiResponse
import welratec.trakzee.util.MqttCameraHelper
import welratec.trakzee.widget.BaseActivity

class DashCamSnapshotActivity : BaseActivity<ActivityDashCamSnapshotBinding>(ActivityDashCamSnapshotBinding::inflate), MqttCameraHelper.OnConnectionCallback {

    private var mVehicleId: Int = 0
    private var imeiNo: Long = 0
    private var mMqttCameraHelper: MqttCameraHelper? = null
    private var mSnapShotRequestParam: SnapShotRequestParam? = null
    /**
     * Filled in by onConnectionSuccess and copied into every request as the topic that replies
     * should go to.
     */
    private var mSnapshotCameraTopicName = ""
    /**
     * Remembers the last requested channel so the ivCamera button can ask the same camera again;
     * it starts as FRONT.
     */
    private var mCameraView = FRONT
    private var singleVehicleOptionItem: SingleVehicleOptionItem? = null

    companion object {
        private const val FRONT = "02"
        private const val BACK = "01"
        private const val SNAP_SHOT_CAMERA_TOPIC_NAME = "/SnapshotCameraServices"
        private const val SNAP_SHOT_CAMERA_VIDEO_TYPE = "snapshot_list"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        getUtility().setStatusBarColor(this, R.color.colorLiveStreamBg)
        setToolbarIcon(R.drawable.ic_back_blue)
        setTitle(getString(R.string.snapshot))
        initialize()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> performBackOperation()
        }
        return true
    }

    private fun initialize() {
        if (intent.extras != null) {
            mVehicleId = intent.getIntExtra("vehicleId", 0)
            imeiNo = intent.getLongExtra("imeiNo", 0)
            // This stays null if "toolTipModel" is absent while other extras are present.
            singleVehicleOptionItem = intent.getSerializableExtra("toolTipModel") as? SingleVehicleOptionItem
        }
        // The activity is passed for both arguments; as the OnConnectionCallback it receives the
        // connection results and replies handled below.
        mMqttCameraHelper = MqttCameraHelper(this, this)
        mMqttCameraHelper?.connect()

        binding.apply {
            groupCameraImage.visibility = View.GONE
            tvFrontCamera.setOnClickListener {
                sendCameraSnapCaptureRequest(FRONT)
            }
            tvBackCamera.setOnClickListener {
                sendCameraSnapCaptureRequest(BACK)
            }
            ivCamera.setOnClickListener {
                sendCameraSnapCaptureRequest(mCameraView)
            }
        }
    }

    private fun sendCameraSnapCaptureRequest(cameraView: String) {
        // Requests go out only while connected. Otherwise the toast tells apart a reachable
        // network with an unreachable server from no network at all.
        if (mMqttCameraHelper?.isConnected() == true) {
            // Stored before publishing so that a later ivCamera tap repeats this channel.
            mCameraView = cameraView
            binding.apply {
                progressBar.visibility = View.VISIBLE
                groupCameraImage.visibility = View.VISIBLE
                // The placeholder clears any earlier snapshot while waiting. ivCamera stays hidden
                // until the reply has been loaded or has failed.
                ivSnapshotCamera.setImageDrawable(ContextCompat.getDrawable(this@DashCamSnapshotActivity, R.drawable.image_placeholder))
                ivCamera.visibility = View.GONE
            }
            // A fresh parameter object is built for every tap, so the request time belongs to this
            // request.
            setSnapShotRequestData(cameraView)
            mSnapShotRequestParam?.let {
                Log.d("MQTT", Gson().toJson(it))
                mMqttCameraHelper?.publishMessage(SNAP_SHOT_CAMERA_TOPIC_NAME, Gson().toJson(it))
            }
        } else {
            if (isInternetAvailable()) {
                makeToast(getString(R.string.server_unreachable))
            } else {
                makeToast(getString(R.string.no_internet))
            }
        }
    }

    private fun setSnapShotRequestData(channelNo: String) {
        mSnapShotRequestParam = SnapShotRequestParam().also { snapShot ->
            snapShot.setRequestTime(System.currentTimeMillis().toString())
            snapShot.setImeiNo(imeiNo.toString())
            snapShot.setChannelNo(channelNo)
            // Each device field falls back to a fixed default when the tooltip model or its
            // videoData is absent.
            snapShot.setCameraType(singleVehicleOptionItem?.videoData?.cameraTypeName ?: "dashcam")
            snapShot.setDeviceType(singleVehicleOptionItem?.videoData?.deviceType ?: "JC400D")
            snapShot.setModelId(singleVehicleOptionItem?.videoData?.modelId ?: "1533")
            snapShot.setVideoType(SNAP_SHOT_CAMERA_VIDEO_TYPE)
            snapShot.setTopicName(mSnapshotCameraTopicName)
        }
    }

    override fun onConnectionSuccess() {
        // For example, imeiNo 123 and a session id of abc give the topic i_123_abc.
        mSnapshotCameraTopicName = "i_" + imeiNo + "_" + mMqttCameraHelper?.mSessionId
        mMqttCameraHelper?.subscribeToTopic(mSnapshotCameraTopicName)
    }

    override fun onConnectionFail(exception: Throwable?) {
        if (isInternetAvailable()) {
            makeToast(getString(R.string.server_unreachable))
        } else {
            makeToast(getString(R.string.no_internet))
        }
    }

    override fun onConnectionLost(disconnectByUser: Boolean) {
    }

    override fun onNewMessageReceived(response: ApiResponse<SnapShotResponse>) {
        Log.d("MQTT", response.toString())
        // Successful replies without data are ignored, leaving the progress bar showing.
            if (response.isSuccess()) {
                val snapShotResponse = response.data ?: return
                // Glide is bound to this activity, so the load is tied to its lifecycle.
                Glide.with(this)
                    .load(snapShotResponse.getLink())
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean
                        ): Boolean {
                            binding.apply {
                                ivSnapshotCamera.setImageDrawable(ContextCompat.getDrawable(this@DashCamSnapshotActivity, R.drawable.image_placeholder))
                                progressBar.visibility = View.GONE
                                ivCamera.visibility = View.VISIBLE
                            }
                            // Returning false lets Glide carry on with its normal failure handling
                            // after the placeholder and buttons are restored.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean
                        ): Boolean {
                            binding.apply {
                                progressBar.visibility = View.GONE
                                ivCamera.visibility = View.VISIBLE
                            }
                            // Returning false lets Glide place the loaded drawable into
                            // ivSnapshotCamera itself; only the progress state is changed here.
                            return false
                        }
                    })
                    .into(binding.ivSnapshotCamera)
            } else {
                // A failed reply closes the panel and shows the server's message instead of an
                // image.
                binding.apply {
                    groupCameraImage.visibility = View.GONE
                    progressBar.visibility = View.GONE
                }
                makeToast(response.message)
            }
    }

    override fun onBackPressed() {
        performBackOperation()
    }

    private fun performBackOperation() {
        // While the image panel is visible, back only closes it, together with the progress bar. A
        // second back then leaves the activity.
        if (binding.groupCameraImage.isVisible) {
            binding.groupCameraImage.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The MQTT client is disconnected before the activity's own teardown, so no more callbacks
        // reach a destroyed screen.
        mMqttCameraHelper?.disconnectClient()
        super.onDestroy()
    }

}
