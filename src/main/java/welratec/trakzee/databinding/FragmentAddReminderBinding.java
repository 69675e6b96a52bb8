/*
 * Binds the fragment_add_reminder layout to typed fields. The inflate overloads build the view
 * tree from the layout resource, optionally add it to a parent, and pass its root to bind. bind
 * looks up each required child by id and hands them all to the private constructor, so a caller
 * either gets a binding with every field set or an exception. The root itself is also stored as
 * panelReminder, so one LinearLayout is reachable both through getRoot and through that field.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welratec.report.detail.componentes.ReportDetailCheckBox;
import com.welratec.report.detail.componentes.ReportDetailEditText;
import com.welratec.report.detail.componentes.ReportDetailTextView;

import welratec.trakzee.R;

public final class FragmentAddReminderBinding implements ViewBinding {
  /**
   * Same instance as panelReminder; it is kept private and exposed only through getRoot, as the
   * ViewBinding interface expects.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final LinearLayout panelReminder;

  @NonNull
  public final ReportDetailCheckBox rdChkAction;

  @NonNull
  public final ReportDetailEditText rdEtEveryDistance;

  @NonNull
  public final ReportDetailEditText rdEtEveryEngineHour;

  @NonNull
  public final ReportDetailEditText rdEtEveryMonth;

  @NonNull
  public final ReportDetailEditText rdEtNotifyBeforeDays;

  @NonNull
  public final ReportDetailEditText rdEtNotifyBeforeDistance;

  @NonNull
  public final ReportDetailEditText rdEtNotifyBeforeEngineHour;

  @NonNull
  public final ReportDetailTextView rdTvAdmin;

  @NonNull
  public final ReportDetailTextView rdTvCompany;

  @NonNull
  public final ReportDetailTextView rdTvEmail;

  @NonNull
  public final ReportDetailTextView rdTvNotification;

  @NonNull
  public final ReportDetailTextView rdTvReminderBasedOn;

  @NonNull
  public final ReportDetailTextView rdTvReminderType;

  @NonNull
  public final ReportDetailTextView rdTvReseller;

  @NonNull
  public final ReportDetailTextView rdTvSms;

  @NonNull
  public final ReportDetailTextView rdTvTotalVehicle;

  /**
   * Private so that instances come only from bind, which has already checked every view argument
   * for null before calling it.
   */
  private FragmentAddReminderBinding(@NonNull LinearLayout rootView, @NonNull NestedScrollView nsv,
      @NonNull LinearLayout panelReminder, @NonNull ReportDetailCheckBox rdChkAction,
      @NonNull ReportDetailEditText rdEtEveryDistance,
      @NonNull ReportDetailEditText rdEtEveryEngineHour,
      @NonNull ReportDetailEditText rdEtEveryMonth,
      @NonNull ReportDetailEditText rdEtNotifyBeforeDays,
      @NonNull ReportDetailEditText rdEtNotifyBeforeDistance,
      @NonNull ReportDetailEditText rdEtNotifyBeforeEngineHour,
      @NonNull ReportDetailTextView rdTvAdmin, @NonNull ReportDetailTextView rdTvCompany,
      @NonNull ReportDetailTextView rdTvEmail, @NonNull ReportDetailTextView rdTvNotification,
      @NonNull ReportDetailTextView rdTvReminderBasedOn,
      @NonNull ReportDetailTextView rdTvReminderType,
      @NonNull ReportDetailTextView rdTvReseller, @NonNull ReportDetailTextView rdTvSms,
      @NonNull ReportDetailTextView rdTvTotalVehicle) {
    this.rootView = rootView;
    this.nsv = nsv;
    this.panelReminder = panelReminder;
    this.rdChkAction = rdChkAction;
    this.rdEtEveryDistance = rdEtEveryDistance;
    this.rdEtEveryEngineHour = rdEtEveryEngineHour;
    this.rdEtEveryMonth = rdEtEveryMonth;
    this.rdEtNotifyBeforeDays = rdEtNotifyBeforeDays;
    this.rdEtNotifyBeforeDistance = rdEtNotifyBeforeDistance;
    this.rdEtNotifyBeforeEngineHour = rdEtNotifyBeforeEngineHour;
    this.rdTvAdmin = rdTvAdmin;
    this.rdTvCompany = rdTvCompany;
    this.rdTvEmail = rdTvEmail;
    this.rdTvNotification = rdTvNotification;
    this.rdTvReminderBasedOn = rdTvReminderBasedOn;
    this.rdTvReminderType = rdTvReminderType;
    this.rdTvReseller = rdTvReseller;
    this.rdTvSms = rdTvSms;
    this.rdTvTotalVehicle = rdTvTotalVehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached for the
    // caller to add wherever it likes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching; with true it would return the parent instead of the layout root, and bind needs
    // the root.
    View root = inflater.inflate(R.layout.fragment_add_reminder, parent, false);
    // A true flag needs a non-null parent or addView fails; the one-argument overload always
    // passes false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddReminderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Labeled block: any missing view breaks out to the throw below with id still naming that
    // view, while reaching the return inside means every lookup succeeded.
    missingId: {
      id = R.id.nsv;
      // findChildViewById searches the views below the root but does not match the root itself, so
      // a null here means the layout has no descendant with this id.
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      // Taken from the root rather than looked up by id, because the root is this panel; if the
      // layout root is not a LinearLayout this cast throws ClassCastException.
      LinearLayout panelReminder = (LinearLayout) rootView;

      // Lookups run in a fixed order, so when several views are absent only the first is reported;
      // for example, if nsv exists but rdChkAction and rdTvSms do not, the message names
      // rdChkAction.
      id = R.id.rdChkAction;
      ReportDetailCheckBox rdChkAction = ViewBindings.findChildViewById(rootView, id);
      if (rdChkAction == null) {
        break missingId;
      }

      id = R.id.rdEtEveryDistance;
      ReportDetailEditText rdEtEveryDistance = ViewBindings.findChildViewById(rootView, id);
      if (rdEtEveryDistance == null) {
        break missingId;
      }

      id = R.id.rdEtEveryEngineHour;
      ReportDetailEditText rdEtEveryEngineHour = ViewBindings.findChildViewById(rootView, id);
      if (rdEtEveryEngineHour == null) {
        break missingId;
      }

      id = R.id.rdEtEveryMonth;
      ReportDetailEditText rdEtEveryMonth = ViewBindings.findChildViewById(rootView, id);
      if (rdEtEveryMonth == null) {
        break missingId;
      }

      id = R.id.rdEtNotifyBeforeDays;
      ReportDetailEditText rdEtNotifyBeforeDays = ViewBindings.findChildViewById(rootView, id);
      if (rdEtNotifyBeforeDays == null) {
        break missingId;
      }

      id = R.id.rdEtNotifyBeforeDistance;
      ReportDetailEditText rdEtNotifyBeforeDistance = ViewBindings.findChildViewById(rootView, id);
      if (rdEtNotifyBeforeDistance == null) {
        break missingId;
      }

      id = R.id.rdEtNotifyBeforeEngineHour;
      ReportDetailEditText rdEtNotifyBeforeEngineHour = ViewBindings.findChildViewById(rootView, id);
      if (rdEtNotifyBeforeEngineHour == null) {
        break missingId;
      }

      id = R.id.rdTvAdmin;
      ReportDetailTextView rdTvAdmin = ViewBindings.findChildViewById(rootView, id);
      if (rdTvAdmin == null) {
        break missingId;
      }

      id = R.id.rdTvCompany;
      ReportDetailTextView rdTvCompany = ViewBindings.findChildViewById(rootView, id);
      if (rdTvCompany == null) {
        break missingId;
      }

      id = R.id.rdTvEmail;
      ReportDetailTextView rdTvEmail = ViewBindings.findChildViewById(rootView, id);
      if (rdTvEmail == null) {
        break missingId;
      }

      id = R.id.rdTvNotification;
      ReportDetailTextView rdTvNotification = ViewBindings.findChildViewById(rootView, id);
      if (rdTvNotification == null) {
        break missingId;
      }

      id = R.id.rdTvReminderBasedOn;
      ReportDetailTextView rdTvReminderBasedOn = ViewBindings.findChildViewById(rootView, id);
      if (rdTvReminderBasedOn == null) {
        break missingId;
      }

      id = R.id.rdTvReminderType;
      ReportDetailTextView rdTvReminderType = ViewBindings.findChildViewById(rootView, id);
      if (rdTvReminderType == null) {
        break missingId;
      }

      id = R.id.rdTvReseller;
      ReportDetailTextView rdTvReseller = ViewBindings.findChildViewById(rootView, id);
      if (rdTvReseller == null) {
        break missingId;
      }

      id = R.id.rdTvSms;
      ReportDetailTextView rdTvSms = ViewBindings.findChildViewById(rootView, id);
      if (rdTvSms == null) {
        break missingId;
      }

      id = R.id.rdTvTotalVehicle;
      ReportDetailTextView rdTvTotalVehicle = ViewBindings.findChildViewById(rootView, id);
      if (rdTvTotalVehicle == null) {
        break missingId;
      }

      // The root is cast again for the rootView field and is the same object already passed as
      // panelReminder.
      return new FragmentAddReminderBinding((LinearLayout) rootView, nsv, panelReminder,
          rdChkAction, rdEtEveryDistance, rdEtEveryEngineHour, rdEtEveryMonth, rdEtNotifyBeforeDays,
          rdEtNotifyBeforeDistance, rdEtNotifyBeforeEngineHour, rdTvAdmin, rdTvCompany, rdTvEmail,
          rdTvNotification, rdTvReminderBasedOn, rdTvReminderType, rdTvReseller, rdTvSms,
          rdTvTotalVehicle);
    }
    // getResourceName turns the stored id into a package:type/entry string, so an absent rdTvSms
    // gives a message ending in id/rdTvSms; it throws Resources.NotFoundException instead if id is
    // not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here reports that the layout lacks a view that the binding declares
    // non-null, rather than letting a null field escape.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
