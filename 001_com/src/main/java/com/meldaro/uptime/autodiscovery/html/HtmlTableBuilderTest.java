/*
 * Verifies HtmlTableBuilder output against expected strings built by hand. It covers the title
 * bar, the heading section with its dividers, a full table with one row, the empty no-results case
 * and the null-headings failure. Its own HtmlRowBuilder builds the expected row markup, so the
 * table test only checks how rows are joined.
 */
package com.meldaro.uptime.autodiscovery.html;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class HtmlTableBuilderTest extends TestCase {
    private HtmlTableBuilder tableBuilder;
    /**
     * Taken from the same system property as the builder, because the expected strings embed it
     * between fragments.
     */
    private String newLine = System.getProperty("line.separator");
    private String titleBar;

    private HtmlRowBuilder rowBuilder = new HtmlRowBuilder();

    @Override
    protected void setUp() throws Exception {
        tableBuilder = new HtmlTableBuilder();
        // Plain-text title, so unescaped insertion returns the same text.
        titleBar = "Main Title Across Table";
    }

    public void testTableTitleBar() {
        String expectedTableTitleBar =
                "<table  width='100%' border='0' cellspacing='0' cellpadding='0'>" +
                        "  <tr> " + newLine +
                        "    <td class='TitleBar'>" + titleBar + "</td>" + newLine +
                        "    <td class='TitleButtons'></td>" + newLine +
                        "  </tr>" +
                        "</table>";

        String tableTitleBar = tableBuilder.createTableTitleBar(this.titleBar);
        assertEquals(expectedTableTitleBar, tableTitleBar);
    }

    public void testCreateTableHeading() {
        List<String> columnHeadings = new ArrayList<String>();
        columnHeadings.add("Host Name");
        columnHeadings.add("Server Name");
        // Two headings, so both divider cells expect colspan='2'.
        int numberOfColumns = columnHeadings.size();

        String tableTitleBar = tableBuilder.createTableTitleBar(titleBar);
        // The heading section starts with the complete title-bar markup and then opens the second
        // table.
        String expectedTableHeading = tableTitleBar
                + "<table  width='100%' border='0' cellspacing='0' cellpadding='0'>" +
                "  <tr> " + newLine +
                "    <td colspan='" + numberOfColumns + "' class='RowDivider'><img src='/images/slug.gif' width='10' height='1'></td>" + newLine +
                "  </tr>" +
                "  <tr class='ColumnHead'> " + newLine +
                "    <td class='SummaryRow'>Host Name</td>" + newLine +
                "    <td class='SummaryRow'>Server Name</td>" + newLine +
                "  </tr>"
                + "  <tr class='RowDivider'> " + newLine
                + "    <td colspan='" + numberOfColumns + "'><img src='/images/slug.gif' width='10' height='1'></td>" + newLine
                + "  </tr>";


        String tableHeading = tableBuilder.createTableHeading(titleBar, columnHeadings);
        assertEquals(expectedTableHeading, tableHeading);
    }

    public void testCreateTableHeadingWithNullColumns() {
        try {
            tableBuilder.createTableHeading(titleBar, null);
            // A null headings list must throw NullPointerException; the empty catch block marks
            // this as the passing outcome.
            fail("should have NPE, the caller must supply columns no matter what");
        } catch (NullPointerException x) {
        }
    }

    public void testCreateTable() {
        List<String> headings = new ArrayList<String>();
        headings.add("heading1");

        List<RowCells> rows = new ArrayList<RowCells>();
        RowCells rowCells = new RowCells();
        // An empty HtmlCellParameter renders as an empty SummaryRow cell.
        rowCells.addCellParameter(new HtmlCellParameter());
        rows.add(rowCells);

        String tableHeading = tableBuilder.createTableHeading(titleBar, headings);
        String htmlRows = "";
        for (RowCells cells : rows) {

            String htmlRow = rowBuilder.createRow(cells);
            // Mirrors createTable, so each row is followed by the line separator.
            htmlRows += htmlRow
                    + newLine;
        }
        String expectedTable = tableHeading +
                htmlRows +
                "</table>";

        assertEquals(expectedTable, tableBuilder.createTable(titleBar, headings, rows));
    }

    public void testCreateEmptyTableResults() {
        List<String> headings = new ArrayList<String>();
        headings.add("heading1");

        List<RowCells> rows = new ArrayList<RowCells>();

        String tableHeading = tableBuilder.createTableHeading(titleBar, headings);
        // An empty list, not null, goes down the no-results branch; one heading gives colspan 1.
        String htmlRow = tableBuilder.getNoResultsRow(headings.size());
        String expectedTable = tableHeading + htmlRow + "</table>";

        assertEquals(expectedTable, tableBuilder.createTable(titleBar, headings, rows));
    }

}
