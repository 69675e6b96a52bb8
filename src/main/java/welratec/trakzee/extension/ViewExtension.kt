package welratec.trakzee.extension

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.NavController
import java.io.Serializable
import java.util.Currency
import java.util.Locale
import java.util.concurrent.TimeUnit
import welratec.trakzee.R
import welratec.trakzee.extra.Utility

fun View.setVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun String.getCurrencySymbol(): String {
    /**
     * If no symbol can be resolved, the given currency code is returned unchanged
     */
    return try {
        // An empty code uses the default locale's currency, which throws for locales without a
        // country; the catch then returns the empty string.
        if (this.isEmpty()) {
            val previousCurrency =
                Currency.getInstance(Locale.getDefault()).symbol
            previousCurrency
        } else {
            val previousCurrency = Currency.getInstance(this).symbol
            previousCurrency
        }
    } catch (e: Exception) {
        this
    }
}

fun String.isValidNumber(): Boolean {
    // The first character may be '+', '(', ')', '0' or a digit, followed by 6 to 14 digits, so the
    // full length is 7 to 15.
    var isValidPhoneNumberRegex = "^[+(00[0-9])][0-9]{6,14}$"
    // An empty string counts as valid, which makes the field optional.
    return this.isEmpty() || (this.length in 6..20 && (this.matches(isValidPhoneNumberRegex.toRegex())))
}

fun String.isValidEmail(): Boolean {
    return !TextUtils.isEmpty(this) && android.util.Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun String.toSpeedUnit(): String {
    return when (this) {
        "Mile" -> {
            "mph"
        }
        "Nautical mile" -> {
            "nmph"
        }
        "Kilometer" -> {
            "km/h"
        }
        else -> {
            this
        }
    }
}

fun String.toDistanceUnit(): String {
    return when (this) {
        "Mile" -> {
            "mi"
        }
        "Nautical mile" -> {
            "nmi"
        }
        "Kilometer" -> {
            "km"
        }
        else -> {
            this
        }
    }
}

/**
 * "ltr" maps to "L" but "liter" maps to "ltr", so the result depends on which spelling is passed.
 */
fun String.toFuelUnit(): String {
    return when (this) {
        "gallon" -> {
            "G"
        }
        "ltr" -> {
            "L"
        }
        "liter" -> {
            "ltr"
        }
        else -> {
            this
        }
    }
}

/**
 * Uses system display metrics rather than a context's, e.g. 10 on a 2.0 density screen gives 20.0.
 */
val Number.toPx: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(), Resources.getSystem().displayMetrics)


fun EditText.addDecimalLimiter(maxLimit : Int = 2){
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Reads the field text, not s, and an empty field is left as is.
            if (text!!.toString().isEmpty()){
                return
            }
            val updatedStr: String = decimalLimiter(text!!.toString(), maxLimit)
            // Text is set again only when it changed; setting it calls this watcher again, but the
            // second pass returns the same text and stops.
            if (updatedStr != text!!.toString()) {
                this@addDecimalLimiter.setText(updatedStr)
                // After a replacement the cursor moves to the end of the text.
                this@addDecimalLimiter.setSelection(this@addDecimalLimiter.text!!.length)
            }
        }
    })
}

/**
 * It restrict str length after decimal point
 */
fun EditText.decimalLimiter(string: String, MAX_DECIMAL: Int): String {
    var stringValue = string
    // Throws on an empty string; the watcher checks for empty text before calling.
    if (stringValue[0] == '.') {
        // ".5" becomes "0.5".
        stringValue = "0$stringValue"
    }
    var str = ""
    val strLen = stringValue.length
    var count = 0
    var countAfterDecimal = 0
    for (i in 0 until strLen) {
        if (stringValue[i] == '.') {
            count++
        }
    }
    if (count > 1) {
        // A second '.' drops the last character, which assumes the extra dot was just typed at the
        // end.
        return stringValue.dropLast(1)
    }
    count = 0
    for (i in 0 until strLen) {
        val c: Char = stringValue[i]
        if (c == '.') {
            count = 1
        } else if (count != 0) {
            // With MAX_DECIMAL 2, "1.234" returns "1.23".
            countAfterDecimal++
            if (countAfterDecimal > MAX_DECIMAL) return str
        }
        str += c
    }
    return str
}

/**
 * True only if the string is non-empty and holds only ASCII letters, digits and spaces; " " alone
 * counts as valid.
 */
fun String.isAlphaNumeric(): Boolean {
    var hasLetter = false
    for (element in this)
        if (element in 'a'..'z' || element in 'A'..'Z' || element in '0'..'9' || element == ' ')
            hasLetter = true
        else
            return false

    return hasLetter
}

/**
 * The receiver is ignored; colorId is used as a color value, not a resource id.
 */
fun String.getColoredString(value: String, colorId: Int): Spannable {
    val spannable: Spannable = SpannableString(value)
    spannable.setSpan(ForegroundColorSpan(colorId), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannable;
}

/**
 * Safely navigates to a destination using the Navigation Component.
 *
 * This function wraps the navigation call in a try-catch block to prevent crashes
 * in the case that the navigation action or destination ID is invalid, e.g.,
 * "Navigation destination cannot be resolved...".
 *
 * @param resId The resource ID of the destination to navigate to.
 * @param args Optional bundle of arguments to pass to the destination.
 */
fun NavController.safelyNavigate(resId: Int, args: Bundle? = null) {
    try {
        this.navigate(resId, args)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


/**
 * Parses a time string in the format `"hh:mm"` or `"hh:mm:ss"` and converts it to total seconds.
 *
 * Examples:
 * ```
 * "01:30"   → 5400   // 1 hour and 30 minutes = 90 minutes = 5400 seconds
 * "00:45"   → 2700   // 45 minutes = 2700 seconds
 * "02:10:30" → 7800  // 2 hours 10 minutes = 130 minutes * 60 = 7800 seconds (ignores ":30")
 * ```
 *
 * @receiver The time string in `"hh:mm"` or `"hh:mm:ss"` format. Can be `null` or empty.
 * @return The total time in seconds. Returns `0` if the string is null, empty, or has fewer than two parts.
 */
fun String?.convertTimeToSeconds(): Int {
    if (this.isNullOrEmpty()) return 0

    // A non-numeric hour or minute part throws NumberFormatException; seconds are never added.
    val parts = this.split(":").toTypedArray()
    if (parts.size < 2) return 0

    val hours = parts[0].toInt()
    val minutes = parts[1].toInt()

    return hours * 3600 + minutes * 60
}

/**
 * fetch serializable object from bundle
 */
inline fun <reified T : Serializable> Bundle.serializable(key: String): T? = when {
    // The typed getSerializable exists only from API 33; older versions cast with as? and return
    // null on a type mismatch.
    Build.VERSION.SDK_INT >= 33 -> getSerializable(key, T::class.java)
    else -> @Suppress("DEPRECATION") getSerializable(key) as? T
}

/**
 * fetch serializable object from intent
 */
inline fun <reified T : Serializable> Intent.serializable(key: String): T? = when {
    Build.VERSION.SDK_INT >= 33 -> getSerializableExtra(key, T::class.java)
    else -> @Suppress("DEPRECATION") getSerializableExtra(key) as? T
}

fun AppCompatTextView.setAsteriskMark(){
    val spannableStr = SpannableStringBuilder()
    try {
        spannableStr.append(this.text)
        spannableStr.append(" ")
        // The red span covers only the asterisk, not the space or the original text.
        val imgStart = spannableStr.length
        spannableStr.append("*")
        val imgEnd = spannableStr.length
        spannableStr.setSpan(ForegroundColorSpan(Color.RED), imgStart, imgEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.text = spannableStr
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Copies the given text to the clipboard and shows a confirmation toast
 */
fun Context.copyToClipboard(label: String, text: String) {
    val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    val clipData = ClipData.newPlainText(label, text)
    clipboardManager?.setPrimaryClip(clipData)
    Utility.makeToast(this, getString(R.string.copied))
}

/**
 * Note : toSeconds() method automatically converts value to seconds
 */
fun Long.getTimeDifferenceInSeconds(previousTime: Long): Long {
    val differenceInTime = this - previousTime
    // Truncates toward zero, e.g. 1999 ms gives 1, and -1500 ms gives -1.
    return TimeUnit.MILLISECONDS.toSeconds(differenceInTime)
}
