/*
 * Holds typed references to the views of the filter_fragment_overspeed_summary layout: an app bar,
 * a text input, a container, five radio buttons, a radio group, a list, a search view and two
 * included sub-layouts. inflate inflates the layout and passes the root to bind, and bind can also
 * be used on a root inflated elsewhere. bind checks the views in a fixed order, wraps the two
 * included panels in their own bindings, and returns a holder only when all are present. On the
 * first missing one it throws with that id's resource name, and later views are never looked up.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.welratec.report.detail.widget.CustomRadioButton;
import com.welratec.report.overview.widget.BaseRecyclerView;

import welratec.trakzee.R;

public final class FilterFragmentOverspeedSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout5;

  @NonNull
  public final AppCompatEditText etSpeedLimit;

  @NonNull
  public final FrameLayout fContainer;

  /**
   * The same object as rootView under a second name; bind takes it from the root itself, not by
   * id.
   */
  @NonNull
  public final LinearLayout kintan;

  /**
   * Nested binding for the panelNoData include; that panel's children are reached through it, not
   * through this class.
   */
  @NonNull
  public final LayNoDataBinding panelNoData;

  /**
   * Nested binding for the panelToolbar include, built the same way as panelNoData.
   */
  @NonNull
  public final ToolbarBackBinding panelToolbar;

  @NonNull
  public final CustomRadioButton rbBranch;

  @NonNull
  public final CustomRadioButton rbCompany;

  @NonNull
  public final CustomRadioButton rbSpeedLimit;

  @NonNull
  public final CustomRadioButton rbSpeedLimitValue;

  @NonNull
  public final CustomRadioButton rbVehicle;

  @NonNull
  public final BaseRecyclerView recyclerFilter;

  @NonNull
  public final RadioGroup rgGrpFilter;

  @NonNull
  public final SearchView searchView;

  /**
   * Private, so instances come only from bind, once every view has been found non-null.
   */
  private FilterFragmentOverspeedSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout5, @NonNull AppCompatEditText etSpeedLimit,
      @NonNull FrameLayout fContainer, @NonNull LinearLayout kintan,
      @NonNull LayNoDataBinding panelNoData, @NonNull ToolbarBackBinding panelToolbar,
      @NonNull CustomRadioButton rbBranch, @NonNull CustomRadioButton rbCompany,
      @NonNull CustomRadioButton rbSpeedLimit, @NonNull CustomRadioButton rbSpeedLimitValue,
      @NonNull CustomRadioButton rbVehicle, @NonNull BaseRecyclerView recyclerFilter,
      @NonNull RadioGroup rgGrpFilter, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.appBarLayout5 = appBarLayout5;
    this.etSpeedLimit = etSpeedLimit;
    this.fContainer = fContainer;
    this.kintan = kintan;
    this.panelNoData = panelNoData;
    this.panelToolbar = panelToolbar;
    this.rbBranch = rbBranch;
    this.rbCompany = rbCompany;
    this.rbSpeedLimit = rbSpeedLimit;
    this.rbSpeedLimitValue = rbSpeedLimitValue;
    this.rbVehicle = rbVehicle;
    this.recyclerFilter = recyclerFilter;
    this.rgGrpFilter = rgGrpFilter;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterFragmentOverspeedSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterFragmentOverspeedSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from it and still return
    // the inflated root for bind. When attachToParent is true, parent must be non-null because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.filter_fragment_overspeed_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterFragmentOverspeedSummaryBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.appBarLayout5;
      AppBarLayout appBarLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout5 == null) {
        break missingId;
      }

      // This is checked second, between appBarLayout5 and f_container. The order of lookups
      // decides which id is reported when several are missing.
      id = R.id.etSpeedLimit;
      AppCompatEditText etSpeedLimit = ViewBindings.findChildViewById(rootView, id);
      if (etSpeedLimit == null) {
        break missingId;
      }

      id = R.id.f_container;
      FrameLayout fContainer = ViewBindings.findChildViewById(rootView, id);
      if (fContainer == null) {
        break missingId;
      }

      // No lookup is needed because this view is the root. The cast requires a LinearLayout root;
      // otherwise ClassCastException is thrown instead of the missing-id error.
      LinearLayout kintan = (LinearLayout) rootView;

      id = R.id.panelNoData;
      View panelNoData = ViewBindings.findChildViewById(rootView, id);
      if (panelNoData == null) {
        break missingId;
      }
      // The include's root is found by id first, then its own bind resolves the views inside it.
      LayNoDataBinding binding_panelNoData = LayNoDataBinding.bind(panelNoData);

      id = R.id.panelToolbar;
      View panelToolbar = ViewBindings.findChildViewById(rootView, id);
      if (panelToolbar == null) {
        break missingId;
      }
      // Same two-step binding as panelNoData, which exposes the included toolbar's views through
      // panelToolbar.
      ToolbarBackBinding binding_panelToolbar = ToolbarBackBinding.bind(panelToolbar);

      id = R.id.rbBranch;
      CustomRadioButton rbBranch = ViewBindings.findChildViewById(rootView, id);
      if (rbBranch == null) {
        break missingId;
      }

      id = R.id.rbCompany;
      CustomRadioButton rbCompany = ViewBindings.findChildViewById(rootView, id);
      if (rbCompany == null) {
        break missingId;
      }

      id = R.id.rbSpeedLimit;
      CustomRadioButton rbSpeedLimit = ViewBindings.findChildViewById(rootView, id);
      if (rbSpeedLimit == null) {
        break missingId;
      }

      id = R.id.rbSpeedLimitValue;
      CustomRadioButton rbSpeedLimitValue = ViewBindings.findChildViewById(rootView, id);
      if (rbSpeedLimitValue == null) {
        break missingId;
      }

      id = R.id.rbVehicle;
      CustomRadioButton rbVehicle = ViewBindings.findChildViewById(rootView, id);
      if (rbVehicle == null) {
        break missingId;
      }

      id = R.id.recyclerFilter;
      BaseRecyclerView recyclerFilter = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFilter == null) {
        break missingId;
      }

      id = R.id.rgGrpFilter;
      RadioGroup rgGrpFilter = ViewBindings.findChildViewById(rootView, id);
      if (rgGrpFilter == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. rootView and kintan are passed as the same
      // LinearLayout.
      return new FilterFragmentOverspeedSummaryBinding((LinearLayout) rootView, appBarLayout5,
          etSpeedLimit, fContainer, kintan, binding_panelNoData, binding_panelToolbar, rbBranch,
          rbCompany, rbSpeedLimit, rbSpeedLimitValue, rbVehicle, recyclerFilter, rgGrpFilter,
          searchView);
    }
    // For example, if rbSpeedLimit is found but rbSpeedLimitValue is missing, id holds
    // R.id.rbSpeedLimitValue at the break. getResourceName formats it as package:type/name for the
    // message, and rbVehicle and the later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
