/*
 * Writes the element type summary section of an inventory report. Under one section heading it
 * walks each group node, optionally titling it with its element total. For each table node with a
 * positive count, it writes a heading with element and license seat counts. A table follows, whose
 * columns depend on the hasOperatingSystem attribute, with cells added through
 * InventoryTableUtils.
 */
package com.meldaro.uptime.base.display.output.display.inventory;

import com.meldaro.uptime.base.display.output.display.ReportDisplayMethod;
import com.meldaro.uptime.base.display.output.display.ReportXmlNode;
import com.meldaro.uptime.base.util.Parameters;

import java.util.List;

import org.apache.commons.lang.BooleanUtils;

public class ElementTypeSummary {
    
    /**
     * Does nothing for a null node; otherwise the section heading is written even if there are no
     * group nodes.
     */
    public static void outputElementTypeSummary(ReportXmlNode elementTypeSummaryNode, ReportDisplayMethod out) {
        if(elementTypeSummaryNode == null) {
            return;
        }
        
        out.h1("Element Type Summary");
        
        // Group nodes; a header per group is only shown when there is more than one
        List<ReportXmlNode> groupNodes = elementTypeSummaryNode.allNodes("group");
        boolean displayGroupHeader = groupNodes.size() > 1;
        
        for(ReportXmlNode groupNode: groupNodes) {
            // Number of elements in group
            int elementsCount = Integer.parseInt(groupNode.getAttribute("elementsCount"));
            // The elementsCount attribute read above must be a decimal integer, or
            // Integer.parseInt throws NumberFormatException. An empty name is shown as the shared
            // ungrouped label, e.g. "Ungrouped Elements (Total: 4)".
            String groupName = groupNode.getAttribute("name");
            if("".equals(groupName)) {
                groupName = InventoryTableUtils.UngroupedElements;
            }
            if(displayGroupHeader) {
                out.h1(groupName + " (Total: " + elementsCount + ")");
            }
            outputElementTypeTables(groupNode, out);
        }
    }
    
    /**
     * Tables with a count of zero or less are skipped, heading included; each table that is
     * written is followed by an empty paragraph.
     */
    private static void outputElementTypeTables(ReportXmlNode groupNode, ReportDisplayMethod out) {
        List<ReportXmlNode> tableNodes = groupNode.allNodes("table");
        for(ReportXmlNode tableNode: tableNodes) {
            // Number of elements of the element type
            int count = Integer.valueOf(tableNode.getAttribute("count"));
            // Do not output empty tables
            if(count > 0) {
                outputSpecificElementTypeSummary(out, tableNode);
                out.p("");
            }
        }
    }
    
    private static void outputSpecificElementTypeSummary(ReportDisplayMethod out, ReportXmlNode tableNode) {
        // BooleanUtils.toBoolean returns true for "true", "yes" or "on" in any case, and false for
        // null or anything else; any false value selects the four-column table.
        boolean hasOperatingSystem = BooleanUtils.toBoolean(tableNode.getAttribute("hasOperatingSystem"));
        if(hasOperatingSystem) {
            outputTableWithOperatingSystem(tableNode, out);
        } else {
            outputDefaultSubtypeTable(tableNode, out);
        }
    }
    
    /**
     * The heading is written before the rows are read, so a table with a positive count but no
     * info rows gets its heading and no table.
     */
    private static void outputTableWithOperatingSystem(ReportXmlNode tableNode, ReportDisplayMethod out) {
        outputRegularTableHeading(tableNode, out);
        
        List<Parameters> rows = tableNode.getDictionaryList("info");
        if(rows.isEmpty()) {
            // Empty table
            return;
        }
        
        // The five widths 25+15+15+15+30 add up to 100 percent; the Monitored column is centered
        // in both the header and the cells.
        out.startTable(5);
        out.setColumnPercentages(25,15,15,15,30);
        InventoryTableUtils.header(out, "Element Name");
        InventoryTableUtils.header(out, "OS Type");
        InventoryTableUtils.header(out, "Added Date");
        InventoryTableUtils.centeredHeader(out, "Monitored");
        InventoryTableUtils.header(out, "Group");
        
        for(Parameters row: rows) {
            InventoryTableUtils.column(out, row, "name");
            InventoryTableUtils.column(out, row, "osType");
            InventoryTableUtils.column(out, row, "addedDate");
            InventoryTableUtils.centeredColumn(out, row, "monitored");
            InventoryTableUtils.column(out, row, "group");
        }
        out.endTable();
    }
    
    /**
     * Same as outputTableWithOperatingSystem without the OS Type column, with widths 30+15+15+40.
     */
    private static void outputDefaultSubtypeTable(ReportXmlNode tableNode, ReportDisplayMethod out) {
        outputRegularTableHeading(tableNode, out);
        
        List<Parameters> rows = tableNode.getDictionaryList("info");
        if(rows.isEmpty()) {
            // Empty table
            return;
        }
        
        out.startTable(4);
        out.setColumnPercentages(30,15,15,40);
        InventoryTableUtils.header(out, "Element Name");
        InventoryTableUtils.header(out, "Added Date");
        InventoryTableUtils.centeredHeader(out, "Monitored");
        InventoryTableUtils.header(out, "Group");
        
        for(Parameters row: rows) {
            InventoryTableUtils.column(out, row, "name");
            InventoryTableUtils.column(out, row, "addedDate");
            InventoryTableUtils.centeredColumn(out, row, "monitored");
            InventoryTableUtils.column(out, row, "group");
        }
        
        out.endTable();
    }
    
    private static void outputRegularTableHeading(ReportXmlNode tableNode, ReportDisplayMethod out) {
        String tableName = tableNode.getAttribute("name");
        int elementsCount = Integer.parseInt(tableNode.getAttribute("count"));
        // For example, name "Servers", count 1 and licenseSeatsConsumed 3 give "Servers (1 element
        // consumes 3 license seats)"; count 2 with 1 seat gives "Servers (2 elements consume 1
        // license seat)".
        out.h3(tableName + " (" + getEntityCount(tableNode) + " " + getConsumedSeats(elementsCount, tableNode) + ")");
    }
    
    /**
     * Reads the count attribute again; exactly 1 gives the singular "element".
     */
    private static String getEntityCount(ReportXmlNode tableNode) {
        int entityCount = Integer.valueOf(tableNode.getAttribute("count"));
        if(entityCount == 1) {
            return "1 element";
        }
        return entityCount + " elements";
    }
    
    /**
     * The verb agrees with the element count and the noun with the seat count, and each is chosen
     * separately.
     */
    private static String getConsumedSeats(int totalCount, ReportXmlNode tableNode) {
        int licenseSeatsConsumed = Integer.valueOf(tableNode.getAttribute("licenseSeatsConsumed"));

        String consumes = "consume ";
        String licenseSeats = " license seats";
        if(totalCount == 1) {
            consumes = "consumes ";
        }
        if(licenseSeatsConsumed == 1) {
            licenseSeats = " license seat";
        }
        
        return consumes + licenseSeatsConsumed + licenseSeats;
    }
}
