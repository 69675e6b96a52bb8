/*
 * Plain holder for one table row's view, with no state of its own.
 */
package com.welratec.report.overview.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
