/*
 * Binds the fragment_find_near_by layout to typed fields. The inflate overloads create the tree
 * from the layout resource, optionally add it to a parent, and pass the root to bind. bind
 * resolves nine child views by id and hands them, with the root, to the private constructor.
 * Either every view is found and a fully populated binding is returned, or bind throws naming the
 * first id it could not find.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.welratec.report.detail.componentes.ReportDetailTextView;

import welratec.trakzee.R;

public final class FragmentFindNearByBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is a different object from layFindNearBy, which is a
   * ConstraintLayout found by id somewhere below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardFindNearBy;

  @NonNull
  public final CardView cardPOIType;

  @NonNull
  public final ConstraintLayout layFindNearBy;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ReportDetailTextView rdTvPOIType;

  @NonNull
  public final AppCompatSeekBar sbRadius;

  @NonNull
  public final TabLayout tabFindNearBy;

  @NonNull
  public final AppCompatTextView tvRadius;

  @NonNull
  public final AppCompatTextView tvRadiusLabel;

  private FragmentFindNearByBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardFindNearBy, @NonNull CardView cardPOIType,
      @NonNull ConstraintLayout layFindNearBy, @NonNull FrameLayout mapContainer,
      @NonNull ReportDetailTextView rdTvPOIType, @NonNull AppCompatSeekBar sbRadius,
      @NonNull TabLayout tabFindNearBy, @NonNull AppCompatTextView tvRadius,
      @NonNull AppCompatTextView tvRadiusLabel) {
    this.rootView = rootView;
    this.cardFindNearBy = cardFindNearBy;
    this.cardPOIType = cardPOIType;
    this.layFindNearBy = layFindNearBy;
    this.mapContainer = mapContainer;
    this.rdTvPOIType = rdTvPOIType;
    this.sbRadius = sbRadius;
    this.tabFindNearBy = tabFindNearBy;
    this.tvRadius = tvRadius;
    this.tvRadiusLabel = tvRadiusLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindNearByBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindNearByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater returns the layout root, not the parent,
    // while still using parent for layout params.
    View root = inflater.inflate(R.layout.fragment_find_near_by, parent, false);
    // Attaching is done by hand after inflation; a true flag needs a non-null parent, or addView
    // fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindNearByBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Labeled block: a null lookup breaks out to the throw with id holding the missing view, and
    // the return inside runs only when all nine were found.
    missingId: {
      id = R.id.cardFindNearBy;
      CardView cardFindNearBy = ViewBindings.findChildViewById(rootView, id);
      if (cardFindNearBy == null) {
        break missingId;
      }

      id = R.id.cardPOIType;
      CardView cardPOIType = ViewBindings.findChildViewById(rootView, id);
      if (cardPOIType == null) {
        break missingId;
      }

      id = R.id.layFindNearBy;
      // Looked up among the root's descendants, because findChildViewById never matches the root
      // itself, so this must be a nested layout carrying this id.
      ConstraintLayout layFindNearBy = ViewBindings.findChildViewById(rootView, id);
      if (layFindNearBy == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.rdTvPOIType;
      ReportDetailTextView rdTvPOIType = ViewBindings.findChildViewById(rootView, id);
      if (rdTvPOIType == null) {
        break missingId;
      }

      // Lookups run in a fixed order; if both sbRadius and tvRadius are absent, the exception
      // names sbRadius because it is checked first.
      id = R.id.sbRadius;
      AppCompatSeekBar sbRadius = ViewBindings.findChildViewById(rootView, id);
      if (sbRadius == null) {
        break missingId;
      }

      id = R.id.tabFindNearBy;
      TabLayout tabFindNearBy = ViewBindings.findChildViewById(rootView, id);
      if (tabFindNearBy == null) {
        break missingId;
      }

      id = R.id.tvRadius;
      AppCompatTextView tvRadius = ViewBindings.findChildViewById(rootView, id);
      if (tvRadius == null) {
        break missingId;
      }

      id = R.id.tvRadiusLabel;
      AppCompatTextView tvRadiusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRadiusLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentFindNearByBinding((ConstraintLayout) rootView, cardFindNearBy, cardPOIType,
          layFindNearBy, mapContainer, rdTvPOIType, sbRadius, tabFindNearBy, tvRadius,
          tvRadiusLabel);
    }
    // getResourceName gives a package:type/entry string, so a missing mapContainer yields a
    // message ending in id/mapContainer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with a null field, since every field is declared
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
