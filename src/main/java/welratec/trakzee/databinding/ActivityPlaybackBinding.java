/*
 * Gives typed access to the views of the activity_playback layout. Both inflate overloads build
 * the view tree and pass its root to bind. bind finds each required child by id in a fixed order
 * and wraps four of them (the controller, stoppage, bottom sheet and vehicle toolbar panels) in
 * their own nested binding classes. When every lookup succeeds, the private constructor stores the
 * results in final fields and getRoot returns the CoordinatorLayout root. The first missing id
 * instead ends bind with a NullPointerException that names it.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import welratec.trakzee.R;

public final class ActivityPlaybackBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to CoordinatorLayout; getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView btnAreaMeasurement;

  /**
   * bind found this included layout's root by id and passed it to
   * LayoutPlaybackControllerBinding.bind, so the included layout's children are reached through
   * this object.
   */
  @NonNull
  public final LayoutPlaybackControllerBinding layPlaybackController;

  @NonNull
  public final LayPlaybackStoppageBinding layPlaybackStoppage;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final LayPlaybackBottomSheetBinding panelPlaybackBottomSheet;

  @NonNull
  public final ConstraintLayout panelPlaybackOverviewToolbar;

  @NonNull
  public final LayPlaybackVehicleInfoToolbarBinding panelVehicleToolbar;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private ActivityPlaybackBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView btnAreaMeasurement, @NonNull LayoutPlaybackControllerBinding layPlaybackController,
      @NonNull LayPlaybackStoppageBinding layPlaybackStoppage, @NonNull FrameLayout mapContainer,
      @NonNull LayPlaybackBottomSheetBinding panelPlaybackBottomSheet,
      @NonNull ConstraintLayout panelPlaybackOverviewToolbar,
      @NonNull LayPlaybackVehicleInfoToolbarBinding panelVehicleToolbar) {
    this.rootView = rootView;
    this.btnAreaMeasurement = btnAreaMeasurement;
    this.layPlaybackController = layPlaybackController;
    this.layPlaybackStoppage = layPlaybackStoppage;
    this.mapContainer = mapContainer;
    this.panelPlaybackBottomSheet = panelPlaybackBottomSheet;
    this.panelPlaybackOverviewToolbar = panelPlaybackOverviewToolbar;
    this.panelVehicleToolbar = panelVehicleToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout parameters from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag passed to the inflater is always false, so a given parent only supplies layout
    // parameters. Attaching is done separately below, which means bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_playback, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaybackBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // For example, if btnAreaMeasurement is found but layPlaybackController is not, the block is
      // left with id equal to R.id.layPlaybackController, and no later id is searched.
      id = R.id.btnAreaMeasurement;
      CardView btnAreaMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (btnAreaMeasurement == null) {
        break missingId;
      }

      id = R.id.layPlaybackController;
      View layPlaybackController = ViewBindings.findChildViewById(rootView, id);
      if (layPlaybackController == null) {
        break missingId;
      }
      // Each nested binding is built as soon as its root is found, before the remaining ids are
      // checked.
      LayoutPlaybackControllerBinding binding_layPlaybackController = LayoutPlaybackControllerBinding.bind(layPlaybackController);

      id = R.id.layPlaybackStoppage;
      View layPlaybackStoppage = ViewBindings.findChildViewById(rootView, id);
      if (layPlaybackStoppage == null) {
        break missingId;
      }
      LayPlaybackStoppageBinding binding_layPlaybackStoppage = LayPlaybackStoppageBinding.bind(layPlaybackStoppage);

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.panelPlaybackBottomSheet;
      View panelPlaybackBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (panelPlaybackBottomSheet == null) {
        break missingId;
      }
      LayPlaybackBottomSheetBinding binding_panelPlaybackBottomSheet = LayPlaybackBottomSheetBinding.bind(panelPlaybackBottomSheet);

      id = R.id.panelPlaybackOverviewToolbar;
      ConstraintLayout panelPlaybackOverviewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (panelPlaybackOverviewToolbar == null) {
        break missingId;
      }

      id = R.id.panelVehicleToolbar;
      View panelVehicleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (panelVehicleToolbar == null) {
        break missingId;
      }
      LayPlaybackVehicleInfoToolbarBinding binding_panelVehicleToolbar = LayPlaybackVehicleInfoToolbarBinding.bind(panelVehicleToolbar);

      // The cast requires the view given to bind to be a CoordinatorLayout; otherwise a
      // ClassCastException occurs here, after all lookups have succeeded.
      return new ActivityPlaybackBinding((CoordinatorLayout) rootView, btnAreaMeasurement,
          binding_layPlaybackController, binding_layPlaybackStoppage, mapContainer,
          binding_panelPlaybackBottomSheet, panelPlaybackOverviewToolbar,
          binding_panelVehicleToolbar);
    }
    // Reached only through break. getResourceName turns the numeric id into a full name such as
    // welratec.trakzee:id/mapContainer, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
