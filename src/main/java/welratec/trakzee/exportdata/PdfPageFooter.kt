/*
 * iText page event that stamps the current page number, in small Helvetica, at the bottom centre
 * of each page as the page is closed.
 */
package welratec.trakzee.exportdata

import com.itextpdf.text.Document
import com.itextpdf.text.Element
import com.itextpdf.text.Font
import com.itextpdf.text.Phrase
import com.itextpdf.text.pdf.ColumnText
import com.itextpdf.text.pdf.PdfPageEventHelper
import com.itextpdf.text.pdf.PdfWriter

/** Writes the page number centred at the foot of every exported PDF page. */
class PdfPageFooter : PdfPageEventHelper() {
    private val font = Font(Font.FontFamily.HELVETICA, 8f)

    override fun onEndPage(writer: PdfWriter, document: Document) {
        // x is halfway between the left and right margins. y is 15 points below the bottom margin,
        // so the number sits below the body text. The last argument, 0, means no rotation.
        ColumnText.showTextAligned(
            writer.directContent, Element.ALIGN_CENTER, Phrase("${writer.pageNumber}", font),
            (document.left() + document.right()) / 2, document.bottom() - 15, 0f
        )
    }
}
