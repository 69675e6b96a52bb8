/*
 * Binds R.layout.lay_low_battery, whose ConstraintLayout root holds a ReportDetailEditText and a
 * ReportDetailRadioButton, and exposes both as final fields. Either inflate overload builds the
 * tree and calls bind, which looks the two views up by id in order and passes them to the private
 * constructor, or throws a NullPointerException naming the first id not found.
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

import com.welratec.report.detail.componentes.ReportDetailEditText;
import com.welratec.report.detail.componentes.ReportDetailRadioButton;

import welratec.trakzee.R;

public final class LayLowBatteryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ReportDetailEditText rdEtLowBattery;

  @NonNull
  public final ReportDetailRadioButton rdRbLowBttryBasedOn;

  private LayLowBatteryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReportDetailEditText rdEtLowBattery,
      @NonNull ReportDetailRadioButton rdRbLowBttryBasedOn) {
    this.rootView = rootView;
    this.rdEtLowBattery = rdEtLowBattery;
    this.rdRbLowBttryBasedOn = rdRbLowBttryBasedOn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayLowBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayLowBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is never requested from the inflater, so it returns the layout's own root; attaching
    // is done just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.lay_low_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayLowBatteryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so if both ids are missing the error names rdEtLowBattery.
      id = R.id.rdEtLowBattery;
      ReportDetailEditText rdEtLowBattery = ViewBindings.findChildViewById(rootView, id);
      if (rdEtLowBattery == null) {
        break missingId;
      }

      id = R.id.rdRbLowBttryBasedOn;
      ReportDetailRadioButton rdRbLowBttryBasedOn = ViewBindings.findChildViewById(rootView, id);
      if (rdRbLowBttryBasedOn == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException after both
      // lookups pass.
      return new LayLowBatteryBinding((ConstraintLayout) rootView, rdEtLowBattery,
          rdRbLowBttryBasedOn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
