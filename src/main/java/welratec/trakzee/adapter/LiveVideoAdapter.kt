/*
 * Plays a list of live video streams, one NodePlayer per row view, with grid or list spacing.
 * addData keeps only the selected items and clears readyPlayerList. onBindViewHolder then creates
 * a player for any row whose player isn't in that list, or points a known player at the new item's
 * URL. readyPlayerList is the shared state that startPlayers, stopPlayers and releasePlayers walk
 * through, and event 1103 takes a player out of it. Tapping a row's full-screen view stops every
 * player before the item is handed to the listener.
 */
package welratec.trakzee.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.nodemedia.NodePlayer
import cn.nodemedia.NodePlayerView
import welratec.trakzee.R
import welratec.trakzee.databinding.LayPlayerItemBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.VideoData

class LiveVideoAdapter(
    val context: Context,
    private val onFullScreenClickListener: OnFullScreenListener
) :
    RecyclerView.Adapter<LiveVideoAdapter.ViewHolder>() {

    /**
     * One player per row view, in the order the rows were first bound; the start, stop and release
     * calls act on all of them at once.
     */
    private var readyPlayerList = ArrayList<NodePlayer>()
    /**
     * Replaced by the list passed to addData, so after that call it is the caller's list after
     * filtering.
     */
    private var videoItems = ArrayList<VideoData>()
    /**
     * Read only when a row is bound. setIsGrid doesn't redraw, so a change shows only on rows
     * bound afterwards.
     */
    private var isGrid = false

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): ViewHolder {
        val binding = LayPlayerItemBinding.inflate(LayoutInflater.from(context), p0, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = videoItems.size


    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        viewHolder.playerView.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleToFill)

        if (isGrid) {
            val layoutParams = viewHolder.playerView.layoutParams as ConstraintLayout.LayoutParams
            val margin = context.resources.getDimension(R.dimen.player_grid_margin).toInt()
            layoutParams.setMargins(margin, margin, margin, margin)
            viewHolder.playerView.layoutParams = layoutParams
        } else {
            val layoutParams = viewHolder.playerView.layoutParams as ConstraintLayout.LayoutParams
            val margin = context.resources.getDimension(R.dimen.player_list_margin).toInt()
            // In list mode only the first row has a top margin. The others rely on the bottom
            // margin of the row above, so the gap between rows is one margin, not two.
            if (position != 0) {
                layoutParams.setMargins(margin, 0, margin, margin)
            } else {
                layoutParams.setMargins(margin, margin, margin, margin)
            }

            viewHolder.playerView.layoutParams = layoutParams
        }

        viewHolder.viewFullScreen.setOnClickListener {
            stopPlayers()
            // position is the one captured when this row was bound.
            onFullScreenClickListener.onEnterFullScreen(position, videoItems[position])
        }
        // A row view gets one player; when the recycled row is bound to another item, its player
        // is pointed at that item's stream (and plays on if it was playing).
        val player = viewHolder.player
        // A holder whose player was dropped from readyPlayerList, by addData or by event 1103,
        // gets a new player instead of reusing the old one.
        if (player == null || player !in readyPlayerList) {
            initializePlayer(viewHolder)
        } else {
            val wasPlaying = player.isPlaying
            player.stop()
            player.setInputUrl(videoItems[position].videoUrl)
            if (wasPlaying) player.start()
        }
    }

    class ViewHolder(binding: LayPlayerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var playerView: NodePlayerView = binding.playerView
        var loading: ProgressBar = binding.loadingNodePlayer
        var viewFullScreen: View = binding.viewFullScreen
        /**
         * Null until initializePlayer runs for this holder.
         */
        var player: NodePlayer? = null
    }

    private fun initializePlayer(holder: ViewHolder) {

        // Skips holders with no adapter position (RecyclerView.NO_POSITION, which is -1), since
        // the URL is looked up by that index.
        if (holder.bindingAdapterPosition >= 0) {

            val player = Utility.loadPlayer(context,holder.playerView,videoItems[holder.bindingAdapterPosition].videoUrl,false)

            holder.player = player
            readyPlayerList.add(player)

            player.setNodePlayerDelegate { nodePlayer, event, msg ->
                Log.d("NodePlayer", "Event: $event Message: $msg");
                when (event) {
                    1101 -> {
                        // Visibility changes are posted so they run on the view's UI thread.
                        holder.playerView.post { holder.loading.visibility = View.VISIBLE }
                    }
                    1102 -> {
                        holder.playerView.post { holder.loading.visibility = View.GONE }
                        holder.playerView.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleToFill)
                    }
                    1103 -> {
                        // For event 1103 the player is stopped, released and removed from
                        // readyPlayerList.
                        holder.playerView.post {
                            holder.loading.visibility = View.GONE
                            nodePlayer.stop()
                            nodePlayer.release()
                            readyPlayerList.remove(player)
                        }
                    }
                }

            }
        }
    }

    /**
     * Releases every player still in readyPlayerList. Players removed on event 1103 were already
     * released there.
     */
    fun releasePlayers() {
        for (p in readyPlayerList) p.release()
    }

    fun startPlayers() {
        for (p in readyPlayerList) p.start()
    }

    fun stopPlayers() {
        // Also called before a row enters full screen.
        for (p in readyPlayerList) p.stop()
    }

    fun addData(arrayList: java.util.ArrayList<VideoData>) {
        videoItems.clear()
        // Clearing this list makes each existing holder's player unknown, so the next bind of each
        // row creates a new one.
        readyPlayerList.clear()
        // Walks backwards so each removal shifts only indices already checked. With size 3 and
        // only item 1 unselected, index 2 stays, index 1 is removed, and then index 0 is checked.
        for (i in arrayList.size - 1 downTo 0) {
            if(!arrayList[i].isSelected)
                arrayList.removeAt(i)
        }
        videoItems = arrayList
        notifyDataSetChanged()
    }

    fun setIsGrid(grid: Boolean) {
        isGrid = grid
    }

    interface OnFullScreenListener {
        fun onEnterFullScreen(position: Int, videoData: VideoData)
    }
}
