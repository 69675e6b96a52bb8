/*
 * Binds the parking map fragment layout, a ConstraintLayout holding a map container, a bottom
 * sheet with its shadow, a guideline and an object list. bind checks each required child in order
 * and throws on the first missing one. The app bar is the single exception: bind looks it up but
 * does not require it.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.welratec.report.overview.widget.BaseRecyclerView;

import welratec.trakzee.R;

public final class FragmentParkingMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * May be null, because bind stores whatever the lookup returns without checking it.
   */
  @Nullable
  public final AppBarLayout appBarLayout10;

  @NonNull
  public final View bottomShadow;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final View guideline;

  /**
   * This is the same object as rootView, taken from the root cast in bind.
   */
  @NonNull
  public final ConstraintLayout layRoot;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final BaseRecyclerView rvObject;

  private FragmentParkingMapBinding(@NonNull ConstraintLayout rootView,
      @Nullable AppBarLayout appBarLayout10, @NonNull View bottomShadow,
      @NonNull FrameLayout bottomSheet, @NonNull View guideline,
      @NonNull ConstraintLayout layRoot, @NonNull FrameLayout mapContainer,
      @NonNull BaseRecyclerView rvObject) {
    this.rootView = rootView;
    this.appBarLayout10 = appBarLayout10;
    this.bottomShadow = bottomShadow;
    this.bottomSheet = bottomSheet;
    this.guideline = guideline;
    this.layRoot = layRoot;
    this.mapContainer = mapContainer;
    this.rvObject = rvObject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParkingMapBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParkingMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. When attachToParent is true, the addView below needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_parking_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParkingMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The app bar is optional in this layout, so it is not checked for null
      AppBarLayout appBarLayout10 = ViewBindings.findChildViewById(rootView, R.id.appBarLayout10);
      // id is first assigned here, so the app bar lookup above can never be the ID named in the
      // exception.
      id = R.id.bottomShadow;
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.guideline;
      // The guideline is held as a plain View, so any view type with this ID passes.
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // This comes from the root cast and needs no null check; the cast fails if the root is not a
      // ConstraintLayout.
      ConstraintLayout layRoot = (ConstraintLayout) rootView;

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.rvObject;
      BaseRecyclerView rvObject = ViewBindings.findChildViewById(rootView, id);
      if (rvObject == null) {
        break missingId;
      }

      return new FragmentParkingMapBinding((ConstraintLayout) rootView, appBarLayout10,
          bottomShadow, bottomSheet, guideline, layRoot, mapContainer, rvObject);
    }
    // For example, if rvObject is missing, id still holds R.id.rvObject, and the message ends with
    // its name in the form package:id/rvObject.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
