/*
 * Builds a service outage report. process reads the sort options and registers this report in a
 * new ReportDataContainer with its XSLT names. It then loads one EntityOutagesInfo per entity id,
 * each holding that entity's status transitions between the report start and end. getXML hands the
 * stored list, title, period and sort settings to ServiceOutagesXmlWriter. process must run before
 * getXML; otherwise the list is empty and both sort fields are null.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ReportServiceOutages extends ReportGenerator {

	/**
	 * Filled by process and read by getXML.
	 */
	private List<EntityOutagesInfo> outagesList = new ArrayList<EntityOutagesInfo>();
	private String sortDirection;
	private String sortField;


	public List<EntityOutagesInfo> getOutages(List<Long> entityList) {
		// This local list shadows the field, so this method does not store its result.
		List<EntityOutagesInfo> outagesList = new ArrayList<EntityOutagesInfo>();
		Map<Long, String> hostnameMap = getHostnameMap();
		for (Long entityId : entityList) {
			// Ids missing from the map give a null display name.
			String displayName =  hostnameMap.get(entityId);
			EntityOutagesInfo entityOutages = getEntityOutageInfo(entityId, displayName);
			outagesList.add(entityOutages);
		}
		OutageListSorter sorter = new OutageListSorter();
		sorter.setSortField(sortField);
		sorter.setSortDirection(sortDirection);
		// The sorter may reshape the list as well as reorder it: the global-sort test expects two
		// entities to come back as one entry.
		return sorter.getSortedList(outagesList);
	}

	private EntityOutagesInfo getEntityOutageInfo(Long entityId, String displayName) {
	    EntityOutagesInfo entityOutages = new EntityOutagesInfo();
	    List<StatusTransition> transitions = getTransitionsForEntity(entityId);
	    entityOutages.setTransitions(transitions);
	    entityOutages.setEntityDisplayName(displayName);
        return entityOutages;
    }

    /**
     * Protected so that a subclass, as in the tests, can supply transitions without the database
     * loader. Each call builds a new loader bounded by the report's start and end.
     */
    protected List<StatusTransition> getTransitionsForEntity(Long entityId) {
        EntityServiceStatusTransitionLoader transitionLoader = new EntityServiceStatusTransitionLoader();
	    Calendar start = getStart();
        transitionLoader.setStart(start);
	    transitionLoader.setEnd(getEnd());
	    transitionLoader.setEntityId(entityId);
	    return transitionLoader.execute();
    }

    protected Map<Long, String> getHostnameMap() {
        UptimeHostNameMapLoader hostnameLoader = new UptimeHostNameMapLoader();
		return hostnameLoader.execute();
    }

     @Override
     public DataContainer process() {
    	ReportValuedParameterFinder valueFinder = new ReportValuedParameterFinder(getReportOptions());
        // These overwrite any value given earlier through setSortField.
        sortField = valueFinder.getSortField();
        sortDirection = valueFinder.getSortDirection();
        ReportDataContainer container = new ReportDataContainer();
        container.addReportEntity(this);
        configureContainer(container);

        // Stored in the field so that getXML, called later, can write it.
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

    /**
     * Only the sort field has a setter. process replaces it from the report options, so the tests
     * call getOutages directly after setting it.
     */
    public void setSortField(String sortField) {
        this.sortField = sortField;
    }
}
