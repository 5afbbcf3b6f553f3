/*
 * Report table that takes inventory entries one at a time, reports a total element count, and
 * writes itself as XML.
 */
package com.meldaro.uptime.base.display.report.inventory;

public interface InventoryReportTable extends Xmlable {

    void addEntry(InventoryInfo inventoryInfo);

    int getTotalElements();

}
