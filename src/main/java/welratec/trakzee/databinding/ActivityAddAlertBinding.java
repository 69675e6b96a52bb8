/*
 * Turns the add-alert screen's inflated layout into typed references. inflate builds the view tree
 * from the activity_add_alert layout and hands its root to bind. bind looks up each required child
 * by id, wraps each panel-prefixed child except panelAddview in its own nested binding, and passes
 * everything to the private constructor. An instance exists only once every lookup has succeeded,
 * so its public fields are never null, and a missing id stops bind with a NullPointerException
 * naming that id. The instance holds nothing but these final references, and bind needs a view
 * tree inflated from this same layout.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.welratec.report.detail.componentes.ReportDetailCheckBox;
import com.welratec.report.detail.componentes.ReportDetailEditText;
import com.welratec.report.detail.componentes.ReportDetailRadioButton;
import com.welratec.report.detail.componentes.ReportDetailTextView;

import welratec.trakzee.R;

/**
 * Implements ViewBinding so code that only knows that interface can still reach the root through
 * getRoot. The class is final and its constructor is private, so the static inflate and bind
 * methods are the only way to get an instance.
 */
public final class ActivityAddAlertBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot with its LinearLayout type; it is the same
   * object that was passed to bind, cast once at construction.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by searching beneath the root, so it is a descendant of rootView and never the root
   * itself; the field name mirrors the id R.id.appBarLayout5 that bind searches for.
   */
  @NonNull
  public final AppBarLayout appBarLayout5;

  /**
   * The field is typed NestedScrollView because bind assigns the found view to that type. If a
   * view with this id has another class, bind fails with ClassCastException at that assignment,
   * not with the missing-id error.
   */
  @NonNull
  public final NestedScrollView nsv;

  /**
   * Unlike the plain views, this and the other Lay-typed panel fields hold nested bindings. bind
   * creates each one by calling that binding's own bind on the view found under the panel's id, so
   * code reaches the panel's inner views through this object rather than through a raw View.
   */
  @NonNull
  public final LayAbnormalHaltBinding panelAbnormalHalt;

  /**
   * This is the only panel-prefixed field stored as a raw view instead of a nested binding. Its id
   * is panel_addview, with an underscore, while the field name is camel-cased.
   */
  @NonNull
  public final ViewFlipper panelAddview;

  @NonNull
  public final LayAirConditionBinding panelAirCondition;

  @NonNull
  public final LayBatteryThresholdBinding panelBatteryThreshHold;

  @NonNull
  public final LayChargerBinding panelCharger;

  @NonNull
  public final LayDeportFromPoiBinding panelDeportFromPoi;

  @NonNull
  public final LayDoorBinding panelDoor;

  @NonNull
  public final LayElockStateBinding panelElockState;

  @NonNull
  public final LayEngineBinding panelEngine;

  @NonNull
  public final LayEnterInGeofenceBinding panelEnterInGeofence;

  @NonNull
  public final LayExternalLowBatteryBinding panelExternalLowBattery;

  @NonNull
  public final LayAddAlertEyeSensorBinding panelEyeSensor;

  @NonNull
  public final LayFenceOverStayBinding panelFenceOverStay;

  @NonNull
  public final LayFreeWheelingBinding panelFreeWheeling;

  @NonNull
  public final LayFuelBinding panelFuel;

  @NonNull
  public final LayGsensorBinding panelGSensor;

  @NonNull
  public final LayGeofenceOvercrowdingBinding panelGeofenceOvercrowding;

  @NonNull
  public final LayHarshBreckingBinding panelHarshBraking;

  @NonNull
  public final LayIdleBinding panelIdle;

  @NonNull
  public final LayIncorrectIgnitionBinding panelIncorrectIgnition;

  @NonNull
  public final LayJobRouteDeviationBinding panelJobRouteDeviation;

  @NonNull
  public final LayLocationBinding panelLocation;

  @NonNull
  public final LayLowBatteryBinding panelLowBattery;

  @NonNull
  public final LayNightDrivingBinding panelNightDriving;

  @NonNull
  public final LayNonStopDriveBinding panelNonStopDrive;

  @NonNull
  public final LayOverspeedBinding panelOverSpeed;

  @NonNull
  public final LayOverStayBinding panelOverStay;

  @NonNull
  public final LayPoiOverstayBinding panelPoiOverStay;

  @NonNull
  public final LayPowerBinding panelPower;

  @NonNull
  public final LayRfidBinding panelRFID;

  @NonNull
  public final LaySecurityBinding panelSecurity;

  @NonNull
  public final LayServiceBinding panelService;

  @NonNull
  public final LayShipEngine3Binding panelShipEngine;

  @NonNull
  public final LayAddAlertStateBorderCrossingBinding panelStateBorder;

  @NonNull
  public final LayTankLidBinding panelTankLid;

  @NonNull
  public final LayTempratureBinding panelTemperature;

  @NonNull
  public final LayTirePanelBinding panelTire;

  @NonNull
  public final LayTravelDistanceBinding panelTravelDistance;

  @NonNull
  public final LayBaseUnauthorizedMovementBinding panelUnAuthorizedMovement;

  @NonNull
  public final LayBaseUnauthorizedOverstayBinding panelUnAuthorizedOverstay;

  @NonNull
  public final LayUnauthorisedHaltBinding panelUnauthorisedHalt;

  @NonNull
  public final LayLoadUnderweightOverweightBinding panelUnderweightAndOverweight;

  @NonNull
  public final LayZoneOverspeedingBinding panelZoneOverSpeeding;

  @NonNull
  public final LayZoneOvertimeBinding panelZoneOvertime;

  /**
   * From here on, the fields hold custom view classes from the report-detail component package,
   * stored directly without nested bindings. Many of them share a type, which matters for the
   * constructor's positional argument order.
   */
  @NonNull
  public final ReportDetailRadioButton rdAlertBasedOn;

  @NonNull
  public final ReportDetailCheckBox rdChkAction;

  @NonNull
  public final ReportDetailEditText rdDuration;

  @NonNull
  public final ReportDetailEditText rdEtAlertName;

  @NonNull
  public final ReportDetailEditText rdEtText;

  @NonNull
  public final ReportDetailRadioButton rdNoOfAlert;

  @NonNull
  public final ReportDetailRadioButton rdNoOfAlertCondition;

  @NonNull
  public final ReportDetailEditText rdNoOfAlertDuration;

  @NonNull
  public final ReportDetailTextView rdNotificationSound;

  @NonNull
  public final ReportDetailRadioButton rdOpelAlertBasedOn;

  @NonNull
  public final ReportDetailTextView rdTvAlertType;

  @NonNull
  public final ReportDetailTextView rdTvBranch;

  @NonNull
  public final ReportDetailTextView rdTvCompany;

  @NonNull
  public final ReportDetailTextView rdTvEmail;

  @NonNull
  public final ReportDetailTextView rdTvEyeSensor;

  @NonNull
  public final ReportDetailTextView rdTvNotification;

  @NonNull
  public final ReportDetailTextView rdTvObject;

  @NonNull
  public final ReportDetailTextView rdTvSms;

  @NonNull
  public final ReportDetailTextView rdTvValidDays;

  @NonNull
  public final ReportDetailTextView rdTvValidEndTime;

  @NonNull
  public final ReportDetailTextView rdTvValidStartTime;

  @NonNull
  public final ReportDetailTextView rdtObjectGroup;

  @NonNull
  public final ReportDetailTextView rdtObjectType;

  private ActivityAddAlertBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout5, @NonNull NestedScrollView nsv,
      @NonNull LayAbnormalHaltBinding panelAbnormalHalt, @NonNull ViewFlipper panelAddview,
      @NonNull LayAirConditionBinding panelAirCondition,
      @NonNull LayBatteryThresholdBinding panelBatteryThreshHold,
      @NonNull LayChargerBinding panelCharger, @NonNull LayDeportFromPoiBinding panelDeportFromPoi,
      @NonNull LayDoorBinding panelDoor, @NonNull LayElockStateBinding panelElockState,
      @NonNull LayEngineBinding panelEngine, @NonNull LayEnterInGeofenceBinding panelEnterInGeofence,
      @NonNull LayExternalLowBatteryBinding panelExternalLowBattery,
      @NonNull LayAddAlertEyeSensorBinding panelEyeSensor,
      @NonNull LayFenceOverStayBinding panelFenceOverStay,
      @NonNull LayFreeWheelingBinding panelFreeWheeling, @NonNull LayFuelBinding panelFuel,
      @NonNull LayGsensorBinding panelGSensor,
      @NonNull LayGeofenceOvercrowdingBinding panelGeofenceOvercrowding,
      @NonNull LayHarshBreckingBinding panelHarshBraking, @NonNull LayIdleBinding panelIdle,
      @NonNull LayIncorrectIgnitionBinding panelIncorrectIgnition,
      @NonNull LayJobRouteDeviationBinding panelJobRouteDeviation,
      @NonNull LayLocationBinding panelLocation, @NonNull LayLowBatteryBinding panelLowBattery,
      @NonNull LayNightDrivingBinding panelNightDriving,
      @NonNull LayNonStopDriveBinding panelNonStopDrive, @NonNull LayOverspeedBinding panelOverSpeed,
      @NonNull LayOverStayBinding panelOverStay, @NonNull LayPoiOverstayBinding panelPoiOverStay,
      @NonNull LayPowerBinding panelPower, @NonNull LayRfidBinding panelRFID,
      @NonNull LaySecurityBinding panelSecurity, @NonNull LayServiceBinding panelService,
      @NonNull LayShipEngine3Binding panelShipEngine,
      @NonNull LayAddAlertStateBorderCrossingBinding panelStateBorder,
      @NonNull LayTankLidBinding panelTankLid, @NonNull LayTempratureBinding panelTemperature,
      @NonNull LayTirePanelBinding panelTire, @NonNull LayTravelDistanceBinding panelTravelDistance,
      @NonNull LayBaseUnauthorizedMovementBinding panelUnAuthorizedMovement,
      @NonNull LayBaseUnauthorizedOverstayBinding panelUnAuthorizedOverstay,
      @NonNull LayUnauthorisedHaltBinding panelUnauthorisedHalt,
      @NonNull LayLoadUnderweightOverweightBinding panelUnderweightAndOverweight,
      @NonNull LayZoneOverspeedingBinding panelZoneOverSpeeding,
      @NonNull LayZoneOvertimeBinding panelZoneOvertime,
      @NonNull ReportDetailRadioButton rdAlertBasedOn, @NonNull ReportDetailCheckBox rdChkAction,
      @NonNull ReportDetailEditText rdDuration, @NonNull ReportDetailEditText rdEtAlertName,
      @NonNull ReportDetailEditText rdEtText, @NonNull ReportDetailRadioButton rdNoOfAlert,
      @NonNull ReportDetailRadioButton rdNoOfAlertCondition,
      @NonNull ReportDetailEditText rdNoOfAlertDuration,
      @NonNull ReportDetailTextView rdNotificationSound,
      @NonNull ReportDetailRadioButton rdOpelAlertBasedOn,
      @NonNull ReportDetailTextView rdTvAlertType, @NonNull ReportDetailTextView rdTvBranch,
      @NonNull ReportDetailTextView rdTvCompany, @NonNull ReportDetailTextView rdTvEmail,
      @NonNull ReportDetailTextView rdTvEyeSensor,
      @NonNull ReportDetailTextView rdTvNotification, @NonNull ReportDetailTextView rdTvObject,
      @NonNull ReportDetailTextView rdTvSms, @NonNull ReportDetailTextView rdTvValidDays,
      @NonNull ReportDetailTextView rdTvValidEndTime,
      @NonNull ReportDetailTextView rdTvValidStartTime, @NonNull ReportDetailTextView rdtObjectGroup,
      @NonNull ReportDetailTextView rdtObjectType) {
    // Only stores references: no view is modified, measured or attached here, so building the
    // binding has no visible effect on the screen.
    this.rootView = rootView;
    this.appBarLayout5 = appBarLayout5;
    this.nsv = nsv;
    this.panelAbnormalHalt = panelAbnormalHalt;
    this.panelAddview = panelAddview;
    this.panelAirCondition = panelAirCondition;
    this.panelBatteryThreshHold = panelBatteryThreshHold;
    this.panelCharger = panelCharger;
    this.panelDeportFromPoi = panelDeportFromPoi;
    this.panelDoor = panelDoor;
    this.panelElockState = panelElockState;
    this.panelEngine = panelEngine;
    this.panelEnterInGeofence = panelEnterInGeofence;
    this.panelExternalLowBattery = panelExternalLowBattery;
    this.panelEyeSensor = panelEyeSensor;
    this.panelFenceOverStay = panelFenceOverStay;
    this.panelFreeWheeling = panelFreeWheeling;
    this.panelFuel = panelFuel;
    this.panelGSensor = panelGSensor;
    this.panelGeofenceOvercrowding = panelGeofenceOvercrowding;
    this.panelHarshBraking = panelHarshBraking;
    this.panelIdle = panelIdle;
    this.panelIncorrectIgnition = panelIncorrectIgnition;
    this.panelJobRouteDeviation = panelJobRouteDeviation;
    this.panelLocation = panelLocation;
    this.panelLowBattery = panelLowBattery;
    this.panelNightDriving = panelNightDriving;
    this.panelNonStopDrive = panelNonStopDrive;
    this.panelOverSpeed = panelOverSpeed;
    this.panelOverStay = panelOverStay;
    this.panelPoiOverStay = panelPoiOverStay;
    this.panelPower = panelPower;
    this.panelRFID = panelRFID;
    this.panelSecurity = panelSecurity;
    this.panelService = panelService;
    this.panelShipEngine = panelShipEngine;
    this.panelStateBorder = panelStateBorder;
    this.panelTankLid = panelTankLid;
    this.panelTemperature = panelTemperature;
    this.panelTire = panelTire;
    this.panelTravelDistance = panelTravelDistance;
    this.panelUnAuthorizedMovement = panelUnAuthorizedMovement;
    this.panelUnAuthorizedOverstay = panelUnAuthorizedOverstay;
    this.panelUnauthorisedHalt = panelUnauthorisedHalt;
    this.panelUnderweightAndOverweight = panelUnderweightAndOverweight;
    this.panelZoneOverSpeeding = panelZoneOverSpeeding;
    this.panelZoneOvertime = panelZoneOvertime;
    this.rdAlertBasedOn = rdAlertBasedOn;
    this.rdChkAction = rdChkAction;
    this.rdDuration = rdDuration;
    this.rdEtAlertName = rdEtAlertName;
    this.rdEtText = rdEtText;
    this.rdNoOfAlert = rdNoOfAlert;
    this.rdNoOfAlertCondition = rdNoOfAlertCondition;
    this.rdNoOfAlertDuration = rdNoOfAlertDuration;
    this.rdNotificationSound = rdNotificationSound;
    this.rdOpelAlertBasedOn = rdOpelAlertBasedOn;
    this.rdTvAlertType = rdTvAlertType;
    this.rdTvBranch = rdTvBranch;
    this.rdTvCompany = rdTvCompany;
    this.rdTvEmail = rdTvEmail;
    this.rdTvEyeSensor = rdTvEyeSensor;
    this.rdTvNotification = rdTvNotification;
    this.rdTvObject = rdTvObject;
    this.rdTvSms = rdTvSms;
    this.rdTvValidDays = rdTvValidDays;
    this.rdTvValidEndTime = rdTvValidEndTime;
    this.rdTvValidStartTime = rdTvValidStartTime;
    this.rdtObjectGroup = rdtObjectGroup;
    this.rdtObjectType = rdtObjectType;
  }

  /**
   * Returns the exact view given to bind, narrowed to LinearLayout. After the one-argument inflate
   * this view is detached; after inflate with attachToParent true it is already a child of the
   * given parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The cast to LinearLayout happened once in bind, so this accessor cannot fail.
    return rootView;
  }

  /**
   * A shortcut with no parent and no attaching. Because the inflater has no parent to build layout
   * parameters from, the layout_ attributes on the layout's root element are not turned into
   * LayoutParams here; the caller's container decides them when it adds the view.
   */
  @NonNull
  public static ActivityAddAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false is required here: with a null parent, true would reach parent.addView and
    // fail.
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches by hand. When LayoutInflater attaches the
   * view itself, it returns the parent instead of the inflated root, and bind needs the root both
   * to search its children and to cast it to LinearLayout. When attachToParent is true, parent
   * must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityAddAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed even though attachToRoot is false, so the inflater can create
    // layout parameters matching the parent's type for the root element.
    View root = inflater.inflate(R.layout.activity_add_alert, parent, false);
    // Attaching happens before bind runs. If a required id is then missing, bind throws after the
    // root has already been added to parent: the caller gets no binding, but the view stays
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the inflated root, not from parent, so the ids are searched only
    // inside this layout's tree.
    return bind(root);
  }

  /**
   * Accepts any view tree inflated from activity_add_alert, including one inflated elsewhere. It
   * checks ids in a fixed order: first the app bar and scroll view, then the panels with their
   * nested bindings, then the report-detail controls. It returns only if every lookup succeeds.
   */
  @NonNull
  public static ActivityAddAlertBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed; the code after the block turns that id into the error message.
    int id;
    // A labeled block serves as the single exit for every failure. Each null check breaks out past
    // the return, so success leaves through the return inside the block and any failure falls
    // through to the throw below it.
    missingId: {
      // Each step assigns id before searching, so id always names the lookup in progress. For
      // example, if the app bar is present but nsv is absent, the break at the nsv check leaves id
      // equal to R.id.nsv.
      id = R.id.appBarLayout5;
      AppBarLayout appBarLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout5 == null) {
        break missingId;
      }

      // The search goes through rootView's descendants at any depth. If the same id occurs twice,
      // findViewById's first match in child order is returned and the other view is never bound.
      id = R.id.nsv;
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      // The panel pattern: find the panel's view as a plain View, stop if it is absent, then wrap
      // it in its nested binding. The nested bind runs before the next id is assigned, so whatever
      // it does happens while id still names this panel; the missing-id message below, however,
      // comes only from this method's own breaks.
      id = R.id.panelAbnormalHalt;
      View panelAbnormalHalt = ViewBindings.findChildViewById(rootView, id);
      if (panelAbnormalHalt == null) {
        break missingId;
      }
      // The binding_ prefix keeps the nested binding apart from the raw View local of the same
      // name; only the binding goes to the constructor, and the raw View local is not stored.
      LayAbnormalHaltBinding binding_panelAbnormalHalt = LayAbnormalHaltBinding.bind(panelAbnormalHalt);

      // Searched under R.id.panel_addview. Renaming the field does not change the id, so the
      // layout and this lookup have to change together.
      id = R.id.panel_addview;
      ViewFlipper panelAddview = ViewBindings.findChildViewById(rootView, id);
      // A ViewFlipper is assigned directly with no nested bind: the one panel-prefixed id handled
      // like a plain control.
      if (panelAddview == null) {
        break missingId;
      }

      id = R.id.panelAirCondition;
      View panelAirCondition = ViewBindings.findChildViewById(rootView, id);
      if (panelAirCondition == null) {
        break missingId;
      }
      LayAirConditionBinding binding_panelAirCondition = LayAirConditionBinding.bind(panelAirCondition);

      // The remaining panels repeat the same three steps. A nested binding created here is simply
      // dropped if a later id turns out to be missing, because the throw discards every local at
      // once.
      id = R.id.panelBatteryThreshHold;
      View panelBatteryThreshHold = ViewBindings.findChildViewById(rootView, id);
      if (panelBatteryThreshHold == null) {
        break missingId;
      }
      LayBatteryThresholdBinding binding_panelBatteryThreshHold = LayBatteryThresholdBinding.bind(panelBatteryThreshHold);

      id = R.id.panelCharger;
      View panelCharger = ViewBindings.findChildViewById(rootView, id);
      if (panelCharger == null) {
        break missingId;
      }
      LayChargerBinding binding_panelCharger = LayChargerBinding.bind(panelCharger);

      id = R.id.panelDeportFromPoi;
      View panelDeportFromPoi = ViewBindings.findChildViewById(rootView, id);
      if (panelDeportFromPoi == null) {
        break missingId;
      }
      LayDeportFromPoiBinding binding_panelDeportFromPoi = LayDeportFromPoiBinding.bind(panelDeportFromPoi);

      id = R.id.panelDoor;
      View panelDoor = ViewBindings.findChildViewById(rootView, id);
      if (panelDoor == null) {
        break missingId;
      }
      LayDoorBinding binding_panelDoor = LayDoorBinding.bind(panelDoor);

      id = R.id.panelElockState;
      View panelElockState = ViewBindings.findChildViewById(rootView, id);
      if (panelElockState == null) {
        break missingId;
      }
      LayElockStateBinding binding_panelElockState = LayElockStateBinding.bind(panelElockState);

      id = R.id.panelEngine;
      View panelEngine = ViewBindings.findChildViewById(rootView, id);
      if (panelEngine == null) {
        break missingId;
      }
      LayEngineBinding binding_panelEngine = LayEngineBinding.bind(panelEngine);

      id = R.id.panelEnterInGeofence;
      View panelEnterInGeofence = ViewBindings.findChildViewById(rootView, id);
      if (panelEnterInGeofence == null) {
        break missingId;
      }
      LayEnterInGeofenceBinding binding_panelEnterInGeofence = LayEnterInGeofenceBinding.bind(panelEnterInGeofence);

      id = R.id.panelExternalLowBattery;
      View panelExternalLowBattery = ViewBindings.findChildViewById(rootView, id);
      if (panelExternalLowBattery == null) {
        break missingId;
      }
      LayExternalLowBatteryBinding binding_panelExternalLowBattery = LayExternalLowBatteryBinding.bind(panelExternalLowBattery);

      id = R.id.panelEyeSensor;
      View panelEyeSensor = ViewBindings.findChildViewById(rootView, id);
      if (panelEyeSensor == null) {
        break missingId;
      }
      LayAddAlertEyeSensorBinding binding_panelEyeSensor = LayAddAlertEyeSensorBinding.bind(panelEyeSensor);

      id = R.id.panelFenceOverStay;
      View panelFenceOverStay = ViewBindings.findChildViewById(rootView, id);
      if (panelFenceOverStay == null) {
        break missingId;
      }
      LayFenceOverStayBinding binding_panelFenceOverStay = LayFenceOverStayBinding.bind(panelFenceOverStay);

      id = R.id.panelFreeWheeling;
      View panelFreeWheeling = ViewBindings.findChildViewById(rootView, id);
      if (panelFreeWheeling == null) {
        break missingId;
      }
      LayFreeWheelingBinding binding_panelFreeWheeling = LayFreeWheelingBinding.bind(panelFreeWheeling);

      id = R.id.panelFuel;
      View panelFuel = ViewBindings.findChildViewById(rootView, id);
      if (panelFuel == null) {
        break missingId;
      }
      LayFuelBinding binding_panelFuel = LayFuelBinding.bind(panelFuel);

      id = R.id.panelGSensor;
      View panelGSensor = ViewBindings.findChildViewById(rootView, id);
      if (panelGSensor == null) {
        break missingId;
      }
      LayGsensorBinding binding_panelGSensor = LayGsensorBinding.bind(panelGSensor);

      id = R.id.panelGeofenceOvercrowding;
      View panelGeofenceOvercrowding = ViewBindings.findChildViewById(rootView, id);
      if (panelGeofenceOvercrowding == null) {
        break missingId;
      }
      LayGeofenceOvercrowdingBinding binding_panelGeofenceOvercrowding = LayGeofenceOvercrowdingBinding.bind(panelGeofenceOvercrowding);

      id = R.id.panelHarshBraking;
      View panelHarshBraking = ViewBindings.findChildViewById(rootView, id);
      if (panelHarshBraking == null) {
        break missingId;
      }
      LayHarshBreckingBinding binding_panelHarshBraking = LayHarshBreckingBinding.bind(panelHarshBraking);

      id = R.id.panelIdle;
      View panelIdle = ViewBindings.findChildViewById(rootView, id);
      if (panelIdle == null) {
        break missingId;
      }
      LayIdleBinding binding_panelIdle = LayIdleBinding.bind(panelIdle);

      id = R.id.panelIncorrectIgnition;
      View panelIncorrectIgnition = ViewBindings.findChildViewById(rootView, id);
      if (panelIncorrectIgnition == null) {
        break missingId;
      }
      LayIncorrectIgnitionBinding binding_panelIncorrectIgnition = LayIncorrectIgnitionBinding.bind(panelIncorrectIgnition);

      id = R.id.panelJobRouteDeviation;
      View panelJobRouteDeviation = ViewBindings.findChildViewById(rootView, id);
      if (panelJobRouteDeviation == null) {
        break missingId;
      }
      LayJobRouteDeviationBinding binding_panelJobRouteDeviation = LayJobRouteDeviationBinding.bind(panelJobRouteDeviation);

      id = R.id.panelLocation;
      View panelLocation = ViewBindings.findChildViewById(rootView, id);
      if (panelLocation == null) {
        break missingId;
      }
      LayLocationBinding binding_panelLocation = LayLocationBinding.bind(panelLocation);

      id = R.id.panelLowBattery;
      View panelLowBattery = ViewBindings.findChildViewById(rootView, id);
      if (panelLowBattery == null) {
        break missingId;
      }
      LayLowBatteryBinding binding_panelLowBattery = LayLowBatteryBinding.bind(panelLowBattery);

      id = R.id.panelNightDriving;
      View panelNightDriving = ViewBindings.findChildViewById(rootView, id);
      if (panelNightDriving == null) {
        break missingId;
      }
      LayNightDrivingBinding binding_panelNightDriving = LayNightDrivingBinding.bind(panelNightDriving);

      id = R.id.panelNonStopDrive;
      View panelNonStopDrive = ViewBindings.findChildViewById(rootView, id);
      if (panelNonStopDrive == null) {
        break missingId;
      }
      LayNonStopDriveBinding binding_panelNonStopDrive = LayNonStopDriveBinding.bind(panelNonStopDrive);

      id = R.id.panelOverSpeed;
      View panelOverSpeed = ViewBindings.findChildViewById(rootView, id);
      if (panelOverSpeed == null) {
        break missingId;
      }
      LayOverspeedBinding binding_panelOverSpeed = LayOverspeedBinding.bind(panelOverSpeed);

      id = R.id.panelOverStay;
      View panelOverStay = ViewBindings.findChildViewById(rootView, id);
      if (panelOverStay == null) {
        break missingId;
      }
      LayOverStayBinding binding_panelOverStay = LayOverStayBinding.bind(panelOverStay);

      id = R.id.panelPoiOverStay;
      View panelPoiOverStay = ViewBindings.findChildViewById(rootView, id);
      if (panelPoiOverStay == null) {
        break missingId;
      }
      LayPoiOverstayBinding binding_panelPoiOverStay = LayPoiOverstayBinding.bind(panelPoiOverStay);

      id = R.id.panelPower;
      View panelPower = ViewBindings.findChildViewById(rootView, id);
      if (panelPower == null) {
        break missingId;
      }
      LayPowerBinding binding_panelPower = LayPowerBinding.bind(panelPower);

      id = R.id.panelRFID;
      View panelRFID = ViewBindings.findChildViewById(rootView, id);
      if (panelRFID == null) {
        break missingId;
      }
      LayRfidBinding binding_panelRFID = LayRfidBinding.bind(panelRFID);

      id = R.id.panelSecurity;
      View panelSecurity = ViewBindings.findChildViewById(rootView, id);
      if (panelSecurity == null) {
        break missingId;
      }
      LaySecurityBinding binding_panelSecurity = LaySecurityBinding.bind(panelSecurity);

      id = R.id.panelService;
      View panelService = ViewBindings.findChildViewById(rootView, id);
      if (panelService == null) {
        break missingId;
      }
      LayServiceBinding binding_panelService = LayServiceBinding.bind(panelService);

      id = R.id.panelShipEngine;
      View panelShipEngine = ViewBindings.findChildViewById(rootView, id);
      if (panelShipEngine == null) {
        break missingId;
      }
      LayShipEngine3Binding binding_panelShipEngine = LayShipEngine3Binding.bind(panelShipEngine);

      id = R.id.panelStateBorder;
      View panelStateBorder = ViewBindings.findChildViewById(rootView, id);
      if (panelStateBorder == null) {
        break missingId;
      }
      LayAddAlertStateBorderCrossingBinding binding_panelStateBorder = LayAddAlertStateBorderCrossingBinding.bind(panelStateBorder);

      id = R.id.panelTankLid;
      View panelTankLid = ViewBindings.findChildViewById(rootView, id);
      if (panelTankLid == null) {
        break missingId;
      }
      LayTankLidBinding binding_panelTankLid = LayTankLidBinding.bind(panelTankLid);

      id = R.id.panelTemperature;
      View panelTemperature = ViewBindings.findChildViewById(rootView, id);
      if (panelTemperature == null) {
        break missingId;
      }
      LayTempratureBinding binding_panelTemperature = LayTempratureBinding.bind(panelTemperature);

      id = R.id.panelTire;
      View panelTire = ViewBindings.findChildViewById(rootView, id);
      if (panelTire == null) {
        break missingId;
      }
      LayTirePanelBinding binding_panelTire = LayTirePanelBinding.bind(panelTire);

      id = R.id.panelTravelDistance;
      View panelTravelDistance = ViewBindings.findChildViewById(rootView, id);
      if (panelTravelDistance == null) {
        break missingId;
      }
      LayTravelDistanceBinding binding_panelTravelDistance = LayTravelDistanceBinding.bind(panelTravelDistance);

      id = R.id.panelUnAuthorizedMovement;
      View panelUnAuthorizedMovement = ViewBindings.findChildViewById(rootView, id);
      if (panelUnAuthorizedMovement == null) {
        break missingId;
      }
      LayBaseUnauthorizedMovementBinding binding_panelUnAuthorizedMovement = LayBaseUnauthorizedMovementBinding.bind(panelUnAuthorizedMovement);

      id = R.id.panelUnAuthorizedOverstay;
      View panelUnAuthorizedOverstay = ViewBindings.findChildViewById(rootView, id);
      if (panelUnAuthorizedOverstay == null) {
        break missingId;
      }
      LayBaseUnauthorizedOverstayBinding binding_panelUnAuthorizedOverstay = LayBaseUnauthorizedOverstayBinding.bind(panelUnAuthorizedOverstay);

      id = R.id.panelUnauthorisedHalt;
      View panelUnauthorisedHalt = ViewBindings.findChildViewById(rootView, id);
      if (panelUnauthorisedHalt == null) {
        break missingId;
      }
      LayUnauthorisedHaltBinding binding_panelUnauthorisedHalt = LayUnauthorisedHaltBinding.bind(panelUnauthorisedHalt);

      id = R.id.panelUnderweightAndOverweight;
      View panelUnderweightAndOverweight = ViewBindings.findChildViewById(rootView, id);
      if (panelUnderweightAndOverweight == null) {
        break missingId;
      }
      LayLoadUnderweightOverweightBinding binding_panelUnderweightAndOverweight = LayLoadUnderweightOverweightBinding.bind(panelUnderweightAndOverweight);

      id = R.id.panelZoneOverSpeeding;
      View panelZoneOverSpeeding = ViewBindings.findChildViewById(rootView, id);
      if (panelZoneOverSpeeding == null) {
        break missingId;
      }
      LayZoneOverspeedingBinding binding_panelZoneOverSpeeding = LayZoneOverspeedingBinding.bind(panelZoneOverSpeeding);

      id = R.id.panelZoneOvertime;
      View panelZoneOvertime = ViewBindings.findChildViewById(rootView, id);
      if (panelZoneOvertime == null) {
        break missingId;
      }
      LayZoneOvertimeBinding binding_panelZoneOvertime = LayZoneOvertimeBinding.bind(panelZoneOvertime);

      // The report-detail controls follow. They are assigned straight to their concrete custom
      // types with no nested binding, so the class in the layout must match, or the assignment
      // throws ClassCastException instead of the missing-id error.
      id = R.id.rdAlertBasedOn;
      ReportDetailRadioButton rdAlertBasedOn = ViewBindings.findChildViewById(rootView, id);
      if (rdAlertBasedOn == null) {
        break missingId;
      }

      // The order of these checks decides which id is reported when several are absent: the
      // earliest one in this sequence wins, and later ones are never examined.
      id = R.id.rdChkAction;
      ReportDetailCheckBox rdChkAction = ViewBindings.findChildViewById(rootView, id);
      if (rdChkAction == null) {
        break missingId;
      }

      id = R.id.rdDuration;
      ReportDetailEditText rdDuration = ViewBindings.findChildViewById(rootView, id);
      if (rdDuration == null) {
        break missingId;
      }

      id = R.id.rdEtAlertName;
      ReportDetailEditText rdEtAlertName = ViewBindings.findChildViewById(rootView, id);
      if (rdEtAlertName == null) {
        break missingId;
      }

      id = R.id.rdEtText;
      ReportDetailEditText rdEtText = ViewBindings.findChildViewById(rootView, id);
      if (rdEtText == null) {
        break missingId;
      }

      id = R.id.rdNoOfAlert;
      ReportDetailRadioButton rdNoOfAlert = ViewBindings.findChildViewById(rootView, id);
      if (rdNoOfAlert == null) {
        break missingId;
      }

      id = R.id.rdNoOfAlertCondition;
      ReportDetailRadioButton rdNoOfAlertCondition = ViewBindings.findChildViewById(rootView, id);
      if (rdNoOfAlertCondition == null) {
        break missingId;
      }

      id = R.id.rdNoOfAlertDuration;
      ReportDetailEditText rdNoOfAlertDuration = ViewBindings.findChildViewById(rootView, id);
      if (rdNoOfAlertDuration == null) {
        break missingId;
      }

      id = R.id.rdNotificationSound;
      ReportDetailTextView rdNotificationSound = ViewBindings.findChildViewById(rootView, id);
      if (rdNotificationSound == null) {
        break missingId;
      }

      id = R.id.rdOpelAlertBasedOn;
      ReportDetailRadioButton rdOpelAlertBasedOn = ViewBindings.findChildViewById(rootView, id);
      if (rdOpelAlertBasedOn == null) {
        break missingId;
      }

      id = R.id.rdTvAlertType;
      ReportDetailTextView rdTvAlertType = ViewBindings.findChildViewById(rootView, id);
      if (rdTvAlertType == null) {
        break missingId;
      }

      id = R.id.rdTvBranch;
      ReportDetailTextView rdTvBranch = ViewBindings.findChildViewById(rootView, id);
      if (rdTvBranch == null) {
        break missingId;
      }

      id = R.id.rdTvCompany;
      ReportDetailTextView rdTvCompany = ViewBindings.findChildViewById(rootView, id);
      if (rdTvCompany == null) {
        break missingId;
      }

      id = R.id.rdTvEmail;
      ReportDetailTextView rdTvEmail = ViewBindings.findChildViewById(rootView, id);
      if (rdTvEmail == null) {
        break missingId;
      }

      id = R.id.rdTvEyeSensor;
      ReportDetailTextView rdTvEyeSensor = ViewBindings.findChildViewById(rootView, id);
      if (rdTvEyeSensor == null) {
        break missingId;
      }

      id = R.id.rdTvNotification;
      ReportDetailTextView rdTvNotification = ViewBindings.findChildViewById(rootView, id);
      if (rdTvNotification == null) {
        break missingId;
      }

      id = R.id.rdTvObject;
      ReportDetailTextView rdTvObject = ViewBindings.findChildViewById(rootView, id);
      if (rdTvObject == null) {
        break missingId;
      }

      id = R.id.rdTvSms;
      ReportDetailTextView rdTvSms = ViewBindings.findChildViewById(rootView, id);
      if (rdTvSms == null) {
        break missingId;
      }

      id = R.id.rdTvValidDays;
      ReportDetailTextView rdTvValidDays = ViewBindings.findChildViewById(rootView, id);
      if (rdTvValidDays == null) {
        break missingId;
      }

      id = R.id.rdTvValidEndTime;
      ReportDetailTextView rdTvValidEndTime = ViewBindings.findChildViewById(rootView, id);
      if (rdTvValidEndTime == null) {
        break missingId;
      }

      id = R.id.rdTvValidStartTime;
      ReportDetailTextView rdTvValidStartTime = ViewBindings.findChildViewById(rootView, id);
      if (rdTvValidStartTime == null) {
        break missingId;
      }

      id = R.id.rdtObjectGroup;
      ReportDetailTextView rdtObjectGroup = ViewBindings.findChildViewById(rootView, id);
      if (rdtObjectGroup == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below proves every local is non-null, which
      // the @NonNull fields rely on.
      id = R.id.rdtObjectType;
      ReportDetailTextView rdtObjectType = ViewBindings.findChildViewById(rootView, id);
      if (rdtObjectType == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout. It runs only after all
      // lookups, so a root of another class with all ids present fails here with
      // ClassCastException, not with the missing-id message. The argument order mirrors the
      // constructor's parameter list exactly.
      return new ActivityAddAlertBinding((LinearLayout) rootView, appBarLayout5, nsv,
          binding_panelAbnormalHalt, panelAddview, binding_panelAirCondition,
          binding_panelBatteryThreshHold, binding_panelCharger, binding_panelDeportFromPoi,
          binding_panelDoor, binding_panelElockState, binding_panelEngine,
          binding_panelEnterInGeofence, binding_panelExternalLowBattery, binding_panelEyeSensor,
          binding_panelFenceOverStay, binding_panelFreeWheeling, binding_panelFuel,
          binding_panelGSensor, binding_panelGeofenceOvercrowding, binding_panelHarshBraking,
          binding_panelIdle, binding_panelIncorrectIgnition, binding_panelJobRouteDeviation,
          binding_panelLocation, binding_panelLowBattery, binding_panelNightDriving,
          binding_panelNonStopDrive, binding_panelOverSpeed, binding_panelOverStay,
          binding_panelPoiOverStay, binding_panelPower, binding_panelRFID, binding_panelSecurity,
          binding_panelService, binding_panelShipEngine, binding_panelStateBorder,
          binding_panelTankLid, binding_panelTemperature, binding_panelTire,
          binding_panelTravelDistance, binding_panelUnAuthorizedMovement,
          binding_panelUnAuthorizedOverstay, binding_panelUnauthorisedHalt,
          binding_panelUnderweightAndOverweight, binding_panelZoneOverSpeeding,
          binding_panelZoneOvertime, rdAlertBasedOn, rdChkAction, rdDuration, rdEtAlertName,
          rdEtText, rdNoOfAlert, rdNoOfAlertCondition, rdNoOfAlertDuration, rdNotificationSound,
          rdOpelAlertBasedOn, rdTvAlertType, rdTvBranch, rdTvCompany, rdTvEmail, rdTvEyeSensor,
          rdTvNotification, rdTvObject, rdTvSms, rdTvValidDays, rdTvValidEndTime,
          rdTvValidStartTime, rdtObjectGroup, rdtObjectType);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, of the form package:id/entry, so in the nsv example above the message ends in :id/nsv.
    // Only the first missing id is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so the @NonNull return type holds for callers. Because the
    // exception type is NullPointerException, any handler for a missing view has to catch that
    // type, not a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
