/*
 * Wraps the support_ticket_fragment layout, a ConstraintLayout root with a SwipeRefreshLayout, a
 * CustomSwitchCompat and a WebView. inflate builds the tree and passes it to bind. bind finds the
 * three children in that order and returns a filled binding, or throws naming the first id not
 * found.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welratec.report.detail.widget.CustomSwitchCompat;

import welratec.trakzee.R;

public final class SupportTicketFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeSupportContact;

  @NonNull
  public final CustomSwitchCompat switchShowSupport;

  @NonNull
  public final WebView wvSupportContact;

  private SupportTicketFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRefreshLayout swipeSupportContact,
      @NonNull CustomSwitchCompat switchShowSupport, @NonNull WebView wvSupportContact) {
    this.rootView = rootView;
    this.swipeSupportContact = swipeSupportContact;
    this.switchShowSupport = switchShowSupport;
    this.wvSupportContact = wvSupportContact;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportTicketFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout_width and layout_height attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportTicketFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.support_ticket_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportTicketFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout id is written with underscores while the field is camel case, so this lookup
      // follows the layout's spelling, not the field name.
      id = R.id.swipe_support_contact;
      // Cast on assignment: a view of another class under this id throws ClassCastException
      // instead of returning null.
      SwipeRefreshLayout swipeSupportContact = ViewBindings.findChildViewById(rootView, id);
      if (swipeSupportContact == null) {
        break missingId;
      }

      id = R.id.switchShowSupport;
      CustomSwitchCompat switchShowSupport = ViewBindings.findChildViewById(rootView, id);
      if (switchShowSupport == null) {
        break missingId;
      }

      id = R.id.wvSupportContact;
      WebView wvSupportContact = ViewBindings.findChildViewById(rootView, id);
      if (wvSupportContact == null) {
        break missingId;
      }

      return new SupportTicketFragmentBinding((ConstraintLayout) rootView, swipeSupportContact,
          switchShowSupport, wvSupportContact);
    }
    // For example, if only wvSupportContact is absent, two lookups succeed and the message ends
    // with id/wvSupportContact.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
