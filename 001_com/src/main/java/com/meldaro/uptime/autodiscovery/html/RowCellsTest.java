/*
 * Confirms that RowCells returns cells in insertion order, which is the order HtmlRowBuilder
 * follows when it emits cells.
 */
package com.meldaro.uptime.autodiscovery.html;

import java.util.List;

import junit.framework.TestCase;

public class RowCellsTest extends TestCase {
    private RowCells rowCells;

    @Override
    protected void setUp() throws Exception {
        this.rowCells = new RowCells();
    }

    public void testAddCellsKeepsOrder() {
        HtmlCellParameter cell1 = new HtmlCellParameter();
        HtmlCellParameter cell2 = new HtmlCellParameter();

        this.rowCells.addCellParameter(cell1);
        this.rowCells.addCellParameter(cell2);

        List<HtmlCellParameter> cellParameters = rowCells.getCellParameters();
        assertEquals(2, cellParameters.size());
        // HtmlCellParameter does not override equals, so these checks compare instance identity.
        assertEquals(cell1, cellParameters.get(0));
        assertEquals(cell2, cellParameters.get(1));
    }
}
