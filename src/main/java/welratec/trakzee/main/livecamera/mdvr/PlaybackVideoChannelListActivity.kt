/*
 * Lists fixed channels "01" to "04". A tap builds a streaming request from the intent extras:
 * user, IMEI, vehicle, device type and time range. It opens VideoPlayerActivity with the returned
 * URL. Extras are read when the tap happens, and the request runs in a lifecycle-bound coroutine.
 */
package welratec.trakzee.main.livecamera.mdvr

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import java.util.Locale
import kotlinx.coroutines.launch
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityPlaybackVideoChannelListBinding
import welratec.trakzee.main.livecamera.VideoPlayerActivity
import welratec.trakzee.models.SingleVehicleOptionItem
import welratec.trakzee.widget.BaseActivity

/**
 * The camera channels of a vehicle's recorder for the playback period. Choosing one asks the
 * server to stream that channel's recording (setStreamingStatus) and plays the returned video.
 */
class PlaybackVideoChannelListActivity :
    BaseActivity<ActivityPlaybackVideoChannelListBinding>(ActivityPlaybackVideoChannelListBinding::inflate) {

    /**
     * Locale.ENGLISH keeps the digits ASCII on any device language, giving "01", "02", "03", "04".
     */
    private val channels = (1..CHANNEL_COUNT).map { String.format(Locale.ENGLISH, "%02d", it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        setToolbarTitle(getString(R.string.playback))
        binding.lvChannel.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            channels.map { "${getString(R.string.channel)} $it" })
        // The displayed labels are built from channels in the same order, so a row position
        // indexes it directly.
        binding.lvChannel.setOnItemClickListener { _, _, position, _ -> requestVideo(channels[position]) }
    }

    private fun requestVideo(channel: String) {
        if (!isInternetAvailable()) {
            openSettingDialog()
            return
        }
        val option = intent.getSerializableExtra("toolTipModel") as? SingleVehicleOptionItem
        val from = intent.getLongExtra("from", 0)
        // Missing time extras default to 0.
        val to = intent.getLongExtra("to", 0)
        showLoading()
        lifecycleScope.launch {
            try {
                val response = getRemote().callSetStreamingStatus(
                    helper.userId, VIDEO_TYPE, intent.getLongExtra("imeiNo", 0).toString(),
                    intent.getIntExtra("vehicle_id", 0), channel, option?.videoData?.deviceType,
                    EVENT_BY, (from / 1000).toInt(), ((to - from) / 1000).toInt()
                )
                hideLoading()
                // A missing key or a JSON null gives an empty URL, which leads to the toast below.
                val url = response.data?.get("video_url")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
                // Both the success flag and a usable URL are needed to open the player.
                if (response.isSuccess && url.isNotBlank()) {
                    startActivity(Intent(this@PlaybackVideoChannelListActivity, VideoPlayerActivity::class.java)
                        .putExtra("videoUrl", url))
                } else {
                    makeToast(response.message?.takeIf { it.isNotBlank() } ?: getString(R.string.no_data_available))
                }
            } catch (e: Exception) {
                onUnknownError(e.message)
            }
        }
    }

    companion object {
        private const val CHANNEL_COUNT = 4
        private const val VIDEO_TYPE = "playback"
        private const val EVENT_BY = "mobile"
    }
}
