/*
 * Builds the dashboard widget arrangement from the server's widget rights and saves it as JSON in
 * the session. setDashboardWidgetRights picks a base arrangement: the user's saved config if there
 * is one, else the bundled asset. It flattens the rights into per-widget items, groups both sides
 * by category id, and passes each matching pair to setWidgetsRights. That method changes
 * arrangement items in place and appends widgets the arrangement lacks. The session helper and the
 * default-selection counter are shared companion state set at the start of each run, so
 * setWidgetsRights works only after setDashboardWidgetRights has set them up.
 */
package welratec.trakzee.extra

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import welratec.trakzee.models.WidgetArrangementItem
import welratec.trakzee.models.WidgetRightsItem

class DashboardWidgetsUtility {

    companion object {

        /**
         * Limit for defaultWidgetCounter. The counter is compared with <= before it is
         * incremented, so up to 16 listed widgets can be checked in default mode: at 15 the test
         * passes and the counter becomes 16, then no more are checked.
         */
        const val DEFAULT_WIDGET_LIST_SIZE = 15

        /**
         * Widget ids that start checked when the arrangement comes from the bundled defaults (mode
         * 0). Membership is tested with contains, so order and repeats do not change the outcome.
         */
        private val DEFAULT_WIDGET_LIST = arrayListOf(
            1, 2, 3, 4, 16, 13, 19, 5, 6, 7, 8, 9, 10, 11, 12, 15, 27, 29, 31,
            30, 32, 33, 34, 35, 36, 37, 38, 39, 114, 121, 122, 103, 115, 116, 117,
            118, 119, 120, 130, 131, 255, 307, 255, 324
        )

        /**
         * Assigned on every setDashboardWidgetRights call. setWidgetsRights reads the mode from
         * it, so calling setWidgetsRights first would throw Kotlin's uninitialised-property
         * exception.
         */
        private lateinit var mSessionHelper: SessionHelper

        /**
         * Counts widgets checked from DEFAULT_WIDGET_LIST across all categories in one run. It is
         * reset at the start of each run so a second run starts from zero.
         */
        private var defaultWidgetCounter: Int = 0

        fun setDashboardWidgetRights(context: Context, widgetRightsItem: WidgetRightsItem) {

            mSessionHelper = SessionHelper.getInstance(context)
            defaultWidgetCounter = 0

            // The asset is always read, even when the server config is used instead.
            val inp = context.applicationContext.assets.open("dashboard_widget.json")
            val retJsonString = inp.bufferedReader().use { it.readText() }

            mSessionHelper.setWidgetDateFilter(widgetRightsItem.widgetDateFilter)

            val widgetArrangementItems: ArrayList<WidgetArrangementItem>

            // A non-empty configJson is the user's saved layout and selects mode 1, where existing
            // check states are kept. Otherwise the asset layout is used in mode 0, where checks
            // come from DEFAULT_WIDGET_LIST. The mode is stored before setWidgetsRights runs
            // because that method reads it back.
            if (widgetRightsItem.configJson.size > 0) {
                widgetArrangementItems = widgetRightsItem.configJson
                mSessionHelper.setDashboardWidgetMode(1)
            } else {
                widgetArrangementItems = Gson().fromJson(
                    retJsonString,
                    object : TypeToken<ArrayList<WidgetArrangementItem>>() {}.type
                )
                mSessionHelper.setDashboardWidgetMode(0)
            }

            val widgetItems: ArrayList<WidgetRightsItem.WidgetItem> = ArrayList()
            // Flattens the categories into one widget list, tagging each widget with its
            // category's id and name so the list can be regrouped by categoryId.
            for (widgetRights in widgetRightsItem.widgetRights) {
                for (widget in widgetRights.widgets) {
                    val widgetItem = WidgetRightsItem.WidgetItem()
                    widgetItem.widgetId = widget.widgetId
                    widgetItem.widgetName = widget.widgetName
                    widgetItem.categoryId = widgetRights.categoryId
                    widgetItem.categoryName = widgetRights.categoryName
                    widgetItems.add(widgetItem)
                }
            }

            // groupBy keeps the same item objects, so changes to items in the grouped lists also
            // show in widgetArrangementItems. The casts to ArrayList depend on groupBy's lists
            // being ArrayList instances.
            val widgetRightsCategories: Map<Int, List<WidgetRightsItem.WidgetItem>> =
                widgetItems.groupBy { it.categoryId }
            val widgetArrangementCategories: Map<Int, List<WidgetArrangementItem>> =
                widgetArrangementItems.groupBy { it.categoryId }

            for (item in widgetRightsCategories.keys) {
                val list1 = widgetRightsCategories[item]
                if (list1 != null) {
                    val list2 = widgetArrangementCategories[item]
                    if (list2 != null) {
                        // For a category present on both sides, items not yet in the arrangement
                        // are appended to widgetArrangementItems through the fourth argument, as
                        // well as to the category list.
                        setWidgetsRights(
                            item,
                            list1 as ArrayList<WidgetRightsItem.WidgetItem>,
                            list2 as ArrayList<WidgetArrangementItem>,
                            widgetArrangementItems
                        )
                    }else{
                        // For a category with rights but no arrangement entries, this empty list
                        // serves as the base. In flat categories every right becomes a new item
                        // collected here; for keys 2 and 3 nothing is added.
                        val alWidgetArrangementItem: ArrayList<WidgetArrangementItem> = ArrayList()
                        setWidgetsRights(item, list1 as ArrayList<WidgetRightsItem.WidgetItem>, alWidgetArrangementItem)
                        // New items are renumbered from the last arrangement item's index. For
                        // example, if that index is 20, three new items get 20, 21 and 22,
                        // replacing the per-category values 0, 1 and 2 set in setWidgetsRights.
                        var index=widgetArrangementItems[widgetArrangementItems.size-1].index
                        for (widgetArrangementItem in alWidgetArrangementItem) {
                            widgetArrangementItem.index=index
                            index++
                        }
                        widgetArrangementItems.addAll(alWidgetArrangementItem)
                    }
                }
            }

            val widget = Gson().toJson(widgetArrangementItems)
            mSessionHelper.setDashboardWidgetData(widget)
        }

        /**
         * Applies one category's rights to its arrangement items according to the category key.
         * Key 1 and the listed keys hold flat items; keys 2 and 3 hold parent items with
         * sub-widgets; any other key changes nothing. A matched item gets rights and takes its
         * name and category from the right. An unmatched item loses its rights and its check. A
         * right with no item becomes a new item.
         */
        private fun setWidgetsRights(
            key: Int,
            widgets: ArrayList<WidgetRightsItem.WidgetItem>,
            defaultWidgets: ArrayList<WidgetArrangementItem>,
            alWidgetArrangementItem: ArrayList<WidgetArrangementItem> = ArrayList()
        ) {

            when (key) {
                1 -> {
                    for (item in defaultWidgets) {

                        // Saved before the inner loop because every non-matching widget visited
                        // before the match clears isCheck. In mode 1 the saved value is restored
                        // when a match is found.
                        val check = item.isCheck
                        // An item ends up with rights only if some widget matches, because the
                        // break stops later mismatches from overwriting it. If widgets is empty,
                        // the item is left unchanged.
                        for (widget in widgets) {

                            if (widget.widgetId == item.widgetId) {

                                if (mSessionHelper.getDashboardWidgetMode() == 0) {
                                    // In mode 0 a matched widget is checked only if it is on the
                                    // default list and the shared counter has not passed the
                                    // limit. Either way it gets rights.
                                    if (defaultWidgetCounter <= DEFAULT_WIDGET_LIST_SIZE) {
                                        if (DEFAULT_WIDGET_LIST.contains(widget.widgetId)) {
                                            defaultWidgetCounter += 1
                                            item.isCheck = true
                                            item.setRights(true)
                                        } else {
                                            item.isCheck = false
                                            item.setRights(true)
                                        }
                                    } else {
                                        item.isCheck = false
                                        item.setRights(true)
                                    }
                                } else {
                                    item.setRights(true)
                                    item.isCheck = check
                                }


                                item.widgetName = widget.widgetName
                                item.categoryId = widget.categoryId
                                item.categoryName = widget.categoryName


                                break
                            } else {
                                item.isCheck = false
                                item.setRights(false)
                            }
                        }
                    }

                    // Rights with no arrangement item are appended unchecked. Each index is the
                    // list size before its add, so new items number consecutively: a list of 10
                    // gives them 10, 11, and so on.
                    val widgetRights = defaultWidgets.map { it.widgetId }

                    val widgetSubList = widgets.filter { !widgetRights.contains(it.widgetId) }
                    for (widget in widgetSubList) {
                        val widgetArrangementItem = WidgetArrangementItem()
                        widgetArrangementItem.widgetId = widget.widgetId
                        widgetArrangementItem.widgetName = widget.widgetName
                        widgetArrangementItem.index = defaultWidgets.size
                        widgetArrangementItem.isCheck = false
                        widgetArrangementItem.setRights(true)
                        widgetArrangementItem.isSubCategory = false
                        widgetArrangementItem.categoryId = widget.categoryId
                        widgetArrangementItem.categoryName = widget.categoryName
                        defaultWidgets.add(widgetArrangementItem)
                        alWidgetArrangementItem.add(widgetArrangementItem)
                    }
                }
                // Only parent items (isSubCategory true) are processed. Their sub-widgets are
                // matched against the rights the same way flat items are.
                2, 3 -> {

                    for (item in defaultWidgets) {
                        var isWidgetPresent = false
                        if (item.isSubCategory) {
                            for (subWidgetItem in item.subWidget) {

                                val check = subWidgetItem.isCheck

                                for (widget in widgets) {

                                    if (widget.widgetId == subWidgetItem.widgetId) {

                                        if (mSessionHelper.getDashboardWidgetMode() == 0) {
                                            if (defaultWidgetCounter <= DEFAULT_WIDGET_LIST_SIZE) {
                                                if (DEFAULT_WIDGET_LIST.contains(widget.widgetId)) {
                                                    defaultWidgetCounter += 1
                                                    subWidgetItem.isCheck = true
                                                    subWidgetItem.setRights(true)
                                                } else {
                                                    subWidgetItem.isCheck = false
                                                    subWidgetItem.setRights(true)
                                                }
                                            } else {
                                                subWidgetItem.isCheck = false
                                                subWidgetItem.setRights(true)
                                            }
                                        } else {
                                            subWidgetItem.setRights(true)
                                            subWidgetItem.isCheck = check
                                        }

                                        subWidgetItem.widgetName = widget.widgetName
                                        subWidgetItem.categoryId = widget.categoryId
                                        subWidgetItem.categoryName = widget.categoryName
                                        isWidgetPresent = true
                                        break
                                    } else {
                                        subWidgetItem.isCheck = false
                                        subWidgetItem.setRights(false)
                                    }
                                }
                            }

                            // Missing rights are added to this parent's subWidget already checked,
                            // unlike flat categories, where new items start unchecked. Each parent
                            // in the category adds its own copies.
                            val widgetRights = item.subWidget.map { it.widgetId }

                            val widgetSubList =
                                widgets.filter { !widgetRights.contains(it.widgetId) }
                            for (widget in widgetSubList) {
                                val widgetArrangementItem = WidgetArrangementItem()
                                widgetArrangementItem.widgetId = widget.widgetId
                                widgetArrangementItem.widgetName = widget.widgetName
                                // The sub-widget count before the add, so added sub-widgets get
                                // consecutive indices after the existing ones.
                                widgetArrangementItem.index = item.subWidget.size
                                widgetArrangementItem.isCheck = true
                                widgetArrangementItem.setRights(true)
                                widgetArrangementItem.isSubCategory = false
                                widgetArrangementItem.categoryId = widget.categoryId
                                widgetArrangementItem.categoryName = widget.categoryName
                                item.subWidget.add(widgetArrangementItem)
                                isWidgetPresent = true
                            }



                            // A parent keeps rights and is checked when at least one sub-widget
                            // matched or was added; otherwise both are cleared.
                            if (isWidgetPresent) {
                                item.setRights(true)
                                item.isCheck = true
                            } else {
                                item.setRights(false)
                                item.isCheck = false
                            }
                        }
                    }
                }
                // Handled the same way as key 1, with new rights appended unchecked.
                4, 5, 81, 82, 85, 101, 110, 123, 98, 99, 107, 108, 127, 128 -> {
                    for (item in defaultWidgets) {

                        val check = item.isCheck
                        for (widget in widgets) {

                            if (widget.widgetId == item.widgetId) {

                                if (mSessionHelper.getDashboardWidgetMode() == 0) {
                                    if (defaultWidgetCounter <= DEFAULT_WIDGET_LIST_SIZE) {
                                        if (DEFAULT_WIDGET_LIST.contains(widget.widgetId)) {
                                            defaultWidgetCounter += 1
                                            item.isCheck = true
                                            item.setRights(true)
                                        } else {
                                            item.isCheck = false
                                            item.setRights(true)
                                        }
                                    } else {
                                        item.isCheck = false
                                        item.setRights(true)
                                    }
                                } else {
                                    item.setRights(true)
                                    item.isCheck = check
                                }

                                item.widgetName = widget.widgetName
                                item.categoryId = widget.categoryId
                                item.categoryName = widget.categoryName


                                break
                            } else {
                                item.isCheck = false
                                item.setRights(false)
                            }
                        }
                    }

                    val widgetRights = defaultWidgets.map { it.widgetId }

                    val widgetSubList = widgets.filter { !widgetRights.contains(it.widgetId) }
                    for (widget in widgetSubList) {
                        val widgetArrangementItem = WidgetArrangementItem()
                        widgetArrangementItem.widgetId = widget.widgetId
                        widgetArrangementItem.widgetName = widget.widgetName
                        widgetArrangementItem.index = defaultWidgets.size
                        widgetArrangementItem.isCheck = false
                        widgetArrangementItem.setRights(true)
                        widgetArrangementItem.isSubCategory = false
                        widgetArrangementItem.categoryId = widget.categoryId
                        widgetArrangementItem.categoryName = widget.categoryName
                        defaultWidgets.add(widgetArrangementItem)
                        alWidgetArrangementItem.add(widgetArrangementItem)
                    }
                }
            }
        }
    }

}
