/*
 * Binds the views of the R.layout.activity_timeline_widget layout to typed, non-null fields. Both
 * inflate overloads build that layout and pass its root to bind, and bind can also be called
 * directly on an existing view tree. bind looks up 23 descendant views by id in a fixed order. It
 * then either hands them all to the private constructor or throws a NullPointerException naming
 * the first id it could not find. Apart from these final references the object holds no state, and
 * getRoot returns the ConstraintLayout at the top of the tree.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.appbar.AppBarLayout;
import com.welratec.report.detail.widget.CustomToolbar;

import welratec.trakzee.R;
import welratec.trakzee.widget.TimeLineTextView;

/**
 * Holds one reference per required view; the constructor is private, so an instance exists only
 * after bind has found every view, and no field is ever null.
 */
public final class ActivityTimelineWidgetBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; bind casts the root it
   * receives to ConstraintLayout, so a root of any other type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BarChart chartTimeLine;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ConstraintLayout lyReload;

  @NonNull
  public final NestedScrollView nsvEngineTemprature;

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final AppCompatTextView tvDateFilter;

  @NonNull
  public final TimeLineTextView tvDistance;

  @NonNull
  public final TimeLineTextView tvExpense;

  @NonNull
  public final TimeLineTextView tvFuelConsumed;

  @NonNull
  public final TimeLineTextView tvIdle;

  @NonNull
  public final TimeLineTextView tvInactive;

  @NonNull
  public final TimeLineTextView tvMaxSpeed;

  @NonNull
  public final TimeLineTextView tvMileage;

  @NonNull
  public final TimeLineTextView tvOdometer;

  @NonNull
  public final TimeLineTextView tvRunning;

  @NonNull
  public final AppCompatTextView tvSensorFilter;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final TimeLineTextView tvStop;

  @NonNull
  public final TimeLineTextView tvTotalDuration;

  @NonNull
  public final TimeLineTextView tvWorkHour;

  /**
   * Stores the views exactly as bind passes them; arguments are positional, so swapping two of the
   * same type (two TimeLineTextView arguments, say) would still compile but leave those fields
   * pointing at each other's views.
   */
  private ActivityTimelineWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull BarChart chartTimeLine, @NonNull View divider,
      @NonNull View divider2, @NonNull AppCompatImageView ivClose,
      @NonNull ConstraintLayout lyReload, @NonNull NestedScrollView nsvEngineTemprature,
      @NonNull CustomToolbar toolbar, @NonNull AppCompatTextView tvDateFilter,
      @NonNull TimeLineTextView tvDistance, @NonNull TimeLineTextView tvExpense,
      @NonNull TimeLineTextView tvFuelConsumed, @NonNull TimeLineTextView tvIdle,
      @NonNull TimeLineTextView tvInactive, @NonNull TimeLineTextView tvMaxSpeed,
      @NonNull TimeLineTextView tvMileage, @NonNull TimeLineTextView tvOdometer,
      @NonNull TimeLineTextView tvRunning, @NonNull AppCompatTextView tvSensorFilter,
      @NonNull AppCompatTextView tvStatus, @NonNull TimeLineTextView tvStop,
      @NonNull TimeLineTextView tvTotalDuration, @NonNull TimeLineTextView tvWorkHour) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.chartTimeLine = chartTimeLine;
    this.divider = divider;
    this.divider2 = divider2;
    this.ivClose = ivClose;
    this.lyReload = lyReload;
    this.nsvEngineTemprature = nsvEngineTemprature;
    this.toolbar = toolbar;
    this.tvDateFilter = tvDateFilter;
    this.tvDistance = tvDistance;
    this.tvExpense = tvExpense;
    this.tvFuelConsumed = tvFuelConsumed;
    this.tvIdle = tvIdle;
    this.tvInactive = tvInactive;
    this.tvMaxSpeed = tvMaxSpeed;
    this.tvMileage = tvMileage;
    this.tvOdometer = tvOdometer;
    this.tvRunning = tvRunning;
    this.tvSensorFilter = tvSensorFilter;
    this.tvStatus = tvStatus;
    this.tvStop = tvStop;
    this.tvTotalDuration = tvTotalDuration;
    this.tvWorkHour = tvWorkHour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root is not attached and gets no LayoutParams from a container; the caller
   * must place it itself.
   */
  @NonNull
  public static ActivityTimelineWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is then called on it.
   */
  @NonNull
  public static ActivityTimelineWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attach false still builds LayoutParams for the root from
    // the parent's type. Attaching afterwards with addView keeps root as the inflated view,
    // because inflate with attach true returns the parent, which bind would then treat as the
    // root.
    View root = inflater.inflate(R.layout.activity_timeline_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a freshly inflated tree gets the same missing-view check as
    // a tree passed to bind directly.
    return bind(root);
  }

  /**
   * Searches rootView's descendants for each required id in field order and builds a binding only
   * if all 23 are present. The first absent id ends the search, so if tvIdle and tvStop were both
   * absent, only tvIdle would be named in the exception.
   */
  @NonNull
  public static ActivityTimelineWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each break jumps past the return at the end of this block straight to the throw, so reaching
    // that return means no lookup came back null.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById yields null when no descendant has the id; a view that has the id but is
      // of another class fails at this assignment with a ClassCastException instead of being
      // reported as missing.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.chartTimeLine;
      BarChart chartTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (chartTimeLine == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lyReload;
      ConstraintLayout lyReload = ViewBindings.findChildViewById(rootView, id);
      if (lyReload == null) {
        break missingId;
      }

      id = R.id.nsvEngineTemprature;
      NestedScrollView nsvEngineTemprature = ViewBindings.findChildViewById(rootView, id);
      if (nsvEngineTemprature == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CustomToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDateFilter;
      AppCompatTextView tvDateFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvDateFilter == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TimeLineTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvExpense;
      TimeLineTextView tvExpense = ViewBindings.findChildViewById(rootView, id);
      if (tvExpense == null) {
        break missingId;
      }

      id = R.id.tvFuelConsumed;
      TimeLineTextView tvFuelConsumed = ViewBindings.findChildViewById(rootView, id);
      if (tvFuelConsumed == null) {
        break missingId;
      }

      id = R.id.tvIdle;
      TimeLineTextView tvIdle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdle == null) {
        break missingId;
      }

      id = R.id.tvInactive;
      TimeLineTextView tvInactive = ViewBindings.findChildViewById(rootView, id);
      if (tvInactive == null) {
        break missingId;
      }

      id = R.id.tvMaxSpeed;
      TimeLineTextView tvMaxSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxSpeed == null) {
        break missingId;
      }

      id = R.id.tvMileage;
      TimeLineTextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tvOdometer;
      TimeLineTextView tvOdometer = ViewBindings.findChildViewById(rootView, id);
      if (tvOdometer == null) {
        break missingId;
      }

      id = R.id.tvRunning;
      TimeLineTextView tvRunning = ViewBindings.findChildViewById(rootView, id);
      if (tvRunning == null) {
        break missingId;
      }

      id = R.id.tvSensorFilter;
      AppCompatTextView tvSensorFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorFilter == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStop;
      TimeLineTextView tvStop = ViewBindings.findChildViewById(rootView, id);
      if (tvStop == null) {
        break missingId;
      }

      id = R.id.tvTotalDuration;
      TimeLineTextView tvTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDuration == null) {
        break missingId;
      }

      id = R.id.tvWorkHour;
      TimeLineTextView tvWorkHour = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkHour == null) {
        break missingId;
      }

      // The argument order here must match the constructor's parameter list one for one.
      return new ActivityTimelineWidgetBinding((ConstraintLayout) rootView, appBarLayout,
          chartTimeLine, divider, divider2, ivClose, lyReload, nsvEngineTemprature, toolbar,
          tvDateFilter, tvDistance, tvExpense, tvFuelConsumed, tvIdle, tvInactive, tvMaxSpeed,
          tvMileage, tvOdometer, tvRunning, tvSensorFilter, tvStatus, tvStop, tvTotalDuration,
          tvWorkHour);
    }
    // id still holds the lookup that failed, so its resource name (for example
    // "welratec.trakzee:id/tvStop") ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
