package welratec.trakzee.reports.addalert

import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatRadioButton
import com.kaopiz.kprogresshud.KProgressHUD
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityAddAlertBinding
import welratec.trakzee.models.AddAlertSaveBean
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateTimePickDialog

class AddAlertActivity : BaseActivity<ActivityAddAlertBinding>(),
    TextWatcher, DateTimePickDialog.DateTimePickerClickIntegration {
    private var alertValidDays: ArrayList<SpinnerItem>? = null

    private var mAlertId: String? = null
    internal var mCompanyId: String? = null
    internal var progress: KProgressHUD? = null
    internal var mBranchId = "0"
    private var mObjectId = "0"

    private fun setLowBatteryAndEyeSensorLowBatteryValue(bean: AddAlertSaveBean) {
        bean.apply {
            // Radio button 0 and radio button 1 are cast to AppCompatRadioButton; alertPerTrip
            // must be non-null or this throws.
            setSingleMultipleValue(alertPerTrip!!, binding.panelLowBattery.rdRbLowBttryBasedOn.getRadioButton(0) as AppCompatRadioButton, binding.panelLowBattery.rdRbLowBttryBasedOn.getRadioButton(1) as AppCompatRadioButton)

            // The limit only applies when the second "based on" option is selected
            if(binding.panelLowBattery.rdRbLowBttryBasedOn.getRadioButton(1).isChecked)
                binding.panelLowBattery.rdEtLowBattery.setValueText(minLimit.toString())
        }
    }

    /**
     * Returns null when time is null; parse throws ParseException if time does not match format,
     * and the pattern uses the device's default locale.
     */
    private fun getValidTime(format: String, time: String?): Date? {
        return time?.let { SimpleDateFormat(format, Locale.getDefault()).parse(it) }
    }

    /**
     * Rebuilds the list on every call and keeps it in alertValidDays. Ids run "0" for every day,
     * then "1" Sunday through "7" Saturday.
     */
    private fun getValidDays(): ArrayList<SpinnerItem> {
        alertValidDays = ArrayList<SpinnerItem>()
        alertValidDays!!.add(SpinnerItem("0", getString(R.string.everyday)))
        alertValidDays!!.add(SpinnerItem("1", getString(R.string.su)))
        alertValidDays!!.add(SpinnerItem("2", getString(R.string.mo)))
        alertValidDays!!.add(SpinnerItem("3", getString(R.string.tu)))
        alertValidDays!!.add(SpinnerItem("4", getString(R.string.we)))
        alertValidDays!!.add(SpinnerItem("5", getString(R.string.th)))
        alertValidDays!!.add(SpinnerItem("6", getString(R.string.fr)))
        alertValidDays!!.add(SpinnerItem("7", getString(R.string.sa)))

        return alertValidDays!!
    }

    /**
     * With no connection, shows the settings dialog and never loads the alert; otherwise the
     * request runs on the io scheduler and results arrive on the main thread.
     */
    private fun getEditModeData() {
        if (isInternetAvailable()) {
            progress?.show()
            remote.getEditAlertData(helper.userId, mAlertId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EditModeDataObserver(this))
        } else
            openSettingDialog()
    }

    fun getUserData(){
        if (isInternetAvailable()){
            showLoading()
            // The ids default to "0" until set; mCompanyId may still be null here.
            remote.getUserData(helper.userId, mCompanyId, mObjectId, mBranchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserDataObserver(this))
        }
        else {
            openSettingDialog()
        }
    }

}
