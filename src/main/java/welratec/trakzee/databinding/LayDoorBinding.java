/*
 * Wraps the lay_door layout, whose root view is itself a ReportDetailRadioButton, so the binding
 * holds that one view under two names. Both inflate overloads end in bind, which only checks the
 * root for null and casts it; no child lookups happen.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welratec.report.detail.componentes.ReportDetailRadioButton;

import welratec.trakzee.R;

public final class LayDoorBinding implements ViewBinding {
  @NonNull
  private final ReportDetailRadioButton rootView;

  @NonNull
  public final ReportDetailRadioButton rdRbDoor;

  private LayDoorBinding(@NonNull ReportDetailRadioButton rootView,
      @NonNull ReportDetailRadioButton rdRbDoor) {
    this.rootView = rootView;
    this.rdRbDoor = rdRbDoor;
  }

  @Override
  @NonNull
  public ReportDetailRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static LayDoorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lay_door, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayDoorBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null root is reported here by name
    // instead of failing inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rdRbDoor and the root are the same object; a root of any other type throws
    // ClassCastException here.
    ReportDetailRadioButton rdRbDoor = (ReportDetailRadioButton) rootView;

    return new LayDoorBinding((ReportDetailRadioButton) rootView, rdRbDoor);
  }
}
