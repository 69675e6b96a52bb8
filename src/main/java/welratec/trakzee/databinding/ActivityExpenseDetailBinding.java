/*
 * Holds typed references to the views of the expense detail screen, so callers reach each amount,
 * date, type and fuel view directly instead of looking it up by ID. Either inflate overload
 * creates the activity_expense_detail layout and passes its root to bind, and bind can also be
 * called on a root inflated elsewhere. bind checks each of the twenty required views in a fixed
 * order and throws on the first one missing; otherwise it hands them all to the private
 * constructor. Every field is final and set once there, so a returned binding never has a null
 * field.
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

import com.google.android.material.appbar.AppBarLayout;
import com.welratec.report.detail.componentes.ReportDetailEditText;
import com.welratec.report.detail.componentes.ReportDetailRadioButton;
import com.welratec.report.detail.componentes.ReportDetailTextView;

import welratec.trakzee.R;

/**
 * Implements ViewBinding so code that works with any binding can still get the root through
 * getRoot; instances come only from bind, because the constructor is private.
 */
public final class ActivityExpenseDetailBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed through getRoot; its LinearLayout type comes from
   * the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ReportDetailEditText rdEtAmount;

  @NonNull
  public final ReportDetailEditText rdEtDescription;

  @NonNull
  public final ReportDetailEditText rdEtEngineHour;

  @NonNull
  public final ReportDetailEditText rdEtFilledLitre;

  @NonNull
  public final ReportDetailEditText rdEtLocationAddress;

  @NonNull
  public final ReportDetailEditText rdEtOdometer;

  @NonNull
  public final ReportDetailEditText rdEtReferenceNumber;

  /**
   * The only radio-button view in this layout; like every other view here it is required, so bind
   * fails if the layout has no view under rdRbCategory.
   */
  @NonNull
  public final ReportDetailRadioButton rdRbCategory;

  @NonNull
  public final ReportDetailTextView rdTvBranch;

  @NonNull
  public final ReportDetailTextView rdTvCompany;

  @NonNull
  public final ReportDetailTextView rdTvExpenseDate;

  @NonNull
  public final ReportDetailTextView rdTvExpenseSubType;

  @NonNull
  public final ReportDetailTextView rdTvExpenseType;

  @NonNull
  public final ReportDetailTextView rdTvFilePicker;

  @NonNull
  public final ReportDetailTextView rdTvFuelSource;

  @NonNull
  public final ReportDetailTextView rdTvFuelType;

  @NonNull
  public final ReportDetailTextView rdTvObject;

  @NonNull
  public final ReportDetailTextView rdTvToDate;

  /**
   * Stores references without checking them; the non-null guarantee rests on bind having tested
   * every lookup before calling this.
   */
  private ActivityExpenseDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull ReportDetailEditText rdEtAmount, @NonNull ReportDetailEditText rdEtDescription,
      @NonNull ReportDetailEditText rdEtEngineHour, @NonNull ReportDetailEditText rdEtFilledLitre,
      @NonNull ReportDetailEditText rdEtLocationAddress, @NonNull ReportDetailEditText rdEtOdometer,
      @NonNull ReportDetailEditText rdEtReferenceNumber,
      @NonNull ReportDetailRadioButton rdRbCategory, @NonNull ReportDetailTextView rdTvBranch,
      @NonNull ReportDetailTextView rdTvCompany, @NonNull ReportDetailTextView rdTvExpenseDate,
      @NonNull ReportDetailTextView rdTvExpenseSubType, @NonNull ReportDetailTextView rdTvExpenseType,
      @NonNull ReportDetailTextView rdTvFilePicker, @NonNull ReportDetailTextView rdTvFuelSource,
      @NonNull ReportDetailTextView rdTvFuelType, @NonNull ReportDetailTextView rdTvObject,
      @NonNull ReportDetailTextView rdTvToDate) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.nestedScrollView = nestedScrollView;
    this.rdEtAmount = rdEtAmount;
    this.rdEtDescription = rdEtDescription;
    this.rdEtEngineHour = rdEtEngineHour;
    this.rdEtFilledLitre = rdEtFilledLitre;
    this.rdEtLocationAddress = rdEtLocationAddress;
    this.rdEtOdometer = rdEtOdometer;
    this.rdEtReferenceNumber = rdEtReferenceNumber;
    this.rdRbCategory = rdRbCategory;
    this.rdTvBranch = rdTvBranch;
    this.rdTvCompany = rdTvCompany;
    this.rdTvExpenseDate = rdTvExpenseDate;
    this.rdTvExpenseSubType = rdTvExpenseSubType;
    this.rdTvExpenseType = rdTvExpenseType;
    this.rdTvFilePicker = rdTvFilePicker;
    this.rdTvFuelSource = rdTvFuelSource;
    this.rdTvFuelType = rdTvFuelType;
    this.rdTvObject = rdTvObject;
    this.rdTvToDate = rdTvToDate;
  }

  /**
   * Narrows the return type to LinearLayout, so callers that need layout-specific methods get them
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpenseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root is inflated without parent
    // layout params and is not added anywhere; the caller attaches it, for example by passing
    // getRoot to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpenseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so LayoutInflater returns the layout's own root rather than the
    // parent; a non-null parent still supplies layout params for that root. Attaching happens in
    // the next step, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_expense_detail, parent, false);
    // When attachToParent is true, parent has to be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpenseDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed, which the code below the block turns into the error message.
    int id;
    // Labeled block used as an early exit: any failed lookup breaks out and skips the return, so
    // control reaches the throw only when a view is missing.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById returns null when no view with the ID is found under rootView. Example:
      // if the layout lacks rdEtOdometer, the seven lookups before it succeed, id is left at
      // R.id.rdEtOdometer, and the break leads to an exception naming that ID.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rdEtAmount;
      ReportDetailEditText rdEtAmount = ViewBindings.findChildViewById(rootView, id);
      if (rdEtAmount == null) {
        break missingId;
      }

      id = R.id.rdEtDescription;
      ReportDetailEditText rdEtDescription = ViewBindings.findChildViewById(rootView, id);
      if (rdEtDescription == null) {
        break missingId;
      }

      id = R.id.rdEtEngineHour;
      ReportDetailEditText rdEtEngineHour = ViewBindings.findChildViewById(rootView, id);
      if (rdEtEngineHour == null) {
        break missingId;
      }

      id = R.id.rdEtFilledLitre;
      ReportDetailEditText rdEtFilledLitre = ViewBindings.findChildViewById(rootView, id);
      if (rdEtFilledLitre == null) {
        break missingId;
      }

      id = R.id.rdEtLocationAddress;
      ReportDetailEditText rdEtLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (rdEtLocationAddress == null) {
        break missingId;
      }

      id = R.id.rdEtOdometer;
      ReportDetailEditText rdEtOdometer = ViewBindings.findChildViewById(rootView, id);
      if (rdEtOdometer == null) {
        break missingId;
      }

      id = R.id.rdEtReferenceNumber;
      ReportDetailEditText rdEtReferenceNumber = ViewBindings.findChildViewById(rootView, id);
      if (rdEtReferenceNumber == null) {
        break missingId;
      }

      id = R.id.rdRbCategory;
      // The lookup order decides only which ID is reported when several are missing: the first
      // absent one in this sequence wins and later ones are never checked. Assigning to
      // ReportDetailRadioButton casts the found view, so a view of another class under this ID
      // throws ClassCastException here.
      ReportDetailRadioButton rdRbCategory = ViewBindings.findChildViewById(rootView, id);
      if (rdRbCategory == null) {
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

      id = R.id.rdTvExpenseDate;
      ReportDetailTextView rdTvExpenseDate = ViewBindings.findChildViewById(rootView, id);
      if (rdTvExpenseDate == null) {
        break missingId;
      }

      id = R.id.rdTvExpenseSubType;
      ReportDetailTextView rdTvExpenseSubType = ViewBindings.findChildViewById(rootView, id);
      if (rdTvExpenseSubType == null) {
        break missingId;
      }

      id = R.id.rdTvExpenseType;
      ReportDetailTextView rdTvExpenseType = ViewBindings.findChildViewById(rootView, id);
      if (rdTvExpenseType == null) {
        break missingId;
      }

      id = R.id.rdTvFilePicker;
      ReportDetailTextView rdTvFilePicker = ViewBindings.findChildViewById(rootView, id);
      if (rdTvFilePicker == null) {
        break missingId;
      }

      id = R.id.rdTvFuelSource;
      ReportDetailTextView rdTvFuelSource = ViewBindings.findChildViewById(rootView, id);
      if (rdTvFuelSource == null) {
        break missingId;
      }

      id = R.id.rdTvFuelType;
      ReportDetailTextView rdTvFuelType = ViewBindings.findChildViewById(rootView, id);
      if (rdTvFuelType == null) {
        break missingId;
      }

      id = R.id.rdTvObject;
      ReportDetailTextView rdTvObject = ViewBindings.findChildViewById(rootView, id);
      if (rdTvObject == null) {
        break missingId;
      }

      id = R.id.rdTvToDate;
      ReportDetailTextView rdTvToDate = ViewBindings.findChildViewById(rootView, id);
      if (rdTvToDate == null) {
        break missingId;
      }

      // All twenty lookups have passed; the cast requires the root to be a LinearLayout and throws
      // ClassCastException otherwise.
      return new ActivityExpenseDetailBinding((LinearLayout) rootView, appBarLayout,
          nestedScrollView, rdEtAmount, rdEtDescription, rdEtEngineHour, rdEtFilledLitre,
          rdEtLocationAddress, rdEtOdometer, rdEtReferenceNumber, rdRbCategory, rdTvBranch,
          rdTvCompany, rdTvExpenseDate, rdTvExpenseSubType, rdTvExpenseType, rdTvFilePicker,
          rdTvFuelSource, rdTvFuelType, rdTvObject, rdTvToDate);
    }
    // Turns the numeric ID into its resource name, for example "welratec.trakzee:id/rdEtAmount", so
    // the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, makes a layout lacking any required view show up immediately
    // rather than at a later use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
