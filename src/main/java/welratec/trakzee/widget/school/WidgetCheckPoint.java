package welratec.trakzee.widget.school;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Check-point count tile of a school trip: the count above its label. The label is the view's
 * android:text attribute in the layout.
 */
public class WidgetCheckPoint extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final TextView tvValue;

    public WidgetCheckPoint(Context context) {
        this(context, null);
    }

    public WidgetCheckPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        tvValue = new TextView(context);
        tvValue.setGravity(Gravity.CENTER);
        tvValue.setText("0");
        addView(tvValue);
        TextView tvLabel = new TextView(context);
        tvLabel.setGravity(Gravity.CENTER);
        if (attrs != null) {
            int labelRes = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            tvLabel.setText(labelRes != 0 ? context.getString(labelRes) : attrs.getAttributeValue(ANDROID_NS, "text"));
        }
        addView(tvLabel);
    }

    public String getValue() {
        return tvValue.getText().toString();
    }

    public void setValue(String value) {
        tvValue.setText(value);
    }
}
