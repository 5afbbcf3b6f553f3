/*
 * Turns RowCells into HTML table rows for the results page. createRow wraps the row in a form that
 * posts to /main.php with target tempTarget and runs submitInNewWindow on submit. It then appends
 * a divider row whose colspan equals the number of cells. Each cell's CSS class and content are
 * chosen from its HtmlCellParameter.
 */
package com.meldaro.uptime.autodiscovery.html;

import java.util.List;

public class HtmlRowBuilder {

    public String createRow(RowCells rowCells) {
        List<HtmlCellParameter> cellParameters = rowCells.getCellParameters();
        // The divider colspan is the cell count; an empty RowCells gives an empty row and
        // colspan='0'.
        int columns = cellParameters.size();

        String htmlRow = "";
        for (HtmlCellParameter cellParameter : cellParameters) {
            htmlRow += createHtmlCell(cellParameter);
        }
        // Each row gets its own form targeting the tempTarget window that submitInNewWindow opens.
        return "<form action='/main.php' target='tempTarget' onSubmit='submitInNewWindow(this.target)'><tr> " +
                htmlRow + " </tr>" +
                " </form>" +
                " <tr class='RowDivider'> " +
                " <td colspan='" + columns + "'>" +
                "<img src='/images/slug.gif' width='10' height='1'></td>" +
                " </tr>";
    }

    public String createHtmlCell(HtmlCellParameter cellParameter) {
        String cssClass = "SummaryRow";
        // Image and add-system cells use IconCell and label-only cells use SummaryRow, in line
        // with the precedence in getCellContents.
        if (cellParameter.getImage() != null || cellParameter.getAddSystemFields() != null) {
            cssClass = "IconCell";
        }

        String cellContents = getCellContents(cellParameter);
        String addtionalStyle = getAdditionalStyleTag(cellParameter);
        return "<td class='" + cssClass + "'" + addtionalStyle + ">" + cellContents + "</td>";
    }

    private String getAdditionalStyleTag(HtmlCellParameter cellParameter) {
        String additionalStyle = cellParameter.getAdditionalStyle();
        if (additionalStyle != null) {
            // Inserted as given with a leading space; nothing is escaped here.
            return " style='" + additionalStyle + "'";
        }

        return "";
    }

    private String getCellContents(HtmlCellParameter htmlCell) {
        HtmlImage image = htmlCell.getImage();
        if (image != null) {
            String imageFile = image.getImageFile();
            String htmlHeight = getHtmlHeight(image.getHeight());
            String htmlWidth = getHtmlWidth(image.getWidth());
            String htmlVspace = getHtmlVspace(image.getVspace());

            // Example: file a.gif with height 1, no width and vspace 3 gives <img
            // src='/images/a.gif' height='1'  vspace='3'>. Two spaces appear where the absent
            // width would sit, and the file name is not escaped.
            return "<img src='/images/" + imageFile + "' " + htmlHeight + " " + htmlWidth + " " + htmlVspace + ">";
        }

        HtmlAddSystemFields systemFields = htmlCell.getAddSystemFields();
        if (systemFields != null) {
            // HtmlAddSystemFields escapes its own values, so its markup is used unchanged.
            return systemFields.getAddSystemFields();
        }
        return formatNullString(htmlCell.getLabel());
    }

    private String getHtmlHeight(Long height) {
        return getHtmlAttribute("height", height);
    }

    private String getHtmlWidth(Long width) {
        return getHtmlAttribute("width", width);
    }

    private String getHtmlVspace(Long vSpace) {
        return getHtmlAttribute("vspace", vSpace);
    }

    private String getHtmlAttribute(String attribute, Long value) {
        // A null value means the attribute is left out entirely.
        if (value != null) {
            return attribute + "='" + value + "'";
        }
        return "";
    }

    private String formatNullString(String string) {
        // A null label renders as an empty cell rather than the text null; other labels are
        // escaped as text.
        if (string == null) {
            return "";
        }
        return escapeHtml(string);
    }

    /**
     * Same character mapping as in HtmlAddSystemFields, but with no null check; formatNullString
     * filters null out before calling this.
     */
    private static String escapeHtml(String text) {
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
}
