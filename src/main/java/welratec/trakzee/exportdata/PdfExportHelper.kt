/*
 * Builds a landscape A4 PDF report with a coloured title, a subtitle and a table whose columns
 * come from TitleItem headers and whose rows come from ITableData items, then offers the file
 * through the system share sheet. The public entry first checks the selected project and the data,
 * then logs an analytics event and writes the file on an IO thread. The result is handled on the
 * main thread, where the chooser opens only if writing succeeded. The lateinit outputFile is set
 * while writing and read again when sharing, so the share step must run after a successful write.
 */
package welratec.trakzee.exportdata

import android.content.Context
import android.content.Intent
import android.view.Gravity

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.itextpdf.text.BaseColor
import com.itextpdf.text.Chunk
import com.itextpdf.text.Document
import com.itextpdf.text.Element
import com.itextpdf.text.Font
import com.itextpdf.text.PageSize
import com.itextpdf.text.Paragraph
import com.itextpdf.text.Phrase
import com.itextpdf.text.pdf.BaseFont
import com.itextpdf.text.pdf.PdfPCell
import com.itextpdf.text.pdf.PdfPTable
import com.itextpdf.text.pdf.PdfWriter
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TitleItem

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.util.Locale

import welratec.trakzee.R
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.FirebaseScreenName
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.util.DialogUtil
import welratec.trakzee.widget.BaseActivity

/**
 * The context is cast to BaseActivity for the progress dialog, toasts and the share step, so
 * exports must start from such an activity or the cast throws.
 */
class PdfExportHelper<T : ITableData>(private val mContext: Context) {

    /**
     * Assigned in generatePdf before createPdfFile writes to it; openShareDialog reads it
     * afterwards, and reading it before any assignment throws.
     */
    private lateinit var outputFile: File

    fun generateAndSharePdfFile(header: String, subHeader: String, reportTag: String, alHeader: ArrayList<TitleItem>, alData: ArrayList<T>?) {
        // The project check runs before the null check, so the dialog still appears when alData is
        // null; null data then does nothing further.
        if (!isNotLiteVersion(mContext)) return
        if (alData != null) {
            generatePDFFile(header, subHeader, reportTag, alHeader, alData)
        }
    }

    private fun isNotLiteVersion(context: Context): Boolean {
        // project id 48 is the lite version
        if (SessionHelper.getInstance(context).selectedProjectId == 48) {
            DialogUtil.showSingleButtonDialog(context, "", context.getString(R.string.this_feature_is_not_available_in_lite_version), context.getString(R.string.ok), true, null)
            return false
        }
        return true
    }

    private fun generatePDFFile(docName: String,subTitle: String, reportTag: String, alTitle: ArrayList<TitleItem>, alData: ArrayList<T>) {
        val activity = mContext as BaseActivity<*>
        FirebaseScreenName.logFirebaseAppFeaturesEvent(mContext, "report_export_pdf", reportTag)
        // The analytics event is already logged at this point, so an empty list still logs it but
        // writes no file and only shows a toast.
        if (alData.size > 0) {
            activity.showProgressDialog(true)
            // generatePdf runs on an IO thread and the Boolean comes back on the main thread,
            // where UI calls are allowed.
            Single.fromCallable { generatePdf(docName,subTitle, alTitle, alData) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Boolean> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(aBoolean: Boolean) {
                    // A false result only hides the progress dialog, with no message, the same as
                    // onError.
                    if (aBoolean) openShareDialog() else activity.showProgressDialog(false)
                }
                override fun onError(e: Throwable) { activity.showProgressDialog(false) }
            })
        } else {
            activity.makeToast(activity.getString(R.string.no_records_found_to_generate_report))
        }
    }

    private fun generatePdf(docName: String,subTitle: String, alTitle: ArrayList<TitleItem>, alData: ArrayList<T>): Boolean {
        // Every space is replaced, including any inside the date string, so "Trip Report" plus a
        // date "X Y" becomes "Trip_Report_X_Y".
        val pdfFileName = (docName + " " + DateUtility.getReportDateString(Utility.getUserCalendar())).replace(" ", "_")
        val fileDir = File("${mContext.getExternalFilesDir(".trakzee")?.path}${File.separator}${mContext.getString(R.string.pdf)}")
        // exists is tested first, so mkdirs runs only when the folder is missing; if it cannot be
        // created, no file is written and false is returned.
        if (fileDir.exists() || fileDir.mkdirs()) {
            val dirPath = "${fileDir.absolutePath}/$pdfFileName$FILE_FORMAT"
            // FileOutputStream truncates an existing file, so a second export with the same name
            // replaces the first.
            outputFile = File(dirPath)
            return createPdfFile(docName,subTitle, alTitle, alData)
        }
        return false
    }

    private fun createPdfFile(docName: String,subTitle: String, alTitle: ArrayList<TitleItem>, alData: ArrayList<T>): Boolean {
        val document = Document(PageSize.A4.rotate())
        return try {
            // The writer and its page event must be attached before open, so the event is in place
            // from the first page.
            PdfWriter.getInstance(document, FileOutputStream(outputFile)).pageEvent = PdfPageFooter()
            document.open()

            document.add(getTitleHeader(docName))
            document.add(getSubTitleHeader(subTitle))
            // Adds an empty line as a gap between the subtitle and the table.
            document.add(Paragraph(" "))

            //table row
            val table = PdfPTable(alTitle.size)
            // The widths array has one entry per title, matching the column count; widths 80, 160,
            // 80 give 0.8, 1.6, 0.8, which is 25%, 50% and 25% of the page width.
            table.setWidths(getDynamicCellWidth(alTitle)) // relative column widths based upon title item
            table.widthPercentage = 100f
            generateTableHeader(table, alTitle)
            generateTableRowData(table, alTitle, alData)

            document.add(table)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            // Runs on success and failure alike, so the writer and its file stream are closed in
            // both cases.
            document.close()
        }
    }

    private fun openShareDialog() {
        val activity = mContext as BaseActivity<*>
        // The progress dialog is hidden before the chooser opens.
        activity.showProgressDialog(false)
        val intent = Intent(Intent.ACTION_SEND)
        // The authority must match a FileProvider declared with the package name plus ".provider",
        // or getUriForFile throws.
        val uri = FileProvider.getUriForFile(mContext, mContext.packageName + ".provider", outputFile)
        intent.type = PDF_MIME_TYPE
        // Lets the chosen app read the content URI without access to the app's external files
        // folder.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.pdf)))
    }

    private fun getTitleHeader(title: String): Paragraph {
        // The title is bold at 12pt, while the subtitle, header cells and row cells use the
        // regular 10pt font.
        val font = getFont(Locale.getDefault().language, true, 12f)
        font.color = BaseColor(ContextCompat.getColor(mContext, R.color.colorPdfHeader))
        val paraHeader = Paragraph(title, font)
        paraHeader.alignment = Element.ALIGN_CENTER
        return paraHeader
    }

    private fun getSubTitleHeader(subTitle: String): Paragraph {
        val font = getFont(Locale.getDefault().language, false, 10f)
        font.color = BaseColor(ContextCompat.getColor(mContext, R.color.colorPdfSubHeader))
        val paraSubHeader = Paragraph(subTitle, font)
        paraSubHeader.alignment = Element.ALIGN_CENTER
        return paraSubHeader
    }

    private fun generateTableHeader(table: PdfPTable, tableHeaders: ArrayList<TitleItem>) {
        // extract header
        val font = getFont(Locale.getDefault().language, false, 10f)
        tableHeaders.forEach { cellHeaderText ->
            val cellHeaderTitle = PdfPCell()
            cellHeaderTitle.backgroundColor = BaseColor(ContextCompat.getColor(mContext, R.color.colorPdfHeaderBackground))
            // Right-to-left is applied only to table cells; the title and subtitle are just
            // centered.
            cellHeaderTitle.runDirection = getDirection(Locale.getDefault().language)
            cellHeaderTitle.setPadding(5f)
            cellHeaderTitle.horizontalAlignment = Element.ALIGN_CENTER
            cellHeaderTitle.verticalAlignment = Element.ALIGN_CENTER
            cellHeaderTitle.phrase = Phrase(cellHeaderText.name, font)

            table.addCell(cellHeaderTitle) // add cell into table
        }

        table.completeRow()
    }

    /**
     * add row data into table
     * */
    private fun generateTableRowData(table: PdfPTable, alTitle: ArrayList<TitleItem>, tableRowData: ArrayList<T>) {
        // extract row data
        val font = getFont(Locale.getDefault().language, false, 10f)
        // Each row must supply at least alTitle.size items, and each item must be a TableRowData,
        // or reading the item fails.
        for (row in tableRowData.indices) {
            for (column in alTitle.indices) {
                var phrase = Phrase()
                // A blank hyperlink gives plain black text; otherwise the value becomes an
                // underlined link chunk in the header colour that points to the hyperlink.
                if (tableRowData[row].getTableRowData()[column].hyperlink.isBlank()) {
                    font.color = BaseColor(ContextCompat.getColor(mContext, R.color.colorBlack))
                    phrase.font = font

                    // Replaces the empty phrase with one that holds the cell text in the black
                    // font just set.
                    phrase = Phrase(tableRowData[row].getTableRowData()[column].rowValue, phrase.font)

                } else {
                    font.color = BaseColor(ContextCompat.getColor(mContext, R.color.colorPdfHeader))

                    val chunk = Chunk(tableRowData[row].getTableRowData()[column].rowValue)
                        .setAnchor(tableRowData[row].getTableRowData()[column].hyperlink)
                    chunk.setUnderline(0.1f, -2f) //0.1 thick, -2 y-location

                    phrase.font = font
                    phrase.add(chunk)
                }

                val cell = PdfPCell(phrase)

                cell.runDirection = getDirection(Locale.getDefault().language)
                cell.setPadding(5f)
                cell.verticalAlignment = Element.ALIGN_CENTER
                // Alignment is set per column from its TitleItem, so every row in a column lines
                // up the same way.
                cell.horizontalAlignment = getCellGravity(alTitle[column].valueGravity)

                table.addCell(cell)
            }
        }
        table.completeRow()
    }

    /**
     * set cell width in percentage base on width type
     * */
    private fun getDynamicCellWidth(titleItems: ArrayList<TitleItem>): FloatArray {
        val cellWidth = FloatArray(titleItems.size)
        for (pos in titleItems.indices) {
            when (titleItems[pos].width) {
                80 -> cellWidth[pos] = 0.8f
                120 -> cellWidth[pos] = 1.2f
                160 -> cellWidth[pos] = 1.6f
                200 -> cellWidth[pos] = 2f
            }
        }
        return cellWidth
    }

    /**
     *  language code ar: arabic font
     *  other language codes: Times Roman
     *  */
    fun getFont(lanCode: String, isBold: Boolean, size: Float): Font {
        if (lanCode == "ar") {
            val baseFont = BaseFont.createFont("/res/font/amiriregular.ttf", BaseFont.IDENTITY_H, true)
            return Font(baseFont, size, if (isBold) Font.BOLD else Font.NORMAL)
        }
        return Font(Font.FontFamily.TIMES_ROMAN, size, if (isBold) Font.BOLD else Font.NORMAL)
    }

    /**
     * return direction base on language code
     * */
    fun getDirection(lanCode: String): Int {
        // Only the exact code "ar" selects right to left; any other language uses the default
        // direction.
        return if (lanCode == "ar") {
            PdfWriter.RUN_DIRECTION_RTL
        } else {
            PdfWriter.RUN_DIRECTION_DEFAULT
        }
    }

    private fun getCellGravity(gravity: Int): Int {
        // Values are compared exactly, so combined flags such as Gravity.START or
        // Gravity.CENTER_VERTICAL, or Gravity.LEFT, which differs from START, fall to center.
        return when (gravity) {
            Gravity.CENTER -> Element.ALIGN_CENTER
            Gravity.START -> Element.ALIGN_LEFT
            Gravity.END -> Element.ALIGN_RIGHT
            else -> Element.ALIGN_CENTER
        }
    }

    companion object {
        private const val PDF_MIME_TYPE = "application/pdf"
        private const val FILE_FORMAT = ".pdf"
    }
}
