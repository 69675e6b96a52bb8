/*
 * Shows settings drawer entries in a RecyclerView and gives the last entry of each group a divider
 * row layout. addDrawerData must run before the adapter is queried, because alDrawerData is
 * lateinit and reading it earlier throws. It assigns each item a group number from its screen id,
 * sorts the list by group so that groups sit together, stores it and refreshes. getItemViewType
 * then compares neighbouring groups to pick the plain or divider layout. Both holders bind a title
 * from string resources and an icon from ImageHelper, and they pass clicks to the listener.
 */
package welratec.trakzee.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import welratec.trakzee.databinding.LayDrawerItemBinding
import welratec.trakzee.databinding.LayDrawerItemWithDividerSettingsBinding
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.models.DrawerItem

class SettingDrawerAdapter(
    private val mContext: Context,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<ViewHolder>() {

    interface OnItemClickListener {
        fun onSettingDrawerItemClick(drawerItem: DrawerItem, position: Int)
    }

    private lateinit var alDrawerData: ArrayList<DrawerItem>
    private val imageHelper = ImageHelper(mContext)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        if (viewType == VIEW_TYPE_DRAWER_ITEM) {
            val binding = LayDrawerItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            holder = DrawerHolder(binding)
        } else {
            val binding = LayDrawerItemWithDividerSettingsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            holder = DrawerDividerHolder(binding)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder.itemViewType == VIEW_TYPE_DRAWER_ITEM)
            (holder as DrawerHolder).bindView(position)
        else
            (holder as DrawerDividerHolder).bindView(position)
    }

    override fun getItemCount(): Int {
        return alDrawerData.size
    }

    override fun getItemViewType(position: Int): Int {
        // A single item never gets a divider. Otherwise a row is a divider when its neighbour is
        // in another group. With groups [0,0,1,1,2], the types are item, divider, item, divider,
        // divider: the last row differs from the one before it, and its line2 is then hidden in
        // DrawerDividerHolder.
        return if (alDrawerData.size == 1) {
            VIEW_TYPE_DRAWER_ITEM
        } else {
            if (position == alDrawerData.size - 1) {
                if (alDrawerData[position].groupId == alDrawerData[position - 1].groupId) {
                    VIEW_TYPE_DRAWER_ITEM
                } else {
                    VIEW_TYPE_DRAWER_DIVIDER
                }
            } else {
                if (alDrawerData[position].groupId == alDrawerData[position + 1].groupId) {
                    VIEW_TYPE_DRAWER_ITEM
                } else {
                    VIEW_TYPE_DRAWER_DIVIDER
                }
            }

        }
    }

    fun getItem(position: Int): DrawerItem {
        return alDrawerData[position]
    }

    fun addDrawerData(alDrawerData: ArrayList<DrawerItem>) {
        // Each groupId is set before sorting, so the comparator only reads values computed from
        // screenId.
        for (i in alDrawerData.size - 1 downTo 0) {
            alDrawerData[i].groupId = getGroupId(alDrawerData[i])
        }
        // Keeps items of the same group next to each other
        alDrawerData.sortWith { o2, o3 -> o2.groupId.compareTo(o3.groupId) }
        // The caller's list is sorted in place and kept by reference rather than copied, so later
        // changes the caller makes to it show up in the adapter.
        this.alDrawerData = alDrawerData
        notifyDataSetChanged()
    }

    inner class DrawerHolder(val binding: LayDrawerItemBinding) :
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        fun bindView(position: Int) {
            val drawerItem = alDrawerData[position]
            binding.tvTitle.text = getStringResourceByName(drawerItem.screenId)
            binding.ivDrawerImg.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    imageHelper.getDrawerImageByScreenId(drawerItem.screenId)
                )
            )
            binding.rootView.setOnClickListener(this)
        }

        /**
         * Reads bindingAdapterPosition at click time rather than the position passed to bindView,
         * so the reported item matches the row's current place in the list.
         */
        override fun onClick(v: View) {
            onItemClickListener.onSettingDrawerItemClick(
                alDrawerData[bindingAdapterPosition],
                bindingAdapterPosition
            )
        }
    }

    inner class DrawerDividerHolder(val binding: LayDrawerItemWithDividerSettingsBinding) :
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        fun bindView(position: Int) {
            val drawerItem = alDrawerData[position]
            binding.tvTitle.text = getStringResourceByName(drawerItem.screenId)
            binding.ivDrawerImg.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    imageHelper.getDrawerImageByScreenId(drawerItem.screenId)
                )
            )
            // Only the final row hides line2, so no trailing line shows under the last group.
            if (position == alDrawerData.size - 1) {
                binding.line2.visibility = View.GONE
            } else {
                binding.line2.visibility = View.VISIBLE
            }

            binding.rootView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            onItemClickListener.onSettingDrawerItemClick(
                alDrawerData[bindingAdapterPosition],
                bindingAdapterPosition
            )
        }
    }

    /**
     * Looks up a string named "drawer_" plus the screen id, e.g. "drawer_2253" for screen "2253".
     * getIdentifier returns 0 when no such resource exists, and the raw screen id is then used as
     * the title. A null screenId throws at the !! below.
     */
    private fun getStringResourceByName(screenId: String?): String {
        var name = screenId!!
        val strSetting = "drawer_$screenId"
        val resourceId =
            mContext.resources.getIdentifier(strSetting, "string", "com.tracking.itrack")
        if (resourceId != 0) name = mContext.getString(resourceId)
        return name
    }

    // Screens of the first settings group map to 1, "008800" has a group of its own
    private fun getGroupId(drawerItem: DrawerItem): Int {
        // Every screen id not listed falls to 0, so those items sort ahead of groups 1 and 2.
        return when (drawerItem.screenId) {
            "2253" -> 1
            "2258" -> 1
            "2436" -> 1
            "2745" -> 1
            "2910" -> 1
            "3021" -> 1
            "3023" -> 1
            "3193" -> 1
            "3194" -> 1
            "001110" -> 1
            "008800" -> 2
            else -> 0
        }
    }

    companion object {
        private const val VIEW_TYPE_DRAWER_ITEM = 0
        private const val VIEW_TYPE_DRAWER_DIVIDER = 1
    }
}
