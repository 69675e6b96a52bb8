/*
 * Fills each event card with driver, time, event, location and type text, and wires a download
 * button and a play button that act on the item's video URL. Tapping the map image toggles that
 * item's isExpand flag, collapses every other item and records the chosen position in itemPos
 * before rebinding the whole list. populateItem then rearranges the card's constraints for the
 * expanded or collapsed state. For the holder at itemPos, onViewAttachedToWindow builds a fresh
 * container and adds a CardMapFragment through the activity's fragment manager. clearBackStack
 * runs before each add and on collapse, so earlier map fragments are popped.
 */
package welratec.trakzee.adapter.card

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import welratec.trakzee.R
import welratec.trakzee.databinding.LayObjectAdasDmsDetailsItemBinding
import welratec.trakzee.extension.toPx
import welratec.trakzee.extra.Constraints
import welratec.trakzee.extra.KotlinConstraintSet
import welratec.trakzee.extra.Utility
import welratec.trakzee.main.livecamera.VideoPlayerActivity
import welratec.trakzee.models.AdasDmsObjectDetailItem
import welratec.trakzee.reports.idle.card.CardMapFragment
import welratec.trakzee.widget.BaseRecyclerAdapter

class AdasDmsObjectDetailsCardAdapter(val mContext: AppCompatActivity) :
    BaseRecyclerAdapter<AdasDmsObjectDetailItem, LayObjectAdasDmsDetailsItemBinding>(
        LayObjectAdasDmsDetailsItemBinding::inflate
    ) {
    /**
     * Adapter position whose card should host the map fragment; -1 means none. The map-image click
     * sets it and onViewAttachedToWindow reads it.
     */
    private var itemPos = -1

    override fun populateItem(
        binding: LayObjectAdasDmsDetailsItemBinding,
        item: AdasDmsObjectDetailItem,
        position: Int
    ) {
        binding.apply {
            tvDriverName.text = item.driver
            tvDateTime.text = item.eventTime
            tvEventName.text = item.eventName
            tvLocation.text = item.location
            tvTypeEvent.text = item.eventType

            // The URL rides on the view tag, so the listener reads the value last bound to this
            // recycled view rather than a captured item; an empty URL makes the tap do nothing.
            layDownload.tag = item.videoUrl
            layDownload.setOnClickListener {
                if ((it.tag as String).isNotEmpty()) {
                    Utility.downloadFile(mContext, it.tag as String)
                }
            }
            layPlay.tag = item.videoUrl
            layPlay.setOnClickListener {
                if ((it.tag as String).isNotEmpty()) {
                    // Only a URL that URLUtil accepts starts VideoPlayerActivity, passed under the
                    // "videoUrl" extra; any other URL is ignored without feedback.
                    if (URLUtil.isValidUrl(it.tag as String)) {
                        val intent = Intent(mContext, VideoPlayerActivity::class.java).apply {
                            putExtra("videoUrl", (it.tag as String))
                        }
                        mContext.startActivity(intent)
                    }
                }
            }

            // Collapsed state hides the map container and places ivMap below layPlay with a 10 dp
            // margin. The expanded branch shows the container, gives ivMap a transparent
            // background and aligns its bottom with the map's bottom with its top constraint
            // cleared. Both branches are needed because views are recycled.
            if (!item.isExpand) {
                ivMap.visibility = View.VISIBLE
                map.visibility = View.GONE
                ivMap.setBackgroundResource(R.drawable.ic_map_bg)
                KotlinConstraintSet().apply {
                    clones(constraintCard)
                    margin(10.toPx.toInt())
                    Unit and ivMap.id topToBottomOf layPlay.id
                    layPlay.id bottomToTopOf ivMap.id
                    appliesTo(constraintCard)
                }
            } else {
                ivMap.visibility = View.VISIBLE
                map.visibility = View.VISIBLE
                map.requestLayout()
                ivMap.setBackgroundResource(R.drawable.ic_map_transprent)
                KotlinConstraintSet().apply {
                    clones(constraintCard)
                    layPlay.id bottomToTopOf map.id
                    ivMap.id bottomToBottomOf map.id
                    clear(ivMap.id, Constraints.TOP)
                    appliesTo(constraintCard)
                }
            }
            // The position sits in the tag so the listener acts on the row this view was last
            // bound to.
            ivMap.tag = position
            ivMap.setOnClickListener {
                val tag = it.tag as Int
                itemPos = tag

                // Only one card stays expanded, because every other item is collapsed before this
                // one is toggled. Example: with item 2 open, tapping item 5 closes 2, opens 5 and
                // sets itemPos to 5; tapping 5 again pops the map fragments and resets itemPos to
                // -1.
                this@AdasDmsObjectDetailsCardAdapter.getAll().forEachIndexed { index, any ->
                    if (tag != index)
                        any.isExpand = false
                }
                if (!getItemAtPosition(tag).isExpand) {
                    getItemAtPosition(tag).isExpand = true
                } else {
                    clearBackStack()
                    itemPos = -1
                    getItemAtPosition(tag).isExpand = false
                }

                // Rebinds every row so all cards pick up their new isExpand layout.
                notifyDataSetChanged()
            }
        }
    }

    override fun onViewAttachedToWindow(holder: MyViewHolder<LayObjectAdasDmsDetailsItemBinding>) {
        super.onViewAttachedToWindow(holder)
        // The map fragment is built only for the holder at itemPos; other holders are left as they
        // are.
        if (itemPos == holder.layoutPosition) {
            holder.binding.map.removeAllViews()
            val frameLayout = FrameLayout(mContext)
            // The container gets id layoutPosition + 1, for example 4 at position 3, and the
            // transaction below targets that id through getChildAt(0).
            frameLayout.id = holder.layoutPosition + 1
            holder.binding.map.addView(frameLayout, 0)

            // Pops map fragments added earlier before adding the new one, so stale fragments do
            // not pile up.
            clearBackStack()

            val cardMapFragment = CardMapFragment<AdasDmsObjectDetailItem>()
            val args = Bundle()
            // The fragment receives the bound item as a Serializable under the key "Item".
            args.putSerializable("Item", getItemAtPosition(holder.layoutPosition))
            cardMapFragment.arguments = args
            val transaction = mContext.supportFragmentManager.beginTransaction()
            transaction.addToBackStack(null)
            transaction.add(
                holder.binding.map.getChildAt(0).id,
                cardMapFragment,
                "CardMapFragment"
            ).commit()
        }
    }

    /**
     * Pops from the first back-stack entry inclusive, which removes every entry; with an empty
     * stack it does nothing. The immediate variant finishes the pop before any following add.
     */
    private fun clearBackStack() {
        //clear back stack
        val supportFragmentManager: FragmentManager = mContext.supportFragmentManager
        if (supportFragmentManager.backStackEntryCount > 0) {
            val first: FragmentManager.BackStackEntry =
                supportFragmentManager.getBackStackEntryAt(0)
            supportFragmentManager.popBackStackImmediate(
                first.id,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
    }
}
