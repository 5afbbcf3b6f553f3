/*
 * Builds the results table in two parts: a standalone title-bar table, then a second table. The
 * second table opens with a divider, a heading row and another divider. It continues with one
 * rendered row per RowCells, or a single no-results row when there are none. The closing tag from
 * createTable closes that second table, and the heading count sets every colspan.
 */
package com.meldaro.uptime.autodiscovery.html;

import java.util.List;

public class HtmlTableBuilder {
    private String newLine = System.getProperty("line.separator");
    private HtmlRowBuilder rowBuilder;

    public HtmlTableBuilder() {
        rowBuilder = new HtmlRowBuilder();
    }

    public String createTableTitleBar(String title) {
        // The title is inserted as given, without escaping.
        return "<table  width='100%' border='0' cellspacing='0' cellpadding='0'>" +
                "  <tr> " + newLine +
                "    <td class='TitleBar'>"
                + title + "</td>"
                + newLine
                + "    <td class='TitleButtons'></td>"
                + newLine
                + "  </tr>"
                + "</table>";
    }

    public String createTableHeading(String title, List<String> columnHeadings) {
        // A null heading list throws NullPointerException here, and HtmlTableBuilderTest expects
        // that.
        int numberOfColumns = columnHeadings.size();
        String headingCells = "";
        for (String heading : columnHeadings) {
            headingCells += createHeadingTableCell(heading);
        }

        String tableHeading = createTableTitleBar(title) +
                "<table  width='100%' border='0' cellspacing='0' cellpadding='0'>" +
                "  <tr> " + newLine +
                "    <td colspan='" + numberOfColumns + "' class='RowDivider'><img src='/images/slug.gif' width='10' height='1'></td>" + newLine + "  </tr>" +
                "  <tr class='ColumnHead'> " + newLine +
                headingCells +
                "  </tr>"
                + "  <tr class='RowDivider'> " + newLine
                + "    <td colspan='" + numberOfColumns + "'><img src='/images/slug.gif' width='10' height='1'></td>" + newLine
                + "  </tr>";
        return tableHeading;
    }

    private String createHeadingTableCell(String heading) {
        // Heading text is also inserted as given, and each cell ends with the line separator.
        return
                "    <td class='SummaryRow'>"
                        + heading
                        + "</td>"
                        + newLine;
    }

    public String getNoResultsRow(int colspan) {
        return "<tr class='Title'> <td colspan=\"" + colspan + "\">There are no systems.</td> </tr>";
    }

    public String createTable(String titleBar, List<String> headings, List<RowCells> rows) {
        String tableHeading = createTableHeading(titleBar, headings);
        String htmlRows = "";
        // Null and empty row lists are treated the same way. Example: two headings and no rows
        // give a message row with colspan 2.
        if (rows == null || rows.isEmpty()) {
            htmlRows = getNoResultsRow(headings.size());
        } else {
            for (RowCells rowCells : rows) {

                String htmlRow = rowBuilder.createRow(rowCells);
                // Every row, including the last, is followed by the line separator before the
                // closing table tag.
                htmlRows += htmlRow
                        + newLine;
            }
        }
        String table = tableHeading +
                htmlRows +
                "</table>";
        return table;
    }
}
