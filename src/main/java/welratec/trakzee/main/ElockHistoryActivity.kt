/*
 * Lists a vehicle's e-lock events, fetched through TooltipViewModel for the vehicle id passed in
 * the intent. onCreate sets the adapter and the LiveData observer before calling getELockHistory,
 * so the reply is handled when it arrives. Each reply hides the loader, adds the rows on success
 * or toasts the error, and then updates the empty text.
 */
package welratec.trakzee.main

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivityElockHistoryBinding
import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.main.singlevehicle.TooltipViewModel
import welratec.trakzee.models.ElockHistory
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** The lock/unlock events (getElockHistory) of a vehicle's e-lock, opened from the tooltip's e-lock card. */
class ElockHistoryActivity : BaseActivity<ActivityElockHistoryBinding>(ActivityElockHistoryBinding::inflate) {

    /**
     * ViewModelLazy with the three producers resolves the view model from this activity's own
     * store, default factory and default extras.
     */
    private val mTooltipViewModel by ViewModelLazy(
        TooltipViewModel::class,
        ElockHistoryActivityStoreProducer(this),
        ElockHistoryActivityFactoryProducer(this),
        ElockHistoryActivityExtrasProducer(null, this)
    )

    private val mHistoryAdapter = object : BaseRecyclerAdapter<ElockHistory, LayListTextItemBinding>(LayListTextItemBinding::inflate) {
        override fun populateItem(binding: LayListTextItemBinding, item: ElockHistory, position: Int) {
            // Each row shows status as the title, location as the value and the timestamp in the
            // count slot.
            binding.tvTitle.text = item.status
            binding.tvValue.visibility = View.VISIBLE
            binding.tvValue.text = item.location
            binding.tvCount.visibility = View.VISIBLE
            binding.tvCount.text = item.dateTime
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        setTitle(getString(R.string.history), intent.getStringExtra("vehicle_number"))
        binding.tvNoData.text = getString(R.string.no_data_available)
        binding.rvElockHistory.adapter = mHistoryAdapter

        mTooltipViewModel.mELockHistory.observe(this) { result ->
            hideLoading()
            when (result) {
                is Result.Success -> mHistoryAdapter.addAll(result.data)
                is Result.Error -> result.makeToastForServerException(this)
            }
            // This runs after both outcomes, so an error with no rows yet also shows the no-data
            // text.
            binding.tvNoData.visibility = if (mHistoryAdapter.itemCount == 0) View.VISIBLE else View.GONE
        }
        showLoading()
        // A missing vehicle_id extra falls back to 0, and that value is still sent.
        mTooltipViewModel.getELockHistory(intent.getIntExtra("vehicle_id", 0))
    }
}
