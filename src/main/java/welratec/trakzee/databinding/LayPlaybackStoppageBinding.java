/*
 * Turns the lay_playback_stoppage layout into a set of typed, non-null view references, so callers
 * reach each named view through a public field instead of looking ids up themselves. Both inflate
 * methods build the view tree and pass it to bind. bind can also take a tree inflated elsewhere,
 * and it is the only caller of the private constructor. bind looks up every id below the root in a
 * fixed order, stops at the first one that is absent, and throws an exception that names it. One
 * included section is exposed as its own binding object instead of a view, and getRoot returns the
 * top-level ConstraintLayout.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import welratec.trakzee.R;
import welratec.trakzee.widget.OdometerPanel;

/**
 * Only references are held here, with no other state. Each field is final and set once, so an
 * instance can never be moved to another tree; binding a different tree means calling bind again
 * and using the new instance it returns.
 */
public final class LayPlaybackStoppageBinding implements ViewBinding {
  /**
   * Private, unlike the view fields, and read only through getRoot. It holds the same object bind
   * received, narrowed to ConstraintLayout by the cast at the end of bind, so a layout whose top
   * element is another class fails there rather than here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are filled once by the constructor and never reassigned, but the views they point to
   * stay mutable for any holder of the binding. Holding this object keeps every listed view, and
   * so the whole tree, reachable in memory for as long as the binding itself is held.
   */
  @NonNull
  public final ConstraintLayout btnDownload;

  @NonNull
  public final AppCompatImageButton btnGoogleMapRoute;

  @NonNull
  public final AppCompatImageView btnNext;

  @NonNull
  public final ConstraintLayout btnPlay;

  @NonNull
  public final AppCompatImageView btnPrevious;

  @NonNull
  public final CardView cardStoppageDetail;

  /**
   * Fields typed as plain View need no narrowing when bound. The layout can therefore use any view
   * class under these ids without breaking bind, as long as the id is present.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View dotView;

  @NonNull
  public final View dottedLine;

  @NonNull
  public final View dottedLine2;

  @NonNull
  public final View dottedLineDuration;

  @NonNull
  public final View dottedLineDuration2;

  /**
   * Four fields here are ConstraintLayout Group helpers that draw nothing themselves. Setting
   * visibility on a Group applies it to every view whose id the group references, so hiding a
   * section through its group keeps all members in step.
   */
  @NonNull
  public final Group groupDistance;

  @NonNull
  public final Group groupDriverInfo;

  @NonNull
  public final Group groupVideo;

  @NonNull
  public final AppCompatImageView ivCollapse;

  @NonNull
  public final AppCompatImageView ivDistance;

  @NonNull
  public final AppCompatImageView ivDuration;

  @NonNull
  public final AppCompatImageView ivEndTime;

  @NonNull
  public final AppCompatImageView ivExpand;

  @NonNull
  public final AppCompatImageView ivLoadEvent;

  @NonNull
  public final AppCompatImageView ivLtr;

  @NonNull
  public final AppCompatImageView ivRoute;

  @NonNull
  public final AppCompatImageView ivSpeedIcon;

  @NonNull
  public final AppCompatImageView ivStartTime;

  @NonNull
  public final AppCompatImageView ivStopRound;

  @NonNull
  public final AppCompatImageView ivStopRound2;

  @NonNull
  public final AppCompatImageView ivTotalRound;

  @NonNull
  public final AppCompatImageView ivTotalRoundDuration;

  @NonNull
  public final AppCompatImageView ivVehicle;

  @NonNull
  public final ConstraintLayout layDataPointDetail;

  @NonNull
  public final LinearLayout layDistance;

  @NonNull
  public final LinearLayout layFuel;

  @NonNull
  public final LinearLayout laySpeed;

  @NonNull
  public final ConstraintLayout layStoppageDetail;

  @NonNull
  public final ConstraintLayout layTollDetail;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ConstraintLayout lyDistanceDetail;

  @NonNull
  public final ConstraintLayout lyDistanceDifference;

  @NonNull
  public final ConstraintLayout lyDurationDifference;

  /**
   * Typed as the app's own OdometerPanel class, so the view under this id must be that class or a
   * subclass. A different widget with the same id makes the assignment in bind throw
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final OdometerPanel panelOdometer;

  /**
   * Holds a second binding object rather than a view. bind finds the included section's root under
   * this id and hands it to that class's own bind, so the section's child views are reached
   * through this nested object's fields.
   */
  @NonNull
  public final LayPlaybackVehicleInfoToolbarStoppageBinding panelVehicleToolbar;

  @NonNull
  public final Group parkingGroup;

  /**
   * Each AppCompatTextView field requires the view found under its id to be an AppCompatTextView
   * or a subclass at bind time. Otherwise the narrowing in bind throws ClassCastException, not the
   * NullPointerException used for a missing view.
   */
  @NonNull
  public final AppCompatTextView tvAlerts;

  @NonNull
  public final AppCompatTextView tvAlertsLbl;

  @NonNull
  public final AppCompatTextView tvAvg;

  @NonNull
  public final AppCompatTextView tvAvgLbl;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvDataDuration;

  @NonNull
  public final AppCompatTextView tvDataEndTime;

  @NonNull
  public final AppCompatTextView tvDataLocation;

  @NonNull
  public final AppCompatTextView tvDataPointLocation;

  @NonNull
  public final AppCompatTextView tvDataStartTime;

  @NonNull
  public final AppCompatTextView tvDistance;

  @NonNull
  public final AppCompatTextView tvDistanceDifference;

  @NonNull
  public final AppCompatTextView tvDistanceUnit;

  @NonNull
  public final AppCompatTextView tvDriver;

  @NonNull
  public final AppCompatTextView tvDriverLabel;

  @NonNull
  public final AppCompatTextView tvDurationDifference;

  @NonNull
  public final AppCompatTextView tvDurationLabel;

  @NonNull
  public final AppCompatTextView tvFromLastStopDistance;

  @NonNull
  public final AppCompatTextView tvFuel;

  @NonNull
  public final AppCompatTextView tvLastStop;

  @NonNull
  public final AppCompatTextView tvLastStopDuration;

  @NonNull
  public final AppCompatTextView tvLastStopDurationLbl;

  @NonNull
  public final AppCompatTextView tvLtr;

  @NonNull
  public final AppCompatTextView tvMail;

  @NonNull
  public final AppCompatTextView tvMax;

  @NonNull
  public final AppCompatTextView tvMaxLbl;

  @NonNull
  public final AppCompatTextView tvPlay;

  @NonNull
  public final AppCompatTextView tvSpeedUnit;

  @NonNull
  public final AppCompatTextView tvSpeedValue;

  @NonNull
  public final AppCompatTextView tvTollAmt;

  @NonNull
  public final AppCompatTextView tvTollCostLabel;

  @NonNull
  public final AppCompatTextView tvTollCount;

  @NonNull
  public final AppCompatTextView tvTollLocation;

  @NonNull
  public final AppCompatTextView tvTotalDistance;

  @NonNull
  public final AppCompatTextView tvTotalDuration;

  @NonNull
  public final AppCompatTextView tvTotalStop;

  @NonNull
  public final AppCompatTextView tvTotalStopDuration;

  @NonNull
  public final AppCompatTextView tvVehicleStatus;

  @NonNull
  public final View view7;

  @NonNull
  public final View view8;

  @NonNull
  public final View viewBottomDivider;

  @NonNull
  public final View viewBottomDivider2;

  @NonNull
  public final View viewDivider;

  /**
   * Last field in the same alphabetical order that the constructor parameters, the constructor
   * call and the lookups in bind all follow. A new field has to be added at the matching position
   * in all of them.
   */
  @NonNull
  public final CardView viewStoppageController;

  /**
   * Private, so bind is the only way to get an instance, and every view argument has passed bind's
   * null check first. Arguments match by position. The parameters include a run of 38 consecutive
   * AppCompatTextView values, so two swapped arguments still compile and quietly bind each field
   * to the other's view.
   */
  private LayPlaybackStoppageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnDownload, @NonNull AppCompatImageButton btnGoogleMapRoute,
      @NonNull AppCompatImageView btnNext, @NonNull ConstraintLayout btnPlay,
      @NonNull AppCompatImageView btnPrevious, @NonNull CardView cardStoppageDetail,
      @NonNull View divider, @NonNull View divider2, @NonNull View dotView,
      @NonNull View dottedLine, @NonNull View dottedLine2, @NonNull View dottedLineDuration,
      @NonNull View dottedLineDuration2, @NonNull Group groupDistance,
      @NonNull Group groupDriverInfo, @NonNull Group groupVideo, @NonNull AppCompatImageView ivCollapse,
      @NonNull AppCompatImageView ivDistance, @NonNull AppCompatImageView ivDuration,
      @NonNull AppCompatImageView ivEndTime, @NonNull AppCompatImageView ivExpand,
      @NonNull AppCompatImageView ivLoadEvent, @NonNull AppCompatImageView ivLtr,
      @NonNull AppCompatImageView ivRoute, @NonNull AppCompatImageView ivSpeedIcon,
      @NonNull AppCompatImageView ivStartTime, @NonNull AppCompatImageView ivStopRound,
      @NonNull AppCompatImageView ivStopRound2, @NonNull AppCompatImageView ivTotalRound,
      @NonNull AppCompatImageView ivTotalRoundDuration, @NonNull AppCompatImageView ivVehicle,
      @NonNull ConstraintLayout layDataPointDetail, @NonNull LinearLayout layDistance,
      @NonNull LinearLayout layFuel, @NonNull LinearLayout laySpeed,
      @NonNull ConstraintLayout layStoppageDetail, @NonNull ConstraintLayout layTollDetail,
      @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout lyDistanceDetail,
      @NonNull ConstraintLayout lyDistanceDifference, @NonNull ConstraintLayout lyDurationDifference,
      @NonNull OdometerPanel panelOdometer,
      @NonNull LayPlaybackVehicleInfoToolbarStoppageBinding panelVehicleToolbar,
      @NonNull Group parkingGroup, @NonNull AppCompatTextView tvAlerts,
      @NonNull AppCompatTextView tvAlertsLbl, @NonNull AppCompatTextView tvAvg,
      @NonNull AppCompatTextView tvAvgLbl, @NonNull AppCompatTextView tvCount,
      @NonNull AppCompatTextView tvDataDuration, @NonNull AppCompatTextView tvDataEndTime,
      @NonNull AppCompatTextView tvDataLocation, @NonNull AppCompatTextView tvDataPointLocation,
      @NonNull AppCompatTextView tvDataStartTime, @NonNull AppCompatTextView tvDistance,
      @NonNull AppCompatTextView tvDistanceDifference, @NonNull AppCompatTextView tvDistanceUnit,
      @NonNull AppCompatTextView tvDriver, @NonNull AppCompatTextView tvDriverLabel,
      @NonNull AppCompatTextView tvDurationDifference, @NonNull AppCompatTextView tvDurationLabel,
      @NonNull AppCompatTextView tvFromLastStopDistance, @NonNull AppCompatTextView tvFuel,
      @NonNull AppCompatTextView tvLastStop, @NonNull AppCompatTextView tvLastStopDuration,
      @NonNull AppCompatTextView tvLastStopDurationLbl, @NonNull AppCompatTextView tvLtr,
      @NonNull AppCompatTextView tvMail, @NonNull AppCompatTextView tvMax,
      @NonNull AppCompatTextView tvMaxLbl, @NonNull AppCompatTextView tvPlay,
      @NonNull AppCompatTextView tvSpeedUnit, @NonNull AppCompatTextView tvSpeedValue,
      @NonNull AppCompatTextView tvTollAmt, @NonNull AppCompatTextView tvTollCostLabel,
      @NonNull AppCompatTextView tvTollCount, @NonNull AppCompatTextView tvTollLocation,
      @NonNull AppCompatTextView tvTotalDistance, @NonNull AppCompatTextView tvTotalDuration,
      @NonNull AppCompatTextView tvTotalStop, @NonNull AppCompatTextView tvTotalStopDuration,
      @NonNull AppCompatTextView tvVehicleStatus, @NonNull View view7, @NonNull View view8,
      @NonNull View viewBottomDivider, @NonNull View viewBottomDivider2, @NonNull View viewDivider,
      @NonNull CardView viewStoppageController) {
    // Plain assignments with no checks. Null-safety rests entirely on bind having rejected any
    // missing view before it calls here.
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnGoogleMapRoute = btnGoogleMapRoute;
    this.btnNext = btnNext;
    this.btnPlay = btnPlay;
    this.btnPrevious = btnPrevious;
    this.cardStoppageDetail = cardStoppageDetail;
    this.divider = divider;
    this.divider2 = divider2;
    this.dotView = dotView;
    this.dottedLine = dottedLine;
    this.dottedLine2 = dottedLine2;
    this.dottedLineDuration = dottedLineDuration;
    this.dottedLineDuration2 = dottedLineDuration2;
    this.groupDistance = groupDistance;
    this.groupDriverInfo = groupDriverInfo;
    this.groupVideo = groupVideo;
    this.ivCollapse = ivCollapse;
    this.ivDistance = ivDistance;
    this.ivDuration = ivDuration;
    this.ivEndTime = ivEndTime;
    this.ivExpand = ivExpand;
    this.ivLoadEvent = ivLoadEvent;
    this.ivLtr = ivLtr;
    this.ivRoute = ivRoute;
    this.ivSpeedIcon = ivSpeedIcon;
    this.ivStartTime = ivStartTime;
    this.ivStopRound = ivStopRound;
    this.ivStopRound2 = ivStopRound2;
    this.ivTotalRound = ivTotalRound;
    this.ivTotalRoundDuration = ivTotalRoundDuration;
    this.ivVehicle = ivVehicle;
    this.layDataPointDetail = layDataPointDetail;
    this.layDistance = layDistance;
    this.layFuel = layFuel;
    this.laySpeed = laySpeed;
    this.layStoppageDetail = layStoppageDetail;
    this.layTollDetail = layTollDetail;
    this.linearLayout = linearLayout;
    this.lyDistanceDetail = lyDistanceDetail;
    this.lyDistanceDifference = lyDistanceDifference;
    this.lyDurationDifference = lyDurationDifference;
    this.panelOdometer = panelOdometer;
    // Stores the nested binding that bind built, which is why this field's type differs from the
    // View found under the same id.
    this.panelVehicleToolbar = panelVehicleToolbar;
    this.parkingGroup = parkingGroup;
    this.tvAlerts = tvAlerts;
    this.tvAlertsLbl = tvAlertsLbl;
    this.tvAvg = tvAvg;
    this.tvAvgLbl = tvAvgLbl;
    this.tvCount = tvCount;
    this.tvDataDuration = tvDataDuration;
    this.tvDataEndTime = tvDataEndTime;
    this.tvDataLocation = tvDataLocation;
    this.tvDataPointLocation = tvDataPointLocation;
    this.tvDataStartTime = tvDataStartTime;
    this.tvDistance = tvDistance;
    this.tvDistanceDifference = tvDistanceDifference;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvDriver = tvDriver;
    this.tvDriverLabel = tvDriverLabel;
    this.tvDurationDifference = tvDurationDifference;
    this.tvDurationLabel = tvDurationLabel;
    this.tvFromLastStopDistance = tvFromLastStopDistance;
    this.tvFuel = tvFuel;
    this.tvLastStop = tvLastStop;
    this.tvLastStopDuration = tvLastStopDuration;
    this.tvLastStopDurationLbl = tvLastStopDurationLbl;
    this.tvLtr = tvLtr;
    this.tvMail = tvMail;
    this.tvMax = tvMax;
    this.tvMaxLbl = tvMaxLbl;
    this.tvPlay = tvPlay;
    this.tvSpeedUnit = tvSpeedUnit;
    this.tvSpeedValue = tvSpeedValue;
    this.tvTollAmt = tvTollAmt;
    this.tvTollCostLabel = tvTollCostLabel;
    this.tvTollCount = tvTollCount;
    this.tvTollLocation = tvTollLocation;
    this.tvTotalDistance = tvTotalDistance;
    this.tvTotalDuration = tvTotalDuration;
    this.tvTotalStop = tvTotalStop;
    this.tvTotalStopDuration = tvTotalStopDuration;
    this.tvVehicleStatus = tvVehicleStatus;
    this.view7 = view7;
    this.view8 = view8;
    this.viewBottomDivider = viewBottomDivider;
    this.viewBottomDivider2 = viewBottomDivider2;
    this.viewDivider = viewDivider;
    this.viewStoppageController = viewStoppageController;
  }

  /**
   * Satisfies the ViewBinding contract by returning the top view of the bound tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored field itself, not a copy. Adding this view to a parent or removing it
    // therefore acts on the same tree every field here points into.
    return rootView;
  }

  /**
   * Convenience form with no parent: the layout is inflated detached. Layout attributes on its top
   * element have no parent from which to build LayoutParams, so the caller must attach the root
   * and supply params itself.
   */
  @NonNull
  public static LayPlaybackStoppageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. parent may be null only when attachToParent is
   * false; with true, the addView call dereferences parent, so a null parent throws
   * NullPointerException before bind is reached.
   */
  @NonNull
  public static LayPlaybackStoppageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The inflater still uses
    // parent to build LayoutParams for the root, and the call returns the layout's own root rather
    // than parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.lay_playback_stoppage, parent, false);
    // Attaching afterwards by hand has the same end result as attachToRoot true, while keeping
    // root as the value handed to bind. addView with no index appends root after parent's existing
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout edit that drops an id fails at inflation time
    // rather than later, when the field is first used.
    return bind(root);
  }

  /**
   * Accepts a tree from any source, as long as the listed ids exist below it and its top view is a
   * ConstraintLayout. Each lookup goes through ViewBindings.findChildViewById, which searches the
   * root's descendants. The generic result takes the type of the local it is assigned to, so each
   * assignment also narrows the view to its field's class.
   */
  @NonNull
  public static LayPlaybackStoppageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    // The labelled block lets any failed lookup jump with break straight to the exception code
    // after it, skipping the return. The found views are all locals of this block, so nothing
    // partly bound escapes when one of them is missing.
    missingId: {
      // The order of these statements sets which missing id gets reported. For example, with both
      // btnNext and tvPlay absent, the btnNext check runs first and breaks, so the message names
      // btnNext and tvPlay is never searched.
      id = R.id.btnDownload;
      // The narrowing to ConstraintLayout happens on this assignment. A view with this id but of
      // another class throws ClassCastException here, before the null check is reached.
      ConstraintLayout btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnGoogleMapRoute;
      AppCompatImageButton btnGoogleMapRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleMapRoute == null) {
        break missingId;
      }

      id = R.id.btnNext;
      AppCompatImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ConstraintLayout btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      AppCompatImageView btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.cardStoppageDetail;
      CardView cardStoppageDetail = ViewBindings.findChildViewById(rootView, id);
      if (cardStoppageDetail == null) {
        break missingId;
      }

      id = R.id.divider;
      // A plain View local cannot fail the narrowing, so for ids like this only absence is
      // checked.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.dotView;
      View dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.dottedLine;
      View dottedLine = ViewBindings.findChildViewById(rootView, id);
      if (dottedLine == null) {
        break missingId;
      }

      id = R.id.dottedLine2;
      View dottedLine2 = ViewBindings.findChildViewById(rootView, id);
      if (dottedLine2 == null) {
        break missingId;
      }

      id = R.id.dottedLineDuration;
      View dottedLineDuration = ViewBindings.findChildViewById(rootView, id);
      if (dottedLineDuration == null) {
        break missingId;
      }

      id = R.id.dottedLineDuration2;
      View dottedLineDuration2 = ViewBindings.findChildViewById(rootView, id);
      if (dottedLineDuration2 == null) {
        break missingId;
      }

      // A Group's own id must exist in the tree even though it draws nothing. Removing a group
      // from the layout therefore breaks bind just as removing a visible view would.
      id = R.id.groupDistance;
      Group groupDistance = ViewBindings.findChildViewById(rootView, id);
      if (groupDistance == null) {
        break missingId;
      }

      id = R.id.groupDriverInfo;
      Group groupDriverInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupDriverInfo == null) {
        break missingId;
      }

      id = R.id.groupVideo;
      Group groupVideo = ViewBindings.findChildViewById(rootView, id);
      if (groupVideo == null) {
        break missingId;
      }

      id = R.id.ivCollapse;
      AppCompatImageView ivCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ivCollapse == null) {
        break missingId;
      }

      id = R.id.ivDistance;
      AppCompatImageView ivDistance = ViewBindings.findChildViewById(rootView, id);
      if (ivDistance == null) {
        break missingId;
      }

      id = R.id.ivDuration;
      AppCompatImageView ivDuration = ViewBindings.findChildViewById(rootView, id);
      if (ivDuration == null) {
        break missingId;
      }

      id = R.id.ivEndTime;
      AppCompatImageView ivEndTime = ViewBindings.findChildViewById(rootView, id);
      if (ivEndTime == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      AppCompatImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.ivLoadEvent;
      AppCompatImageView ivLoadEvent = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadEvent == null) {
        break missingId;
      }

      id = R.id.ivLtr;
      AppCompatImageView ivLtr = ViewBindings.findChildViewById(rootView, id);
      if (ivLtr == null) {
        break missingId;
      }

      id = R.id.ivRoute;
      AppCompatImageView ivRoute = ViewBindings.findChildViewById(rootView, id);
      if (ivRoute == null) {
        break missingId;
      }

      id = R.id.ivSpeedIcon;
      AppCompatImageView ivSpeedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedIcon == null) {
        break missingId;
      }

      id = R.id.ivStartTime;
      AppCompatImageView ivStartTime = ViewBindings.findChildViewById(rootView, id);
      if (ivStartTime == null) {
        break missingId;
      }

      id = R.id.ivStopRound;
      AppCompatImageView ivStopRound = ViewBindings.findChildViewById(rootView, id);
      if (ivStopRound == null) {
        break missingId;
      }

      id = R.id.ivStopRound2;
      AppCompatImageView ivStopRound2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStopRound2 == null) {
        break missingId;
      }

      id = R.id.ivTotalRound;
      AppCompatImageView ivTotalRound = ViewBindings.findChildViewById(rootView, id);
      if (ivTotalRound == null) {
        break missingId;
      }

      id = R.id.ivTotalRoundDuration;
      AppCompatImageView ivTotalRoundDuration = ViewBindings.findChildViewById(rootView, id);
      if (ivTotalRoundDuration == null) {
        break missingId;
      }

      id = R.id.ivVehicle;
      AppCompatImageView ivVehicle = ViewBindings.findChildViewById(rootView, id);
      if (ivVehicle == null) {
        break missingId;
      }

      id = R.id.layDataPointDetail;
      ConstraintLayout layDataPointDetail = ViewBindings.findChildViewById(rootView, id);
      if (layDataPointDetail == null) {
        break missingId;
      }

      id = R.id.layDistance;
      LinearLayout layDistance = ViewBindings.findChildViewById(rootView, id);
      if (layDistance == null) {
        break missingId;
      }

      id = R.id.layFuel;
      LinearLayout layFuel = ViewBindings.findChildViewById(rootView, id);
      if (layFuel == null) {
        break missingId;
      }

      id = R.id.laySpeed;
      LinearLayout laySpeed = ViewBindings.findChildViewById(rootView, id);
      if (laySpeed == null) {
        break missingId;
      }

      id = R.id.layStoppageDetail;
      ConstraintLayout layStoppageDetail = ViewBindings.findChildViewById(rootView, id);
      if (layStoppageDetail == null) {
        break missingId;
      }

      id = R.id.layTollDetail;
      ConstraintLayout layTollDetail = ViewBindings.findChildViewById(rootView, id);
      if (layTollDetail == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.lyDistanceDetail;
      ConstraintLayout lyDistanceDetail = ViewBindings.findChildViewById(rootView, id);
      if (lyDistanceDetail == null) {
        break missingId;
      }

      id = R.id.lyDistanceDifference;
      ConstraintLayout lyDistanceDifference = ViewBindings.findChildViewById(rootView, id);
      if (lyDistanceDifference == null) {
        break missingId;
      }

      id = R.id.lyDurationDifference;
      ConstraintLayout lyDurationDifference = ViewBindings.findChildViewById(rootView, id);
      if (lyDurationDifference == null) {
        break missingId;
      }

      id = R.id.panelOdometer;
      // OdometerPanel is an app class, and the view under this id must be an instance of it for
      // this assignment to succeed.
      OdometerPanel panelOdometer = ViewBindings.findChildViewById(rootView, id);
      if (panelOdometer == null) {
        break missingId;
      }

      id = R.id.panelVehicleToolbar;
      // Looked up as a plain View because it serves only as the root handed to the nested binding;
      // here only its presence is checked.
      View panelVehicleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (panelVehicleToolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a non-null view.
      // Nothing in this method catches exceptions, so anything that nested call throws propagates
      // to the caller of bind unchanged.
      LayPlaybackVehicleInfoToolbarStoppageBinding binding_panelVehicleToolbar = LayPlaybackVehicleInfoToolbarStoppageBinding.bind(panelVehicleToolbar);

      // Lookups continue after the nested binding in the same alphabetical order. The long run of
      // AppCompatTextView lookups that follows can each fail the narrowing in the same way as the
      // first lookup.
      id = R.id.parkingGroup;
      Group parkingGroup = ViewBindings.findChildViewById(rootView, id);
      if (parkingGroup == null) {
        break missingId;
      }

      id = R.id.tvAlerts;
      AppCompatTextView tvAlerts = ViewBindings.findChildViewById(rootView, id);
      if (tvAlerts == null) {
        break missingId;
      }

      id = R.id.tvAlertsLbl;
      AppCompatTextView tvAlertsLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertsLbl == null) {
        break missingId;
      }

      id = R.id.tvAvg;
      AppCompatTextView tvAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvAvg == null) {
        break missingId;
      }

      id = R.id.tvAvgLbl;
      AppCompatTextView tvAvgLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgLbl == null) {
        break missingId;
      }

      id = R.id.tvCount;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDataDuration;
      AppCompatTextView tvDataDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDataDuration == null) {
        break missingId;
      }

      id = R.id.tvDataEndTime;
      AppCompatTextView tvDataEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDataEndTime == null) {
        break missingId;
      }

      id = R.id.tvDataLocation;
      AppCompatTextView tvDataLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvDataLocation == null) {
        break missingId;
      }

      id = R.id.tvDataPointLocation;
      AppCompatTextView tvDataPointLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvDataPointLocation == null) {
        break missingId;
      }

      id = R.id.tvDataStartTime;
      AppCompatTextView tvDataStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDataStartTime == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      AppCompatTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDistanceDifference;
      AppCompatTextView tvDistanceDifference = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceDifference == null) {
        break missingId;
      }

      id = R.id.tvDistanceUnit;
      AppCompatTextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tvDriver;
      AppCompatTextView tvDriver = ViewBindings.findChildViewById(rootView, id);
      if (tvDriver == null) {
        break missingId;
      }

      id = R.id.tvDriverLabel;
      AppCompatTextView tvDriverLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverLabel == null) {
        break missingId;
      }

      id = R.id.tvDurationDifference;
      AppCompatTextView tvDurationDifference = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationDifference == null) {
        break missingId;
      }

      id = R.id.tvDurationLabel;
      AppCompatTextView tvDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationLabel == null) {
        break missingId;
      }

      id = R.id.tvFromLastStopDistance;
      AppCompatTextView tvFromLastStopDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvFromLastStopDistance == null) {
        break missingId;
      }

      id = R.id.tvFuel;
      AppCompatTextView tvFuel = ViewBindings.findChildViewById(rootView, id);
      if (tvFuel == null) {
        break missingId;
      }

      id = R.id.tvLastStop;
      AppCompatTextView tvLastStop = ViewBindings.findChildViewById(rootView, id);
      if (tvLastStop == null) {
        break missingId;
      }

      id = R.id.tvLastStopDuration;
      AppCompatTextView tvLastStopDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvLastStopDuration == null) {
        break missingId;
      }

      id = R.id.tvLastStopDurationLbl;
      AppCompatTextView tvLastStopDurationLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvLastStopDurationLbl == null) {
        break missingId;
      }

      id = R.id.tvLtr;
      AppCompatTextView tvLtr = ViewBindings.findChildViewById(rootView, id);
      if (tvLtr == null) {
        break missingId;
      }

      id = R.id.tvMail;
      AppCompatTextView tvMail = ViewBindings.findChildViewById(rootView, id);
      if (tvMail == null) {
        break missingId;
      }

      id = R.id.tvMax;
      AppCompatTextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tvMaxLbl;
      AppCompatTextView tvMaxLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxLbl == null) {
        break missingId;
      }

      id = R.id.tvPlay;
      AppCompatTextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tvSpeedUnit;
      AppCompatTextView tvSpeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedUnit == null) {
        break missingId;
      }

      id = R.id.tvSpeedValue;
      AppCompatTextView tvSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedValue == null) {
        break missingId;
      }

      id = R.id.tvTollAmt;
      AppCompatTextView tvTollAmt = ViewBindings.findChildViewById(rootView, id);
      if (tvTollAmt == null) {
        break missingId;
      }

      id = R.id.tvTollCostLabel;
      AppCompatTextView tvTollCostLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTollCostLabel == null) {
        break missingId;
      }

      id = R.id.tvTollCount;
      AppCompatTextView tvTollCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTollCount == null) {
        break missingId;
      }

      id = R.id.tvTollLocation;
      AppCompatTextView tvTollLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvTollLocation == null) {
        break missingId;
      }

      id = R.id.tvTotalDistance;
      AppCompatTextView tvTotalDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDistance == null) {
        break missingId;
      }

      id = R.id.tvTotalDuration;
      AppCompatTextView tvTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDuration == null) {
        break missingId;
      }

      id = R.id.tvTotalStop;
      AppCompatTextView tvTotalStop = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalStop == null) {
        break missingId;
      }

      id = R.id.tvTotalStopDuration;
      AppCompatTextView tvTotalStopDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalStopDuration == null) {
        break missingId;
      }

      id = R.id.tvVehicleStatus;
      AppCompatTextView tvVehicleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleStatus == null) {
        break missingId;
      }

      id = R.id.view7;
      // Plain View ids like this one need only to be present, whatever class the layout uses for
      // them.
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.viewBottomDivider;
      View viewBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomDivider == null) {
        break missingId;
      }

      id = R.id.viewBottomDivider2;
      View viewBottomDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomDivider2 == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewStoppageController;
      // Final lookup. Getting past its check means every listed id was found below the root.
      CardView viewStoppageController = ViewBindings.findChildViewById(rootView, id);
      if (viewStoppageController == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups succeed, so a wrong root class surfaces as
      // ClassCastException only when every id is present. Arguments must follow the constructor's
      // parameter order exactly, and the nested toolbar binding, not the toolbar view, goes into
      // its slot.
      return new LayPlaybackStoppageBinding((ConstraintLayout) rootView, btnDownload,
          btnGoogleMapRoute, btnNext, btnPlay, btnPrevious, cardStoppageDetail, divider, divider2,
          dotView, dottedLine, dottedLine2, dottedLineDuration, dottedLineDuration2, groupDistance,
          groupDriverInfo, groupVideo, ivCollapse, ivDistance, ivDuration, ivEndTime, ivExpand,
          ivLoadEvent, ivLtr, ivRoute, ivSpeedIcon, ivStartTime, ivStopRound, ivStopRound2,
          ivTotalRound, ivTotalRoundDuration, ivVehicle, layDataPointDetail, layDistance, layFuel,
          laySpeed, layStoppageDetail, layTollDetail, linearLayout, lyDistanceDetail,
          lyDistanceDifference, lyDurationDifference, panelOdometer, binding_panelVehicleToolbar,
          parkingGroup, tvAlerts, tvAlertsLbl, tvAvg, tvAvgLbl, tvCount, tvDataDuration,
          tvDataEndTime, tvDataLocation, tvDataPointLocation, tvDataStartTime, tvDistance,
          tvDistanceDifference, tvDistanceUnit, tvDriver, tvDriverLabel, tvDurationDifference,
          tvDurationLabel, tvFromLastStopDistance, tvFuel, tvLastStop, tvLastStopDuration,
          tvLastStopDurationLbl, tvLtr, tvMail, tvMax, tvMaxLbl, tvPlay, tvSpeedUnit, tvSpeedValue,
          tvTollAmt, tvTollCostLabel, tvTollCount, tvTollLocation, tvTotalDistance, tvTotalDuration,
          tvTotalStop, tvTotalStopDuration, tvVehicleStatus, view7, view8, viewBottomDivider,
          viewBottomDivider2, viewDivider, viewStoppageController);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // gives the full name in the form package:type/entry, so a missing btnPlay produces a message
    // ending in id/btnPlay.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown out of bind, so it reaches whoever called inflate or bind directly. No partial
    // binding is returned, and the views already found are simply dropped as out-of-scope locals.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
