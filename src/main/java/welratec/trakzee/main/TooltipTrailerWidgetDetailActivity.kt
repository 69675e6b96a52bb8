/*
 * Builds the trailer detail from the WidgetTooltipData extra and lists its documents for download.
 * onCreate sorts the widget entries by key into the name text, the picture and the document list.
 * Tapping a document calls onDownloadDocumentClick, which starts DownloadService. The result
 * arrives later as a broadcast that downloadReceiver turns into a toast. The receiver is
 * registered only between onStart and onStop, so results that arrive while the screen is hidden
 * are not shown.
 */
package welratec.trakzee.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import welratec.trakzee.R
import welratec.trakzee.adapter.tooltip.TooltipTrailerDocumentDetailAdapter
import welratec.trakzee.databinding.ActivityTooltipTrailerWidgetDetailBinding
import welratec.trakzee.extra.Constants
import welratec.trakzee.models.TrailerDocument
import welratec.trakzee.models.WidgetTooltipData
import welratec.trakzee.util.DownloadService
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.CustomizeTooltip

/** The trailer attached to a vehicle: its name, picture and documents, each downloadable; while shown it tells the download's result. */
class TooltipTrailerWidgetDetailActivity :
    BaseActivity<ActivityTooltipTrailerWidgetDetailBinding>(ActivityTooltipTrailerWidgetDetailBinding::inflate),
    TooltipTrailerDocumentDetailAdapter.DownloadDocumentListener {

    // DownloadService broadcasts whether the document's download succeeded.
    private val downloadReceiver = object : BroadcastReceiver() {
        // A broadcast without the status extra counts as a failed download, since the default is
        // false.
        override fun onReceive(context: Context?, intent: Intent?) = makeToast(getString(
            if (intent?.getBooleanExtra(Constants.DOWNLOAD_STATUS, false) == true) R.string.download_completed else R.string.download_failed))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        // If the extra is missing or of another type, the label stays empty, there are no
        // documents and the "no record" toast is shown.
        val widgetData = intent.getSerializableExtra("tooltipWidgetData") as? WidgetTooltipData
        setToolbarTitle(widgetData?.label.orEmpty())
        binding.layTrailer.tvLabel.text = widgetData?.label.orEmpty()
        val documents = ArrayList<TrailerDocument>()
        // Entries with other keys are ignored. Several document entries all add to the same list.
        widgetData?.widgets?.forEach {
            when (it.keyItem) {
                CustomizeTooltip.WIDGET_TRAILER_NAME -> binding.layTrailer.tvTrailerName.text = it.value
                CustomizeTooltip.WIDGET_TRAILER_IMAGE_FULL_PATH ->
                    Glide.with(this).load(it.value).error(R.drawable.ic_default_trailer).into(binding.layTrailer.ivImage)
                CustomizeTooltip.WIDGET_TRAILER_DOCUMENTS -> documents.addAll(it.documents)
            }
        }
        // The activity is both the adapter's context and its download listener.
        val adapter = TooltipTrailerDocumentDetailAdapter(this, this)
        binding.rvDocuments.layoutManager = LinearLayoutManager(this)
        binding.rvDocuments.adapter = adapter
        adapter.addData(documents)
        if (documents.isEmpty()) makeToast(getString(R.string.no_record_found))
    }

    override fun onDownloadDocumentClick(filePath: String) {
        if (!isInternetAvailable()) {
            openSettingDialog()
            return
        }
        // The service gets the file path and the public Downloads directory. Completion is
        // reported through the DOWNLOAD_ATTACHMENT broadcast.
        startService(DownloadService.getDownloadService(this, filePath, Environment.DIRECTORY_DOWNLOADS))
        makeToast(getString(R.string.downloading_notification_title))
    }

    override fun onStart() {
        super.onStart()
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, downloadReceiver, IntentFilter(Constants.DOWNLOAD_ATTACHMENT), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onStop() {
        // Must pair with the registration in onStart, because unregistering a receiver that is not
        // registered throws.
        unregisterReceiver(downloadReceiver)
        super.onStop()
    }
}
