/*
 * Loading and filtering follow the base report flow, while commenting takes two steps. A card icon
 * tap stores the item in commentItem and requests reasons for its company. The reason observer
 * takes and clears that item, then opens a dialog with the reason list and the current comment. OK
 * sends the comment, and a successful reply shows its message and reloads the report.
 */
package welratec.trakzee.reports.alertstatus

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.adapter.card.AlertStatusCardAdapter
import welratec.trakzee.base.Result
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/**
 * Alert status report (2670): every alert of the filtered objects with its status, as cards; a card's
 * comment takes a reason (getAlertStatusReasons) and a comment for the alert (addAlertComment).
 */
class AlertStatusSummary : BaseReportFragment<AlertStatusItem>(), FilterDialog.FilterClickIntegration,
    AlertStatusCardAdapter.OnCardIconClickListener {

    private var sVehicleIds: String = ""
    /**
     * Set by a card tap and cleared by the first reason result, so a repeated or replayed result
     * opens no dialog.
     */
    private var commentItem: AlertStatusItem? = null

    override fun initViews() {
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
        // Observed with the view lifecycle; a result that arrives with no pending item is ignored.
        mBaseReportViewModel.mCommentReason.observe(viewLifecycleOwner) { result ->
            val item = commentItem ?: return@observe
            commentItem = null
            when (result) {
                is Result.Success -> showCommentDialog(item, result.data)
                is Result.Error -> result.makeToastForServerException(requireActivity())
            }
        }
        // Every successful comment reloads the whole report with the current filter.
        mBaseReportViewModel.getAddAlertCommentData().observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    makeToast(result.data)
                    getApiDataFromServer()
                }
                is Result.Error -> result.makeToastForServerException(requireActivity())
            }
        }
    }

    override fun onCardIconClick(item: AlertStatusItem) {
        commentItem = item
        // A second tap before the reasons arrive replaces the pending item, so the dialog opens
        // for the last card tapped.
        mBaseReportViewModel.getCommentReason(item.companyId)
    }

    private fun showCommentDialog(item: AlertStatusItem, reasons: ArrayList<SpinnerItem>) {
        // Gives -1 when the saved reason is not in the list, which leaves no choice checked;
        // reasonId 4 matches spinnerId "4".
        var chosen = reasons.indexOfFirst { it.spinnerId == item.reasonId.toString() }
        val comment = EditText(requireContext()).apply {
            hint = getString(R.string.comment)
            setText(item.comment)
        }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.reason)
            .setSingleChoiceItems(reasons.map { it.spinnerText }.toTypedArray(), chosen) { _, which -> chosen = which }
            .setView(comment)
            .setPositiveButton(R.string.ok) { _, _ ->
                val reason = reasons.getOrNull(chosen)
                // With no choice, the reason id goes as -1 and the name as empty. The flag after
                // the name is true when the alert already had a reason, and considerComment falls
                // back to the alert's own value.
                mBaseReportViewModel.addAlertComment(
                    comment.text.toString(), item.alertId, reason?.spinnerId?.toIntOrNull() ?: -1, item.companyId,
                    reason?.spinnerText.orEmpty(), item.reasonId != -1, reason?.considerComment ?: item.considerComment, item.status
                )
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_2670)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_2670)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "2670"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "alert_status"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        AlertStatusItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<AlertStatusItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = AlertStatusCardAdapter(this)

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    /**
     * Rows do nothing here; comments go through the card icon instead.
     */
    override fun onItemClick(item: AlertStatusItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // "0" asks for every alert type.
        mBaseReportViewModel.getAlertStatusSummary(calFrom, calTo, "0", sVehicleIds)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // Company and branch ids are dropped; only the vehicle ids reach the request.
        sVehicleIds = vehicleIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
