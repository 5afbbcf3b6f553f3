/*
 * Checks the exact text output of HtmlDisplay, captured in a ByteArrayOutputStream. expect
 * compares everything written since the last reset and then resets, so each expectation covers
 * only the calls made since the previous one. setUp sets line.separator to "\n" so printed lines
 * end like the expected literals, and tearDown restores the saved value.
 */
package com.meldaro.uptime.base.display.output.display;

import java.io.ByteArrayOutputStream;
import java.util.EnumSet;

import junit.framework.TestCase;

public class HtmlDisplayTest extends TestCase {

	private HtmlDisplay html;
	private String savedSeparator;
	private ByteArrayOutputStream out;

	@Override
	protected void setUp() throws Exception {
		savedSeparator = System.getProperty("line.separator");
		System.setProperty("line.separator", "\n");
		out = new ByteArrayOutputStream();
		html = new HtmlDisplay(out);
		// Starts each test from an empty buffer.
		flush();
	}

	@Override
	protected void tearDown() throws Exception {
		System.setProperty("line.separator", savedSeparator);
	}

	/**
	 * With two columns the first cell opens a row, and the second brings the counter to 2 and
	 * closes it.
	 */
	public void testTable() throws Exception {
		html.startTable(2);
		expect("<table>\n");
		html.addTableCell(new TableCell("1"));
		expect("  <tr>\n    <td valign=\"top\">1</td>\n");
		html.addTableCell(new TableCell("2"));
		expect("    <td valign=\"top\">2</td>\n  </tr>\n");
		html.endTable();
		expect("</table>\n");
	}

	/**
	 * A row started by a header cell gets the highlight class; no closing tag follows yet, because
	 * only one of the two columns is filled.
	 */
	public void testTableHeaders() throws Exception {
		html.startTable(2);
		expect("<table>\n");
		html.addTableHeader(new TableCell("title").setAlignment(ReportDisplayMethod.Alignment.CENTER));
		expect("  <tr class=\"highlight\">\n    <th valign=\"top\" align=\"center\">title</th>\n");
	}

	/**
	 * A 100-column table keeps the row open for the whole test. The first cell's output, including
	 * its <tr>, is discarded, so later expectations hold only the cell lines.
	 */
	public void testAlignedTextInTableCell() {
		html.startTable(100);
		html.addTableCell(new TableCell("bogus")); flush(); // first column is skipped
		html.addTableCell(new TableCell("text to the right").setAlignment(ReportDisplayMethod.Alignment.RIGHT));
		expect("    <td valign=\"top\" align=\"right\">text to the right</td>\n"); flush();

		html.addTableCell(new TableCell("text to the center").setAlignment(ReportDisplayMethod.Alignment.CENTER));
		expect("    <td valign=\"top\" align=\"center\">text to the center</td>\n"); flush();

		html.addTableCell(new TableCell("text to the left").setAlignment(ReportDisplayMethod.Alignment.LEFT));
		expect("    <td valign=\"top\" align=\"left\">text to the left</td>\n");
	}

	/**
	 * Weights that already sum to 100 are unchanged; index 4 lies beyond the four columns and
	 * yields null.
	 */
	public void testSetColumnWidthPercentages() {
		html.startTable(4);
		html.setColumnPercentages(20, 10, 30, 40);
		assertColumnWidthByIndex(20, 0);
		assertColumnWidthByIndex(10, 1);
		assertColumnWidthByIndex(30, 2);
		assertColumnWidthByIndex(40, 3);
		assertColumnWidthByIndex(null, 4);
	}

	private void assertColumnWidthByIndex(Integer expected, int columnNumber) {
		assertEquals(expected, html.getColumnWidth(columnNumber));
	}

	/**
	 * The total is 200, so each weight is halved.
	 */
	public void testSetColumnWidthPercentagesNormalizes() {
		html.startTable(4);
		html.setColumnPercentages(40, 60, 50, 50);
		assertColumnWidthByIndex(20, 0);
		assertColumnWidthByIndex(30, 1);
		assertColumnWidthByIndex(25, 2);
		assertColumnWidthByIndex(25, 3);
	}

	/**
	 * startTable leaves every width null until percentages are set.
	 */
	public void testColumnWidthNotSet() {
		html.startTable(2);
		assertColumnWidthByIndex(null, 0);
		assertColumnWidthByIndex(null, 1);
	}

	/**
	 * Each width is 300/9 rounded down to 33, so the row totals 99.
	 */
	public void testSetColumnWidthPercentagesNormalizesRoundsOff() {
		html.startTable(3);
		html.setColumnPercentages(3, 3, 3);
		assertColumnWidthByIndex(33, 0);
		assertColumnWidthByIndex(33, 1);
		assertColumnWidthByIndex(33, 2);
	}

	/**
	 * The query string is appended to the image path unchanged.
	 */
	public void testChartImagesAreCentered() {
		String queryString = "?queryString";
		html.chartImage(queryString);
		expect("<div class=\"centeredImage\"><img src=\"/getGraph.php" + queryString + "\" /></div>\n");
	}
	
	/**
	 * A colspan of 3 fills the first row alone. In the second row, the span-2 cell and the cell
	 * after it together close the row.
	 */
	public void testColspan() {
		html.startTable(3);
		expect("<table>\n");
		
		html.addTableHeader(new TableCell("span 3").setColspan(3));
		expect("  <tr class=\"highlight\">\n" +
			   "    <th valign=\"top\" colspan=\"3\">span 3</th>\n" +
			   "  </tr>\n");

		html.addTableCell(new TableCell("span 2").setColspan(2));
		expect("  <tr>\n" +
			   "    <td valign=\"top\" colspan=\"2\">span 2</td>\n");
		
		// a colspan of 0 or 1 should have no colspan attribute
		html.addTableCell(new TableCell("span 1").setColspan(0));
		expect("    <td valign=\"top\">span 1</td>\n" +
			   "  </tr>\n");
	}
	
	/**
	 * Classes follow EnumSet iteration, which is enum declaration order. So BOTTOM with LEFT gives
	 * borderBottom borderLeft, and box lists all four. An empty set adds no class attribute.
	 */
	public void testBorders() {
		html.startTable(3);
		expect("<table>\n");
		
		html.addTableHeader(new TableCell("no border"));
		expect("  <tr class=\"highlight\">\n" +
			   "    <th valign=\"top\">no border</th>\n");

		html.addTableHeader(new TableCell("bottom").setBorders(ReportDisplayMethod.ReportTableCell.Border.bottom()));
		expect("    <th valign=\"top\" class=\"borderBottom\">bottom</th>\n");

		html.addTableHeader(new TableCell("bottom and left").setBorders(EnumSet.of(ReportDisplayMethod.ReportTableCell.Border.BOTTOM, ReportDisplayMethod.ReportTableCell.Border.LEFT)));
		expect("    <th valign=\"top\" class=\"borderBottom borderLeft\">bottom and left</th>\n" +
		       "  </tr>\n");


		html.addTableCell(new TableCell("no border"));
		expect("  <tr>\n" +
			   "    <td valign=\"top\">no border</td>\n");

		html.addTableCell(new TableCell("box").setBorders(ReportDisplayMethod.ReportTableCell.Border.box()));
		expect("    <td valign=\"top\" class=\"borderTop borderBottom borderLeft borderRight\">box</td>\n");
		
		html.addTableCell(new TableCell("none").setBorders(ReportDisplayMethod.ReportTableCell.Border.none()));
		expect("    <td valign=\"top\">none</td>\n" +
			   "  </tr>\n");
	}
	
	/**
	 * THIN adds no suffix, and a thickness without borders adds no class; THICK appends Thick to
	 * each border class.
	 */
	public void testBorderThicknesses() {
		html.startTable(3);
		expect("<table>\n");
		
		html.addTableHeader(new TableCell("no border").setBorderThickness(ReportDisplayMethod.ReportTableCell.BorderThickness.THIN));
		expect("  <tr class=\"highlight\">\n" +
			   "    <th valign=\"top\">no border</th>\n");

		html.addTableHeader(new TableCell("bottom")
								  .setBorders(ReportDisplayMethod.ReportTableCell.Border.bottom())
								  .setBorderThickness(ReportDisplayMethod.ReportTableCell.BorderThickness.THICK));
		expect("    <th valign=\"top\" class=\"borderBottomThick\">bottom</th>\n");

		html.addTableHeader(new TableCell("bottom and left")
								  .setBorders(EnumSet.of(ReportDisplayMethod.ReportTableCell.Border.BOTTOM, ReportDisplayMethod.ReportTableCell.Border.LEFT))
								  .setBorderThickness(ReportDisplayMethod.ReportTableCell.BorderThickness.THIN));
		expect("    <th valign=\"top\" class=\"borderBottom borderLeft\">bottom and left</th>\n" +
		       "  </tr>\n");


		html.addTableCell(new TableCell("no border"));
		expect("  <tr>\n" +
			   "    <td valign=\"top\">no border</td>\n");

		html.addTableCell(new TableCell("box")
								  .setBorders(ReportDisplayMethod.ReportTableCell.Border.box())
								  .setBorderThickness(ReportDisplayMethod.ReportTableCell.BorderThickness.THICK));
		expect("    <td valign=\"top\" class=\"borderTopThick borderBottomThick borderLeftThick borderRightThick\">box</td>\n");

		html.addTableCell(new TableCell("none").setBorders(ReportDisplayMethod.ReportTableCell.Border.none()));
		expect("    <td valign=\"top\">none</td>\n" +
			   "  </tr>\n");
	}
	
	/**
	 * Resets after comparing so the next expect sees only new output.
	 */
	private void expect(String expected) {
		assertEquals(expected, out.toString());
		flush();
	}

	private void flush() {
		out.reset();
	}
}
