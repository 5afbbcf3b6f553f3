/*
 * Writes a report as a US Letter PDF with iText, turning each ReportDisplayMethod call into
 * document elements added in call order. Headings are one-column tables over a background image,
 * and charts are PNGs fetched from the local report server. Tables are built in the single table
 * field between startTable and endTable, so they cannot nest. The constructor opens the document
 * and close finishes it, and checked iText and I/O errors mostly surface as RuntimeException.
 */
package com.meldaro.uptime.base.display.output.display;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPCellEvent;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.codec.PngImage;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.StackLogger;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class PdfDisplay implements ReportDisplayMethod {
	private Document document;
	private PdfPTable table;
	/**
	 * Stock background images, keyed by file name, loaded once and reused for every heading and
	 * header cell.
	 */
	private final Map<String, Image> imageCache = new HashMap<>();
	private final BaseFont verdana;
	private PdfPageNumberWriter pageNumberWriter;
	/**
	 * Gap in points after paragraphs, tables and h2 headings.
	 */
	private static final float spacing = 10;
	private Font verdanaNormal;
	private float pageHeight;
	private float plotWidth;
	private Integer imagingPort;

	public PdfDisplay(OutputStream out) {
		try {
			initializeImagingPort();
			// The font file path is resolved against the working directory, and the font is
			// embedded in the PDF.
			verdana = BaseFont.createFont("GUI/fonts/verdana.ttf", BaseFont.IDENTITY_H, true);

			verdanaNormal = createVerdanaNormal();

			// Margins in points: 36 left, 36 right, 50 top, 35 bottom.
			document = new Document(PageSize.LETTER, 36, 36, 50, 35);

			PdfWriter writer = PdfWriter.getInstance(document, out);

			pageNumberWriter = new PdfPageNumberWriter(verdanaNormal, "report title");

			writer.setPageEvent(pageNumberWriter);
			// Strict image sequence keeps images in call order relative to text, so iText does not
			// move them to a later spot where they fit.
			writer.setStrictImageSequence(true);

			document.open();

			// For Letter this gives a page height of 792 and a plottable width of 612 - 72 = 540.
			pageHeight = getPageHeight(document);

			plotWidth = getPlottableWidth(document);
		} catch (DocumentException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private Font createVerdanaNormal() {
		return new Font(verdana, 9, Font.NORMAL, Color.BLACK);
	}

	private void initializeImagingPort() {
		imagingPort = Uptime.getConfiguration().getCommandPort();
	}

	@Override
	public void open(String title) {
		// Passes the report title to the page event writer, replacing the one given in the
		// constructor.
		pageNumberWriter.setTitle(title);
	}

	private float getPageHeight(Document document) {
		return document.getPageSize().getHeight();
	}

	private float getPlottableWidth(Document document) {
		float margins = document.rightMargin() + document.leftMargin();
		float pageWidth = document.getPageSize().getWidth();

		return pageWidth - margins;
	}

	@Override
	public void h1(String text) {
		Font font = new Font(verdana, 10, Font.BOLD, Color.WHITE);

		addHeading(text, font, "bg-reporttitle.gif", 0);
	}

	@Override
	public void h2(String text) {
		addHeading(text, verdanaNormal, "bg-footerbuttons.gif", spacing);
	}

	@Override
	public void h3(String text) {
		Font font = new Font(verdana, 9, Font.BOLD, Color.BLACK);

		addHeading(text, font, "bg-reportSubheading.gif", 0);
	}

	@Override
	public void chartImage(String queryString) {
		try {
			Image pngImage = getPngImage(queryString);

			// scaleToFit keeps the aspect ratio and sizes the image to fit within the plottable
			// width and the full page height.
			pngImage.scaleToFit(plotWidth, pageHeight);

			add(pngImage);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void chartImageWithLabel(String queryString, String label) {
		try {
			// This uses the shared table field, so it must not be called while another table is
			// open.
			startTable(2);
			{
				setupTableForChart();

				chartLabelCell(label);

				Image pngImage = getPngImage(queryString);
				pngImage.setAlignment(Image.ALIGN_RIGHT);

				table.addCell(pngImage);
			}
			endTable();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private void chartLabelCell(String label) {
		Paragraph paragraph = new Paragraph(label, verdanaNormal);
		PdfPCell pdfPCell = new PdfPCell(paragraph);
		pdfPCell.setHorizontalAlignment(convert(Alignment.RIGHT));
		pdfPCell.setNoWrap(false);
		pdfPCell.disableBorderSide(PdfPCell.BOX);

		table.addCell(pdfPCell);
		// Overrides the spacing from startTable, so the labelled chart leaves no gap after it.
		table.setSpacingAfter(0);
	}

	private void setupTableForChart() throws DocumentException {
		int labelWidth = 15;
		// Relative widths of 15 and 85 give the label about 15% of the row.
		int[] widths = new int[] { labelWidth, 100 - labelWidth };

		table.setWidths(widths);
		table.getDefaultCell().setNoWrap(false);
	}

	private Image getPngImage(String queryString) throws MalformedURLException, IOException {
		URL imageUrl = queryStringToUrl(queryString);

		Image pngImage = PngImage.getImage(imageUrl);
		return pngImage;
	}

	private URL queryStringToUrl(String url) throws MalformedURLException {
		String context = "http://localhost:" + imagingPort + "/report";
		// The query string is appended right after /report with no separator, so it must carry its
		// own leading slash or question mark.
		String spec = context + url;
		return new URL(spec);
	}

	@Override
	public void p(String text) {
		Paragraph paragraph = new Paragraph(text, verdanaNormal);
		paragraph.setSpacingAfter(spacing);

		paragraph.setAlignment(Element.ALIGN_MIDDLE);

		add(paragraph);
	}

	@Override
	public void startTable(int columns) {
		// Replaces any table still held. A width of 100% spans the plottable width, and cells have
		// no border by default.
		table = new PdfPTable(columns);
		table.setSpacingAfter(spacing);
		table.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
		table.getDefaultCell().setNoWrap(false);
		table.setWidthPercentage(100.0F);
	}

	@Override
	public void setColumnPercentages(int... columnWidthPercentages) {
		try {
			// Needs one entry per column. A mismatch or layout error is logged instead of thrown,
			// and the previous widths stay in place.
			table.setWidths(columnWidthPercentages);
		} catch (DocumentException e) {
			StackLogger.debug(this, e, "Error laying out PDF column percentages.");
		}
	}

	@Override
	public void addTableHeader(ReportTableCell cell) {
		tableHeader(cell);
	}

	private void tableHeader(ReportTableCell reportCell) {
		// A header cell is made by changing the table's default cell, which addCell(Paragraph)
		// copies. Only the cell event is restored afterwards, so padding, alignment, colspan and
		// borders stay on the default cell. Body cells from tableCell use their own PdfPCell and
		// are not affected.
		PdfPCell pdfPCell = table.getDefaultCell();
		PdfPCellEvent plainCellEvent = pdfPCell.getCellEvent();

		Image image = getStockImage("bg-footerbuttons.gif");
		pdfPCell.setCellEvent(new PdfBackground(image));
		pdfPCell.setPaddingBottom(5);

		setHorizontalAlignment(pdfPCell, reportCell.getAlignment());
		setColspan(pdfPCell, reportCell.getColspan());
		setBorders(pdfPCell, reportCell);

		Paragraph para = new Paragraph(reportCell.getText(), verdanaNormal);

		table.addCell(para);

		pdfPCell.setCellEvent(plainCellEvent);
	}

	private void tableCell(ReportTableCell cell) {
		Color color = cell.getColor();
		// Colored cells get their own font and do not wrap. Uncolored cells share verdanaNormal
		// and do wrap.
		Font font = getFont(color);
		Paragraph paragraph = new Paragraph(cell.getText(), font);
		PdfPCell pdfPCell = new PdfPCell(paragraph);

		setHorizontalAlignment(pdfPCell, cell.getAlignment());
		setNoWrap(pdfPCell, color);
		setColspan(pdfPCell, cell.getColspan());
		setBorders(pdfPCell, cell);

		table.addCell(pdfPCell);
	}

	private void setBorders(PdfPCell pdfPCell, ReportTableCell cell) {
		// An empty set turns borders off and leaves the width as it was.
		if (cell.getBorders().isEmpty()) {
			pdfPCell.setBorder(PdfPCell.NO_BORDER);
			return;
		}

		pdfPCell.setBorder(getPdfBorder(cell.getBorders()));
		// THICK gives 2 points and THIN gives 1.
		pdfPCell.setBorderWidth(cell.getBorderThickness() == ReportTableCell.BorderThickness.THICK ? 2 : 1);
	}

	/**
	 * Sums iText's border bit flags. An EnumSet holds each side only once, so the sum equals a
	 * bitwise OR; for example, {TOP, LEFT} gives 1 + 4 = 5.
	 */
	private int getPdfBorder(EnumSet<ReportTableCell.Border> borders) {
		int pdfBorder = PdfPCell.NO_BORDER;

		for (ReportTableCell.Border border : borders) {
			switch (border) {
			case BOTTOM:
				pdfBorder += PdfPCell.BOTTOM;
				break;
			case LEFT:
				pdfBorder += PdfPCell.LEFT;
				break;
			case RIGHT:
				pdfBorder += PdfPCell.RIGHT;
				break;
			case TOP:
				pdfBorder += PdfPCell.TOP;
				break;
			}
		}

		return pdfBorder;
	}

	private void setHorizontalAlignment(PdfPCell cell, Alignment alignment) {
		cell.setHorizontalAlignment(convert(alignment));
	}

	private void setColspan(PdfPCell pdfPCell, int colspan) {
		pdfPCell.setColspan(colspan);
	}

	private Font getFont(Color color) {
		if (color == null)
			return verdanaNormal;

		// A fresh font, so the shared verdanaNormal is never recolored.
		Font coloredVerdana = createVerdanaNormal();

		coloredVerdana.setColor(color);

		return coloredVerdana;
	}

	private void setNoWrap(PdfPCell pdfPCell, Color color) {
		if (color == null) {
			pdfPCell.setNoWrap(false);
		} else {
			pdfPCell.setNoWrap(true);
		}
	}

	@Override
	public void addTableCell(ReportTableCell cell) {
		tableCell(cell);
	}

	private int convert(Alignment alignment) {
		int pdfAlignment;

		// A null alignment throws NullPointerException at this switch.
		switch (alignment) {
		case CENTER:
			pdfAlignment = Element.ALIGN_CENTER;
			break;
		case RIGHT:
			pdfAlignment = Element.ALIGN_RIGHT;
			break;
		case LEFT:
		case OUTPUT_FORMAT_DEFAULT:
		default:
			pdfAlignment = Element.ALIGN_LEFT;
			break;
		}
		return pdfAlignment;
	}

	@Override
	public void endTable() {
		add(table);
		// Cleared so that any table call made after endTable fails with NullPointerException until
		// startTable is called again.
		table = null;
	}

	private void addHeading(String text, Font font, String backgroundImage, float spacing) {
		Image image = getStockImage(backgroundImage);

		// A local table, so a heading leaves any table held in the table field untouched.
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100.0F);
		table.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
		table.getDefaultCell().setPaddingTop(5);
		table.getDefaultCell().setPaddingBottom(5);
		table.getDefaultCell().setCellEvent(new PdfBackground(image));
		table.setSpacingAfter(spacing);

		Paragraph paragraph = new Paragraph(text, font);

		table.addCell(paragraph);

		add(table);
	}

	private Image getStockImage(String imageName) {
		// On a cache miss the image is loaded from GUI/images relative to the working directory.
		// Any load error becomes a RuntimeException.
		Image image = imageCache.get(imageName);

		try {
			if (image == null) {
				image = Image.getInstance("GUI/images/" + imageName);

				imageCache.put(imageName, image);
			}

			return image;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private void add(Element element) {
		try {
			document.add(element);
		} catch (DocumentException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void close() {
		// Finishes the PDF, after which no element can be added.
		document.close();
	}
}
