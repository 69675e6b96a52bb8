/*
 * Builds the navigation actions that lead from the profile screen to its eight destinations: app
 * selection, notification, map and start-up screen settings, the about-us bottom sheet, password
 * change, support and support tickets. Each static method wraps one action id from R in an
 * ActionOnlyNavDirections with no arguments, ready to pass to NavController.navigate, and that
 * action must exist in the navigation graph for the call to succeed.
 */
package welratec.trakzee.fragment.setting;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import welratec.trakzee.R;

public class ProfileFragmentDirections {
  /**
   * Private so the class is never instantiated and serves only as a holder of static factory
   * methods.
   */
  private ProfileFragmentDirections() {
  }

  public static NavDirections actionProfileFragmentToApplicationSelectionFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_applicationSelectionFragment);
  }

  public static NavDirections actionProfileFragmentToNotificationSettingFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_notificationSettingFragment);
  }

  public static NavDirections actionProfileFragmentToMapSettingFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_mapSettingFragment);
  }

  public static NavDirections actionProfileFragmentToStartUpScreenSelectionFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_startUpScreenSelectionFragment);
  }

  public static NavDirections actionProfileFragmentToAboutUsBottomSheetDialog() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_aboutUsBottomSheetDialog);
  }

  public static NavDirections actionProfileFragmentToChangePasswordFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_changePasswordFragment);
  }

  public static NavDirections actionProfileFragmentToSupportFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_supportFragment);
  }

  public static NavDirections actionProfileFragmentToSupportTicketFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_supportTicketFragment);
  }
}
