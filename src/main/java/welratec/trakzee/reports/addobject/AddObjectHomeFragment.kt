package welratec.trakzee.reports.addobject

import androidx.fragment.app.Fragment

/**
 * Start of the add-object graph. It has no view of its own: while it is current, the object form
 * and the profile/sensor tiles of the hosting activity show, and the activity moves on to the
 * profile or sensor screen with [AddObjectHomeFragmentDirections].
 */
class AddObjectHomeFragment : Fragment()
