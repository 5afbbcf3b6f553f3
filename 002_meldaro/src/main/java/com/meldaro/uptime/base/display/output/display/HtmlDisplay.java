/*
 * Writes report elements as HTML to a PrintStream wrapped around the given stream. Text is
 * escaped, then trimmed with newlines turned into <br/>, and wrapped in its element. Tables keep
 * state across calls: startTable sets the column count and a fresh width array, and each cell
 * advances a column counter by its colspan. A row opens when that counter is 0 and closes when it
 * reaches the column count exactly. open and close emit the matching document start and end.
 */
package com.meldaro.uptime.base.display.output.display;

import java.awt.Color;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.EnumSet;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class HtmlDisplay implements ReportDisplayMethod {
	private static final Logger logger = LogManager.getLogger(HtmlDisplay.class);

	private final PrintStream out;
	/**
	 * Columns already filled in the current row, counting colspans; 0 means the next cell opens a
	 * new row.
	 */
	private int columnCount;
	private int tableCurrentColumn;
	/**
	 * Per-column width percentages; a null entry means no width attribute is written.
	 */
	private Integer[] columnWidths;

	public HtmlDisplay(OutputStream outputStream) {
		this.out = new PrintStream(outputStream);
	}

	@Override
	public void open(String title) {
		out.println("<html>");
			out.println("<head>");
				wrap(escapeHtml(title), "title");
				out.println("<link rel=\"stylesheet\" type=\"text/css\" href=\"/styles/report.css\">");
			out.println("</head>");
			out.println("<body>");
	}

	@Override
	public void close() {
			out.println("</body>");
		out.println("</html>");
	}

	@Override
	public void h1(String text) {
		wrap(escapeHtml(text), "h1");
	}

	@Override
	public void h2(String text) {
		wrap(escapeHtml(text), "h2");
		addHorizontalSpacing();
	}

	@Override
	public void h3(String text) {
		wrap(escapeHtml(text), "h3");
	}

	private void addHorizontalSpacing() {
		out.println("<br/>");
	}

	@Override
	public void chartImage(String queryString) {
		out.println("<div class=\"centeredImage\">" + getImageTag(queryString) + "</div>");
	}

	private String getImageTag(String queryString) {
		return "<img src=\"/getGraph.php" + queryString + "\" />";
	}

	@Override
	public void p(String text) {
		wrap(escapeHtml(text), "p");
	}

	@Override
	public void startTable(int columns) {
		this.columnCount = columns;
		this.tableCurrentColumn = 0;
		out.println("<table>");
		columnWidths = new Integer[columnCount];
	}

	@Override
	public void addTableHeader(ReportTableCell cell) {
		// Header text is only escaped, while body cells may also be wrapped in a font tag for
		// their colour.
		tableCell("th", new TableCell(escapeHtml(cell.getText()), cell));
	}

	@Override
	public void addTableCell(ReportTableCell cell) {
		final String text = getColouredText(cell);
		//Create a copy with the coloured text, preserving other attributes
		tableCell("td", new TableCell(text, cell));
	}

	@Override
	public void endTable() {
		out.println("</table>");
	}

	private void wrap(String text, String element) {
		wrapWithAttribute(text, element, null);
	}

	/**
	 * Escapes the five characters that have meaning in HTML text and attributes; null passes
	 * through, and tableCell then shows it as &nbsp;.
	 */
	private static String escapeHtml(String text) {
		if (text == null)
			return null;
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private void wrapWithAttribute(String text, String element, String attribute) {
		String openTag = "<" + element;
		if (attribute != null) {
			openTag += " " + attribute;
		}
		openTag += ">";
		// nl2br runs on text that is already escaped, so the <br/> it inserts stays markup.
		out.println(openTag + nl2br(text) + "</" + element + ">");
	}
	
	private String nl2br(String text) {
		if (text == null)
			return null;
		
		return text.trim().replace("\n", "<br/>\n");
	}

	private void tableCell(String element, ReportTableCell cell) {
		String text = cell.getText();
		if (text == null) {
			// The entity is inserted unescaped so that empty cells still render.
			text = "&nbsp;";
		}
		if (tableCurrentColumn == 0) {
			if ("th".equals(element)) {
				out.println("  <tr class=\"highlight\">");
			} else {
				out.println("  <tr>");
			}
		}
		out.print("    ");
		// getAttribute runs before the counter advances, so the width lookup uses the column where
		// this cell starts. The row ends only when the counter equals columnCount exactly.
		wrapWithAttribute(text, element, getAttribute(cell));
		tableCurrentColumn+=cell.getColspan();
		if (tableCurrentColumn == columnCount) {
			out.println("  </tr>");
			tableCurrentColumn = 0;
		}
	}

	private String getAttribute(ReportTableCell cell) {
		String attribute = "valign=\"top\"";
		Alignment alignment = cell.getAlignment();
		if (alignment != Alignment.OUTPUT_FORMAT_DEFAULT) {
			attribute += " align=" + "\"" + convert(alignment) + "\"";
		}
			
		Integer columnWidth = getColumnWidth(tableCurrentColumn);
		if (columnWidth != null) {
			attribute += " width=" + "\"" + columnWidth + "%\"";
		}
		int colspan = cell.getColspan();
		if (colspan > 1) {
			attribute += " colspan=\"" + colspan + "\"";
		}
		attribute += getCellClassAttribute(cell);
		return attribute;
	}

	private String getCellClassAttribute(ReportTableCell cell) {
		if (cell.getBorders().isEmpty())
			return "";
		final StringBuilder builder = new StringBuilder(" class=\"");
		// One thickness applies to every border class of the cell, e.g. THICK with TOP gives
		// borderTopThick.
		String thicknessSuffix = cell.getBorderThickness() == ReportTableCell.BorderThickness.THICK ? "Thick" : "";
		EnumSet<ReportTableCell.Border> borders = cell.getBorders();
		for (ReportTableCell.Border border : borders) {
			switch (border) {
				case TOP: 
					appendBorderClass(builder, "borderTop", thicknessSuffix);
					break;
				case BOTTOM: 
					appendBorderClass(builder, "borderBottom", thicknessSuffix);
					break;
				case LEFT: 
					appendBorderClass(builder, "borderLeft", thicknessSuffix);
					break;
				case RIGHT: 
					appendBorderClass(builder, "borderRight", thicknessSuffix);
					break;
			}
		}
		// get rid of trailing space
		builder.setLength(builder.length()-1);
		// closing quote
		builder.append("\"");
		return builder.toString();
	}

	private StringBuilder appendBorderClass(StringBuilder builder,
											String borderPrefix,
											String thicknessSuffix) {
		return builder.append(borderPrefix).append(thicknessSuffix).append(" ");
	}

	/**
	 * getAttribute never passes OUTPUT_FORMAT_DEFAULT here; LEFT and any other value fall through
	 * to left.
	 */
	private String convert(Alignment alignment) {
		switch (alignment) {
			case CENTER: return "center";
			case RIGHT: return "right";
		}
		// anything else is left aligned
		return "left";
	}

	@Override
	public void setColumnPercentages(int... columnWidthPercentages) {
		int totalWidth = 0;
		for (int i=0; i<columnWidthPercentages.length; i++) {
			totalWidth += columnWidthPercentages[i];
		}
		for (int i=0; i<columnWidths.length; i++) {
			columnWidths[i] = (columnWidthPercentages[i]*100)/totalWidth;
		}
	}

	/**
	 * A column out of range returns null after a debug log, and getAttribute treats that as no
	 * width.
	 */
	public Integer getColumnWidth(int i) {
		try {
			return columnWidths[i];
		} catch (ArrayIndexOutOfBoundsException e) {
			logger.debug("trying to access column width percent, which is out of range.");
			return null;
		}
	}

	@Override
	public void chartImageWithLabel(String queryString, String label) {
		// The label and image sit in a two-column table split 25 to 75. tableCell is called
		// directly, so the image tag is not escaped while the label is.
		startTable(2);
		setColumnPercentages(25, 75);
		tableCell("td", new TableCell(escapeHtml(label)).setAlignment(Alignment.RIGHT));
		String imageTag = getImageTag(queryString);
		tableCell("td", new TableCell(imageTag).setAlignment(Alignment.LEFT));
		endTable();
	}
	
	private String getColouredText(ReportTableCell cell) {
		String text = escapeHtml(cell.getText());
		if (cell.getColor() == null) {
			return text;
		} else {
			return "<font color=\"" + getHexString(cell.getColor()) + "\">" + text + "</font>";
		}
	}
	
	/**
	 * Masking keeps the low 24 bits, which hold red, green and blue; toHexString omits leading
	 * zeros, so 0x00ff00 gives ff00.
	 */
	private String getHexString(Color colour) {
		// mask out any possible alpha information
		return Integer.toHexString(colour.getRGB() & 0xffffff);
	}
}
