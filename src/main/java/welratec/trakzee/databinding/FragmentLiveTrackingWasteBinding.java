/*
 * Binds the waste variant of the live-tracking fragment layout. It exposes the map container,
 * seven card buttons including filter and more, the marker toggle, and a details panel wrapped in
 * its own nested binding. Inflation always goes through bind, which checks each required child in
 * declaration order. bind builds the instance only if all of them are present and otherwise
 * throws, naming the first ID that is missing.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import welratec.trakzee.R;
import welratec.trakzee.widget.FabToggle;

/**
 * Only bind calls the private constructor, after all lookups have passed, so every field is
 * non-null.
 */
public final class FragmentLiveTrackingWasteBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView btnAreaMeasurement;

  @NonNull
  public final CardView btnCurrentLocation;

  @NonNull
  public final CardView btnFilter;

  @NonNull
  public final CardView btnMapType;

  @NonNull
  public final CardView btnMore;

  @NonNull
  public final CardView btnShare;

  @NonNull
  public final CardView btnShowLabel;

  /**
   * This field is the root itself, shared with rootView, not a separate child.
   */
  @NonNull
  public final CoordinatorLayout constraintMain;

  @NonNull
  public final FabToggle fabShowMarker;

  @NonNull
  public final FrameLayout mapContainer;

  /**
   * A nested binding for the included details panel; its child views are reached through its
   * fields.
   */
  @NonNull
  public final LayLiveTrackingDetailBinding panelTrackingDetails;

  private FragmentLiveTrackingWasteBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView btnAreaMeasurement, @NonNull CardView btnCurrentLocation,
      @NonNull CardView btnFilter, @NonNull CardView btnMapType, @NonNull CardView btnMore,
      @NonNull CardView btnShare, @NonNull CardView btnShowLabel,
      @NonNull CoordinatorLayout constraintMain, @NonNull FabToggle fabShowMarker,
      @NonNull FrameLayout mapContainer,
      @NonNull LayLiveTrackingDetailBinding panelTrackingDetails) {
    this.rootView = rootView;
    this.btnAreaMeasurement = btnAreaMeasurement;
    this.btnCurrentLocation = btnCurrentLocation;
    this.btnFilter = btnFilter;
    this.btnMapType = btnMapType;
    this.btnMore = btnMore;
    this.btnShare = btnShare;
    this.btnShowLabel = btnShowLabel;
    this.constraintMain = constraintMain;
    this.fabShowMarker = fabShowMarker;
    this.mapContainer = mapContainer;
    this.panelTrackingDetails = panelTrackingDetails;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveTrackingWasteBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so the inflated root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveTrackingWasteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the attach flag false, the inflater uses the parent only to build layout params. The
    // manual addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_live_tracking_waste, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveTrackingWasteBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the exception after a break names the failing ID.
    int id;
    missingId: {
      id = R.id.btnAreaMeasurement;
      CardView btnAreaMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (btnAreaMeasurement == null) {
        break missingId;
      }

      id = R.id.btnCurrentLocation;
      CardView btnCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrentLocation == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      CardView btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnMapType;
      CardView btnMapType = ViewBindings.findChildViewById(rootView, id);
      if (btnMapType == null) {
        break missingId;
      }

      id = R.id.btnMore;
      CardView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnShare;
      CardView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnShowLabel;
      CardView btnShowLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnShowLabel == null) {
        break missingId;
      }

      // This comes from the root cast, so it has no null check. A non-CoordinatorLayout root fails
      // here.
      CoordinatorLayout constraintMain = (CoordinatorLayout) rootView;

      id = R.id.fabShowMarker;
      FabToggle fabShowMarker = ViewBindings.findChildViewById(rootView, id);
      if (fabShowMarker == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.panel_tracking_details;
      // The panel is held as a plain View only long enough to confirm it exists before the nested
      // bind.
      View panelTrackingDetails = ViewBindings.findChildViewById(rootView, id);
      if (panelTrackingDetails == null) {
        break missingId;
      }
      // Runs only after the panel view was found, so a missing panel is reported under
      // panel_tracking_details.
      LayLiveTrackingDetailBinding binding_panelTrackingDetails = LayLiveTrackingDetailBinding.bind(panelTrackingDetails);

      return new FragmentLiveTrackingWasteBinding((CoordinatorLayout) rootView, btnAreaMeasurement,
          btnCurrentLocation, btnFilter, btnMapType, btnMore, btnShare, btnShowLabel,
          constraintMain, fabShowMarker, mapContainer, binding_panelTrackingDetails);
    }
    // For example, if btnMore is absent, id remains R.id.btnMore, and the message ends with its
    // resource name in the form package:id/btnMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
