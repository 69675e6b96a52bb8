/*
 * Wraps one inflated password-change layout and exposes twelve of its child views as typed final
 * fields: three password edit fields, their label views, a switch with its text view, a guideline,
 * a nested ConstraintLayout and two plain Views. The inflate overloads build
 * R.layout.lay_change_password and hand its root to bind. bind resolves each id in field order and
 * constructs the object only when all are found; the first missing id is thrown as an error.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welratec.report.detail.widget.CustomTextView;

import welratec.trakzee.R;
import welratec.trakzee.widget.AsteriskTextView;
import welratec.trakzee.widget.PasswordTextInputEditText;

/**
 * Instances exist only after bind has found all twelve children, so no field needs a null check at
 * use sites.
 */
public final class LayChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PasswordTextInputEditText edNewPass;

  @NonNull
  public final PasswordTextInputEditText edOldPass;

  @NonNull
  public final PasswordTextInputEditText edRetypePass;

  /**
   * A Guideline is a View subclass from the ConstraintLayout library, so it occupies an id in the
   * tree and bind requires it like any visible child.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout layDetail;

  /**
   * Both lines are typed as plain View, so no subclass behaviour is assumed for them.
   */
  @NonNull
  public final View line8;

  @NonNull
  public final View line9;

  @NonNull
  public final SwitchCompat swShowPass;

  @NonNull
  public final AsteriskTextView tvNewPassword;

  @NonNull
  public final AsteriskTextView tvOldPassword;

  @NonNull
  public final AsteriskTextView tvReTypePassword;

  @NonNull
  public final CustomTextView tvShowPass;

  /**
   * Private; only bind calls it, passing each view it found.
   */
  private LayChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull PasswordTextInputEditText edNewPass, @NonNull PasswordTextInputEditText edOldPass,
      @NonNull PasswordTextInputEditText edRetypePass, @NonNull Guideline guideline,
      @NonNull ConstraintLayout layDetail, @NonNull View line8, @NonNull View line9,
      @NonNull SwitchCompat swShowPass, @NonNull AsteriskTextView tvNewPassword,
      @NonNull AsteriskTextView tvOldPassword, @NonNull AsteriskTextView tvReTypePassword,
      @NonNull CustomTextView tvShowPass) {
    this.rootView = rootView;
    this.edNewPass = edNewPass;
    this.edOldPass = edOldPass;
    this.edRetypePass = edRetypePass;
    this.guideline = guideline;
    this.layDetail = layDetail;
    this.line8 = line8;
    this.line9 = line9;
    this.swShowPass = swShowPass;
    this.tvNewPassword = tvNewPassword;
    this.tvOldPassword = tvOldPassword;
    this.tvReTypePassword = tvReTypePassword;
    this.tvShowPass = tvShowPass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the parent shape the root's layout
    // params without adding it yet.
    View root = inflater.inflate(R.layout.lay_change_password, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayChangePasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error
    // below with id holding the last id tried.
    missingId: {
      id = R.id.edNewPass;
      PasswordTextInputEditText edNewPass = ViewBindings.findChildViewById(rootView, id);
      if (edNewPass == null) {
        break missingId;
      }

      id = R.id.edOldPass;
      PasswordTextInputEditText edOldPass = ViewBindings.findChildViewById(rootView, id);
      if (edOldPass == null) {
        break missingId;
      }

      id = R.id.edRetypePass;
      PasswordTextInputEditText edRetypePass = ViewBindings.findChildViewById(rootView, id);
      if (edRetypePass == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The id is lay_detail while the field is layDetail; the field names are camel-case forms of
      // the ids, so a search for the field name will not find the id in the layout XML.
      id = R.id.lay_detail;
      ConstraintLayout layDetail = ViewBindings.findChildViewById(rootView, id);
      if (layDetail == null) {
        break missingId;
      }

      id = R.id.line8;
      View line8 = ViewBindings.findChildViewById(rootView, id);
      if (line8 == null) {
        break missingId;
      }

      id = R.id.line9;
      View line9 = ViewBindings.findChildViewById(rootView, id);
      if (line9 == null) {
        break missingId;
      }

      id = R.id.swShowPass;
      SwitchCompat swShowPass = ViewBindings.findChildViewById(rootView, id);
      if (swShowPass == null) {
        break missingId;
      }

      // Same camel-case mapping: id tv_new_password becomes field tvNewPassword, while the next
      // lookup's id tvOldPassword is already camel-case and keeps its form.
      id = R.id.tv_new_password;
      AsteriskTextView tvNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPassword == null) {
        break missingId;
      }

      id = R.id.tvOldPassword;
      AsteriskTextView tvOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPassword == null) {
        break missingId;
      }

      id = R.id.tv_re_type_password;
      AsteriskTextView tvReTypePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvReTypePassword == null) {
        break missingId;
      }

      id = R.id.tv_show_pass;
      CustomTextView tvShowPass = ViewBindings.findChildViewById(rootView, id);
      if (tvShowPass == null) {
        break missingId;
      }

      // Fails with a ClassCastException unless the given root is a ConstraintLayout.
      return new LayChangePasswordBinding((ConstraintLayout) rootView, edNewPass, edOldPass,
          edRetypePass, guideline, layDetail, line8, line9, swShowPass, tvNewPassword, tvOldPassword,
          tvReTypePassword, tvShowPass);
    }
    // Turns the failing integer id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; fixing it may expose the next missing id on the
    // following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
