/*
 * Connects the dialog_playback_setting layout to code by looking up each of its required child
 * views once and holding them in final fields. A caller gets an instance either from inflate,
 * which builds the view tree from the layout and may attach it to a parent, or from bind, when the
 * tree already exists; both paths end in bind. bind checks the ids in a fixed order and either
 * passes every found view to the private constructor or throws on the first one absent, so an
 * instance never holds a null view. The toolbar include is wrapped in its own ToolbarBackBinding
 * rather than stored as a raw view.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.welratec.report.detail.widget.CustomSwitchCompat;
import com.welratec.report.detail.widget.CustomTextView;

import welratec.trakzee.R;

/**
 * Holds typed references into one inflated copy of the layout; the references stay tied to that
 * view tree, so a new tree needs a new bind call.
 */
public final class DialogPlaybackSettingBinding implements ViewBinding {
  /**
   * Top of the bound tree; bind casts the view it is given to NestedScrollView, so binding any
   * other root type fails with ClassCastException before the constructor runs.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The first id bind checks; if the layout lacks it, no other id is looked up and this one is
   * named in the error.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The five Group fields are ConstraintLayout helpers with no content of their own; changing a
   * Group's visibility changes it for all the views it references, so one call can show or hide a
   * set of views at once.
   */
  @NonNull
  public final Group groupAppliedSpeed;

  @NonNull
  public final Group groupLoadEvent;

  @NonNull
  public final Group groupPlanRoute;

  @NonNull
  public final Group groupSelectIdle;

  @NonNull
  public final Group groupStoppage;

  /**
   * The ImageView, text view and switch fields get their types from bind's generic lookup; if the
   * layout's view with that id has another class, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView ivIdle;

  @NonNull
  public final ImageView ivSpeed;

  @NonNull
  public final ImageView ivStoppage;

  @NonNull
  public final ConstraintLayout layPlaybackSetting;

  /**
   * Each line field is the view with the same-named id. The numeric suffixes copy the ids and skip
   * values, so they cannot be used as positions or loop indexes.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line10;

  @NonNull
  public final View line11;

  @NonNull
  public final View line12;

  @NonNull
  public final View line13;

  @NonNull
  public final View line14;

  @NonNull
  public final View line15;

  @NonNull
  public final View line16;

  @NonNull
  public final View line17;

  @NonNull
  public final View line23;

  @NonNull
  public final View line24;

  @NonNull
  public final View line25;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final View line7;

  @NonNull
  public final View line8;

  @NonNull
  public final View line9;

  /**
   * Not a View but the binding of the included toolbar, built in bind from the view found under
   * R.id.panelToolbar; the toolbar's own children are reached through this object.
   */
  @NonNull
  public final ToolbarBackBinding panelToolbar;

  /**
   * Ten CustomSwitchCompat fields follow, one per switch id; this class only stores them and sets
   * no state or listeners on them, so that is left to whoever holds the binding.
   */
  @NonNull
  public final CustomSwitchCompat swNoSpeed;

  @NonNull
  public final CustomSwitchCompat swShowAlert;

  @NonNull
  public final CustomSwitchCompat swShowDataPoints;

  @NonNull
  public final CustomSwitchCompat swShowIdle;

  @NonNull
  public final CustomSwitchCompat swShowInactive;

  @NonNull
  public final CustomSwitchCompat swShowLoad;

  @NonNull
  public final CustomSwitchCompat swShowPlanRoute;

  @NonNull
  public final CustomSwitchCompat swShowRoute;

  @NonNull
  public final CustomSwitchCompat swShowStoppage;

  @NonNull
  public final CustomSwitchCompat swShowTollInfo;

  /**
   * Label fields use CustomTextView while tvSelectIdle, tvSpeed and tvStoppage use
   * AppCompatTextView, so members specific to CustomTextView are only reachable through the label
   * fields.
   */
  @NonNull
  public final CustomTextView tvIdleSelectLabel;

  @NonNull
  public final AppCompatTextView tvSelectIdle;

  @NonNull
  public final AppCompatTextView tvSpeed;

  @NonNull
  public final CustomTextView tvSpeedLabel;

  @NonNull
  public final AppCompatTextView tvStoppage;

  @NonNull
  public final CustomTextView tvStoppageLabel;

  /**
   * The fields below are bound as plain View, so only View members are reachable through them
   * without a cast, and bind does not check their concrete class.
   */
  @NonNull
  public final View viewAlertBG;

  @NonNull
  public final View viewIdleBG;

  @NonNull
  public final View viewIdleSelectBG;

  @NonNull
  public final View viewInactiveBG;

  @NonNull
  public final View viewRouteBG;

  @NonNull
  public final View viewSelectIdle;

  @NonNull
  public final View viewShowDataPointsBG;

  @NonNull
  public final View viewShowLoad;

  @NonNull
  public final View viewShowPlanRoute;

  @NonNull
  public final View viewShowStoppage;

  @NonNull
  public final View viewShowTollBG;

  @NonNull
  public final View viewSpeed;

  @NonNull
  public final View viewSpeedApplyBG;

  @NonNull
  public final View viewSpeedBG;

  @NonNull
  public final View viewStoppage;

  @NonNull
  public final View viewStoppageBG;

  /**
   * Private, so bind is the only way to create an instance and every argument has already passed
   * its null check; the argument order must match the call at the end of bind, since many
   * parameters share the type View and a swapped pair would still compile.
   */
  private DialogPlaybackSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Group groupAppliedSpeed,
      @NonNull Group groupLoadEvent, @NonNull Group groupPlanRoute, @NonNull Group groupSelectIdle,
      @NonNull Group groupStoppage, @NonNull ImageView ivIdle, @NonNull ImageView ivSpeed,
      @NonNull ImageView ivStoppage, @NonNull ConstraintLayout layPlaybackSetting, @NonNull View line,
      @NonNull View line10, @NonNull View line11, @NonNull View line12, @NonNull View line13,
      @NonNull View line14, @NonNull View line15, @NonNull View line16, @NonNull View line17,
      @NonNull View line23, @NonNull View line24, @NonNull View line25, @NonNull View line5,
      @NonNull View line6, @NonNull View line7, @NonNull View line8, @NonNull View line9,
      @NonNull ToolbarBackBinding panelToolbar, @NonNull CustomSwitchCompat swNoSpeed,
      @NonNull CustomSwitchCompat swShowAlert, @NonNull CustomSwitchCompat swShowDataPoints,
      @NonNull CustomSwitchCompat swShowIdle, @NonNull CustomSwitchCompat swShowInactive,
      @NonNull CustomSwitchCompat swShowLoad, @NonNull CustomSwitchCompat swShowPlanRoute,
      @NonNull CustomSwitchCompat swShowRoute, @NonNull CustomSwitchCompat swShowStoppage,
      @NonNull CustomSwitchCompat swShowTollInfo, @NonNull CustomTextView tvIdleSelectLabel,
      @NonNull AppCompatTextView tvSelectIdle, @NonNull AppCompatTextView tvSpeed,
      @NonNull CustomTextView tvSpeedLabel, @NonNull AppCompatTextView tvStoppage,
      @NonNull CustomTextView tvStoppageLabel, @NonNull View viewAlertBG, @NonNull View viewIdleBG,
      @NonNull View viewIdleSelectBG, @NonNull View viewInactiveBG, @NonNull View viewRouteBG,
      @NonNull View viewSelectIdle, @NonNull View viewShowDataPointsBG, @NonNull View viewShowLoad,
      @NonNull View viewShowPlanRoute, @NonNull View viewShowStoppage, @NonNull View viewShowTollBG,
      @NonNull View viewSpeed, @NonNull View viewSpeedApplyBG, @NonNull View viewSpeedBG,
      @NonNull View viewStoppage, @NonNull View viewStoppageBG) {
    // Only stores references; no view is changed here, so creating a binding has no visible effect
    // on the layout.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.groupAppliedSpeed = groupAppliedSpeed;
    this.groupLoadEvent = groupLoadEvent;
    this.groupPlanRoute = groupPlanRoute;
    this.groupSelectIdle = groupSelectIdle;
    this.groupStoppage = groupStoppage;
    this.ivIdle = ivIdle;
    this.ivSpeed = ivSpeed;
    this.ivStoppage = ivStoppage;
    this.layPlaybackSetting = layPlaybackSetting;
    this.line = line;
    this.line10 = line10;
    this.line11 = line11;
    this.line12 = line12;
    this.line13 = line13;
    this.line14 = line14;
    this.line15 = line15;
    this.line16 = line16;
    this.line17 = line17;
    this.line23 = line23;
    this.line24 = line24;
    this.line25 = line25;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.line8 = line8;
    this.line9 = line9;
    this.panelToolbar = panelToolbar;
    this.swNoSpeed = swNoSpeed;
    this.swShowAlert = swShowAlert;
    this.swShowDataPoints = swShowDataPoints;
    this.swShowIdle = swShowIdle;
    this.swShowInactive = swShowInactive;
    this.swShowLoad = swShowLoad;
    this.swShowPlanRoute = swShowPlanRoute;
    this.swShowRoute = swShowRoute;
    this.swShowStoppage = swShowStoppage;
    this.swShowTollInfo = swShowTollInfo;
    this.tvIdleSelectLabel = tvIdleSelectLabel;
    this.tvSelectIdle = tvSelectIdle;
    this.tvSpeed = tvSpeed;
    this.tvSpeedLabel = tvSpeedLabel;
    this.tvStoppage = tvStoppage;
    this.tvStoppageLabel = tvStoppageLabel;
    this.viewAlertBG = viewAlertBG;
    this.viewIdleBG = viewIdleBG;
    this.viewIdleSelectBG = viewIdleSelectBG;
    this.viewInactiveBG = viewInactiveBG;
    this.viewRouteBG = viewRouteBG;
    this.viewSelectIdle = viewSelectIdle;
    this.viewShowDataPointsBG = viewShowDataPointsBG;
    this.viewShowLoad = viewShowLoad;
    this.viewShowPlanRoute = viewShowPlanRoute;
    this.viewShowStoppage = viewShowStoppage;
    this.viewShowTollBG = viewShowTollBG;
    this.viewSpeed = viewSpeed;
    this.viewSpeedApplyBG = viewSpeedApplyBG;
    this.viewSpeedBG = viewSpeedBG;
    this.viewStoppage = viewStoppage;
    this.viewStoppageBG = viewStoppageBG;
  }

  /**
   * Returns the same NestedScrollView that was passed to bind, not a copy; this is the view to
   * place in a window or parent.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the root is left unattached, and because LayoutInflater gets a null
   * parent the root's layout_ attributes in the XML produce no LayoutParams until some parent adds
   * it.
   */
  @NonNull
  public static DialogPlaybackSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlaybackSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passes parent but false so the inflater can build LayoutParams for the root from the parent
    // while still returning the root itself rather than the parent; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.dialog_playback_setting, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it; with
    // false, parent may be null and is only used for LayoutParams.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding goes through the same lookups as a direct bind call, so a layout missing a required
    // id fails here too, after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required id under rootView in a fixed order and builds the binding from the
   * results; rootView must be the layout's own root, a NestedScrollView, whose descendants carry
   * the ids.
   */
  @NonNull
  public static DialogPlaybackSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in "id".
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it with id
    // still holding the id that failed, instead of repeating the throw after every check. Only the
    // first missing id is reported: if both layPlaybackSetting and line were absent, the lookups
    // stop at layPlaybackSetting, so the message names it and line is never looked up.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null rather than throwing when nothing matches; its generic return
      // type is inferred from the variable, so the type cast happens at this assignment.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.groupAppliedSpeed;
      Group groupAppliedSpeed = ViewBindings.findChildViewById(rootView, id);
      if (groupAppliedSpeed == null) {
        break missingId;
      }

      id = R.id.groupLoadEvent;
      Group groupLoadEvent = ViewBindings.findChildViewById(rootView, id);
      if (groupLoadEvent == null) {
        break missingId;
      }

      id = R.id.groupPlanRoute;
      Group groupPlanRoute = ViewBindings.findChildViewById(rootView, id);
      if (groupPlanRoute == null) {
        break missingId;
      }

      id = R.id.groupSelectIdle;
      Group groupSelectIdle = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectIdle == null) {
        break missingId;
      }

      id = R.id.groupStoppage;
      Group groupStoppage = ViewBindings.findChildViewById(rootView, id);
      if (groupStoppage == null) {
        break missingId;
      }

      id = R.id.ivIdle;
      ImageView ivIdle = ViewBindings.findChildViewById(rootView, id);
      if (ivIdle == null) {
        break missingId;
      }

      id = R.id.ivSpeed;
      ImageView ivSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeed == null) {
        break missingId;
      }

      id = R.id.ivStoppage;
      ImageView ivStoppage = ViewBindings.findChildViewById(rootView, id);
      if (ivStoppage == null) {
        break missingId;
      }

      id = R.id.layPlaybackSetting;
      ConstraintLayout layPlaybackSetting = ViewBindings.findChildViewById(rootView, id);
      if (layPlaybackSetting == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line10;
      View line10 = ViewBindings.findChildViewById(rootView, id);
      if (line10 == null) {
        break missingId;
      }

      id = R.id.line11;
      View line11 = ViewBindings.findChildViewById(rootView, id);
      if (line11 == null) {
        break missingId;
      }

      id = R.id.line12;
      View line12 = ViewBindings.findChildViewById(rootView, id);
      if (line12 == null) {
        break missingId;
      }

      id = R.id.line13;
      View line13 = ViewBindings.findChildViewById(rootView, id);
      if (line13 == null) {
        break missingId;
      }

      id = R.id.line14;
      View line14 = ViewBindings.findChildViewById(rootView, id);
      if (line14 == null) {
        break missingId;
      }

      id = R.id.line15;
      View line15 = ViewBindings.findChildViewById(rootView, id);
      if (line15 == null) {
        break missingId;
      }

      id = R.id.line16;
      View line16 = ViewBindings.findChildViewById(rootView, id);
      if (line16 == null) {
        break missingId;
      }

      id = R.id.line17;
      View line17 = ViewBindings.findChildViewById(rootView, id);
      if (line17 == null) {
        break missingId;
      }

      id = R.id.line23;
      View line23 = ViewBindings.findChildViewById(rootView, id);
      if (line23 == null) {
        break missingId;
      }

      id = R.id.line24;
      View line24 = ViewBindings.findChildViewById(rootView, id);
      if (line24 == null) {
        break missingId;
      }

      id = R.id.line25;
      View line25 = ViewBindings.findChildViewById(rootView, id);
      if (line25 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line6;
      View line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.line7;
      View line7 = ViewBindings.findChildViewById(rootView, id);
      if (line7 == null) {
        break missingId;
      }

      id = R.id.line8;
      View line8 = ViewBindings.findChildViewById(rootView, id);
      if (line8 == null) {
        break missingId;
      }

      id = R.id.line9;
      View line9 = ViewBindings.findChildViewById(rootView, id);
      if (line9 == null) {
        break missingId;
      }

      // The include is looked up as a plain View because its own binding class does the typed
      // lookups inside it.
      id = R.id.panelToolbar;
      View panelToolbar = ViewBindings.findChildViewById(rootView, id);
      if (panelToolbar == null) {
        break missingId;
      }
      // Called only after the null check, so ToolbarBackBinding.bind receives the found include
      // root; anything it throws propagates out of this bind before the remaining ids are checked.
      ToolbarBackBinding binding_panelToolbar = ToolbarBackBinding.bind(panelToolbar);

      id = R.id.swNoSpeed;
      CustomSwitchCompat swNoSpeed = ViewBindings.findChildViewById(rootView, id);
      if (swNoSpeed == null) {
        break missingId;
      }

      id = R.id.swShowAlert;
      CustomSwitchCompat swShowAlert = ViewBindings.findChildViewById(rootView, id);
      if (swShowAlert == null) {
        break missingId;
      }

      id = R.id.swShowDataPoints;
      CustomSwitchCompat swShowDataPoints = ViewBindings.findChildViewById(rootView, id);
      if (swShowDataPoints == null) {
        break missingId;
      }

      id = R.id.swShowIdle;
      CustomSwitchCompat swShowIdle = ViewBindings.findChildViewById(rootView, id);
      if (swShowIdle == null) {
        break missingId;
      }

      id = R.id.swShowInactive;
      CustomSwitchCompat swShowInactive = ViewBindings.findChildViewById(rootView, id);
      if (swShowInactive == null) {
        break missingId;
      }

      id = R.id.swShowLoad;
      CustomSwitchCompat swShowLoad = ViewBindings.findChildViewById(rootView, id);
      if (swShowLoad == null) {
        break missingId;
      }

      id = R.id.swShowPlanRoute;
      CustomSwitchCompat swShowPlanRoute = ViewBindings.findChildViewById(rootView, id);
      if (swShowPlanRoute == null) {
        break missingId;
      }

      id = R.id.swShowRoute;
      CustomSwitchCompat swShowRoute = ViewBindings.findChildViewById(rootView, id);
      if (swShowRoute == null) {
        break missingId;
      }

      id = R.id.swShowStoppage;
      CustomSwitchCompat swShowStoppage = ViewBindings.findChildViewById(rootView, id);
      if (swShowStoppage == null) {
        break missingId;
      }

      id = R.id.swShowTollInfo;
      CustomSwitchCompat swShowTollInfo = ViewBindings.findChildViewById(rootView, id);
      if (swShowTollInfo == null) {
        break missingId;
      }

      id = R.id.tvIdleSelectLabel;
      CustomTextView tvIdleSelectLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIdleSelectLabel == null) {
        break missingId;
      }

      id = R.id.tvSelectIdle;
      AppCompatTextView tvSelectIdle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectIdle == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      AppCompatTextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvSpeedLabel;
      CustomTextView tvSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedLabel == null) {
        break missingId;
      }

      id = R.id.tvStoppage;
      AppCompatTextView tvStoppage = ViewBindings.findChildViewById(rootView, id);
      if (tvStoppage == null) {
        break missingId;
      }

      id = R.id.tvStoppageLabel;
      CustomTextView tvStoppageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStoppageLabel == null) {
        break missingId;
      }

      id = R.id.viewAlertBG;
      View viewAlertBG = ViewBindings.findChildViewById(rootView, id);
      if (viewAlertBG == null) {
        break missingId;
      }

      id = R.id.viewIdleBG;
      View viewIdleBG = ViewBindings.findChildViewById(rootView, id);
      if (viewIdleBG == null) {
        break missingId;
      }

      id = R.id.viewIdleSelectBG;
      View viewIdleSelectBG = ViewBindings.findChildViewById(rootView, id);
      if (viewIdleSelectBG == null) {
        break missingId;
      }

      id = R.id.viewInactiveBG;
      View viewInactiveBG = ViewBindings.findChildViewById(rootView, id);
      if (viewInactiveBG == null) {
        break missingId;
      }

      id = R.id.viewRouteBG;
      View viewRouteBG = ViewBindings.findChildViewById(rootView, id);
      if (viewRouteBG == null) {
        break missingId;
      }

      id = R.id.viewSelectIdle;
      View viewSelectIdle = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectIdle == null) {
        break missingId;
      }

      id = R.id.viewShowDataPointsBG;
      View viewShowDataPointsBG = ViewBindings.findChildViewById(rootView, id);
      if (viewShowDataPointsBG == null) {
        break missingId;
      }

      id = R.id.viewShowLoad;
      View viewShowLoad = ViewBindings.findChildViewById(rootView, id);
      if (viewShowLoad == null) {
        break missingId;
      }

      id = R.id.viewShowPlanRoute;
      View viewShowPlanRoute = ViewBindings.findChildViewById(rootView, id);
      if (viewShowPlanRoute == null) {
        break missingId;
      }

      id = R.id.viewShowStoppage;
      View viewShowStoppage = ViewBindings.findChildViewById(rootView, id);
      if (viewShowStoppage == null) {
        break missingId;
      }

      id = R.id.viewShowTollBG;
      View viewShowTollBG = ViewBindings.findChildViewById(rootView, id);
      if (viewShowTollBG == null) {
        break missingId;
      }

      id = R.id.viewSpeed;
      View viewSpeed = ViewBindings.findChildViewById(rootView, id);
      if (viewSpeed == null) {
        break missingId;
      }

      id = R.id.viewSpeedApplyBG;
      View viewSpeedApplyBG = ViewBindings.findChildViewById(rootView, id);
      if (viewSpeedApplyBG == null) {
        break missingId;
      }

      id = R.id.viewSpeedBG;
      View viewSpeedBG = ViewBindings.findChildViewById(rootView, id);
      if (viewSpeedBG == null) {
        break missingId;
      }

      id = R.id.viewStoppage;
      View viewStoppage = ViewBindings.findChildViewById(rootView, id);
      if (viewStoppage == null) {
        break missingId;
      }

      id = R.id.viewStoppageBG;
      View viewStoppageBG = ViewBindings.findChildViewById(rootView, id);
      if (viewStoppageBG == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the root cast is the last check, so a
      // wrongly typed root is detected only after all child ids were found.
      return new DialogPlaybackSettingBinding((NestedScrollView) rootView, appBarLayout,
          groupAppliedSpeed, groupLoadEvent, groupPlanRoute, groupSelectIdle, groupStoppage, ivIdle,
          ivSpeed, ivStoppage, layPlaybackSetting, line, line10, line11, line12, line13, line14,
          line15, line16, line17, line23, line24, line25, line5, line6, line7, line8, line9,
          binding_panelToolbar, swNoSpeed, swShowAlert, swShowDataPoints, swShowIdle, swShowInactive,
          swShowLoad, swShowPlanRoute, swShowRoute, swShowStoppage, swShowTollInfo,
          tvIdleSelectLabel, tvSelectIdle, tvSpeed, tvSpeedLabel, tvStoppage, tvStoppageLabel,
          viewAlertBG, viewIdleBG, viewIdleSelectBG, viewInactiveBG, viewRouteBG, viewSelectIdle,
          viewShowDataPointsBG, viewShowLoad, viewShowPlanRoute, viewShowStoppage, viewShowTollBG,
          viewSpeed, viewSpeedApplyBG, viewSpeedBG, viewStoppage, viewStoppageBG);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never receive a
    // partially bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
