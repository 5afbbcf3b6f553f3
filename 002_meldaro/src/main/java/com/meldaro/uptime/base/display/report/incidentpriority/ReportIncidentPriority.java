/*
 * Builds the Incident Priority report from selected chart options and renders it as XML. process
 * must run first: it sets up valuefinder, widens the entity list with VMware groups under any
 * VirtualCenter, and creates one configured chart per chosen option. getXML then writes a header
 * with the date range, daily hours, breakdown type and the selected elements, groups and views,
 * and appends each chart's XML in creation order. The element listing opens a database session
 * that the group and view loaders share through a field, and closes it at the end.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import com.meldaro.uptime.base.display.DailyHoursTimePeriodBuilder;
import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.EntityIdListByGroupLoader;
import com.meldaro.uptime.base.display.chart.ChartGenerator;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportEntity;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;
import com.meldaro.uptime.base.display.report.hostfilter.ElementsWithVisibleTransitionsFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.entity.views.EntityViewSlimMapLoader;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.XmlEncoder;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.simple.helpers.EntityIdListByViewLoader;
import com.meldaro.uptime.myinfrastructure.EntityGroupNameMapLoader;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ReportIncidentPriority extends ReportGenerator {

    private final List<ReportEntity> charts;
    /**
     * Reused XML buffer, cleared at the start of every getXML call.
     */
    private final StringBuilder out;
    /**
     * Set from the report parameters during outputElementList and used to filter which members are
     * named in each listed group.
     */
    private List<Long> entityIds;
    /**
     * Holds the session opened in outputElementList so addSelectedGroups and addSelectedViews can
     * reuse it.
     */
    private Session session;
    private ReportValuedParameterFinder valuefinder;

    public ReportIncidentPriority() {
        charts = new ArrayList<ReportEntity>();
        out = new StringBuilder();
        entityIds = null;
    }

    @Override
    public DataContainer process() {
        ReportDataContainer data = new ReportDataContainer();
        data.addReportEntity(this);
        configureContainer(data);

        List<String> reportOptions = getReportOptions();
        // Must be set before getXML, which reads the breakdown type from it.
        valuefinder = new ReportValuedParameterFinder(reportOptions);
        
        List<Long> expandedIds = getExpandedEntities();
        createCharts(reportOptions, expandedIds);

        return data;
    }

    private List<Long> getExpandedEntities() {
        List<Long> entitiesForReport = getEntitiesForReport();
        return expandVirtualCenters(entitiesForReport);
    }

    /**
     * The original ids are always kept. For each id that resolves to a VirtualCenter, the entity
     * ids of its VMware groups with performance monitors are appended after the originals.
     */
    private List<Long> expandVirtualCenters(List<Long> entitiesForReport) {
        List<Long> expandedIds = new ArrayList<Long>();
        expandedIds.addAll(entitiesForReport);
        for (Long entityId : entitiesForReport) {

            VirtualCenter vc = getVirtualCenter(entityId);

            boolean isVirtualCenter = vc != null;
            if (isVirtualCenter) {

                Iterable<VmwareObject> vmwareGroupsWithPerformanceMonitors = getVmwareGroupsWithPerformanceMonitors(vc);
                for (VmwareObject vmwareObject : vmwareGroupsWithPerformanceMonitors) {

                    expandedIds.add(vmwareObject.getEntityId());

                }

            }

        }
        return expandedIds;
    }

    /**
     * Every chart gets the same parameters and the same expanded entity list.
     */
    private void addChart(List<Long> entities, ChartGenerator chart) {
        DisplayParameters parameters = getParameters();
        chart.setParameters(parameters);
        chart.setEntitiesForReport(entities);
        charts.add(chart);
    }

    /**
     * Options are checked in a fixed order, which sets the order of charts in the XML.
     */
    private void createCharts(List<String> reportOptions, List<Long> entities) {
        if (reportOptions.contains("incidents")) {
            addChart(entities, new ChartIncidents());
        }

        if (reportOptions.contains("totalDowntime")) {
            addChart(entities, new ChartTotalDowntime());
        }

        if (reportOptions.contains("mttr")) {
            addChart(entities, new ChartMeanTimeToRepair());
        }

        if (reportOptions.contains("mtbf")) {
            addChart(entities, new ChartMeanTimeBetweenFailures());
        }

        if (reportOptions.contains("incidentTop20")) {
            addChart(entities, new ChartTop20Incident());
        }

        if (reportOptions.contains("downtimeTop20")) {
            addChart(entities, new ChartTop20Downtime());
        }

        // The quadrant chart also takes its label flag and sort field from the report options.
        if (reportOptions.contains("incidentQuadrant")) {
            ChartDowntimeIncidentScatter chart = new ChartDowntimeIncidentScatter();
            chart.setIncludeLabels(valuefinder.hasParameter("includeLabels"));
            String sortFieldInput = valuefinder.getSortField();
            ScatterChartEntryComparator.SortByField sortByField = ScatterChartEntryComparator.SortByField.createFrom(sortFieldInput);
            chart.setSortByField(sortByField);

            addChart(entities, chart);
        }
    }

    @Override
    public String getURL() {
        return null;
    }

    @Override
    public String getTitle() {
        return "Incident Priority";
    }

    @Override
    public void configureContainer(ReportDataContainer container) {
        container.setHtmlXSLT("IncidentPriority-html.xslt");
        container.setFoXSLT("IncidentPriority-fo.xslt");

        container.setReportName(getTitle());
    }

    @Override
    public String getXML() throws InterruptedException {
        DailyHoursTimePeriodBuilder builder = new DailyHoursTimePeriodBuilder();
        // Clearing the buffer stops a second call from repeating the first call's output.
        out.setLength(0);
        out.append("<report>\n");
        out.append("  <header>\n");
        out.append("    <title>" + getTitle() + "</title>\n");
        out.append("    <datestart>" + calendarToFormattedString(getStart()) + "</datestart>\n");
        out.append("    <dateend>" + calendarToFormattedString(getEnd()) + "</dateend>\n");

        // The daily hours block is written only when daily hours are set.
        if (getParameters().getDailyHours() != null) {
            out.append("    <dailyhours>\n");
            out.append("    <start>");
            out.append(builder.getAsString(getParameters().getStartDailyHours()));
            out.append("</start>\n");
            out.append("    <end>");
            out.append(builder.getAsString(getParameters().getEndDailyHours()));
            out.append("</end>\n");
            out.append("</dailyhours>\n");
        }
        out.append("<breakdown>" + valuefinder.getValue("breakdownType") + "</breakdown>");
        outputElementList();
        out.append("  </header>");

        for (ReportEntity chart : charts) {
            out.append("\n" + chart.getXML());
        }

        out.append("\n</report>");

        return out.toString();
    }

    @Override
    public HostFilter getHostFilter() {
        return new ElementsWithVisibleTransitionsFilter();
    }

    private void outputElementList() {
        entityIds = getParameters().getEntityList();
        // The session is closed in finally, so it is released even if a loader throws.
        session = SessionManager.getSession();
        try {
            out.append("<elements>");
            Map<Long, String> idToHostnameMap;
            UptimeHostNameMapLoader idToHostnameMapLoader = new UptimeHostNameMapLoader();
            idToHostnameMapLoader.setConnectorFromSession(session);
            idToHostnameMapLoader.setDisplayNameOnly(true);

            idToHostnameMap = idToHostnameMapLoader.execute();

            // Output order is single elements, then groups, then views, each set sorted by name.
            outputSingleElements(idToHostnameMap);
            outputGroupElements(idToHostnameMap);
            outputViewElements(idToHostnameMap);

            out.append("</elements>");
        } finally {
            session.close();
        }
    }

    private void outputSingleElements(Map<Long, String> idToHostnameMap) {
        // The "entities" value is a pipe-separated id string, parsed by getEntityIdsFrom.
        String entities = getParameters().getMiscellaneous().get("entities");
        outputElementListString(idToHostnameMap, getEntityIdsFrom(entities), "Selected Elements");
    }

    private void outputViewElements(Map<Long, String> idToHostnameMap) {
        Set<Long> viewIds = new HashSet<Long>(getParameters().getEntityViewList());
        
        Map<String, Collection<Long>> listsOfElements = addSelectedViews(viewIds);

        ArrayList<String> keys = new ArrayList<String>(listsOfElements.keySet());

        Collections.sort(keys);
        for (String name : keys) {
            Collection<Long> entityIds = listsOfElements.get(name);
            outputElementListString(idToHostnameMap, entityIds, name);
        }
    }

    private void outputGroupElements(Map<Long, String> idToHostnameMap) {
        Set<Long> groupIds = new HashSet<Long>(getParameters().getEntityGroupList());
        
        Map<String, Collection<Long>> listsOfElements = addSelectedGroups(groupIds);

        ArrayList<String> keys = new ArrayList<String>(listsOfElements.keySet());

        Collections.sort(keys);
        for (String name : keys) {
            Collection<Long> entityIds = listsOfElements.get(name);
            outputElementListString(idToHostnameMap, entityIds, name);
        }
    }

    /**
     * A null id collection writes no group. Only ids in the report's entity list are named. The
     * parameter shadows the field, hence this.entityIds. The case-insensitive set sorts names and
     * keeps one of any that differ only by case.
     */
    private void outputElementListString(Map<Long, String> idToHostnameMap, Collection<Long> entityIds, String key) {

        if (entityIds != null) {
            Set<String> displayNames = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
            for (Long entityId : entityIds) {
                if (this.entityIds.contains(entityId)) {
                    String displayName = idToHostnameMap.get(entityId);
                    displayNames.add(displayName);
                }
            }

            outputGroup(key, implode(displayNames));
        }
    }

    /**
     * Both name and list are XML-encoded before being added to the output.
     */
    private void outputGroup(String key, String value) {
        out.append("    <group>");
        out.append("      <name>" + XmlEncoder.encode(key) + "</name>");
        out.append("      <list>" + XmlEncoder.encode(value) + "</list>");
        out.append("    </group>");
    }

    /**
     * Duplicate ids are dropped and the order is not kept. For example, "3|7|3" gives the ids 3
     * and 7. A part that is not a number makes Long.valueOf throw NumberFormatException.
     */
    protected static List<Long> getEntityIdsFrom(String entityStr) {
        if (isEmpty(entityStr)) {
            return new ArrayList<Long>();
        }

        String[] entityIdsStr = entityStr.split("\\|");
        Set<Long> entityIds = new HashSet<Long>();
        for (String entityId : entityIdsStr) {
            entityIds.add(Long.valueOf(entityId));
        }

        return new ArrayList<Long>(entityIds);
    }

    private static boolean isEmpty(String entityStr) {
        return "".equals(entityStr) || entityStr == null;
    }

    /**
     * Results are keyed by group name, so when two selected groups share a name, only one list
     * remains.
     */
    private Map<String, Collection<Long>> addSelectedGroups(Set<Long> groupIds) {
        Map<String, Collection<Long>> listsOfElements = new HashMap<String, Collection<Long>>();
        Map<Long, String> groupNameMap;
        EntityIdListByGroupLoader groupEntityIdsLoader = new EntityIdListByGroupLoader();
        groupEntityIdsLoader.setConnectorFromSession(session);
        EntityGroupNameMapLoader groupMapLoader = new EntityGroupNameMapLoader();
        groupMapLoader.setConnectorFromSession(session);
        groupNameMap = groupMapLoader.execute();
        for (Long groupId : groupIds) {
            String name = groupNameMap.get(groupId);
            groupEntityIdsLoader.setEntityGroupId(groupId);
            listsOfElements.put(name, (Collection<Long>) groupEntityIdsLoader.execute());
        }
        return listsOfElements;
    }

    /**
     * Same pattern as addSelectedGroups, with results keyed by view name.
     */
    private Map<String, Collection<Long>> addSelectedViews(Set<Long> viewIds) {
        Map<String, Collection<Long>> listsOfElements = new HashMap<String, Collection<Long>>();
        Map<Long, EntityView> viewMap;
        EntityIdListByViewLoader viewEntityIdsLoader = new EntityIdListByViewLoader();
        viewEntityIdsLoader.setConnectorFromSession(session);
        EntityViewSlimMapLoader viewMapLoader = new EntityViewSlimMapLoader();
        viewMap = viewMapLoader.load(session);
        for (Long viewId : viewIds) {
            EntityView view = viewMap.get(viewId);
            viewEntityIdsLoader.setEntityGroupingId(viewId);
            listsOfElements.put(view.getName(), (Collection<Long>) viewEntityIdsLoader.execute());
        }

        return listsOfElements;

    }

    private String implode(Collection<String> strings) {
        return Imploder.implode(", ", strings);
    }
}
