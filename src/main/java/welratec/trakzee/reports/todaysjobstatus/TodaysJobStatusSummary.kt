/*
 * Shows today's job status as a table report, with a playback shortcut and a close-job action on
 * each row. The screen fetches data as soon as its views are set up, hides the filter menu and
 * date picker, and always queries the calFrom/calTo range held by the base report fragment. The
 * table adapter reports row taps, icon taps and close taps back here, and each opens a detail
 * screen, starts playback or asks to close the job. After a close request, the observer in
 * initViews hides the loading spinner and, on success, reloads the whole report.
 */
package welratec.trakzee.reports.todaysjobstatus

import welratec.trakzee.models.Header
import android.content.Intent
import android.view.Menu
import android.view.MenuInflater

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TitleItem

import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.main.PlaybackActivity
import welratec.trakzee.masteradapter.TodayJobStatusAdapter
import welratec.trakzee.models.TodaysJobSummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.util.DialogUtil
import welratec.trakzee.widget.filter.reportfilter.FilterDialog
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class TodaysJobStatusSummary : BaseReportFragment<TodaysJobSummaryItem>(),
    TodayJobStatusAdapter.OnIconClickListener {

    override fun initViews() {
        // The first load starts before the observer below is registered, since that observer only
        // listens for close-job results.
        getApiDataFromServer()
        mMenuFilter?.isVisible = false
        mIsShowDateSelection = false
        showHideDateSelectionDialog()
        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed and is not
        // registered twice after the view is rebuilt.
        mBaseReportViewModel.mCloseJobStatus.observe(viewLifecycleOwner) { result ->
            hideLoading()
            when (result) {
                is Result.Success -> {
                    // Reloading keeps the table in step with the server after a job is closed,
                    // instead of changing the row in place.
                    getApiDataFromServer()
                }
                is Result.Error -> {
                    makeToast(getString(R.string.try_again))
                }
            }
        }
    }

    override fun getCardReportShimmerLayout(): Pair<Int, Int> {
        return R.layout.lay_acmisuse_summary_card_shimmer_item to 6
    }

    override fun getReportTitle(): String =
        requireActivity().getString(R.string.todays_job_status)
    override fun getTableViewCornerText(): String = requireActivity().getString(R.string.job)
    override fun getExportReportTitle(): String = requireActivity().getString(R.string.todays_job_status)

    /**
     * No card adapter is supplied, so rows reach the screen only through the adapter built in
     * getTableAdapter.
     */
    override fun getCardAdapter(): Nothing? {
        return null
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return TodaysJobSummaryItem.getTitleItems(requireActivity(), headers)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): TodayJobStatusAdapter {
        // Passing this as the listener sends row, playback-icon and close-job taps from the
        // adapter back to this fragment.
        return TodayJobStatusAdapter(
            fixTableLayout,
            titleItems,
            bottomTextItems,
            cornerText, this
        )
    }

    override fun getFilterDialog(): BaseFilterDialog {
        return FilterDialog(requireActivity(), null)
    }

    override fun onItemClick(item: TodaysJobSummaryItem) {
        // The range goes as epoch milliseconds, with datePosition, so the detail screen gets the
        // same period and date choice as this report.
        startActivity(
            Intent(
                activity,
                TodayJobStatusDetailActivity::class.java
            ).putExtra("overviewScreenIntentData", item)
                .putExtra(
                    "from", calFrom.time.time
                )
                .putExtra(
                    "to", calTo.time.time
                )
                .putExtra(
                    "datePosition", mSelectionPosition
                )
        )
    }

    override fun getApiDataFromServer() {
        // super runs first, so any shared work in the base class happens before the job-status
        // request is sent for calFrom to calTo.
        super.getApiDataFromServer()
        mBaseReportViewModel.getTodaysJobStatus(calFrom, calTo)
    }

    override fun getFirebaseScreenName(): String {
        return "today's_job_status"
    }

    override fun getSummaryScreenId(): String {
        return "2971"
    }

    override fun getDetailScreenId(): String {
        return "2956"
    }

    override fun getReportScreenType(): String {
        return "Overview"
    }

    /**
     * Starts playback for the job's own window; calFrom/calTo keep the original selection.
     */
    override fun onIconClick(item: TodaysJobSummaryItem) {
        startActivity(
            Intent(requireActivity(), PlaybackActivity::class.java)
                .putExtra("vehicleNo", item.vehicle)
                .putExtra("vehicleId", item.objectId)
                .putExtra("speedUnit", item.speedUnit)
                .putExtra("vehicleType", item.objectType)
                .putExtra("fromTripDetail", true)
                .putExtra("from", item.startMillis)
                .putExtra("to", item.endMillis)
        )
    }

    override fun onJobClosClick(item: TodaysJobSummaryItem) {
        // The prompt names the job using the text after the first "~~~" in jobCloseStatus. For
        // example, "1~~~Delivery" gives "Delivery", and text with no "~~~" gives an empty name.
        DialogUtil.showSingleButtonDialog(
            requireContext(),
            getString(R.string.close_job),
            "${getString(R.string.are_you_sure_want_to_close)} ${
                item.jobCloseStatus.split("~~~").getOrNull(1) ?: ""
            } ?",
            getString(R.string.ok),
            true,
            object :
                DialogUtil.AlertButtonDialogInterface {
                override fun negativeButtonPressed() {
                    // Only the part of pId before the first underscore is sent, so "45_7" sends
                    // "45". A pId with no underscore is sent whole.
                    val pId = item.pId.split("_")
                    mBaseReportViewModel.endRunningJob(pId.firstOrNull() ?: "")
                    showLoading()
                }
            }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val filterItem = menu.findItem(R.id.menu_filter)
        // The filter item is hidden again when the menu is built, because the menu can be created
        // after initViews has already cleared mMenuFilter.
        filterItem.isVisible = false
    }
}
