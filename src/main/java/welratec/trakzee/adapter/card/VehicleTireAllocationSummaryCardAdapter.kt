/*
 * Binds one vehicle's tire-allocation summary into a recycled card: the vehicle number, the axle
 * and tire counts, and a diagram made of one main-axle panel and five sub-axle panels.
 * populateItem first hides every panel and resets every wheel image to the not-attached drawable.
 * It then sorts the allocated axles and sends each axle to a panel chosen by its axle number. A
 * shared helper marks each listed wheel position with the attached drawable. Searching keeps only
 * items whose vehicle text contains the search string.
 */
package welratec.trakzee.adapter.card

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import welratec.trakzee.R
import welratec.trakzee.databinding.LayVehicleSubTierAxleBinding
import welratec.trakzee.databinding.LayVehicleTierAllocationSummaryCardItemBinding
import welratec.trakzee.extension.setVisible
import welratec.trakzee.models.VehicleTireAllocationTireSummaryModel
import welratec.trakzee.widget.BaseRecyclerAdapter

class VehicleTireAllocationSummaryCardAdapter : BaseRecyclerAdapter<VehicleTireAllocationTireSummaryModel, LayVehicleTierAllocationSummaryCardItemBinding>(LayVehicleTierAllocationSummaryCardItemBinding::inflate) {
    init {
        filterConsumer = object : FilterConsumer<VehicleTireAllocationTireSummaryModel> {
            // This is a case-sensitive substring match on the vehicle field only; the axle and
            // tire data are not searched.
            override fun onFilterApply(filterSearch: String, item: VehicleTireAllocationTireSummaryModel) =
                item.vehicle.contains(filterSearch)
        }
    }

    companion object {
        /**
         * These are axle numbers as they arrive in axlesNumber, and each one picks a panel in
         * populateItem. The axle whose number equals the count of allocated axles is the exception
         * and goes to panelSubAxle5 instead.
         */
        private const val MAIN_AXEL = 1
        private const val SECOND_SUB_AXEL = 3
        private const val THIRD_SUB_AXEL = 4
        private const val FOURTH_SUB_AXEL = 5
        private const val FIRST_SUB_AXEL = 2

        /**
         * Positions 1 and 2 draw on the bottom row (first, second) and positions 3 and 4 on the
         * top row (second, first). Any other position value is ignored.
         */
        private const val FIRST_WHEEL_POSITION_IN_AXEL = 1
        private const val SECOND_WHEEL_POSITION_IN_AXEL = 2
        private const val THIRD_WHEEL_POSITION_IN_AXEL = 3
        private const val FOURTH_WHEEL_POSITION_IN_AXEL = 4
    }

    override fun populateItem(binding: LayVehicleTierAllocationSummaryCardItemBinding, item: VehicleTireAllocationTireSummaryModel, position: Int) {
        binding.tvVehicleNumber.text = item.vehicle
        binding.tvAxelValue.text = "${item.totalAxles}"
        binding.tvTyresValue.text = "${item.totalTires}"
        // Each bind hides every panel and resets every image, because the card view is reused and
        // would otherwise keep the previous vehicle's axles and attached wheels.
        binding.panelMainAxle.root.setVisibility(View.GONE)
        binding.panelSubAxle1.root.setVisibility(View.GONE)
        binding.panelSubAxle2.root.setVisibility(View.GONE)
        binding.panelSubAxle3.root.setVisibility(View.GONE)
        binding.panelSubAxle4.root.setVisibility(View.GONE)
        binding.panelSubAxle5.root.setVisibility(View.GONE)

        setMainAxelDefaultWheelsImages(binding)
        setSubAxelAllDefaultWheelsImages(binding)

        if (item.allocatedWheels.size > 1) {
            // sortBy reorders the model's own list in place, so the item keeps the sorted order
            // after it is bound.
            item.allocatedWheels.sortBy { it.axlesNumber }
        }

        // The no-data panel shows only when the vehicle has no allocated axles; the loop below
        // then does nothing.
        binding.panelNoData.root.setVisible(item.allocatedWheels.size <= 0)
        for (allocatedWheel in item.allocatedWheels) {
            // The last axle always goes to the final sub-axle panel, which has no connecting line
            when (allocatedWheel.axlesNumber) {
                MAIN_AXEL -> {
                    binding.panelMainAxle.root.setVisibility(View.VISIBLE)
                    binding.panelMainAxle.ivTopTierFirst.setVisibility(View.VISIBLE)
                    binding.panelMainAxle.ivTopTierSecond.setVisibility(View.VISIBLE)
                    binding.panelMainAxle.ivBottomTierFirst.setVisibility(View.VISIBLE)
                    binding.panelMainAxle.ivBottomTierSecond.setVisibility(View.VISIBLE)
                    // With two or fewer supported tires, the first top and bottom images become
                    // INVISIBLE, which keeps their layout space. A wheel listed at position 1 or 4
                    // still makes its image visible again through setAttachedWheelsImages.
                    if (allocatedWheel.supportTiers <= 2) {

                        binding.panelMainAxle.ivTopTierFirst.setVisibility(View.INVISIBLE)
                        binding.panelMainAxle.ivBottomTierFirst.setVisibility(View.INVISIBLE)
                    }
                    for (wheel in allocatedWheel.wheels) {
                        when (wheel.wheelPositionInAxel) {
                            FIRST_WHEEL_POSITION_IN_AXEL -> {
                                setAttachedWheelsImages(binding.panelMainAxle.ivBottomTierFirst)
                            }

                            SECOND_WHEEL_POSITION_IN_AXEL -> {
                                setAttachedWheelsImages(binding.panelMainAxle.ivBottomTierSecond)
                            }

                            THIRD_WHEEL_POSITION_IN_AXEL -> {
                                setAttachedWheelsImages(binding.panelMainAxle.ivTopTierSecond)
                            }

                            FOURTH_WHEEL_POSITION_IN_AXEL -> {
                                setAttachedWheelsImages(binding.panelMainAxle.ivTopTierFirst)
                            }
                        }
                    }
                }

                // This case sits after MAIN_AXEL but before the sub-axle cases, and when takes the
                // first match. With axles numbered 1, 2, 3, axle 3 equals the size and fills
                // panelSubAxle5, so panelSubAxle2 stays hidden. With a single axle, axle 1 still
                // goes to the main panel. Numbers above 5 that differ from the size match nothing
                // and are not drawn.
                item.allocatedWheels.size -> {
                    binding.panelSubAxle5.ivSubAxleLine.setVisibility(View.GONE)
                    setSubAxelWheelsImages(binding.panelSubAxle5, allocatedWheel)
                }

                FIRST_SUB_AXEL -> {
                    setSubAxelWheelsImages(binding.panelSubAxle1, allocatedWheel)
                }

                SECOND_SUB_AXEL -> {
                    setSubAxelWheelsImages(binding.panelSubAxle2, allocatedWheel)
                }

                THIRD_SUB_AXEL -> {
                    setSubAxelWheelsImages(binding.panelSubAxle3, allocatedWheel)
                }

                FOURTH_SUB_AXEL -> {
                    setSubAxelWheelsImages(binding.panelSubAxle4, allocatedWheel)
                }
            }
        }
    }

    /**
     * This applies the main-axle rules to one sub-axle panel: show the panel, hide the first
     * images when there are two or fewer tires, then mark each listed position as attached. A
     * position that appears twice simply marks the same image again.
     */
    private fun setSubAxelWheelsImages(binding: LayVehicleSubTierAxleBinding, allocatedWheel: VehicleTireAllocationTireSummaryModel.AllocatedWheels) {
        binding.root.setVisibility(View.VISIBLE)
        binding.ivTopTierFirst.setVisibility(View.VISIBLE)
        binding.ivTopTierSecond.setVisibility(View.VISIBLE)
        binding.ivBottomTierFirst.setVisibility(View.VISIBLE)
        binding.ivBottomTierSecond.setVisibility(View.VISIBLE)
        if (allocatedWheel.supportTiers <= 2) {

            binding.ivTopTierFirst.setVisibility(View.INVISIBLE)
            binding.ivBottomTierFirst.setVisibility(View.INVISIBLE)
        }
        for (wheel in allocatedWheel.wheels) {
            when (wheel.wheelPositionInAxel) {
                FIRST_WHEEL_POSITION_IN_AXEL -> {
                    setAttachedWheelsImages(binding.ivBottomTierFirst)
                }

                SECOND_WHEEL_POSITION_IN_AXEL -> {
                    setAttachedWheelsImages(binding.ivBottomTierSecond)
                }

                THIRD_WHEEL_POSITION_IN_AXEL -> {
                    setAttachedWheelsImages(binding.ivTopTierSecond)
                }

                FOURTH_WHEEL_POSITION_IN_AXEL -> {
                    setAttachedWheelsImages(binding.ivTopTierFirst)
                }
            }
        }
    }

    /**
     * Resets the four main-axle images; it runs before any wheel is marked, so only wheels in the
     * current item end up attached.
     */
    private fun setMainAxelDefaultWheelsImages(binding: LayVehicleTierAllocationSummaryCardItemBinding) {
        setDefaultWheelsImages(binding.panelMainAxle.ivTopTierFirst)
        setDefaultWheelsImages(binding.panelMainAxle.ivTopTierSecond)
        setDefaultWheelsImages(binding.panelMainAxle.ivBottomTierFirst)
        setDefaultWheelsImages(binding.panelMainAxle.ivBottomTierSecond)
    }


    /**
     * Resets all five sub-axle panels, including ones this item will leave hidden, so they are
     * clean when a later item shows them.
     */
    private fun setSubAxelAllDefaultWheelsImages(binding: LayVehicleTierAllocationSummaryCardItemBinding) {
        setSubAxelDefaultWheelsImages(binding.panelSubAxle1)
        setSubAxelDefaultWheelsImages(binding.panelSubAxle2)
        setSubAxelDefaultWheelsImages(binding.panelSubAxle3)
        setSubAxelDefaultWheelsImages(binding.panelSubAxle4)
        setSubAxelDefaultWheelsImages(binding.panelSubAxle5)
    }

    private fun setSubAxelDefaultWheelsImages(binding: LayVehicleSubTierAxleBinding) {
        setDefaultWheelsImages(binding.ivBottomTierFirst)
        setDefaultWheelsImages(binding.ivBottomTierSecond)
        setDefaultWheelsImages(binding.ivTopTierFirst)
        setDefaultWheelsImages(binding.ivTopTierSecond)
    }

    private fun setDefaultWheelsImages(imageView: AppCompatImageView) {
        // Uses the adapter's inherited context to load the not-attached drawable; visibility is
        // left as set by the caller.
        imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tier_not_attach))
    }

    private fun setAttachedWheelsImages(imageView: AppCompatImageView) {
        // Visibility is forced first, so a wheel at a position hidden by the supportTiers check is
        // still shown.
        imageView.setVisibility(View.VISIBLE)
        imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tier_attach))
    }
}
