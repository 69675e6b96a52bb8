/*
 * Builds a navigation drawer that lists the report and chart screens the user has rights to, in
 * one RecyclerView whose adapter is swapped by a toggle group. populateUI fills two
 * ReportDrawerAdapter instances from the application-wide report and chart maps, keeping only keys
 * found in helper.allScreenRights, and shows the report adapter first. The search action filters
 * whichever adapter is attached at that moment. A tapped item opens ReportActivity with its screen
 * ID and tag when the network is available.
 */
package welratec.trakzee.fragment

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.widget.SearchView
import welratec.trakzee.R
import welratec.trakzee.adapter.ReportDrawerAdapter
import welratec.trakzee.databinding.FragmentReportDrawerBinding
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.DrawerItem
import welratec.trakzee.reports.ReportActivity
import welratec.trakzee.widget.BaseFragment

class ReportDrawerFragment : BaseFragment<FragmentReportDrawerBinding>(FragmentReportDrawerBinding::inflate), ReportDrawerAdapter.OnItemClickListener {
    /**
     * Both adapters are kept for the fragment's lifetime, so switching between reports and charts
     * reattaches an already filled list instead of rebuilding it.
     */
    private var mReportDrawerAdapter: ReportDrawerAdapter?=null
    private var mChartDrawerAdapter: ReportDrawerAdapter?=null

    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        mReportDrawerAdapter = ReportDrawerAdapter(
            requireActivity(),
            this
        )
        mChartDrawerAdapter = ReportDrawerAdapter(
            requireActivity(),
            this
        )
        binding.rvReportDrawer.adapter = mReportDrawerAdapter

        val reportDrawerItemList = ArrayList<DrawerItem>()
        val reportsDrawerData = VTSApplication.getInstance().reportsDrawerData
        // Keys are screen IDs, and an entry is listed only if its ID is in the user's screen
        // rights. A null map value drops the entry.
        for (mapKey in reportsDrawerData.keys) {
            if(helper.allScreenRights.contains(mapKey)) {
                val drawerItem = reportsDrawerData[mapKey]?.let {
                    DrawerItem(mapKey,
                        it
                    )
                }
                if(drawerItem!=null) {
                    // Report items get their display name from string resources, and a null
                    // screenId is looked up as "0".
                    drawerItem.name = getStringResourceByName(drawerItem.screenId ?: "0")
                    reportDrawerItemList.add(drawerItem)
                }
            }
        }
        mReportDrawerAdapter?.addDrawerData(reportDrawerItemList)

        val chartDrawerItemList = ArrayList<DrawerItem>()
        val chartsDrawerData = VTSApplication.getInstance().chartsDrawerData
        for (mapKey in chartsDrawerData.keys) {
            if(helper.allScreenRights.contains(mapKey)) {
                val drawerItem = chartsDrawerData[mapKey]?.let {
                    DrawerItem(mapKey,
                        it
                    )
                }
                if(drawerItem!=null) {
                    chartDrawerItemList.add(drawerItem)
                }
            }
        }
        mChartDrawerAdapter?.addDrawerData(chartDrawerItemList)

        // Only the checked event acts; the unchecked event fired for the previously selected
        // button is ignored.
        binding.rbGroup.addOnButtonCheckedListener { group, checkedId, isChecked ->
            if(isChecked){
                if(checkedId == R.id.rbReport){
                    binding.rvReportDrawer.adapter = mReportDrawerAdapter
                    setTitle(getString(R.string.REPORTS))
                }else{
                    binding.rvReportDrawer.adapter = mChartDrawerAdapter
                    mChartDrawerAdapter?.notifyDataSetChanged()
                    setTitle(getString(R.string.chart))
                }
            }
        }
        // When no chart is permitted the toggle group is hidden, which leaves the user on the
        // report list.
        binding.rbGroup.visibility = if(mChartDrawerAdapter?.itemCount == 0) View.GONE else View.VISIBLE
    }

    override fun getFirebaseScreenName(): String {
        return ""
    }

    override fun onReportDrawerItemClick(drawerItem: DrawerItem, position: Int) {
        if(isInternetAvailable()) {
            helper.subAction = "From Tree"
            startActivity(
                Intent(requireActivity(), ReportActivity::class.java)
                    .putExtra("screenId", drawerItem.screenId)
                    .putExtra("screenTag", drawerItem.tag)
            )
        }else {
            openSettingDialog()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search, menu)
        val menuItem = menu.findItem(R.id.menu_search)
        // The cast is nullable, but the next lines assert non-null, so a menu_search item without
        // a SearchView action view throws here.
        val searchView = menuItem.actionView as SearchView?
        searchView!!.queryHint = requireActivity().getString(R.string.search)
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Search filters whichever adapter the list is currently displaying.
                (binding.rvReportDrawer.adapter as? ReportDrawerAdapter)?.filter?.filter(newText)
                // Returning true marks each text change as handled, while submit returns false so
                // the SearchView keeps its default submit handling.
                return true
            }
        })
    }

    /**
     * Maps four screen IDs onto the shared key "1258" and then looks up a string resource named
     * drawer_<id>. For example, "1694" becomes drawer_1258, and if that resource is not found the
     * method returns "1258" itself as the label.
     */
    private fun getStringResourceByName(screenId: String): String {
        var id = screenId

        when(screenId) {
            "1258" -> {
                id = "1258"
            }
            "1694" -> {
                id = "1258"
            }
            "1697" -> {
                id = "1258"
            }
            "1749" -> {
                id = "1258"
            }
        }
        val aString = "drawer_$id"
        // getIdentifier returns 0 when no resource with that name exists in the given package,
        // which selects the fallback below.
        val resId = resources.getIdentifier(aString, "string", "com.tracking.itrack")
        if (resId != 0) {
            return getString(resId)
        }
        return id
    }
}
