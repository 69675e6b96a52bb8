/*
 * A text view that adds a red asterisk after the text it was created with. Every constructor calls
 * updateText. updateText copies the current text into builder, appends a space and "*", colours
 * only the asterisk red, and sets the result as the text.
 */
package welratec.trakzee.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class AsteriskTextView : AppCompatTextView {
    private var colored = "*"

    constructor(context: Context): super(context){
        updateText()
    }

    constructor(context: Context, attrs: AttributeSet): super(context,attrs){
        updateText()
    }

    constructor(context: Context , attrs: AttributeSet , defStyleAttr:Int):super(context,attrs,defStyleAttr){
        updateText()
    }

    /**
     * Property initializers run before each secondary constructor body, so builder already exists
     * when updateText is called.
     */
    internal var builder = SpannableStringBuilder()

    private fun updateText(){
        try{
            builder.append(text)
            builder.append(" ")
            // start is taken after the space, so the span covers only the asterisk; for example,
            // "Name" becomes "Name *" with the span over 5..6.
            var start: Int = builder.length
            builder.append(colored)
            var end:Int = builder.length
            builder.setSpan(ForegroundColorSpan(Color.RED)
                ,start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setText(builder)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
