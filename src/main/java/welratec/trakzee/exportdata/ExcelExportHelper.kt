/*
 * Exports a list of report rows as an .xls workbook and then offers it through the system share
 * chooser. The public entry checks the project gate and null data. generateExcelFile then logs an
 * event, shows progress and runs generateExcel on an IO thread. That step builds the output path
 * and writes a title, an optional subtitle, a header row, the data rows and the column widths with
 * jxl, then shares the file back on the main thread. Two fields are shared across these steps:
 * mRawIndex is the row cursor that each writing step advances, and outputFile is set before
 * writing and read when sharing. The context must be a BaseActivity.
 */
package welratec.trakzee.exportdata

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.Gravity

import androidx.core.content.FileProvider

import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TitleItem

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

import jxl.Workbook
import jxl.WorkbookSettings
import jxl.format.Alignment
import jxl.format.Border
import jxl.format.BorderLineStyle
import jxl.format.Colour
import jxl.format.VerticalAlignment
import jxl.write.Label
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import jxl.write.WritableHyperlink
import jxl.write.WritableSheet
import jxl.write.WriteException

import welratec.trakzee.R
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.FirebaseScreenName
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.util.DialogUtil
import welratec.trakzee.widget.BaseActivity

/**
 * Each T supplies one row through tableRowData. Cell j of that row is written under header column
 * j.
 */
class ExcelExportHelper<T : ITableData>(private val mContext: Context) {

    /**
     * Row cursor for the sheet. With a subtitle, the title goes in row 0, the subtitle in row 1,
     * the header in row 2 and data from row 3. Without a subtitle, data starts at row 2.
     */
    private var mRawIndex = 0
    /**
     * Set by generateExcel before createExcelFile writes into it, and later turned into a content
     * URI by openShareDialog.
     */
    private var outputFile: File? = null

    /**
     * A null alData does nothing. An empty list reaches generateExcelFile, which only shows a
     * toast.
     */
    fun generateAndShareExcelFile(
        header: String,
        subHeader: String,
        reportTag: String,
        alHeader: ArrayList<TitleItem>,
        alData: ArrayList<T>?
    ) {
        if (isNotLiteVersion(mContext)) {
            if (isNotLiteVersion(mContext)) {
                if (alData != null) {
                    generateExcelFile(header, subHeader, reportTag, alHeader, alData)
                }
            }
        }
    }

    /**
     * When the selected project id is 48, this shows a one-button dialog and returns false.
     * Otherwise it returns true and shows nothing.
     */
    private fun isNotLiteVersion(context: Context): Boolean {
        return if (SessionHelper.getInstance(context).selectedProjectId == 48) {
            DialogUtil.showSingleButtonDialog(
                context,
                "",
                context.getString(R.string.this_feature_is_not_available_in_lite_version),
                context.getString(R.string.ok),
                true,
                null
            )
            false
        } else {
            true
        }
    }

    private fun generateExcelFile(
        header: String,
        subHeader: String,
        reportTag: String,
        alHeader: ArrayList<TitleItem>,
        alData: ArrayList<T>
    ) {
        // Any context other than a BaseActivity makes this cast throw.
        val activity = mContext as BaseActivity<*>
        FirebaseScreenName.logFirebaseAppFeaturesEvent(
            mContext,
            "report_export_xls",
            reportTag
        )
        // Empty data writes no file and shows no progress dialog, only the toast.
        if (alData.size > 0) {
            activity.showProgressDialog(true)
            // The file is written on the IO scheduler. The result is observed on the main thread
            // because the dialogs and startActivity need it.
            Single.fromCallable {
                generateExcel(
                    header,
                    subHeader,
                    alHeader,
                    alData
                )
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Boolean> {
                    // The share dialog opens only when the file was written. A false result just
                    // hides the progress dialog.
                    override fun onSuccess(aBoolean: Boolean) {
                        if (aBoolean) {
                            openShareDialog()
                        } else {
                            activity.showProgressDialog(false)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {}
                    // The progress dialog is hidden here on error. On a true result,
                    // openShareDialog hides it.
                    override fun onError(e: Throwable) {
                        activity.showProgressDialog(false)
                    }
                })
        } else {
            activity.makeToast(mContext.getString(R.string.no_records_found_to_generate_report))
        }
    }

    private fun openShareDialog() {
        (mContext as BaseActivity<*>).showProgressDialog(false)
        // The file is sent as EXTRA_STREAM with a content URI. The read-permission flag lets the
        // chosen app open it.
        val targetShareIntent = Intent(Intent.ACTION_SEND)
        // The authority is the package name plus ".provider". It has to match a declared
        // FileProvider whose paths cover the excel folder, or getUriForFile throws.
        val photoURI = FileProvider.getUriForFile(
            mContext,
            mContext.getPackageName() + ".provider", outputFile!!
        )
        targetShareIntent.type = EXCEL_MIME_TYPE
        targetShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        targetShareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
        mContext.startActivity(
            Intent.createChooser(
                targetShareIntent,
                mContext.getString(R.string.excel)
            )
        )
    }

    private fun generateExcel(
        header: String,
        subHeader: String,
        alHeader: ArrayList<TitleItem>,
        alData: ArrayList<T>
    ): Boolean {
        // The file name is the header plus the report date, with every space turned into "_". For
        // example, "Trip Report" becomes "Trip_Report_" followed by the date string.
        val name = header + " " +
                DateUtility.getReportDateString(Utility.getUserCalendar())
        val fileName = name.replace(" ", "_")
        // Uses app-specific external storage under ".trakzee", in a subfolder named by the excel
        // string resource.
        val appDir = mContext.getExternalFilesDir(".trakzee")
        val rootDir =
            File(appDir?.path + File.separator + mContext.getString(R.string.excel))
        // This stays true if the folder already exists. Otherwise the result of mkdirs decides,
        // and failure returns false without writing.
        var exist = true
        if (!rootDir.exists()) {
            exist = rootDir.mkdirs()
        }
        if (exist) {
            val filePath = rootDir.absolutePath + "/" + fileName + FILE_FORMAT
            outputFile = File(filePath)
            return createExcelFile(header, subHeader, alHeader, alData)
        }
        return false
    }

    private fun createExcelFile(
        header: String,
        subHeader: String,
        alHeader: ArrayList<TitleItem>,
        alData: ArrayList<T>
    ): Boolean {
        // Any exception is caught and turned into false. That includes an invalid hyperlink URL
        // and a row with fewer cells than headers.
        try {
            val simpleLocaleSettings = WorkbookSettings()
            // The workbook uses a fixed locale instead of the device locale.
            simpleLocaleSettings.locale = Locale("en", "EN")
            val wb = Workbook.createWorkbook(outputFile!!, simpleLocaleSettings)
            val sheet =
                wb.createSheet(header.replace(" ", "_"), mRawIndex)
            sheet.settings.defaultRowHeight = 400
            Log.d("Height", "255")
            setTitleHeader(sheet, header, alHeader.size)
            // A blank subtitle skips its row, so the header row comes straight after the title.
            if (!subHeader.equals("", ignoreCase = true)) setSubTitleHeader(
                sheet,
                subHeader,
                alHeader.size
            )
            generateTableHeader(sheet, alHeader)
            generateTableRowData(sheet, alHeader, alData)
            //set cell width according to their column.
            var i = 0
            // Column i takes its width from header i, converted by getDynamicCellWidth.
            for (titleItem in alHeader) {
                val cellView = sheet.getColumnView(i)
                val width = getDynamicCellWidth(titleItem.width)
                cellView.size = width
                sheet.setColumnView(i, cellView)
                ++i
            }
            // The workbook is written, then closed.
            wb.write()
            wb.close()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    @Throws(WriteException::class)
    private fun setTitleHeader(spreadsheet: WritableSheet, title: String, titleSize: Int) {
        val cellFont = WritableFont(WritableFont.ARIAL, 11)
        cellFont.colour = Colour.BLUE2
        cellFont.setBoldStyle(WritableFont.BOLD)
        val cellFormat = WritableCellFormat()
        cellFormat.alignment = Alignment.CENTRE
        cellFormat.setFont(cellFont)
        cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN)
        cellFormat.verticalAlignment = VerticalAlignment.CENTRE
        spreadsheet.addCell(Label(0, mRawIndex, title, cellFormat))
        spreadsheet.mergeCells(0, mRawIndex, titleSize - 1, mRawIndex)
        mRawIndex++
    }

    @Throws(WriteException::class)
    private fun setSubTitleHeader(spreadsheet: WritableSheet, subTitle: String, subTitleSize: Int) {
        val cellFont = WritableFont(WritableFont.ARIAL, 10)
        cellFont.colour = Colour.RED
        cellFont.setBoldStyle(WritableFont.BOLD)
        val cellFormat = WritableCellFormat()
        cellFormat.alignment = Alignment.CENTRE
        cellFormat.setFont(cellFont)
        cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN)
        cellFormat.verticalAlignment = VerticalAlignment.CENTRE
        spreadsheet.addCell(Label(0, mRawIndex, subTitle, cellFormat))
        spreadsheet.mergeCells(0, mRawIndex, subTitleSize - 1, mRawIndex)
        mRawIndex++
    }

    /**
     * Writes one grey, bold, centred, bordered cell per header name, all in a single row, then
     * advances the cursor once.
     */
    @Throws(WriteException::class)
    private fun generateTableHeader(spreadsheet: WritableSheet, tableHeaders: ArrayList<TitleItem>) {
        ///generate table header
        //set header cell style
        for (i in tableHeaders.indices) {
            val headerFont = WritableFont(WritableFont.ARIAL, 10)
            headerFont.setBoldStyle(WritableFont.BOLD)
            val headerFormat = WritableCellFormat()
            headerFormat.alignment = Alignment.CENTRE
            headerFormat.setBackground(Colour.GREY_25_PERCENT)
            headerFormat.setFont(headerFont)
            headerFormat.setBorder(Border.ALL, BorderLineStyle.THIN)
            val writableCell = spreadsheet.getWritableCell(i, mRawIndex)
            headerFormat.verticalAlignment = VerticalAlignment.CENTRE
            writableCell.cellFormat = headerFormat
            spreadsheet.addCell(Label(i, mRawIndex, tableHeaders[i].name, headerFormat))
        }
        mRawIndex++
    }

    /**
     * Writes one sheet row per item in tableRowData. A cell with a blank hyperlink becomes a plain
     * label. Any other cell becomes a hyperlink whose visible text is rowValue. Every cell wraps
     * its text and is aligned by its column's valueGravity.
     */
    @Throws(WriteException::class, MalformedURLException::class)
    private fun generateTableRowData(
        spreadsheet: WritableSheet,
        alTitle: ArrayList<TitleItem>,
        tableRowData: ArrayList<T>
    ) {
        for (i in tableRowData.indices) {
            for (j in alTitle.indices) {
                val headerFormat = WritableCellFormat()
                headerFormat.wrap = true
                headerFormat.alignment = getCellGravity(alTitle[j].valueGravity)
                if (tableRowData[i].tableRowData[j].hyperlink.isBlank()) {
                    spreadsheet.addCell(
                        Label(
                            j,
                            mRawIndex,
                            tableRowData[i].tableRowData[j].rowValue,
                            headerFormat
                        )
                    )
                } else {
                    spreadsheet.addHyperlink(
                        WritableHyperlink(
                            j,
                            mRawIndex,
                            j,
                            mRawIndex, URL(tableRowData[i].tableRowData[j].hyperlink),
                            Label(
                                j,
                                mRawIndex,
                                tableRowData[i].tableRowData[j].rowValue,
                                headerFormat
                            ).string
                        )
                    )
                }
            }
            mRawIndex++
        }
    }

    /**
     * Maps Android gravity to jxl alignment. Only CENTER and END differ from the default, and
     * every other value, including unknown ones, becomes LEFT.
     */
    private fun getCellGravity(gravity: Int): Alignment {
        return when (gravity) {
            Gravity.START -> Alignment.LEFT
            Gravity.CENTER -> Alignment.CENTRE
            Gravity.END -> Alignment.RIGHT
            Gravity.LEFT -> {
                Alignment.LEFT
            }
            else -> {
                Alignment.LEFT
            }
        }
    }

    /**
     * Matches a TitleItem width key to a multiple of DIMENSION (4000). For example, REGULAR_1
     * gives 1.2 × 4000 = 4800, and SMALL_2 gives 0.8 × 4000 = 3200.
     */
    private fun getDynamicCellWidth(width: Int): Int {
        return when (width) {
            Constants.TableCellWidthRatio.EXTRA_SMALL_1 -> {
                (2 * Constants.TableCellWidth.DIMENSION).toInt()
            }
            Constants.TableCellWidthRatio.SMALL_REGULAR -> {
                (1.6 * Constants.TableCellWidth.DIMENSION).toInt()
            }
            Constants.TableCellWidthRatio.REGULAR_1 -> {
                (1.2 * Constants.TableCellWidth.DIMENSION).toInt()
            }
            Constants.TableCellWidthRatio.SMALL_2 -> {
                (0.8 * Constants.TableCellWidth.DIMENSION).toInt()
            }
            else -> {
                (200 * Constants.TableCellWidth.DIMENSION).toInt() //Default
            }
        }
    }

    /**
     * The ratio values are keys matched against TitleItem.width, not the multipliers: 200 maps to
     * 2×, 160 to 1.6×, 120 to 1.2× and 80 to 0.8×.
     */
    private object Constants {
        object TableCellWidth {
            /**
             * 200 × 20 gives 4000.0.
             */
            const val DIMENSION = 200 * 20.toDouble()
        }

        object TableCellWidthRatio {
            const val SMALL_2 = 80
            const val SMALL_REGULAR = 160
            const val REGULAR_1 = 120
            const val EXTRA_SMALL_1 = 200
        }
    }

    companion object {
        /**
         * Added to the file name. The MIME type in the share intent matches this format.
         */
        private const val FILE_FORMAT = ".xls"
        private const val EXCEL_MIME_TYPE = "application/vnd.ms-excel"
    }
}
