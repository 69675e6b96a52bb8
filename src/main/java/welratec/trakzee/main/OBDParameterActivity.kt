/*
 * Shows the OBD widgets passed in the intent as a list the user can reorder by dragging. During a
 * drag, ItemTouchHelper swaps rows in the adapter's backing list. When the row is released, the
 * full order of widget ids goes to TooltipViewModel's saveSortedObdParameter. The reply comes back
 * through mSortObdParameter and is shown as a toast.
 */
package welratec.trakzee.main

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivityObdParameterBinding
import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extra.Constants
import welratec.trakzee.main.singlevehicle.TooltipViewModel
import welratec.trakzee.models.ObdParameterData
import welratec.trakzee.models.Widgets
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/**
 * A vehicle's OBD readings (the tooltip's obd_data); a row dragged to a new place saves the order
 * (setSortedObdConfig) in which the tooltip sends them.
 */
class OBDParameterActivity : BaseActivity<ActivityObdParameterBinding>(ActivityObdParameterBinding::inflate) {

    /**
     * Resolved from this activity's own store with the default factory and extras, through the
     * three producer classes.
     */
    private val mTooltipViewModel by ViewModelLazy(
        TooltipViewModel::class,
        OBDParameterActivityStoreProducer(this),
        OBDParameterActivityFactoryProducer(this),
        OBDParameterActivityExtrasProducer(null, this)
    )

    private val mObdAdapter = object : BaseRecyclerAdapter<Widgets, LayListTextItemBinding>(LayListTextItemBinding::inflate) {
        override fun populateItem(binding: LayListTextItemBinding, item: Widgets, position: Int) {
            binding.ivIcon.visibility = View.VISIBLE
            binding.ivIcon.setImageResource(getImageHelper().getObdParameterImage(item.keyItem))
            binding.tvTitle.text = item.label
            binding.tvCount.visibility = View.VISIBLE
            // The unit is appended after a space only when present: value 12 with unit V shows "12
            // V"; with no unit it shows "12".
            binding.tvCount.text = if (item.unit.isEmpty()) item.value else "${item.value} ${item.unit}"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        setToolbarTitle(intent.getStringExtra(Constants.OBD_PARAMETER_TITLE) ?: getString(R.string.obd))
        // as? gives null for a missing extra or one of another type; the list then stays empty and
        // the no-data text shows.
        val obdData = intent.getSerializableExtra(Constants.OBD_PARAMETER_ITEM) as? ObdParameterData
        mObdAdapter.addAll(obdData?.widgets ?: arrayListOf())
        binding.tvNoData.text = getString(R.string.no_data_available)
        binding.tvNoData.visibility = if (mObdAdapter.itemCount == 0) View.VISIBLE else View.GONE
        binding.rvObdParameter.adapter = mObdAdapter

        // Drag moves only up or down; swipe directions are 0, so onSwiped never runs.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                // Swapping the backing list keeps it in on-screen order, which clearView reads;
                // rows A,B,C become B,A,C when A is dragged past B.
                Collections.swap(mObdAdapter.all, from.bindingAdapterPosition, to.bindingAdapterPosition)
                mObdAdapter.notifyItemMoved(from.bindingAdapterPosition, to.bindingAdapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // This runs when the touch on a row ends, so it saves once per drag rather than
                // once per step; ids are joined in displayed order, for example "5,2,9".
                mTooltipViewModel.saveSortedObdParameter(TextUtils.join(",", mObdAdapter.all.map { it.widgetId }))
            }
        }).attachToRecyclerView(binding.rvObdParameter)

        // On success the returned data is used directly as the toast text.
        mTooltipViewModel.mSortObdParameter.observe(this) { result ->
            when (result) {
                is Result.Success -> makeToast(result.data)
                is Result.Error -> result.makeToastForServerException(this)
            }
        }
    }
}
