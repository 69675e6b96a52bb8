/*
 * Shows a vehicle's TPMS wheels both in a list and as cards in a bottom sheet, loading them
 * through TPMSViewModel for the vehicle id in the launching intent. onCreate wires the sheet
 * behavior, both adapters and the observer, and then the view model's LiveData drives the screen.
 * A non-empty success fills the list with non-spare wheels and the cards with every wheel. An
 * empty result shows the no-data view and hides the sheet. Tapping a list row expands the sheet
 * and scrolls the cards to that position, and the sheet callback puts back the arrow-based peek
 * height when the sheet collapses, is dragged or is half expanded.
 */
package welratec.trakzee.main

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import welratec.trakzee.adapter.TPMSAdapter
import welratec.trakzee.adapter.TPMSBsCardAdapter
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivityTpmsBinding
import welratec.trakzee.models.TPMSItem
import welratec.trakzee.viewmodel.TPMSViewModel
import welratec.trakzee.widget.BaseActivity

class TPMSActivity : BaseActivity<ActivityTpmsBinding>(ActivityTpmsBinding::inflate),
    TPMSAdapter.RecyclerViewClickListener {
    private lateinit var mTPMSViewModel: TPMSViewModel
    private lateinit var mTpmsAdapter: TPMSAdapter
    private lateinit var mTPMSBsCardAdapter: TPMSBsCardAdapter
    private var arrayList = arrayListOf<TPMSItem.TPMSWheel>()
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mTPMSViewModel = ViewModelProvider(this)[TPMSViewModel::class.java]

        bottomSheetBehavior =
            BottomSheetBehavior.from(binding.panelTpmsBottomSheet.panelMain)
        // The callback resets the peek height on collapse, drag and half-expand, which undoes the
        // larger peek a row tap sets.
        bottomSheetBehavior?.addBottomSheetCallback(BottomSheetCallback())

        mTpmsAdapter = TPMSAdapter(this, this).also { adapter ->
            binding.rvTPMS.layoutManager = LinearLayoutManager(this)
            binding.rvTPMS.adapter = adapter
        }

        mTPMSBsCardAdapter = TPMSBsCardAdapter(this).also { adapter ->
            binding.panelTpmsBottomSheet.rvTpmsCard.adapter = adapter
        }

        // A missing extra gives vehicle id 0, which is still sent to the view model.
        val vehicleId = intent.getIntExtra("vehicleId", 0)
        mTPMSViewModel.getTpmsTabData(vehicleId)
        // The loader stays up until the first result arrives; the observer hides it for both
        // success and error.
        showLoading()

        mTPMSViewModel.mTPMSTabData.observe(this) { result ->
            hideLoading()
            when (result) {
                is Result.Success -> {
                    // The card adapter keeps spare wheels while the list drops them, so the two
                    // adapters can hold different counts.
                    if (result.data.tpmsWheels.size > 0) {
                        binding.noData.root.visibility = View.GONE
                        mTpmsAdapter.addData(
                            result.data.tpmsWheels.filter { !it.isSpareWheel } as ArrayList<TPMSItem.TPMSWheel>)
                        mTPMSBsCardAdapter.addAll(result.data.tpmsWheels)
                        // The peek is 13 times the arrow icon's height, so a 24 px arrow gives a
                        // 312 px collapsed sheet.
                        bottomSheetBehavior?.peekHeight = binding.panelTpmsBottomSheet.ivArrow.height * 13 // Collapsed height
                    } else {
                        binding.noData.root.visibility = View.VISIBLE
                        // A zero peek together with the collapsed state hides the sheet entirely
                        // when there are no wheels.
                        bottomSheetBehavior?.peekHeight = 0 // Collapsed height
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }

                is Result.Error -> serverErrorToast()
            }
        }

        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun onRecyclerViewItemClick(position: Int, wheelData: TPMSItem.Wheels) {
        // Half the card list's height becomes the peek, so a 600 px card list collapses to a 300
        // px strip instead of the arrow-based height.
        bottomSheetBehavior?.peekHeight = binding.panelTpmsBottomSheet.rvTpmsCard.height / 2 // Collapsed height
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        binding.panelTpmsBottomSheet.rvTpmsCard.scrollToPosition(position)
    }

    inner class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        /**
         * STATE_EXPANDED and any other state leave the peek height unchanged.
         */
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    bottomSheetBehavior?.peekHeight =
                        binding.panelTpmsBottomSheet.ivArrow.height * 13 // Collapsed height
                }

                BottomSheetBehavior.STATE_DRAGGING -> {
                    bottomSheetBehavior?.peekHeight =
                        binding.panelTpmsBottomSheet.ivArrow.height * 13 // Collapsed height
                }

                BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    bottomSheetBehavior?.peekHeight =
                        binding.panelTpmsBottomSheet.ivArrow.height * 13 // Collapsed height
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }
}
