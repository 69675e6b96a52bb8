package welratec.trakzee.fragment.setting

import android.os.Bundle
import android.view.View
import welratec.trakzee.databinding.FragmentNotificationSettingBinding
import welratec.trakzee.widget.BaseFragment

/**
 * The push notification switch kept in the session; while it is off, incoming messages are
 * dropped without a notification.
 */
class NotificationSettingFragment :
    BaseFragment<FragmentNotificationSettingBinding>(FragmentNotificationSettingBinding::inflate) {

    override fun getFirebaseScreenName(): String = NotificationSettingFragment::class.java.name

    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        binding.swNotification.isChecked = helper.switchState
        binding.swNotification.setOnCheckedChangeListener { _, isChecked ->
            helper.notificationSwitchState(isChecked)
        }
    }
}
