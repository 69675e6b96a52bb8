package welratec.trakzee.fragment.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import welratec.trakzee.adapter.DashboardWidgetArrangementAdapter
import welratec.trakzee.viewmodel.DashboardWidgetEditViewModel

/** Drag-to-reorder list of the ticked dashboard widgets; moves change the shared items' index. */
class DashboardWidgetArrangementFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(requireContext())
        lateinit var touchHelper: ItemTouchHelper
        val adapter = DashboardWidgetArrangementAdapter(requireActivity()) { touchHelper.startDrag(it) }
        touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun isLongPressDragEnabled() = false
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder) =
                adapter.onItemMove(from.bindingAdapterPosition, to.bindingAdapterPosition)
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        })
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        touchHelper.attachToRecyclerView(recyclerView)
        ViewModelProvider(requireActivity())[DashboardWidgetEditViewModel::class.java].widgetArrangementData
            .observe(viewLifecycleOwner) { items ->
                adapter.addData(ArrayList(items.filter { it.isRights && it.isCheck }.sortedBy { it.index }))
            }
        return recyclerView
    }
}
