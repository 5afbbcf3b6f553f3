package com.meldaro.uptime.base.display.output.display;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Page event that writes the report title and "Page n of m" in the bottom margin of every page.
 * The page count is only known when the document closes, so it is drawn into a template that each
 * page shows.
 */
class PdfPageNumberWriter extends PdfPageEventHelper {
	/**
	 * In points, below the bottom edge of the page body.
	 */
	private static final float FOOTER_OFFSET = 20;

	private final Font font;
	private String title;
	private PdfTemplate pageCount;

	public PdfPageNumberWriter(Font font, String title) {
		this.font = font;
		this.title = title;
	}

	/**
	 * Pages written before this call keep the title they were given.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void onOpenDocument(PdfWriter writer, Document document) {
		// A 50 by 20 point template, empty until the document closes. Every page places this same
		// object, so all show the final count.
		pageCount = writer.getDirectContent().createTemplate(50, 20);
	}

	@Override
	public void onEndPage(PdfWriter writer, Document document) {
		PdfContentByte canvas = writer.getDirectContent();
		float y = document.bottom() - FOOTER_OFFSET;

		ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT, new Phrase(title, font), document.left(), y, 0);

		BaseFont baseFont = font.getBaseFont();
		float size = font.getSize();
		String text = "Page " + writer.getPageNumber() + " of ";
		float textWidth = baseFont.getWidthPoint(text, size);
		// Room is kept for a page count of up to three digits.
		float x = document.right() - textWidth - baseFont.getWidthPoint("000", size);

		canvas.beginText();
		canvas.setFontAndSize(baseFont, size);
		canvas.setTextMatrix(x, y);
		canvas.showText(text);
		canvas.endText();
		// The template starts right where "of " ends, on the same baseline.
		canvas.addTemplate(pageCount, x + textWidth, y);
	}

	@Override
	public void onCloseDocument(PdfWriter writer, Document document) {
		// This runs once, after all pages are out, so the number drawn here reaches every page's
		// footer.
		pageCount.beginText();
		pageCount.setFontAndSize(font.getBaseFont(), font.getSize());
		pageCount.setTextMatrix(0, 0);
		// The writer has already moved on to the next, unused page.
		pageCount.showText(String.valueOf(writer.getPageNumber() - 1));
		pageCount.endText();
	}
}
