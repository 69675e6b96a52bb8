/*
 * Gives typed access to the login screen, whose root is a NestedScrollView containing the
 * user-name and password inputs with their TextInputLayout wrappers, a remember-me checkbox, the
 * btnImei, login and sign-up buttons, a forgot-password text and several labels. Either inflate
 * overload creates activity_login and defers to bind, which looks up the fifteen views by ID in
 * order and throws a NullPointerException naming the first absent one; otherwise it passes them
 * all to the private constructor. Resource IDs mix snake_case and camelCase, while every field
 * name is camelCase.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import welratec.trakzee.R;
import welratec.trakzee.widget.PasswordEditText;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageButton btnImei;

  @NonNull
  public final Button btnLoginConnect;

  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final AppCompatCheckBox chRememberMe;

  /**
   * Typed as the app's PasswordEditText; the lookup result is cast to it in bind, so a view of
   * another class under ed_password throws ClassCastException there.
   */
  @NonNull
  public final PasswordEditText edPassword;

  @NonNull
  public final AppCompatAutoCompleteTextView edUserName;

  /**
   * The TextInputLayout wrapper found under R.id.password, a separate view from edPassword, the
   * edit field inside it.
   */
  @NonNull
  public final TextInputLayout password;

  @NonNull
  public final AppCompatTextView powerByLabel;

  @NonNull
  public final AppCompatTextView powerByValue;

  @NonNull
  public final AppCompatTextView tvBoldLine;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final AppCompatTextView tvLogo;

  @NonNull
  public final AppCompatTextView tvServerLabel;

  @NonNull
  public final AppCompatTextView tvServerValue;

  /**
   * Wrapper for edUserName, found under R.id.user_name; the two are separate views with separate
   * IDs.
   */
  @NonNull
  public final TextInputLayout userName;

  /**
   * Stores references only; nullness was already ruled out by bind.
   */
  private ActivityLoginBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageButton btnImei, @NonNull Button btnLoginConnect,
      @NonNull Button btnSignUp, @NonNull AppCompatCheckBox chRememberMe,
      @NonNull PasswordEditText edPassword, @NonNull AppCompatAutoCompleteTextView edUserName,
      @NonNull TextInputLayout password, @NonNull AppCompatTextView powerByLabel,
      @NonNull AppCompatTextView powerByValue, @NonNull AppCompatTextView tvBoldLine,
      @NonNull TextView tvForgotPassword, @NonNull AppCompatTextView tvLogo,
      @NonNull AppCompatTextView tvServerLabel, @NonNull AppCompatTextView tvServerValue,
      @NonNull TextInputLayout userName) {
    this.rootView = rootView;
    this.btnImei = btnImei;
    this.btnLoginConnect = btnLoginConnect;
    this.btnSignUp = btnSignUp;
    this.chRememberMe = chRememberMe;
    this.edPassword = edPassword;
    this.edUserName = edUserName;
    this.password = password;
    this.powerByLabel = powerByLabel;
    this.powerByValue = powerByValue;
    this.tvBoldLine = tvBoldLine;
    this.tvForgotPassword = tvForgotPassword;
    this.tvLogo = tvLogo;
    this.tvServerLabel = tvServerLabel;
    this.tvServerValue = tvServerValue;
    this.userName = userName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which is what bind expects; a
    // given parent only supplies layout params until the optional addView below, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.btnImei;
      AppCompatImageButton btnImei = ViewBindings.findChildViewById(rootView, id);
      if (btnImei == null) {
        break missingId;
      }

      // The ID constant is btn_login_connect while the field is btnLoginConnect; the link between
      // the two exists only in this lookup.
      id = R.id.btn_login_connect;
      Button btnLoginConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginConnect == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      Button btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.ch_remember_me;
      AppCompatCheckBox chRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (chRememberMe == null) {
        break missingId;
      }

      id = R.id.ed_password;
      PasswordEditText edPassword = ViewBindings.findChildViewById(rootView, id);
      if (edPassword == null) {
        break missingId;
      }

      id = R.id.ed_user_name;
      AppCompatAutoCompleteTextView edUserName = ViewBindings.findChildViewById(rootView, id);
      if (edUserName == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputLayout password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.powerByLabel;
      AppCompatTextView powerByLabel = ViewBindings.findChildViewById(rootView, id);
      if (powerByLabel == null) {
        break missingId;
      }

      id = R.id.powerByValue;
      AppCompatTextView powerByValue = ViewBindings.findChildViewById(rootView, id);
      if (powerByValue == null) {
        break missingId;
      }

      id = R.id.tv_bold_line;
      AppCompatTextView tvBoldLine = ViewBindings.findChildViewById(rootView, id);
      if (tvBoldLine == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tv_logo;
      AppCompatTextView tvLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvLogo == null) {
        break missingId;
      }

      id = R.id.tvServerLabel;
      AppCompatTextView tvServerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvServerLabel == null) {
        break missingId;
      }

      id = R.id.tvServerValue;
      AppCompatTextView tvServerValue = ViewBindings.findChildViewById(rootView, id);
      if (tvServerValue == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextInputLayout userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView; a root of any other class throws
      // ClassCastException after all fifteen lookups succeeded.
      return new ActivityLoginBinding((NestedScrollView) rootView, btnImei, btnLoginConnect,
          btnSignUp, chRememberMe, edPassword, edUserName, password, powerByLabel, powerByValue,
          tvBoldLine, tvForgotPassword, tvLogo, tvServerLabel, tvServerValue, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown with the resource name of the first missing ID in lookup order, for example one
    // ending in id/ed_user_name if that view is absent; IDs later in the sequence are not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
