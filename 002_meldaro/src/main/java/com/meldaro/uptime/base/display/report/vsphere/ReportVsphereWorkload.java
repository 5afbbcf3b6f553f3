/*
 * Builds the vSphere Workload report. process loads the chosen VMware objects by entity ID and
 * collects, for each one, an optional overview block and the detail charts for the types selected
 * in the report options. It groups these per-object chart lists by the object's type and sorts
 * them by display name. getXML then walks the types in a fixed section order and joins each
 * group's chart XML inside a mor-type element, so process must run first. One
 * TopParentVmwareObjectInfo is shared by all objects, so each of its lazily loaded parent sets is
 * fetched only once per type pair.
 */
package com.meldaro.uptime.base.display.report.vsphere;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportEntity;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.hostfilter.AcceptAllHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

public class ReportVsphereWorkload extends ReportGenerator {

    /**
     * Filled by process; a type with no objects in the report gets no entry and so no section in
     * the XML.
     */
    private final Map<ManagedObjectType, Set<EntityCharts>> entityChartsMap = new EnumMap<ManagedObjectType, Set<EntityCharts>>(ManagedObjectType.class);

    /**
     * Order in which type sections appear in the XML output.
     */
    private static final List<ManagedObjectType> SECTION_ORDER = Arrays.asList(ManagedObjectType.VirtualCenter,
            ManagedObjectType.HostSystem,
            ManagedObjectType.VirtualMachine,
            ManagedObjectType.Datacenter,
            ManagedObjectType.ClusterComputeResource,
            ManagedObjectType.ResourcePool,
            ManagedObjectType.VirtualApp);

    /**
     * Order in which detail chart types are passed for each object; VirtualCenter is absent, so it
     * is never a detail chart type.
     */
    private static final List<ManagedObjectType> DETAIL_CHART_ORDER = Arrays.asList(ManagedObjectType.Datacenter,
            ManagedObjectType.ClusterComputeResource,
            ManagedObjectType.ResourcePool,
            ManagedObjectType.VirtualApp,
            ManagedObjectType.HostSystem,
            ManagedObjectType.VirtualMachine);
    /**
     * Report option string that turns on detail charts for each type.
     */
    private static final Map<ManagedObjectType, String> MOR_TYPE_REPORT_OPTION_MAP = new HashMap<ManagedObjectType, String>();

    static {
        MOR_TYPE_REPORT_OPTION_MAP.put(ManagedObjectType.VirtualCenter, "vcenters");
        MOR_TYPE_REPORT_OPTION_MAP.put(ManagedObjectType.Datacenter, "datacenters");
        MOR_TYPE_REPORT_OPTION_MAP.put(ManagedObjectType.ClusterComputeResource, "clusters");
        MOR_TYPE_REPORT_OPTION_MAP.put(ManagedObjectType.HostSystem, "hostsystems");
        MOR_TYPE_REPORT_OPTION_MAP.put(ManagedObjectType.ResourcePool, "resourcepools");
        MOR_TYPE_REPORT_OPTION_MAP.put(ManagedObjectType.VirtualApp, "vapps");
        MOR_TYPE_REPORT_OPTION_MAP.put(ManagedObjectType.VirtualMachine, "vms");
    }

    @Override
    public void configureContainer(ReportDataContainer container) {
        container.setHtmlXSLT("vSphere Workload HTML");
        container.setFoXSLT("vSphere Workload PDF");
        container.setReportName(getTitle());
    }

    @Override
    public HostFilter getHostFilter() {
        return new AcceptAllHostFilter();
    }

    @Override
    public String getTitle() {
        return "vSphere Workload Report";
    }

    @Override
    public DataContainer process() {
        DisplayParameters displayParameters = getParameters();
        TopParentVmwareObjectInfo topParentInfo = new TopParentVmwareObjectInfo(displayParameters);
        // Computed once from the options and reused for every object in the loop.
        List<ManagedObjectType> detailChartTypes = getDetailChartTypes(displayParameters.getReportOptions());
        boolean showOverviewCharts = getShowOverViewCharts(displayParameters.getReportOptions());

        for (final VmwareObject vmwareObject : getVmwareObjectsInReport()) {
            EntityCharts entityCharts = new EntityCharts(vmwareObject.getDisplayName());

            if (showOverviewCharts) {
                List<ReportEntity> overviewEntities = OverviewChartFactory.get(vmwareObject, displayParameters);

                for (ReportEntity reportEntity : overviewEntities) {
                    entityCharts.getReportEntities().add(reportEntity);
                }
            }

            // Detail entities are added after the overview ones, so within an object's list the
            // overview block always comes first.
            List<ReportEntity> detailEntities = DetailChartFactory.get(vmwareObject, detailChartTypes, topParentInfo, displayParameters);
            for (ReportEntity reportEntity : detailEntities) {
                entityCharts.getReportEntities().add(reportEntity);
            }

            // Uses a TreeSet, so objects are ordered by display name through
            // EntityCharts.compareTo. Two objects of one type with the same display name are both
            // kept, in the order they were added.
            if (!entityChartsMap.containsKey(vmwareObject.getMorType())) {
                entityChartsMap.put(vmwareObject.getMorType(), new TreeSet<EntityCharts>());
            }
            entityChartsMap.get(vmwareObject.getMorType()).add(entityCharts);
        }

        ReportDataContainer data = new ReportDataContainer();
        configureContainer(data);
        data.addReportEntity(this);
        return data;
    }

    /**
     * Loads VMware objects for the parameters' entity list; their order does not matter, because
     * process regroups and sorts them.
     */
    private Collection<VmwareObject> getVmwareObjectsInReport() {
        DisplayParameters displayParameters = getParameters();
        VmwareObjectByEntityIdSlimListLoader loader = new VmwareObjectByEntityIdSlimListLoader();

        loader.setEntityIds(displayParameters.getEntityList());
        return loader.execute();
    }

    @Override
    public String getXML() throws InterruptedException {
        StringBuilder out = new StringBuilder();
        out.append("<report>\n");
        out.append("  <header>\n");
        out.append("    <title>" + getTitle() + "</title>\n");
        out.append("    <datestart>" + calendarToFormattedString(getStart()) + "</datestart>\n");
        out.append("    <dateend>" + calendarToFormattedString(getEnd()) + "</dateend>\n");
        out.append("  </header>");

        for (ManagedObjectType morType : SECTION_ORDER) {
            if (!entityChartsMap.containsKey(morType)) {
                continue;
            }
            // The section is named by the type's label plus "s"; for example, HostSystem gives
            // "ESX Servers" and VirtualMachine gives "Virtual Machines".
            out.append("  <mor-type name=\"" + ReportVsphereUtils.getDisplayName(morType) + "s\">\n");
            Set<EntityCharts> entityChartsForMorType = entityChartsMap.get(morType);

            // Iterating the TreeSet yields objects in display-name order, and each object's charts
            // come out in the order they were added.
            for (EntityCharts entityCharts : entityChartsForMorType) {
                List<ReportEntity> charts = entityCharts.getReportEntities();
                for (ReportEntity chart : charts) {
                    out.append(chart.getXML());
                }
            }
            out.append("  </mor-type>\n");

        }

        out.append("\n</report>");
        return out.toString();
    }

    /**
     * Overview blocks are controlled by this separate option, independent of the per-type detail
     * options.
     */
    private boolean getShowOverViewCharts(List<String> reportOptions) {
        return reportOptions.contains("showOverViewCharts");
    }

    /**
     * Keeps the types whose option is present, in DETAIL_CHART_ORDER rather than in option order;
     * for example, options ["vms", "datacenters"] give [Datacenter, VirtualMachine]. Option
     * strings with no matching type are ignored.
     */
    private List<ManagedObjectType> getDetailChartTypes(List<String> reportOptions) {
        List<ManagedObjectType> detailChartTypes = new ArrayList<ManagedObjectType>();

        for (ManagedObjectType morType : DETAIL_CHART_ORDER) {
            String reportOption = MOR_TYPE_REPORT_OPTION_MAP.get(morType);
            if (reportOptions.contains(reportOption)) {
                detailChartTypes.add(morType);
            }
        }
        return detailChartTypes;
    }

    /**
     * Holds one entity's charts. Ordering for the TreeSet comes from the name, then from the order
     * of creation, not from the chart contents.
     */
    private static class EntityCharts implements Comparable<EntityCharts> {

        /**
         * Shared by all instances; each new EntityCharts takes the next value, which breaks ties
         * between equal names.
         */
        private static final AtomicLong SEQUENCE = new AtomicLong();

        private final String entityName;
        private final long sequence = SEQUENCE.getAndIncrement();
        private final List<ReportEntity> charts = new ArrayList<ReportEntity>();

        private EntityCharts(String entityName) {
            this.entityName = entityName;
        }

        public List<ReportEntity> getReportEntities() {
            return charts;
        }

        @Override
        public int compareTo(EntityCharts o) {
            // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
            int result = entityName.compareTo(o.entityName);
            if (result != 0) {
                return result;
            }
            // Compares explicitly rather than subtracting, so a large long difference cannot
            // overflow an int; sequences are equal only when an object is compared with itself.
            return sequence < o.sequence ? -1 : (sequence == o.sequence ? 0 : 1);
        }
    }

}
