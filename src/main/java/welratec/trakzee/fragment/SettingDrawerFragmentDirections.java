/*
 * Supplies the one navigation action from the settings drawer screen to the profile screen, as an
 * argument-free NavDirections for NavController.navigate.
 */
package welratec.trakzee.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import welratec.trakzee.R;

public class SettingDrawerFragmentDirections {
  private SettingDrawerFragmentDirections() {
  }

  public static NavDirections actionSettingDrawerFragmentToProfileFragment() {
    return new ActionOnlyNavDirections(R.id.action_settingDrawerFragment_to_profileFragment);
  }
}
