/*
 * Holds typed references to the views of the dialog_playback_speed layout, so callers reach them
 * without repeated id lookups. Both inflate overloads end in bind, and bind can also be called on
 * a view inflated elsewhere. bind looks up each child by id in a fixed order and builds the holder
 * only when all five are found; otherwise it throws, naming the first id it could not find.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import welratec.trakzee.R;

public final class DialogPlaybackSpeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final View panelBottomShadow;

  @NonNull
  public final RecyclerView rvSpeed;

  @NonNull
  public final TabLayout tabLayoutSpeed;

  @NonNull
  public final View toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every view for null
   * before calling it.
   */
  private DialogPlaybackSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull View panelBottomShadow,
      @NonNull RecyclerView rvSpeed, @NonNull TabLayout tabLayoutSpeed, @NonNull View toolbar) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.panelBottomShadow = panelBottomShadow;
    this.rvSpeed = rvSpeed;
    this.tabLayoutSpeed = tabLayoutSpeed;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlaybackSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlaybackSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent while still
    // returning the inflated root, not the parent, which is what bind needs. Attaching is then
    // done by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_playback_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlaybackSpeedBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.panelBottomShadow;
      View panelBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (panelBottomShadow == null) {
        break missingId;
      }

      id = R.id.rvSpeed;
      RecyclerView rvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rvSpeed == null) {
        break missingId;
      }

      id = R.id.tabLayoutSpeed;
      TabLayout tabLayoutSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutSpeed == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new DialogPlaybackSpeedBinding((ConstraintLayout) rootView, ivClose,
          panelBottomShadow, rvSpeed, tabLayoutSpeed, toolbar);
    }
    // getResourceName turns the int id into a package:type/name string. For example, if ivClose
    // and panelBottomShadow are found but rvSpeed is not, id still holds R.id.rvSpeed at the
    // break, so only rvSpeed is named and tabLayoutSpeed and toolbar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
