/*
 * Wraps the card layout R.layout.lay_job_temperature_summary_card in an object that holds final
 * references to its ConstraintLayout root and 48 of its descendant views, so callers reach those
 * views through fields instead of searching by id. Control runs from either inflate overload into
 * bind, which looks each view up by id in a fixed order and hands all of them to the private
 * constructor. If any lookup comes back null, bind stops at that id and throws a
 * NullPointerException naming it, so an instance either has every field set or is never created.
 * Instances share no state; each call builds a new object over the views it was given.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
 * Instances are built only by bind, because the constructor is private; inflate first produces the
 * view tree and then calls bind.
 */
public final class LayJobTemperatureSummaryCardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object that was passed to bind, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvFuel;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivEndCircle;

  @NonNull
  public final AppCompatImageView ivLoadStateInfo;

  @NonNull
  public final AppCompatImageView ivStartCircle;

  @NonNull
  public final AppCompatImageView ivVehicleInfo;

  @NonNull
  public final ConstraintLayout layVehicleName;

  @NonNull
  public final ConstraintLayout layoutLoadState;

  @NonNull
  public final LinearLayout llEndOdometer;

  @NonNull
  public final LinearLayout llStartOdometer;

  @NonNull
  public final AppCompatTextView tvAllocated;

  @NonNull
  public final AppCompatTextView tvAllocatedLbl;

  @NonNull
  public final AppCompatTextView tvAverageTemperature;

  @NonNull
  public final AppCompatTextView tvAverageTemperatureValue;

  @NonNull
  public final AppCompatTextView tvCheckpoints;

  @NonNull
  public final AppCompatTextView tvDistance;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvEndDate;

  @NonNull
  public final AppCompatTextView tvEndTemperatureValue;

  /**
   * The seven tvEndValue fields declared from here, like the seven tvStartValue fields, are
   * separate views, each found by its own id; they are not gathered in an array, so code that
   * walks them by number must name each field.
   */
  @NonNull
  public final AppCompatTextView tvEndValueFive;

  @NonNull
  public final AppCompatTextView tvEndValueFour;

  @NonNull
  public final AppCompatTextView tvEndValueOne;

  @NonNull
  public final AppCompatTextView tvEndValueSeven;

  @NonNull
  public final AppCompatTextView tvEndValueSix;

  @NonNull
  public final AppCompatTextView tvEndValueThree;

  @NonNull
  public final AppCompatTextView tvEndValueTwo;

  @NonNull
  public final AppCompatTextView tvJobName;

  @NonNull
  public final AppCompatTextView tvLoadState;

  @NonNull
  public final AppCompatTextView tvMissed;

  @NonNull
  public final AppCompatTextView tvMissedLbl;

  @NonNull
  public final AppCompatTextView tvStartDate;

  @NonNull
  public final AppCompatTextView tvStartTemperature;

  @NonNull
  public final AppCompatTextView tvStartTemperatureValue;

  @NonNull
  public final AppCompatTextView tvStartValueFive;

  @NonNull
  public final AppCompatTextView tvStartValueFour;

  @NonNull
  public final AppCompatTextView tvStartValueOne;

  @NonNull
  public final AppCompatTextView tvStartValueSeven;

  @NonNull
  public final AppCompatTextView tvStartValueSix;

  @NonNull
  public final AppCompatTextView tvStartValueThree;

  @NonNull
  public final AppCompatTextView tvStartValueTwo;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTemperatureDeparture;

  @NonNull
  public final AppCompatTextView tvVisited;

  @NonNull
  public final AppCompatTextView tvVisitedLbl;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup, and callers that
   * need a specific widget class must cast; the same holds for the three divider fields below.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDivider2;

  @NonNull
  public final View viewDividerVertical;

  private LayJobTemperatureSummaryCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvFuel, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivEndCircle, @NonNull AppCompatImageView ivLoadStateInfo,
      @NonNull AppCompatImageView ivStartCircle, @NonNull AppCompatImageView ivVehicleInfo,
      @NonNull ConstraintLayout layVehicleName, @NonNull ConstraintLayout layoutLoadState,
      @NonNull LinearLayout llEndOdometer, @NonNull LinearLayout llStartOdometer,
      @NonNull AppCompatTextView tvAllocated, @NonNull AppCompatTextView tvAllocatedLbl,
      @NonNull AppCompatTextView tvAverageTemperature,
      @NonNull AppCompatTextView tvAverageTemperatureValue, @NonNull AppCompatTextView tvCheckpoints,
      @NonNull AppCompatTextView tvDistance, @NonNull AppCompatTextView tvDuration,
      @NonNull AppCompatTextView tvEndDate, @NonNull AppCompatTextView tvEndTemperatureValue,
      @NonNull AppCompatTextView tvEndValueFive, @NonNull AppCompatTextView tvEndValueFour,
      @NonNull AppCompatTextView tvEndValueOne, @NonNull AppCompatTextView tvEndValueSeven,
      @NonNull AppCompatTextView tvEndValueSix, @NonNull AppCompatTextView tvEndValueThree,
      @NonNull AppCompatTextView tvEndValueTwo, @NonNull AppCompatTextView tvJobName,
      @NonNull AppCompatTextView tvLoadState, @NonNull AppCompatTextView tvMissed,
      @NonNull AppCompatTextView tvMissedLbl, @NonNull AppCompatTextView tvStartDate,
      @NonNull AppCompatTextView tvStartTemperature,
      @NonNull AppCompatTextView tvStartTemperatureValue,
      @NonNull AppCompatTextView tvStartValueFive, @NonNull AppCompatTextView tvStartValueFour,
      @NonNull AppCompatTextView tvStartValueOne, @NonNull AppCompatTextView tvStartValueSeven,
      @NonNull AppCompatTextView tvStartValueSix, @NonNull AppCompatTextView tvStartValueThree,
      @NonNull AppCompatTextView tvStartValueTwo, @NonNull AppCompatTextView tvStatus,
      @NonNull AppCompatTextView tvTemperatureDeparture, @NonNull AppCompatTextView tvVisited,
      @NonNull AppCompatTextView tvVisitedLbl, @NonNull View view, @NonNull View viewDivider,
      @NonNull View viewDivider2, @NonNull View viewDividerVertical) {
    // Fields are assigned exactly as received and nothing is validated here, so each field refers
    // to the live view inside the inflated tree.
    this.rootView = rootView;
    this.cvFuel = cvFuel;
    this.ivArrow = ivArrow;
    this.ivEndCircle = ivEndCircle;
    this.ivLoadStateInfo = ivLoadStateInfo;
    this.ivStartCircle = ivStartCircle;
    this.ivVehicleInfo = ivVehicleInfo;
    this.layVehicleName = layVehicleName;
    this.layoutLoadState = layoutLoadState;
    this.llEndOdometer = llEndOdometer;
    this.llStartOdometer = llStartOdometer;
    this.tvAllocated = tvAllocated;
    this.tvAllocatedLbl = tvAllocatedLbl;
    this.tvAverageTemperature = tvAverageTemperature;
    this.tvAverageTemperatureValue = tvAverageTemperatureValue;
    this.tvCheckpoints = tvCheckpoints;
    this.tvDistance = tvDistance;
    this.tvDuration = tvDuration;
    this.tvEndDate = tvEndDate;
    this.tvEndTemperatureValue = tvEndTemperatureValue;
    this.tvEndValueFive = tvEndValueFive;
    this.tvEndValueFour = tvEndValueFour;
    this.tvEndValueOne = tvEndValueOne;
    this.tvEndValueSeven = tvEndValueSeven;
    this.tvEndValueSix = tvEndValueSix;
    this.tvEndValueThree = tvEndValueThree;
    this.tvEndValueTwo = tvEndValueTwo;
    this.tvJobName = tvJobName;
    this.tvLoadState = tvLoadState;
    this.tvMissed = tvMissed;
    this.tvMissedLbl = tvMissedLbl;
    this.tvStartDate = tvStartDate;
    this.tvStartTemperature = tvStartTemperature;
    this.tvStartTemperatureValue = tvStartTemperatureValue;
    this.tvStartValueFive = tvStartValueFive;
    this.tvStartValueFour = tvStartValueFour;
    this.tvStartValueOne = tvStartValueOne;
    this.tvStartValueSeven = tvStartValueSeven;
    this.tvStartValueSix = tvStartValueSix;
    this.tvStartValueThree = tvStartValueThree;
    this.tvStartValueTwo = tvStartValueTwo;
    this.tvStatus = tvStatus;
    this.tvTemperatureDeparture = tvTemperatureDeparture;
    this.tvVisited = tvVisited;
    this.tvVisitedLbl = tvVisitedLbl;
    this.view = view;
    this.viewDivider = viewDivider;
    this.viewDivider2 = viewDivider2;
    this.viewDividerVertical = viewDividerVertical;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers get
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received, which on the inflate paths is the root of the card itself,
    // not the parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static LayJobTemperatureSummaryCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not applied as params, and nothing is attached; the caller must add
    // the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayJobTemperatureSummaryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true: with attach set
    // it would return the parent rather than the card root, and bind would then search and cast
    // the wrong view. The parent is still passed so the inflater can build layout params for the
    // root that match it.
    View root = inflater.inflate(R.layout.lay_job_temperature_summary_card, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly and a null parent throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if an id is missing the exception is thrown while the
    // root stays added to parent.
    return bind(root);
  }

  /**
   * Accepts any view that already contains this layout's children, not only one made by inflate,
   * as long as it is a ConstraintLayout and every id below is found.
   */
  @NonNull
  public static LayJobTemperatureSummaryCardBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id that failed and the
    // message below names that one view.
    int id;
    // Labeled block used as an early exit: each failed lookup breaks out of it to the throw that
    // follows the block, and the return inside is reached only when all 48 lookups succeed.
    missingId: {
      id = R.id.cvFuel;
      // findChildViewById returns null instead of throwing when no matching view exists, which is
      // what these null checks rely on; its result type is inferred from the variable, so a view
      // with the right id but the wrong class fails here with a ClassCastException rather than
      // with the missing-id message.
      CardView cvFuel = ViewBindings.findChildViewById(rootView, id);
      if (cvFuel == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivEndCircle;
      AppCompatImageView ivEndCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivEndCircle == null) {
        break missingId;
      }

      id = R.id.ivLoadStateInfo;
      AppCompatImageView ivLoadStateInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadStateInfo == null) {
        break missingId;
      }

      id = R.id.ivStartCircle;
      AppCompatImageView ivStartCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivStartCircle == null) {
        break missingId;
      }

      id = R.id.ivVehicleInfo;
      AppCompatImageView ivVehicleInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivVehicleInfo == null) {
        break missingId;
      }

      id = R.id.layVehicleName;
      ConstraintLayout layVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (layVehicleName == null) {
        break missingId;
      }

      id = R.id.layoutLoadState;
      ConstraintLayout layoutLoadState = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadState == null) {
        break missingId;
      }

      // Both odometer containers are looked up as LinearLayout, so the layout must declare that
      // class or a subclass under these ids for the assignment to succeed.
      id = R.id.llEndOdometer;
      LinearLayout llEndOdometer = ViewBindings.findChildViewById(rootView, id);
      if (llEndOdometer == null) {
        break missingId;
      }

      id = R.id.llStartOdometer;
      LinearLayout llStartOdometer = ViewBindings.findChildViewById(rootView, id);
      if (llStartOdometer == null) {
        break missingId;
      }

      // Ids are checked in this fixed sequence, so when several are absent only the first one is
      // reported; for example, if both tvAllocated and tvStatus are missing, id is
      // R.id.tvAllocated when the break happens and tvStatus is never looked up.
      id = R.id.tvAllocated;
      AppCompatTextView tvAllocated = ViewBindings.findChildViewById(rootView, id);
      if (tvAllocated == null) {
        break missingId;
      }

      id = R.id.tvAllocatedLbl;
      AppCompatTextView tvAllocatedLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvAllocatedLbl == null) {
        break missingId;
      }

      id = R.id.tvAverageTemperature;
      AppCompatTextView tvAverageTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageTemperature == null) {
        break missingId;
      }

      id = R.id.tvAverageTemperatureValue;
      AppCompatTextView tvAverageTemperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageTemperatureValue == null) {
        break missingId;
      }

      id = R.id.tvCheckpoints;
      AppCompatTextView tvCheckpoints = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckpoints == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      AppCompatTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      AppCompatTextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvEndTemperatureValue;
      AppCompatTextView tvEndTemperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTemperatureValue == null) {
        break missingId;
      }

      id = R.id.tvEndValueFive;
      AppCompatTextView tvEndValueFive = ViewBindings.findChildViewById(rootView, id);
      if (tvEndValueFive == null) {
        break missingId;
      }

      id = R.id.tvEndValueFour;
      AppCompatTextView tvEndValueFour = ViewBindings.findChildViewById(rootView, id);
      if (tvEndValueFour == null) {
        break missingId;
      }

      id = R.id.tvEndValueOne;
      AppCompatTextView tvEndValueOne = ViewBindings.findChildViewById(rootView, id);
      if (tvEndValueOne == null) {
        break missingId;
      }

      id = R.id.tvEndValueSeven;
      AppCompatTextView tvEndValueSeven = ViewBindings.findChildViewById(rootView, id);
      if (tvEndValueSeven == null) {
        break missingId;
      }

      id = R.id.tvEndValueSix;
      AppCompatTextView tvEndValueSix = ViewBindings.findChildViewById(rootView, id);
      if (tvEndValueSix == null) {
        break missingId;
      }

      id = R.id.tvEndValueThree;
      AppCompatTextView tvEndValueThree = ViewBindings.findChildViewById(rootView, id);
      if (tvEndValueThree == null) {
        break missingId;
      }

      id = R.id.tvEndValueTwo;
      AppCompatTextView tvEndValueTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvEndValueTwo == null) {
        break missingId;
      }

      // Nothing here writes to the views found so far, so a lookup that fails part way leaves the
      // tree unchanged, and the locals already found are simply discarded.
      id = R.id.tvJobName;
      AppCompatTextView tvJobName = ViewBindings.findChildViewById(rootView, id);
      if (tvJobName == null) {
        break missingId;
      }

      id = R.id.tvLoadState;
      AppCompatTextView tvLoadState = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadState == null) {
        break missingId;
      }

      id = R.id.tvMissed;
      AppCompatTextView tvMissed = ViewBindings.findChildViewById(rootView, id);
      if (tvMissed == null) {
        break missingId;
      }

      id = R.id.tvMissedLbl;
      AppCompatTextView tvMissedLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvMissedLbl == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      AppCompatTextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvStartTemperature;
      AppCompatTextView tvStartTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTemperature == null) {
        break missingId;
      }

      id = R.id.tvStartTemperatureValue;
      AppCompatTextView tvStartTemperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTemperatureValue == null) {
        break missingId;
      }

      id = R.id.tvStartValueFive;
      AppCompatTextView tvStartValueFive = ViewBindings.findChildViewById(rootView, id);
      if (tvStartValueFive == null) {
        break missingId;
      }

      id = R.id.tvStartValueFour;
      AppCompatTextView tvStartValueFour = ViewBindings.findChildViewById(rootView, id);
      if (tvStartValueFour == null) {
        break missingId;
      }

      id = R.id.tvStartValueOne;
      AppCompatTextView tvStartValueOne = ViewBindings.findChildViewById(rootView, id);
      if (tvStartValueOne == null) {
        break missingId;
      }

      id = R.id.tvStartValueSeven;
      AppCompatTextView tvStartValueSeven = ViewBindings.findChildViewById(rootView, id);
      if (tvStartValueSeven == null) {
        break missingId;
      }

      id = R.id.tvStartValueSix;
      AppCompatTextView tvStartValueSix = ViewBindings.findChildViewById(rootView, id);
      if (tvStartValueSix == null) {
        break missingId;
      }

      id = R.id.tvStartValueThree;
      AppCompatTextView tvStartValueThree = ViewBindings.findChildViewById(rootView, id);
      if (tvStartValueThree == null) {
        break missingId;
      }

      id = R.id.tvStartValueTwo;
      AppCompatTextView tvStartValueTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvStartValueTwo == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTemperatureDeparture;
      AppCompatTextView tvTemperatureDeparture = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureDeparture == null) {
        break missingId;
      }

      id = R.id.tvVisited;
      AppCompatTextView tvVisited = ViewBindings.findChildViewById(rootView, id);
      if (tvVisited == null) {
        break missingId;
      }

      id = R.id.tvVisitedLbl;
      AppCompatTextView tvVisitedLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitedLbl == null) {
        break missingId;
      }

      // Four plain View lookups follow; for these a class mismatch cannot occur, since any view
      // satisfies the View type.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewDivider2;
      View viewDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider2 == null) {
        break missingId;
      }

      // Last lookup in the chain; once it passes, every local holds a non-null view and
      // construction can proceed.
      id = R.id.viewDividerVertical;
      View viewDividerVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerVertical == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups pass, so a root of another
      // class throws ClassCastException here even when every child is present.
      return new LayJobTemperatureSummaryCardBinding((ConstraintLayout) rootView, cvFuel, ivArrow,
          ivEndCircle, ivLoadStateInfo, ivStartCircle, ivVehicleInfo, layVehicleName,
          layoutLoadState, llEndOdometer, llStartOdometer, tvAllocated, tvAllocatedLbl,
          tvAverageTemperature, tvAverageTemperatureValue, tvCheckpoints, tvDistance, tvDuration,
          tvEndDate, tvEndTemperatureValue, tvEndValueFive, tvEndValueFour, tvEndValueOne,
          tvEndValueSeven, tvEndValueSix, tvEndValueThree, tvEndValueTwo, tvJobName, tvLoadState,
          tvMissed, tvMissedLbl, tvStartDate, tvStartTemperature, tvStartTemperatureValue,
          tvStartValueFive, tvStartValueFour, tvStartValueOne, tvStartValueSeven, tvStartValueSix,
          tvStartValueThree, tvStartValueTwo, tvStatus, tvTemperatureDeparture, tvVisited,
          tvVisitedLbl, view, viewDivider, viewDivider2, viewDividerVertical);
    }
    // Turns the numeric ID into its resource name for the message, e.g.
    // "welratec.trakzee:id/tvStatus", so the failing view can be identified from the log.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never hold a binding with some fields unset;
    // the message is the fixed prefix followed by the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
