/*
 * Writes the operating system summary section of an inventory report. Each group with at least one
 * element gets one table per osSummaryTable node. Each table has a header row, then a row per OS
 * type with its total, a row per version with its count, and a row per info entry. It ends with a
 * total row. Tables have 3 columns, or 8 when showElements is true, and the cell spans in each row
 * are chosen to fill that column count.
 */
package com.meldaro.uptime.base.display.output.display.inventory;

import com.meldaro.uptime.base.display.output.display.ReportDisplayMethod;
import com.meldaro.uptime.base.display.output.display.ReportXmlNode;
import com.meldaro.uptime.base.display.output.display.TableCell;
import com.meldaro.uptime.base.util.Parameters;

import java.util.List;

public class OsSummary {
    
    public static void outputOsSummary(ReportXmlNode osSummaryNode, ReportDisplayMethod out) {
        if(osSummaryNode == null) {
            return;
        }
        
        out.h1("Operating System Summary");
        
        // Group nodes; a header per group is only shown when there is more than one
        List<ReportXmlNode> groupNodes = osSummaryNode.allNodes("group");
        boolean displayGroupHeader = groupNodes.size() > 1;
        
        for(ReportXmlNode groupNode: groupNodes) {
            // Number of elements in group
            int elementsCount = Integer.parseInt(groupNode.getAttribute("elementsCount"));
            String groupName = groupNode.getAttribute("name");
            if("".equals(groupName)) {
                groupName = InventoryTableUtils.UngroupedElements;
            }
            if(displayGroupHeader) {
                out.h1(groupName + " (Total: " + elementsCount + ")");
            }
            
            // The group heading is written before this check, so when there are several groups an
            // empty one still appears as "(Total: 0)" with no tables.
            if(elementsCount < 1) {
                continue;
            }
            
            outputOsSummaryTables(groupNode, out);
        }
    }
    
    private static void outputOsSummaryTables(ReportXmlNode groupNode, ReportDisplayMethod out) {
        List<ReportXmlNode> tableNodes = groupNode.allNodes("osSummaryTable");
        for(ReportXmlNode tableNode: tableNodes) {
            int elementsCount = Integer.parseInt(tableNode.getAttribute("elementsCount"));
            String heading = tableNode.getAttribute("heading");
            out.h3(heading + " (Total: " + elementsCount + ")");
            // Boolean.parseBoolean is true only for "true" in any case; any other value, including
            // null, gives the three-column table.
            boolean showElements = Boolean.parseBoolean(tableNode.getAttribute("showElements"));
            outputOsSummaryTable(tableNode, out, showElements, elementsCount);
            out.p("");
        }
    }
    
    private static void outputOsSummaryTable(ReportXmlNode tableNode, ReportDisplayMethod out, boolean showElements, int elementsCount) {
        List<ReportXmlNode> osTypeNodes = tableNode.allNodes("osType");
        // When there are no osType nodes no table is written, not even the total row, though the
        // caller has already written the h3 heading.
        if(osTypeNodes.isEmpty()) {
            // Empty table
            return;
        }
        int columnsCount = showElements ? 8 : 3;
        out.startTable(columnsCount);
        out.setColumnPercentages(getColumnPercentages(columnsCount));
        outputOsSummaryHeader(out, showElements);
        outputOsSummaryRows(out, osTypeNodes, columnsCount);
        outputTotalTableRow(out, elementsCount, columnsCount);
        out.endTable();
    }
    
    /**
     * Any count below 8 gets the three-column widths 20+60+20, and 8 gets 9+8+13+11+13+12+24+10;
     * both add up to 100 percent.
     */
    private static int[] getColumnPercentages(int columnsCount) {
        if(columnsCount < 8) {
            return new int[] {20, 60, 20};
        } else {
            return new int[] {9, 8, 13, 11, 13, 12, 24, 10};
        }
    }
    
    /**
     * The blank cell spans all but the last column so "Total: n" lands in the final column, e.g. 7
     * spanned plus 1 for 8 columns; both cells have a top border.
     */
    private static void outputTotalTableRow(ReportDisplayMethod out, int elementsCount, int columnsCount) {
        out.addTableCell(new TableCell("").setColspan(columnsCount - 1)
                .setBorders(ReportDisplayMethod.ReportTableCell.Border.top()));
        out.addTableCell(new TableCell("Total: " + elementsCount)
                .setAlignment(ReportDisplayMethod.Alignment.LEFT).setBorders(ReportDisplayMethod.ReportTableCell.Border.top()));
    }
    
    private static void outputOsSummaryRows(ReportDisplayMethod out, List<ReportXmlNode> osTypeNodes, int columnsCount) {
        for(ReportXmlNode osTypeNode: osTypeNodes) {
            // The type row spans columnsCount - 1 plus the total cell. The version row is a blank
            // cell, a span of columnsCount - 2, and the count cell: 1+6+1 for 8 columns, or 1+1+1
            // for 3.
            osTypeRow(out, osTypeNode.getAttribute("name"), osTypeNode.getAttribute("count"), columnsCount - 1);
            List<ReportXmlNode> osVersionNodes = osTypeNode.allNodes("osVersion");
            for(ReportXmlNode osVersionNode: osVersionNodes) {
                osVersionRow(out, osVersionNode.getAttribute("name"), osVersionNode.getAttribute("count"), columnsCount - 2);
                List<Parameters> rows = osVersionNode.getDictionaryList("info");
                for(Parameters row : rows) {
                    infoRow(out, row);
                }
            }
        }
    }
    
    /**
     * Two fixed columns come first, then five element columns only when showElements is true, and
     * Total Elements last, giving 3 or 8 headers.
     */
    private static void outputOsSummaryHeader(ReportDisplayMethod out, boolean showElements) {
        InventoryTableUtils.header(out, "Operating System");
        InventoryTableUtils.header(out, "Version");
        if(showElements) {
            InventoryTableUtils.header(out, "Element Name");
            InventoryTableUtils.header(out, "Architecture");
            InventoryTableUtils.header(out, "Agent Version");
            InventoryTableUtils.header(out, "Added Date");
            InventoryTableUtils.header(out, "Group");
        }
        InventoryTableUtils.header(out, "Total Elements");
    }
    
    /**
     * Fills eight columns: a blank spanning the OS and version columns, five element values, and a
     * blank under Total Elements.
     */
    private static void infoRow(ReportDisplayMethod out, Parameters row) {
        out.addTableCell(new TableCell("").setColspan(2));
        InventoryTableUtils.column(out, row, "name");
        InventoryTableUtils.column(out, row, "arch");
        InventoryTableUtils.column(out, row, "agentVersion");
        InventoryTableUtils.column(out, row, "addedDate");
        InventoryTableUtils.column(out, row, "group");
        out.addTableCell(new TableCell(""));
    }
    
    private static void osTypeRow(ReportDisplayMethod out, String osType, String count, int colspan) {
        out.addTableCell(new TableCell(osType).setAlignment(ReportDisplayMethod.Alignment.LEFT).setColspan(colspan)
                .setBorders(ReportDisplayMethod.ReportTableCell.Border.bottom()));
        out.addTableCell(new TableCell("Total: " + count).setAlignment(ReportDisplayMethod.Alignment.LEFT)
                .setBorders(ReportDisplayMethod.ReportTableCell.Border.bottom()));
    }
    
    private static void osVersionRow(ReportDisplayMethod out, String osType, String count, int colspan) {
        out.addTableCell(new TableCell(""));
        ReportDisplayMethod.ReportTableCell versionCell = new TableCell(osType)
                .setAlignment(ReportDisplayMethod.Alignment.LEFT).setColspan(colspan);
        // The bottom border is set only when the version spans more than one column, so in the
        // three-column table the version cell has none.
        if(colspan > 1) {
            versionCell.setBorders(ReportDisplayMethod.ReportTableCell.Border.bottom());
        }
        out.addTableCell(versionCell);
        // The version count is right-aligned in the last column, while the type total above it is
        // left-aligned.
        out.addTableCell(new TableCell(count).setAlignment(ReportDisplayMethod.Alignment.RIGHT));
    }
}
