/*
 * Wraps one inflated marker layout and exposes 24 child views as typed final fields: a card,
 * several plain Views, a Group, two Guidelines, image views, a header ConstraintLayout and text
 * views. The inflate overloads create R.layout.lay_chart_time_line_marker_view and pass its root
 * to bind. bind finds each child by id in field order, stops at the first absent one and throws,
 * and otherwise builds the binding with every field set.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import welratec.trakzee.R;

/**
 * Every field is final and set once by the private constructor, so the references cannot be
 * swapped after bind returns.
 */
public final class LayChartTimeLineMarkerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvCard;

  @NonNull
  public final View dash;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  /**
   * Group is a ConstraintLayout helper; it is still a View with its own id, so bind fails if the
   * layout drops it.
   */
  @NonNull
  public final Group group;

  /**
   * Guidelines are Views too and are required here even though they only position other views.
   */
  @NonNull
  public final Guideline guideLine1;

  @NonNull
  public final Guideline guideLine2;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Declared as plain View, not an image view, so image-specific methods need a cast.
   */
  @NonNull
  public final View ivDashLine;

  @NonNull
  public final AppCompatImageView ivEndDate;

  @NonNull
  public final AppCompatImageView ivEndIcon;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatImageView ivStartDate;

  @NonNull
  public final AppCompatImageView ivStartIcon;

  @NonNull
  public final ConstraintLayout lyHeader;

  @NonNull
  public final AppCompatTextView tvDistance;

  @NonNull
  public final AppCompatTextView tvDriver;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvDurationLbl;

  @NonNull
  public final AppCompatTextView tvEndDate;

  @NonNull
  public final AppCompatTextView tvMax;

  @NonNull
  public final AppCompatTextView tvMaxLbl;

  @NonNull
  public final AppCompatTextView tvStartDate;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private; bind supplies the 24 found children plus the root in this parameter order.
   */
  private LayChartTimeLineMarkerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvCard, @NonNull View dash, @NonNull View divider, @NonNull View divider2,
      @NonNull Group group, @NonNull Guideline guideLine1, @NonNull Guideline guideLine2,
      @NonNull AppCompatImageView ivClose, @NonNull View ivDashLine,
      @NonNull AppCompatImageView ivEndDate, @NonNull AppCompatImageView ivEndIcon,
      @NonNull AppCompatImageView ivPlay, @NonNull AppCompatImageView ivStartDate,
      @NonNull AppCompatImageView ivStartIcon, @NonNull ConstraintLayout lyHeader,
      @NonNull AppCompatTextView tvDistance, @NonNull AppCompatTextView tvDriver,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvDurationLbl,
      @NonNull AppCompatTextView tvEndDate, @NonNull AppCompatTextView tvMax,
      @NonNull AppCompatTextView tvMaxLbl, @NonNull AppCompatTextView tvStartDate,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cvCard = cvCard;
    this.dash = dash;
    this.divider = divider;
    this.divider2 = divider2;
    this.group = group;
    this.guideLine1 = guideLine1;
    this.guideLine2 = guideLine2;
    this.ivClose = ivClose;
    this.ivDashLine = ivDashLine;
    this.ivEndDate = ivEndDate;
    this.ivEndIcon = ivEndIcon;
    this.ivPlay = ivPlay;
    this.ivStartDate = ivStartDate;
    this.ivStartIcon = ivStartIcon;
    this.lyHeader = lyHeader;
    this.tvDistance = tvDistance;
    this.tvDriver = tvDriver;
    this.tvDuration = tvDuration;
    this.tvDurationLbl = tvDurationLbl;
    this.tvEndDate = tvEndDate;
    this.tvMax = tvMax;
    this.tvMaxLbl = tvMaxLbl;
    this.tvStartDate = tvStartDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Covariant return: the ViewBinding contract asks for a View, this gives the ConstraintLayout
    // directly.
    return rootView;
  }

  @NonNull
  public static LayChartTimeLineMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayChartTimeLineMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false in every case; attaching, when asked, happens in the next
    // step.
    View root = inflater.inflate(R.layout.lay_chart_time_line_marker_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs on the inflated root, so lookups never reach into the parent's other children.
    return bind(root);
  }

  @NonNull
  public static LayChartTimeLineMarkerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block works as an early exit: any null lookup breaks to the error path with id
    // still set to the view that was not found.
    missingId: {
      id = R.id.cvCard;
      CardView cvCard = ViewBindings.findChildViewById(rootView, id);
      if (cvCard == null) {
        break missingId;
      }

      id = R.id.dash;
      View dash = ViewBindings.findChildViewById(rootView, id);
      if (dash == null) {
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

      id = R.id.group;
      // The Group is looked up like an ordinary child and must be present under rootView.
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.guideLine1;
      Guideline guideLine1 = ViewBindings.findChildViewById(rootView, id);
      if (guideLine1 == null) {
        break missingId;
      }

      id = R.id.guideLine2;
      Guideline guideLine2 = ViewBindings.findChildViewById(rootView, id);
      if (guideLine2 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDashLine;
      // Looked up as View, so any view class with this id is accepted here, unlike the typed
      // lookups around it.
      View ivDashLine = ViewBindings.findChildViewById(rootView, id);
      if (ivDashLine == null) {
        break missingId;
      }

      id = R.id.ivEndDate;
      AppCompatImageView ivEndDate = ViewBindings.findChildViewById(rootView, id);
      if (ivEndDate == null) {
        break missingId;
      }

      id = R.id.ivEndIcon;
      AppCompatImageView ivEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEndIcon == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivStartDate;
      AppCompatImageView ivStartDate = ViewBindings.findChildViewById(rootView, id);
      if (ivStartDate == null) {
        break missingId;
      }

      id = R.id.ivStartIcon;
      AppCompatImageView ivStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStartIcon == null) {
        break missingId;
      }

      id = R.id.lyHeader;
      ConstraintLayout lyHeader = ViewBindings.findChildViewById(rootView, id);
      if (lyHeader == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      AppCompatTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDriver;
      AppCompatTextView tvDriver = ViewBindings.findChildViewById(rootView, id);
      if (tvDriver == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      // R.id.tvDuration is the same constant used in LayAlertStatusSummaryBinding; the lookup is
      // scoped to rootView, so it finds this layout's view and not one in another layout.
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvDurationLbl;
      AppCompatTextView tvDurationLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationLbl == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      AppCompatTextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvMax;
      AppCompatTextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tvMaxLbl;
      AppCompatTextView tvMaxLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxLbl == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      AppCompatTextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all 24 lookups succeed; the cast then requires rootView to be a
      // ConstraintLayout or throws a ClassCastException.
      return new LayChartTimeLineMarkerViewBinding((ConstraintLayout) rootView, cvCard, dash,
          divider, divider2, group, guideLine1, guideLine2, ivClose, ivDashLine, ivEndDate,
          ivEndIcon, ivPlay, ivStartDate, ivStartIcon, lyHeader, tvDistance, tvDriver, tvDuration,
          tvDurationLbl, tvEndDate, tvMax, tvMaxLbl, tvStartDate, tvTitle);
    }
    // Converts the integer id held at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required child; the message names only the first id that was
    // not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
