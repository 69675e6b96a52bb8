/*
 * Gives the single argument-free navigation action from the add-reminder screen to the reminder
 * vehicle list screen, wrapping one action id.
 */
package welratec.trakzee.reports.reminder;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import welratec.trakzee.R;

public class AddReminderFragmentDirections {
  private AddReminderFragmentDirections() {
  }

  public static NavDirections actionAddReminderFragmentToReminderVehicleListFragment() {
    return new ActionOnlyNavDirections(R.id.action_addReminderFragment_to_reminderVehicleListFragment);
  }
}
