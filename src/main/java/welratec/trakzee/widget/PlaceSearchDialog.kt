/*
 * Dialog that reuses the multi-selection layout for place lookup. Each query change or submit goes
 * to the view model, and results must come back through addData, which replaces the list shown by
 * the inner adapter. A row tap calls the listener from setOnItemClick with that suggestion's magic
 * key and text. The dialog itself stays open after a tap.
 */
package welratec.trakzee.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import welratec.trakzee.databinding.LayDialogMultiSelectionBinding
import welratec.trakzee.models.SearchedPlaceBean
import welratec.trakzee.viewmodel.SearchPlaceViewModel

/**
 * Place search: asks [searchPlaceViewModel] for suggestions as the user types and lists them; a
 * tap on one reports its magic key and text.
 */
class PlaceSearchDialog(
    context: Context,
    theme: Int,
    private val searchPlaceViewModel: SearchPlaceViewModel
) : AppCompatDialog(context, theme) {

    private val binding = LayDialogMultiSelectionBinding.inflate(LayoutInflater.from(context))
    /**
     * The adapter's backing list; only addData changes it.
     */
    private val suggestions = ArrayList<SearchedPlaceBean.Suggestion>()
    /**
     * Null until setOnItemClick is called; taps are ignored until then.
     */
    private var onItemClick: ((String, String) -> Unit)? = null

    init {
        setContentView(binding.root)
        binding.ivQrCode.visibility = android.view.View.GONE
        binding.panelToolbar.toolbar.setNavigationOnClickListener { dismiss() }
        binding.rvData.layoutManager = LinearLayoutManager(context)
        binding.rvData.adapter = SuggestionAdapter()
        binding.searchDataDialog.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                search(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Called on every keystroke, so each change starts a new lookup.
                search(newText)
                return true
            }
        })
    }

    private fun search(text: String) {
        // A blank query empties the list without making a request. Otherwise the trimmed text is
        // sent, so "  park " asks for "park".
        if (text.isBlank()) addData(arrayListOf()) else searchPlaceViewModel.getSearchedPlace(text.trim())
    }

    fun setTitle(title: String) {
        binding.panelToolbar.toolbar.title = title
    }

    fun setOnItemClick(listener: (magicKey: String, text: String) -> Unit) {
        onItemClick = listener
    }

    fun addData(data: List<SearchedPlaceBean.Suggestion>) {
        suggestions.clear()
        suggestions.addAll(data)
        // The whole list is rebound because the data is replaced at once.
        binding.rvData.adapter?.notifyDataSetChanged()
    }

    private inner class SuggestionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(AppCompatTextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // This padding is in raw pixels, not dp.
                setPadding(32, 24, 32, 24)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = suggestions[position]
            (holder.itemView as AppCompatTextView).text = item.text
            // The suggestion is captured at bind time, so a tap reports the row as it was last
            // bound.
            holder.itemView.setOnClickListener { onItemClick?.invoke(item.magicKey, item.text) }
        }

        override fun getItemCount() = suggestions.size
    }
}
