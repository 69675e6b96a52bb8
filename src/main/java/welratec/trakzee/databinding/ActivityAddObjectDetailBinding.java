/*
 * Wraps one inflated activity_add_object_detail layout so callers reach its views through typed
 * final fields instead of repeated id lookups. Either inflate overload creates the layout and
 * passes its root to bind, which resolves each required child once, in a fixed order, and hands
 * them all to the private constructor. bind can also be called directly on a root that was
 * inflated elsewhere. The toolbar and general object panel children are held as their own binding
 * objects rather than raw views. Lookups stop at the first absent id, and bind then throws a
 * NullPointerException naming that id, so an instance exists only when every child was found.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.welratec.report.detail.widget.CustomTextView;

import welratec.trakzee.R;

/**
 * Every public field is final and set only by the private constructor, which only bind calls, so
 * the views an instance holds never change after it is built.
 */
public final class ActivityAddObjectDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; containerMain refers to this same ConstraintLayout
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnClearToken;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout containerMain;

  /**
   * A ConstraintLayout Group applies its own visibility to each view it references, so changing it
   * affects several views at once.
   */
  @NonNull
  public final Group groupDeviceActivation;

  @NonNull
  public final ImageView ivDeviceActivation;

  @NonNull
  public final ImageView ivDocument;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivSensors;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line24;

  @NonNull
  public final View line25;

  @NonNull
  public final View line26;

  @NonNull
  public final View line3;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Holds the binding object built from the panel_object_general child, not the child view itself.
   */
  @NonNull
  public final LayObjectGeneralBinding panelObjectGeneral;

  /**
   * Holds the binding object built from the toolbar child, not the raw toolbar view.
   */
  @NonNull
  public final ToolbarBackBinding toolbar;

  @NonNull
  public final CustomTextView tvDeviceActivation;

  @NonNull
  public final CustomTextView tvDocument;

  @NonNull
  public final CustomTextView tvProfile;

  @NonNull
  public final CustomTextView tvSensors;

  @NonNull
  public final View viewDeviceActivation;

  @NonNull
  public final View viewDeviceActivationBG;

  @NonNull
  public final View viewDocument;

  @NonNull
  public final View viewDocumentBG;

  @NonNull
  public final View viewProfile;

  @NonNull
  public final View viewProfileBG;

  @NonNull
  public final View viewSensors;

  @NonNull
  public final View viewSensorsBG;

  /**
   * Does no checks of its own; it relies on bind having confirmed that each argument is non-null
   * before calling it.
   */
  private ActivityAddObjectDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnClearToken,
      @NonNull ConstraintLayout containerMain, @NonNull Group groupDeviceActivation,
      @NonNull ImageView ivDeviceActivation, @NonNull ImageView ivDocument,
      @NonNull ImageView ivProfile, @NonNull ImageView ivSensors, @NonNull View line1,
      @NonNull View line2, @NonNull View line24, @NonNull View line25, @NonNull View line26,
      @NonNull View line3, @NonNull FragmentContainerView navHostFragment,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull LayObjectGeneralBinding panelObjectGeneral, @NonNull ToolbarBackBinding toolbar,
      @NonNull CustomTextView tvDeviceActivation, @NonNull CustomTextView tvDocument,
      @NonNull CustomTextView tvProfile, @NonNull CustomTextView tvSensors,
      @NonNull View viewDeviceActivation, @NonNull View viewDeviceActivationBG,
      @NonNull View viewDocument, @NonNull View viewDocumentBG, @NonNull View viewProfile,
      @NonNull View viewProfileBG, @NonNull View viewSensors, @NonNull View viewSensorsBG) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnClearToken = btnClearToken;
    this.containerMain = containerMain;
    this.groupDeviceActivation = groupDeviceActivation;
    this.ivDeviceActivation = ivDeviceActivation;
    this.ivDocument = ivDocument;
    this.ivProfile = ivProfile;
    this.ivSensors = ivSensors;
    this.line1 = line1;
    this.line2 = line2;
    this.line24 = line24;
    this.line25 = line25;
    this.line26 = line26;
    this.line3 = line3;
    this.navHostFragment = navHostFragment;
    this.nestedScrollView = nestedScrollView;
    this.panelObjectGeneral = panelObjectGeneral;
    this.toolbar = toolbar;
    this.tvDeviceActivation = tvDeviceActivation;
    this.tvDocument = tvDocument;
    this.tvProfile = tvProfile;
    this.tvSensors = tvSensors;
    this.viewDeviceActivation = viewDeviceActivation;
    this.viewDeviceActivationBG = viewDeviceActivationBG;
    this.viewDocument = viewDocument;
    this.viewDocumentBG = viewDocumentBG;
    this.viewProfile = viewProfile;
    this.viewProfileBG = viewProfileBG;
    this.viewSensors = viewSensors;
    this.viewSensorsBG = viewSensorsBG;
  }

  /**
   * Returns the outermost view of the layout, the same object bind received and cast to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root gets no layout params from a container; the
   * caller must add the returned root somewhere itself.
   */
  @NonNull
  public static ActivityAddObjectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToRoot false, so a non-null parent only supplies layout params for
   * the root. Attaching is done separately by addView, which means attachToParent true with a null
   * parent throws NullPointerException.
   */
  @NonNull
  public static ActivityAddObjectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_object_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, the same bind path resolves the children, so both
    // overloads fail the same way on a missing view.
    return bind(root);
  }

  /**
   * Each step stores its id in id before searching, so when a view is absent the break leaves id
   * holding exactly the id that failed. Only the first missing view is reported: with ivDocument
   * and tvSensors both absent, the message names ivDocument because it is checked earlier. The
   * generic return of findChildViewById is cast to each variable's type, so an id that exists on a
   * view of another class fails with ClassCastException instead.
   */
  @NonNull
  public static ActivityAddObjectDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnClearToken;
      MaterialButton btnClearToken = ViewBindings.findChildViewById(rootView, id);
      if (btnClearToken == null) {
        break missingId;
      }

      // The root is cast here, after only two lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException before any later id is checked.
      ConstraintLayout containerMain = (ConstraintLayout) rootView;

      id = R.id.groupDeviceActivation;
      Group groupDeviceActivation = ViewBindings.findChildViewById(rootView, id);
      if (groupDeviceActivation == null) {
        break missingId;
      }

      id = R.id.ivDeviceActivation;
      ImageView ivDeviceActivation = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceActivation == null) {
        break missingId;
      }

      id = R.id.ivDocument;
      ImageView ivDocument = ViewBindings.findChildViewById(rootView, id);
      if (ivDocument == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ivSensors;
      ImageView ivSensors = ViewBindings.findChildViewById(rootView, id);
      if (ivSensors == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line24;
      View line24 = ViewBindings.findChildViewById(rootView, id);
      if (line24 == null) {
        break missingId;
      }

      id = R.id.line25;
      View line25 = ViewBindings.findChildViewById(rootView, id);
      if (line25 == null) {
        break missingId;
      }

      id = R.id.line26;
      View line26 = ViewBindings.findChildViewById(rootView, id);
      if (line26 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.navHostFragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.panel_object_general;
      // Fetched as a plain View because only the nested binding needs it; the null check comes
      // first so a missing panel is reported with this method's message rather than reaching
      // LayObjectGeneralBinding.bind.
      View panelObjectGeneral = ViewBindings.findChildViewById(rootView, id);
      if (panelObjectGeneral == null) {
        break missingId;
      }
      LayObjectGeneralBinding binding_panelObjectGeneral = LayObjectGeneralBinding.bind(panelObjectGeneral);

      id = R.id.toolbar;
      // Same pattern as the panel: the raw view is checked for null, then replaced by its
      // ToolbarBackBinding for the field.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBackBinding binding_toolbar = ToolbarBackBinding.bind(toolbar);

      id = R.id.tvDeviceActivation;
      CustomTextView tvDeviceActivation = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceActivation == null) {
        break missingId;
      }

      id = R.id.tvDocument;
      CustomTextView tvDocument = ViewBindings.findChildViewById(rootView, id);
      if (tvDocument == null) {
        break missingId;
      }

      id = R.id.tvProfile;
      CustomTextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.tvSensors;
      CustomTextView tvSensors = ViewBindings.findChildViewById(rootView, id);
      if (tvSensors == null) {
        break missingId;
      }

      id = R.id.viewDeviceActivation;
      View viewDeviceActivation = ViewBindings.findChildViewById(rootView, id);
      if (viewDeviceActivation == null) {
        break missingId;
      }

      id = R.id.viewDeviceActivationBG;
      View viewDeviceActivationBG = ViewBindings.findChildViewById(rootView, id);
      if (viewDeviceActivationBG == null) {
        break missingId;
      }

      id = R.id.viewDocument;
      View viewDocument = ViewBindings.findChildViewById(rootView, id);
      if (viewDocument == null) {
        break missingId;
      }

      id = R.id.viewDocumentBG;
      View viewDocumentBG = ViewBindings.findChildViewById(rootView, id);
      if (viewDocumentBG == null) {
        break missingId;
      }

      id = R.id.viewProfile;
      View viewProfile = ViewBindings.findChildViewById(rootView, id);
      if (viewProfile == null) {
        break missingId;
      }

      id = R.id.viewProfileBG;
      View viewProfileBG = ViewBindings.findChildViewById(rootView, id);
      if (viewProfileBG == null) {
        break missingId;
      }

      id = R.id.viewSensors;
      View viewSensors = ViewBindings.findChildViewById(rootView, id);
      if (viewSensors == null) {
        break missingId;
      }

      id = R.id.viewSensorsBG;
      View viewSensorsBG = ViewBindings.findChildViewById(rootView, id);
      if (viewSensorsBG == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the private rootView
      // field, the same object already held as containerMain.
      return new ActivityAddObjectDetailBinding((ConstraintLayout) rootView, appBarLayout,
          btnClearToken, containerMain, groupDeviceActivation, ivDeviceActivation, ivDocument,
          ivProfile, ivSensors, line1, line2, line24, line25, line26, line3, navHostFragment,
          nestedScrollView, binding_panelObjectGeneral, binding_toolbar, tvDeviceActivation,
          tvDocument, tvProfile, tvSensors, viewDeviceActivation, viewDeviceActivationBG,
          viewDocument, viewDocumentBG, viewProfile, viewProfileBG, viewSensors, viewSensorsBG);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message shows a readable id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
