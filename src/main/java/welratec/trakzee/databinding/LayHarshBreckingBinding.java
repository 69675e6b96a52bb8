/*
 * Binds the lay_harsh_brecking layout, whose root LinearLayout is itself exposed as layOverSpeed,
 * to its edit-text and radio-button children. inflate creates the tree and passes the root to
 * bind. bind casts the root first, then resolves the two children by id, and throws with the name
 * of the first one that is absent.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welratec.report.detail.componentes.ReportDetailEditText;
import com.welratec.report.detail.componentes.ReportDetailRadioButton;

import welratec.trakzee.R;

public final class LayHarshBreckingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layOverSpeed;

  @NonNull
  public final ReportDetailEditText rdEtSpeedLimit;

  @NonNull
  public final ReportDetailRadioButton rdSeatBeltAsPerTrip;

  private LayHarshBreckingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layOverSpeed, @NonNull ReportDetailEditText rdEtSpeedLimit,
      @NonNull ReportDetailRadioButton rdSeatBeltAsPerTrip) {
    this.rootView = rootView;
    this.layOverSpeed = layOverSpeed;
    this.rdEtSpeedLimit = rdEtSpeedLimit;
    this.rdSeatBeltAsPerTrip = rdSeatBeltAsPerTrip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayHarshBreckingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayHarshBreckingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's root is returned rather than the parent; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.lay_harsh_brecking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayHarshBreckingBinding bind(@NonNull View rootView) {
    // layOverSpeed is the root itself, not a child, so no lookup is needed. Because this cast runs
    // before any id check, a root that is not a LinearLayout fails with ClassCastException even if
    // both children exist.
    LinearLayout layOverSpeed = (LinearLayout) rootView;

    // Holds the id of the lookup last tried. If rdEtSpeedLimit is missing, the message names it
    // and rdSeatBeltAsPerTrip is never searched.
    int id;
    missingId: {
      id = R.id.rdEtSpeedLimit;
      ReportDetailEditText rdEtSpeedLimit = ViewBindings.findChildViewById(rootView, id);
      if (rdEtSpeedLimit == null) {
        break missingId;
      }

      id = R.id.rdSeatBeltAsPerTrip;
      ReportDetailRadioButton rdSeatBeltAsPerTrip = ViewBindings.findChildViewById(rootView, id);
      if (rdSeatBeltAsPerTrip == null) {
        break missingId;
      }

      return new LayHarshBreckingBinding((LinearLayout) rootView, layOverSpeed, rdEtSpeedLimit,
          rdSeatBeltAsPerTrip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
