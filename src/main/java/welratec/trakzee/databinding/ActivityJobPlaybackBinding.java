/*
 * Gives typed access to the job playback screen, whose root is a CoordinatorLayout holding a map
 * container, an overview toolbar, an area-measurement card and four included sub-layouts. Either
 * inflate overload creates activity_job_playback and passes the root to bind. bind finds each
 * child by ID; for the four includes it passes the found view to that sub-layout's own bind and
 * stores the returned binding, so those fields expose nested bindings rather than raw views. A
 * missing ID stops bind with a NullPointerException naming it.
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

public final class ActivityJobPlaybackBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView btnAreaMeasurement;

  /**
   * Filled from LayoutPlaybackControllerBinding.bind on the view under R.id.layPlaybackController,
   * so the controller's children are reached through this object's fields.
   */
  @NonNull
  public final LayoutPlaybackControllerBinding layPlaybackController;

  @NonNull
  public final LayPlaybackStoppageBinding layPlaybackStoppage;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final LayJobPlaybackBottomSheetBinding panelPlaybackBottomSheet;

  @NonNull
  public final ConstraintLayout panelPlaybackOverviewToolbar;

  @NonNull
  public final LayPlaybackVehicleInfoToolbarBinding panelVehicleToolbar;

  /**
   * Stores references only; bind has already checked each one.
   */
  private ActivityJobPlaybackBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView btnAreaMeasurement,
      @NonNull LayoutPlaybackControllerBinding layPlaybackController,
      @NonNull LayPlaybackStoppageBinding layPlaybackStoppage, @NonNull FrameLayout mapContainer,
      @NonNull LayJobPlaybackBottomSheetBinding panelPlaybackBottomSheet,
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

  @NonNull
  public static ActivityJobPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself; attaching, when
    // requested, is done next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_job_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobPlaybackBinding bind(@NonNull View rootView) {
    int id;
    // id stays set to the last ID tried, so after a break it names the missing view for the
    // message below the block.
    missingId: {
      id = R.id.btnAreaMeasurement;
      CardView btnAreaMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (btnAreaMeasurement == null) {
        break missingId;
      }

      id = R.id.layPlaybackController;
      // Looked up as a plain View since only its presence matters here; its contents are handled
      // by the nested bind that follows.
      View layPlaybackController = ViewBindings.findChildViewById(rootView, id);
      if (layPlaybackController == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind always gets a non-null view; it runs
      // before the remaining lookups in this method.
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
      LayJobPlaybackBottomSheetBinding binding_panelPlaybackBottomSheet = LayJobPlaybackBottomSheetBinding.bind(panelPlaybackBottomSheet);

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

      // The cast requires the layout root to be a CoordinatorLayout and throws ClassCastException
      // otherwise.
      return new ActivityJobPlaybackBinding((CoordinatorLayout) rootView, btnAreaMeasurement,
          binding_layPlaybackController, binding_layPlaybackStoppage, mapContainer,
          binding_panelPlaybackBottomSheet, panelPlaybackOverviewToolbar,
          binding_panelVehicleToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first missing ID in lookup order; IDs after it are not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
