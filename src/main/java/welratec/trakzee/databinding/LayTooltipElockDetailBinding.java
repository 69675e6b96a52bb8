/*
 * Binds the lay_tooltip_elock_detail layout, whose root is a ConstraintLayout containing another
 * ConstraintLayout, a CardView, image views and TooltipLabelTextView labels. Either inflate
 * overload inflates the layout without attaching it, adds it to parent on request and passes the
 * root to bind. bind resolves all fourteen children in declaration order and calls the private
 * constructor only if each one is found. Otherwise it throws and names the first missing id. The
 * fields are public and final, so callers update the views through them but cannot swap them for
 * other views.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import welratec.trakzee.R;
import welratec.trakzee.widget.TooltipLabelTextView;

public final class LayTooltipElockDetailBinding implements ViewBinding {
  /**
   * This is the outer ConstraintLayout, distinct from panelElock below. getRoot returns this one,
   * not the panel.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view. Setting its visibility applies
   * that visibility to the views it references in the XML.
   */
  @NonNull
  public final Group groupElock;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivBatteryStatus;

  @NonNull
  public final AppCompatImageView ivElockStatus;

  @NonNull
  public final AppCompatImageView ivHistory;

  /**
   * This ConstraintLayout and panelElockCard are found by id like the leaf views, so renaming
   * their ids in the XML breaks bind just as a missing label would.
   */
  @NonNull
  public final ConstraintLayout panelElock;

  @NonNull
  public final CardView panelElockCard;

  /**
   * If the XML declares a plain TextView under one of these ids, the cast in bind fails with
   * ClassCastException, because the fields require TooltipLabelTextView.
   */
  @NonNull
  public final TooltipLabelTextView tvElockBatteryStatus;

  @NonNull
  public final TooltipLabelTextView tvElockLabel;

  @NonNull
  public final TooltipLabelTextView tvElockNoData;

  @NonNull
  public final TooltipLabelTextView tvElockStatus;

  @NonNull
  public final TooltipLabelTextView tvElockUnLock;

  @NonNull
  public final TooltipLabelTextView tvElockViolationValue;

  @NonNull
  public final TooltipLabelTextView tvLastUpdatedStatus;

  /**
   * The parameters arrive in the order bind resolves them. This signature and the constructor call
   * in bind must stay aligned whenever a view is added or removed.
   */
  private LayTooltipElockDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupElock, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivBatteryStatus, @NonNull AppCompatImageView ivElockStatus,
      @NonNull AppCompatImageView ivHistory, @NonNull ConstraintLayout panelElock,
      @NonNull CardView panelElockCard, @NonNull TooltipLabelTextView tvElockBatteryStatus,
      @NonNull TooltipLabelTextView tvElockLabel, @NonNull TooltipLabelTextView tvElockNoData,
      @NonNull TooltipLabelTextView tvElockStatus, @NonNull TooltipLabelTextView tvElockUnLock,
      @NonNull TooltipLabelTextView tvElockViolationValue,
      @NonNull TooltipLabelTextView tvLastUpdatedStatus) {
    this.rootView = rootView;
    this.groupElock = groupElock;
    this.ivArrow = ivArrow;
    this.ivBatteryStatus = ivBatteryStatus;
    this.ivElockStatus = ivElockStatus;
    this.ivHistory = ivHistory;
    this.panelElock = panelElock;
    this.panelElockCard = panelElockCard;
    this.tvElockBatteryStatus = tvElockBatteryStatus;
    this.tvElockLabel = tvElockLabel;
    this.tvElockNoData = tvElockNoData;
    this.tvElockStatus = tvElockStatus;
    this.tvElockUnLock = tvElockUnLock;
    this.tvElockViolationValue = tvElockViolationValue;
    this.tvLastUpdatedStatus = tvLastUpdatedStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayTooltipElockDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayTooltipElockDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build the root's layout
    // parameters from parent. It also avoids attaching the root twice when addView runs below,
    // which would otherwise fail because the child already has a parent.
    View root = inflater.inflate(R.layout.lay_tooltip_elock_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayTooltipElockDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // groupElock is looked up first, so it is the id reported if the layout lacks several of
      // these ids.
      id = R.id.groupElock;
      Group groupElock = ViewBindings.findChildViewById(rootView, id);
      if (groupElock == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivBatteryStatus;
      AppCompatImageView ivBatteryStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivBatteryStatus == null) {
        break missingId;
      }

      id = R.id.ivElockStatus;
      AppCompatImageView ivElockStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivElockStatus == null) {
        break missingId;
      }

      id = R.id.ivHistory;
      AppCompatImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.panelElock;
      ConstraintLayout panelElock = ViewBindings.findChildViewById(rootView, id);
      if (panelElock == null) {
        break missingId;
      }

      id = R.id.panelElockCard;
      CardView panelElockCard = ViewBindings.findChildViewById(rootView, id);
      if (panelElockCard == null) {
        break missingId;
      }

      id = R.id.tvElockBatteryStatus;
      TooltipLabelTextView tvElockBatteryStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvElockBatteryStatus == null) {
        break missingId;
      }

      id = R.id.tvElockLabel;
      TooltipLabelTextView tvElockLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvElockLabel == null) {
        break missingId;
      }

      id = R.id.tvElockNoData;
      TooltipLabelTextView tvElockNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvElockNoData == null) {
        break missingId;
      }

      id = R.id.tvElockStatus;
      TooltipLabelTextView tvElockStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvElockStatus == null) {
        break missingId;
      }

      id = R.id.tvElockUnLock;
      TooltipLabelTextView tvElockUnLock = ViewBindings.findChildViewById(rootView, id);
      if (tvElockUnLock == null) {
        break missingId;
      }

      id = R.id.tvElockViolationValue;
      TooltipLabelTextView tvElockViolationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvElockViolationValue == null) {
        break missingId;
      }

      id = R.id.tvLastUpdatedStatus;
      TooltipLabelTextView tvLastUpdatedStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdatedStatus == null) {
        break missingId;
      }

      // This is reached only when all fourteen lookups return non-null. The cast of rootView
      // assumes the layout's root is a ConstraintLayout.
      return new LayTooltipElockDetailBinding((ConstraintLayout) rootView, groupElock, ivArrow,
          ivBatteryStatus, ivElockStatus, ivHistory, panelElock, panelElockCard,
          tvElockBatteryStatus, tvElockLabel, tvElockNoData, tvElockStatus, tvElockUnLock,
          tvElockViolationValue, tvLastUpdatedStatus);
    }
    // Example: a layout that defines every id except tvElockNoData passes the first nine lookups
    // and breaks on the tenth, with id equal to R.id.tvElockNoData. The exception message then
    // ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
