/*
 * Builds a vertical block holding a label line (a ReportTextView) above a thin horizontal divider.
 * The init block reads the XML attributes into fields first and only then builds the views,
 * because createLabelTextView copies those fields into the label. Tapping the label opens a
 * TooltipBottomSheetDialog with the label and tooltip text, but only when tooltip text is set.
 * setAsteriskMark keeps the field and the live label in step after construction.
 */
package com.welratec.report.detail.componentes

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.welratec.report.R
import com.welratec.report.detail.core.ReportTextView
import com.welratec.report.detail.widget.TooltipBottomSheetDialog

class ReportDetailOnlyTextView(context: Context,attrs: AttributeSet?) : LinearLayout(context, attrs){
    private var labelText:String?=null
    private var labelToolTipText:String?=null
    private var labelToolTipTextColor:Int=0
    private var labelTooltipBackground:Int=0
    private var labelTextColor:Int=0
    private var labelTextView: ReportTextView?=null
    /**
     * The true here never reaches the label, because initializeAttributes overwrites it with the
     * attribute's own default of false when the attribute is absent.
     */
    private var isAsteriskMark=true

    init {
        initializeAttributes(attrs)
        createView(context)
    }

    /**
     * getDimension already returns pixels for the current density, so toInt only truncates, for
     * example 1.5px becomes 1.
     */
    private fun getPixelValueFromDp(): Int =resources.getDimension(R.dimen.view_divider_height).toInt()

    private fun initializeAttributes(attrs: AttributeSet?) {
        val typedArray=context.obtainStyledAttributes(attrs, R.styleable.ReportDetailOnlyTextView)
        // Any exception is printed and swallowed, so fields not yet read keep their declared
        // defaults, while finally still recycles the TypedArray.
        try {
            labelText= typedArray.getString(R.styleable.ReportDetailOnlyTextView_labelText)
            labelToolTipText= typedArray.getString(R.styleable.ReportDetailOnlyTextView_labelTooltipText)
            labelToolTipTextColor=typedArray.getInt(R.styleable.ReportDetailTextView_labelTooltipTextColor,ContextCompat.getColor(context, R.color.report_detail_label_tooltip_text_color))
            labelTooltipBackground=typedArray.getInt(R.styleable.ReportDetailOnlyTextView_labelTooltipBackground,ContextCompat.getColor(context, R.color.report_detail_label_tooltip_background_color))
            labelTextColor = typedArray.getColor(R.styleable.ReportDetailOnlyTextView_labelTextColor, ContextCompat.getColor(context, R.color.report_detail_label_text_color))
            isAsteriskMark=typedArray.getBoolean(R.styleable.ReportDetailOnlyTextView_labelAsteriskMark,false)
        }catch (e:Exception){
            e.printStackTrace()
        }finally {
            typedArray.recycle()
        }
    }

    /**
     * The label is created in init, so this is non-null once construction has finished.
     */
    fun getLabelTextview(): ReportTextView? = labelTextView

    private fun createLabelTextView(context: Context){
        labelTextView= ReportTextView(context, null)
        val params=LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,0.7f)
        labelTextView?.layoutParams=params
        labelTextView?.setTextColor(labelTextColor)
        labelTextView?.setAsteriskMark(isAsteriskMark)
        labelTextView?.setText(labelText)
        labelTextView?.setGravity(Gravity.CENTER_VERTICAL)
        labelTextView?.createView()
        // The tooltip text is checked on each tap, and a null or empty value makes the tap do
        // nothing.
        labelTextView?.setOnClickListener {
            if(!labelToolTipText.isNullOrEmpty()) {
                TooltipBottomSheetDialog(
                    context, labelText!!,
                    labelToolTipText!!
                )
                    .show()
            }
        }
    }

    /**
     * The label must exist before addView, and adding it first puts it above the divider.
     */
    private fun createView(context: Context){
        createLabelTextView(context)
        orientation = VERTICAL
        val divider = View(context)
        var hrDivider = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // The fixed pixel height replaces WRAP_CONTENT, because the empty View has no content to
        // wrap.
        hrDivider.height =getPixelValueFromDp()
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.report_detail_divider_color))
        divider.layoutParams = hrDivider
        addView(labelTextView)
        addView(divider)
    }

    /**
     * Storing the flag as well as pushing it to the label keeps both in agreement.
     */
    fun setAsteriskMark(asteriskMark: Boolean){
        isAsteriskMark=asteriskMark
        labelTextView?.setAsteriskMark(isAsteriskMark)
    }
}
