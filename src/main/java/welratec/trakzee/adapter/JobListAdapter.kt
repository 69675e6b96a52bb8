/*
 * Binds each live-tracking job to a row holding its name and one text view per vehicle, built in
 * code on every bind. Search text comes from the filterConsumer set in init. Vehicle taps go to
 * the lambda stored by setOnItemVehicleClick; until it is set, those taps do nothing.
 */
package welratec.trakzee.adapter

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import welratec.trakzee.databinding.LayJobListItemBinding
import welratec.trakzee.models.JobLiveTrackingItems
import welratec.trakzee.widget.BaseRecyclerAdapter

/**
 * Jobs of the waste live tracking list, each with the vehicles doing it. A tap on the job opens the
 * job, a tap on one of its vehicles opens the job for that vehicle. Search matches the job name and
 * its vehicle numbers.
 */
class JobListAdapter(private val mContext: Context) :
    BaseRecyclerAdapter<JobLiveTrackingItems.Job, LayJobListItemBinding>(LayJobListItemBinding::inflate) {

    /**
     * Called with the row position, the tapped vehicle and the job that owns it.
     */
    private var onItemVehicleClick: ((Int, JobLiveTrackingItems.JobVehicle, JobLiveTrackingItems.Job) -> Unit)? = null

    init {
        filterConsumer = object : FilterConsumer<JobLiveTrackingItems.Job> {
            // The job name comes first, then all vehicle numbers, e.g. job North with vehicles AB1
            // and AB2 gives "North AB1 AB2", so a query for either vehicle finds the job.
            override fun appendFilterOn(item: JobLiveTrackingItems.Job): String =
                item.jobName + " " + item.vehicles.joinToString(" ") { it.vehicleNumber }
        }
    }

    override fun populateItem(binding: LayJobListItemBinding, item: JobLiveTrackingItems.Job, position: Int) {
        binding.tvJobName.text = item.jobName
        // Vehicle views from an earlier bind are removed first, so a reused row never piles
        // another job's vehicles on top of these.
        binding.panelVehicles.removeAllViews()
        item.vehicles.forEach { vehicle ->
            val tvVehicle = AppCompatTextView(mContext)
            tvVehicle.text = vehicle.vehicleNumber
            // setPadding takes raw pixels, not dp, so the gap looks smaller on dense screens.
            tvVehicle.setPadding(0, 8, 0, 8)
            // The lambda captures the position and job from bind time, so it reports the row as it
            // was when last bound.
            tvVehicle.setOnClickListener { onItemVehicleClick?.invoke(position, vehicle, item) }
            binding.panelVehicles.addView(tvVehicle)
        }
    }

    fun addData(jobs: ArrayList<JobLiveTrackingItems.Job>) {
        addAll(jobs)
    }

    fun setOnItemVehicleClick(listener: (Int, JobLiveTrackingItems.JobVehicle, JobLiveTrackingItems.Job) -> Unit) {
        onItemVehicleClick = listener
    }
}
