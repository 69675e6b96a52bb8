/*
 * Plays one channel's live stream full screen. onCreate locks landscape, hides the controls and
 * loads the player. The player starts in onResume, stops in onPause and is released in onDestroy.
 */
package welratec.trakzee.main.livecamera.dashcam

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import cn.nodemedia.NodePlayer
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityDashCamVideoBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.widget.BaseActivity

/** Full-screen landscape view of the live stream of one dashcam channel ("channelUrl"). */
class DashCamLandscapeActivity : BaseActivity<ActivityDashCamVideoBinding>(ActivityDashCamVideoBinding::inflate) {

    private var nodePlayer: NodePlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Landscape either way round, following the sensor.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        binding.appBarLayout.visibility = View.GONE
        binding.btnMaxCam.visibility = View.GONE
        binding.btnSwitchCam.visibility = View.GONE
        val url = intent.getStringExtra("channelUrl").orEmpty()
        // With no URL there is no player, so the null-safe calls below do nothing.
        if (url.isEmpty()) {
            makeToast(getString(R.string.no_data_available))
            finish()
            return
        }
        // loadPlayer binds the stream to the view; starting waits for onResume.
        nodePlayer = Utility.loadPlayer(this, binding.nodePlayerView, url, false)
    }

    override fun onResume() {
        super.onResume()
        nodePlayer?.start()
    }

    override fun onPause() {
        super.onPause()
        nodePlayer?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player so it does not outlive the activity.
        nodePlayer?.release()
    }
}
