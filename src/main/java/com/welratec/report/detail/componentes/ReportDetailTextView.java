/*
 * Builds in code a row of a label, a thin vertical divider and a value text, with a full-width
 * divider line underneath. The constructor reads the style attributes, then createView builds the
 * views once. Setters after that change only the stored field and the matching view. The value's
 * tap handling and look both come from isReadOnlyMode and isArrowShow. applyValueStyle turns these
 * into the text colour and the end drawable, so every change to either flag must call it.
 */
package com.welratec.report.detail.componentes;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welratec.report.R;
import com.welratec.report.detail.core.ReportTextView;
import com.welratec.report.detail.widget.TooltipBottomSheetDialog;

/**
 * Read-only report row: label on the left, value on the right with a drop-down arrow; tapping
 * the value runs the click set with setOnValueTextViewClick unless the row is in read-only mode.
 */
public class ReportDetailTextView extends LinearLayout {
    private String labelText;
    /**
     * Read only when the label is tapped, so changes take effect without rebuilding.
     */
    private String labelTooltipText;
    private String valueText;
    private int labelTextColor;
    private int valueTextColor;
    private boolean isAsteriskMark;
    private boolean isReadOnlyMode;
    /**
     * True by default, so an editable row shows the arrow unless told otherwise.
     */
    private boolean isArrowShow = true;
    private ReportTextView labelTextView;
    private TextView valueTextView;
    private View.OnClickListener valueClickListener;

    public ReportDetailTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ReportDetailTextView);
        try {
            labelText = a.getString(R.styleable.ReportDetailTextView_labelText);
            labelTooltipText = a.getString(R.styleable.ReportDetailTextView_labelTooltipText);
            valueText = a.getString(R.styleable.ReportDetailTextView_valueText);
            // A missing attribute becomes an empty string, so the initial value is never null.
            if (valueText == null) valueText = "";
            labelTextColor = a.getColor(R.styleable.ReportDetailTextView_labelTextColor,
                    ContextCompat.getColor(context, R.color.report_detail_label_text_color));
            valueTextColor = a.getColor(R.styleable.ReportDetailTextView_valueTextColor,
                    ContextCompat.getColor(context, R.color.report_detail_value_text_color));
            isAsteriskMark = a.getBoolean(R.styleable.ReportDetailTextView_labelAsteriskMark, false);
            isReadOnlyMode = a.getBoolean(R.styleable.ReportDetailTextView_isReadOnlyMode, false);
        } finally {
            a.recycle();
        }
        createView(context);
    }

    private void createView(Context context) {
        setOrientation(VERTICAL);
        // All sizes are whole pixels read from dimension resources.
        int cellHeight = getResources().getDimensionPixelSize(R.dimen.cell_height);
        int line = getResources().getDimensionPixelSize(R.dimen.view_divider_height);
        int padding = getResources().getDimensionPixelSize(R.dimen.report_detail_text_view_padding);
        int dividerColor = ContextCompat.getColor(context, R.color.report_detail_divider_color);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setWeightSum(1f);

        labelTextView = new ReportTextView(context, null);
        labelTextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight, 0.7f));
        labelTextView.setTextColor(labelTextColor);
        labelTextView.setAsteriskMark(isAsteriskMark);
        labelTextView.setText(labelText);
        labelTextView.setGravity(Gravity.CENTER_VERTICAL);
        // Colour, mark and text are set before createView, which then applies the row text size
        // and padding.
        labelTextView.createView();
        labelTextView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(labelTooltipText)) {
                // A null label gives an empty heading; a missing or empty tooltip makes the tap do
                // nothing.
                new TooltipBottomSheetDialog(context, labelText == null ? "" : labelText, labelTooltipText).show();
            }
        });

        View verticalLine = new View(context);
        verticalLine.setLayoutParams(new LayoutParams(line, LayoutParams.MATCH_PARENT));
        verticalLine.setBackgroundColor(dividerColor);

        valueTextView = new TextView(context);
        valueTextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight, 0.3f));
        valueTextView.setGravity(Gravity.CENTER_VERTICAL);
        valueTextView.setPadding(padding, 0, padding, 0);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        // Long values wrap to at most two lines and end in an ellipsis.
        valueTextView.setMaxLines(2);
        valueTextView.setEllipsize(TextUtils.TruncateAt.END);
        valueTextView.setText(valueText);
        valueTextView.setOnClickListener(v -> {
            // The read-only flag is checked at tap time, so switching modes needs no new click
            // handler; with no listener set, a tap does nothing.
            if (!isReadOnlyMode && valueClickListener != null) valueClickListener.onClick(v);
        });

        row.addView(labelTextView);
        row.addView(verticalLine);
        row.addView(valueTextView);

        View divider = new View(context);
        divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, line));
        divider.setBackgroundColor(dividerColor);

        addView(row);
        addView(divider);
        // Applied last so the value colour and arrow match the attributes read in the constructor.
        applyValueStyle();
    }

    private void applyValueStyle() {
        valueTextView.setTextColor(isReadOnlyMode
                ? ContextCompat.getColor(getContext(), R.color.report_detail_read_only_mode) : valueTextColor);
        // Relative placement puts the arrow on the end side, the right in left-to-right layouts,
        // and 0 removes it; with isArrowShow true but read-only on, no arrow is shown.
        valueTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                isArrowShow && !isReadOnlyMode ? R.drawable.ic_sort_drop_down_arrow : 0, 0);
    }

    public String getValueText() {
        return valueText;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
        // Only the text changes; colour and arrow keep their current state.
        valueTextView.setText(valueText);
    }

    public ReportTextView getLabelTextView() {
        return labelTextView;
    }

    public TextView getValueTextView() {
        return valueTextView;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
        // ReportTextView's setText runs the text through RenameLabelUtility.setLabel and adds the
        // red marker again when the mark is on.
        labelTextView.setText(labelText);
    }

    public String getLabelTooltipText() {
        return labelTooltipText;
    }

    public void setLabelTooltipText(String labelTooltipText) {
        // Takes effect on the next label tap.
        this.labelTooltipText = labelTooltipText;
    }

    public void setOnValueTextViewClick(View.OnClickListener listener) {
        valueClickListener = listener;
    }

    /** Read-only rows grey their value, hide the arrow and ignore value taps. */
    public void setReadOnlyMode(boolean readOnlyMode) {
        isReadOnlyMode = readOnlyMode;
        applyValueStyle();
    }

    /** Read-only mode that also hides or shows the drop-down arrow. */
    public void setReadOnlyMode(boolean readOnlyMode, boolean arrowHide) {
        // The arrow flag is set first so the single applyValueStyle run inside the one-argument
        // overload sees both values; setReadOnlyMode(false, true) gives an editable value with no
        // arrow.
        isArrowShow = !arrowHide;
        setReadOnlyMode(readOnlyMode);
    }

    public void setArrowShow(boolean arrowShow) {
        // Changes nothing on screen while read-only, since that mode hides the arrow anyway.
        isArrowShow = arrowShow;
        applyValueStyle();
    }
}
