/*
 * Gives typed access to the views of the activity_stoppage_detail_map layout. These include a map
 * container, a stoppage image, a detail panel, three AppCompatTextView fields and a
 * CustomTextView. The inflate overloads create the tree and hand its root to bind, which finds
 * each of the nine children by id in order. The first absent child stops the search and raises a
 * NullPointerException that names it. When all are found, the private constructor stores them in
 * final fields and getRoot returns the ConstraintLayout root. No child is wrapped in a nested
 * binding.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.welratec.report.detail.widget.CustomTextView;

import welratec.trakzee.R;

public final class ActivityStoppageDetailMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Typed as plain View, so bind accepts any view class that carries this id.
   */
  @NonNull
  public final View bottomShadow;

  @NonNull
  public final ImageView ivStoppage;

  @NonNull
  public final ConstraintLayout layStoppageDetail;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final AppCompatTextView tvDataLocation;

  @NonNull
  public final AppCompatTextView tvDataTime;

  @NonNull
  public final CustomTextView tvDurationLabel;

  @NonNull
  public final AppCompatTextView tvStopDuration;

  /**
   * Private, so every instance comes from bind with all nine views already found.
   */
  private ActivityStoppageDetailMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull View bottomShadow, @NonNull ImageView ivStoppage,
      @NonNull ConstraintLayout layStoppageDetail, @NonNull FrameLayout mapContainer,
      @NonNull AppCompatTextView tvDataLocation, @NonNull AppCompatTextView tvDataTime,
      @NonNull CustomTextView tvDurationLabel, @NonNull AppCompatTextView tvStopDuration) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomShadow = bottomShadow;
    this.ivStoppage = ivStoppage;
    this.layStoppageDetail = layStoppageDetail;
    this.mapContainer = mapContainer;
    this.tvDataLocation = tvDataLocation;
    this.tvDataTime = tvDataTime;
    this.tvDurationLabel = tvDurationLabel;
    this.tvStopDuration = tvStopDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoppageDetailMapBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoppageDetailMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the parent only shapes layout parameters and bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_stoppage_detail_map, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoppageDetailMapBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookups follow this fixed order. For example, with appBarLayout and bottomShadow present
      // but ivStoppage absent, the block exits with id equal to R.id.ivStoppage and the six later
      // ids are skipped.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomShadow;
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.ivStoppage;
      ImageView ivStoppage = ViewBindings.findChildViewById(rootView, id);
      if (ivStoppage == null) {
        break missingId;
      }

      id = R.id.layStoppageDetail;
      ConstraintLayout layStoppageDetail = ViewBindings.findChildViewById(rootView, id);
      if (layStoppageDetail == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.tvDataLocation;
      AppCompatTextView tvDataLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvDataLocation == null) {
        break missingId;
      }

      id = R.id.tvDataTime;
      AppCompatTextView tvDataTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDataTime == null) {
        break missingId;
      }

      id = R.id.tvDurationLabel;
      // Assigned as a CustomTextView, so a view with this id but another class causes a
      // ClassCastException rather than a break.
      CustomTextView tvDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationLabel == null) {
        break missingId;
      }

      id = R.id.tvStopDuration;
      AppCompatTextView tvStopDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvStopDuration == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout; otherwise this cast fails after every
      // lookup has succeeded.
      return new ActivityStoppageDetailMapBinding((ConstraintLayout) rootView, appBarLayout,
          bottomShadow, ivStoppage, layStoppageDetail, mapContainer, tvDataLocation, tvDataTime,
          tvDurationLabel, tvStopDuration);
    }
    // Reached only by break. getResourceName yields a full name such as
    // welratec.trakzee:id/tvStopDuration, which the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
