/*
 * Gives typed access to each child view of the fuel calibration screen, resolved once from an
 * inflated view tree. The inflate methods build the tree from R.layout.fragment_fuel_calibration,
 * attach it to a parent when asked, and pass the root to bind. bind looks up every child by ID in
 * a fixed order and hands the results to the private constructor. If any lookup comes back null,
 * bind throws and names the first missing ID, so a returned binding never has a null field. All
 * fields are final and set only in the constructor, so the binding holds no other state.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welratec.report.detail.componentes.ReportDetailCheckBox;
import com.welratec.report.detail.componentes.ReportDetailEditText;
import com.welratec.report.detail.componentes.ReportDetailRadioButton;
import com.welratec.report.detail.componentes.ReportDetailTextView;
import com.welratec.report.detail.widget.CustomTextView;

import welratec.trakzee.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Implementing ViewBinding lets callers that only know that interface still reach the root through
 * getRoot.
 */
public final class FragmentFuelCalibrationBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts its argument to NestedScrollView, so binding a tree whose
   * root is another type throws ClassCastException. getRoot is the only way out.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each Group field is a ConstraintLayout Group. Setting its visibility changes every view it
   * references at once, so the four groups let whole sections of the form be shown or hidden in
   * one call.
   */
  @NonNull
  public final Group groupBlindArea;

  @NonNull
  public final Group groupCalibrationType;

  @NonNull
  public final Group groupCalibrationTypeReading;

  @NonNull
  public final Group groupFuelFormulaCalculation;

  @NonNull
  public final ImageView ivSensorDetail;

  /**
   * line1 and line2 are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final ConstraintLayout panelGeneral;

  /**
   * Each ReportDetailCheckBox field is found by the ID with the same name. If the layout holds a
   * view of another class under that ID, the assignment in bind throws ClassCastException instead
   * of returning a binding.
   */
  @NonNull
  public final ReportDetailCheckBox rdCbBlindArea;

  @NonNull
  public final ReportDetailCheckBox rdCbConsiderOutOfRangeValue;

  @NonNull
  public final ReportDetailCheckBox rdCbConsiderStopData;

  @NonNull
  public final ReportDetailCheckBox rdCbDetectDrainInMotion;

  /**
   * ReportDetailEditText fields follow the same rule: matching ID and matching class, or bind
   * fails before the constructor runs.
   */
  @NonNull
  public final ReportDetailEditText rdEtBlindAreaBottom;

  @NonNull
  public final ReportDetailEditText rdEtBlindAreaTop;

  @NonNull
  public final ReportDetailEditText rdEtConsecutiveDrainTime;

  @NonNull
  public final ReportDetailEditText rdEtConsecutiveFillTime;

  @NonNull
  public final ReportDetailEditText rdEtConversionFactor;

  @NonNull
  public final ReportDetailEditText rdEtDrainDifference;

  @NonNull
  public final ReportDetailEditText rdEtEmptyTankReading;

  @NonNull
  public final ReportDetailEditText rdEtFillDifference;

  @NonNull
  public final ReportDetailEditText rdEtFuelCalculationFormula;

  @NonNull
  public final ReportDetailEditText rdEtFullTankReading;

  @NonNull
  public final ReportDetailEditText rdEtHalfTankReading;

  @NonNull
  public final ReportDetailEditText rdEtIgnoreInitialMovementData;

  @NonNull
  public final ReportDetailEditText rdEtMinStoppageDuration;

  @NonNull
  public final ReportDetailEditText rdEtTankCapacity;

  /**
   * rdPower has no Cb in its name but is looked up and typed as a ReportDetailCheckBox, like the
   * rdCb fields above.
   */
  @NonNull
  public final ReportDetailCheckBox rdPower;

  /**
   * The three ReportDetailRadioButton fields are bound by ID in the same way as the other custom
   * report widgets.
   */
  @NonNull
  public final ReportDetailRadioButton rdRbCalibrationType;

  @NonNull
  public final ReportDetailRadioButton rdRbFuelCalculationOn;

  @NonNull
  public final ReportDetailRadioButton rdRbFuelFormulaCalculation;

  /**
   * The three ReportDetailTextView fields are bound the same way; their declared class must match
   * the layout or bind throws.
   */
  @NonNull
  public final ReportDetailTextView rdTvDataBunch;

  @NonNull
  public final ReportDetailTextView rdTvRange;

  @NonNull
  public final ReportDetailTextView rdTvSensorOutputUnit;

  /**
   * tvSensorDetail uses CustomTextView, while tvShowRange and tvTestFormula below use
   * AppCompatTextView, so each must be inflated as exactly that class or a subclass.
   */
  @NonNull
  public final CustomTextView tvSensorDetail;

  @NonNull
  public final AppCompatTextView tvShowRange;

  @NonNull
  public final AppCompatTextView tvTestFormula;

  /**
   * viewSensorDetail and viewSensorDetailBG are typed as plain View, like line1 and line2.
   */
  @NonNull
  public final View viewSensorDetail;

  @NonNull
  public final View viewSensorDetailBG;

  /**
   * Performs no null checks. It depends on bind, its only caller, having already rejected every
   * null lookup. Arguments arrive in the same order as the fields are declared.
   */
  private FragmentFuelCalibrationBinding(@NonNull NestedScrollView rootView,
      @NonNull Group groupBlindArea, @NonNull Group groupCalibrationType,
      @NonNull Group groupCalibrationTypeReading, @NonNull Group groupFuelFormulaCalculation,
      @NonNull ImageView ivSensorDetail, @NonNull View line1, @NonNull View line2,
      @NonNull ConstraintLayout panelGeneral, @NonNull ReportDetailCheckBox rdCbBlindArea,
      @NonNull ReportDetailCheckBox rdCbConsiderOutOfRangeValue,
      @NonNull ReportDetailCheckBox rdCbConsiderStopData,
      @NonNull ReportDetailCheckBox rdCbDetectDrainInMotion,
      @NonNull ReportDetailEditText rdEtBlindAreaBottom,
      @NonNull ReportDetailEditText rdEtBlindAreaTop,
      @NonNull ReportDetailEditText rdEtConsecutiveDrainTime,
      @NonNull ReportDetailEditText rdEtConsecutiveFillTime,
      @NonNull ReportDetailEditText rdEtConversionFactor,
      @NonNull ReportDetailEditText rdEtDrainDifference,
      @NonNull ReportDetailEditText rdEtEmptyTankReading,
      @NonNull ReportDetailEditText rdEtFillDifference,
      @NonNull ReportDetailEditText rdEtFuelCalculationFormula,
      @NonNull ReportDetailEditText rdEtFullTankReading,
      @NonNull ReportDetailEditText rdEtHalfTankReading,
      @NonNull ReportDetailEditText rdEtIgnoreInitialMovementData,
      @NonNull ReportDetailEditText rdEtMinStoppageDuration,
      @NonNull ReportDetailEditText rdEtTankCapacity, @NonNull ReportDetailCheckBox rdPower,
      @NonNull ReportDetailRadioButton rdRbCalibrationType,
      @NonNull ReportDetailRadioButton rdRbFuelCalculationOn,
      @NonNull ReportDetailRadioButton rdRbFuelFormulaCalculation,
      @NonNull ReportDetailTextView rdTvDataBunch, @NonNull ReportDetailTextView rdTvRange,
      @NonNull ReportDetailTextView rdTvSensorOutputUnit, @NonNull CustomTextView tvSensorDetail,
      @NonNull AppCompatTextView tvShowRange, @NonNull AppCompatTextView tvTestFormula,
      @NonNull View viewSensorDetail, @NonNull View viewSensorDetailBG) {
    this.rootView = rootView;
    this.groupBlindArea = groupBlindArea;
    this.groupCalibrationType = groupCalibrationType;
    this.groupCalibrationTypeReading = groupCalibrationTypeReading;
    this.groupFuelFormulaCalculation = groupFuelFormulaCalculation;
    this.ivSensorDetail = ivSensorDetail;
    this.line1 = line1;
    this.line2 = line2;
    this.panelGeneral = panelGeneral;
    this.rdCbBlindArea = rdCbBlindArea;
    this.rdCbConsiderOutOfRangeValue = rdCbConsiderOutOfRangeValue;
    this.rdCbConsiderStopData = rdCbConsiderStopData;
    this.rdCbDetectDrainInMotion = rdCbDetectDrainInMotion;
    this.rdEtBlindAreaBottom = rdEtBlindAreaBottom;
    this.rdEtBlindAreaTop = rdEtBlindAreaTop;
    this.rdEtConsecutiveDrainTime = rdEtConsecutiveDrainTime;
    this.rdEtConsecutiveFillTime = rdEtConsecutiveFillTime;
    this.rdEtConversionFactor = rdEtConversionFactor;
    this.rdEtDrainDifference = rdEtDrainDifference;
    this.rdEtEmptyTankReading = rdEtEmptyTankReading;
    this.rdEtFillDifference = rdEtFillDifference;
    this.rdEtFuelCalculationFormula = rdEtFuelCalculationFormula;
    this.rdEtFullTankReading = rdEtFullTankReading;
    this.rdEtHalfTankReading = rdEtHalfTankReading;
    this.rdEtIgnoreInitialMovementData = rdEtIgnoreInitialMovementData;
    this.rdEtMinStoppageDuration = rdEtMinStoppageDuration;
    this.rdEtTankCapacity = rdEtTankCapacity;
    this.rdPower = rdPower;
    this.rdRbCalibrationType = rdRbCalibrationType;
    this.rdRbFuelCalculationOn = rdRbFuelCalculationOn;
    this.rdRbFuelFormulaCalculation = rdRbFuelFormulaCalculation;
    this.rdTvDataBunch = rdTvDataBunch;
    this.rdTvRange = rdTvRange;
    this.rdTvSensorOutputUnit = rdTvSensorOutputUnit;
    this.tvSensorDetail = tvSensorDetail;
    this.tvShowRange = tvShowRange;
    this.tvTestFormula = tvTestFormula;
    this.viewSensorDetail = viewSensorDetail;
    this.viewSensorDetailBG = viewSensorDetailBG;
  }

  /**
   * Returns the same NestedScrollView on every call. It is the view a fragment or activity would
   * hand back as its content.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The root is therefore left unattached and gets no layout
   * params from any parent.
   */
  @NonNull
  public static FragmentFuelCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFuelCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, even when the caller asked to attach. With true,
    // inflate would return the parent rather than the layout root, and bind needs the layout root.
    // The parent is still passed so that the root's layout params are generated for that parent
    // type.
    View root = inflater.inflate(R.layout.fragment_fuel_calibration, parent, false);
    // Attaching is done by hand after inflation. If attachToParent is true and parent is null, the
    // addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Reuses bind, so binding an inflated tree and binding an existing tree follow the same
    // checks.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as its root is a NestedScrollView and it
   * contains all 38 child IDs below.
   */
  @NonNull
  public static FragmentFuelCalibrationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // Labelled block: any failed lookup breaks out past the return, and control falls to the throw
    // below. id still holds the ID of the lookup that failed. Example: if rdEtTankCapacity is
    // absent, lookups 1 to 25 succeed, the 26th breaks, and the message names rdEtTankCapacity.
    // Only the first missing ID is reported, even if later ones are also missing.
    missingId: {
      id = R.id.groupBlindArea;
      // findChildViewById searches the views beneath rootView for the ID. Its generic return type
      // is cast to the declared local type at this assignment.
      Group groupBlindArea = ViewBindings.findChildViewById(rootView, id);
      if (groupBlindArea == null) {
        break missingId;
      }

      id = R.id.groupCalibrationType;
      Group groupCalibrationType = ViewBindings.findChildViewById(rootView, id);
      if (groupCalibrationType == null) {
        break missingId;
      }

      id = R.id.groupCalibrationTypeReading;
      Group groupCalibrationTypeReading = ViewBindings.findChildViewById(rootView, id);
      if (groupCalibrationTypeReading == null) {
        break missingId;
      }

      id = R.id.groupFuelFormulaCalculation;
      Group groupFuelFormulaCalculation = ViewBindings.findChildViewById(rootView, id);
      if (groupFuelFormulaCalculation == null) {
        break missingId;
      }

      // The lookup order follows the field order. It only matters for deciding which ID is
      // reported when several are missing.
      id = R.id.ivSensorDetail;
      ImageView ivSensorDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivSensorDetail == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      // panelGeneral is found by the same search as the others. A ConstraintLayout nested below
      // the root is matched like any other descendant.
      id = R.id.panelGeneral;
      ConstraintLayout panelGeneral = ViewBindings.findChildViewById(rootView, id);
      if (panelGeneral == null) {
        break missingId;
      }

      id = R.id.rdCbBlindArea;
      ReportDetailCheckBox rdCbBlindArea = ViewBindings.findChildViewById(rootView, id);
      if (rdCbBlindArea == null) {
        break missingId;
      }

      id = R.id.rdCbConsiderOutOfRangeValue;
      ReportDetailCheckBox rdCbConsiderOutOfRangeValue = ViewBindings.findChildViewById(rootView, id);
      if (rdCbConsiderOutOfRangeValue == null) {
        break missingId;
      }

      id = R.id.rdCbConsiderStopData;
      ReportDetailCheckBox rdCbConsiderStopData = ViewBindings.findChildViewById(rootView, id);
      if (rdCbConsiderStopData == null) {
        break missingId;
      }

      id = R.id.rdCbDetectDrainInMotion;
      ReportDetailCheckBox rdCbDetectDrainInMotion = ViewBindings.findChildViewById(rootView, id);
      if (rdCbDetectDrainInMotion == null) {
        break missingId;
      }

      // Each ReportDetailEditText lookup below shares the pattern: set id first, look up, then
      // break on null so the message can name that ID.
      id = R.id.rdEtBlindAreaBottom;
      ReportDetailEditText rdEtBlindAreaBottom = ViewBindings.findChildViewById(rootView, id);
      if (rdEtBlindAreaBottom == null) {
        break missingId;
      }

      id = R.id.rdEtBlindAreaTop;
      ReportDetailEditText rdEtBlindAreaTop = ViewBindings.findChildViewById(rootView, id);
      if (rdEtBlindAreaTop == null) {
        break missingId;
      }

      id = R.id.rdEtConsecutiveDrainTime;
      ReportDetailEditText rdEtConsecutiveDrainTime = ViewBindings.findChildViewById(rootView, id);
      if (rdEtConsecutiveDrainTime == null) {
        break missingId;
      }

      id = R.id.rdEtConsecutiveFillTime;
      ReportDetailEditText rdEtConsecutiveFillTime = ViewBindings.findChildViewById(rootView, id);
      if (rdEtConsecutiveFillTime == null) {
        break missingId;
      }

      id = R.id.rdEtConversionFactor;
      ReportDetailEditText rdEtConversionFactor = ViewBindings.findChildViewById(rootView, id);
      if (rdEtConversionFactor == null) {
        break missingId;
      }

      id = R.id.rdEtDrainDifference;
      ReportDetailEditText rdEtDrainDifference = ViewBindings.findChildViewById(rootView, id);
      if (rdEtDrainDifference == null) {
        break missingId;
      }

      id = R.id.rdEtEmptyTankReading;
      ReportDetailEditText rdEtEmptyTankReading = ViewBindings.findChildViewById(rootView, id);
      if (rdEtEmptyTankReading == null) {
        break missingId;
      }

      id = R.id.rdEtFillDifference;
      ReportDetailEditText rdEtFillDifference = ViewBindings.findChildViewById(rootView, id);
      if (rdEtFillDifference == null) {
        break missingId;
      }

      id = R.id.rdEtFuelCalculationFormula;
      ReportDetailEditText rdEtFuelCalculationFormula = ViewBindings.findChildViewById(rootView, id);
      if (rdEtFuelCalculationFormula == null) {
        break missingId;
      }

      id = R.id.rdEtFullTankReading;
      ReportDetailEditText rdEtFullTankReading = ViewBindings.findChildViewById(rootView, id);
      if (rdEtFullTankReading == null) {
        break missingId;
      }

      id = R.id.rdEtHalfTankReading;
      ReportDetailEditText rdEtHalfTankReading = ViewBindings.findChildViewById(rootView, id);
      if (rdEtHalfTankReading == null) {
        break missingId;
      }

      id = R.id.rdEtIgnoreInitialMovementData;
      ReportDetailEditText rdEtIgnoreInitialMovementData = ViewBindings.findChildViewById(rootView, id);
      if (rdEtIgnoreInitialMovementData == null) {
        break missingId;
      }

      id = R.id.rdEtMinStoppageDuration;
      ReportDetailEditText rdEtMinStoppageDuration = ViewBindings.findChildViewById(rootView, id);
      if (rdEtMinStoppageDuration == null) {
        break missingId;
      }

      id = R.id.rdEtTankCapacity;
      ReportDetailEditText rdEtTankCapacity = ViewBindings.findChildViewById(rootView, id);
      if (rdEtTankCapacity == null) {
        break missingId;
      }

      // rdPower is checked as a ReportDetailCheckBox here, matching its field type.
      id = R.id.rdPower;
      ReportDetailCheckBox rdPower = ViewBindings.findChildViewById(rootView, id);
      if (rdPower == null) {
        break missingId;
      }

      id = R.id.rdRbCalibrationType;
      ReportDetailRadioButton rdRbCalibrationType = ViewBindings.findChildViewById(rootView, id);
      if (rdRbCalibrationType == null) {
        break missingId;
      }

      id = R.id.rdRbFuelCalculationOn;
      ReportDetailRadioButton rdRbFuelCalculationOn = ViewBindings.findChildViewById(rootView, id);
      if (rdRbFuelCalculationOn == null) {
        break missingId;
      }

      id = R.id.rdRbFuelFormulaCalculation;
      ReportDetailRadioButton rdRbFuelFormulaCalculation = ViewBindings.findChildViewById(rootView, id);
      if (rdRbFuelFormulaCalculation == null) {
        break missingId;
      }

      id = R.id.rdTvDataBunch;
      ReportDetailTextView rdTvDataBunch = ViewBindings.findChildViewById(rootView, id);
      if (rdTvDataBunch == null) {
        break missingId;
      }

      id = R.id.rdTvRange;
      ReportDetailTextView rdTvRange = ViewBindings.findChildViewById(rootView, id);
      if (rdTvRange == null) {
        break missingId;
      }

      id = R.id.rdTvSensorOutputUnit;
      ReportDetailTextView rdTvSensorOutputUnit = ViewBindings.findChildViewById(rootView, id);
      if (rdTvSensorOutputUnit == null) {
        break missingId;
      }

      // The last text and plain-View lookups follow. Once viewSensorDetailBG is found, all 38
      // children are non-null.
      id = R.id.tvSensorDetail;
      CustomTextView tvSensorDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorDetail == null) {
        break missingId;
      }

      id = R.id.tvShowRange;
      AppCompatTextView tvShowRange = ViewBindings.findChildViewById(rootView, id);
      if (tvShowRange == null) {
        break missingId;
      }

      id = R.id.tvTestFormula;
      AppCompatTextView tvTestFormula = ViewBindings.findChildViewById(rootView, id);
      if (tvTestFormula == null) {
        break missingId;
      }

      id = R.id.viewSensorDetail;
      View viewSensorDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewSensorDetail == null) {
        break missingId;
      }

      id = R.id.viewSensorDetailBG;
      View viewSensorDetailBG = ViewBindings.findChildViewById(rootView, id);
      if (viewSensorDetailBG == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView happens here, so a
      // non-NestedScrollView root passes all the lookups and only then throws ClassCastException.
      return new FragmentFuelCalibrationBinding((NestedScrollView) rootView, groupBlindArea,
          groupCalibrationType, groupCalibrationTypeReading, groupFuelFormulaCalculation,
          ivSensorDetail, line1, line2, panelGeneral, rdCbBlindArea, rdCbConsiderOutOfRangeValue,
          rdCbConsiderStopData, rdCbDetectDrainInMotion, rdEtBlindAreaBottom, rdEtBlindAreaTop,
          rdEtConsecutiveDrainTime, rdEtConsecutiveFillTime, rdEtConversionFactor,
          rdEtDrainDifference, rdEtEmptyTankReading, rdEtFillDifference, rdEtFuelCalculationFormula,
          rdEtFullTankReading, rdEtHalfTankReading, rdEtIgnoreInitialMovementData,
          rdEtMinStoppageDuration, rdEtTankCapacity, rdPower, rdRbCalibrationType,
          rdRbFuelCalculationOn, rdRbFuelFormulaCalculation, rdTvDataBunch, rdTvRange,
          rdTvSensorOutputUnit, tvSensorDetail, tvShowRange, tvTestFormula, viewSensorDetail,
          viewSensorDetailBG);
    }
    // Turns the numeric ID into its full resource name, in the form package:id/name, so the
    // failure can be traced to the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException with the resource name appended. The
    // message always begins with the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
