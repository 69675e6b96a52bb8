/*
 * Wraps the inflated live-tracking fragment layout in an object whose final fields give typed
 * access to its map container, card buttons, marker toggle, status image, status-filter list and
 * two text views. Both inflate overloads end in bind, and bind can also be called directly on a
 * view tree that already exists. bind looks up each required child in a fixed order. It then
 * either builds the instance from all of them or throws on the first one that is absent.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welratec.report.detail.widget.CustomTextView;

import welratec.trakzee.R;
import welratec.trakzee.widget.FabToggle;

/**
 * Every field is set once, in the private constructor, and only bind calls that constructor, so an
 * instance never holds a null field.
 */
public final class FragmentLiveTrackingBinding implements ViewBinding {
  /**
   * bind casts the view it is given to CoordinatorLayout, so a layout whose root has another type
   * fails there with ClassCastException.
   */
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

  @NonNull
  public final CardView btnStatusFilter;

  /**
   * This is the same object as rootView, because bind takes it from the root cast rather than from
   * a child lookup.
   */
  @NonNull
  public final CoordinatorLayout constraintMain;

  @NonNull
  public final FabToggle fabShowMarker;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final RecyclerView rvObjectStatusFilter;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final CustomTextView tvName;

  private FragmentLiveTrackingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView btnAreaMeasurement, @NonNull CardView btnCurrentLocation,
      @NonNull CardView btnMapType, @NonNull CardView btnShare, @NonNull CardView btnShowLabel,
      @NonNull CardView btnStatusFilter, @NonNull CoordinatorLayout constraintMain,
      @NonNull FabToggle fabShowMarker, @NonNull AppCompatImageView ivStatus,
      @NonNull FrameLayout mapContainer, @NonNull RecyclerView rvObjectStatusFilter,
      @NonNull AppCompatTextView tvCount, @NonNull CustomTextView tvName) {
    this.rootView = rootView;
    this.btnAreaMeasurement = btnAreaMeasurement;
    this.btnCurrentLocation = btnCurrentLocation;
    this.btnMapType = btnMapType;
    this.btnShare = btnShare;
    this.btnShowLabel = btnShowLabel;
    this.btnStatusFilter = btnStatusFilter;
    this.constraintMain = constraintMain;
    this.fabShowMarker = fabShowMarker;
    this.ivStatus = ivStatus;
    this.mapContainer = mapContainer;
    this.rvObjectStatusFilter = rvObjectStatusFilter;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root. The
    // inflater never attaches the root, because attachment is done by hand below, and that call
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_live_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveTrackingBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here before searching. After a break, this therefore names the
    // missing view, and only the first missing view in this order is reported.
    int id;
    missingId: {
      id = R.id.btnAreaMeasurement;
      // findChildViewById searches the views below rootView and returns null when none carries the
      // ID.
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

      id = R.id.btnStatusFilter;
      CardView btnStatusFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnStatusFilter == null) {
        break missingId;
      }

      // No lookup or null check is needed here because this is the root itself.
      CoordinatorLayout constraintMain = (CoordinatorLayout) rootView;

      id = R.id.fabShowMarker;
      FabToggle fabShowMarker = ViewBindings.findChildViewById(rootView, id);
      if (fabShowMarker == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      // Here the field name and the R.id name differ, because the resource ID is map_container.
      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.rvObjectStatusFilter;
      RecyclerView rvObjectStatusFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvObjectStatusFilter == null) {
        break missingId;
      }

      id = R.id.tvCount;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This line is reached only when every lookup above has succeeded.
      return new FragmentLiveTrackingBinding((CoordinatorLayout) rootView, btnAreaMeasurement,
          btnCurrentLocation, btnMapType, btnShare, btnShowLabel, btnStatusFilter,
          constraintMain, fabShowMarker, ivStatus, mapContainer, rvObjectStatusFilter, tvCount,
          tvName);
    }
    // For example, if the layout lacks btnShare, id still holds R.id.btnShare, getResourceName
    // returns a name of the form package:id/btnShare, and that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
