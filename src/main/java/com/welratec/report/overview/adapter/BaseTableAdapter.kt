/*
 * Drives a scrollable report table inside a FixTableLayout made of a header row, an optional
 * footer row, a fixed left column, an optional checkbox column and the main grid of cells. The
 * constructor wires the child views together: horizontal scrolling is mirrored among header, grid
 * and footer, and vertical grid scrolling is forwarded to the left and checkbox lists. initViews
 * then builds the header and footer cells from the TitleItem list. Rows live in two lists, the
 * visible rows that every list renders and an unfiltered copy that searching starts from, and
 * sorting applies one comparator to both. Checkbox state is a map keyed by visible row position,
 * so every step that moves or replaces rows clears it. Callers add rows with addData, then sort
 * through header taps or applySorting and search through getFilter.
 */
package com.welratec.report.overview.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welratec.report.R
import com.welratec.report.databinding.ItemTableBinding
import com.welratec.report.databinding.ItemTableTitleBinding
import com.welratec.report.databinding.TableCheckboxBinding
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.holder.TableViewHolder
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.interfaces.ITableViewSwipe
import com.welratec.report.overview.interfaces.ScrollChangeListener
import com.welratec.report.overview.model.TitleItem
import com.welratec.report.overview.widget.ObservableScrollView
import com.welratec.report.overview.widget.TableLineBg
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Hashtable
import java.util.Locale

/**
 * Generic over the row type T, whose tableRowData must hold an entry for every column index,
 * because cells, sorting and search all index it by column position. The constructor needs a
 * non-empty mTitle, since the corner and the left column take their width from column 0. Callers
 * hook in behaviour by assigning the nullable callback properties or through the setOn... helpers.
 */
@Suppress("UNCHECKED_CAST")
@SuppressLint("NotifyDataSetChanged")
open class BaseTableAdapter<T : ITableData>(
    private val tableLayout: FixTableLayout,
    private var mTitle: ArrayList<TitleItem>,
    private val alBottomText: ArrayList<TitleItem>,
    private val cornerText: String
) : RecyclerView.Adapter<TableViewHolder>(), Filterable {

    /**
     * Receives pull-to-refresh events. It stays null until enableSwipeRefresh is called, and while
     * it is null the refresh listener does nothing.
     */
    private var iTableViewSwipe: ITableViewSwipe? = null
    /**
     * Gates the scroll check that switches pull-to-refresh on and off; while this is false,
     * swipeRefresh stays disabled as init left it.
     */
    private var isEnable: Boolean = false

    private val swipeRefresh: SwipeRefreshLayout = tableLayout.binding.swipeRefresh
    private val titleView: ObservableScrollView = tableLayout.binding.titleView
    private val bottomView: ObservableScrollView = tableLayout.binding.bottomView
    private val leftViews: RecyclerView = tableLayout.binding.leftViews
    private val recyclerView: RecyclerView = tableLayout.binding.recyclerView
    private val cornerView: ViewGroup = tableLayout.binding.leftTopView
    private val cornerBottomView: ViewGroup = tableLayout.binding.leftBottomView
    private val hsMain: ObservableScrollView = tableLayout.binding.hsMain
    private val rvCheckBox: RecyclerView = tableLayout.binding.rvCheckbox
    private val viewTopCheckbox: ViewGroup = tableLayout.binding.viewTopCheckbox
    private val groupCheckbox: Group = tableLayout.binding.groupCheckbox
    /**
     * Shared by swap, swapSearch and clear, each of which replaces list contents and dispatches
     * adapter updates as one step.
     */
    private val mLock = Any()
    /**
     * Rows currently shown by the grid, the left column and the checkbox column. Filtering
     * replaces this list object, while sorting replaces its contents.
     */
    private var data = ArrayList<T>()
    /**
     * Unfiltered rows, kept in the same order as the last sort. Search filtering always starts
     * from this list, and addData appends to it as well as to data.
     */
    private val mCopyObjects = ArrayList<T>()
    private val filterConsumer = arrayListOf<FilterConsumer<T>>()
    /**
     * Maps a column index to the direction the next sort of that column uses. A missing entry
     * means ascending, and applySorting flips the stored value after each sort.
     */
    private val htSorting = HashMap<Int, Boolean>()
    /**
     * Maps a visible row position to its checked state. Positions change when rows move, so
     * sorting, filtering and reversing clear it.
     */
    val htCheck: Hashtable<Int, Boolean> = Hashtable()
    /**
     * Sort icons that clear blanks: the corner icon first, then one per header cell in column
     * order.
     */
    private val alImageSort = ArrayList<ImageView>()
    /**
     * Row of header cells inside the horizontally scrolling titleView. updateSortingArrow walks
     * its children by index, so child i must be column i.
     */
    private val titleChild: LinearLayout = titleView.getChildAt(0) as LinearLayout
    /**
     * Header text that updateSortingArrow last set bold, kept so clear can reset its typeface.
     */
    private var tvBoldTextView: CustomTextView? = null
    private lateinit var tvCorner: CustomTextView
    private lateinit var ivCornerSort: AppCompatImageView

    /**
     * Indexes of the columns whose TitleItem is searchable; filtering looks only at these cells.
     * resetTitle clears it and initViews rebuilds it.
     */
    val alSearchIndex = ArrayList<Int>()

    /**
     * Date pattern used when sorting DATE and DATE_TIME columns; setDateFormate replaces it.
     * timeFormatFor chooses the time part separately for each value.
     */
    private var dateFormate = DEFAULT_DATE_FORMATE

    var onTitleClick: ((pos: Int, title: String, tv: TextView) -> Unit)? = null
    /**
     * Called after every applySorting with the column, the corner text, the column key and the
     * corner TextView, whichever column was sorted.
     */
    var onTitleItemClick: ((pos: Int, cornerTxt: String, keyItem: String, tv: TextView) -> Unit)? =
        null
    /**
     * Called for each header cell while initViews builds it. The constructor runs initViews before
     * any caller can assign this, so it only affects headers rebuilt by resetTitle.
     */
    var onTitleReset: ((tv: TextView, pos: Int) -> Unit)? = null
    /**
     * The JvmName on the setter keeps the generated JVM setter apart from the setOnItemClick
     * function below, which has the same signature. The other renamed setters work the same way.
     */
    @set:JvmName("onItemClickValue")
    var onItemClick: ((pos: Int, data: T) -> Unit)? = null
    @set:JvmName("onBindCellViewValue")
    var onBindCellView: ((pos: Int, alTextView: ArrayList<TextView>, alTextIcon: ArrayList<ImageView>) -> Unit)? =
        null
    @set:JvmName("onBindCellLeftHeaderViewValue")
    var onBindCellLeftHeaderView: ((pos: Int, tvText: TextView, tvIcon: ImageView, layout: View) -> Unit)? =
        null
    @set:JvmName("onSortClickValue")
    var onSortClick: ((pos: Int, keyItem: String, isAscending: Boolean) -> Unit)? = null
    /**
     * Called after a tap on the checkbox column toggles a row, with that row and its new state.
     */
    var onCheckChange: ((pos: Int, data: T, isCheck: Boolean) -> Unit)? = null

    /**
     * Runs in the constructor. leftViews and rvCheckBox get their layout managers here, and
     * initViews at the end gives them their adapters.
     */
    init {
        swipeRefresh.isEnabled = false
        // The spinner is stopped as soon as the callback returns, so a callback that loads in the
        // background does not keep it showing.
        swipeRefresh.setOnRefreshListener {
            if (iTableViewSwipe != null) {
                iTableViewSwipe?.onSwipeRefresh(swipeRefresh)
                swipeRefresh.isRefreshing = false
            }
        }
        // The grid's manager is kept in a local so the scroll listener below can ask for the first
        // fully visible row.
        val manager = LinearLayoutManager(tableLayout.context)
        recyclerView.layoutManager = manager
        leftViews.layoutManager = LinearLayoutManager(tableLayout.context)
        rvCheckBox.layoutManager = LinearLayoutManager(tableLayout.context)
        // Only single taps are handled, so onTouchEvent reports true when a tap ends and false for
        // downs, moves and the like. The two touch listeners below use this to tell taps from
        // drags.
        val gestureDetector = GestureDetector(
            tableLayout.context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    return true
                }
            })
        // A tap on the fixed left column reports the row under the finger to onItemClick. Any
        // event that is not a tap goes to the grid, so dragging the left column scrolls the grid,
        // which in turn moves this column through the onScrolled listener. Returning true keeps
        // leftViews from handling the touch itself.
        leftViews.setOnTouchListener { _, e ->
            if (gestureDetector.onTouchEvent(e)) {
                val view: View? = leftViews.findChildViewUnder(e.x, e.y)
                if (view != null) {
                    if (gestureDetector.onTouchEvent(e) && data.isNotEmpty()) {
                        onItemClick?.invoke(leftViews.getChildAdapterPosition(view), data[leftViews.getChildAdapterPosition(view)])
                    }
                }
            } else {
                recyclerView.onTouchEvent(e)
            }
            true
        }
        // Handles touches the same way as the left column, but a tap toggles that row's check.
        // CheckboxAdapter stores an entry for every row it binds, so a tap on a shown row finds
        // its key and flips it; a position with no entry is stored as false.
        rvCheckBox.setOnTouchListener { _, e ->
            if (gestureDetector.onTouchEvent(e)) {
                val view: View? = rvCheckBox.findChildViewUnder(e.x, e.y)
                if (view != null) {
                    if (gestureDetector.onTouchEvent(e)) {
                        val pos = rvCheckBox.getChildAdapterPosition(view)
                        // If this is the first time add the data
                        if (htCheck.containsKey(pos)) {
                            htCheck[pos] = !htCheck[pos]!!
                        } else {
                            htCheck[pos] = false
                        }
                        // Rebinds only the checkbox column so the box shows the new htCheck value;
                        // the grid and the left column are not redrawn.
                        rvCheckBox.adapter?.notifyDataSetChanged()
                        onCheckChange?.invoke(pos, getItemAtPosition(pos), htCheck[pos]!!)
                    }
                }
            } else {
                recyclerView.onTouchEvent(e)
            }
            true
        }
        // Mirrors horizontal scrolling: whichever of header, grid or footer moved, the other two
        // are scrolled to the same offsets. For example, dragging the grid to x 240 moves the
        // header and the footer to x 240 as well.
        val scrollChangeListener = object : ScrollChangeListener {
            override fun onScrollChanged(view: View, x: Int, y: Int, oldx: Int, oldy: Int) {
                when (view) {
                    titleView -> {
                        hsMain.scrollTo(x, y)
                        bottomView.scrollTo(x, y)
                    }
                    hsMain -> {
                        titleView.scrollTo(x, y)
                        bottomView.scrollTo(x, y)
                    }
                    bottomView -> {
                        hsMain.scrollTo(x, y)
                        titleView.scrollTo(x, y)
                    }
                }
            }
        }

        // One listener serves all three views; the when above uses the view that reported the
        // change to decide which two to move.
        bottomView.setScrollChangeListener(scrollChangeListener)
        hsMain.setScrollChangeListener(scrollChangeListener)
        titleView.setScrollChangeListener(scrollChangeListener)

        // Vertical position is mirrored by deltas: each dy the grid scrolls is applied to the left
        // and checkbox columns. All three must therefore start at the same offset, which is why
        // addData scrolls each of them back to the top.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(v: RecyclerView, dx: Int, dy: Int) {
                leftViews.scrollBy(0, dy)
                rvCheckBox.scrollBy(0, dy)
                // Once enabled, pull-to-refresh is allowed only while the first row is fully
                // visible. With row 3 at the top, for example, it is switched off.
                if (isEnable) {
                    swipeRefresh.isEnabled = manager.findFirstCompletelyVisibleItemPosition() == 0
                }
            }
        })
        recyclerView.adapter = this
        // The footer row and its corner are shown only when the layout's isShowBottom is set;
        // initViews builds them in either case.
        bottomView.visibility = if (tableLayout.isShowBottom) View.VISIBLE else View.GONE

        cornerBottomView.visibility = if (tableLayout.isShowBottom) View.VISIBLE else View.GONE

        initViews()
    }

    /**
     * Stores the refresh callback and turns on the scroll check. swipeRefresh itself is switched
     * on only by the next grid scroll that leaves row 0 fully visible.
     */
    fun enableSwipeRefresh(iTableViewSwipe: ITableViewSwipe) {
        this.iTableViewSwipe = iTableViewSwipe
        this.isEnable = true
    }

    /**
     * Throws IllegalStateException for a null element; swap and swapSearch call it for each row
     * they copy in.
     */
    private fun requireNotNullItem(item: Any?) {
        if (item == null) {
            throw IllegalStateException("null items are not allowed")
        }
    }

    /**
     * Builds the corner, header, footer and left-side cells from mTitle and attaches the left and
     * checkbox adapters. It only adds views, so resetTitle empties the containers before calling
     * it again; without that, the cells would appear twice.
     */
    private fun initViews() {
        // Converts column 0's width from dp to pixels; applyDimension multiplies by the screen
        // density, so 100 dp at density 2.0 gives 200 px. The corner, the footer corner and the
        // left column all use this width, and mTitle[0] throws on an empty header list.
        val wTitle = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            mTitle[0].width.toFloat(),
            titleView.context.resources.displayMetrics
        ).toInt()

        // The checkbox column is a fixed 60 dp wide, matching the cell width in CheckboxAdapter.
        val hCheckbox = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            60f,
            titleView.context.resources.displayMetrics
        ).toInt()

        val checkBoxBinding = TableCheckboxBinding.inflate(
            LayoutInflater.from(tableLayout.binding.leftTopView.context),
            cornerView,
            false
        )
        val tvTitleBinding = ItemTableTitleBinding.inflate(
            LayoutInflater.from(tableLayout.binding.leftTopView.context),
            cornerView,
            false
        )
        tvTitleBinding.root.layoutParams =
            ViewGroup.LayoutParams(wTitle, tableLayout.headerCellHeight.toInt())
        tvTitleBinding.root.background = TableLineBg.getTopLeftCornerBackground(
            tableLayout.dividerColorHeader,
            tableLayout.horizontalHeaderBackgroundColor,
            tableLayout.isUpLine
        )

        checkBoxBinding.root.background = TableLineBg.getTopLeftCornerBackground(
            tableLayout.dividerColorHeader,
            tableLayout.horizontalHeaderBackgroundColor,
            tableLayout.isUpLine
        )

        viewTopCheckbox.background = TableLineBg.getTopLeftCornerBackground(
            tableLayout.dividerColorHeader,
            tableLayout.horizontalHeaderBackgroundColor,
            tableLayout.isUpLine
        )

        checkBoxBinding.root.layoutParams =
            ViewGroup.LayoutParams(hCheckbox, tableLayout.headerCellHeight.toInt())

        // The corner shows cornerText above the left column. Its sort icon is added to alImageSort
        // first, so clear blanks it together with the header icons.
        cornerView.addView(tvTitleBinding.root)
        tvCorner = tvTitleBinding.text1
        ivCornerSort = tvTitleBinding.ivSort
        val layTitle = tvTitleBinding.layTitle
        layTitle.gravity = Gravity.CENTER
        tvCorner.text = cornerText
        tvCorner.gravity = Gravity.CENTER
        tvCorner.setTextColor(tableLayout.horizontalHeaderTextColor)
        alImageSort.add(ivCornerSort)
        // 新增左下角的文字
        val cornerBottomBinding = ItemTableBinding.inflate(
            LayoutInflater.from(tableLayout.binding.leftBottomView.context),
            cornerBottomView,
            false
        )
        cornerBottomBinding.root.layoutParams =
            ViewGroup.LayoutParams(wTitle, tableLayout.headerCellHeight.toInt())
        cornerBottomBinding.root.background = TableLineBg.getBottomLeftCornerBackground(
            tableLayout.dividerColor,
            tableLayout.bottomHeaderBackgroundColor
        )
        tableLayout.binding.leftBottomView.addView(cornerBottomBinding.root)
        // Footer texts are used only when there is exactly one per column; any other count leaves
        // every footer cell blank, including the corner.
        cornerBottomBinding.text1.text = if (alBottomText.size == mTitle.size) alBottomText[0].name else ""
        cornerBottomBinding.text1.setTextColor(tableLayout.bottomHeaderTextColor)
        cornerBottomBinding.root.gravity = Gravity.CENTER_HORIZONTAL

        //Handle visibility of checkbox
        groupCheckbox.visibility =
            if (tableLayout.isShowCheckbox) View.VISIBLE else View.GONE
        viewTopCheckbox.visibility =
            if (tableLayout.isShowCheckbox) View.VISIBLE else View.GONE
        // The left column always gets a real adapter. The checkbox column gets EmptyAdapter when
        // checkboxes are hidden, so it lays out no rows.
        leftViews.adapter = LeftViewAdapter()
        rvCheckBox.adapter = if (tableLayout.isShowCheckbox) CheckboxAdapter() else EmptyAdapter()
        // Clicking a header or the corner sorts by that column
        val onClick: (View?) -> Unit = {
            val data = it?.tag as Array<String>
            val pos: Int = data[0].toInt()
            val ascending = if (htSorting[pos] != null) htSorting[pos]!! else true
            applySorting(pos, ascending)
        }
        // Tapping the corner sorts column 0 with the same stored direction, exactly as tapping the
        // first header cell does.
        cornerView.setOnClickListener {
            val ascending = if (htSorting[0] != null) htSorting[0]!! else true
            applySorting(0, ascending)
        }
        // Builds one header cell per column, in mTitle order. Each cell's tag holds its column
        // index as text plus its name, and the click handler above parses the index back, so
        // tapping the cell tagged 3 sorts column 3.
        for ((childIdx, title) in mTitle.withIndex()) {
            val tableBinding = ItemTableTitleBinding.inflate(
                LayoutInflater.from(titleView.context),
                titleView,
                false
            )
            val width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                title.width.toFloat(),
                titleView.context.resources.displayMetrics
            ).toInt()
            tableBinding.root.layoutParams =
                ViewGroup.LayoutParams(width, tableLayout.headerCellHeight.toInt())
            val tv = tableBinding.text1
            val ivSort = tableBinding.ivSort
            tv.text = title.name
            tv.setTextColor(tableLayout.horizontalHeaderTextColor)
            alImageSort.add(ivSort)
            titleChild.addView(tableBinding.root)
            tableBinding.root.background = TableLineBg.getHeaderBackground(
                tableLayout.dividerColorHeader,
                tableLayout.horizontalHeaderBackgroundColor,
                tableLayout.isUpLine
            )

            tableBinding.root.setOnClickListener(onClick)
            tableBinding.root.tag = arrayOf(childIdx.toString(), title.name)

            onTitleReset?.invoke(tv, childIdx)
            // Searchable columns are collected while the headers are built, so alSearchIndex
            // follows mTitle order and holds each column at most once per build.
            if (title.isSearchable) {
                alSearchIndex.add(childIdx)
            }
        }
        // Footer cells take the header widths column by column so the two rows stay aligned while
        // scrolled horizontally.
        val bottomChild: LinearLayout = bottomView.getChildAt(0) as LinearLayout
        for (index in mTitle.indices) {
            val bottomBinding = ItemTableBinding.inflate(
                LayoutInflater.from(bottomView.context),
                bottomView,
                false
            )
            val wBottom = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                mTitle[index].width.toFloat(),
                titleView.context.resources.displayMetrics
            ).toInt()
            bottomBinding.root.layoutParams =
                ViewGroup.LayoutParams(wBottom, tableLayout.headerCellHeight.toInt())
            val tvBottom = bottomBinding.text1
            tvBottom.text = if (alBottomText.size == mTitle.size) alBottomText[index].name else ""
            tvBottom.setTextColor(tableLayout.bottomHeaderTextColor)
            bottomChild.addView(bottomBinding.root)
            bottomBinding.root.background = TableLineBg.getBottomBackground(
                tableLayout.dividerColor,
                tableLayout.bottomHeaderBackgroundColor
            )
            // Footer cells carry the same kind of tag as header cells, but no click listener is
            // attached to them here.
            bottomBinding.root.tag = arrayOf(index.toString(), mTitle[index].name)
        }
    }

    /**
     * Sorts by one column; sortType true means ascending. position must be below mTitle.size, and
     * a negative position or a column whose sorting flag is off does nothing. The visible rows and
     * the unfiltered copy are each sorted into new lists by the same rule, so a later search keeps
     * the order. Afterwards the lists are swapped in, every list is redrawn, the callbacks fire,
     * the arrows are updated and the stored direction is flipped.
     */
    fun applySorting(position: Int, sortType: Boolean) {
        if (position >= 0 && mTitle[position].sorting) {
            val sData = ArrayList(data)
            val sCopy = ArrayList(mCopyObjects)
            // The comparison rule depends on the column's data type. Dates and times are parsed,
            // speeds and numbers are compared as numbers, durations are parsed as clock times, and
            // anything else is compared as lower-cased text.
            when (mTitle[position].fieldDataType) {
                FieldDataType.DATE_TIME,
                FieldDataType.DATE,
                FieldDataType.TIME -> {
                    // Date and Time both format,
                    // when sorting we have to check
                    // format amd convert as per format then sort
                    val comparator = Comparator<ITableData> { data1, data2 ->
                        val item1 = data1.tableRowData[position].rowValue
                        val item2 = data2.tableRowData[position].rowValue
                        try {
                            // The pattern is chosen from the first value alone and then used for
                            // both values; for a TIME column, '9:05 pm' gives 'hh:mm a'. A value
                            // that fails to parse throws, and the catch turns that into 0, so such
                            // rows compare as equal.
                            val formateDateWithTime = getDateTimeFormateBasedOnValue(
                                fieldDataType = mTitle[position].fieldDataType,
                                value = item1
                            )
                            val dateFormate =
                                SimpleDateFormat(formateDateWithTime, Locale.getDefault())
                            // If parse yields null, the current time is used instead.
                            val date1 = dateFormate.parse(item1) ?: Date()
                            val date2 = dateFormate.parse(item2) ?: Date()
                            if (sortType)
                                date1.time.compareTo(date2.time)
                            else
                                date2.time.compareTo(date1.time)

                        } catch (e: Exception) {
                            e.printStackTrace()
                            0
                        }
                    }
                    sData.sortWith(comparator)
                    sCopy.sortWith(comparator)
                }

                FieldDataType.SPEED -> {

                    // Only the first space-separated word is compared, as a number, so '12.5 km/h'
                    // sorts above '9 km/h' because 12.5 is greater than 9, where a text sort would
                    // order them the other way.
                    val comparator = Comparator<ITableData> { o1, o2 ->
                        // The first word is compared as a number; a non-numeric one such as
                        // "-" sorts before every number when ascending.
                        val item1 = o1.tableRowData[position]
                            .rowValue.split(" ")[0].toDoubleOrNull()

                        val item2 = o2.tableRowData[position]
                            .rowValue.split(" ")[0].toDoubleOrNull()

                        try {
                            if (sortType)
                                compareValues(item1, item2)
                            else
                                compareValues(item2, item1)

                        } catch (e: Exception) {
                            e.printStackTrace()
                            0
                        }
                    }

                    sData.sortWith(comparator)
                    sCopy.sortWith(comparator)
                }
                FieldDataType.DURATION -> {

                    val comparator = Comparator<ITableData> { o1, o2 ->
                        val item1 = o1.tableRowData[position]
                            .rowValue

                        val item2 = o2.tableRowData[position]
                            .rowValue

                        // As with dates, the pattern follows the first value's colon count:
                        // '01:30' has one colon and uses 'HH:mm', while '01:30:15' uses
                        // 'HH:mm:ss'.
                        val formate =
                            if (item1.count { it == ':' } == 1) FORMATE_HH_MM else FORMATE_HH_MM_SS

                        val dateFormate = SimpleDateFormat(formate, Locale.getDefault())

                        // A parse failure is caught and counts as equal, leaving those two rows in
                        // their relative order.
                        try {
                            if (sortType)
                                dateFormate.parse(item1)?.compareTo(dateFormate.parse(item2))
                                    ?: 0
                            else
                                dateFormate.parse(item2)?.compareTo(dateFormate.parse(item1))
                                    ?: 0
                        } catch (e: Exception) {
                            e.printStackTrace()
                            0
                        }
                    }

                    sData.sortWith(comparator)
                    sCopy.sortWith(comparator)
                }

                // Integer and decimal columns share one path; both are keyed on the cell text
                // parsed as a Double.
                FieldDataType.INT, FieldDataType.DOUBLE -> {
                    // Lists of one row or none are left untouched.
                    if (sData.size > 1) {
                        if (sortType) {
                            sData.sortBy {
                                // An empty or non-numeric cell has no value and sorts before every
                                // number when ascending, after them when descending.
                                it.tableRowData[position].rowValue.toDoubleOrNull()
                            }
                        } else {
                            sData.sortByDescending {
                                it.tableRowData[position].rowValue.toDoubleOrNull()
                            }
                        }
                    }
                    if (sCopy.size > 1) {
                        if (sortType) {
                            sCopy.sortBy {
                                it.tableRowData[position].rowValue.toDoubleOrNull()
                            }
                        } else {
                            sCopy.sortByDescending {
                                it.tableRowData[position].rowValue.toDoubleOrNull()
                            }
                        }
                    }
                }
                else -> {
                    // Any other column sorts as text lower-cased with Locale.ROOT, so case is
                    // ignored and 'apple' comes before 'Banana'. Digits compare as characters, so
                    // '10' sorts before '9'.
                    if (sData.size > 1) {
                        if (sortType) {
                            sData.sortBy {
                                it.tableRowData[position].rowValue.lowercase(Locale.ROOT)
                            }
                        } else {
                            sData.sortByDescending {
                                it.tableRowData[position].rowValue.lowercase(Locale.ROOT)
                            }
                        }
                    }
                    if (sCopy.size > 1) {
                        if (sortType) {
                            sCopy.sortBy {
                                it.tableRowData[position].rowValue.lowercase(Locale.ROOT)
                            }
                        } else {
                            sCopy.sortByDescending {
                                it.tableRowData[position].rowValue.lowercase(Locale.ROOT)
                            }
                        }
                    }
                }
            }
            // swap clears the checks and diffs the new order into this adapter, and swapSearch
            // replaces the unfiltered copy. notifyLoadData then redraws the left and checkbox
            // columns, which the diff does not reach.
            swap(sData)
            swapSearch(sCopy)
            notifyLoadData()
            // Callers receive the column key and the direction that was just applied.
            onSortClick?.invoke(position, mTitle[position].keyItem, sortType)
            onTitleItemClick?.invoke(position, cornerText, mTitle[position].keyItem, tvCorner)
            updateSortingArrow(position,sortType)
            // Flips the direction for the next sort of this column. The first sort is ascending
            // and stores false, the second is descending and stores true, and so on.
            htSorting.put(position, if (htSorting[position] == null) false else !htSorting[position]!!)
        }
    }
    // Get the format date, time and date-time based on value
    private fun getDateTimeFormateBasedOnValue(
        fieldDataType: FieldDataType,
        value: String
    ): String {
        // Builds the full pattern for a date or time column: DATE_TIME joins the date pattern and
        // the time pattern with a space, DATE ignores the time part, and TIME uses only the time
        // part. With the default date pattern and '10:05 pm' as the value, DATE_TIME gives
        // 'MM-dd-yyyy hh:mm a'.
        val time = timeFormatFor(value)
        return when (fieldDataType) {
            FieldDataType.DATE_TIME -> "$dateFormate $time"
            FieldDataType.DATE -> dateFormate
            else -> time
        }
    }

    /**
     * Picks a time pattern from the text. One colon means hours and minutes, any other count adds
     * seconds, and an am or pm marker in any case switches to the 12-hour form. So '14:30' gives
     * 'HH:mm', '2:30:10 PM' gives 'hh:mm:ss a', and a value with no colon gets 'HH:mm:ss'.
     */
    private fun timeFormatFor(time: String): String {

        var format = FORMATE_HH_MM_12
        if (time.count { it == ':' } == 1) {
            format = FORMATE_HH_MM
        } else {
            format = FORMATE_HH_MM_SS
        }
        if (time.contains("am",true) || time.contains("pm",true)) {
            format = if (time.count { it == ':' } == 1) {
                FORMATE_HH_MM_12
            } else {
                FORMATE_HH_MM_SS_12
            }
        }
        return format
    }

    /**
     * Marks the sorted column: its header text turns bold and shows the up arrow for ascending or
     * the down arrow for descending, while every other header returns to normal text with no icon.
     * Resource 0 clears an ImageView's image.
     */
    private fun updateSortingArrow(position: Int, sortType: Boolean){

        val ivRes = if (sortType) R.drawable.ic_sort_drop_up_arrow
        else R.drawable.ic_sort_drop_down_arrow
        // set header title Bold and set asc desc image
        for (i in 0 until titleChild.childCount) {
            val child = titleChild.getChildAt(i)
            val titleTv = child.findViewById<CustomTextView>(android.R.id.text1)
            val iconIv = child.findViewById<ImageView>(R.id.iv_sort)
            if (position == i) {
                titleTv.typeface = Typeface.DEFAULT_BOLD
                tvBoldTextView = titleTv
                iconIv.setImageResource(ivRes)
            } else {
                titleTv.typeface = Typeface.DEFAULT
                iconIv.setImageResource(0)
            }

            // The corner mirrors column 0, so sorting column 0 marks both the first header cell
            // and the corner. The check runs once for each header cell and gives the same result
            // every time.
            if (position == 0) {
                tvCorner.typeface = Typeface.DEFAULT_BOLD
                ivCornerSort.setImageResource(ivRes)
            } else {
                tvCorner.typeface = Typeface.DEFAULT
                ivCornerSort.setImageResource(0)
            }
        }
    }

    /**
     * Builds one grid row as a horizontal LinearLayout holding one cell per column in column
     * order. Each cell is as wide as its TitleItem width in dp and tableLayout.cellHeight tall,
     * and onBindViewHolder relies on child i being column i.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableViewHolder {

        val layout = LinearLayout(parent.context)
        layout.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        for (i in mTitle.indices) {
            val itemTableBinding =
                ItemTableBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            // Each cell aligns its content by the column's valueGravity and is always centred
            // vertically.
            itemTableBinding.root.gravity = mTitle[i].valueGravity or Gravity.CENTER_VERTICAL
            val width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                mTitle[i].width.toFloat(),
                parent.context.resources.displayMetrics
            ).toInt()

            itemTableBinding.root.layoutParams =
                ViewGroup.LayoutParams(width, tableLayout.cellHeight.toInt())

            layout.addView(itemTableBinding.root, i)
        }
        return TableViewHolder(layout)
    }

    /**
     * Fills each cell from the row's tableRowData by column index. A row whose first entry is
     * marked isCustomText is drawn differently: column 0 is left untouched, column 1 shows the
     * custom text, and later columns hide both text and icon, all on the custom background. The
     * cells' TextViews and icons are then handed to onBindCellView.
     */
    override fun onBindViewHolder(holder: TableViewHolder, positionData: Int) {

        val ll = holder.itemView as LinearLayout

        val alTextView = arrayListOf<TextView>()
        val alImageView = arrayListOf<ImageView>()

        for (index in mTitle.indices) {
            val v = ll.getChildAt(index)
            val tvText = v.findViewById<TextView>(android.R.id.text1)
            val ivIcon = v.findViewById<ImageView>(android.R.id.icon)

            if (getItemAtPosition(positionData).tableRowData[0].isCustomText) {
                if (index > 0) {
                    if (index == 1) {
                        tvText.visibility = View.VISIBLE
                        ivIcon.visibility = View.GONE

                        tvText.setTextColor(tableLayout.customCellTextColor)
                        tvText.text = getItemAtPosition(positionData).tableRowData[0].customText
                    } else {
                        tvText.visibility = View.GONE
                        ivIcon.visibility = View.GONE
                    }
                    v.setBackgroundColor(tableLayout.customCellBackgroundColor)
                }
            } else {
                // A normal row resets background, colour, gravity and text visibility each time,
                // because a recycled view may last have shown a custom-text row.
                v.background = TableLineBg.getCellBackground(
                    tableLayout.dividerColor,
                    tableLayout.cellBackgroundColor
                )
                tvText.visibility = View.VISIBLE
                tvText.setTextColor(tableLayout.cellTextColor)
                tvText.gravity = mTitle[index].valueGravity
                tvText.text = getItemAtPosition(positionData).tableRowData[index].rowValue
            }

            alTextView.add(tvText)
            alImageView.add(ivIcon)
        }
        // Called last, so anything the callback changes overrides the defaults set above.
        onBindCellView?.invoke(positionData, alTextView, alImageView)
    }

    /**
     * The grid and the left column both report data.size, so they always have the same number of
     * rows.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Redraws all three lists; recyclerView's adapter is this adapter, so the grid is included.
     */
    fun notifyLoadData() {
        recyclerView.adapter?.notifyDataSetChanged()
        rvCheckBox.adapter?.notifyDataSetChanged()
        leftViews.adapter?.notifyDataSetChanged()
    }

    /**
     * Indexes into the visible rows; a position outside them throws.
     */
    fun getItemAtPosition(p: Int): T {
        return data[p]
    }

    /**
     * This method is used to add data to table
     * */
    fun addData(mData: ArrayList<T>) {
        // Appends to both the visible rows and the unfiltered copy without checking for
        // duplicates. Appending does not shift existing positions, so checks already stored stay
        // valid.
        this.data.addAll(mData)
        this.mCopyObjects.addAll(mData)
        recyclerView.adapter?.notifyDataSetChanged()
        leftViews.adapter?.notifyDataSetChanged()
        rvCheckBox.adapter?.notifyDataSetChanged()
        // Queued on the table view's message queue, so it runs after this call has returned.
        tableLayout.post {
            // In a right-to-left layout, the header is scrolled to its left end at once and to its
            // right end 300 ms later.
            if ( tableLayout.context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL ) {
                // Scroll to initial position for rtl
                Handler(Looper.getMainLooper()).post {
                    titleView.fullScroll(View.FOCUS_LEFT)
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    titleView.fullScroll(View.FOCUS_RIGHT)

                }, 300)
            }
            tableLayout.requestLayout()
            tableLayout.invalidate()
        }
        // Scroll to initial position; the left and checkbox columns follow only scroll deltas, so
        // they are moved to the top as well to stay in line with the rows.
        recyclerView.scrollToPosition(0)
        leftViews.scrollToPosition(0)
        rvCheckBox.scrollToPosition(0)
        recyclerView.invalidate()
        tableLayout.requestLayout()
        tableLayout.invalidate()
    }

    private fun notifyData(mData: ArrayList<T>) {
        // Only the visible list is replaced; the unfiltered copy is kept so the next filter still
        // starts from every row. Checks are keyed by row position, so they are dropped with the
        // old list.
        this.data = mData
        htCheck.clear()
        recyclerView.adapter?.notifyDataSetChanged()
        leftViews.adapter?.notifyDataSetChanged()
        rvCheckBox.adapter?.notifyDataSetChanged()
        tableLayout.requestLayout()
        tableLayout.invalidate()
    }

    /**
     * Returns the same list as getItemData(); the JvmName keeps the property getter from clashing
     * with that function on the JVM. Callers get the live list, not a copy.
     */
    @get:JvmName("itemDataValue")
    val itemData: ArrayList<T> get() = this.data

    /**
     * this is used to change ascending and descending images
     * */
    fun setImage(resId: Int, imageView: ImageView, textView: TextView) {
        // Shows the image in place of the text: the icon becomes visible and the TextView is
        // removed from the layout.
        imageView.setImageResource(resId)
        imageView.visibility = View.VISIBLE
        textView.visibility = View.GONE
    }

    /**
     * Sorts both the visible rows and the unfiltered copy with a caller's comparator. Unlike
     * applySorting, it leaves the stored directions, the header arrows and the callbacks alone.
     */
    fun sort(comparator: Comparator<in T>) {
        val sData = ArrayList(data)
        val sCopy = ArrayList(mCopyObjects)
        sData.sortWith(comparator)
        sCopy.sortWith(comparator)
        swap(sData)
        swapSearch(sCopy)
        notifyLoadData()
    }

    /**
     * Reverses both lists in place and clears the checks, since every position moves.
     */
    private fun reverse() {
        data.reverse()
        htCheck.clear()
        mCopyObjects.reverse()
        notifyLoadData()
    }

    /**
     * Chooses between reversing and sorting: if the stored direction for pos is true, the current
     * order is reversed in place; otherwise the comparator is applied. This method reads htSorting
     * but never writes it, so its choice changes only when applySorting or clear changes the
     * stored value.
     */
    fun sort(pos: Int, comparator: Comparator<in T>) {
        val sData = ArrayList(data)
        val sCopy = ArrayList(mCopyObjects)
        if (htSorting.containsKey(pos) && (htSorting[pos]!!)) {
            data.reverse()
            htCheck.clear()
            mCopyObjects.reverse()
            notifyLoadData()
        } else {
            Log.e("sort", "sort rev $pos")
            sData.sortWith(comparator)
            sCopy.sortWith(comparator)
            swap(sData)
            swapSearch(sCopy)
            notifyLoadData()
        }
    }

    /**
     * Replaces the visible rows with newObjects, computing the difference first so the grid gets
     * item-level change events. Passing null clears the whole table.
     */
    private fun swap(newObjects: MutableList<T>?) {
        if (newObjects == null) {
            clear()
        } else {
            synchronized(mLock) {
                // calculateDiff runs synchronously and reads data as the old list, so data must
                // still hold the old rows at this point. Clearing it before this call would make
                // the diff see an empty old list.
                val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                    override fun areContentsTheSame(
                        oldItemPosition: Int,
                        newItemPosition: Int
                    ): Boolean {
                        return isContentTheSame(
                            data[oldItemPosition],
                            newObjects[newItemPosition]
                        )
                    }

                    override fun areItemsTheSame(
                        oldItemPosition: Int,
                        newItemPosition: Int
                    ): Boolean {
                        return isItemTheSame(
                            data[oldItemPosition],
                            newObjects[newItemPosition]
                        )
                    }

                    override fun getNewListSize(): Int {
                        return newObjects.size
                    }

                    override fun getOldListSize(): Int {
                        return data.size
                    }
                })
                data.clear()
                // Checks are keyed by row position, so they are dropped when the rows move.
                htCheck.clear()
                for (obj in newObjects) {
                    requireNotNullItem(obj)
                    data.add(obj)
                }
                // Dispatched only once data holds the new rows, so the grid rebinds against the
                // new list.
                result.dispatchUpdatesTo(this)
            }
        }
    }

    /**
     * Works like swap but replaces the unfiltered copy, and leaves the checks alone.
     */
    private fun swapSearch(newObjects: MutableList<T>?) {
        if (newObjects == null) {
            clear()
        } else {
            synchronized(mLock) {
                val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                    override fun areContentsTheSame(
                        oldItemPosition: Int,
                        newItemPosition: Int
                    ): Boolean {
                        return isContentTheSame(
                            mCopyObjects[oldItemPosition],
                            newObjects[newItemPosition]
                        )
                    }

                    override fun areItemsTheSame(
                        oldItemPosition: Int,
                        newItemPosition: Int
                    ): Boolean {
                        return isItemTheSame(
                            mCopyObjects[oldItemPosition],
                            newObjects[newItemPosition]
                        )
                    }

                    override fun getNewListSize(): Int {
                        return newObjects.size
                    }

                    override fun getOldListSize(): Int {
                        return mCopyObjects.size
                    }
                })
                mCopyObjects.clear()
                for (obj in newObjects) {
                    requireNotNullItem(obj)
                    mCopyObjects.add(obj)
                }
                result.dispatchUpdatesTo(this)
            }
        }
    }

    fun clear() {
        // An empty table with no filtered-out rows returns at once, leaving checks and sort markers
        // as they are.
        if (data.isEmpty() && mCopyObjects.isEmpty()) {
            return
        }
        synchronized(mLock) {
            // The count is taken before clearing, because itemCount reads data.size.
            val oldItemCount = itemCount
            data.clear()
            mCopyObjects.clear()
            htCheck.clear()
            notifyItemRangeRemoved(0, oldItemCount)
        }
        // Removes every sort mark and forgets every stored direction, so the next sort of any
        // column is ascending again.
        for (imgSort in alImageSort) {
            imgSort.setImageResource(0)
        }
        tvBoldTextView?.typeface = Typeface.DEFAULT
        htSorting.clear()
        notifyLoadData()
    }

    /**
     * Rows count as unchanged only when equals says so; for a row type without its own equals,
     * that means the same object.
     */
    private fun isContentTheSame(oldItem: T?, newItem: T?): Boolean {
        return oldItem == newItem
    }

    private fun isItemTheSame(oldItem: T?, newItem: T?): Boolean {
        return if (oldItem != null && newItem != null) {
            // Items carry no id, so any two non-null items count as the same item
            getItemId() == getItemId()
        } else oldItem == null && newItem == null
    }

    private fun getItemId() {}

    /**
     * Each position is its own view type, so a row view created for one position is reused only at
     * that same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Searches the unfiltered copy. Android's Filter runs performFiltering on a worker thread and
     * publishResults on the UI thread, where the result replaces the visible rows.
     */
    override fun getFilter(): Filter {
        return object : Filter() {
            protected override fun performFiltering(charSequence: CharSequence): FilterResults {
                val requireNotNullItem: List<*>
                val results = FilterResults()
                // With a query and at least one searchable column, a row matches when any
                // searchable cell contains the query, ignoring case; the query 'Ab' keeps a row
                // whose searchable cell reads 'CABLE'. An empty query, or no searchable columns,
                // brings back every row.
                if (charSequence.isNotEmpty() && alSearchIndex.isNotEmpty()) {
                    requireNotNullItem = mCopyObjects.filter { obj ->
                        alSearchIndex.any { pos ->
                            obj.tableRowData[pos].rowValue
                                .lowercase(Locale.ROOT).contains(
                                    charSequence.toString().lowercase(Locale.ROOT)
                                )
                        }
                    }
                } else {
                    // A new list is made, so the visible rows never share a list object with the
                    // unfiltered copy.
                    requireNotNullItem = ArrayList(mCopyObjects)
                }
                results.count = requireNotNullItem.size
                results.values = requireNotNullItem
                return results
            }

            @Suppress("UNCHECKED_CAST")
            protected override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                // A result that is not an ArrayList throws NullPointerException instead of
                // replacing the rows.
                notifyData(
                    filterResults.values as? ArrayList<T>
                        ?: throw NullPointerException("null cannot be cast to non-null type java.util.ArrayList<T of com.welratec.report.overview.adapter.BaseTableAdapter>")
                )
            }
        }
    }

    /**
     * Appends to the stored consumers and keeps the earlier ones, so passing the same consumer
     * twice stores it twice.
     */
    fun setFilterConsumer(vararg consumer: FilterConsumer<T>) {
        filterConsumer.addAll(consumer.toList())
    }

    /**
     * Sets onItemClick from a lambda; the setters below do the same for their own callbacks.
     */
    fun setOnItemClick(listener: (pos: Int, data: T) -> Unit) { onItemClick = listener }

    fun setOnBindCellView(listener: (pos: Int, alTextView: ArrayList<TextView>, alTextIcon: ArrayList<ImageView>) -> Unit) { onBindCellView = listener }

    fun setOnBindCellLeftHeaderView(listener: (pos: Int, tvText: TextView, tvIcon: ImageView, layout: View) -> Unit) { onBindCellLeftHeaderView = listener }

    fun setOnSortClick(listener: (pos: Int, keyItem: String, isAscending: Boolean) -> Unit) { onSortClick = listener }

    /** The rows currently shown (after search filtering), in table order. */
    fun getItemData(): ArrayList<T> = data

    /**
     * Takes effect at the next date sort; rows already sorted are not sorted again.
     */
    fun setDateFormate(dateFormate: String) {
        this.dateFormate = dateFormate
    }

    /**
     * Gives every listed position the same state and redraws only the checkbox column. Positions
     * are stored as given, without comparing them to the row count.
     */
    fun updateCheckBoxValue(isCheck : Boolean, positions : ArrayList<Int>) {
        for (pos in positions) {
            htCheck[pos] = isCheck
        }
        rvCheckBox.adapter?.notifyDataSetChanged()
    }

    /**
     * Collects the rows whose check is true. Hashtable iteration order is not row order, so the
     * result is not sorted by position, and every checked key must be a valid row index or
     * getItemAtPosition throws.
     */
    fun getSelectedPosition() : ArrayList<T> {
        val selectedData = arrayListOf<T>()
        htCheck.forEach { map ->
            if (map.value) {
                selectedData.add(getItemAtPosition(map.key))
            }
        }
        return selectedData
    }

    /**
     * Draws the fixed left column: one cell per visible row showing that row's column 0 value, as
     * wide as column 0.
     */
    inner class LeftViewAdapter : RecyclerView.Adapter<LeftViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeftViewHolder {
            val binding = ItemTableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                mTitle[0].width.toFloat(),
                parent.context.resources.displayMetrics
            ).toInt()
            binding.root.layoutParams =
                ViewGroup.LayoutParams(width, tableLayout.cellHeight.toInt())
            binding.root.background = TableLineBg.getLeftHeaderBackground(
                tableLayout.dividerColorHeader,
                tableLayout.verticalHeaderBackgroundColor
            )
            binding.root.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            return LeftViewHolder(binding)
        }

        /**
         * The icon gets 16 dp of left padding on each bind. onBindCellLeftHeaderView runs last, so
         * callers can set the icon and adjust the cell.
         */
        override fun onBindViewHolder(holder: LeftViewHolder, position: Int) {
            val tvText = holder.binding.text1
            val ivIcon = holder.binding.icon
            tvText.setTextColor(tableLayout.verticalHeaderTextColor)
            tvText.text = getItemAtPosition(position).tableRowData[0].rowValue
            tvText.gravity = Gravity.START
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                titleView.context.resources.displayMetrics
            ).toInt()
            tvText.gravity = Gravity.START
            ivIcon.setPadding(padding, 0, 0, 0)
            onBindCellLeftHeaderView?.invoke(position, tvText, ivIcon, holder.binding.root)
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }

    inner class LeftViewHolder(val binding: ItemTableBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class LeftCheckBoxViewHolder(val binding: TableCheckboxBinding) :
        RecyclerView.ViewHolder(binding.root)
    /**
     * Draws one 60 dp checkbox per visible row, reading its state from htCheck.
     */
    inner class CheckboxAdapter : RecyclerView.Adapter<LeftCheckBoxViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeftCheckBoxViewHolder {
            val binding =
                TableCheckboxBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            val width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                60f,
                tableLayout.binding.titleView.context.resources.displayMetrics
            ).toInt()

            binding.root.layoutParams =
                ViewGroup.LayoutParams(width, tableLayout.cellHeight.toInt())
            binding.root.background = TableLineBg.getLeftHeaderBackground(
                tableLayout.dividerColorHeader,
                tableLayout.verticalHeaderBackgroundColor
            )

            return LeftCheckBoxViewHolder(binding)
        }

        override fun onBindViewHolder(holder: LeftCheckBoxViewHolder, position: Int) {
            val checkBox = holder.binding.checkbox

            if (htCheck.containsKey(position)) {
                checkBox.isChecked = (htCheck[position])!!
            } else
                checkBox.isChecked = false
            // Writes the shown state back, so every bound row has an entry. The tap handler relies
            // on this to toggle instead of inserting false, and getSelectedPosition sees unchecked
            // rows as false entries.
            htCheck[position] = checkBox.isChecked
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }

    /**
     * This class used for empty adapter
     * */
    inner class EmptyAdapter : RecyclerView.Adapter<LeftCheckBoxViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeftCheckBoxViewHolder {
            val binding =
                TableCheckboxBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return LeftCheckBoxViewHolder(binding)
        }

        override fun onBindViewHolder(holder: LeftCheckBoxViewHolder, position: Int) {
        }

        /**
         * Reports no rows, so the checkbox column stays empty while checkboxes are hidden.
         */
        override fun getItemCount(): Int {
            return 0
        }
    }

    /**
     * Turns a row into a String; setFilterConsumer collects implementations.
     */
    interface FilterConsumer<T> {
        fun apply(item: T): String
    }

    /**
     * Clears and rebuilds the corner, header and footer cells and the search columns for the new
     * columns, then rebinds every row so cells match the new column count.
     */
    fun resetTitle(headers: ArrayList<TitleItem>) {
        // The containers are emptied first because initViews only adds cells; the sort icon and
        // search lists are reset for the same reason.
        cornerView.removeAllViews()
        val titleHC = titleView.getChildAt(0) as LinearLayout
        titleHC.removeAllViews()
        cornerBottomView.removeAllViews()
        (bottomView.getChildAt(0) as LinearLayout).removeAllViews()
        alImageSort.clear()
        alSearchIndex.clear()
        this.mTitle = headers
        initViews()
        // Set again so the row views built for the old columns are dropped and rows get new cells.
        recyclerView.adapter = this
        notifyLoadData()
        notifyDataSetChanged()
    }

    /**
     * Returns the index of the first column whose keyItem matches, or -1 if none does; with keys
     * a, b and c, 'c' gives 2.
     */
    fun getKeyItemIndex(strKeyItem: String): Int {
        for ((index, title) in mTitle.withIndex()) {
            if (title.keyItem == strKeyItem) return index
        }
        return -1
    }

    /**
     * Patterns for SimpleDateFormat: 'HH' is the 24-hour clock, while 'hh' with 'a' is the 12-hour
     * clock with an am/pm marker.
     */
    companion object {
        private const val DEFAULT_DATE_FORMATE = "MM-dd-yyyy"
        private const val FORMATE_HH_MM = "HH:mm"
        private const val FORMATE_HH_MM_SS = "HH:mm:ss"
        private const val FORMATE_HH_MM_12 = "hh:mm a"
        private const val FORMATE_HH_MM_SS_12 = "hh:mm:ss a"
    }
}
