/*
 * Static helpers that add one header or data cell to the current table of a ReportDisplayMethod,
 * either left-aligned or centered. Data cells take their text from a Parameters row by key.
 */
package com.meldaro.uptime.base.display.output.display.inventory;

import com.meldaro.uptime.base.display.output.display.ReportDisplayMethod;
import com.meldaro.uptime.base.display.output.display.TableCell;
import com.meldaro.uptime.base.util.Parameters;

/**
 * Utility methods that are used across all inventory reports
 */
public class InventoryTableUtils {
    
    /**
     * Label the inventory summaries use in place of an empty group name.
     */
    public static final String UngroupedElements = "Ungrouped Elements";
    
    public static void header(ReportDisplayMethod out, String heading) {
        out.addTableHeader(new TableCell(heading).setAlignment(ReportDisplayMethod.Alignment.LEFT));
    }
    
    public static void centeredHeader(ReportDisplayMethod out, String heading) {
        out.addTableHeader(new TableCell(heading).setAlignment(ReportDisplayMethod.Alignment.CENTER));
    }
    
    public static void column(ReportDisplayMethod out, Parameters params, String column) {
        out.addTableCell(new TableCell(params.getString(column)).setAlignment(ReportDisplayMethod.Alignment.LEFT));
    }
    
    public static void centeredColumn(ReportDisplayMethod out, Parameters params, String column) {
        out.addTableCell(new TableCell(params.getString(column)).setAlignment(ReportDisplayMethod.Alignment.CENTER));
    }
    
    /**
     * Unlike column, this takes the cell text directly instead of looking it up in a Parameters
     * row.
     */
    public static void cell(ReportDisplayMethod out, String value) {
        out.addTableCell(new TableCell(value).setAlignment(ReportDisplayMethod.Alignment.LEFT));
    }
}
