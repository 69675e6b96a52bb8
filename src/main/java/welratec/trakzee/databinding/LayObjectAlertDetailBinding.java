/*
 * Keeps typed references to the eighteen named child views of the lay_object_alert_detail layout
 * and its root ConstraintLayout, so code can set their texts and images directly. The inflate
 * overloads create the layout and delegate to bind. bind looks up each child by id in field order
 * and breaks out at the first one missing, throwing with its resource name. Otherwise it hands
 * every view to the private constructor. Instances come only from bind, and every field is set
 * once there.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import welratec.trakzee.R;

public final class LayObjectAlertDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cvDriverAlert;

    @NonNull
    public final View dash;

    @NonNull
    public final AppCompatImageView ivArrow;

    @NonNull
    public final AppCompatImageView ivEmailStatus;

    @NonNull
    public final AppCompatImageView ivEndLocation;

    @NonNull
    public final AppCompatImageView ivSmsStatus;

    @NonNull
    public final AppCompatImageView ivStartLocation;

    @NonNull
    public final ConstraintLayout layStartDateTime;

    @NonNull
    public final AppCompatTextView tvComment;

    @NonNull
    public final AppCompatTextView tvDriverName;

    @NonNull
    public final AppCompatTextView tvDuration;

    @NonNull
    public final AppCompatTextView tvDurationLabel;

    @NonNull
    public final AppCompatTextView tvEventEndDateTime;

    @NonNull
    public final AppCompatTextView tvEventStartDateTime;

    @NonNull
    public final AppCompatTextView tvLocation;

    @NonNull
    public final AppCompatTextView tvMail;

    @NonNull
    public final AppCompatTextView tvSms;

    @NonNull
    public final View viewBottomDivider;

    /**
     * Takes the views in the same order as the fields; bind is the only caller and passes only
     * non-null values.
     */
    private LayObjectAlertDetailBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvDriverAlert,
            @NonNull View dash, @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivEmailStatus,
            @NonNull AppCompatImageView ivEndLocation, @NonNull AppCompatImageView ivSmsStatus,
            @NonNull AppCompatImageView ivStartLocation, @NonNull ConstraintLayout layStartDateTime,
            @NonNull AppCompatTextView tvComment, @NonNull AppCompatTextView tvDriverName,
            @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvDurationLabel,
            @NonNull AppCompatTextView tvEventEndDateTime, @NonNull AppCompatTextView tvEventStartDateTime,
            @NonNull AppCompatTextView tvLocation, @NonNull AppCompatTextView tvMail,
            @NonNull AppCompatTextView tvSms, @NonNull View viewBottomDivider) {
        this.rootView = rootView;
        this.cvDriverAlert = cvDriverAlert;
        this.dash = dash;
        this.ivArrow = ivArrow;
        this.ivEmailStatus = ivEmailStatus;
        this.ivEndLocation = ivEndLocation;
        this.ivSmsStatus = ivSmsStatus;
        this.ivStartLocation = ivStartLocation;
        this.layStartDateTime = layStartDateTime;
        this.tvComment = tvComment;
        this.tvDriverName = tvDriverName;
        this.tvDuration = tvDuration;
        this.tvDurationLabel = tvDurationLabel;
        this.tvEventEndDateTime = tvEventEndDateTime;
        this.tvEventStartDateTime = tvEventStartDateTime;
        this.tvLocation = tvLocation;
        this.tvMail = tvMail;
        this.tvSms = tvSms;
        this.viewBottomDivider = viewBottomDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayObjectAlertDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not applied until a caller adds
        // the root to a parent with suitable params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayObjectAlertDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's params for
        // that parent yet return the root itself, so bind gets the layout view rather than parent.
        // addView then attaches it only on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.lay_object_alert_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * All eighteen lookups run before any object is built; on failure the remaining lookups are
     * skipped.
     */
    @NonNull
    public static LayObjectAlertDetailBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // If rootView is not a ViewGroup, this first search finds nothing, so cvDriverAlert's
            // id is the one reported.
            id = R.id.cvDriverAlert;
            CardView cvDriverAlert = ViewBindings.findChildViewById(rootView, id);
            if (cvDriverAlert == null) {
                break missingId;
            }

            id = R.id.dash;
            View dash = ViewBindings.findChildViewById(rootView, id);
            if (dash == null) {
                break missingId;
            }

            id = R.id.ivArrow;
            // Each typed assignment casts the generic result. A view of a different class under an
            // id throws ClassCastException rather than taking the missing-id path.
            AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.ivEmailStatus;
            AppCompatImageView ivEmailStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivEmailStatus == null) {
                break missingId;
            }

            id = R.id.ivEndLocation;
            AppCompatImageView ivEndLocation = ViewBindings.findChildViewById(rootView, id);
            if (ivEndLocation == null) {
                break missingId;
            }

            id = R.id.ivSmsStatus;
            AppCompatImageView ivSmsStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivSmsStatus == null) {
                break missingId;
            }

            id = R.id.ivStartLocation;
            AppCompatImageView ivStartLocation = ViewBindings.findChildViewById(rootView, id);
            if (ivStartLocation == null) {
                break missingId;
            }

            id = R.id.layStartDateTime;
            ConstraintLayout layStartDateTime = ViewBindings.findChildViewById(rootView, id);
            if (layStartDateTime == null) {
                break missingId;
            }

            id = R.id.tvComment;
            AppCompatTextView tvComment = ViewBindings.findChildViewById(rootView, id);
            if (tvComment == null) {
                break missingId;
            }

            id = R.id.tvDriverName;
            AppCompatTextView tvDriverName = ViewBindings.findChildViewById(rootView, id);
            if (tvDriverName == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tvDurationLabel;
            AppCompatTextView tvDurationLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvDurationLabel == null) {
                break missingId;
            }

            id = R.id.tvEventEndDateTime;
            AppCompatTextView tvEventEndDateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEventEndDateTime == null) {
                break missingId;
            }

            // The end date view is looked up before the start date view, so if both are missing,
            // tvEventEndDateTime is the id named.
            id = R.id.tvEventStartDateTime;
            AppCompatTextView tvEventStartDateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEventStartDateTime == null) {
                break missingId;
            }

            id = R.id.tvLocation;
            AppCompatTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }

            id = R.id.tvMail;
            AppCompatTextView tvMail = ViewBindings.findChildViewById(rootView, id);
            if (tvMail == null) {
                break missingId;
            }

            id = R.id.tvSms;
            AppCompatTextView tvSms = ViewBindings.findChildViewById(rootView, id);
            if (tvSms == null) {
                break missingId;
            }

            id = R.id.viewBottomDivider;
            View viewBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewBottomDivider == null) {
                break missingId;
            }

            // Only here is rootView cast, so a missing child is reported even when the root is
            // also of the wrong class.
            return new LayObjectAlertDetailBinding((ConstraintLayout) rootView, cvDriverAlert, dash, ivArrow,
                    ivEmailStatus, ivEndLocation, ivSmsStatus, ivStartLocation, layStartDateTime, tvComment,
                    tvDriverName, tvDuration, tvDurationLabel, tvEventEndDateTime, tvEventStartDateTime, tvLocation,
                    tvMail, tvSms, viewBottomDivider);
        }
        // id still holds the failed lookup. getResourceName returns package:type/entry, so a
        // missing tvSms yields a message ending in id/tvSms.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
