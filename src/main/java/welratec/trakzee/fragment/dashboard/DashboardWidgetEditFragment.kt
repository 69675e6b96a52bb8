/*
 * Lets the user choose which dashboard widgets are shown and saves that choice. populateUI takes
 * the activity-scoped DashboardWidgetEditViewModel and observes two streams from it.
 * widgetArrangementData is kept whole for saving and counting, then sorted, grouped and flattened
 * into the adapter's list. mSaveDashboardWidgetRights, on success, stores the list as JSON in
 * preferences, returns RESULT_OK with isReloadWidget and finishes the activity. The save menu item
 * sends the whole list to saveDashboardWidgetRights. Checkbox taps change isCheck on the shared
 * item objects, with at most 15 counted as checked.
 */
package welratec.trakzee.fragment.dashboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.welratec.report.detail.widget.CustomCheckBox
import welratec.trakzee.R
import welratec.trakzee.adapter.DashboardWidgetEditAdapter
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.FragmentDashboardWidgetEditBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.WidgetArrangementItem
import welratec.trakzee.viewmodel.DashboardWidgetEditViewModel
import welratec.trakzee.widget.BaseFragment

class DashboardWidgetEditFragment : BaseFragment<FragmentDashboardWidgetEditBinding>({ inflater, container, attachToParent ->
    FragmentDashboardWidgetEditBinding.inflate(inflater, container, attachToParent)
}), DashboardWidgetEditAdapter.RecyclerViewItemClickListener {

    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        setTitle(Utility.getLanguageWiseLabel("3015",requireActivity().getString(R.string.edit_widget)))
        // The model is scoped to the activity, so its data outlives this fragment while the
        // arrangement fragment replaces it and the back stack brings it back.
        mDashboardWidgetEditViewModel = ViewModelProvider(requireActivity())[DashboardWidgetEditViewModel::class.java]
        mDashboardWidgetEditAdapter = DashboardWidgetEditAdapter(requireActivity(), this)
        binding.rvWidgetData.run {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = mDashboardWidgetEditAdapter
        }

        // replace tears down this view, and addToBackStack lets Back return to it. populateUI then
        // runs again, and the observers re-register against the new viewLifecycleOwner.
        binding.panelArrangeWidget.setOnClickListener {
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, DashboardWidgetArrangementFragment())
                .addToBackStack("DashboardWidgetEditFragment")
                .commit()
        }

        mDashboardWidgetEditViewModel.widgetArrangementData.observe(viewLifecycleOwner, Observer { alWidgetArrangementData ->
            alWidgetArrangementItem = alWidgetArrangementData
            // The counter is rebuilt from the isCheck flags of the raw list each time new data
            // arrives.
            updateCheckedWidgetCounter()
            var mAlWidgetArrangementItem: ArrayList<WidgetArrangementItem> = arrayListOf()
            // Sorting in place also reorders the list held in alWidgetArrangementItem, so the
            // saved order is the sorted one.
            if (alWidgetArrangementData.size > 1) {
                alWidgetArrangementData.sortBy { it.sortBy }
            }
            // mutableMapOf keeps keys in insertion order, so categories appear in the order of
            // their lowest sortBy, and each group stays sorted. For example, (cat 2, sort 1), (cat
            // 1, sort 2), (cat 2, sort 3) become cat 2: [1, 3], then cat 1: [2].
            var groupedList: MutableMap<Int, MutableList<WidgetArrangementItem>> = mutableMapOf()
            alWidgetArrangementData.forEach { element ->
                groupedList.getOrPut(element.categoryId) {
                    mutableListOf()
                }.add(element)
            }
            // Items without isRights are dropped. A sub-category parent is replaced by its
            // sub-widgets that have isRights, and these take the parent's category name and id.
            // Any other item is added as it is.
            groupedList.entries.forEach {
                it.value.forEach { data ->
                    if (data.isRights) {
                        if (data.isSubCategory) {
                            data.subWidget.forEach { subWidgetData ->
                                subWidgetData.categoryName = data.categoryName
                                subWidgetData.categoryId = data.categoryId
                            }
                            if (data.subWidget.size > 1) {
                                data.subWidget.sortBy { expr -> expr.sortBy }
                            }
                            mAlWidgetArrangementItem.addAll(data.subWidget.filter { it.isRights })
                        } else {
                            mAlWidgetArrangementItem.add(data)
                        }
                    }
                }
            }
            // The adapter receives the same objects that alWidgetArrangementItem holds, so isCheck
            // changes made by taps end up in the list that is saved.
            mDashboardWidgetEditAdapter.addData(mAlWidgetArrangementItem)
        })

        mDashboardWidgetEditViewModel.mSaveDashboardWidgetRights.observe(viewLifecycleOwner, Observer {
            hideLoading()
            when (it) {
                is Result.Success<*> -> {
                    makeToast(Utility.getLanguageWiseLabel("3015",it.data.toString()))
                    // Preferences store the full list before flattening, including each item's
                    // isCheck flag.
                    val dataOnPreference = Gson().toJson(alWidgetArrangementItem)
                    helper.setDashboardWidgetData(dataOnPreference)
                    requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("isReloadWidget", true))
                    requireActivity().finish()
                }
                is Result.Error -> serverErrorToast()
            }
        })
    }

    private lateinit var mDashboardWidgetEditViewModel: DashboardWidgetEditViewModel
    private lateinit var mDashboardWidgetEditAdapter: DashboardWidgetEditAdapter
    // Stays null until the first emission, so the save menu item does nothing before data arrives.
    private var alWidgetArrangementItem: ArrayList<WidgetArrangementItem>? = null
    // Counts checked widgets. A sub-category parent is not counted itself, but each of its checked
    // sub-widgets is.
    private var mWidgetCheckCounter = 0

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_save_data, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_save -> {
                alWidgetArrangementItem?.let {
                    // The TypeToken gives Gson the generic list type so it can serialize the list
                    // as a typed JSON tree.
                    val alWidgetRightFinal: JsonElement = Gson().toJsonTree(it, object : TypeToken<ArrayList<WidgetArrangementItem>>() {}.type)
                    val mDashboardWidgetMode = helper.getDashboardWidgetMode()
                    mDashboardWidgetEditViewModel.saveDashboardWidgetRights(mDashboardWidgetMode, alWidgetRightFinal)
                    // The loading indicator is hidden in the save observer on both success and
                    // error.
                    showLoading()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRecyclerViewItemClick(widgetArrangementItem: WidgetArrangementItem, cbWidget: CustomCheckBox, isChecked: Boolean) {
        // Every tap, even one that is rejected, sets the discard-dialog status.
        mDashboardWidgetEditViewModel.setDiscardDialogShowStatus(true)
        // This returns before the counter is touched, so tapping widget 1 never changes the count.
        if (widgetArrangementItem.widgetId == 1) { // widget 1 always stays checked
            cbWidget.isChecked = true
            widgetArrangementItem.isCheck = true
            return
        }
        mWidgetCheckCounter = if (isChecked) mWidgetCheckCounter + 1 else mWidgetCheckCounter - 1
        // For example, with 15 checked, checking one more makes 16. The box is then unchecked, the
        // item's isCheck is left as it was, a toast shows the limit, and the counter goes back to
        // 15. Unchecking always succeeds because it lowers the count.
        if (mWidgetCheckCounter <= 15) {
            widgetArrangementItem.isCheck = isChecked
            cbWidget.isChecked = isChecked
        } else {
            cbWidget.isChecked = false
            val mMessage = getString(R.string.max_widget_selection_warning_message)
            makeToast(String.format(mMessage, 15))
            mWidgetCheckCounter--
        }
    }

    override fun getFirebaseScreenName(): String {
        return "dashboard_edit_widget"
    }

    private fun updateCheckedWidgetCounter() {
        mWidgetCheckCounter = 0
        alWidgetArrangementItem?.let {
            // add only which not sub category
            mWidgetCheckCounter = it.filter { item -> !item.isSubCategory && item.isCheck}.size
            // Each sub-category parent adds the number of its checked sub-widgets. For example,
            // two checked plain items plus a parent with 3 of its 4 sub-widgets checked gives a
            // count of 5.
            it.filter { item -> item.isSubCategory }.forEach { data ->
                mWidgetCheckCounter += data.subWidget.filter { item -> item.isCheck}.size
            }
        }
    }
}
