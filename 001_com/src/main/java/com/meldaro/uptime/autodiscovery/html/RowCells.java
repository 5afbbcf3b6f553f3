/*
 * Holds the ordered cells of one table row. The getter returns the live list, so changes made
 * through it alter the row.
 */
package com.meldaro.uptime.autodiscovery.html;

import java.util.ArrayList;
import java.util.List;

public class RowCells {
    private List<HtmlCellParameter> cellParameters = new ArrayList<HtmlCellParameter>();

    public void addCellParameter(HtmlCellParameter cellParameter) {
        cellParameters.add(cellParameter);
    }

    public List<HtmlCellParameter> getCellParameters() {
        return this.cellParameters;
    }
}
