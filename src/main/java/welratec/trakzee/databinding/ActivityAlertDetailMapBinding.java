/*
 * Binds the activity_alert_detail_map layout: inflate builds the view tree and bind checks three
 * children in order, bottomShadow, lay_top and mapContainer, before creating the holder. The
 * lay_top child is exposed through its own LayStopAlertPreviewBinding, and any missing child ends
 * in a NullPointerException naming its id.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import welratec.trakzee.R;

public final class ActivityAlertDetailMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomShadow;

  /**
   * Holds the nested binding built from lay_top, not the raw view.
   */
  @NonNull
  public final LayStopAlertPreviewBinding layTop;

  @NonNull
  public final FrameLayout mapContainer;

  private ActivityAlertDetailMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomShadow, @NonNull LayStopAlertPreviewBinding layTop,
      @NonNull FrameLayout mapContainer) {
    this.rootView = rootView;
    this.bottomShadow = bottomShadow;
    this.layTop = layTop;
    this.mapContainer = mapContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertDetailMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches later with parent.addView, so parent must be
   * non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityAlertDetailMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_alert_detail_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlertDetailMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id is recorded before each lookup so the break leaves the failing one in id; lay_top is
    // bound into its nested binding before mapContainer is checked.
    missingId: {
      id = R.id.bottomShadow;
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.lay_top;
      View layTop = ViewBindings.findChildViewById(rootView, id);
      if (layTop == null) {
        break missingId;
      }
      LayStopAlertPreviewBinding binding_layTop = LayStopAlertPreviewBinding.bind(layTop);

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      return new ActivityAlertDetailMapBinding((ConstraintLayout) rootView, bottomShadow,
          binding_layTop, mapContainer);
    }
    // The resource name of the failing id, not its number, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
