/*
 * Holds typed references to the views of the item_object_status_card layout, so callers reach them
 * as fields instead of repeated ID lookups. Both inflate methods inflate the layout and hand its
 * root to bind. bind is also the entry point when the views already exist: it finds each required
 * child by ID and then calls the private constructor. A binding is either fully populated or not
 * made at all, because one missing child makes bind throw. The fields are final, so a binding
 * stays tied to the views it was built from.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * Implements ViewBinding so that code working with any binding can reach the root through getRoot
 * without knowing this concrete layout.
 */
public final class ItemObjectStatusCardBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot. bind fills it by
   * casting the view it was given to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgObjectBackground;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final CardView cvObjectDetailCard;

  @NonNull
  public final View divider;

  /**
   * Setting visibility on a ConstraintLayout Group applies it to every view the Group references
   * in the layout. groupJob, groupPort and groupValidity therefore show or hide several views with
   * one call; which views each covers is set in the layout, not here.
   */
  @NonNull
  public final Group groupJob;

  @NonNull
  public final Group groupPort;

  @NonNull
  public final Group groupValidity;

  /**
   * A Guideline is not drawn; it only gives other views in the ConstraintLayout a line to
   * constrain against.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivAc;

  @NonNull
  public final AppCompatImageView ivGps;

  @NonNull
  public final AppCompatImageView ivGpsDeviceStatus;

  @NonNull
  public final AppCompatImageView ivIgnition;

  @NonNull
  public final AppCompatImageView ivPower;

  @NonNull
  public final AppCompatImageView ivTimeline;

  @NonNull
  public final AppCompatImageView ivVehicle;

  @NonNull
  public final AppCompatTextView lblValidity;

  @NonNull
  public final CardView portCard;

  @NonNull
  public final ConstraintLayout secondConstraint;

  @NonNull
  public final AppCompatTextView tvBatteryStatus;

  @NonNull
  public final AppCompatTextView tvDataReceiveTime;

  @NonNull
  public final AppCompatTextView tvExternalBattery;

  @NonNull
  public final AppCompatTextView tvGpsDeviceLabel;

  @NonNull
  public final AppCompatTextView tvGpsDeviceStatus;

  @NonNull
  public final AppCompatTextView tvGpsDeviceStatusDuration;

  @NonNull
  public final AppCompatTextView tvJobName;

  @NonNull
  public final AppCompatTextView tvJobTime;

  @NonNull
  public final AppCompatTextView tvLocation;

  @NonNull
  public final AppCompatTextView tvSpeed;

  @NonNull
  public final AppCompatTextView tvSpeedUnit;

  /**
   * Typed as plain TextView while the other text fields use AppCompatTextView. bind assigns the
   * found view to this type, so the layout element and this declaration must agree, or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final TextView tvStatusSince;

  @NonNull
  public final AppCompatTextView tvValidity;

  @NonNull
  public final AppCompatTextView tvVehicleNumber;

  @NonNull
  public final View verticalDivider;

  @NonNull
  public final View verticalLine;

  /**
   * Private so that bind is the only caller. bind calls it only after every lookup returned
   * non-null, which is what lets every field carry NonNull.
   */
  private ItemObjectStatusCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgObjectBackground, @NonNull View bottomDivider,
      @NonNull CardView cvObjectDetailCard, @NonNull View divider, @NonNull Group groupJob,
      @NonNull Group groupPort, @NonNull Group groupValidity, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivAc, @NonNull AppCompatImageView ivGps,
      @NonNull AppCompatImageView ivGpsDeviceStatus, @NonNull AppCompatImageView ivIgnition,
      @NonNull AppCompatImageView ivPower, @NonNull AppCompatImageView ivTimeline,
      @NonNull AppCompatImageView ivVehicle, @NonNull AppCompatTextView lblValidity,
      @NonNull CardView portCard, @NonNull ConstraintLayout secondConstraint,
      @NonNull AppCompatTextView tvBatteryStatus, @NonNull AppCompatTextView tvDataReceiveTime,
      @NonNull AppCompatTextView tvExternalBattery, @NonNull AppCompatTextView tvGpsDeviceLabel,
      @NonNull AppCompatTextView tvGpsDeviceStatus,
      @NonNull AppCompatTextView tvGpsDeviceStatusDuration, @NonNull AppCompatTextView tvJobName,
      @NonNull AppCompatTextView tvJobTime, @NonNull AppCompatTextView tvLocation,
      @NonNull AppCompatTextView tvSpeed, @NonNull AppCompatTextView tvSpeedUnit,
      @NonNull TextView tvStatusSince, @NonNull AppCompatTextView tvValidity,
      @NonNull AppCompatTextView tvVehicleNumber, @NonNull View verticalDivider,
      @NonNull View verticalLine) {
    this.rootView = rootView;
    this.bgObjectBackground = bgObjectBackground;
    this.bottomDivider = bottomDivider;
    this.cvObjectDetailCard = cvObjectDetailCard;
    this.divider = divider;
    this.groupJob = groupJob;
    this.groupPort = groupPort;
    this.groupValidity = groupValidity;
    this.guideline = guideline;
    this.ivAc = ivAc;
    this.ivGps = ivGps;
    this.ivGpsDeviceStatus = ivGpsDeviceStatus;
    this.ivIgnition = ivIgnition;
    this.ivPower = ivPower;
    this.ivTimeline = ivTimeline;
    this.ivVehicle = ivVehicle;
    this.lblValidity = lblValidity;
    this.portCard = portCard;
    this.secondConstraint = secondConstraint;
    this.tvBatteryStatus = tvBatteryStatus;
    this.tvDataReceiveTime = tvDataReceiveTime;
    this.tvExternalBattery = tvExternalBattery;
    this.tvGpsDeviceLabel = tvGpsDeviceLabel;
    this.tvGpsDeviceStatus = tvGpsDeviceStatus;
    this.tvGpsDeviceStatusDuration = tvGpsDeviceStatusDuration;
    this.tvJobName = tvJobName;
    this.tvJobTime = tvJobTime;
    this.tvLocation = tvLocation;
    this.tvSpeed = tvSpeed;
    this.tvSpeedUnit = tvSpeedUnit;
    this.tvStatusSince = tvStatusSince;
    this.tvValidity = tvValidity;
    this.tvVehicleNumber = tvVehicleNumber;
    this.verticalDivider = verticalDivider;
    this.verticalLine = verticalLine;
  }

  /**
   * Returns the layout's top view, the one to place into a view hierarchy; it is the same object
   * that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. Without a parent the inflater does not turn the
   * root's layout_ attributes into LayoutParams, so use the three-argument form when the root's
   * size attributes matter.
   */
  @NonNull
  public static ItemObjectStatusCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemObjectStatusCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches on its own; the parent is used here only
    // to build LayoutParams for the root from its layout attributes.
    View root = inflater.inflate(R.layout.item_object_status_card, parent, false);
    // Attaching is done by hand after inflating. The parent may be null only when attachToParent
    // is false; with true and a null parent the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child is reported only after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Checks each required child ID in the order below through ViewBindings.findChildViewById, which
   * searches the views beneath rootView. On success all found views go to the constructor. On the
   * first miss no binding is returned, and an exception names the missing ID.
   */
  @NonNull
  public static ItemObjectStatusCardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookup order fixes which ID is named when several are missing. If tvSpeed and verticalLine
      // are both absent, the block breaks at tvSpeed and verticalLine is never checked.
      id = R.id.bgObjectBackground;
      View bgObjectBackground = ViewBindings.findChildViewById(rootView, id);
      if (bgObjectBackground == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.cvObjectDetailCard;
      CardView cvObjectDetailCard = ViewBindings.findChildViewById(rootView, id);
      if (cvObjectDetailCard == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.groupJob;
      Group groupJob = ViewBindings.findChildViewById(rootView, id);
      if (groupJob == null) {
        break missingId;
      }

      id = R.id.groupPort;
      Group groupPort = ViewBindings.findChildViewById(rootView, id);
      if (groupPort == null) {
        break missingId;
      }

      id = R.id.groupValidity;
      Group groupValidity = ViewBindings.findChildViewById(rootView, id);
      if (groupValidity == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivAc;
      AppCompatImageView ivAc = ViewBindings.findChildViewById(rootView, id);
      if (ivAc == null) {
        break missingId;
      }

      id = R.id.ivGps;
      AppCompatImageView ivGps = ViewBindings.findChildViewById(rootView, id);
      if (ivGps == null) {
        break missingId;
      }

      id = R.id.ivGpsDeviceStatus;
      AppCompatImageView ivGpsDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivGpsDeviceStatus == null) {
        break missingId;
      }

      id = R.id.ivIgnition;
      AppCompatImageView ivIgnition = ViewBindings.findChildViewById(rootView, id);
      if (ivIgnition == null) {
        break missingId;
      }

      id = R.id.ivPower;
      AppCompatImageView ivPower = ViewBindings.findChildViewById(rootView, id);
      if (ivPower == null) {
        break missingId;
      }

      id = R.id.ivTimeline;
      AppCompatImageView ivTimeline = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeline == null) {
        break missingId;
      }

      id = R.id.ivVehicle;
      AppCompatImageView ivVehicle = ViewBindings.findChildViewById(rootView, id);
      if (ivVehicle == null) {
        break missingId;
      }

      id = R.id.lblValidity;
      AppCompatTextView lblValidity = ViewBindings.findChildViewById(rootView, id);
      if (lblValidity == null) {
        break missingId;
      }

      id = R.id.portCard;
      CardView portCard = ViewBindings.findChildViewById(rootView, id);
      if (portCard == null) {
        break missingId;
      }

      id = R.id.secondConstraint;
      ConstraintLayout secondConstraint = ViewBindings.findChildViewById(rootView, id);
      if (secondConstraint == null) {
        break missingId;
      }

      id = R.id.tvBatteryStatus;
      AppCompatTextView tvBatteryStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryStatus == null) {
        break missingId;
      }

      id = R.id.tvDataReceiveTime;
      AppCompatTextView tvDataReceiveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDataReceiveTime == null) {
        break missingId;
      }

      id = R.id.tvExternalBattery;
      AppCompatTextView tvExternalBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvExternalBattery == null) {
        break missingId;
      }

      id = R.id.tvGpsDeviceLabel;
      AppCompatTextView tvGpsDeviceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGpsDeviceLabel == null) {
        break missingId;
      }

      id = R.id.tvGpsDeviceStatus;
      AppCompatTextView tvGpsDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvGpsDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tvGpsDeviceStatusDuration;
      AppCompatTextView tvGpsDeviceStatusDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvGpsDeviceStatusDuration == null) {
        break missingId;
      }

      id = R.id.tvJobName;
      AppCompatTextView tvJobName = ViewBindings.findChildViewById(rootView, id);
      if (tvJobName == null) {
        break missingId;
      }

      id = R.id.tvJobTime;
      AppCompatTextView tvJobTime = ViewBindings.findChildViewById(rootView, id);
      if (tvJobTime == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      AppCompatTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      AppCompatTextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvSpeedUnit;
      AppCompatTextView tvSpeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedUnit == null) {
        break missingId;
      }

      id = R.id.tvStatusSince;
      TextView tvStatusSince = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusSince == null) {
        break missingId;
      }

      id = R.id.tvValidity;
      AppCompatTextView tvValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvValidity == null) {
        break missingId;
      }

      id = R.id.tvVehicleNumber;
      AppCompatTextView tvVehicleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleNumber == null) {
        break missingId;
      }

      id = R.id.verticalDivider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      id = R.id.verticalLine;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is reached only after all lookups succeed. A root of another
      // type whose children are all present therefore fails here with ClassCastException instead
      // of the missing-view message.
      return new ItemObjectStatusCardBinding((ConstraintLayout) rootView, bgObjectBackground,
          bottomDivider, cvObjectDetailCard, divider, groupJob, groupPort, groupValidity, guideline,
          ivAc, ivGps, ivGpsDeviceStatus, ivIgnition, ivPower, ivTimeline, ivVehicle, lblValidity,
          portCard, secondConstraint, tvBatteryStatus, tvDataReceiveTime, tvExternalBattery,
          tvGpsDeviceLabel, tvGpsDeviceStatus, tvGpsDeviceStatusDuration, tvJobName, tvJobTime,
          tvLocation, tvSpeed, tvSpeedUnit, tvStatusSince, tvValidity, tvVehicleNumber,
          verticalDivider, verticalLine);
    }
    // Turns the saved numeric ID into its full resource name in package:type/entry form, such as
    // welratec.trakzee:id/tvSpeed, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null because callers are promised a NonNull result; reaching
    // this line means no binding object was created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
