/*
 * Builds the service monitor availability report: for every entity chosen for the report it
 * gathers that entity's service monitor instances, works out how long each one spent in each
 * status within the report window, and renders the results as XML. process must run first, because
 * it loads the shared lookup data (names, time window, application and SLA id lists) into fields
 * and then fills hostAvailabilities, which getXML later sorts and serializes. For each instance,
 * status transitions inside the window are loaded and passed to ServiceAvailabilityCalculator;
 * when there are none, the last state before the window is looked up instead. The returned
 * container refers back to this generator and names the XSLT stylesheets for HTML and FO output.
 */
package com.meldaro.uptime.base.display.report.servavail;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.ServiceAvailabilityHostFilter;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceNameMapLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Executes the calculation process for each entity and assembles the results
 * into a report.
 */
public class ReportServiceAvailability extends ReportGenerator {

    /**
     * Set by process and read by getXML, so calling getXML before process fails on null.
     */
    private List<HostAvailabilityInfo> hostAvailabilities;
    /**
     * Maps entity id to display name; loaded once per run and read by getEntityName.
     */
    private Map<Long, String> entityNameMap;
    /**
     * Ids of entities treated as applications when choosing an instance loader in
     * getErdcInstanceInfosForHost.
     */
    private List<Long> applicationIdList;
    /**
     * Ids of entities treated as SLAs; checked only for entities that are not also applications.
     */
    private List<Long> slaIdList;
    /**
     * The report window bounds, taken from getStart and getEnd; the transition loader, the
     * previous-state loader and the calculator all use this same pair.
     */
    private Date startTime;
    private Date endTime;
    /**
     * Maps instance id to display name; each ServiceAvailability takes its name from here, and
     * that name is null when the id is missing.
     */
    private Map<Long, String> erdcNameMap;

    @Override
    public DataContainer process() {
        // Must come before population, because every helper below reads the fields this sets.
        initializeClassData();
        hostAvailabilities = populateHostAvailabilities();
        return createContainer();
    }

    /**
     * Produces one HostAvailabilityInfo per entity, in the order getEntitiesForReport returns
     * them, each with one ServiceAvailability per instance found; an entity with no instances
     * still gets an entry with none.
     */
    protected List<HostAvailabilityInfo> populateHostAvailabilities() {
        List<HostAvailabilityInfo> result = new ArrayList<HostAvailabilityInfo>();
        for (Long entityId : getEntitiesForReport()) {
            HostAvailabilityInfo info = new HostAvailabilityInfo();
            info.setName(getEntityName(entityId));
            List<ErdcInstanceInfo> erdcInstances = getErdcInstanceInfosForHost(entityId);
            for (ErdcInstanceInfo instance : erdcInstances) {
                ServiceAvailability availability = calculateAvailabilityForInstance(instance, erdcNameMap.get(instance.getId()));
                info.addServiceAvailability(availability);
            }
            result.add(info);
        }
        return result;
    }

    /**
     * Transitions alone are enough when the window holds at least one, because the first
     * transition's from-status covers the span from window start up to it. Only an empty window
     * needs the state from before start; if that lookup returns null, the calculator keeps its
     * UNKNOWN default.
     */
    protected ServiceAvailability calculateAvailabilityForInstance(ErdcInstanceInfo instance, String itemName) {
        String previousState = null;
        List<StatusTransition> transtions = loadTransitions(instance.getId());
        if (transtions.isEmpty()) {
            previousState = loadPreviousState(instance.getId());
        }
        ServiceAvailability availability = calculateAvailability(transtions, previousState);
        availability.setName(itemName);
        return availability;
    }

    /**
     * Looks for the last state recorded before startTime, which is used as the upper bound of the
     * search.
     */
    private String loadPreviousState(Long instanceId) {
        PreviousStateLoader loader = new PreviousStateLoader();
        loader.setInstanceId(instanceId);
        loader.setTimeUpperBound(startTime);
        return loader.execute();
    }

    private ServiceAvailability calculateAvailability(List<StatusTransition> transtions, String previousState) {
        ServiceAvailabilityCalculator calculator = new ServiceAvailabilityCalculator();
        // Passing null would overwrite the calculator's UNKNOWN default, so the state is set only
        // when one was found.
        if (previousState != null) {
            calculator.setPreviousState(previousState);
        }
        // Epoch milliseconds; for example, a one-day window gives the calculator a total of
        // 86,400,000 ms.
        calculator.setStartTime(startTime.getTime());
        calculator.setEndTime(endTime.getTime());
        ServiceAvailability availability = calculator.calculate(transtions);
        return availability;
    }

    private List<StatusTransition> loadTransitions(Long instanceId) {
        StatusTranstionsByErdcInstanceIdLoader loader = new StatusTranstionsByErdcInstanceIdLoader();
        loader.setInstanceId(instanceId);
        // Uses the same window as the calculator, so the loaded transitions and the computed
        // durations cover exactly the same time.
        loader.setStartTime(startTime);
        loader.setEndTime(endTime);
        @SuppressWarnings("unchecked")
        List<StatusTransition> transtions = (List<StatusTransition>) loader.execute();
        return transtions;
    }

    /**
     * Everything is reloaded on each run, so calling process again refreshes the names and id
     * lists.
     */
    private void initializeClassData() {
        entityNameMap = loadEntityNameMap();
        startTime = getStart().getTime();
        endTime = getEnd().getTime();
        erdcNameMap = loadErdcNameMap();
        applicationIdList = loadApplicationIdList();
        slaIdList = loadSlaIdList();
    }

    private List<Long> loadSlaIdList() {
        SlaIdListLoader loader = new SlaIdListLoader();
        @SuppressWarnings("unchecked")
        List<Long> result = (List<Long>) loader.execute();
        return result;
    }

    private List<Long> loadApplicationIdList() {
        ApplicationIdListLoader loader = new ApplicationIdListLoader();
        @SuppressWarnings("unchecked")
        List<Long> result = (List<Long>) loader.execute();
        return result;
    }

    private List<ErdcInstanceInfo> getErdcInstanceInfosForHost(Long entityId) {
        // An entity found in both lists is handled as an application, because that branch is
        // checked first.
        boolean isApplication = applicationIdList.contains(entityId);
        boolean isSla = slaIdList.contains(entityId);
        ErdcInstanceIdForHostLoader loader = null;
        if (isApplication) {
            // All three loaders are held as ErdcInstanceIdForHostLoader, so the rest of the method
            // treats them the same way.
            loader = new ErdcInstanceIdForHostWithHiddenLoader();
        } else if (isSla) {
            loader = new ErdcInstanceIdForSlaLoader();
        } else {
            loader = new ErdcInstanceIdForHostLoader();
        }
        loader.setEntityId(entityId);
        @SuppressWarnings("unchecked")
        List<Long> idList = (List<Long>) loader.execute();
        List<ErdcInstanceInfo> result = createInstanceInfoListFrom(idList);
        // Applications also get instances from membership records, appended after the ids returned
        // by the loader.
        if (isApplication) {
            ApplicationMembershipInfoLoader membershipLoader = new ApplicationMembershipInfoLoader();
            membershipLoader.setEntityId(entityId);
            @SuppressWarnings("unchecked")
            List<ApplicationMembershipInfo> memberships = (List<ApplicationMembershipInfo>) membershipLoader.execute();
            for (ApplicationMembershipInfo membership : memberships) {
                result.add(ErdcInstanceInfo.from(membership));
            }
        }
        return result;
    }

    private List<ErdcInstanceInfo> createInstanceInfoListFrom(List<Long> idList) {
        List<ErdcInstanceInfo> result = new ArrayList<ErdcInstanceInfo>();
        for (Long id : idList) {
            result.add(ErdcInstanceInfo.from(id.longValue()));
        }
        return result;
    }

    private Map<Long, String> loadEntityNameMap() {
        UptimeHostNameMapLoader nameMapLoader = new UptimeHostNameMapLoader();
        @SuppressWarnings("unchecked")
        Map<Long, String> load = (Map<Long, String>) nameMapLoader.execute();
        return load;
    }

    private Map<Long, String> loadErdcNameMap() {
        ErdcInstanceNameMapLoader nameMapLoader = new ErdcInstanceNameMapLoader();
        return nameMapLoader.load();
    }

    private ReportDataContainer createContainer() {
        ReportDataContainer container = new ReportDataContainer();
        container.addReportEntity(this);
        configureContainer(container);
        return container;
    }

    @Override
    public void configureContainer(ReportDataContainer container) {
        // Stylesheet names for the HTML and FO renderings of the XML that getXML produces.
        container.setHtmlXSLT("serviceAvailability-html.xslt");
        container.setFoXSLT("serviceAvailability-fo.xslt");
        container.setReportName(getTitle());
    }

    @Override
    public String getXML() {
        StringBuffer out = new StringBuffer();
        out.append("<report>\n");
        out.append("  <header>\n");
        out.append("    <title>" + getTitle() + "</title>\n");
        out.append("    <datestart>" + calendarToFormattedString(getStart()) + "</datestart>\n");
        out.append("    <dateend>" + calendarToFormattedString(getEnd()) + "</dateend>\n");
        out.append("  </header>");

        // Sorts in place on every call, ordering hosts by HostAvailabilityInfo's natural ordering
        // before output.
        Collections.sort(hostAvailabilities);
        for (HostAvailabilityInfo info : hostAvailabilities) {
            // Null entries are skipped rather than written out.
            if (info != null) {
                out.append("\n" + info.getXML());
            }
        }
        out.append("\n</report>");
        return out.toString();
    }

    @Override
    public String getTitle() {
        return "Service Monitor Availability Report";
    }

    @Override
    public HostFilter getHostFilter() {
        return new ServiceAvailabilityHostFilter();
    }

    @Override
    public String getEntityName(Long entityId) {
        // Returns null for an id that is missing from the map loaded in initializeClassData, and
        // that null then becomes the host's name.
        return entityNameMap.get(entityId);
    }
}
