/*
 * Shows a list of report drawer entries in a RecyclerView, grouped into sections and searchable by
 * name. addDrawerData must run first. It gives each item a group number and section title from its
 * screen id, sorts the list by group, and keeps it as both the shown list and the filter's source.
 * The first row, and any row whose group differs from the row before it, uses the layout with a
 * section header; all other rows use the plain layout. The filter replaces the shown list with its
 * matches on the main thread, and taps report the item and position from whichever list is shown.
 */
package welratec.trakzee.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import welratec.trakzee.R
import welratec.trakzee.databinding.LayDrawerItemBinding
import welratec.trakzee.databinding.LayDrawerItemWithDividerBinding
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.models.DrawerItem

/**
 * mContext resolves titles, section names and icons, and onItemClickListener receives every row
 * tap from both holder types.
 */
class ReportDrawerAdapter(
    private val mContext: Context,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * View type numbers returned by getItemViewType and read back in onCreateViewHolder and
     * onBindViewHolder; type 1 is the layout with a section header.
     */
    companion object {
        private const val VIEW_TYPE_DRAWER_ITEM = 0
        private const val VIEW_TYPE_DRAWER_DIVIDER = 1
    }

    /**
     * The list currently shown. It is unset until addDrawerData runs, so calling getItemCount
     * before then throws UninitializedPropertyAccessException. publishResults later points it at
     * filter results.
     */
    private lateinit var alDrawerData: ArrayList<DrawerItem>
    /**
     * The full sorted list that the filter searches; addDrawerData appends to it rather than
     * replacing its contents.
     */
    private var alSearchData = ArrayList<DrawerItem>()
    /**
     * Supplies the drawable resource id for a screen id's icon in both holders.
     */
    private val imageHelper = ImageHelper(mContext)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than VIEW_TYPE_DRAWER_ITEM gets the header layout.
        val holder: RecyclerView.ViewHolder = if (viewType == VIEW_TYPE_DRAWER_ITEM) {
            DrawerHolder(
                LayDrawerItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        } else {
            DrawerDividerHolder(
                LayDrawerItemWithDividerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because onCreateViewHolder chose the holder class from the same view
        // type.
        if (holder.itemViewType == VIEW_TYPE_DRAWER_ITEM) {
            (holder as DrawerHolder).run {
                bindView(position)
            }
        } else {
            (holder as DrawerDividerHolder).run {
                bindView(position)
            }
        }
    }

    /**
     * Resolves the row title from a string resource named drawer_ plus the screen id, looked up in
     * the package com.tracking.itrack; for example "1694" is looked up as drawer_1258.
     */
    private fun getStringResourceByName(screenId: String): String {
        // These screens share the title resource of screen 1258
        val modifiedScreenId: String = when (screenId) {
            "1697", "1694", "1749" -> "1258"
            else -> screenId
        }
        val resourceName = "drawer_$modifiedScreenId"
        val resourceId =
            mContext.resources.getIdentifier(resourceName, "string", "com.tracking.itrack")
        // getIdentifier returns 0 when no such resource exists, and the title then falls back to
        // the id text after remapping, so "1749" with no drawer_1258 shows "1258".
        return if (resourceId != 0) {
            mContext.getString(resourceId)
        } else {
            modifiedScreenId
        }
    }

    override fun getItemCount(): Int = alDrawerData.size

    /**
     * A row gets the header layout when it is first or its group differs from the previous row;
     * for groups [1, 1, 4] the types are header, plain, header. Because it reads alDrawerData,
     * headers are worked out again on a filtered list.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) return VIEW_TYPE_DRAWER_DIVIDER
        if (alDrawerData[position].groupId == alDrawerData[position - 1].groupId) return VIEW_TYPE_DRAWER_ITEM

        return VIEW_TYPE_DRAWER_DIVIDER
    }

    fun addDrawerData(alDrawerData: ArrayList<DrawerItem>) {
        // getGroupId both returns the group and writes the section title into the same item
        // object, so the caller's items are changed in place.
        for (i in alDrawerData.size - 1 downTo 0) {
            alDrawerData[i].let { item ->
                item.groupId = getGroupId(item)
                alDrawerData[i] = item
            }
        }

        // The sort is stable, so items keep their incoming order within a group. Groups must be
        // assigned before sorting because the comparator reads groupId.
        alDrawerData.sortWith { first, second -> first.groupId.compareTo(second.groupId) }
        // The caller's list itself is kept, not a copy.
        this.alDrawerData = alDrawerData
        alSearchData.addAll(alDrawerData)
        notifyDataSetChanged()
    }

    /**
     * Position indexes the shown list, which is the filtered one while a filter is active.
     */
    fun getItem(position: Int): DrawerItem = alDrawerData[position]

    /** Sets the section title of the item and returns the group it is sorted and divided by. */
    private fun getGroupId(drawerItem: DrawerItem): Int {
        // A screen id that is not listed and a null screen id both get "No Title" and group 0, so
        // they sort into the same group as the playback trip screens. The header for that group
        // shows the section title of whichever item comes first after sorting.
        return drawerItem.screenId?.let {
            when (it) {
                "1985", "1986", "1996", "2002" -> {
                    drawerItem.sectionTitle = mContext.getString(R.string.playback_trips)
                    0
                }
                "1217", "1228", "1246", "1259", "1328", "1374", "1936", "1998", "2205", "2347", "2655",
                "2737", "2738", "2741", "2883", "2891", "3150", "3453" -> {
                    drawerItem.sectionTitle = mContext.getString(R.string.drawer_activity)
                    1
                }
                "1244", "2326", "2329", "2670" -> {
                    drawerItem.sectionTitle = mContext.getString(R.string.drawer_alert)
                    2
                }
                "1611", "1613", "3291" -> {
                    drawerItem.sectionTitle = mContext.getString(R.string.drawer_temperature)
                    3
                }
                "1285", "1361", "1397", "1427", "1429", "1785", "2394" -> {
                    drawerItem.sectionTitle = mContext.getString(R.string.drawer_sensor)
                    4
                }
                "1230", "1432", "2316", "2317", "2686", "2689", "2749", "2983", "3009" -> {
                    drawerItem.sectionTitle = mContext.getString(R.string.drawer_geofence_poi)
                    5
                }
                "3025", "3026" -> {
                    drawerItem.sectionTitle = mContext.getString(R.string.drawer_reminder)
                    6
                }
                "2940", "3030", "3031", "3213" -> {
                    drawerItem.sectionTitle = mContext.getString(R.string.expense)
                    7
                }
                "1443", "1447", "1970", "2576", "2903", "3036", "3287", "3412", "3455", "3459", "3471",
                "3520", "3700" -> {
                    drawerItem.sectionTitle = mContext.getString(R.string.drawer_fuel)
                    8
                }
                "1864", "1865" -> {
                    drawerItem.sectionTitle = mContext.getString(R.string.rpm)
                    9
                }
                "0000", "2450", "2459", "2818" -> {
                    drawerItem.sectionTitle = mContext.getString(R.string.drawer_billing)
                    10
                }
                "1760", "2671", "2927", "2998", "3096" -> {
                    drawerItem.sectionTitle = mContext.getString(R.string.drawer_tire)
                    11
                }
                "2811", "2831", "3363", "3366" -> {
                    drawerItem.sectionTitle = mContext.getString(R.string.drawer_driver_behavior)
                    12
                }
                "2678", "2680" -> {
                    drawerItem.sectionTitle = mContext.getString(R.string.obd)
                    13
                }
                "1288", "3544" -> {
                    drawerItem.sectionTitle = mContext.getString(R.string.drawer_logs)
                    14
                }
                "3229", "3230", "3232" -> {
                    drawerItem.sectionTitle = mContext.getString(R.string.drawer_elock)
                    15
                }

                "3465" -> {
                    drawerItem.sectionTitle = mContext.getString(R.string.toll_information)
                    16
                }

                "3463", "3506", "3508", "3512", "3514", "3516" -> {
                    drawerItem.sectionTitle = mContext.getString(R.string.battery)
                    17
                }

                "2958", "2966", "2969", "2971", "3236", "3240", "3263", "3307", "3699" -> {
                    drawerItem.sectionTitle = mContext.getString(R.string.job)
                    18
                }
                "3513" -> {
                    drawerItem.sectionTitle = mContext.getString(R.string.tire)
                    19
                }
                "3539", "3547" -> {
                    drawerItem.sectionTitle = mContext.getString(R.string.load_label)
                    20
                }
                "3786" -> {
                    drawerItem.sectionTitle = mContext.getString(R.string.trailer)
                    21
                }
                else -> {
                    drawerItem.sectionTitle = "No Title"
                    0
                }
            }
        } ?: run {
            drawerItem.sectionTitle = "No Title"; 0
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // An empty constraint publishes alSearchData itself, not a copy. A null constraint
                // becomes "null" through toString, not empty, so it filters on that text. This runs
                // on the Filter's worker thread, so alDrawerData is only replaced in publishResults
                // on the main thread.
                val filtered: ArrayList<DrawerItem>
                if (constraint.toString().isEmpty()) filtered = alSearchData
                else {
                    val filterList = ArrayList<DrawerItem>()
                    // Matching is a case-insensitive substring test on the item name, with both
                    // sides lowercased in Locale.ROOT so results do not depend on the device
                    // language.
                    for (item in alSearchData) {
                        if (item.name.lowercase(Locale.ROOT)
                                .contains(constraint.toString().lowercase(Locale.ROOT))
                        ) filterList.add(item)
                    }
                    filtered = filterList
                }
                val results = FilterResults()
                results.values = filtered
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // From here on, getItemCount, the view types and click positions all refer to the
                // filtered list; an empty constraint makes alSearchData the shown list.
                alDrawerData = results?.values as ArrayList<DrawerItem>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Implemented by the host to receive the tapped item and its position in the shown list.
     */
    interface OnItemClickListener {
        fun onReportDrawerItemClick(drawerItem: DrawerItem, position: Int)
    }

    /**
     * Plain row for an item in the same group as the row above it.
     */
    inner class DrawerHolder(binding: LayDrawerItemBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        private val tvTitle: TextView
        private val ivImg: ImageView
        private val rootView: View
        private val dividerLine: View

        init {
            tvTitle = binding.tvTitle
            ivImg = binding.ivDrawerImg
            rootView = binding.rootView
            rootView.setOnClickListener(this)
            dividerLine = binding.dividerLine
        }

        fun bindView(position: Int) {
            alDrawerData[position].let { item: DrawerItem ->
                tvTitle.text = getStringResourceByName(item.screenId.orEmpty())
                ivImg.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        imageHelper.getDrawerImageByScreenId(item.screenId.orEmpty())
                    )
                )
                // The line under the row shows only when the next row is in the same group. Before
                // a new group it is invisible, since the next row draws its own header. For the
                // last row the visibility is not set here, so it keeps its value from the layout
                // or an earlier binding.
                if (position + 1 != alDrawerData.size) {
                    when (item.groupId) {
                        alDrawerData[position + 1].groupId -> {
                            dividerLine.visibility = View.VISIBLE
                        }
                        else -> {
                            dividerLine.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }

        override fun onClick(v: View) {
            // bindingAdapterPosition is read at tap time, so it indexes the list as it is when the
            // tap happens rather than when the row was bound.
            onItemClickListener.onReportDrawerItemClick(
                alDrawerData[bindingAdapterPosition],
                bindingAdapterPosition
            )
        }
    }

    /**
     * Row that opens a section; besides the title and icon it shows the item's section title and
     * the lines around the header.
     */
    inner class DrawerDividerHolder(binding: LayDrawerItemWithDividerBinding) :
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        private val tvTitle: TextView
        private val ivImg: ImageView
        private val rootView: View
        private val dividerLine: View
        private val tvSection: AppCompatTextView
        private val line1: View
        private val line3: View

        init {
            tvTitle = binding.tvTitle
            ivImg = binding.ivDrawerImg
            rootView = binding.rootView
            rootView.setOnClickListener(this)
            dividerLine = binding.dividerLine
            tvSection = binding.tvSection
            line1 = binding.line1
            line3 = binding.line3
        }

        fun bindView(position: Int) {
            alDrawerData[position].let { item: DrawerItem ->
                tvTitle.text = getStringResourceByName(item.screenId.orEmpty())
                ivImg.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        imageHelper.getDrawerImageByScreenId(item.screenId.orEmpty())
                    )
                )
                // line1 is hidden on the very first row, so no line is drawn above the first
                // header.
                if (position == 0) line1.visibility = View.INVISIBLE
                else line1.visibility = View.VISIBLE

                tvSection.text = item.sectionTitle
                // Same divider rule as in DrawerHolder, comparing this row's group with the next
                // row's group.
                if (position != alDrawerData.size - 1) {
                    when (item.groupId) {
                        alDrawerData[position + 1].groupId -> {
                            dividerLine.visibility = View.VISIBLE
                        }
                        else -> {
                            dividerLine.visibility = View.INVISIBLE
                        }
                    }
                }
                // line3 appears only under the final row of the list, and only when that row uses
                // the header layout; elsewhere it is GONE, so it takes no space.
                line3.visibility = if (position == itemCount - 1) View.VISIBLE else View.GONE
            }
        }

        /**
         * Reports the tap the same way as DrawerHolder.
         */
        override fun onClick(v: View) {
            onItemClickListener.onReportDrawerItemClick(
                alDrawerData[bindingAdapterPosition],
                bindingAdapterPosition
            )
        }
    }


}
