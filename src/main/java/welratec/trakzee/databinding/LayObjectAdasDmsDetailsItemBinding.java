/*
 * Keeps typed references to the fifteen named child views of the lay_object_adas_dms_details_item
 * layout, plus its root, so an item can be filled without repeated id lookups. inflate creates the
 * layout and hands the root to bind. bind searches for each child in turn and stops at the first
 * id it cannot find, throwing with that id's resource name. Otherwise it passes all fifteen views
 * and the root, cast to ConstraintLayout, to the private constructor. getRoot returns that same
 * root.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import welratec.trakzee.R;

public final class LayObjectAdasDmsDetailsItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout constraintCard;

    @NonNull
    public final CardView cvDriverAlert;

    @NonNull
    public final AppCompatImageView ivMap;

    @NonNull
    public final ConstraintLayout layDownload;

    @NonNull
    public final ConstraintLayout layDriverName;

    @NonNull
    public final ConstraintLayout layPlay;

    @NonNull
    public final LinearLayout map;

    @NonNull
    public final AppCompatTextView tvDateTime;

    @NonNull
    public final AppCompatTextView tvDriverName;

    @NonNull
    public final AppCompatTextView tvEventName;

    @NonNull
    public final AppCompatTextView tvLocation;

    @NonNull
    public final AppCompatTextView tvMail;

    @NonNull
    public final AppCompatTextView tvPlay;

    @NonNull
    public final AppCompatTextView tvTypeEvent;

    @NonNull
    public final View viewBottomDivider;

    /**
     * Only bind calls this, and only once all fifteen lookups have succeeded, so none of the
     * public fields is null.
     */
    private LayObjectAdasDmsDetailsItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintCard, @NonNull CardView cvDriverAlert,
            @NonNull AppCompatImageView ivMap, @NonNull ConstraintLayout layDownload,
            @NonNull ConstraintLayout layDriverName, @NonNull ConstraintLayout layPlay, @NonNull LinearLayout map,
            @NonNull AppCompatTextView tvDateTime, @NonNull AppCompatTextView tvDriverName,
            @NonNull AppCompatTextView tvEventName, @NonNull AppCompatTextView tvLocation,
            @NonNull AppCompatTextView tvMail, @NonNull AppCompatTextView tvPlay,
            @NonNull AppCompatTextView tvTypeEvent, @NonNull View viewBottomDivider) {
        this.rootView = rootView;
        this.constraintCard = constraintCard;
        this.cvDriverAlert = cvDriverAlert;
        this.ivMap = ivMap;
        this.layDownload = layDownload;
        this.layDriverName = layDriverName;
        this.layPlay = layPlay;
        this.map = map;
        this.tvDateTime = tvDateTime;
        this.tvDriverName = tvDriverName;
        this.tvEventName = tvEventName;
        this.tvLocation = tvLocation;
        this.tvMail = tvMail;
        this.tvPlay = tvPlay;
        this.tvTypeEvent = tvTypeEvent;
        this.viewBottomDivider = viewBottomDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayObjectAdasDmsDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes from the XML are not turned
        // into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayObjectAdasDmsDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the layout root, not parent.
        // Attaching by hand afterwards gives the same tree, while bind still receives the right
        // view. parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.lay_object_adas_dms_details_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches the direct children of rootView and their descendants, not rootView
     * itself. When an id occurs more than once, the match inside the earliest child wins. If
     * rootView is not a ViewGroup, the first lookup already finds nothing and constraintCard's id
     * is reported.
     */
    @NonNull
    public static LayObjectAdasDmsDetailsItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The order of these blocks decides which id is named when several are absent. With
            // layPlay and tvMail both missing, only layPlay is reported, because the search stops
            // there.
            id = R.id.constraintCard;
            ConstraintLayout constraintCard = ViewBindings.findChildViewById(rootView, id);
            if (constraintCard == null) {
                break missingId;
            }

            id = R.id.cvDriverAlert;
            CardView cvDriverAlert = ViewBindings.findChildViewById(rootView, id);
            if (cvDriverAlert == null) {
                break missingId;
            }

            id = R.id.ivMap;
            AppCompatImageView ivMap = ViewBindings.findChildViewById(rootView, id);
            if (ivMap == null) {
                break missingId;
            }

            id = R.id.layDownload;
            ConstraintLayout layDownload = ViewBindings.findChildViewById(rootView, id);
            if (layDownload == null) {
                break missingId;
            }

            id = R.id.layDriverName;
            ConstraintLayout layDriverName = ViewBindings.findChildViewById(rootView, id);
            if (layDriverName == null) {
                break missingId;
            }

            id = R.id.layPlay;
            ConstraintLayout layPlay = ViewBindings.findChildViewById(rootView, id);
            if (layPlay == null) {
                break missingId;
            }

            id = R.id.map;
            // The library method is generic, so the LinearLayout cast happens at this assignment.
            // A view of another class under this id throws ClassCastException instead of reaching
            // the missing-id branch.
            LinearLayout map = ViewBindings.findChildViewById(rootView, id);
            if (map == null) {
                break missingId;
            }

            id = R.id.tvDateTime;
            AppCompatTextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvDateTime == null) {
                break missingId;
            }

            id = R.id.tvDriverName;
            AppCompatTextView tvDriverName = ViewBindings.findChildViewById(rootView, id);
            if (tvDriverName == null) {
                break missingId;
            }

            id = R.id.tvEventName;
            AppCompatTextView tvEventName = ViewBindings.findChildViewById(rootView, id);
            if (tvEventName == null) {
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

            id = R.id.tvPlay;
            AppCompatTextView tvPlay = ViewBindings.findChildViewById(rootView, id);
            if (tvPlay == null) {
                break missingId;
            }

            id = R.id.tvTypeEvent;
            AppCompatTextView tvTypeEvent = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeEvent == null) {
                break missingId;
            }

            id = R.id.viewBottomDivider;
            View viewBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewBottomDivider == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup, so a missing child is reported
            // before a root of the wrong class.
            return new LayObjectAdasDmsDetailsItemBinding((ConstraintLayout) rootView, constraintCard, cvDriverAlert,
                    ivMap, layDownload, layDriverName, layPlay, map, tvDateTime, tvDriverName, tvEventName, tvLocation,
                    tvMail, tvPlay, tvTypeEvent, viewBottomDivider);
        }
        // Reached only through a break, with id still holding the failed lookup's value; for
        // example, R.id.tvDateTime gives a name ending in id/tvDateTime.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
