/*
 * Binds the school variant of the live-tracking fragment layout: map container, card buttons,
 * marker toggle, and two panels that are exposed as nested binding objects instead of raw views.
 * Both inflate overloads end in bind, which checks each required child in a fixed order. For each
 * panel, bind first finds the panel's view and then hands it to that panel's own binding class.
 * Any absent child stops the process with an exception naming the first missing ID.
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
 * The constructor is private and is called only from bind once every lookup has passed, so all
 * fields are non-null.
 */
public final class FragmentLiveTrackingSchoolBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView btnAreaMeasurement;

  @NonNull
  public final CardView btnCurrentLocation;

  @NonNull
  public final CardView btnMapType;

  @NonNull
  public final CardView btnShare;

  @NonNull
  public final CardView btnShowLabel;

  /**
   * This refers to the same object as rootView, because bind obtains it by casting the root.
   */
  @NonNull
  public final CoordinatorLayout constraintMain;

  @NonNull
  public final FabToggle fabShowMarker;

  @NonNull
  public final FrameLayout mapContainer;

  /**
   * This holds the binding of the included filter panel, not the panel view itself, so its
   * children are reached through this object's fields.
   */
  @NonNull
  public final LayLiveTrackingDetailSchoolFilterBinding panelMapFilter;

  @NonNull
  public final LayLiveTrackingDetailSchoolBinding panelTrackingDetails;

  private FragmentLiveTrackingSchoolBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView btnAreaMeasurement, @NonNull CardView btnCurrentLocation,
      @NonNull CardView btnMapType, @NonNull CardView btnShare, @NonNull CardView btnShowLabel,
      @NonNull CoordinatorLayout constraintMain, @NonNull FabToggle fabShowMarker,
      @NonNull FrameLayout mapContainer,
      @NonNull LayLiveTrackingDetailSchoolFilterBinding panelMapFilter,
      @NonNull LayLiveTrackingDetailSchoolBinding panelTrackingDetails) {
    this.rootView = rootView;
    this.btnAreaMeasurement = btnAreaMeasurement;
    this.btnCurrentLocation = btnCurrentLocation;
    this.btnMapType = btnMapType;
    this.btnShare = btnShare;
    this.btnShowLabel = btnShowLabel;
    this.constraintMain = constraintMain;
    this.fabShowMarker = fabShowMarker;
    this.mapContainer = mapContainer;
    this.panelMapFilter = panelMapFilter;
    this.panelTrackingDetails = panelTrackingDetails;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveTrackingSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent container, so no layout params come from a parent and the root is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveTrackingSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, the addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_live_tracking_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveTrackingSchoolBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the ID of the first child found
    // missing.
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

      id = R.id.btnMapType;
      CardView btnMapType = ViewBindings.findChildViewById(rootView, id);
      if (btnMapType == null) {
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

      // This takes the root itself, so there is no null check; the cast throws if the root is not
      // a CoordinatorLayout.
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

      id = R.id.panelMapFilter;
      // The panel is fetched as a plain View because here only its presence is checked. Its typed
      // children come from the nested binding built next.
      View panelMapFilter = ViewBindings.findChildViewById(rootView, id);
      if (panelMapFilter == null) {
        break missingId;
      }
      // The nested bind runs only after the panel view was found, so a missing panel is reported
      // with the panelMapFilter ID.
      LayLiveTrackingDetailSchoolFilterBinding binding_panelMapFilter = LayLiveTrackingDetailSchoolFilterBinding.bind(panelMapFilter);

      // The resource ID is snake case, unlike the panelTrackingDetails field it fills.
      id = R.id.panel_tracking_details;
      View panelTrackingDetails = ViewBindings.findChildViewById(rootView, id);
      if (panelTrackingDetails == null) {
        break missingId;
      }
      LayLiveTrackingDetailSchoolBinding binding_panelTrackingDetails = LayLiveTrackingDetailSchoolBinding.bind(panelTrackingDetails);

      return new FragmentLiveTrackingSchoolBinding((CoordinatorLayout) rootView, btnAreaMeasurement,
          btnCurrentLocation, btnMapType, btnShare, btnShowLabel, constraintMain, fabShowMarker,
          mapContainer, binding_panelMapFilter, binding_panelTrackingDetails);
    }
    // For example, a layout without fabShowMarker leaves id at R.id.fabShowMarker, and the
    // exception message ends with that ID's name in the form package:id/fabShowMarker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
