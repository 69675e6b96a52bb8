/*
 * Hosts ParkingMapFragment and passes it the violating object ids from the intent.
 */
package welratec.trakzee.main.parkingmode

import android.os.Bundle
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityParkingViolationBinding
import welratec.trakzee.widget.BaseActivity

/** Parking mode map opened from a parking violation alert, marking the violating vehicles. */
class ParkingViolationActivity : BaseActivity<ActivityParkingViolationBinding>(ActivityParkingViolationBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        // Only on first creation: after recreation, the fragment manager restores the fragment and
        // its arguments itself.
        if (savedInstanceState == null) {
            val fragment = ParkingMapFragment().apply {
                arguments = Bundle().apply {
                    // Without the extra, the fragment receives a null array under this key.
                    putIntArray("violationObjectId", intent.getIntArrayExtra("violationObjectId"))
                }
            }
            supportFragmentManager.beginTransaction().replace(R.id.parkingContainer, fragment).commit()
        }
    }
}
