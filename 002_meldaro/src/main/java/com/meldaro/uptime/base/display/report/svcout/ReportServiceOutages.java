/*
 * Generates the service monitor outages report. process reads the sort field and direction from
 * the report options and sets up the container with this report and its XSLT names. It then loads
 * and sorts outage entries for the report's entities into outagesList. getXML later writes that
 * stored list with the same sort settings, so it reflects data only after process has run. Each
 * entity or VMware group costs one transition query over the report's start and end. Names come
 * from a hostname map loaded once per getOutages call.
 */
package com.meldaro.uptime.base.display.report.svcout;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.queries.EntityServiceStatusTransitionLoader;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;
import com.meldaro.uptime.base.display.report.hostfilter.AcceptAllHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.util.UptimeHostNameFormatter;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ReportServiceOutages extends ReportGenerator {

    /**
     * Empty until process fills it, so getXML called earlier writes no outages.
     */
    private List<EntityOutagesInfo> outagesList = new ArrayList<EntityOutagesInfo>();
    private String sortDirection;
    private String sortField;

    public List<EntityOutagesInfo> getOutages(List<Long> entityList) {
        // This local list shadows the field; the caller stores the result.
        List<EntityOutagesInfo> outagesList = new ArrayList<EntityOutagesInfo>();
        Map<Long,String> hostnameMap = getHostnameMap();
        for (Long entityId : entityList) {
            VirtualCenter vc = getVirtualCenter(entityId);
            // For a VirtualCenter, each group with performance monitors gets its own entry, added
            // ahead of the entity's own entry.
            if (vc != null) {
                outagesList.addAll(getVmwareGroupOutages(vc));
            }

            // An entity missing from the map gets a null display name, which OutageListSorter sorts
            // first.
            String displayName = hostnameMap.get(entityId);
            // Every entity id gets an entry of its own, whatever transitions it has.
            EntityOutagesInfo entityOutages = getEntityOutageInfo(entityId, displayName);
            outagesList.add(entityOutages);
        }

        OutageListSorter sorter = new OutageListSorter();
        sorter.setSortField(sortField);
        sorter.setSortDirection(sortDirection);
        // Sorting uses the field values set by process or setSortField at the time of the call.
        return sorter.getSortedList(outagesList);
    }

    private Collection<EntityOutagesInfo> getVmwareGroupOutages(VirtualCenter vc) {
        Collection<EntityOutagesInfo> childOutages = new ArrayList<EntityOutagesInfo>();
        Iterable<VmwareObject> groups = getVmwareGroupsWithPerformanceMonitors(vc);
        for (VmwareObject vmwareObject : groups) {
            String nameToDisplay = getFullName(vc, vmwareObject);
            EntityOutagesInfo outages = getEntityOutageInfo(vmwareObject.getEntityId(), nameToDisplay);
            childOutages.add(outages);
        }
        return childOutages;
    }

    private String getFullName(VirtualCenter vc, VmwareObject vmwareObject) {
        String virtualCenterName = vc.getDisplayName();
        String hostname = vmwareObject.getHostname();
        String displayName = vmwareObject.getDisplayName();
        String nameToDisplay = UptimeHostNameFormatter.getNameToDisplay(hostname, displayName);
        // For example, a VirtualCenter named vc1 and a formatted name web01 give vc1: web01.
        return virtualCenterName + ": " + nameToDisplay;
    }

    private EntityOutagesInfo getEntityOutageInfo(Long entityId, String displayName) {
        EntityOutagesInfo entityOutages = new EntityOutagesInfo();
        List<StatusTransition> transitions = getTransitionsForEntity(entityId);
        entityOutages.setTransitions(transitions);
        entityOutages.setEntityDisplayName(displayName);
        return entityOutages;
    }

    /**
     * Builds a new loader on each call, bounded by the report's start and end, so each entity or
     * group costs one query.
     */
    protected List<StatusTransition> getTransitionsForEntity(Long entityId) {
        EntityServiceStatusTransitionLoader transitionLoader = new EntityServiceStatusTransitionLoader();

        Calendar start = getStart();
        transitionLoader.setStart(start);
        transitionLoader.setEnd(getEnd());
        transitionLoader.setEntityId(entityId);

        return (List) transitionLoader.execute();
    }

    protected Map<Long, String> getHostnameMap() {
        UptimeHostNameMapLoader hostnameLoader = new UptimeHostNameMapLoader();
        return (Map) hostnameLoader.execute();
    }

    @Override
    public DataContainer process() {
        ReportValuedParameterFinder valueFinder = new ReportValuedParameterFinder(getReportOptions());
        // The sort settings must be set before getOutages below, which reads them; this overwrites
        // any value set earlier through setSortField.
        sortField = valueFinder.getSortField();
        sortDirection = valueFinder.getSortDirection();

        ReportDataContainer container = new ReportDataContainer();
        container.addReportEntity(this);
        configureContainer(container);
        // Loaded after the container is configured; the container holds this report object, which
        // getXML later reads this list from.
        outagesList = getOutages(getEntityList());
        return container;
    }

    @Override
    public String getXML() {
        ServiceOutagesXmlWriter writer = new ServiceOutagesXmlWriter();
        writer.setTitle(getTitle());
        writer.setStart(getStart());
        writer.setEnd(getEnd());
        writer.setSort(sortField);
        writer.setSortDirection(sortDirection);
        writer.setOutagesList(outagesList);
        return writer.getXML();
    }

    @Override
    public String getTitle() {
        return "Service Monitor Outages Report";
    }

    @Override
    public void configureContainer(ReportDataContainer container) {
        container.setHtmlXSLT("serviceOutages-html.xslt");
        container.setFoXSLT("serviceOutages-fo.xslt");
        container.setReportName(getTitle());
    }

    @Override
    public HostFilter getHostFilter() {
        return new AcceptAllHostFilter();
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }
}
