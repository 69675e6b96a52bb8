/*
 * Binds one bottom-sheet layout to typed references for its views, so calling code can reach each
 * view without looking it up by id. The inflate methods turn the layout resource into a view tree
 * and can add its root to a parent. They then pass the root to bind, which looks up 32 required
 * child views by id in a fixed order. A binding object is built only when every lookup succeeds;
 * otherwise bind throws, naming the first id it could not find. All references are final and set
 * once, so a binding stays tied to the view tree it was built from.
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

/**
 * Implements ViewBinding, so generic code can get the root view through getRoot without knowing
 * which views this layout holds.
 */
public final class LayJobTemperatureInfoBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvFuel;

  @NonNull
  public final AppCompatImageView ivActualEndCircle;

  @NonNull
  public final AppCompatImageView ivActualStartCircle;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivEndCircle;

  @NonNull
  public final AppCompatImageView ivStartCircle;

  @NonNull
  public final AppCompatTextView tvActual;

  @NonNull
  public final AppCompatTextView tvActualEnd;

  @NonNull
  public final AppCompatTextView tvActualEndDate;

  @NonNull
  public final AppCompatTextView tvActualStart;

  @NonNull
  public final AppCompatTextView tvActualStartDate;

  @NonNull
  public final AppCompatTextView tvAlerts;

  @NonNull
  public final AppCompatTextView tvDriver;

  @NonNull
  public final AppCompatTextView tvEnd;

  @NonNull
  public final AppCompatTextView tvEndDifference;

  @NonNull
  public final AppCompatTextView tvEndDifferenceValue;

  @NonNull
  public final AppCompatTextView tvJobName;

  @NonNull
  public final AppCompatTextView tvPlanned;

  @NonNull
  public final AppCompatTextView tvPlannedEndDate;

  @NonNull
  public final AppCompatTextView tvPlannedStartDate;

  @NonNull
  public final AppCompatTextView tvStart;

  @NonNull
  public final AppCompatTextView tvStartDifference;

  @NonNull
  public final AppCompatTextView tvStartDifferenceValue;

  @NonNull
  public final AppCompatTextView tvVehicle;

  @NonNull
  public final AppCompatTextView tvVehicleType;

  @NonNull
  public final AppCompatTextView tvWorkEndDate;

  @NonNull
  public final AppCompatTextView tvWorkEndTime;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup; callers get
   * only the methods View itself offers.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewActual;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDividerActual;

  @NonNull
  public final View viewDividerWork;

  /**
   * Private, so bind is the only way to create an instance, and bind calls this only after all 32
   * child lookups succeeded.
   */
  private LayJobTemperatureInfoBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvFuel, @NonNull AppCompatImageView ivActualEndCircle,
      @NonNull AppCompatImageView ivActualStartCircle, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivEndCircle, @NonNull AppCompatImageView ivStartCircle,
      @NonNull AppCompatTextView tvActual, @NonNull AppCompatTextView tvActualEnd,
      @NonNull AppCompatTextView tvActualEndDate, @NonNull AppCompatTextView tvActualStart,
      @NonNull AppCompatTextView tvActualStartDate, @NonNull AppCompatTextView tvAlerts,
      @NonNull AppCompatTextView tvDriver, @NonNull AppCompatTextView tvEnd,
      @NonNull AppCompatTextView tvEndDifference, @NonNull AppCompatTextView tvEndDifferenceValue,
      @NonNull AppCompatTextView tvJobName, @NonNull AppCompatTextView tvPlanned,
      @NonNull AppCompatTextView tvPlannedEndDate, @NonNull AppCompatTextView tvPlannedStartDate,
      @NonNull AppCompatTextView tvStart, @NonNull AppCompatTextView tvStartDifference,
      @NonNull AppCompatTextView tvStartDifferenceValue, @NonNull AppCompatTextView tvVehicle,
      @NonNull AppCompatTextView tvVehicleType, @NonNull AppCompatTextView tvWorkEndDate,
      @NonNull AppCompatTextView tvWorkEndTime, @NonNull View view, @NonNull View viewActual,
      @NonNull View viewDivider, @NonNull View viewDividerActual, @NonNull View viewDividerWork) {
    this.rootView = rootView;
    this.cvFuel = cvFuel;
    this.ivActualEndCircle = ivActualEndCircle;
    this.ivActualStartCircle = ivActualStartCircle;
    this.ivClose = ivClose;
    this.ivEndCircle = ivEndCircle;
    this.ivStartCircle = ivStartCircle;
    this.tvActual = tvActual;
    this.tvActualEnd = tvActualEnd;
    this.tvActualEndDate = tvActualEndDate;
    this.tvActualStart = tvActualStart;
    this.tvActualStartDate = tvActualStartDate;
    this.tvAlerts = tvAlerts;
    this.tvDriver = tvDriver;
    this.tvEnd = tvEnd;
    this.tvEndDifference = tvEndDifference;
    this.tvEndDifferenceValue = tvEndDifferenceValue;
    this.tvJobName = tvJobName;
    this.tvPlanned = tvPlanned;
    this.tvPlannedEndDate = tvPlannedEndDate;
    this.tvPlannedStartDate = tvPlannedStartDate;
    this.tvStart = tvStart;
    this.tvStartDifference = tvStartDifference;
    this.tvStartDifferenceValue = tvStartDifferenceValue;
    this.tvVehicle = tvVehicle;
    this.tvVehicleType = tvVehicleType;
    this.tvWorkEndDate = tvWorkEndDate;
    this.tvWorkEndTime = tvWorkEndTime;
    this.view = view;
    this.viewActual = viewActual;
    this.viewDivider = viewDivider;
    this.viewDividerActual = viewDividerActual;
    this.viewDividerWork = viewDividerWork;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view tree the child references were found in, so changes made through the
    // fields show up under this root.
    return rootView;
  }

  @NonNull
  public static LayJobTemperatureInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the layout's root is built without a parent and is not attached anywhere;
    // the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayJobTemperatureInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, so the inflater returns the layout's own root and not
    // the parent. A non-null parent still lets the inflater build the root's layout params from
    // the XML.
    View root = inflater.inflate(R.layout.lay_job_temperature_info_bottom_sheet, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child only after inflation finishes, so the attached
      // view and the bound root are the same object.
      parent.addView(root);
    }
    // Both inflate paths end here, so the same checks and errors apply whether or not the view was
    // attached.
    return bind(root);
  }

  @NonNull
  public static LayJobTemperatureInfoBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The id is stored before each lookup, so when a block breaks early, id still holds the one
      // that failed. For example, if tvDriver is missing, the error names the tvDriver id even
      // though 12 earlier lookups succeeded.
      id = R.id.cvFuel;
      // The generic result is cast to the variable's type on assignment. A view with this id but
      // of an unrelated class throws ClassCastException here, not the missing-view error.
      CardView cvFuel = ViewBindings.findChildViewById(rootView, id);
      if (cvFuel == null) {
        break missingId;
      }

      id = R.id.ivActualEndCircle;
      AppCompatImageView ivActualEndCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivActualEndCircle == null) {
        break missingId;
      }

      id = R.id.ivActualStartCircle;
      AppCompatImageView ivActualStartCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivActualStartCircle == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivEndCircle;
      AppCompatImageView ivEndCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivEndCircle == null) {
        break missingId;
      }

      id = R.id.ivStartCircle;
      AppCompatImageView ivStartCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivStartCircle == null) {
        break missingId;
      }

      // The text views are checked one by one in the same order as the fields, so the first
      // missing one in this order is the one reported, even if several are absent.
      id = R.id.tvActual;
      AppCompatTextView tvActual = ViewBindings.findChildViewById(rootView, id);
      if (tvActual == null) {
        break missingId;
      }

      id = R.id.tvActualEnd;
      AppCompatTextView tvActualEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvActualEnd == null) {
        break missingId;
      }

      id = R.id.tvActualEndDate;
      AppCompatTextView tvActualEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvActualEndDate == null) {
        break missingId;
      }

      id = R.id.tvActualStart;
      AppCompatTextView tvActualStart = ViewBindings.findChildViewById(rootView, id);
      if (tvActualStart == null) {
        break missingId;
      }

      id = R.id.tvActualStartDate;
      AppCompatTextView tvActualStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvActualStartDate == null) {
        break missingId;
      }

      id = R.id.tvAlerts;
      AppCompatTextView tvAlerts = ViewBindings.findChildViewById(rootView, id);
      if (tvAlerts == null) {
        break missingId;
      }

      id = R.id.tvDriver;
      AppCompatTextView tvDriver = ViewBindings.findChildViewById(rootView, id);
      if (tvDriver == null) {
        break missingId;
      }

      id = R.id.tvEnd;
      AppCompatTextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tvEndDifference;
      AppCompatTextView tvEndDifference = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDifference == null) {
        break missingId;
      }

      id = R.id.tvEndDifferenceValue;
      AppCompatTextView tvEndDifferenceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDifferenceValue == null) {
        break missingId;
      }

      id = R.id.tvJobName;
      AppCompatTextView tvJobName = ViewBindings.findChildViewById(rootView, id);
      if (tvJobName == null) {
        break missingId;
      }

      id = R.id.tvPlanned;
      AppCompatTextView tvPlanned = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanned == null) {
        break missingId;
      }

      id = R.id.tvPlannedEndDate;
      AppCompatTextView tvPlannedEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPlannedEndDate == null) {
        break missingId;
      }

      id = R.id.tvPlannedStartDate;
      AppCompatTextView tvPlannedStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPlannedStartDate == null) {
        break missingId;
      }

      id = R.id.tvStart;
      AppCompatTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tvStartDifference;
      AppCompatTextView tvStartDifference = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDifference == null) {
        break missingId;
      }

      id = R.id.tvStartDifferenceValue;
      AppCompatTextView tvStartDifferenceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDifferenceValue == null) {
        break missingId;
      }

      id = R.id.tvVehicle;
      AppCompatTextView tvVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicle == null) {
        break missingId;
      }

      id = R.id.tvVehicleType;
      AppCompatTextView tvVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleType == null) {
        break missingId;
      }

      id = R.id.tvWorkEndDate;
      AppCompatTextView tvWorkEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkEndDate == null) {
        break missingId;
      }

      id = R.id.tvWorkEndTime;
      AppCompatTextView tvWorkEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkEndTime == null) {
        break missingId;
      }

      // Same pattern with the plain View type: no cast can fail here, so only a missing id stops
      // the block.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewActual;
      View viewActual = ViewBindings.findChildViewById(rootView, id);
      if (viewActual == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewDividerActual;
      View viewDividerActual = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerActual == null) {
        break missingId;
      }

      // This is the last of the 32 lookups. Getting past it means every local variable below is
      // non-null and the labelled block is left by the return.
      id = R.id.viewDividerWork;
      View viewDividerWork = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerWork == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout. Passing a root of any other class makes this
      // line throw ClassCastException after all the child lookups have already passed.
      return new LayJobTemperatureInfoBottomSheetBinding((ConstraintLayout) rootView, cvFuel,
          ivActualEndCircle, ivActualStartCircle, ivClose, ivEndCircle, ivStartCircle, tvActual,
          tvActualEnd, tvActualEndDate, tvActualStart, tvActualStartDate, tvAlerts, tvDriver, tvEnd,
          tvEndDifference, tvEndDifferenceValue, tvJobName, tvPlanned, tvPlannedEndDate,
          tvPlannedStartDate, tvStart, tvStartDifference, tvStartDifferenceValue, tvVehicle,
          tvVehicleType, tvWorkEndDate, tvWorkEndTime, view, viewActual, viewDivider,
          viewDividerActual, viewDividerWork);
    }
    // Reached only through a break. The resource name comes back in package:type/entry form, such
    // as welratec.trakzee:id/tvVehicle, which makes the message readable instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers get either a fully populated binding or an
    // exception, never one with only some of its views found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
