/*
 * Wraps the lay_tooltip_map_buttons layout, whose LinearLayout root holds six CardView buttons and
 * four image views, and exposes each of them as a final field. Callers either call inflate, which
 * builds the view tree and passes it straight to bind, or call bind on a tree they already have.
 * bind finds every child by id before the constructor runs, so an instance exists only when all
 * ten were found; otherwise bind throws. getRoot hands back the same LinearLayout that was bound.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import welratec.trakzee.R;

public final class LayTooltipMapButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView btnImmobilize;

  @NonNull
  public final CardView btnLocateMeVehicle;

  @NonNull
  public final CardView btnMoreSetting;

  @NonNull
  public final CardView btnParking;

  @NonNull
  public final CardView btnShare;

  @NonNull
  public final CardView btnTripClassification;

  @NonNull
  public final AppCompatImageView ivImmobilize;

  @NonNull
  public final AppCompatImageView ivLocateMeVehicle;

  @NonNull
  public final AppCompatImageView ivParking;

  @NonNull
  public final AppCompatImageView ivTripClassification;

  /**
   * Private, so bind is the only caller, and each argument has already passed its null check.
   */
  private LayTooltipMapButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView btnImmobilize, @NonNull CardView btnLocateMeVehicle,
      @NonNull CardView btnMoreSetting, @NonNull CardView btnParking, @NonNull CardView btnShare,
      @NonNull CardView btnTripClassification, @NonNull AppCompatImageView ivImmobilize,
      @NonNull AppCompatImageView ivLocateMeVehicle, @NonNull AppCompatImageView ivParking,
      @NonNull AppCompatImageView ivTripClassification) {
    this.rootView = rootView;
    this.btnImmobilize = btnImmobilize;
    this.btnLocateMeVehicle = btnLocateMeVehicle;
    this.btnMoreSetting = btnMoreSetting;
    this.btnParking = btnParking;
    this.btnShare = btnShare;
    this.btnTripClassification = btnTripClassification;
    this.ivImmobilize = ivImmobilize;
    this.ivLocateMeVehicle = ivLocateMeVehicle;
    this.ivParking = ivParking;
    this.ivTripClassification = ivTripClassification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayTooltipMapButtonsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayTooltipMapButtonsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout's own root, which
    // bind needs, rather than the parent. The parent is still passed so that the root gets layout
    // params that fit it.
    final View root = inflater.inflate(R.layout.lay_tooltip_map_buttons, parent, false);
    // Attaching needs a parent: with attachToParent true and a null parent, addView is called on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayTooltipMapButtonsBinding bind(@NonNull final View rootView) {
    // Set before each lookup, so after a break it still holds the id of the child that was not
    // found.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if btnImmobilize is
    // found but btnLocateMeVehicle is not, the break leaves id at R.id.btnLocateMeVehicle and the
    // last eight lookups are skipped.
    missingId: {
      id = R.id.btnImmobilize;
      final CardView btnImmobilize = ViewBindings.findChildViewById(rootView, id);
      if (btnImmobilize == null) {
        break missingId;
      }

      id = R.id.btnLocateMeVehicle;
      final CardView btnLocateMeVehicle = ViewBindings.findChildViewById(rootView, id);
      if (btnLocateMeVehicle == null) {
        break missingId;
      }

      id = R.id.btnMoreSetting;
      final CardView btnMoreSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreSetting == null) {
        break missingId;
      }

      id = R.id.btnParking;
      final CardView btnParking = ViewBindings.findChildViewById(rootView, id);
      if (btnParking == null) {
        break missingId;
      }

      id = R.id.btnShare;
      final CardView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnTripClassification;
      final CardView btnTripClassification = ViewBindings.findChildViewById(rootView, id);
      if (btnTripClassification == null) {
        break missingId;
      }

      id = R.id.ivImmobilize;
      final AppCompatImageView ivImmobilize = ViewBindings.findChildViewById(rootView, id);
      if (ivImmobilize == null) {
        break missingId;
      }

      id = R.id.ivLocateMeVehicle;
      final AppCompatImageView ivLocateMeVehicle = ViewBindings.findChildViewById(rootView, id);
      if (ivLocateMeVehicle == null) {
        break missingId;
      }

      id = R.id.ivParking;
      final AppCompatImageView ivParking = ViewBindings.findChildViewById(rootView, id);
      if (ivParking == null) {
        break missingId;
      }

      id = R.id.ivTripClassification;
      final AppCompatImageView ivTripClassification = ViewBindings.findChildViewById(rootView, id);
      if (ivTripClassification == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type throws ClassCastException here even
      // when all ten children were found.
      return new LayTooltipMapButtonsBinding((LinearLayout) rootView, btnImmobilize,
          btnLocateMeVehicle, btnMoreSetting, btnParking, btnShare, btnTripClassification,
          ivImmobilize, ivLocateMeVehicle, ivParking, ivTripClassification);
    }
    // Reached only by a break. getResourceName gives the full package:id/entry name, so in the
    // example above the message ends with id/btnLocateMeVehicle.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
