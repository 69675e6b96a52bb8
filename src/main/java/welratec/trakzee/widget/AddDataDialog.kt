/*
 * Lets the user build a list of e-mail addresses or mobile numbers and hands the applied list to a
 * DialogAddDataIntegration. The SearchView's submit feeds addValue, which checks the text and
 * appends it to the AddDataAdapter, and unticking a row deletes it from the adapter. The
 * validation mode and the listener are read only when a value is submitted or applied, so they may
 * be set any time before that. Closing by back copies alTemp into the adapter, so on a reopened
 * dialog edits since the last apply are dropped, and before any apply the list ends empty.
 */
package welratec.trakzee.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import welratec.trakzee.R
import welratec.trakzee.databinding.LayDialogMultiSelectionBinding
import welratec.trakzee.databinding.LayFilterBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.interfaces.DialogAddDataIntegration

/**
 * Entry list of e-mail addresses or mobile numbers ([isSmsValidation]): a value typed in the top
 * field is checked and added; unticking a row removes it. Apply keeps the list in [alTemp] and
 * reports it; back restores the last applied list.
 */
class AddDataDialog(context: Context, theme: Int) : AppCompatDialog(context, theme) {

    /**
     * Inflated with no parent, so the layout becomes the dialog's whole content in init.
     */
    private val binding = LayDialogMultiSelectionBinding.inflate(LayoutInflater.from(context))

    /**
     * The JVM getter is renamed so it does not clash with the explicit getAdapter(). The setters
     * of clickIntegration and isSmsValidation are renamed for the same reason.
     */
    @get:JvmName("adapterValue")
    val adapter = AddDataAdapter()

    /** The applied values. */
    val alTemp = ArrayList<String>()

    @set:JvmName("clickIntegrationValue")
    var clickIntegration: DialogAddDataIntegration? = null

    /**
     * false means e-mail checking; true switches to mobile numbers.
     */
    @set:JvmName("smsValidationValue")
    var isSmsValidation = false

    init {
        // The dialog cannot be cancelled from outside. It closes only through apply or
        // onBackPressed, and both dismiss it.
        setCancelable(false)
        setContentView(binding.root)
        // This dialog gives the shared layout's QR button no action, so the button is hidden.
        binding.ivQrCode.visibility = View.GONE
        binding.rvData.layoutManager = LinearLayoutManager(context)
        binding.rvData.adapter = adapter
        // The toolbar arrow goes through onBackPressed, so it also undoes unapplied edits.
        binding.panelToolbar.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.panelToolbar.toolbar.inflateMenu(R.menu.menu_filter_apply)
        binding.panelToolbar.toolbar.setOnMenuItemClickListener { menu ->
            if (menu.itemId == R.id.menu_apply) {
                // Clearing first makes alTemp an exact copy of the adapter's current rows, not a
                // merge.
                alTemp.clear()
                alTemp.addAll(adapter.all)
                // The listener gets its own copy, so changing that list never touches alTemp. The
                // name string is the same values comma-joined.
                clickIntegration?.onApplyClick(ArrayList(alTemp), getName(alTemp))
                dismiss()
            }
            // Every menu click is reported as handled, including items other than apply.
            true
        }
        binding.searchDataDialog.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Surrounding spaces are dropped before checking, so "  a  " is checked as "a".
                addValue(query.trim())
                // Returning true marks the submit as handled, so SearchView does not run its own
                // search action.
                return true
            }

            // false leaves typing to SearchView's default behaviour; nothing is filtered while
            // typing.
            override fun onQueryTextChange(newText: String): Boolean = false
        })
    }

    /**
     * Callers use this to preload rows, for example the values applied earlier.
     */
    fun getAdapter(): AddDataAdapter = adapter

    fun setTitle(title: String) {
        binding.panelToolbar.toolbar.title = title
    }

    fun setSmsValidation(isSmsValidation: Boolean) {
        this.isSmsValidation = isSmsValidation
    }

    fun setClickIntegration(integration: DialogAddDataIntegration?) {
        clickIntegration = integration
    }

    /** The applied values, comma-joined. */
    fun getName(): String = getName(alTemp)

    /**
     * For ["a", "b"] this gives "a,b", and for an empty list an empty string.
     */
    fun getName(values: List<String>): String = values.joinToString(",")

    private fun addValue(value: String) {
        // Blank text and exact duplicates are dropped with no toast. The check is case-sensitive,
        // so "Ab" and "ab" are both kept.
        if (value.isEmpty() || adapter.all.contains(value)) return
        // Which rule applies is read at submit time; what counts as valid is up to Utility.
        val isValid = if (isSmsValidation) Utility.isValidMobileNumber(value) else Utility.isValidEmail(value)
        if (!isValid) {
            Utility.makeToast(
                context, context.getString(
                    if (isSmsValidation) R.string.mobile_number_must_be_between_10_to_15
                    else R.string.please_enter_valid_user_name_email_validation_message
                )
            )
            // After the toast the typed text stays in the field so it can be corrected.
            return
        }
        // Appended after the last row.
        adapter.add(value)
        // false clears the field without submitting it again.
        binding.searchDataDialog.setQuery("", false)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // addAll replaces both adapter lists with the applied values, undoing any rows added or
        // removed since the last apply.
        adapter.addAll(ArrayList(alTemp))
        dismiss()
    }

    /** Rows of entered values; unticking one removes it. */
    @SuppressLint("NotifyDataSetChanged")
    class AddDataAdapter : BaseRecyclerAdapter<String, LayFilterBinding>(LayFilterBinding::inflate) {
        override fun populateItem(binding: LayFilterBinding, item: String, position: Int) {
            // The listener is detached first: a recycled row would otherwise fire its old
            // listener, bound to the previous item, when isChecked is set.
            binding.chMain.setOnCheckedChangeListener(null)
            // Every listed value is shown ticked; being in the list is what selects it.
            binding.chMain.isChecked = true
            binding.tvName.text = item
            binding.chMain.setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked) {
                    // The value is taken from both lists, so clearing a search filter cannot bring
                    // it back.
                    all.remove(item)
                    copyAll.remove(item)
                    // A full refresh, because every row after the removed one shifts up by one.
                    notifyDataSetChanged()
                }
            }
        }

        /**
         * Inserts at all.size in both lists, which is the end of the shown rows.
         */
        fun add(value: String) = add(all.size, value)
    }
}
