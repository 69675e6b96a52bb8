/*
 * Holds typed references to the views of the item_trip_status_summary layout, whose top element is
 * a CardView. The inflate methods inflate that layout and pass its root to bind. bind takes the
 * root as the card, looks up each required child by ID and builds the binding through the private
 * constructor. It either returns a binding with every field set or throws naming the first missing
 * ID, so callers never see a partly filled object.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import welratec.trakzee.R;
import welratec.trakzee.widget.TooltipLabelTextView;
import welratec.trakzee.widget.school.WidgetCheckPoint;

public final class ItemTripStatusSummaryBinding implements ViewBinding {
  /**
   * The CardView at the top of the layout; getRoot returns it, and cvTripCard refers to the same
   * object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnPlayback;

  @NonNull
  public final MaterialButton btnTripType;

  /**
   * WidgetCheckPoint and TooltipLabelTextView come from the app's widget package. bind assigns the
   * found views to these types, so the layout must declare the matching classes or bind throws
   * ClassCastException.
   */
  @NonNull
  public final WidgetCheckPoint checkPointMissed;

  @NonNull
  public final WidgetCheckPoint checkPointTotal;

  @NonNull
  public final WidgetCheckPoint checkPointUnWanted;

  @NonNull
  public final WidgetCheckPoint checkPointVisited;

  /**
   * Not found by ID lookup: bind fills it from the root view itself, so cvTripCard and getRoot
   * return the same CardView.
   */
  @NonNull
  public final CardView cvTripCard;

  @NonNull
  public final View dash;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivEndLocation;

  @NonNull
  public final AppCompatImageView ivStartLocation;

  @NonNull
  public final LinearLayoutCompat panelLabel;

  @NonNull
  public final AppCompatTextView tvEndDateTime;

  @NonNull
  public final AppCompatTextView tvEndLocation;

  @NonNull
  public final AppCompatTextView tvLabel;

  @NonNull
  public final AppCompatTextView tvStartDateTime;

  @NonNull
  public final AppCompatTextView tvStartLocation;

  @NonNull
  public final TooltipLabelTextView tvTripStatus;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLineOne;

  /**
   * Only bind calls this, after every lookup succeeded, and it receives the root twice, as
   * rootView and as cvTripCard.
   */
  private ItemTripStatusSummaryBinding(@NonNull CardView rootView,
      @NonNull MaterialButton btnPlayback, @NonNull MaterialButton btnTripType,
      @NonNull WidgetCheckPoint checkPointMissed, @NonNull WidgetCheckPoint checkPointTotal,
      @NonNull WidgetCheckPoint checkPointUnWanted, @NonNull WidgetCheckPoint checkPointVisited,
      @NonNull CardView cvTripCard, @NonNull View dash, @NonNull Guideline guideLine,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivEndLocation,
      @NonNull AppCompatImageView ivStartLocation, @NonNull LinearLayoutCompat panelLabel,
      @NonNull AppCompatTextView tvEndDateTime, @NonNull AppCompatTextView tvEndLocation,
      @NonNull AppCompatTextView tvLabel, @NonNull AppCompatTextView tvStartDateTime,
      @NonNull AppCompatTextView tvStartLocation, @NonNull TooltipLabelTextView tvTripStatus,
      @NonNull View viewLine, @NonNull View viewLineOne) {
    this.rootView = rootView;
    this.btnPlayback = btnPlayback;
    this.btnTripType = btnTripType;
    this.checkPointMissed = checkPointMissed;
    this.checkPointTotal = checkPointTotal;
    this.checkPointUnWanted = checkPointUnWanted;
    this.checkPointVisited = checkPointVisited;
    this.cvTripCard = cvTripCard;
    this.dash = dash;
    this.guideLine = guideLine;
    this.ivArrow = ivArrow;
    this.ivEndLocation = ivEndLocation;
    this.ivStartLocation = ivStartLocation;
    this.panelLabel = panelLabel;
    this.tvEndDateTime = tvEndDateTime;
    this.tvEndLocation = tvEndLocation;
    this.tvLabel = tvLabel;
    this.tvStartDateTime = tvStartDateTime;
    this.tvStartLocation = tvStartLocation;
    this.tvTripStatus = tvTripStatus;
    this.viewLine = viewLine;
    this.viewLineOne = viewLineOne;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripStatusSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not turned into LayoutParams; use
    // the three-argument form to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripStatusSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the inflater from attaching, and parent only supplies LayoutParams. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException. The
    // view is added before bind checks its children.
    View root = inflater.inflate(R.layout.item_trip_status_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child of rootView by ID in a fixed order and throws at the first one
   * that is absent; rootView itself must be a CardView.
   */
  @NonNull
  public static ItemTripStatusSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups start with btnPlayback, so if both btnPlayback and viewLineOne are missing, only
      // btnPlayback is reported.
      id = R.id.btnPlayback;
      MaterialButton btnPlayback = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayback == null) {
        break missingId;
      }

      id = R.id.btnTripType;
      MaterialButton btnTripType = ViewBindings.findChildViewById(rootView, id);
      if (btnTripType == null) {
        break missingId;
      }

      id = R.id.checkPointMissed;
      WidgetCheckPoint checkPointMissed = ViewBindings.findChildViewById(rootView, id);
      if (checkPointMissed == null) {
        break missingId;
      }

      id = R.id.checkPointTotal;
      WidgetCheckPoint checkPointTotal = ViewBindings.findChildViewById(rootView, id);
      if (checkPointTotal == null) {
        break missingId;
      }

      id = R.id.checkPointUnWanted;
      WidgetCheckPoint checkPointUnWanted = ViewBindings.findChildViewById(rootView, id);
      if (checkPointUnWanted == null) {
        break missingId;
      }

      id = R.id.checkPointVisited;
      WidgetCheckPoint checkPointVisited = ViewBindings.findChildViewById(rootView, id);
      if (checkPointVisited == null) {
        break missingId;
      }

      // Taken from the root by cast, not looked up, so it is always the same object as rootView.
      // The cast runs only after the button and check-point lookups. With a non-CardView root and
      // btnPlayback missing, the error names btnPlayback; with those six views present, the cast
      // fails here with ClassCastException.
      CardView cvTripCard = (CardView) rootView;

      id = R.id.dash;
      View dash = ViewBindings.findChildViewById(rootView, id);
      if (dash == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivEndLocation;
      AppCompatImageView ivEndLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivEndLocation == null) {
        break missingId;
      }

      id = R.id.ivStartLocation;
      AppCompatImageView ivStartLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivStartLocation == null) {
        break missingId;
      }

      id = R.id.panelLabel;
      LinearLayoutCompat panelLabel = ViewBindings.findChildViewById(rootView, id);
      if (panelLabel == null) {
        break missingId;
      }

      id = R.id.tvEndDateTime;
      AppCompatTextView tvEndDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDateTime == null) {
        break missingId;
      }

      id = R.id.tvEndLocation;
      AppCompatTextView tvEndLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvEndLocation == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvStartDateTime;
      AppCompatTextView tvStartDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDateTime == null) {
        break missingId;
      }

      id = R.id.tvStartLocation;
      AppCompatTextView tvStartLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvStartLocation == null) {
        break missingId;
      }

      id = R.id.tvTripStatus;
      TooltipLabelTextView tvTripStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTripStatus == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewLineOne;
      View viewLineOne = ViewBindings.findChildViewById(rootView, id);
      if (viewLineOne == null) {
        break missingId;
      }

      // This cast repeats the one above and cannot fail once that one has passed.
      return new ItemTripStatusSummaryBinding((CardView) rootView, btnPlayback, btnTripType,
          checkPointMissed, checkPointTotal, checkPointUnWanted, checkPointVisited, cvTripCard, dash,
          guideLine, ivArrow, ivEndLocation, ivStartLocation, panelLabel, tvEndDateTime,
          tvEndLocation, tvLabel, tvStartDateTime, tvStartLocation, tvTripStatus, viewLine,
          viewLineOne);
    }
    // Builds the message from the full resource name of the saved ID, for example
    // welratec.trakzee:id/dash when dash is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
