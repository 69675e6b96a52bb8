/*
 * Keeps typed references to the nine named child views of the lay_object_alert_summary_item layout
 * and its root ConstraintLayout. inflate creates the layout and passes its root to bind. bind
 * looks up each child by id in turn and throws with the resource name of the first id it cannot
 * find. Otherwise it builds the binding through the private constructor, whose fields are then all
 * non-null. getRoot returns the root that bind was given.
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

public final class LayObjectAlertSummaryItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cvGeofenceCard;

    @NonNull
    public final AppCompatImageView ivAlertType;

    @NonNull
    public final AppCompatImageView ivArrow;

    @NonNull
    public final ConstraintLayout layStartDateTime;

    @NonNull
    public final AppCompatTextView tvAlertCount;

    @NonNull
    public final AppCompatTextView tvAlertDuration;

    @NonNull
    public final AppCompatTextView tvAlertType;

    @NonNull
    public final AppCompatTextView tvVehicleName;

    @NonNull
    public final View viewBottomDivider;

    /**
     * Called from bind alone, after all nine lookups have returned views.
     */
    private LayObjectAlertSummaryItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvGeofenceCard,
            @NonNull AppCompatImageView ivAlertType, @NonNull AppCompatImageView ivArrow,
            @NonNull ConstraintLayout layStartDateTime, @NonNull AppCompatTextView tvAlertCount,
            @NonNull AppCompatTextView tvAlertDuration, @NonNull AppCompatTextView tvAlertType,
            @NonNull AppCompatTextView tvVehicleName, @NonNull View viewBottomDivider) {
        this.rootView = rootView;
        this.cvGeofenceCard = cvGeofenceCard;
        this.ivAlertType = ivAlertType;
        this.ivArrow = ivArrow;
        this.layStartDateTime = layStartDateTime;
        this.tvAlertCount = tvAlertCount;
        this.tvAlertDuration = tvAlertDuration;
        this.tvAlertType = tvAlertType;
        this.tvVehicleName = tvVehicleName;
        this.viewBottomDivider = viewBottomDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayObjectAlertSummaryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes from the XML are not applied
        // as layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayObjectAlertSummaryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root that bind needs. The parent
        // is still passed for layout params, and addView attaches only when asked. With
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.lay_object_alert_summary_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayObjectAlertSummaryItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Children are searched below rootView, not at it. A rootView that is not a ViewGroup
            // makes this first search fail, so cvGeofenceCard's id is reported.
            id = R.id.cvGeofenceCard;
            CardView cvGeofenceCard = ViewBindings.findChildViewById(rootView, id);
            if (cvGeofenceCard == null) {
                break missingId;
            }

            // ivAlertType and tvAlertType are separate ids. Each assignment casts the generic
            // result to its declared class, so a view of another class here throws
            // ClassCastException instead of breaking out.
            id = R.id.ivAlertType;
            AppCompatImageView ivAlertType = ViewBindings.findChildViewById(rootView, id);
            if (ivAlertType == null) {
                break missingId;
            }

            id = R.id.ivArrow;
            AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.layStartDateTime;
            ConstraintLayout layStartDateTime = ViewBindings.findChildViewById(rootView, id);
            if (layStartDateTime == null) {
                break missingId;
            }

            id = R.id.tvAlertCount;
            AppCompatTextView tvAlertCount = ViewBindings.findChildViewById(rootView, id);
            if (tvAlertCount == null) {
                break missingId;
            }

            id = R.id.tvAlertDuration;
            AppCompatTextView tvAlertDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvAlertDuration == null) {
                break missingId;
            }

            id = R.id.tvAlertType;
            AppCompatTextView tvAlertType = ViewBindings.findChildViewById(rootView, id);
            if (tvAlertType == null) {
                break missingId;
            }

            id = R.id.tvVehicleName;
            AppCompatTextView tvVehicleName = ViewBindings.findChildViewById(rootView, id);
            if (tvVehicleName == null) {
                break missingId;
            }

            id = R.id.viewBottomDivider;
            View viewBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewBottomDivider == null) {
                break missingId;
            }

            // The cast to ConstraintLayout comes after every lookup, so a missing child is
            // reported ahead of a wrongly typed root.
            return new LayObjectAlertSummaryItemBinding((ConstraintLayout) rootView, cvGeofenceCard, ivAlertType,
                    ivArrow, layStartDateTime, tvAlertCount, tvAlertDuration, tvAlertType, tvVehicleName,
                    viewBottomDivider);
        }
        // getResourceName gives package:type/entry, so with only tvVehicleName absent the message
        // ends in id/tvVehicleName. viewBottomDivider, which comes after it, is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
