/*
 * Wraps the splash_activity layout, exposing its ConstraintLayout root both through getRoot and as
 * constraintSplash, plus one CustomTextView child. inflate builds the tree and passes it to bind,
 * which either returns the filled binding or throws, naming the missing id.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welratec.report.detail.widget.CustomTextView;

import welratec.trakzee.R;

public final class SplashActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView appCompatTextView9;

  @NonNull
  public final ConstraintLayout constraintSplash;

  private SplashActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView appCompatTextView9, @NonNull ConstraintLayout constraintSplash) {
    this.rootView = rootView;
    this.appCompatTextView9 = appCompatTextView9;
    this.constraintSplash = constraintSplash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appCompatTextView9;
      // findChildViewById searches only below rootView, which is why the root itself is not looked
      // up this way.
      CustomTextView appCompatTextView9 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView9 == null) {
        break missingId;
      }

      // The root layout itself is the constraintSplash view
      ConstraintLayout constraintSplash = (ConstraintLayout) rootView;

      // constraintSplash and rootView refer to the same object, so changes through either field
      // affect one view. Both casts throw ClassCastException if the root is not a
      // ConstraintLayout.
      return new SplashActivityBinding((ConstraintLayout) rootView, appCompatTextView9,
          constraintSplash);
    }
    // Only appCompatTextView9 can be missing, so this message always ends with
    // id/appCompatTextView9.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
