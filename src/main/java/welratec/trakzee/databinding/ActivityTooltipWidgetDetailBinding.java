/*
 * Binds the R.layout.activity_tooltip_widget_detail layout to five typed view fields. Both inflate
 * overloads build the layout and pass its root to bind. bind finds btnBack, ivWidgetIcon,
 * rvSubWidgetData, tabLayout and tvWidgetName by id in that order and throws a
 * NullPointerException naming the first absent one. Otherwise the private constructor stores them
 * with the root, which getRoot returns as a ConstraintLayout.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import welratec.trakzee.R;
import welratec.trakzee.widget.TooltipLabelTextView;

public final class ActivityTooltipWidgetDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final AppCompatImageView ivWidgetIcon;

  @NonNull
  public final RecyclerView rvSubWidgetData;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TooltipLabelTextView tvWidgetName;

  /**
   * Private, so instances come only from bind and every field is known to be non-null.
   */
  private ActivityTooltipWidgetDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull AppCompatImageView ivWidgetIcon,
      @NonNull RecyclerView rvSubWidgetData, @NonNull TabLayout tabLayout,
      @NonNull TooltipLabelTextView tvWidgetName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivWidgetIcon = ivWidgetIcon;
    this.rvSubWidgetData = rvSubWidgetData;
    this.tabLayout = tabLayout;
    this.tvWidgetName = tvWidgetName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTooltipWidgetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTooltipWidgetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams; attaching later with addView keeps the
    // inflated root, not the parent, as what bind receives, and attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_tooltip_widget_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTooltipWidgetDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // With tabLayout absent, for example, btnBack, ivWidgetIcon and rvSubWidgetData are found, the
    // break skips the return, and tabLayout's resource name is the one reported.
    missingId: {
      id = R.id.btnBack;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ivWidgetIcon;
      AppCompatImageView ivWidgetIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetIcon == null) {
        break missingId;
      }

      id = R.id.rvSubWidgetData;
      RecyclerView rvSubWidgetData = ViewBindings.findChildViewById(rootView, id);
      if (rvSubWidgetData == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvWidgetName;
      TooltipLabelTextView tvWidgetName = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetName == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the root is not a ConstraintLayout.
      return new ActivityTooltipWidgetDetailBinding((ConstraintLayout) rootView, btnBack,
          ivWidgetIcon, rvSubWidgetData, tabLayout, tvWidgetName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so a caller never gets a binding with an unset view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
