// Stand-in for NodeMedia's video surface, written from this app's calls: a plain black view (no video is decoded here).
package cn.nodemedia;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NodePlayerView extends FrameLayout {

    public enum UIViewContentMode { ScaleToFill }

    public NodePlayerView(Context context) {
        this(context, null);
    }

    public NodePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NodePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    /** There is no picture here to scale. */
    public void setUIViewContentMode(UIViewContentMode mode) {
    }
}
