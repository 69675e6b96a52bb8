/*
 * Collects a one-to-five rating and an optional comment, sends them through DashboardViewModel,
 * and closes once the server confirms the save. The five radio buttons all use this activity as
 * their checked-change listener. That listener turns the checked button into mRating and then
 * re-checks exactly that button, so the five act as one group. Submit checks the rating, starts
 * the save and shows loading. The mSaveFeedBackForm observer hides loading, then either toasts the
 * server's localized message and finishes, or toasts a generic server error.
 */
package welratec.trakzee.widget.dashboard.feedback

import android.os.Bundle
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.lifecycle.ViewModelProvider
import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivityFeedbackBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.viewmodel.DashboardViewModel
import welratec.trakzee.widget.BaseActivity

class DashboardFeedback : BaseActivity<ActivityFeedbackBinding>(ActivityFeedbackBinding::inflate),
    CompoundButton.OnCheckedChangeListener {
    /**
     * Zero means no rating has been chosen; otherwise the value is 1 to 5, and only
     * onCheckedChanged sets it.
     */
    private var mRating = 0
    private lateinit var alRadioButton: ArrayList<AppCompatRadioButton>

    companion object {
        // Used both as the key for localized labels and as the screen id sent with the feedback.
        private const val SCREEN_ID = 3015
    }

    private lateinit var mDashboardViewModel: DashboardViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        title = Utility.getLanguageWiseLabel(SCREEN_ID.toString(), getString(R.string.feedback))
        mDashboardViewModel = ViewModelProvider(this)[DashboardViewModel::class.java]
        binding.btnSubmit.setOnClickListener {
            sendUserFeedbackDataToServer()
        }
        // The observer hides loading on both outcomes; only a success closes the screen, so an
        // error leaves the form open for another submit.
        mDashboardViewModel.mSaveFeedBackForm.observe(this) { result ->
            hideLoading()
            when (result) {
                is Result.Success -> {
                    makeToast(
                        Utility.getLanguageWiseLabel(
                        SCREEN_ID.toString(),
                        result.data
                    )
                    )
                    finish()
                }
                is Result.Error -> {
                    serverErrorToast()
                }
            }
        }
        alRadioButton =
            arrayListOf(binding.rbOne, binding.rbTwo, binding.rbThree, binding.rbFour, binding.rbFive)
        alRadioButton.forEach {
            it.setOnCheckedChangeListener(this)
        }
        // The listeners are attached above, so this check runs through onCheckedChanged and the
        // form opens with mRating already at 5.
        binding.rbFive.isChecked = true
    }

    private fun setRadioButtonStatus(checkRadioButtonIndex: Int) {
        (0 until alRadioButton.size).forEach {
            // Detaching the listener first stops the isChecked change from re-entering
            // onCheckedChanged for each button.
            alRadioButton[it].setOnCheckedChangeListener(null)
            alRadioButton[it].isChecked = checkRadioButtonIndex == it
            alRadioButton[it].setOnCheckedChangeListener(this)
        }
    }

    private fun sendUserFeedbackDataToServer() {
        val comment = binding.edComment.text.toString().trim()
        if (mRating == 0) {
            makeToast(getString(R.string.feedback_rating_validation_message))
        } else {
            mDashboardViewModel.saveUserFeedBack(mRating, SCREEN_ID, comment)
            showLoading()
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.rbOne -> mRating = 1
            R.id.rbTwo -> mRating = 2
            R.id.rbThree -> mRating = 3
            R.id.rbFour -> mRating = 4
            R.id.rbFive -> mRating = 5
        }
        // Example: tapping rbThree sets mRating to 3, and setRadioButtonStatus(2) leaves only
        // index 2 checked. An id outside the five leaves mRating as it was.
        setRadioButtonStatus(mRating - 1)
    }
}
