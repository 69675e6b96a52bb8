/*
 * Single-choice list for a dialog, built on BaseRecyclerAdapter, where each row shows a radio
 * button, a name, an optional Glide-loaded image and an optional play/pause button. selectedId
 * marks the checked row and playId the row that is playing. Every bind recomputes the row's state
 * from these two values, and any change to them redraws the whole list with notifyDataSetChanged.
 * Callers fill the list with addData, restore a choice with setSaveData, switch on the play
 * buttons with isVisiblePlayPauseButton and hear about selections and play toggles through two
 * optional listeners.
 */
package welratec.trakzee.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import welratec.trakzee.R
import welratec.trakzee.common.singleClick
import welratec.trakzee.databinding.ItemSingleSelectionDialogBinding
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.widget.BaseRecyclerAdapter

class SingleSelectionAdapter(private val mContext: Context) :
    BaseRecyclerAdapter<SpinnerItem, ItemSingleSelectionDialogBinding>(ItemSingleSelectionDialogBinding::inflate) {

    var selectedId: String = NO_SOUND_ID
        private set

    /**
     * Only set when the matching row is bound or clicked, so it stays empty until then.
     */
    var selectedName: String = ""
        private set

    private var isVisible = false
    private var onPlayPauseClickListener: OnPlayPauseClickListener? = null
    private var onItemClickListener: OnItemClickListener? = null
    var playId: String = ""

    override fun populateItem(
        binding: ItemSingleSelectionDialogBinding,
        item: SpinnerItem,
        position: Int
    ) {
        binding.tvName.text = item.spinnerText
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val endMarginPx =
            mContext.resources.getDimension(R.dimen.object_type_start_margin).toInt()

        // An imageId of 0 means the row has no image, so the name loses its start margin.
        // Otherwise the image is loaded from imageUrl, not from imageId.
        if (item.imageId == 0) {
            layoutParams.setMargins(0, 0, 0, 0)
            binding.tvName.layoutParams = layoutParams
            binding.ivObjectType.visibility = View.GONE
            binding.ivObjectType.background = null
        } else {
            layoutParams.setMargins(endMarginPx, 0, 0, 0)
            binding.tvName.layoutParams = layoutParams
            binding.ivObjectType.visibility = View.VISIBLE
            Glide.with(mContext).load(item.imageUrl).into(binding.ivObjectType)
        }

        // The match ignores case, and the result is also written back into item.isChecked.
        if (selectedId.equals(item.spinnerId, true)) {
            binding.rbMain.isChecked = true
            item.isChecked = true
            selectedName = item.spinnerText
        } else {
            binding.rbMain.isChecked = false
            item.isChecked = false
        }

        if (isVisible) {
            // Rows for the no-sound and voice-notification ids never get a play button. INVISIBLE
            // keeps their layout aligned with the other rows.
            binding.ivPlayPause.visibility =
                if (item.spinnerId.equals(NO_SOUND_ID, true)
                    || item.spinnerId.equals(VOICE_NOTIFICATION_SOUND_ID, true)
                ) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
            binding.ivPlayPause.setImageResource(
                if (playId.equals(item.spinnerId, true)) {
                    R.drawable.ic_playback_detail_pause
                } else {
                    R.drawable.ic_playback_detail_play
                }
            )

            binding.ivPlayPause.setOnClickListener {
                if (onPlayPauseClickListener != null) {
                    // Tapping the playing row stops it, and tapping another row switches to that
                    // row. For example, with playId "" a tap on row "5" sets playId to "5" and
                    // sends isPlay true, and a second tap sets it back to "" and sends false.
                    // Without a listener, nothing changes.
                    playId = if (playId.equals(item.spinnerId, true)) {
                        ""
                    } else {
                        item.spinnerId
                    }
                    onPlayPauseClickListener?.onPlayPauseClick(
                        item.spinnerId,
                        item.spinnerText,
                        !playId.equals("", true)
                    )
                    notifyDataSetChanged()
                }
            }
        } else {
            binding.ivPlayPause.visibility = View.INVISIBLE
        }

        // The whole list is redrawn first so the old radio button clears, and the listener is
        // called after that.
        binding.root.singleClick {
            selectedId = item.spinnerId
            selectedName = item.spinnerText
            notifyDataSetChanged()
            if (onItemClickListener != null) {
                onItemClickListener?.onItemClick(selectedId)
            }
        }
    }

    fun addData(alBranch: ArrayList<SpinnerItem>, selectedId: String) {
        addAll(alBranch)
        this.selectedId = selectedId
        // An empty selectedId falls back to the first item, e.g. addData([A, B], "") selects A's
        // id. An empty list leaves it empty.
        if (alBranch.size > 0 && this.selectedId.equals("", true)) {
            this.selectedId = alBranch[0].spinnerId
        }
        notifyDataSetChanged()
    }

    fun setSaveData(selectedId: String) {
        this.selectedId = selectedId
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Only sets the flag and does not redraw, so the change shows on the next bind.
     */
    fun isVisiblePlayPauseButton(isVisible: Boolean) {
        this.isVisible = isVisible
    }

    fun setOnPlayPauseClickListener(onPlayPauseClickListener: OnPlayPauseClickListener) {
        this.onPlayPauseClickListener = onPlayPauseClickListener
    }

    /**
     * Resets every row to the play icon.
     */
    fun setBlankPlayId() {
        this.playId = ""
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(selectedValue: String)
    }
    interface OnPlayPauseClickListener {
        fun onPlayPauseClick(
            selectedId: String,
            selectedValue: String,
            isPlay: Boolean
        )
    }

    companion object {
        private const val NO_SOUND_ID = "0"
        private const val VOICE_NOTIFICATION_SOUND_ID = "13"
    }
}
