/*
 * Holds typed references to the views of the lay_fuel_expense_summary_card_item layout: a
 * ConstraintLayout root holding a card, an arrow image, a nested ConstraintLayout, eleven text
 * views and a divider. inflate builds the tree and passes its root to bind. bind resolves every
 * child by id, one after another, and constructs the binding only when all fifteen are present;
 * otherwise it throws, naming the first id it could not find. The fields are public and final, so
 * callers read the views directly and the references never change after construction.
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

public final class LayFuelExpenseSummaryCardItemBinding implements ViewBinding {
  /**
   * Kept as the concrete ConstraintLayout so getRoot can return that type without a cast at the
   * call site.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvFuelExpenseCard;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final ConstraintLayout layVehicleName;

  @NonNull
  public final AppCompatTextView tvCostPerMileage;

  @NonNull
  public final AppCompatTextView tvDistance;

  @NonNull
  public final AppCompatTextView tvDistanceLabel;

  @NonNull
  public final AppCompatTextView tvExpense;

  @NonNull
  public final AppCompatTextView tvFilled;

  @NonNull
  public final AppCompatTextView tvFilledLabel;

  @NonNull
  public final AppCompatTextView tvIdle;

  @NonNull
  public final AppCompatTextView tvMileage;

  @NonNull
  public final AppCompatTextView tvMileageLabel;

  @NonNull
  public final AppCompatTextView tvRunning;

  @NonNull
  public final AppCompatTextView tvVehicle;

  @NonNull
  public final View viewBottomDivider;

  /**
   * Private; the root and the fifteen child references arrive here already checked non-null by
   * bind.
   */
  private LayFuelExpenseSummaryCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvFuelExpenseCard, @NonNull AppCompatImageView ivArrow,
      @NonNull ConstraintLayout layVehicleName, @NonNull AppCompatTextView tvCostPerMileage,
      @NonNull AppCompatTextView tvDistance, @NonNull AppCompatTextView tvDistanceLabel,
      @NonNull AppCompatTextView tvExpense, @NonNull AppCompatTextView tvFilled,
      @NonNull AppCompatTextView tvFilledLabel, @NonNull AppCompatTextView tvIdle,
      @NonNull AppCompatTextView tvMileage, @NonNull AppCompatTextView tvMileageLabel,
      @NonNull AppCompatTextView tvRunning, @NonNull AppCompatTextView tvVehicle,
      @NonNull View viewBottomDivider) {
    this.rootView = rootView;
    this.cvFuelExpenseCard = cvFuelExpenseCard;
    this.ivArrow = ivArrow;
    this.layVehicleName = layVehicleName;
    this.tvCostPerMileage = tvCostPerMileage;
    this.tvDistance = tvDistance;
    this.tvDistanceLabel = tvDistanceLabel;
    this.tvExpense = tvExpense;
    this.tvFilled = tvFilled;
    this.tvFilledLabel = tvFilledLabel;
    this.tvIdle = tvIdle;
    this.tvMileage = tvMileage;
    this.tvMileageLabel = tvMileageLabel;
    this.tvRunning = tvRunning;
    this.tvVehicle = tvVehicle;
    this.viewBottomDivider = viewBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayFuelExpenseSummaryCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout_ attributes are not turned into layout
    // params and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayFuelExpenseSummaryCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back instead of the parent, while the
    // parent still supplies layout params; the add is done below. A true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.lay_fuel_expense_summary_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayFuelExpenseSummaryCardItemBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup and read after the block, so it is declared outside it; on
    // a break it holds the id that failed.
    int id;
    // Lookups run in the order below. If, say, tvFilled and tvVehicle are both missing, the break
    // at tvFilled ends the search and only tvFilled is reported.
    missingId: {
      id = R.id.cvFuelExpenseCard;
      CardView cvFuelExpenseCard = ViewBindings.findChildViewById(rootView, id);
      if (cvFuelExpenseCard == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.layVehicleName;
      ConstraintLayout layVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (layVehicleName == null) {
        break missingId;
      }

      id = R.id.tvCostPerMileage;
      AppCompatTextView tvCostPerMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvCostPerMileage == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      AppCompatTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDistanceLabel;
      AppCompatTextView tvDistanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceLabel == null) {
        break missingId;
      }

      id = R.id.tvExpense;
      AppCompatTextView tvExpense = ViewBindings.findChildViewById(rootView, id);
      if (tvExpense == null) {
        break missingId;
      }

      id = R.id.tvFilled;
      AppCompatTextView tvFilled = ViewBindings.findChildViewById(rootView, id);
      if (tvFilled == null) {
        break missingId;
      }

      id = R.id.tvFilledLabel;
      AppCompatTextView tvFilledLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFilledLabel == null) {
        break missingId;
      }

      id = R.id.tvIdle;
      AppCompatTextView tvIdle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdle == null) {
        break missingId;
      }

      id = R.id.tvMileage;
      AppCompatTextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tvMileageLabel;
      AppCompatTextView tvMileageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageLabel == null) {
        break missingId;
      }

      id = R.id.tvRunning;
      AppCompatTextView tvRunning = ViewBindings.findChildViewById(rootView, id);
      if (tvRunning == null) {
        break missingId;
      }

      id = R.id.tvVehicle;
      AppCompatTextView tvVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicle == null) {
        break missingId;
      }

      // viewBottomDivider is typed as a plain View, so any widget carrying this id satisfies the
      // lookup.
      id = R.id.viewBottomDivider;
      View viewBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomDivider == null) {
        break missingId;
      }

      // Reached only if none of the fifteen lookups broke out; the cast of the root to
      // ConstraintLayout can still throw ClassCastException for a layout with a different root
      // type.
      return new LayFuelExpenseSummaryCardItemBinding((ConstraintLayout) rootView, cvFuelExpenseCard,
          ivArrow, layVehicleName, tvCostPerMileage, tvDistance, tvDistanceLabel, tvExpense,
          tvFilled, tvFilledLabel, tvIdle, tvMileage, tvMileageLabel, tvRunning, tvVehicle,
          viewBottomDivider);
    }
    // Reached only by a break; the resource name replaces the bare int so the NullPointerException
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
