/*
 * Passes the refreshing SwipeRefreshLayout to the owner, which can end the refresh on it.
 */
package com.welratec.report.overview.interfaces

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Receives the table's pull to refresh.
 */
interface ITableViewSwipe {
    fun onSwipeRefresh(swipeRefresh: SwipeRefreshLayout)
}
