/*
 * Binds the temperature sensor fragment layout, a LinearLayout root with an add button, a
 * constraint Group, a checkbox, an edit text, a list and a text view. Both inflate overloads end
 * in bind. bind looks up all six children in declaration order and either builds the instance or
 * throws, naming the first ID that is missing. Unlike the map bindings, no field aliases the root,
 * which is reachable only through getRoot.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welratec.report.detail.componentes.ReportDetailCheckBox;
import com.welratec.report.detail.componentes.ReportDetailEditText;
import com.welratec.report.overview.widget.BaseRecyclerView;

import welratec.trakzee.R;

/**
 * The private constructor is reached only from bind after every lookup succeeds, so no field is
 * null.
 */
public final class FragmentTemperatureSensorBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so a layout with another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddTemperature;

  @NonNull
  public final Group groupTemperatureList;

  @NonNull
  public final ReportDetailCheckBox rdCbTemperatureUnit;

  @NonNull
  public final ReportDetailEditText rdEtMultiplicationFactor;

  @NonNull
  public final BaseRecyclerView rvTemperatureVoltage;

  @NonNull
  public final AppCompatTextView tvTemperature;

  private FragmentTemperatureSensorBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddTemperature, @NonNull Group groupTemperatureList,
      @NonNull ReportDetailCheckBox rdCbTemperatureUnit,
      @NonNull ReportDetailEditText rdEtMultiplicationFactor,
      @NonNull BaseRecyclerView rvTemperatureVoltage, @NonNull AppCompatTextView tvTemperature) {
    this.rootView = rootView;
    this.btnAddTemperature = btnAddTemperature;
    this.groupTemperatureList = groupTemperatureList;
    this.rdCbTemperatureUnit = rdCbTemperatureUnit;
    this.rdEtMultiplicationFactor = rdEtMultiplicationFactor;
    this.rvTemperatureVoltage = rvTemperatureVoltage;
    this.tvTemperature = tvTemperature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemperatureSensorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemperatureSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching it is left to the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_temperature_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemperatureSensorBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it holds the ID of the child that was
    // not found.
    int id;
    missingId: {
      id = R.id.btnAddTemperature;
      Button btnAddTemperature = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTemperature == null) {
        break missingId;
      }

      id = R.id.groupTemperatureList;
      // A Group is found like any other child view, so a layout that omits it fails here just like
      // a missing widget.
      Group groupTemperatureList = ViewBindings.findChildViewById(rootView, id);
      if (groupTemperatureList == null) {
        break missingId;
      }

      id = R.id.rdCbTemperatureUnit;
      ReportDetailCheckBox rdCbTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (rdCbTemperatureUnit == null) {
        break missingId;
      }

      id = R.id.rdEtMultiplicationFactor;
      ReportDetailEditText rdEtMultiplicationFactor = ViewBindings.findChildViewById(rootView, id);
      if (rdEtMultiplicationFactor == null) {
        break missingId;
      }

      id = R.id.rvTemperatureVoltage;
      BaseRecyclerView rvTemperatureVoltage = ViewBindings.findChildViewById(rootView, id);
      if (rvTemperatureVoltage == null) {
        break missingId;
      }

      id = R.id.tvTemperature;
      AppCompatTextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      // This line is reached only when all six lookups returned views.
      return new FragmentTemperatureSensorBinding((LinearLayout) rootView, btnAddTemperature,
          groupTemperatureList, rdCbTemperatureUnit, rdEtMultiplicationFactor, rvTemperatureVoltage,
          tvTemperature);
    }
    // For example, if tvTemperature is absent, id still holds R.id.tvTemperature, and the
    // exception message ends with its resource name in the form package:id/tvTemperature.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
