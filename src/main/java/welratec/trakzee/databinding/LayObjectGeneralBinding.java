/*
 * Ties the views of the lay_object_general layout to typed fields, so callers can read and fill
 * them without repeated lookups. Callers either use one of the inflate overloads, which inflate
 * the layout and hand the new root to bind, or call bind directly on a view tree already inflated
 * from this layout. bind resolves each required child by id and only then runs the private
 * constructor, so an instance exists only when every field holds a view. Fields hold references to
 * the live views, so changes made through a field show in the displayed layout.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welratec.report.detail.componentes.ReportDetailEditText;
import com.welratec.report.detail.componentes.ReportDetailTextView;

import welratec.trakzee.R;

/**
 * The class is final and the constructor private, so instances come only from the static inflate
 * and bind factories below.
 */
public final class LayObjectGeneralBinding implements ViewBinding {
  /**
   * This is the layout's outermost view. bind casts whatever root it receives to ScrollView, so a
   * root of another type fails with a ClassCastException instead of the missing-id message.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is assigned once in the constructor and cannot be reassigned afterwards.
   */
  @NonNull
  public final AppCompatImageView ivQrCode;

  /**
   * The lookup result is cast to the declared field type with no prior check. The XML must
   * therefore declare ReportDetailEditText, ReportDetailTextView or the exact class shown, or a
   * subclass of it, for each id, or bind fails with ClassCastException.
   */
  @NonNull
  public final ReportDetailEditText rdEtDeviceId;

  @NonNull
  public final ReportDetailEditText rdEtImeiNumber;

  @NonNull
  public final ReportDetailEditText rdEtLbsRadius;

  @NonNull
  public final ReportDetailEditText rdEtName;

  @NonNull
  public final ReportDetailEditText rdEtOdometer;

  @NonNull
  public final ReportDetailEditText rdEtRecorderId;

  @NonNull
  public final ReportDetailEditText rdEtSecondarySimNumber;

  @NonNull
  public final ReportDetailEditText rdEtSimNumber;

  @NonNull
  public final ReportDetailTextView rdTvAdas;

  @NonNull
  public final ReportDetailTextView rdTvAdmin;

  @NonNull
  public final ReportDetailTextView rdTvBranch;

  @NonNull
  public final ReportDetailTextView rdTvCompany;

  @NonNull
  public final ReportDetailTextView rdTvDeviceTimezone;

  @NonNull
  public final ReportDetailTextView rdTvDeviceType;

  @NonNull
  public final ReportDetailTextView rdTvDistanceCounter;

  @NonNull
  public final ReportDetailTextView rdTvDms;

  @NonNull
  public final ReportDetailTextView rdTvInventoryImeiNumber;

  @NonNull
  public final ReportDetailTextView rdTvNoOfChannels;

  @NonNull
  public final ReportDetailTextView rdTvReseller;

  @NonNull
  public final ReportDetailTextView rdTvServerIp;

  @NonNull
  public final ReportDetailTextView rdTvSpeedDetection;

  @NonNull
  public final ReportDetailTextView rdTvSubAccount;

  @NonNull
  public final ReportDetailTextView rdTvSubReseller;

  @NonNull
  public final ReportDetailTextView rdTvUnitOfDistance;

  /**
   * Stores views that bind has already resolved. Nothing here checks for null, so the non-null
   * guarantee rests entirely on bind's checks.
   */
  private LayObjectGeneralBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView ivQrCode, @NonNull ReportDetailEditText rdEtDeviceId,
      @NonNull ReportDetailEditText rdEtImeiNumber, @NonNull ReportDetailEditText rdEtLbsRadius,
      @NonNull ReportDetailEditText rdEtName, @NonNull ReportDetailEditText rdEtOdometer,
      @NonNull ReportDetailEditText rdEtRecorderId,
      @NonNull ReportDetailEditText rdEtSecondarySimNumber,
      @NonNull ReportDetailEditText rdEtSimNumber, @NonNull ReportDetailTextView rdTvAdas,
      @NonNull ReportDetailTextView rdTvAdmin, @NonNull ReportDetailTextView rdTvBranch,
      @NonNull ReportDetailTextView rdTvCompany, @NonNull ReportDetailTextView rdTvDeviceTimezone,
      @NonNull ReportDetailTextView rdTvDeviceType,
      @NonNull ReportDetailTextView rdTvDistanceCounter, @NonNull ReportDetailTextView rdTvDms,
      @NonNull ReportDetailTextView rdTvInventoryImeiNumber,
      @NonNull ReportDetailTextView rdTvNoOfChannels, @NonNull ReportDetailTextView rdTvReseller,
      @NonNull ReportDetailTextView rdTvServerIp, @NonNull ReportDetailTextView rdTvSpeedDetection,
      @NonNull ReportDetailTextView rdTvSubAccount, @NonNull ReportDetailTextView rdTvSubReseller,
      @NonNull ReportDetailTextView rdTvUnitOfDistance) {
    this.rootView = rootView;
    this.ivQrCode = ivQrCode;
    this.rdEtDeviceId = rdEtDeviceId;
    this.rdEtImeiNumber = rdEtImeiNumber;
    this.rdEtLbsRadius = rdEtLbsRadius;
    this.rdEtName = rdEtName;
    this.rdEtOdometer = rdEtOdometer;
    this.rdEtRecorderId = rdEtRecorderId;
    this.rdEtSecondarySimNumber = rdEtSecondarySimNumber;
    this.rdEtSimNumber = rdEtSimNumber;
    this.rdTvAdas = rdTvAdas;
    this.rdTvAdmin = rdTvAdmin;
    this.rdTvBranch = rdTvBranch;
    this.rdTvCompany = rdTvCompany;
    this.rdTvDeviceTimezone = rdTvDeviceTimezone;
    this.rdTvDeviceType = rdTvDeviceType;
    this.rdTvDistanceCounter = rdTvDistanceCounter;
    this.rdTvDms = rdTvDms;
    this.rdTvInventoryImeiNumber = rdTvInventoryImeiNumber;
    this.rdTvNoOfChannels = rdTvNoOfChannels;
    this.rdTvReseller = rdTvReseller;
    this.rdTvServerIp = rdTvServerIp;
    this.rdTvSpeedDetection = rdTvSpeedDetection;
    this.rdTvSubAccount = rdTvSubAccount;
    this.rdTvSubReseller = rdTvSubReseller;
    this.rdTvUnitOfDistance = rdTvUnitOfDistance;
  }

  /**
   * Returns the same ScrollView instance that bind received, on every call.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere. The caller must add it to a hierarchy itself.
   */
  @NonNull
  public static LayObjectGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the method
   * calls parent.addView itself.
   */
  @NonNull
  public static LayObjectGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, but parent is still passed so the inflater can build
    // layout parameters for the root that suit parent's type. The attach is done separately below.
    View root = inflater.inflate(R.layout.lay_object_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a required view is missing, the exception is thrown while
    // the root is already added to parent.
    return bind(root);
  }

  /**
   * Resolves each required child under rootView in a fixed order and builds the binding. It throws
   * as soon as one is absent.
   */
  @NonNull
  public static LayObjectGeneralBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it. The block
    // cannot finish normally, because its last statement returns.
    missingId: {
      // id is reassigned before every lookup, so after a break it still holds the id that failed.
      // This is how the error code below knows which view to name.
      id = R.id.ivQrCode;
      // findChildViewById is generic, so its result is cast here to the local's declared type. A
      // view with this id but an unrelated class fails with ClassCastException rather than the
      // missing-id error.
      AppCompatImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.rdEtDeviceId;
      ReportDetailEditText rdEtDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (rdEtDeviceId == null) {
        break missingId;
      }

      id = R.id.rdEtImeiNumber;
      ReportDetailEditText rdEtImeiNumber = ViewBindings.findChildViewById(rootView, id);
      if (rdEtImeiNumber == null) {
        break missingId;
      }

      id = R.id.rdEtLbsRadius;
      ReportDetailEditText rdEtLbsRadius = ViewBindings.findChildViewById(rootView, id);
      if (rdEtLbsRadius == null) {
        break missingId;
      }

      id = R.id.rdEtName;
      ReportDetailEditText rdEtName = ViewBindings.findChildViewById(rootView, id);
      if (rdEtName == null) {
        break missingId;
      }

      id = R.id.rdEtOdometer;
      ReportDetailEditText rdEtOdometer = ViewBindings.findChildViewById(rootView, id);
      if (rdEtOdometer == null) {
        break missingId;
      }

      id = R.id.rdEtRecorderId;
      ReportDetailEditText rdEtRecorderId = ViewBindings.findChildViewById(rootView, id);
      if (rdEtRecorderId == null) {
        break missingId;
      }

      id = R.id.rdEtSecondarySimNumber;
      ReportDetailEditText rdEtSecondarySimNumber = ViewBindings.findChildViewById(rootView, id);
      if (rdEtSecondarySimNumber == null) {
        break missingId;
      }

      id = R.id.rdEtSimNumber;
      ReportDetailEditText rdEtSimNumber = ViewBindings.findChildViewById(rootView, id);
      if (rdEtSimNumber == null) {
        break missingId;
      }

      id = R.id.rdTvAdas;
      ReportDetailTextView rdTvAdas = ViewBindings.findChildViewById(rootView, id);
      if (rdTvAdas == null) {
        break missingId;
      }

      id = R.id.rdTvAdmin;
      ReportDetailTextView rdTvAdmin = ViewBindings.findChildViewById(rootView, id);
      if (rdTvAdmin == null) {
        break missingId;
      }

      id = R.id.rdTvBranch;
      ReportDetailTextView rdTvBranch = ViewBindings.findChildViewById(rootView, id);
      if (rdTvBranch == null) {
        break missingId;
      }

      id = R.id.rdTvCompany;
      ReportDetailTextView rdTvCompany = ViewBindings.findChildViewById(rootView, id);
      if (rdTvCompany == null) {
        break missingId;
      }

      id = R.id.rdTvDeviceTimezone;
      ReportDetailTextView rdTvDeviceTimezone = ViewBindings.findChildViewById(rootView, id);
      if (rdTvDeviceTimezone == null) {
        break missingId;
      }

      id = R.id.rdTvDeviceType;
      ReportDetailTextView rdTvDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (rdTvDeviceType == null) {
        break missingId;
      }

      id = R.id.rdTvDistanceCounter;
      ReportDetailTextView rdTvDistanceCounter = ViewBindings.findChildViewById(rootView, id);
      if (rdTvDistanceCounter == null) {
        break missingId;
      }

      id = R.id.rdTvDms;
      ReportDetailTextView rdTvDms = ViewBindings.findChildViewById(rootView, id);
      if (rdTvDms == null) {
        break missingId;
      }

      id = R.id.rdTvInventoryImeiNumber;
      ReportDetailTextView rdTvInventoryImeiNumber = ViewBindings.findChildViewById(rootView, id);
      if (rdTvInventoryImeiNumber == null) {
        break missingId;
      }

      id = R.id.rdTvNoOfChannels;
      ReportDetailTextView rdTvNoOfChannels = ViewBindings.findChildViewById(rootView, id);
      if (rdTvNoOfChannels == null) {
        break missingId;
      }

      id = R.id.rdTvReseller;
      ReportDetailTextView rdTvReseller = ViewBindings.findChildViewById(rootView, id);
      if (rdTvReseller == null) {
        break missingId;
      }

      id = R.id.rdTvServerIp;
      ReportDetailTextView rdTvServerIp = ViewBindings.findChildViewById(rootView, id);
      if (rdTvServerIp == null) {
        break missingId;
      }

      id = R.id.rdTvSpeedDetection;
      ReportDetailTextView rdTvSpeedDetection = ViewBindings.findChildViewById(rootView, id);
      if (rdTvSpeedDetection == null) {
        break missingId;
      }

      id = R.id.rdTvSubAccount;
      ReportDetailTextView rdTvSubAccount = ViewBindings.findChildViewById(rootView, id);
      if (rdTvSubAccount == null) {
        break missingId;
      }

      id = R.id.rdTvSubReseller;
      ReportDetailTextView rdTvSubReseller = ViewBindings.findChildViewById(rootView, id);
      if (rdTvSubReseller == null) {
        break missingId;
      }

      id = R.id.rdTvUnitOfDistance;
      ReportDetailTextView rdTvUnitOfDistance = ViewBindings.findChildViewById(rootView, id);
      if (rdTvUnitOfDistance == null) {
        break missingId;
      }

      // This is reached only after all lookups succeed. The cast of rootView to ScrollView matches
      // the return type of getRoot.
      return new LayObjectGeneralBinding((ScrollView) rootView, ivQrCode, rdEtDeviceId,
          rdEtImeiNumber, rdEtLbsRadius, rdEtName, rdEtOdometer, rdEtRecorderId,
          rdEtSecondarySimNumber, rdEtSimNumber, rdTvAdas, rdTvAdmin, rdTvBranch, rdTvCompany,
          rdTvDeviceTimezone, rdTvDeviceType, rdTvDistanceCounter, rdTvDms, rdTvInventoryImeiNumber,
          rdTvNoOfChannels, rdTvReseller, rdTvServerIp, rdTvSpeedDetection, rdTvSubAccount,
          rdTvSubReseller, rdTvUnitOfDistance);
    }
    // Example: if the layout lacked rdEtName, the lookups for ivQrCode through rdEtLbsRadius would
    // succeed, and id would then be set to R.id.rdEtName. The null check would break out, and
    // getResourceName would turn that int into its full package:type/entry name. Only the first
    // missing view in lookup order is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to the message, so the log shows the id by name rather than as
    // a bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
