/*
 * Binds the activity_dash_cam_video layout, which holds an app bar, two image buttons, a progress
 * bar and a NodePlayerView from the cn.nodemedia library. Both inflate overloads end in bind,
 * which finds the five children in declaration order and returns a holder only when each one
 * exists. Otherwise it throws a NullPointerException naming the first absent id. The root must be
 * a ConstraintLayout, since bind casts it.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nodemedia.NodePlayerView;

import com.google.android.material.appbar.AppBarLayout;

import welratec.trakzee.R;

/**
 * Fields are final and assigned once by the private constructor, so the references stay fixed for
 * the life of the instance.
 */
public final class ActivityDashCamVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton btnMaxCam;

  @NonNull
  public final ImageButton btnSwitchCam;

  @NonNull
  public final ProgressBar loadingNodePlayer;

  /**
   * Typed as NodePlayerView, so the nodePlayerView id must sit on a view of that class or the cast
   * in bind fails.
   */
  @NonNull
  public final NodePlayerView nodePlayerView;

  private ActivityDashCamVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageButton btnMaxCam,
      @NonNull ImageButton btnSwitchCam, @NonNull ProgressBar loadingNodePlayer,
      @NonNull NodePlayerView nodePlayerView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnMaxCam = btnMaxCam;
    this.btnSwitchCam = btnSwitchCam;
    this.loadingNodePlayer = loadingNodePlayer;
    this.nodePlayerView = nodePlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashCamVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only supplies layout params during inflation; attaching happens afterwards
   * through addView, so attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static ActivityDashCamVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dash_cam_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashCamVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order decides which id is reported: with btnSwitchCam and nodePlayerView both absent,
    // the message names btnSwitchCam because it is checked first.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnMaxCam;
      ImageButton btnMaxCam = ViewBindings.findChildViewById(rootView, id);
      if (btnMaxCam == null) {
        break missingId;
      }

      id = R.id.btnSwitchCam;
      ImageButton btnSwitchCam = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCam == null) {
        break missingId;
      }

      id = R.id.loadingNodePlayer;
      ProgressBar loadingNodePlayer = ViewBindings.findChildViewById(rootView, id);
      if (loadingNodePlayer == null) {
        break missingId;
      }

      id = R.id.nodePlayerView;
      NodePlayerView nodePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (nodePlayerView == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root that is not a
      // ConstraintLayout passes every check and then fails here with ClassCastException.
      return new ActivityDashCamVideoBinding((ConstraintLayout) rootView, appBarLayout, btnMaxCam,
          btnSwitchCam, loadingNodePlayer, nodePlayerView);
    }
    // Converts the id left by the break into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
