/*
 * Builds its whole layout in code: toolbar, search box, an optional add button and a list that
 * fills the rest. The caller fills it with addData, giving the currently chosen id, and gets the
 * choice through setOnItemClick. Picking a row stores its id, redraws the rows, calls the listener
 * and closes the dialog. ItemAdapter keeps the full item list and the filtered one; search text
 * narrows the filtered one by name. Subclasses may change how a row reads through rowText.
 */
package welratec.trakzee.main.expense.filter.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import welratec.trakzee.models.DefaultItem

/**
 * Full-screen single choice over id/name items with a search box. With isCanAdd the user may
 * also type a new entry, which is handed back with addId (negative ids mean "new, by name").
 */
open class SingleSelectionDialog @JvmOverloads constructor(
    context: Context,
    theme: Int,
    private val isCanAdd: Boolean = false,
    private val addId: Int = -1,
    private val addScreenTitle: String = "",
    private val addLabel: String = "",
    private val addHint: String = ""
) : AppCompatDialog(context, theme) {

    /**
     * Receives the chosen id and name. When it is not set, the choice is only stored for id() and
     * name().
     */
    private var onItemClick: ((Int, String) -> Unit)? = null
    /**
     * Drives the bold row and the id()/name() answers. It is 0 until addData or a selection sets
     * it.
     */
    private var selectedId = 0
    private val toolbar = Toolbar(context)
    private val searchView = SearchView(context)
    private val listView = ListView(context)
    private val itemAdapter = ItemAdapter()

    /**
     * The property getter and getAdapter() would have the same JVM signature; renaming the getter
     * lets both exist.
     */
    @get:JvmName("adapterValue")
    val adapter: ItemAdapter get() = itemAdapter

    init {
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(toolbar)
        root.addView(searchView)
        if (isCanAdd) {
            root.addView(AppCompatButton(context).apply {
                text = addScreenTitle
                setOnClickListener { openAddDialog() }
            })
        }
        // Zero height with weight 1 makes the list take the space left under the toolbar, search
        // box and button.
        root.addView(listView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        listView.adapter = itemAdapter
        // Positions refer to the filtered list, so a tap picks the right item while a search is
        // active.
        listView.setOnItemClickListener { _, _, position, _ -> itemAdapter.getItem(position)?.let { select(it) } }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean = false
            // Filtering runs on every keystroke, so submitting the query adds nothing.
            override fun onQueryTextChange(newText: String): Boolean {
                itemAdapter.filter(newText)
                return true
            }
        })
    }

    fun getAdapter(): ItemAdapter = itemAdapter

    fun setTitle(title: String) {
        toolbar.title = title
    }

    fun searchHide() {
        searchView.visibility = View.GONE
    }

    fun setOnItemClick(listener: (Int, String) -> Unit) {
        onItemClick = listener
    }

    fun addData(items: ArrayList<DefaultItem>, checkId: Int) {
        selectedId = checkId
        itemAdapter.setItems(items)
    }

    /**
     * Returns "0" before anything is chosen.
     */
    fun id(): String = selectedId.toString()

    /**
     * Looks in the full list, not the filtered one, so the name is found even when the search
     * hides it. An unknown id gives "".
     */
    fun name(): String = itemAdapter.getAll().firstOrNull { it.id == selectedId }?.name.orEmpty()

    private fun select(item: DefaultItem) {
        selectedId = item.id
        itemAdapter.notifyDataSetChanged()
        onItemClick?.invoke(item.id, item.name)
        dismiss()
    }

    private fun openAddDialog() {
        val input = EditText(context).apply { hint = addHint }
        AlertDialog.Builder(context)
            .setTitle(addLabel)
            .setView(input)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val name = input.text.toString().trim()
                // An empty or all-blank entry closes the add dialog without a selection.
                if (name.isNotEmpty()) {
                    val item = DefaultItem(addId, name)
                    // Earlier typed entries carry the same addId, so the old one is removed first.
                    // This way at most one typed entry exists, and it sits at the top.
                    itemAdapter.getAll().removeAll { it.id == addId }
                    itemAdapter.getAll().add(0, item)
                    // Rebuilds the filtered list from all items so the new entry is present before
                    // it is selected.
                    itemAdapter.filter("")
                    select(item)
                }
            }
            .show()
    }

    /**
     * Receives the filtered rows, so an override can look at neighbouring visible rows.
     */
    protected open fun rowText(rows: List<DefaultItem>, position: Int): String = rows[position].name

    inner class ItemAdapter : BaseAdapter() {
        private val data = ArrayList<DefaultItem>()
        /**
         * getCount, getItem and getView read this list; data holds every item given through
         * setItems.
         */
        private val shown = ArrayList<DefaultItem>()

        /**
         * Same signature clash as adapter: the getter is renamed so getAll() can coexist.
         */
        @get:JvmName("allValue")
        val all: ArrayList<DefaultItem> get() = data

        fun getAll(): ArrayList<DefaultItem> = data

        fun setItems(items: List<DefaultItem>) {
            data.clear()
            data.addAll(items)
            filter("")
        }

        fun clear() {
            data.clear()
            shown.clear()
            notifyDataSetChanged()
        }

        fun filter(query: String) {
            shown.clear()
            // Matches names that contain the trimmed query, ignoring case; " cab " matches
            // "Taxicab". A blank query shows all items.
            shown.addAll(data.filter { query.isBlank() || it.name.contains(query.trim(), true) })
            notifyDataSetChanged()
        }

        override fun getCount(): Int = shown.size
        override fun getItem(position: Int): DefaultItem? = shown.getOrNull(position)
        /**
         * The row id is its position in the filtered list, not the item's id.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled TextView is reused; otherwise a new one is made with 32 px padding.
            val view = (convertView as? TextView) ?: TextView(parent.context).apply { setPadding(32, 32, 32, 32) }
            val item = shown[position]
            view.text = rowText(shown, position)
            view.isSelected = item.id == selectedId
            view.setTypeface(null, if (item.id == selectedId) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
            return view
        }
    }
}
