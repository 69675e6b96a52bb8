/*
 * Holds typed references to the views of the lay_driver_alert_summary_card_item layout: a
 * ConstraintLayout root with a card, two images, a nested ConstraintLayout, four text views and a
 * divider. The inflate overloads build the view tree and hand its root to bind. bind looks up each
 * child by id in a fixed order and calls the private constructor only after every lookup succeeds,
 * so a binding never holds a missing view. Callers read the public final fields directly, and
 * getRoot returns the same root that was passed to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import welratec.trakzee.R;

public final class LayDriverAlertSummaryCardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvGeofenceCard;

  @NonNull
  public final AppCompatImageView ivAlertType;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final ConstraintLayout layVehicleName;

  @NonNull
  public final AppCompatTextView tvAlertCount;

  @NonNull
  public final AppCompatTextView tvAlertDuration;

  @NonNull
  public final AppCompatTextView tvAlertType;

  @NonNull
  public final AppCompatTextView tvDriverName;

  @NonNull
  public final View viewBottomDivider;

  /**
   * Private, so instances come only from bind after all nine lookups have succeeded.
   */
  private LayDriverAlertSummaryCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvGeofenceCard, @NonNull AppCompatImageView ivAlertType,
      @NonNull AppCompatImageView ivArrow, @NonNull ConstraintLayout layVehicleName,
      @NonNull AppCompatTextView tvAlertCount, @NonNull AppCompatTextView tvAlertDuration,
      @NonNull AppCompatTextView tvAlertType, @NonNull AppCompatTextView tvDriverName,
      @NonNull View viewBottomDivider) {
    this.rootView = rootView;
    this.cvGeofenceCard = cvGeofenceCard;
    this.ivAlertType = ivAlertType;
    this.ivArrow = ivArrow;
    this.layVehicleName = layVehicleName;
    this.tvAlertCount = tvAlertCount;
    this.tvAlertDuration = tvAlertDuration;
    this.tvAlertType = tvAlertType;
    this.tvDriverName = tvDriverName;
    this.viewBottomDivider = viewBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayDriverAlertSummaryCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayDriverAlertSummaryCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false so the inflater returns the layout's own root rather than the
    // parent, while the parent still supplies layout params; attaching is done by hand below. If
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.lay_driver_alert_summary_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayDriverAlertSummaryCardItemBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup just tried, so after a break it names the view that was
    // missing.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error. Only
    // the first missing view in lookup order is reported; for example, with both ivArrow and
    // tvDriverName absent, the message names ivArrow.
    missingId: {
      id = R.id.cvGeofenceCard;
      CardView cvGeofenceCard = ViewBindings.findChildViewById(rootView, id);
      if (cvGeofenceCard == null) {
        break missingId;
      }

      id = R.id.ivAlertType;
      AppCompatImageView ivAlertType = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertType == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.layVehicleName;
      ConstraintLayout layVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (layVehicleName == null) {
        break missingId;
      }

      id = R.id.tvAlertCount;
      AppCompatTextView tvAlertCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertCount == null) {
        break missingId;
      }

      id = R.id.tvAlertDuration;
      AppCompatTextView tvAlertDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertDuration == null) {
        break missingId;
      }

      id = R.id.tvAlertType;
      AppCompatTextView tvAlertType = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertType == null) {
        break missingId;
      }

      id = R.id.tvDriverName;
      AppCompatTextView tvDriverName = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.viewBottomDivider;
      View viewBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and that check
      // happens only after all children were found.
      return new LayDriverAlertSummaryCardItemBinding((ConstraintLayout) rootView, cvGeofenceCard,
          ivAlertType, ivArrow, layVehicleName, tvAlertCount, tvAlertDuration, tvAlertType,
          tvDriverName, viewBottomDivider);
    }
    // getResourceName turns the int id into its package:type/entry name so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
