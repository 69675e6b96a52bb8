/*
 * Streams a video URL in a VideoView with standard media controls. A missing URL closes the
 * screen, and a missing connection shows the settings dialog instead of loading. The progress bar
 * stays until the video is prepared or fails.
 */
package welratec.trakzee.main.livecamera

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.MediaController
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityVideoPlayerBinding
import welratec.trakzee.widget.BaseActivity

/** Plays the event video given under "videoUrl" (ADAS/DMS and playback alert videos). */
class VideoPlayerActivity : BaseActivity<ActivityVideoPlayerBinding>(ActivityVideoPlayerBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val videoUrl = intent.getStringExtra("videoUrl").orEmpty()
        // A missing or blank extra closes the screen, since there is nothing to play.
        if (videoUrl.isBlank()) {
            makeToast(getString(R.string.no_data_available))
            finish()
            return
        }
        // The screen stays open without a video; the URL is not retried.
        if (!isInternetAvailable()) {
            openSettingDialog()
            return
        }
        val controller = MediaController(this)
        controller.setAnchorView(binding.videoView)
        binding.videoView.setMediaController(controller)
        binding.videoView.setOnPreparedListener {
            binding.progressBar.visibility = View.GONE
            // Playback starts only once preparing has finished.
            binding.videoView.start()
        }
        binding.videoView.setOnErrorListener { _, _, _ ->
            binding.progressBar.visibility = View.GONE
            serverErrorToast()
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own and does not report completion.
            true
        }
        binding.videoView.setVideoURI(Uri.parse(videoUrl))
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }
}
