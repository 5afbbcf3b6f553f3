/*
 * Builds the element-type summary section of the inventory report as XML. build() gives each
 * InventoryInfo to every table TableGrouper returns for it, and write() wraps the grouper's output
 * in an elementTypeSummary element, so build must run before write. The supplier handed to
 * TableGrouper produces composite tables. Each composite routes an entry to the first of its
 * fixed, ordered child tables that accepts it.
 */
package com.meldaro.uptime.base.display.report.inventory;

import com.google.common.base.Supplier;
import com.google.common.collect.Lists;
import com.meldaro.uptime.base.entity.subtypes.EsxSubType;
import com.meldaro.uptime.base.entity.subtypes.LparHmcServerSubType;
import com.meldaro.uptime.base.entity.subtypes.LparVioServerSubType;
import com.meldaro.uptime.base.entity.subtypes.NetworkDeviceSubType;
import com.meldaro.uptime.base.entity.subtypes.NovellNrmSubType;
import com.meldaro.uptime.base.entity.subtypes.Snmp2SubType;
import com.meldaro.uptime.base.entity.subtypes.Snmp3SubType;
import com.meldaro.uptime.base.entity.subtypes.VirtualNodeSubType;
import com.meldaro.uptime.base.entity.subtypes.vmware.VmwareVirtualCenterSubType;
import com.meldaro.uptime.base.util.XmlWriter;

import java.util.Collection;
import java.util.List;

public class ElementTypeSummarySection implements Xmlable {

    /**
     * Holds every table the section fills, so the section carries state from build through to
     * write.
     */
    private final TableGrouper tableGrouper;


    public ElementTypeSummarySection(GroupBy groupBy, IndividualElementsVisibility individualElementsVisibility,
                                     Collection<Long> groups, GroupMap groupMap) {
        this.tableGrouper = new TableGrouper(groupBy, groups, groupMap, new ElementSubTypesTableSupplier(groupMap, individualElementsVisibility));
    }

    /**
     * Each table getAll returns for an entry receives it, so one entry is added once per returned
     * table. An empty collection leaves the tables empty, but write still emits the
     * elementTypeSummary element.
     */
    public void build(Collection<InventoryInfo> entityInfos) {
        for (InventoryInfo entityInfo : entityInfos) {
            for (InventoryReportTable table : tableGrouper.getAll(entityInfo)) {
                table.addEntry(entityInfo);
            }
        }
    }

    @Override
    public void write(XmlWriter xml) {
        xml.open("elementTypeSummary");
            tableGrouper.write(xml);
        xml.close();
    }

    /**
     * Factory that creates a new composite on each get(); all composites share the same visibility
     * setting and GroupMap.
     */
    private static class ElementSubTypesTableSupplier implements Supplier<InventoryReportTable>{

        private final IndividualElementsVisibility individualElementsVisibility;
        private final GroupMap groupMap;

        public ElementSubTypesTableSupplier(GroupMap groupMap, IndividualElementsVisibility individualElementsVisibility) {
            this.groupMap = groupMap;
            this.individualElementsVisibility = individualElementsVisibility;
        }

        @Override
        public InventoryReportTable get() {
            return new ElementSubTypesCompositeTable(individualElementsVisibility, groupMap);
        }
    }

    private static class ElementSubTypesCompositeTable implements InventoryReportTable {

        /**
         * Order matters because addEntry stops at the first child that accepts. For example, an
         * entry AgentsTable accepts never reaches the SNMP or VMware tables, so reordering
         * children changes which table claims entries that several would accept.
         */
        private final List<ElementTypeTable> childTables = Lists.newArrayList();

        /**
         * The order of these adds sets both the routing priority and the order in which tables
         * appear in the XML.
         */
        public ElementSubTypesCompositeTable(IndividualElementsVisibility elementVisibility, GroupMap groupMap) {
            childTables.add(new AgentsTable(elementVisibility, groupMap));
            childTables.add(new WmiAgentlessTable(elementVisibility, groupMap));
            childTables.add(new SubTypeTable(new NovellNrmSubType(), elementVisibility, groupMap));
            childTables.add(new SubTypeTable(new LparVioServerSubType(), elementVisibility, groupMap));
            childTables.add(new SubTypeTable(new LparHmcServerSubType(), elementVisibility, groupMap));
            childTables.add(new SubTypeTable(new Snmp2SubType(), elementVisibility, groupMap));
            childTables.add(new SubTypeTable(new Snmp3SubType(), elementVisibility, groupMap));
            childTables.add(new SubTypeTable(new EsxSubType(), elementVisibility, groupMap));
            childTables.add(new HostSystemsTable(elementVisibility, groupMap));
            childTables.add(new VirtualMachineBasicTable(elementVisibility, groupMap));
            childTables.add(new SubTypeTable(new VmwareVirtualCenterSubType(), elementVisibility, groupMap));
            childTables.add(new SubTypeTable(new NetworkDeviceSubType(), elementVisibility, groupMap));
            childTables.add(new SubTypeTable(new VirtualNodeSubType(), elementVisibility, groupMap));
        }

        @Override
        public void write(XmlWriter xml) {
            // Writes every child in list order, including empty ones. ElementTypeTable.write emits
            // a table element with a count even when no entries were added.
            for (ElementTypeTable table : childTables) {
                table.write(xml);
            }
        }

        @Override
        public void addEntry(InventoryInfo info) {
            for (ElementTypeTable childTable : childTables) {
                if (childTable.accepts(info)) {
                    childTable.addEntry(info);
                    return;
                }
            }
        }

        @Override
        public int getTotalElements() {
            // Each entry goes to at most one child, so the sum equals the number of entries the
            // children kept.
            int totalElements = 0;
            for (ElementTypeTable table : childTables) {
                totalElements += table.getTotalElements();
            }
            return totalElements;
        }
    }
}
