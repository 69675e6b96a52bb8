/*
 * Wraps the lay_tooltip_multiple_info_item layout, a ConstraintLayout root with a share card, a
 * divider, a Group, two images and six text views, two of them TooltipLabelTextView. inflate
 * builds the tree and hands it to bind. bind, which can also be used on an existing tree, finds
 * all eleven children by id and either returns a filled instance or throws, naming the first id it
 * could not find. Every field is final and set once, so the binding stays tied to the one tree it
 * was bound to.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import welratec.trakzee.R;
import welratec.trakzee.widget.TooltipLabelTextView;

public final class LayTooltipMultipleInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnShare;

  @NonNull
  public final View divider;

  /**
   * A ConstraintLayout Group passes its visibility on to the views it references, so hiding it
   * hides those widgets too.
   */
  @NonNull
  public final Group groupJob;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvJobName;

  @NonNull
  public final AppCompatTextView tvJobSchedule;

  @NonNull
  public final TooltipLabelTextView tvJobStatus;

  @NonNull
  public final TooltipLabelTextView tvLabel;

  @NonNull
  public final AppCompatTextView tvValue;

  private LayTooltipMultipleInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnShare, @NonNull View divider, @NonNull Group groupJob,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvJobName,
      @NonNull AppCompatTextView tvJobSchedule, @NonNull TooltipLabelTextView tvJobStatus,
      @NonNull TooltipLabelTextView tvLabel, @NonNull AppCompatTextView tvValue) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.divider = divider;
    this.groupJob = groupJob;
    this.ivArrow = ivArrow;
    this.ivImage = ivImage;
    this.tvDescription = tvDescription;
    this.tvJobName = tvJobName;
    this.tvJobSchedule = tvJobSchedule;
    this.tvJobStatus = tvJobStatus;
    this.tvLabel = tvLabel;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayTooltipMultipleInfoItemBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so the root's
    // layout_width and layout_height attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayTooltipMultipleInfoItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.lay_tooltip_multiple_info_item, parent, false);
    if (attachToParent) {
      // parent is nullable, yet this call needs it to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayTooltipMultipleInfoItemBinding bind(@NonNull final View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // exception below, with id left at that lookup's value.
    missingId: {
      id = R.id.btnShare;
      // findChildViewById searches the views below rootView, not rootView itself. The result is
      // cast on assignment, so a view of another class under this id throws ClassCastException
      // instead of returning null.
      final CardView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as plain View, so any view class under this id is accepted.
      final View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.groupJob;
      final Group groupJob = ViewBindings.findChildViewById(rootView, id);
      if (groupJob == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      final AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivImage;
      final AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      final AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvJobName;
      final AppCompatTextView tvJobName = ViewBindings.findChildViewById(rootView, id);
      if (tvJobName == null) {
        break missingId;
      }

      id = R.id.tvJobSchedule;
      final AppCompatTextView tvJobSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvJobSchedule == null) {
        break missingId;
      }

      id = R.id.tvJobStatus;
      final TooltipLabelTextView tvJobStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvJobStatus == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      final TooltipLabelTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvValue;
      final AppCompatTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayTooltipMultipleInfoItemBinding((ConstraintLayout) rootView, btnShare, divider,
          groupJob, ivArrow, ivImage, tvDescription, tvJobName, tvJobSchedule, tvJobStatus, tvLabel,
          tvValue);
    }
    // For example, a layout lacking tvJobStatus breaks after eight successful lookups, and the
    // message ends with id/tvJobStatus.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
