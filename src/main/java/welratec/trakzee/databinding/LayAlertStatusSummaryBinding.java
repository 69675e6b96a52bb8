/*
 * Wraps one inflated alert-summary layout and exposes 18 of its child views as typed final fields:
 * a CardView, a nested ConstraintLayout, fifteen AppCompatTextViews and one plain View. The
 * inflate overloads turn R.layout.lay_alert_status_summary into a view tree and pass its root to
 * bind. bind looks up each child by id and builds the object only when every lookup succeeds, so
 * any instance a caller holds has all fields filled.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import welratec.trakzee.R;

public final class LayAlertStatusSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvDriverAlert;

  @NonNull
  public final ConstraintLayout layAlertType;

  @NonNull
  public final AppCompatTextView tvAlertType;

  @NonNull
  public final AppCompatTextView tvComment;

  @NonNull
  public final AppCompatTextView tvDateLabel;

  @NonNull
  public final AppCompatTextView tvDateTime;

  @NonNull
  public final AppCompatTextView tvDateValue;

  @NonNull
  public final AppCompatTextView tvDriverName;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvDurationLabel;

  @NonNull
  public final AppCompatTextView tvLabelClosure;

  @NonNull
  public final AppCompatTextView tvLocation;

  @NonNull
  public final AppCompatTextView tvNameLabel;

  @NonNull
  public final AppCompatTextView tvNameValue;

  @NonNull
  public final AppCompatTextView tvReasonLabel;

  @NonNull
  public final AppCompatTextView tvReasonValue;

  @NonNull
  public final AppCompatTextView tvVehicleNo;

  @NonNull
  public final View viewBottomDivider;

  /**
   * Private, so bind is the only way to create an instance; each argument is stored exactly as
   * bind found it.
   */
  private LayAlertStatusSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvDriverAlert, @NonNull ConstraintLayout layAlertType,
      @NonNull AppCompatTextView tvAlertType, @NonNull AppCompatTextView tvComment,
      @NonNull AppCompatTextView tvDateLabel, @NonNull AppCompatTextView tvDateTime,
      @NonNull AppCompatTextView tvDateValue, @NonNull AppCompatTextView tvDriverName,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvDurationLabel,
      @NonNull AppCompatTextView tvLabelClosure, @NonNull AppCompatTextView tvLocation,
      @NonNull AppCompatTextView tvNameLabel, @NonNull AppCompatTextView tvNameValue,
      @NonNull AppCompatTextView tvReasonLabel, @NonNull AppCompatTextView tvReasonValue,
      @NonNull AppCompatTextView tvVehicleNo, @NonNull View viewBottomDivider) {
    this.rootView = rootView;
    this.cvDriverAlert = cvDriverAlert;
    this.layAlertType = layAlertType;
    this.tvAlertType = tvAlertType;
    this.tvComment = tvComment;
    this.tvDateLabel = tvDateLabel;
    this.tvDateTime = tvDateTime;
    this.tvDateValue = tvDateValue;
    this.tvDriverName = tvDriverName;
    this.tvDuration = tvDuration;
    this.tvDurationLabel = tvDurationLabel;
    this.tvLabelClosure = tvLabelClosure;
    this.tvLocation = tvLocation;
    this.tvNameLabel = tvNameLabel;
    this.tvNameValue = tvNameValue;
    this.tvReasonLabel = tvReasonLabel;
    this.tvReasonValue = tvReasonValue;
    this.tvVehicleNo = tvVehicleNo;
    this.viewBottomDivider = viewBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns ConstraintLayout rather than plain View, so callers can use ConstraintLayout methods
    // on the root without a cast.
    return rootView;
  }

  @NonNull
  public static LayAlertStatusSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached anywhere nor given layout params from a
    // parent ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayAlertStatusSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only informs inflation, and attaching is done
    // by hand below so that the returned View is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.lay_alert_status_summary, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // bind receives the inflated root, not the parent, so the lookups are scoped to this layout's
    // own tree.
    return bind(root);
  }

  @NonNull
  public static LayAlertStatusSummaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before looking it up, so on a break, id still names the view that
    // failed. Lookups run in field order and stop at the first miss: if tvComment were absent,
    // cvDriverAlert, layAlertType and tvAlertType would be found, then the break would leave id
    // equal to R.id.tvComment.
    missingId: {
      id = R.id.cvDriverAlert;
      // The lookup's generic return is inferred from the target type; a view with this id but of
      // another class fails with a ClassCastException here rather than taking the missing-id path.
      CardView cvDriverAlert = ViewBindings.findChildViewById(rootView, id);
      if (cvDriverAlert == null) {
        break missingId;
      }

      id = R.id.layAlertType;
      ConstraintLayout layAlertType = ViewBindings.findChildViewById(rootView, id);
      if (layAlertType == null) {
        break missingId;
      }

      id = R.id.tvAlertType;
      AppCompatTextView tvAlertType = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertType == null) {
        break missingId;
      }

      id = R.id.tvComment;
      AppCompatTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvDateLabel;
      AppCompatTextView tvDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDateLabel == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      AppCompatTextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvDateValue;
      AppCompatTextView tvDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDateValue == null) {
        break missingId;
      }

      id = R.id.tvDriverName;
      AppCompatTextView tvDriverName = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvDurationLabel;
      AppCompatTextView tvDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationLabel == null) {
        break missingId;
      }

      id = R.id.tvLabelClosure;
      AppCompatTextView tvLabelClosure = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelClosure == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      AppCompatTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvNameLabel;
      AppCompatTextView tvNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLabel == null) {
        break missingId;
      }

      id = R.id.tvNameValue;
      AppCompatTextView tvNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNameValue == null) {
        break missingId;
      }

      id = R.id.tvReasonLabel;
      AppCompatTextView tvReasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonLabel == null) {
        break missingId;
      }

      id = R.id.tvReasonValue;
      AppCompatTextView tvReasonValue = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonValue == null) {
        break missingId;
      }

      id = R.id.tvVehicleNo;
      AppCompatTextView tvVehicleNo = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleNo == null) {
        break missingId;
      }

      id = R.id.viewBottomDivider;
      View viewBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomDivider == null) {
        break missingId;
      }

      // The root passed in must itself be a ConstraintLayout; any other view that happens to
      // contain all these ids fails at this cast.
      return new LayAlertStatusSummaryBinding((ConstraintLayout) rootView, cvDriverAlert,
          layAlertType, tvAlertType, tvComment, tvDateLabel, tvDateTime, tvDateValue, tvDriverName,
          tvDuration, tvDurationLabel, tvLabelClosure, tvLocation, tvNameLabel, tvNameValue,
          tvReasonLabel, tvReasonValue, tvVehicleNo, viewBottomDivider);
    }
    // getResourceName yields the full name in package:id/entry form, which makes the message
    // readable instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers catching other exception
    // types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
