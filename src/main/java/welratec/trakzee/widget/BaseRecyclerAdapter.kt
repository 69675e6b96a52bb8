/*
 * Gives subclasses a ViewBinding row, item clicks, search filtering and highlighting of the search
 * text. A subclass fills a row in populateItem and may name TextViews in getSpannableViews to have
 * matches highlighted. Every method that changes the data writes both all and copyAll. The filter
 * builds its result from copyAll, replaces only all, and keeps the trimmed text for highlighting.
 */
package welratec.trakzee.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * List adapter over one ViewBinding row type. [all] holds the shown rows, [copyAll] every row, so
 * the search [filter] (matching through [filterConsumer]) can narrow and restore the list.
 */
abstract class BaseRecyclerAdapter<T, VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup, Boolean) -> VB
) : RecyclerView.Adapter<BaseRecyclerAdapter.MyViewHolder<VB>>(), Filterable {

    class MyViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    /**
     * appendFilterOn picks the text to search in, and onFilterApply decides a match from it. Both
     * have defaults, so a consumer overrides only what it needs.
     */
    interface FilterConsumer<in T> {
        fun appendFilterOn(item: T): String = item.toString()

        fun onFilterApply(filterSearch: String, item: T): Boolean =
            appendFilterOn(item).contains(filterSearch, ignoreCase = true)

        fun accept(t: Filter.FilterListener) {}
    }

    /**
     * Set when the adapter is attached or a row is created. Reading it before either throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * JVM accessors are renamed so they do not clash with the explicit getAll(), getCopyAll() and
     * setFilterConsumer().
     */
    @get:JvmName("allItems")
    val all = ArrayList<T>()
    @get:JvmName("copyAllItems")
    val copyAll = ArrayList<T>()
    @set:JvmName("filterConsumerValue")
    var filterConsumer: FilterConsumer<T>? = null
    private var onItemClick: ((View, T) -> Unit)? = null
    private var searchText = ""

    abstract fun populateItem(binding: VB, item: T, position: Int)

    /** Views whose text gets the current search text highlighted after [populateItem]. */
    open fun getSpannableViews(binding: VB): ArrayList<TextView> = arrayListOf()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder<VB> {
        context = parent.context
        return MyViewHolder(inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: MyViewHolder<VB>, position: Int) {
        val item = all[position]
        // The listener is rebound on every bind, so it reports the item now in this row, not the
        // row's first item.
        holder.binding.root.setOnClickListener { v -> onItemClick?.invoke(v, item) }
        populateItem(holder.binding, item, position)
        // With no search text, rows stay exactly as populateItem left them.
        if (searchText.isEmpty()) return
        for (tv in getSpannableViews(holder.binding)) {
            val text = SpannableString(tv.text)
            // Searching "ab" in "Abcab" marks 0-2 and 3-5. Each later search starts after the
            // previous match, so highlights never overlap.
            var start = text.indexOf(searchText, ignoreCase = true)
            while (start >= 0) {
                text.setSpan(BackgroundColorSpan(Color.YELLOW), start, start + searchText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = text.indexOf(searchText, start + searchText.length, ignoreCase = true)
            }
            tv.text = text
        }
    }

    override fun getItemCount(): Int = all.size

    fun getAll(): ArrayList<T> = all

    fun getCopyAll(): ArrayList<T> = copyAll

    /**
     * The position counts within the shown, possibly filtered, rows.
     */
    fun getItemAtPosition(position: Int): T = all[position]

    fun setOnItemClick(listener: (View, T) -> Unit) {
        onItemClick = listener
    }

    fun setFilterConsumer(consumer: FilterConsumer<T>?) {
        filterConsumer = consumer
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addAll(items: Collection<T>) {
        all.clear()
        copyAll.clear()
        all.addAll(items)
        copyAll.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * position must be within 0..size of both lists, because the row goes to the same index in
     * each.
     */
    fun add(position: Int, item: T) {
        all.add(position, item)
        copyAll.add(position, item)
        notifyItemInserted(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        all.clear()
        copyAll.clear()
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter = object : Filter() {
        // Android runs this on a worker thread and publishResults on the UI thread.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val search = constraint?.toString()?.trim().orEmpty()
            val consumer = filterConsumer
            // Blank or whitespace-only text shows every row again.
            val list = if (search.isEmpty()) ArrayList(copyAll)
            else copyAll.filter { consumer?.onFilterApply(search, it) ?: it.toString().contains(search, true) }
            return FilterResults().apply { values = list; count = list.size }
        }

        @Suppress("UNCHECKED_CAST")
        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Trimmed the same way as the search, so the highlighted text is the text that was
            // matched.
            searchText = constraint?.toString()?.trim().orEmpty()
            all.clear()
            (results?.values as? List<T>)?.let { all.addAll(it) }
            notifyDataSetChanged()
        }
    }
}
