/*
 * Builds the service monitor availability report: process() loads lookup data (host and instance
 * names, application and SLA id lists, the period bounds), then for each entity chosen for the
 * report it gathers the entity's monitor instances, times each instance's statuses over the period
 * and groups the results per host. Which instances belong to an entity depends on its kind: a
 * VirtualCenter pulls in its monitored groups, an application adds hidden instances plus
 * membership entries, an SLA uses its own loader, and anything else uses the plain host loader.
 * The resulting host list is sorted and serialized by getXML, so getXML and getEntityName need
 * process() to have run first.
 */
package com.meldaro.uptime.base.display.report.servavail;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.chart.ErdcIdsForEntityListLoader;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.ServiceAvailabilityHostFilter;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceNameMapLoader;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ReportServiceAvailability extends ReportGenerator {
    
    /**
     * Filled by process(); each getXML call sorts it in place.
     */
    private List<HostAvailabilityInfo> hostAvailabilities;
    private Map<Long, String> entityNameMap;
    private List<Long> applicationIdList;
    private List<Long> slaIdList;
    private Date startTime;
    private Date endTime;
    private Map<Long, String> erdcNameMap;

    @Override
    public DataContainer process() {
        // Must run first, because the loop below reads erdcNameMap, startTime, endTime and both id
        // lists set here.
        initializeClassData();
        hostAvailabilities = populateHostAvailabilities();
        return createContainer();
    }

    /**
     * Produces one HostAvailabilityInfo per report entity, named from entityNameMap, holding one
     * ServiceAvailability per instance; an entity with no instances still gets an entry with no
     * services.
     */
    protected List<HostAvailabilityInfo> populateHostAvailabilities() {
        List<HostAvailabilityInfo> result = new ArrayList<HostAvailabilityInfo>();
        for ( Long entityId : getEntitiesForReport() ) {
            HostAvailabilityInfo info = new HostAvailabilityInfo();
            info.setName(getEntityName(entityId));
            List<ErdcInstanceInfo> erdcInstances = getErdcInstanceInfosForHost(entityId);
            for ( ErdcInstanceInfo instance : erdcInstances) {
                // An instance id missing from erdcNameMap gives the availability a null name.
                ServiceAvailability availability = calculateAvailabilityForInstance(instance, erdcNameMap.get(instance.getId()));
                info.addServiceAvailability(availability);
            }
            result.add(info);
        }
        return result;
    }

    /**
     * previousState stays null when the period has transitions, because the calculator only reads
     * it for an empty list.
     */
    protected ServiceAvailability calculateAvailabilityForInstance(ErdcInstanceInfo instance, String itemName) {
        String previousState = null;
        List<StatusTransition> transtions = loadTransitions(instance.getId());
        // Without transitions in the period, the last state before it covers the whole period
        if (transtions.isEmpty()) {
            previousState = loadPreviousState(instance.getId());
        }
        ServiceAvailability availability = calculateAvailability(transtions, previousState);
        availability.setName(itemName);
        return availability;
    }

    private String loadPreviousState(Long instanceId) {
        PreviousStateLoader loader = new PreviousStateLoader();
        loader.setInstanceId(instanceId);
        // The upper bound is startTime, so the loader looks for a state recorded before the period
        // begins.
        loader.setTimeUpperBound(startTime);
        return loader.execute();
    }

    private ServiceAvailability calculateAvailability(List<StatusTransition> transtions, String previousState) {
        ServiceAvailabilityCalculator calculator = new ServiceAvailabilityCalculator();
        // A null state, whether transitions exist or no earlier state was found, keeps the
        // calculator's UNKNOWN default.
        if (previousState != null) {
            calculator.setPreviousState(previousState);
        }
        // The Date bounds are passed as epoch milliseconds, which is the form the calculator
        // subtracts.
        calculator.setStartTime(startTime.getTime());
        calculator.setEndTime(endTime.getTime());
        ServiceAvailability availability = calculator.calculate(transtions);
        return availability;
    }

    private List<StatusTransition> loadTransitions(Long instanceId) {
        StatusTranstionsByErdcInstanceIdLoader loader = new StatusTranstionsByErdcInstanceIdLoader();
        loader.setInstanceId(instanceId);
        loader.setStartTime(startTime);
        loader.setEndTime(endTime);
        List<StatusTransition> transtions = loader.execute();
        return transtions;
    }
    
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
        return loader.execute();
    }

    private List<Long> loadApplicationIdList() {
        ApplicationIdListLoader loader = new ApplicationIdListLoader();
        return loader.execute();
    }

    /**
     * Chooses the instance source by entity kind; the application and SLA flags are computed up
     * front but only matter when the entity is not a VirtualCenter.
     */
    private List<ErdcInstanceInfo> getErdcInstanceInfosForHost(Long entityId) {
        boolean isApplication = applicationIdList.contains(entityId);
        boolean isSla = slaIdList.contains(entityId);
        VirtualCenter vc = getVirtualCenter(entityId);
        boolean isVirtualCenter = vc != null;
        if ( isVirtualCenter ) {
            return getVmwareEntityIds(entityId, vc);
        }
        ErdcInstanceIdForHostLoader loader = null;
        // An id present in both the application and SLA lists is treated as an application.
        if ( isApplication ) {
            loader = new ErdcInstanceIdForHostWithHiddenLoader();
        } else if (isSla) {
            loader = new ErdcInstanceIdForSlaLoader();
        } else {
            loader = new ErdcInstanceIdForHostLoader();
        }
        loader.setEntityId(entityId);
        List<Long> idList = loader.execute();
        List<ErdcInstanceInfo> result = createInstanceInfoListFrom(idList);
        // Membership entries are appended after the id-based entries, so an application's list
        // mixes both kinds of ErdcInstanceInfo.
        if ( isApplication ) {
            ApplicationMembershipInfoLoader membershipLoader = new ApplicationMembershipInfoLoader();
            membershipLoader.setEntityId(entityId);
            List<ApplicationMembershipInfo> memberships = membershipLoader.execute();
            for ( ApplicationMembershipInfo membership : memberships ) {
                result.add(ErdcInstanceInfo.from(membership));
            }
        }
        return result;
    }

    /**
     * Collects the ids of the center's groups that have performance monitors, adds the center's
     * own id, and loads every instance tied to any of those entities.
     */
    private List<ErdcInstanceInfo> getVmwareEntityIds(Long vcEntityId, VirtualCenter vc) {
        List<Long> vmwareIds = getVmwareGroupEntityIds(vc);
        // Adding works because getVmwareGroupEntityIds always returns a new ArrayList.
        vmwareIds.add(vcEntityId);
        List<Long> erdcIds = getAllAssociatedErdcIds(vmwareIds);
        return createInstanceInfoListFrom(erdcIds);
    }

    private List<Long> getAllAssociatedErdcIds(List<Long> vmwareEntityIds) {
        ErdcIdsForEntityListLoader loader = new ErdcIdsForEntityListLoader();
        loader.setEntityIdList(vmwareEntityIds);
        return loader.execute();
    }

    private List<Long> getVmwareGroupEntityIds(VirtualCenter vc) {
        List<Long> vmwareIds = new ArrayList<Long>();
        Iterable<VmwareObject>groups = getVmwareGroupsWithPerformanceMonitors(vc);
        for (VmwareObject vmwareObject : groups) {
            vmwareIds.add(vmwareObject.getEntityId());
        }
        return vmwareIds;
    }

    private List<ErdcInstanceInfo> createInstanceInfoListFrom(List<Long> idList) {
        List<ErdcInstanceInfo> result = new ArrayList<ErdcInstanceInfo>();
        for ( Long id : idList) {
            result.add(ErdcInstanceInfo.from(id));
        }
        return result;
    }

    private Map<Long, String> loadEntityNameMap() {
        UptimeHostNameMapLoader nameMapLoader = new UptimeHostNameMapLoader();
        return nameMapLoader.execute();
    }
    
    private Map<Long, String> loadErdcNameMap() {
        ErdcInstanceNameMapLoader nameMapLoader = new ErdcInstanceNameMapLoader();
        return nameMapLoader.execute();
    }

    /**
     * Registers this generator as the container's report entity before the stylesheets and report
     * name are set.
     */
    private ReportDataContainer createContainer() {
        ReportDataContainer container = new ReportDataContainer();
        container.addReportEntity(this);
        configureContainer(container);
        return container;
    }

    @Override
    public void configureContainer(ReportDataContainer container) {
        container.setHtmlXSLT("serviceAvailability-html.xslt");
        container.setFoXSLT("serviceAvailability-fo.xslt");
        container.setReportName(getTitle());
    }

    @Override
    public String getXML() {
        // The header holds the title and the formatted period bounds; each host's XML follows on
        // its own line, and null entries are skipped.
        StringBuilder out = new StringBuilder();
        out.append("<report>\n");
        out.append("  <header>\n");
        out.append("    <title>" + getTitle() + "</title>\n");
        out.append("    <datestart>" + calendarToFormattedString(getStart()) + "</datestart>\n");
        out.append("    <dateend>" + calendarToFormattedString(getEnd()) + "</dateend>\n");
        out.append("  </header>");

        // Sorts by HostAvailabilityInfo's natural ordering, which changes the field's order for
        // later callers too.
        Collections.sort(hostAvailabilities);
        for ( HostAvailabilityInfo info : hostAvailabilities ) {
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
        // Returns null for ids absent from the map loaded in initializeClassData, and fails if
        // process() has not yet run.
        return entityNameMap.get(entityId);
    }
}
