/*
 * Holds typed references to the child views of the fragment_profile layout, so callers reach them
 * as fields instead of repeating lookups. Either inflate overload turns the layout resource into a
 * view tree and hands its root to bind. bind can also be called on a tree inflated elsewhere: it
 * looks up every required id beneath that root and passes the results to the private constructor.
 * The only state is the set of final references fixed at construction, so a binding stays tied to
 * the one tree it was built from. If any required id is absent, bind throws rather than returning
 * a partial binding.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welratec.report.detail.widget.CustomSwitchCompat;
import com.welratec.report.detail.widget.CustomTextView;

import welratec.trakzee.R;

/**
 * Implements ViewBinding with a NestedScrollView root. The 74 public child fields and the private
 * root are final and assigned once in the constructor. Every one is marked non-null because bind
 * only constructs the object after each lookup has returned a view. The suppression annotation
 * only silences nullability inspection warnings on these declarations.
 */
@SuppressWarnings("NullableProblems")
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind casts the view it
   * is given to NestedScrollView before storing it here.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field holds the view that bind found under one R.id. Sometimes that id is spelled
   * with underscores, as with imgNextFaq from R.id.img_next_faq, so the mapping is fixed by the
   * lookups in bind, not by the field names alone.
   */
  @NonNull
  public final AppCompatImageView appCompatImageView13;

  @NonNull
  public final AppCompatImageView appCompatImageView14;

  @NonNull
  public final AppCompatImageView appCompatImageView15;

  @NonNull
  public final AppCompatImageView appCompatImageView16;

  @NonNull
  public final AppCompatImageView appCompatImageView17;

  @NonNull
  public final AppCompatImageView appCompatImageView18;

  @NonNull
  public final AppCompatImageView appCompatImageView9;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final ConstraintLayout constraintLayout8;

  @NonNull
  public final ConstraintLayout constraintLayout9;

  /**
   * Group is the ConstraintLayout helper whose visibility and elevation are applied to every view
   * it references. Toggling one of these group fields therefore affects a set of views together
   * rather than a single one. Which views each group references is set by the layout, not here.
   */
  @NonNull
  public final Group groupChangePassword;

  @NonNull
  public final Group groupFaq;

  @NonNull
  public final Group groupPort;

  @NonNull
  public final Group groupPrivacy;

  @NonNull
  public final Group groupSupport;

  /**
   * imgNextFaq and imgNextSupport come from the underscore ids img_next_faq and img_next_support,
   * unlike the camel-case ids behind the iv fields that follow.
   */
  @NonNull
  public final AppCompatImageView imgNextFaq;

  @NonNull
  public final AppCompatImageView imgNextSupport;

  @NonNull
  public final AppCompatImageView ivAppSelection;

  @NonNull
  public final AppCompatImageView ivNextShareApp;

  @NonNull
  public final AppCompatImageView ivStartup;

  @NonNull
  public final ConstraintLayout layAppSelection;

  /**
   * Fields, constructor parameters and lookups all follow the string order of the field names,
   * which is why line10 sits between line1 and line2. The line fields are plain View references,
   * so only the View API is available on them without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line10;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final View line7;

  @NonNull
  public final View line8;

  @NonNull
  public final View line9;

  @NonNull
  public final View lineAppSelection;

  @NonNull
  public final View lineChangeLanguage;

  @NonNull
  public final View lineDeleteAccount;

  @NonNull
  public final View lineDisconnect;

  @NonNull
  public final View lineFaq;

  @NonNull
  public final View lineMap;

  @NonNull
  public final View linePrivacy;

  @NonNull
  public final View lineShareApp;

  /**
   * panelDeleteAccount and panelDisconnect are typed as ConstraintLayout rather than plain View,
   * so ViewGroup and ConstraintLayout methods are available on them without a cast.
   */
  @NonNull
  public final ConstraintLayout panelDeleteAccount;

  @NonNull
  public final ConstraintLayout panelDisconnect;

  /**
   * swDarkMode is the only field of type CustomSwitchCompat; its behaviour beyond being a View is
   * defined by that class, not by this binding.
   */
  @NonNull
  public final CustomSwitchCompat swDarkMode;

  /**
   * The text fields from here to tvSupport share the CustomTextView type, while tvUsername is an
   * AppCompatTextView. Code that needs one type for all of them can rely on View, the bound that
   * every lookup result in bind must satisfy.
   */
  @NonNull
  public final CustomTextView tvAboutUs;

  @NonNull
  public final CustomTextView tvApplication;

  @NonNull
  public final CustomTextView tvChangeLanguage;

  @NonNull
  public final CustomTextView tvChangePassword;

  @NonNull
  public final CustomTextView tvDeleteAccount;

  @NonNull
  public final CustomTextView tvDisconnect;

  @NonNull
  public final CustomTextView tvFaq;

  @NonNull
  public final CustomTextView tvLogout;

  @NonNull
  public final CustomTextView tvMap;

  @NonNull
  public final CustomTextView tvNotification;

  @NonNull
  public final CustomTextView tvPort;

  @NonNull
  public final CustomTextView tvPrivacy;

  @NonNull
  public final CustomTextView tvSelectedApp;

  @NonNull
  public final CustomTextView tvShareApp;

  @NonNull
  public final CustomTextView tvStartup;

  @NonNull
  public final CustomTextView tvSupport;

  /**
   * tvUsername is the one text field typed AppCompatTextView rather than CustomTextView; it is
   * found under the underscore id tv_username.
   */
  @NonNull
  public final AppCompatTextView tvUsername;

  /**
   * The view fields are typed as plain View, so only View methods are available on them without a
   * cast. Several come from underscore ids, such as viewAboutUs from view_about_us.
   */
  @NonNull
  public final View viewAboutUs;

  @NonNull
  public final View viewAppSelection;

  @NonNull
  public final View viewChangeLanguage;

  @NonNull
  public final View viewChangePassword;

  @NonNull
  public final View viewDeleteAccount;

  @NonNull
  public final View viewDisconnect;

  @NonNull
  public final View viewFaq;

  @NonNull
  public final View viewLogout;

  @NonNull
  public final View viewMap;

  @NonNull
  public final View viewNotification;

  @NonNull
  public final View viewPort;

  @NonNull
  public final View viewPrivacy;

  @NonNull
  public final View viewShareApp;

  @NonNull
  public final View viewStartup;

  /**
   * viewSupport is the last field and the last constructor argument, matching its place as the
   * final lookup in bind.
   */
  @NonNull
  public final View viewSupport;

  /**
   * Private, so instances come only from bind, which passes a view for every argument. The
   * constructor does no lookups or checks and simply stores each reference. Argument order must
   * therefore match this parameter list exactly: many neighbouring parameters share a type, and a
   * swap would compile without complaint.
   */
  private FragmentProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView appCompatImageView13,
      @NonNull AppCompatImageView appCompatImageView14,
      @NonNull AppCompatImageView appCompatImageView15,
      @NonNull AppCompatImageView appCompatImageView16,
      @NonNull AppCompatImageView appCompatImageView17,
      @NonNull AppCompatImageView appCompatImageView18,
      @NonNull AppCompatImageView appCompatImageView9,
      @NonNull ConstraintLayout constraintLayout6, @NonNull ConstraintLayout constraintLayout8,
      @NonNull ConstraintLayout constraintLayout9, @NonNull Group groupChangePassword,
      @NonNull Group groupFaq, @NonNull Group groupPort, @NonNull Group groupPrivacy,
      @NonNull Group groupSupport, @NonNull AppCompatImageView imgNextFaq,
      @NonNull AppCompatImageView imgNextSupport, @NonNull AppCompatImageView ivAppSelection,
      @NonNull AppCompatImageView ivNextShareApp, @NonNull AppCompatImageView ivStartup,
      @NonNull ConstraintLayout layAppSelection, @NonNull View line1, @NonNull View line10,
      @NonNull View line2, @NonNull View line3, @NonNull View line4, @NonNull View line5,
      @NonNull View line6, @NonNull View line7, @NonNull View line8, @NonNull View line9,
      @NonNull View lineAppSelection, @NonNull View lineChangeLanguage,
      @NonNull View lineDeleteAccount, @NonNull View lineDisconnect, @NonNull View lineFaq,
      @NonNull View lineMap, @NonNull View linePrivacy, @NonNull View lineShareApp,
      @NonNull ConstraintLayout panelDeleteAccount, @NonNull ConstraintLayout panelDisconnect,
      @NonNull CustomSwitchCompat swDarkMode, @NonNull CustomTextView tvAboutUs,
      @NonNull CustomTextView tvApplication, @NonNull CustomTextView tvChangeLanguage,
      @NonNull CustomTextView tvChangePassword, @NonNull CustomTextView tvDeleteAccount,
      @NonNull CustomTextView tvDisconnect, @NonNull CustomTextView tvFaq,
      @NonNull CustomTextView tvLogout, @NonNull CustomTextView tvMap,
      @NonNull CustomTextView tvNotification, @NonNull CustomTextView tvPort,
      @NonNull CustomTextView tvPrivacy, @NonNull CustomTextView tvSelectedApp,
      @NonNull CustomTextView tvShareApp, @NonNull CustomTextView tvStartup,
      @NonNull CustomTextView tvSupport, @NonNull AppCompatTextView tvUsername,
      @NonNull View viewAboutUs, @NonNull View viewAppSelection, @NonNull View viewChangeLanguage,
      @NonNull View viewChangePassword, @NonNull View viewDeleteAccount,
      @NonNull View viewDisconnect, @NonNull View viewFaq, @NonNull View viewLogout,
      @NonNull View viewMap, @NonNull View viewNotification, @NonNull View viewPort,
      @NonNull View viewPrivacy, @NonNull View viewShareApp, @NonNull View viewStartup,
      @NonNull View viewSupport) {
    // The root is stored typed as NestedScrollView, which is what lets getRoot return that type
    // instead of View.
    this.rootView = rootView;
    this.appCompatImageView13 = appCompatImageView13;
    this.appCompatImageView14 = appCompatImageView14;
    this.appCompatImageView15 = appCompatImageView15;
    this.appCompatImageView16 = appCompatImageView16;
    this.appCompatImageView17 = appCompatImageView17;
    this.appCompatImageView18 = appCompatImageView18;
    this.appCompatImageView9 = appCompatImageView9;
    this.constraintLayout6 = constraintLayout6;
    this.constraintLayout8 = constraintLayout8;
    this.constraintLayout9 = constraintLayout9;
    this.groupChangePassword = groupChangePassword;
    this.groupFaq = groupFaq;
    this.groupPort = groupPort;
    this.groupPrivacy = groupPrivacy;
    this.groupSupport = groupSupport;
    this.imgNextFaq = imgNextFaq;
    this.imgNextSupport = imgNextSupport;
    this.ivAppSelection = ivAppSelection;
    this.ivNextShareApp = ivNextShareApp;
    this.ivStartup = ivStartup;
    this.layAppSelection = layAppSelection;
    this.line1 = line1;
    this.line10 = line10;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.line8 = line8;
    this.line9 = line9;
    this.lineAppSelection = lineAppSelection;
    this.lineChangeLanguage = lineChangeLanguage;
    this.lineDeleteAccount = lineDeleteAccount;
    this.lineDisconnect = lineDisconnect;
    this.lineFaq = lineFaq;
    this.lineMap = lineMap;
    this.linePrivacy = linePrivacy;
    this.lineShareApp = lineShareApp;
    this.panelDeleteAccount = panelDeleteAccount;
    this.panelDisconnect = panelDisconnect;
    this.swDarkMode = swDarkMode;
    this.tvAboutUs = tvAboutUs;
    this.tvApplication = tvApplication;
    this.tvChangeLanguage = tvChangeLanguage;
    this.tvChangePassword = tvChangePassword;
    this.tvDeleteAccount = tvDeleteAccount;
    this.tvDisconnect = tvDisconnect;
    this.tvFaq = tvFaq;
    this.tvLogout = tvLogout;
    this.tvMap = tvMap;
    this.tvNotification = tvNotification;
    this.tvPort = tvPort;
    this.tvPrivacy = tvPrivacy;
    this.tvSelectedApp = tvSelectedApp;
    this.tvShareApp = tvShareApp;
    this.tvStartup = tvStartup;
    this.tvSupport = tvSupport;
    this.tvUsername = tvUsername;
    this.viewAboutUs = viewAboutUs;
    this.viewAppSelection = viewAppSelection;
    this.viewChangeLanguage = viewChangeLanguage;
    this.viewChangePassword = viewChangePassword;
    this.viewDeleteAccount = viewDeleteAccount;
    this.viewDisconnect = viewDisconnect;
    this.viewFaq = viewFaq;
    this.viewLogout = viewLogout;
    this.viewMap = viewMap;
    this.viewNotification = viewNotification;
    this.viewPort = viewPort;
    this.viewPrivacy = viewPrivacy;
    this.viewShareApp = viewShareApp;
    this.viewStartup = viewStartup;
    this.viewSupport = viewSupport;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower NestedScrollView return type, which Java
   * allows as a covariant return, so callers get scroll-view methods without a cast. It returns
   * the same object on every call.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout's root comes back detached. With no
   * parent to build layout params, the layout_ attributes on the root element are not turned into
   * LayoutParams. The caller adds the root to a container itself.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because the method calls parent.addView
   * directly. With parent null and attachToParent false, it behaves like the one-argument
   * overload.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here regardless of attachToParent keeps the returned view the layout's own
    // root. LayoutInflater returns the parent instead when asked to attach, which would hand bind
    // the wrong tree. The parent is still passed so that it supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation gives the same hierarchy as inflating attached, while
      // root keeps pointing at the layout root for bind.
      parent.addView(root);
    }
    // bind runs after any attachment; its lookups search beneath root, so attaching to a parent
    // does not change what they find.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a NestedScrollView, not only one from inflate. It looks up
   * each required id beneath rootView in the string order of the field names. The binding is built
   * only after every lookup has returned a view.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // The labeled block lets a failed lookup jump straight past the constructor call to the error
    // path, skipping the remaining lookups. Normal completion never falls out of the block because
    // it ends in a return.
    missingId: {
      // id is reassigned before every lookup so that, when a break happens, it still holds the id
      // that failed. Moving an assignment after its lookup would make the error name the previous
      // view instead.
      id = R.id.appCompatImageView13;
      // ViewBindings.findChildViewById searches each child of rootView in child order and returns
      // the first match, so with duplicate ids the earliest one wins. It returns null when
      // rootView is not a ViewGroup. The generic result is cast to the declared type on
      // assignment, so a view with the right id but an unrelated class fails with
      // ClassCastException instead of the missing-view error.
      AppCompatImageView appCompatImageView13 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView13 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView14;
      AppCompatImageView appCompatImageView14 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView14 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView15;
      AppCompatImageView appCompatImageView15 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView15 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView16;
      AppCompatImageView appCompatImageView16 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView16 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView17;
      AppCompatImageView appCompatImageView17 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView17 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView18;
      AppCompatImageView appCompatImageView18 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView18 == null) {
        break missingId;
      }

      // appCompatImageView9 is checked after appCompatImageView18 because names are compared as
      // strings, and the character 9 sorts after 1.
      id = R.id.appCompatImageView9;
      AppCompatImageView appCompatImageView9 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView9 == null) {
        break missingId;
      }

      id = R.id.constraintLayout6;
      ConstraintLayout constraintLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout6 == null) {
        break missingId;
      }

      id = R.id.constraintLayout8;
      ConstraintLayout constraintLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout8 == null) {
        break missingId;
      }

      id = R.id.constraintLayout9;
      ConstraintLayout constraintLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout9 == null) {
        break missingId;
      }

      // A Group is found by id like any other view. Finding it does not check that the views it
      // references exist; those are checked only through their own lookups.
      id = R.id.groupChangePassword;
      Group groupChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (groupChangePassword == null) {
        break missingId;
      }

      id = R.id.groupFaq;
      Group groupFaq = ViewBindings.findChildViewById(rootView, id);
      if (groupFaq == null) {
        break missingId;
      }

      id = R.id.groupPort;
      Group groupPort = ViewBindings.findChildViewById(rootView, id);
      if (groupPort == null) {
        break missingId;
      }

      id = R.id.groupPrivacy;
      Group groupPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (groupPrivacy == null) {
        break missingId;
      }

      id = R.id.groupSupport;
      Group groupSupport = ViewBindings.findChildViewById(rootView, id);
      if (groupSupport == null) {
        break missingId;
      }

      // From here the ids mix camel case and underscores. Order still follows the field names,
      // which is why img_next_faq is checked before ivAppSelection.
      id = R.id.img_next_faq;
      AppCompatImageView imgNextFaq = ViewBindings.findChildViewById(rootView, id);
      if (imgNextFaq == null) {
        break missingId;
      }

      id = R.id.img_next_support;
      AppCompatImageView imgNextSupport = ViewBindings.findChildViewById(rootView, id);
      if (imgNextSupport == null) {
        break missingId;
      }

      id = R.id.ivAppSelection;
      AppCompatImageView ivAppSelection = ViewBindings.findChildViewById(rootView, id);
      if (ivAppSelection == null) {
        break missingId;
      }

      id = R.id.ivNextShareApp;
      AppCompatImageView ivNextShareApp = ViewBindings.findChildViewById(rootView, id);
      if (ivNextShareApp == null) {
        break missingId;
      }

      id = R.id.ivStartup;
      AppCompatImageView ivStartup = ViewBindings.findChildViewById(rootView, id);
      if (ivStartup == null) {
        break missingId;
      }

      id = R.id.layAppSelection;
      ConstraintLayout layAppSelection = ViewBindings.findChildViewById(rootView, id);
      if (layAppSelection == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      // line10 is checked right after line1. If line1 exists but line10 does not, the error names
      // line10 even when line2 through line9 are also missing, because the first failure ends the
      // search.
      id = R.id.line10;
      View line10 = ViewBindings.findChildViewById(rootView, id);
      if (line10 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line6;
      View line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.line7;
      View line7 = ViewBindings.findChildViewById(rootView, id);
      if (line7 == null) {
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

      id = R.id.lineAppSelection;
      View lineAppSelection = ViewBindings.findChildViewById(rootView, id);
      if (lineAppSelection == null) {
        break missingId;
      }

      id = R.id.lineChangeLanguage;
      View lineChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (lineChangeLanguage == null) {
        break missingId;
      }

      id = R.id.lineDeleteAccount;
      View lineDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (lineDeleteAccount == null) {
        break missingId;
      }

      id = R.id.lineDisconnect;
      View lineDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (lineDisconnect == null) {
        break missingId;
      }

      id = R.id.lineFaq;
      View lineFaq = ViewBindings.findChildViewById(rootView, id);
      if (lineFaq == null) {
        break missingId;
      }

      id = R.id.lineMap;
      View lineMap = ViewBindings.findChildViewById(rootView, id);
      if (lineMap == null) {
        break missingId;
      }

      id = R.id.linePrivacy;
      View linePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (linePrivacy == null) {
        break missingId;
      }

      id = R.id.lineShareApp;
      View lineShareApp = ViewBindings.findChildViewById(rootView, id);
      if (lineShareApp == null) {
        break missingId;
      }

      id = R.id.panelDeleteAccount;
      ConstraintLayout panelDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (panelDeleteAccount == null) {
        break missingId;
      }

      id = R.id.panelDisconnect;
      ConstraintLayout panelDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (panelDisconnect == null) {
        break missingId;
      }

      id = R.id.swDarkMode;
      CustomSwitchCompat swDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (swDarkMode == null) {
        break missingId;
      }

      // tv_about_us is checked before tvApplication because order follows the field name
      // tvAboutUs, not the id spelling.
      id = R.id.tv_about_us;
      CustomTextView tvAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUs == null) {
        break missingId;
      }

      id = R.id.tvApplication;
      CustomTextView tvApplication = ViewBindings.findChildViewById(rootView, id);
      if (tvApplication == null) {
        break missingId;
      }

      id = R.id.tvChangeLanguage;
      CustomTextView tvChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeLanguage == null) {
        break missingId;
      }

      // tv_change_password follows tvChangeLanguage for the same reason: tvChangePassword sorts
      // after tvChangeLanguage because L comes before P.
      id = R.id.tv_change_password;
      CustomTextView tvChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePassword == null) {
        break missingId;
      }

      id = R.id.tvDeleteAccount;
      CustomTextView tvDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccount == null) {
        break missingId;
      }

      id = R.id.tvDisconnect;
      CustomTextView tvDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnect == null) {
        break missingId;
      }

      id = R.id.tv_faq;
      CustomTextView tvFaq = ViewBindings.findChildViewById(rootView, id);
      if (tvFaq == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      CustomTextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvMap;
      CustomTextView tvMap = ViewBindings.findChildViewById(rootView, id);
      if (tvMap == null) {
        break missingId;
      }

      id = R.id.tvNotification;
      CustomTextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tvPort;
      CustomTextView tvPort = ViewBindings.findChildViewById(rootView, id);
      if (tvPort == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      CustomTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvSelectedApp;
      CustomTextView tvSelectedApp = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedApp == null) {
        break missingId;
      }

      id = R.id.tvShareApp;
      CustomTextView tvShareApp = ViewBindings.findChildViewById(rootView, id);
      if (tvShareApp == null) {
        break missingId;
      }

      id = R.id.tvStartup;
      CustomTextView tvStartup = ViewBindings.findChildViewById(rootView, id);
      if (tvStartup == null) {
        break missingId;
      }

      id = R.id.tv_support;
      CustomTextView tvSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvSupport == null) {
        break missingId;
      }

      // The view with id tv_username must be an AppCompatTextView or a subclass for the implicit
      // cast on assignment to succeed.
      id = R.id.tv_username;
      AppCompatTextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.view_about_us;
      View viewAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (viewAboutUs == null) {
        break missingId;
      }

      id = R.id.viewAppSelection;
      View viewAppSelection = ViewBindings.findChildViewById(rootView, id);
      if (viewAppSelection == null) {
        break missingId;
      }

      id = R.id.viewChangeLanguage;
      View viewChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (viewChangeLanguage == null) {
        break missingId;
      }

      id = R.id.view_change_password;
      View viewChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (viewChangePassword == null) {
        break missingId;
      }

      id = R.id.viewDeleteAccount;
      View viewDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteAccount == null) {
        break missingId;
      }

      id = R.id.viewDisconnect;
      View viewDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (viewDisconnect == null) {
        break missingId;
      }

      id = R.id.view_faq;
      View viewFaq = ViewBindings.findChildViewById(rootView, id);
      if (viewFaq == null) {
        break missingId;
      }

      id = R.id.view_logout;
      View viewLogout = ViewBindings.findChildViewById(rootView, id);
      if (viewLogout == null) {
        break missingId;
      }

      id = R.id.viewMap;
      View viewMap = ViewBindings.findChildViewById(rootView, id);
      if (viewMap == null) {
        break missingId;
      }

      id = R.id.viewNotification;
      View viewNotification = ViewBindings.findChildViewById(rootView, id);
      if (viewNotification == null) {
        break missingId;
      }

      id = R.id.viewPort;
      View viewPort = ViewBindings.findChildViewById(rootView, id);
      if (viewPort == null) {
        break missingId;
      }

      id = R.id.viewPrivacy;
      View viewPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (viewPrivacy == null) {
        break missingId;
      }

      id = R.id.viewShareApp;
      View viewShareApp = ViewBindings.findChildViewById(rootView, id);
      if (viewShareApp == null) {
        break missingId;
      }

      id = R.id.viewStartup;
      View viewStartup = ViewBindings.findChildViewById(rootView, id);
      if (viewStartup == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all 74 children were found, so no
      // field of the result is null.
      id = R.id.view_support;
      View viewSupport = ViewBindings.findChildViewById(rootView, id);
      if (viewSupport == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is some other class. That check
      // happens only after all child lookups have succeeded, so a tree with both problems reports
      // a missing view first.
      return new FragmentProfileBinding((NestedScrollView) rootView, appCompatImageView13,
          appCompatImageView14, appCompatImageView15, appCompatImageView16, appCompatImageView17,
          appCompatImageView18, appCompatImageView9, constraintLayout6, constraintLayout8,
          constraintLayout9, groupChangePassword, groupFaq, groupPort, groupPrivacy, groupSupport,
          imgNextFaq, imgNextSupport, ivAppSelection, ivNextShareApp, ivStartup, layAppSelection,
          line1, line10, line2, line3, line4, line5, line6, line7, line8, line9, lineAppSelection,
          lineChangeLanguage, lineDeleteAccount, lineDisconnect, lineFaq, lineMap, linePrivacy,
          lineShareApp, panelDeleteAccount, panelDisconnect, swDarkMode, tvAboutUs, tvApplication,
          tvChangeLanguage, tvChangePassword, tvDeleteAccount, tvDisconnect, tvFaq, tvLogout, tvMap,
          tvNotification, tvPort, tvPrivacy, tvSelectedApp, tvShareApp, tvStartup, tvSupport,
          tvUsername, viewAboutUs, viewAppSelection, viewChangeLanguage, viewChangePassword,
          viewDeleteAccount, viewDisconnect, viewFaq, viewLogout, viewMap, viewNotification,
          viewPort, viewPrivacy, viewShareApp, viewStartup, viewSupport);
    }
    // Reached only by a break. getResourceName turns the numeric id back into its
    // package:type/entry name, so a missing line3, for example, is reported with a name ending in
    // id/line3 rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the non-null contract of bind and of every field.
    // inflate passes this exception through unchanged to its caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
