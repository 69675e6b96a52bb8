/*
 * Keeps typed references to the views of the lay_night_driving layout so callers can reach them
 * without their own id lookups. Either inflate overload builds the layout and passes its root to
 * bind. bind looks up each required child by id in a fixed order, throws with the resource name of
 * the first one it cannot find, and otherwise fills every field through the private constructor.
 * The root ConstraintLayout is stored twice: as the private rootView returned by getRoot, and as
 * the public layNightDrive.
 */
package welratec.trakzee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welratec.report.detail.componentes.ReportDetailTextView;
import com.vicmikhailau.maskededittext.MaskedEditText;

import welratec.trakzee.R;

public final class LayNightDrivingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaskedEditText edEndNight;

    @NonNull
    public final MaskedEditText edStartNight;

    @NonNull
    public final Guideline glOty;

    @NonNull
    public final ConstraintLayout layNightDrive;

    @NonNull
    public final ConstraintLayout layStartEnd;

    @NonNull
    public final ReportDetailTextView rdTvAuthorizedArea;

    @NonNull
    public final ReportDetailTextView rdTvNightDrivingValue;

    @NonNull
    public final View view;

    /**
     * Private, so bind is the only way to get an instance, and bind calls this only after every
     * lookup has returned a view.
     */
    private LayNightDrivingBinding(@NonNull ConstraintLayout rootView, @NonNull MaskedEditText edEndNight,
            @NonNull MaskedEditText edStartNight, @NonNull Guideline glOty, @NonNull ConstraintLayout layNightDrive,
            @NonNull ConstraintLayout layStartEnd, @NonNull ReportDetailTextView rdTvAuthorizedArea,
            @NonNull ReportDetailTextView rdTvNightDrivingValue, @NonNull View view) {
        this.rootView = rootView;
        this.edEndNight = edEndNight;
        this.edStartNight = edStartNight;
        this.glOty = glOty;
        this.layNightDrive = layNightDrive;
        this.layStartEnd = layStartEnd;
        this.rdTvAuthorizedArea = rdTvAuthorizedArea;
        this.rdTvNightDrivingValue = rdTvNightDrivingValue;
        this.view = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayNightDrivingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater creates no layout params for the root, so the layout_
        // attributes on the root in the XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayNightDrivingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the inflater can build the root's layout params from it.
        // attachToRoot stays false so the call returns the layout's own root, which bind needs,
        // rather than the parent; attaching is then done by hand. A true attachToParent therefore
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.lay_night_driving, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayNightDrivingBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.ed_end_night;
            MaskedEditText edEndNight = ViewBindings.findChildViewById(rootView, id);
            if (edEndNight == null) {
                break missingId;
            }

            id = R.id.ed_start_night;
            MaskedEditText edStartNight = ViewBindings.findChildViewById(rootView, id);
            if (edStartNight == null) {
                break missingId;
            }

            id = R.id.gl_oty;
            Guideline glOty = ViewBindings.findChildViewById(rootView, id);
            if (glOty == null) {
                break missingId;
            }

            // The root is taken as is, not looked up, because the child search only looks beneath
            // rootView. The cast throws ClassCastException for a root of another class, and it
            // runs before lay_start_end and the later ids are checked.
            ConstraintLayout layNightDrive = (ConstraintLayout) rootView;

            id = R.id.lay_start_end;
            ConstraintLayout layStartEnd = ViewBindings.findChildViewById(rootView, id);
            if (layStartEnd == null) {
                break missingId;
            }

            id = R.id.rdTvAuthorizedArea;
            ReportDetailTextView rdTvAuthorizedArea = ViewBindings.findChildViewById(rootView, id);
            if (rdTvAuthorizedArea == null) {
                break missingId;
            }

            id = R.id.rdTvNightDrivingValue;
            ReportDetailTextView rdTvNightDrivingValue = ViewBindings.findChildViewById(rootView, id);
            if (rdTvNightDrivingValue == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            return new LayNightDrivingBinding((ConstraintLayout) rootView, edEndNight, edStartNight, glOty,
                    layNightDrive, layStartEnd, rdTvAuthorizedArea, rdTvNightDrivingValue, view);
        }
        // getResourceName gives the id in package:type/entry form. If only ed_start_night is
        // absent, the message ends with id/ed_start_night, and none of the ids after it are looked
        // up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
