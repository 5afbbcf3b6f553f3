/*
 * Builds the OS summary section of the inventory report. Each entry is split into physical and
 * virtual OS tables, optionally kept once per selected system group. A TableGrouper holds one
 * composite table per group, made by the supplier class below. build routes every entry into the
 * tables that getAll returns for it. write then wraps what the grouper writes in an osSummary
 * element, so build must run first or the section has no tables with content.
 */
package com.meldaro.uptime.base.display.report.inventory;

import com.google.common.base.Supplier;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.util.XmlWriter;

import java.util.Collection;

public class OsSummarySection implements Xmlable {
    private final TableGrouper tableGrouper;

    public OsSummarySection(GroupBy groupBy, IndividualElementsVisibility individualElementsVisibility, Collection<Long> groups, GroupMap groupMap) {
        // The supplier is handed to TableGrouper, so each group key gets its own new composite
        // table rather than sharing one.
        tableGrouper = new TableGrouper(groupBy, groups, groupMap, new CompositeReportTableSupplier(groupMap, individualElementsVisibility));
    }

    /**
     * An entry is added to every table returned for it. With system grouping, an entry under two
     * selected ancestor groups is counted in both group tables.
     */
    public void build(Collection<InventoryInfo> entityInfos) {
        for (InventoryInfo entityInfo : entityInfos) {
            for (InventoryReportTable table : tableGrouper.getAll(entityInfo)) {
                table.addEntry(entityInfo);
            }
        }
    }

    public void write(XmlWriter xml) {
        xml.open("osSummary");
        tableGrouper.write(xml);
        xml.close();
    }

    private static class CompositeReportTableSupplier implements Supplier<InventoryReportTable> {
        private final IndividualElementsVisibility individualElementsVisibility;
        private final GroupMap groupMap;

        public CompositeReportTableSupplier(GroupMap groupMap, IndividualElementsVisibility individualElementsVisibility) {
            this.groupMap = groupMap;
            this.individualElementsVisibility = individualElementsVisibility;
        }

        public InventoryReportTable get() {
            // Two separate OsSummaryTable instances keep physical and virtual counts and entries
            // apart.
            return new CompositeReportTable(new OsSummaryTable(individualElementsVisibility, groupMap), new OsSummaryTable(individualElementsVisibility, groupMap), individualElementsVisibility);
        }
    }

    private static class CompositeReportTable implements InventoryReportTable {
        private final OsSummaryTable physical;
        private final OsSummaryTable virtual;
        private final IndividualElementsVisibility individualElementsVisibility;

        public CompositeReportTable(OsSummaryTable physical, OsSummaryTable virtual, IndividualElementsVisibility individualElementsVisibility) {
            this.physical = physical;
            this.virtual = virtual;
            this.individualElementsVisibility = individualElementsVisibility;
        }

        public void addEntry(InventoryInfo entry) {
            // An entry counts as virtual only when it has a VM UUID and its subtype is
            // VirtualMachine. A VirtualMachine entry with a null UUID, or any other subtype with a
            // UUID, goes to the physical table.
            if (isVirtual(entry)) {
                virtual.addEntry(entry);
                return;
            }
            physical.addEntry(entry);
        }

        /**
         * The total is the sum of both halves, which TableGrouper uses as the group's
         * elementsCount.
         */
        public int getTotalElements() {
            return physical.getTotalElements() + virtual.getTotalElements();
        }

        private boolean isVirtual(InventoryInfo entry) {
            return entry.getVmUuid() != null && entry.getSubType() == EntitySubTypes.SubType.VirtualMachine;
        }

        /**
         * Both the physical and virtual tables are written even when empty; an empty one shows an
         * elementsCount of 0.
         */
        public void write(XmlWriter xml) {
            xml.open("osSummaryTable");
            xml.attribute("heading", "Physical Elements");
            xml.attribute("elementsCount", Integer.toString(physical.getTotalElements()));
            xml.attribute("showElements", showElements(individualElementsVisibility));
            physical.write(xml);
            xml.close();

            xml.open("osSummaryTable");
            xml.attribute("heading", "Virtual Elements");
            xml.attribute("elementsCount", Integer.toString(virtual.getTotalElements()));
            xml.attribute("showElements", showElements(individualElementsVisibility));
            virtual.write(xml);
            xml.close();
        }

        /**
         * Returns "true" only for Show; Hide gives "false".
         */
        private String showElements(IndividualElementsVisibility visibility) {
            return Boolean.toString(visibility == IndividualElementsVisibility.Show);
        }
    }
}
