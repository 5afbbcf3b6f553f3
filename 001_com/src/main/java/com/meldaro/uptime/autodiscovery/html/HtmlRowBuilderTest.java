/*
 * Checks the exact markup HtmlRowBuilder produces for label, null-label, image, styled and
 * add-system cells. It also checks a whole row with its form wrapper and divider. The expected
 * strings are written out by hand, so any change to spacing or attribute order in the builder
 * makes these tests fail.
 */
package com.meldaro.uptime.autodiscovery.html;

import junit.framework.TestCase;

public class HtmlRowBuilderTest extends TestCase {
    private HtmlRowBuilder rowBuilder;

    @Override
    protected void setUp() throws Exception {
        this.rowBuilder = new HtmlRowBuilder();
    }

    public void testBasicHtmlCell() {
        String label = "value1";
        HtmlCellParameter htmlCell = createHtmlCell(label);
        // The label has no special characters, so escaping leaves it unchanged in the expected
        // cell.
        String expectedCell = "<td class='SummaryRow'>" + label + "</td>";

        assertEquals(expectedCell, rowBuilder.createHtmlCell(htmlCell));
    }

    private HtmlCellParameter createHtmlCell(String label) {
        HtmlCellParameter htmlCell = new HtmlCellParameter();
        htmlCell.setLabel(label);
        return htmlCell;
    }

    public void testHtmlCellWithNullValue() {
        String expectedCell = "<td class='SummaryRow'></td>";

        // A null label must give an empty cell, not the text null.
        assertEquals(expectedCell, rowBuilder.createHtmlCell(createHtmlCell(null)));
    }

    public void testHtmlCellWithImage() {
        HtmlCellParameter htmlCell = new HtmlCellParameter();
        String imageFile = "image.gif";
        HtmlImage image = new HtmlImage();
        image.setImageFile(imageFile);
        image.setHeight((long) 1);
        image.setWidth((long) 2);
        image.setVspace((long) 3);

        htmlCell.setImage(image);

        // Attributes appear in height, width, vspace order, one space apart, because all three are
        // set.
        String expectedImageCell = "<td class='IconCell'><img src='/images/" + imageFile
                + "' height='1' width='2' vspace='3'>" +
                "</td>";

        assertEquals(expectedImageCell, rowBuilder.createHtmlCell(htmlCell));
    }

    public void testHtmlCellWithAdditionalStyle() {

        String label = "value";
        HtmlCellParameter htmlCell = createHtmlCell(label);
        String style = "padding-left:15px; text-align:left;";
        htmlCell.setAdditionalStyle(style);

        // The style attribute follows the class attribute, and this style text contains no quotes.
        String expectedCell = "<td class='SummaryRow' style='" + style + "'>" + label + "</td>";

        assertEquals(expectedCell, rowBuilder.createHtmlCell(htmlCell));
    }

    public void testHtmlCellWithAddSystemFields() {
        HtmlCellParameter htmlCell = new HtmlCellParameter();
        htmlCell.setAddSystemFields(new HtmlAddSystemFields());
        // A default HtmlAddSystemFields has the Add button off, so the expected content is its
        // placeholder, yet the cell still takes the IconCell class.
        String expectedCell = "<td class='IconCell'>" + new HtmlAddSystemFields().getAddSystemFields() + "</td>";
        assertEquals(expectedCell, rowBuilder.createHtmlCell(htmlCell));
    }

    public void testCreateRow() {
        RowCells rowCells = new RowCells();
        HtmlCellParameter cellParameter = new HtmlCellParameter();
        cellParameter.setLabel("value1");
        rowCells.addCellParameter(cellParameter);

        // The expected row reuses createHtmlCell, so this test checks only the form wrapper and
        // the divider, which has colspan 1 for the single cell.
        String cell = rowBuilder.createHtmlCell(cellParameter);
        int expectedColumns = rowCells.getCellParameters().size();
        String expectedRow = "<form action='/main.php' target='tempTarget' onSubmit='submitInNewWindow(this.target)'><tr> " +
                cell + " </tr>" +
                " </form>" +
                " <tr class='RowDivider'> " +
                " <td colspan='" + expectedColumns + "'>" +
                "<img src='/images/slug.gif' width='10' height='1'></td>" +
                " </tr>";

        assertEquals(expectedRow, rowBuilder.createRow(rowCells));

    }

}
