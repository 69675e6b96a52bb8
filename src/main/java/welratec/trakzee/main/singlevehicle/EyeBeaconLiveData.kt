/*
 * Asks the tooltip view model for beacon readings using the vehicle id and IMEI from the intent,
 * then shows one row per beacon from mEyeBeaconListItem. A single observer hides the loader, fills
 * the adapter or shows the server error, and toggles the empty message.
 */
package welratec.trakzee.main.singlevehicle

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivityEyeBeaconLiveDataBinding
import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.models.EyeBeaconListItem
import welratec.trakzee.models.WidgetTooltipData
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** The live readings of a vehicle's eye beacons (getBeaconData), opened from the tooltip's eye beacon card. */
class EyeBeaconLiveData : BaseActivity<ActivityEyeBeaconLiveDataBinding>(ActivityEyeBeaconLiveDataBinding::inflate) {

    /**
     * Built through custom store, factory and extras producers instead of ViewModelProvider(this).
     * Those producers decide which store owns this view model.
     */
    private val mTooltipViewModel by ViewModelLazy(
        TooltipViewModel::class,
        EyeBeaconLiveDataStoreProducer(this),
        EyeBeaconLiveDataFactoryProducer(this),
        EyeBeaconLiveDataExtrasProducer(null, this)
    )

    private val mBeaconAdapter = object : BaseRecyclerAdapter<EyeBeaconListItem.Beacon, LayListTextItemBinding>(LayListTextItemBinding::inflate) {
        override fun populateItem(binding: LayListTextItemBinding, item: EyeBeaconListItem.Beacon, position: Int) {
            binding.tvTitle.text = item.name
            binding.tvValue.visibility = View.VISIBLE
            // Joins the three readings with " | ", for example 24 | 60 | 90. Values are joined as
            // they come, with no units added.
            binding.tvValue.text = listOf(item.temperature, item.humidity, item.battery).joinToString(" | ")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        (intent.getSerializableExtra("tooltipWidgetData") as? WidgetTooltipData)?.let { setToolbarTitle(it.label) }
        binding.tvNoData.text = getString(R.string.no_data_available)
        binding.rvBeacon.adapter = mBeaconAdapter

        mTooltipViewModel.mEyeBeaconListItem.observe(this) { result ->
            hideLoading()
            when (result) {
                is Result.Success -> mBeaconAdapter.addAll(result.data.beacons)
                is Result.Error -> result.makeToastForServerException(this)
            }
            // Follows the adapter's item count after each result, so an error leaves any rows
            // already shown in place and hides the empty message.
            binding.tvNoData.visibility = if (mBeaconAdapter.itemCount == 0) View.VISIBLE else View.GONE
        }
        // Shown before the request; the observer hides it for either result.
        showLoading()
        // Missing extras fall back to 0 and 0L, and are sent as they are.
        mTooltipViewModel.getEyeBeaconLiveData(intent.getIntExtra("vehicle_id", 0), intent.getLongExtra("imeiNo", 0L))
    }
}
