/*
 * Wires a RecyclerView to an ItemTouchHelper that moves rows only up or down, starts drags only
 * from the adapter's callback and has swiping off. The rows come from the view model's widget
 * rights once they have been refreshed from the widget JSON. The save reply either closes the
 * screen or shows the server error.
 */
package welratec.trakzee.main.tooltip

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import welratec.trakzee.R
import welratec.trakzee.adapter.TooltipWidgetArrangementAdapter
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivityTooltipWidgetArrangementBinding
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.main.singlevehicle.TooltipViewModel
import welratec.trakzee.widget.BaseActivity

/**
 * Drag-to-reorder list of the tooltip widget categories, opened from the vehicle screen. The
 * adapter moves the view model's own list, so save sends the new order
 * (addMobileTrakzeeModifiedUserToolTipConfig); with nothing moved the screen just closes.
 */
class TooltipWidgetArrangement :
    BaseActivity<ActivityTooltipWidgetArrangementBinding>(ActivityTooltipWidgetArrangementBinding::inflate) {

    /**
     * Built through custom producers. Both the list the adapter reorders and the save state live
     * in this view model.
     */
    private val mTooltipViewModel by ViewModelLazy(
        TooltipViewModel::class,
        TooltipWidgetArrangementStoreProducer(this),
        TooltipWidgetArrangementFactoryProducer(this),
        TooltipWidgetArrangementExtrasProducer(null, this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        setToolbarTitle(getString(R.string.edit_widget))

        // Declared before the adapter so the drag lambda can capture it. The lambda runs only on a
        // drag, after touchHelper is assigned.
        lateinit var touchHelper: ItemTouchHelper
        val adapter = TooltipWidgetArrangementAdapter(this, { touchHelper.startDrag(it) }, mTooltipViewModel)
        touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            // Long press does not drag; drags start only when the adapter calls startDrag.
            override fun isLongPressDragEnabled() = false
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder) =
                adapter.onItemMove(from.bindingAdapterPosition, to.bindingAdapterPosition)
            // The swipe directions are 0, so this is never called.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        })
        binding.rvWidgetArrangement.layoutManager = LinearLayoutManager(this)
        binding.rvWidgetArrangement.adapter = adapter
        touchHelper.attachToRecyclerView(binding.rvWidgetArrangement)

        // Called before addData, so the adapter receives mTooltipWidgetRights after this update.
        mTooltipViewModel.updateWidgetJsonDataIntoWidgetRights()
        adapter.addData(mTooltipViewModel.mTooltipWidgetRights)

        // Success closes the screen. On error the screen stays open with the edited order, so
        // saving can be tried again.
        mTooltipViewModel.mSaveTooltipArrangementData.observe(this) { result ->
            hideLoading()
            when (result) {
                is Result.Success -> finish()
                is Result.Error -> result.makeToastForServerException(this)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save_data, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_save) {
            // An unchanged order closes the screen without a request or a loader.
            if (!mTooltipViewModel.isTooltipWidgetModified) finish()
            else {
                // The save observer hides this loader for either result.
                showLoading()
                mTooltipViewModel.saveTooltipArrangement()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
