/*
 * Runs the login screen: it sets the status-bar style, wires the username and password fields, and
 * asks LoginViewModel to log in once the connect button passes local checks. Results come back
 * through two LiveData streams observed in observeLoginData. The login stream can show an update
 * or block dialog, or save credentials for autocomplete. The widget-rights stream hides the
 * loading indicator, stores dashboard rights and then always opens BottomNavigationActivity. Saved
 * logins from UserLoginDatabase feed the username suggestions, and side dialogs handle password
 * recovery, copying the device identifier and switching servers.
 */
package welratec.trakzee.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.welratec.report.detail.widget.CustomAlertDialogBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Objects
import welratec.trakzee.R
import welratec.trakzee.adapter.AutoCompleteTextAdapter
import welratec.trakzee.adapter.AutoCorrectItem
import welratec.trakzee.base.BaseParameter
import welratec.trakzee.base.Result
import welratec.trakzee.database.UserLoginDatabase
import welratec.trakzee.databinding.ActivityLoginBinding
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extra.DashboardWidgetsUtility
import welratec.trakzee.extra.Utility
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.remote.MyRetrofit
import welratec.trakzee.util.DialogUtil
import welratec.trakzee.viewmodel.LoginViewModel
import welratec.trakzee.widget.BaseActivity

/**
 * The activity is its own listener: onClick serves the login button and onItemClick serves the
 * username suggestion list.
 */
class LoginActivity : BaseActivity<ActivityLoginBinding>(
    ActivityLoginBinding::inflate),
    View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Created in init, and it must exist before observeLoginData registers observers on its
     * streams.
     */
    private lateinit var mLoginVieModel: LoginViewModel
    /**
     * Holds trimmed copies of the field text taken on each login click, and stays "" until the
     * first click.
     */
    private var sUserName: String = ""
    private var sPassword: String = ""
    /**
     * Opened in init; it supplies the autocomplete suggestions and is written to after a
     * remembered successful login.
     */
    private lateinit var userDB: UserLoginDatabase
    /**
     * Assigned in openForgotPasswordDialog before the dialog is shown, so the dialog's Cancel
     * handler can dismiss it.
     */
    lateinit var forgotPasswordDialog: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * Order matters here: the view model and userDB are set up before observeLoginData runs last,
     * because the observers use both.
     */
    fun init() {
        // A ViewModelProvider scoped to this activity returns the same LoginViewModel across
        // configuration changes, so a login already in progress keeps its streams.
        mLoginVieModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        if ("itrack".equals("stgmobile", true) || "itrack".equals("winek", true)) {
            // On API 30 and above, setDecorFitsSystemWindows(false) lets content draw behind the
            // system bars. Older releases get the same edge-to-edge layout through
            // FLAG_LAYOUT_NO_LIMITS, and the status bar is then made transparent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(false)
            } else {
                @Suppress("DEPRECATION")
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            }
            utility.setStatusBarColor(this, android.R.color.transparent)
        } else {
            utility.setStatusBarColor(this, R.color.colorPrimary)
        }

        // Default the app language to French.
        if ("itrack".equals("locateyourself", true)) {
            helper.setAppLanguage("fr")
        }
        VTSApplication.htLanguageWiseName.clear()

        if ("itrack".equals("rapidgotelematics", true)) {
            binding.tvLogo.setTextColor(ContextCompat.getColor(this,R.color.colorAccent))
        }

        binding.btnLoginConnect.setOnClickListener(this)
        binding.btnSignUp.visibility = View.VISIBLE
        binding.btnSignUp.setOnClickListener{
            startActivity(Intent(this@LoginActivity, SignUpActivity::class.java))
        }
        if ("trakzee".equals("vor", true)) {
            binding.btnSignUp.visibility = View.INVISIBLE
        }
        // Stored logins become the username suggestions; picking one is handled by onItemClick
        // through the listener set below.
        userDB = UserLoginDatabase(this)
        val mAutoCompleteTextAdapter = AutoCompleteTextAdapter(this)
        mAutoCompleteTextAdapter.addSearchData(userDB.userLoginData)
        binding.edUserName.setAdapter(mAutoCompleteTextAdapter)
        // Usernames pass through utility.filter and are capped at 50 characters.
        binding.edUserName.filters = arrayOf(utility.filter,
            InputFilter.LengthFilter(50))

        binding.edUserName.onItemClickListener = this
        // Pressing Done on the password keyboard clicks the login button, so keyboard submission
        // goes through the same checks in onClick.
        binding.edPassword.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.btnLoginConnect.performClick()
                true
            } else {
                false
            }
        }

        // Each field gets its own watcher instance, but each watcher re-checks both fields.
        binding.edUserName.addTextChangedListener(CustomTextWatcher())
        binding.edPassword.addTextChangedListener(CustomTextWatcher())

        binding.btnImei.setOnClickListener {
            imeiDialog(getString(R.string.unique_id), helper.iMEI)
        }
        binding.tvForgotPassword.setOnClickListener {
            openForgotPasswordDialog()
        }
        // Both server views are shown only on the activation page; otherwise they are GONE and
        // take no space.
        binding.tvServerValue.visibility = if (Utility(this).isActivationPage(this)) View.VISIBLE else View.GONE
        binding.tvServerLabel.visibility = if (Utility(this).isActivationPage(this)) View.VISIBLE else View.GONE
        binding.tvServerValue.text = getString(R.string.want_to_change)
        // When no connection name is stored, the label falls back to the connect text plus " to "
        // plus the activation key.
        binding.tvServerLabel.text = if (helper.getGetConnectedTo() == "") "${getString(R.string.connect)} to ${helper.activationKey}" else helper.getGetConnectedTo()
        binding.tvServerValue.typeface = Typeface.DEFAULT_BOLD
        // Clears the stored helper details and resets Retrofit to its default URL before opening
        // ServerConnectActivity. finish() removes this screen, so Back cannot return to a login
        // tied to the old server.
        binding.tvServerValue.setOnClickListener {
            helper.clearAllDetail()
            MyRetrofit.setDefaultUrl()
            openNewActivity(ServerConnectActivity::class.java)
            finish()
        }
        // An empty company_name blanks the powered-by label and leaves the value view as it is.
        if ("${getString(R.string.company_name)}".equals("",true)) {
            binding.powerByLabel.text = ""
        } else {
            binding.powerByLabel.text = getString(R.string.power_by)
            binding.powerByValue.text = getString(R.string.company_name)
        }
        observeLoginData()
    }
    private fun observeLoginData(){
        // Every emission re-enables the button that onClick disabled, whatever the result is.
        mLoginVieModel.mLoginData.observe(this) { result ->
            binding.btnLoginConnect.isEnabled = true
            when (result) {
                is Result.Success -> {
                    val data = result.data.first
                    val status = result.data.second
                    // UPDATE and BLOCK each show a non-cancelable single-button dialog only when
                    // title, message and button text are all non-null, but loading is hidden
                    // either way. Any other status string is ignored.
                    when(status){
                        "UPDATE" -> {
                            hideLoading()
                            val title = data.title
                            val message = data.message
                            val updateBtnText = data.updateBtnText
                            if (title != null && message != null && updateBtnText != null) {
                                DialogUtil.showSingleButtonDialog(this, title, message,
                                    updateBtnText, false, UpdateButtonListener(this))
                            }
                        }
                        "BLOCK" -> {
                            hideLoading()
                            val title = data.title
                            val message = data.message
                            val exitBtnText = data.exitBtnText
                            if (title != null && message != null && exitBtnText != null) {
                                DialogUtil.showSingleButtonDialog(this, title, message,
                                    exitBtnText, false, BlockButtonListener(this))
                            }
                        }
                        "SUCCESS" -> {
                            // SUCCESS does not hide loading; the widget-rights observer below does
                            // that. With Remember me checked, the first record's username is
                            // stored with the raw password field text, not the trimmed sPassword.
                            if (binding.chRememberMe.isChecked) {
                                data.data?.let { userDB.insertUserloginData(it[0].username!!,binding.edPassword.text.toString()) }
                            }
                        }
                    }
                }
                is Result.Error -> {
                    // An error stops loading and shows a toast built from the server exception.
                    hideLoading()
                    result.makeToastForServerException(this)
                }
                else -> null
            }
        }
        // Whatever the result, this observer hides loading and opens BottomNavigationActivity with
        // the view model's warning message, then finishes the login screen. Dashboard rights are
        // saved only on Success.
        mLoginVieModel.mUserWidgetRightsData.observe(this) { result ->
            hideLoading()
            when (result) {
                is Result.Success -> {
                    val data = result.data
                    DashboardWidgetsUtility.setDashboardWidgetRights(this,data)
                }
                else -> {}
            }
            val mainIntent = Intent(this, BottomNavigationActivity::class.java)
            mainIntent.putExtra("warningMessage", mLoginVieModel.mWarningMessage)
            startActivity(mainIntent)
            finish()
        }
    }
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_login_connect -> {
                // The button is disabled at once so repeated taps send nothing more. It is
                // re-enabled by the next mLoginData emission or by a text change through
                // CustomTextWatcher.
                binding.btnLoginConnect.isEnabled = false
                if (helper.isActivated) {
                    // The trim predicate strips leading and trailing characters up to the space
                    // code, so " bob\t" becomes "bob". Whitespace-only input becomes "" and falls
                    // into the empty checks below.
                    sUserName = binding.edUserName.text.toString().trim { it <= ' ' }
                    sPassword = Objects.requireNonNull(binding.edPassword.text).toString().trim{ it <= ' ' }
                    when {
                        // make toast if user name and password not inserted
                        sUserName == "" && sPassword == "" -> {
                            makeToast(getString(R.string.enter_user_name_password))
                        }
                        sUserName == "" -> {
                            makeToast(getString(R.string.enter_user_name))
                        }
                        sPassword == "" -> {
                            makeToast(getString(R.string.enter_password))
                        }
                        // The request goes out only with both values present and a connection
                        // available; otherwise openSettingDialog is shown.
                        isInternetAvailable() -> {
                            Utility.hideKeyboard(applicationContext, binding.edUserName)
                            mLoginVieModel.doLogin(sUserName, sPassword, utility)
                            showLoading()
                        }
                        else -> openSettingDialog()
                    }
                }
            }
        }
    }
    override fun onItemClick(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
        // Items in the adapter are cast to AutoCorrectItem. The password is set first and then the
        // username; each setText runs CustomTextWatcher, so the button ends up enabled when both
        // stored values are non-empty.
        val autoCorrectItem = adapterView.adapter.getItem(i) as AutoCorrectItem
        val password = autoCorrectItem.password
        val userName = autoCorrectItem.userName
        binding.edPassword.setText(password)
        binding.edUserName.setText(userName)
    }
    inner class CustomTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            // Checks raw, untrimmed text. For example, user "a" with password " " enables the
            // button, while user "a" with password "" disables it.
            binding.btnLoginConnect.isEnabled = binding.edUserName.text.toString().isNotEmpty() && binding.edPassword.text.toString().isNotEmpty()
        }
    }
    private fun openForgotPasswordDialog() {
        val builder = CustomAlertDialogBuilder(this, R.style.MyDialogStyle)
        val view = View.inflate(this, R.layout.dialgo_forgot_password, null)
        builder.setView(view)
        builder.setTitle(getString(R.string.forgot_password))
        builder.setCancelable(false)
        val etUserName = view.findViewById<EditText>(R.id.etUserName)
        val btnCancel = view.findViewById<AppCompatButton>(R.id.btnCancel)
        val btnSubmit = view.findViewById<AppCompatButton>(R.id.btnSubmit)
        btnCancel.setOnClickListener { forgotPasswordDialog.dismiss() }
        btnSubmit.setOnClickListener {
            when {
                // Checks the raw length only, so a whitespace-only name passes here and is sent
                // trimmed as "".
                etUserName.length()== 0 -> { makeToast(getString(R.string.enter_user_name)) }
                isInternetAvailable() -> {
                    getForgotPassword(etUserName.text.toString().trim { it <= ' ' })
                }
                else -> openSettingDialog()
            }
        }
        forgotPasswordDialog = builder.create()
        forgotPasswordDialog.show()
    }
    private fun getForgotPassword(userName: String) {
        // The progress dialog appears before the request, whose body pairs the entered user_name
        // with the selected project_id.
        showProgressDialog(true)
        val param = BaseParameter.getJsonProperty(
            Pair("user_name", userName),
            Pair("project_id", helper.selectedProjectId)
        )
        // The call subscribes on the IO scheduler and delivers its result on the main thread to
        // ForgotPasswordObserver, which receives this activity.
        remote.getForgotPassword(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ForgotPasswordObserver(this))
    }
    private fun imeiDialog(title: String, message: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        // Set the value for message
        builder.setMessage(message)
        // Copies helper.iMEI under the clip label "imeiNo" and then shows a toast. The value
        // copied is the same one the call site passes as the message.
        builder.setPositiveButton(getString(R.string.copy)) { _, _ ->
            val clipboard =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("imeiNo", helper.iMEI)
            clipboard.setPrimaryClip(clip)
            makeToast(getString(R.string.copied))
        }
        builder.show()
    }
}
