/*
 * Offers the two argument-free navigation actions from the add-object home screen, one to the
 * object profile screen and one to the object sensor screen, each wrapping a single action id.
 */
package welratec.trakzee.reports.addobject;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import welratec.trakzee.R;

public class AddObjectHomeFragmentDirections {
  private AddObjectHomeFragmentDirections() {
  }

  public static NavDirections actionAddObjectHomeFragmentToObjectProfileFragment() {
    return new ActionOnlyNavDirections(R.id.action_addObjectHomeFragment_to_objectProfileFragment);
  }

  public static NavDirections actionAddObjectHomeFragmentToObjectSensorFragment() {
    return new ActionOnlyNavDirections(R.id.action_addObjectHomeFragment_to_objectSensorFragment);
  }
}
