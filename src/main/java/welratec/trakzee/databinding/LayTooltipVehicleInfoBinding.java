/*
 * Wraps the lay_tooltip_vehicle_info layout, a ConstraintLayout root whose fifteen children
 * include driver call and message buttons, two Groups, location images and text, two plain views
 * named line and line1, two RecyclerViews and geofence labels. Callers either call inflate, which
 * builds the tree and forwards it to bind, or call bind on a tree they already hold. bind finds
 * every child by id in declaration order and either returns an instance with all fields set or
 * throws, naming the first missing id. The object keeps only these references, and getRoot returns
 * the bound root.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import welratec.trakzee.R;
import welratec.trakzee.widget.TooltipLabelTextView;

public final class LayTooltipVehicleInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnDriverCall;

  @NonNull
  public final AppCompatImageButton btnDriverMessage;

  /**
   * Both Groups are ConstraintLayout helpers whose visibility is applied to the widgets they
   * reference, so toggling groupDriverInfo or groupGeofence shows or hides several views at once.
   */
  @NonNull
  public final Group groupDriverInfo;

  @NonNull
  public final Group groupGeofence;

  @NonNull
  public final AppCompatImageView ivCopyLocation;

  @NonNull
  public final AppCompatImageView ivLocation;

  /**
   * line and line1 are held as plain View, so bind accepts any view class for these ids.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  /**
   * The RecyclerViews are only found here; this class sets no adapter or layout manager on them.
   */
  @NonNull
  public final RecyclerView rvDigitalPort;

  @NonNull
  public final RecyclerView rvLocationOptions;

  @NonNull
  public final AppCompatTextView tvDriverName;

  @NonNull
  public final AppCompatTextView tvDriverPlaceHolder;

  @NonNull
  public final AppCompatTextView tvGeofenceName;

  @NonNull
  public final TooltipLabelTextView tvGeofenceNameLabel;

  @NonNull
  public final AppCompatTextView tvVehicleLocation;

  private LayTooltipVehicleInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnDriverCall, @NonNull AppCompatImageButton btnDriverMessage,
      @NonNull Group groupDriverInfo, @NonNull Group groupGeofence,
      @NonNull AppCompatImageView ivCopyLocation, @NonNull AppCompatImageView ivLocation,
      @NonNull View line, @NonNull View line1, @NonNull RecyclerView rvDigitalPort,
      @NonNull RecyclerView rvLocationOptions, @NonNull AppCompatTextView tvDriverName,
      @NonNull AppCompatTextView tvDriverPlaceHolder, @NonNull AppCompatTextView tvGeofenceName,
      @NonNull TooltipLabelTextView tvGeofenceNameLabel,
      @NonNull AppCompatTextView tvVehicleLocation) {
    this.rootView = rootView;
    this.btnDriverCall = btnDriverCall;
    this.btnDriverMessage = btnDriverMessage;
    this.groupDriverInfo = groupDriverInfo;
    this.groupGeofence = groupGeofence;
    this.ivCopyLocation = ivCopyLocation;
    this.ivLocation = ivLocation;
    this.line = line;
    this.line1 = line1;
    this.rvDigitalPort = rvDigitalPort;
    this.rvLocationOptions = rvLocationOptions;
    this.tvDriverName = tvDriverName;
    this.tvDriverPlaceHolder = tvDriverPlaceHolder;
    this.tvGeofenceName = tvGeofenceName;
    this.tvGeofenceNameLabel = tvGeofenceNameLabel;
    this.tvVehicleLocation = tvVehicleLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayTooltipVehicleInfoBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so its layout_width
    // and layout_height attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayTooltipVehicleInfoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Always inflates unattached so that the returned view is the layout root that bind expects,
    // not the parent. Passing the parent still lets the inflater give the root matching layout
    // params.
    final View root = inflater.inflate(R.layout.lay_tooltip_vehicle_info, parent, false);
    // A true attachToParent with a null parent makes addView run on null, which throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayTooltipVehicleInfoBinding bind(@NonNull final View rootView) {
    // Assigned before each lookup so that, after a break, it names the first child that was
    // missing.
    int id;
    missingId: {
      id = R.id.btnDriverCall;
      // findChildViewById looks only below rootView. The value is cast on assignment, so a view of
      // the wrong class under this id throws ClassCastException rather than yielding null.
      final AppCompatImageButton btnDriverCall = ViewBindings.findChildViewById(rootView, id);
      if (btnDriverCall == null) {
        break missingId;
      }

      id = R.id.btnDriverMessage;
      final AppCompatImageButton btnDriverMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnDriverMessage == null) {
        break missingId;
      }

      id = R.id.groupDriverInfo;
      final Group groupDriverInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupDriverInfo == null) {
        break missingId;
      }

      id = R.id.groupGeofence;
      final Group groupGeofence = ViewBindings.findChildViewById(rootView, id);
      if (groupGeofence == null) {
        break missingId;
      }

      id = R.id.ivCopyLocation;
      final AppCompatImageView ivCopyLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyLocation == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      final AppCompatImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.line;
      final View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      final View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.rvDigitalPort;
      final RecyclerView rvDigitalPort = ViewBindings.findChildViewById(rootView, id);
      if (rvDigitalPort == null) {
        break missingId;
      }

      id = R.id.rvLocationOptions;
      final RecyclerView rvLocationOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationOptions == null) {
        break missingId;
      }

      id = R.id.tvDriverName;
      final AppCompatTextView tvDriverName = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.tvDriverPlaceHolder;
      final AppCompatTextView tvDriverPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverPlaceHolder == null) {
        break missingId;
      }

      id = R.id.tvGeofenceName;
      final AppCompatTextView tvGeofenceName = ViewBindings.findChildViewById(rootView, id);
      if (tvGeofenceName == null) {
        break missingId;
      }

      id = R.id.tvGeofenceNameLabel;
      final TooltipLabelTextView tvGeofenceNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGeofenceNameLabel == null) {
        break missingId;
      }

      id = R.id.tvVehicleLocation;
      final AppCompatTextView tvVehicleLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleLocation == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, even after
      // all fifteen lookups succeed.
      return new LayTooltipVehicleInfoBinding((ConstraintLayout) rootView, btnDriverCall,
          btnDriverMessage, groupDriverInfo, groupGeofence, ivCopyLocation, ivLocation, line,
          line1, rvDigitalPort, rvLocationOptions, tvDriverName, tvDriverPlaceHolder,
          tvGeofenceName, tvGeofenceNameLabel, tvVehicleLocation);
    }
    // Example: if only tvGeofenceNameLabel is absent, thirteen lookups succeed and the fourteenth
    // breaks with id at R.id.tvGeofenceNameLabel. tvVehicleLocation is never looked up, and the
    // message ends with id/tvGeofenceNameLabel.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
