/*
 * Builds the Incident Priority report. process makes a report container that holds the report
 * itself, sets its stylesheets, reads the report options and creates one chart generator for each
 * selected chart option. getXML then writes a header with the date range, the optional daily
 * hours, the breakdown type and the selected elements, grouped as single elements, groups and
 * views. Each chart's own XML follows the header. process must run before getXML because both rely
 * on valuefinder. outputElementList opens a database session that the group and view loaders share
 * through a field.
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ReportIncidentPriority extends ReportGenerator{
	/**
	 * Holds the chart generators in the order createCharts adds them, which is the order their XML
	 * appears in the report.
	 */
	private List<ReportEntity> charts = new ArrayList<ReportEntity>();
	/**
	 * Report XML is accumulated here across getXML and its helpers.
	 */
	private StringBuilder out = new StringBuilder();
	private Imploder imploder = new Imploder();
	/**
	 * Set in outputElementList to the report's entity list; outputElementListString shows only the
	 * ids found in it.
	 */
	private List<Long> entityIds = null;
	private String breakdownType;
	/**
	 * Open only while outputElementList runs; addSelectedGroups and addSelectedViews read it.
	 */
	private Session session;
	private ReportValuedParameterFinder valuefinder;
	
	@Override
	public DataContainer process() {
		ReportDataContainer data = new ReportDataContainer();
		data.addReportEntity(this);
		
		configureContainer(data);
		List<String> reportOptions = getReportOptions();
		// Built before createCharts because the scatter chart reads its options from it, and kept
		// so that getXML can read the breakdown type.
		valuefinder = new ReportValuedParameterFinder(reportOptions);
		createCharts(reportOptions, getEntitiesForReport());
		
		return data;
	}
	
	private void addChart(List<Long> entities, ChartGenerator chart){
		// Each chart gets the report's parameters and the same entity list.
		DisplayParameters parameters = getParameters();
		chart.setParameters(parameters);
		chart.setEntitiesForReport(entities);
		charts.add(chart);
	}

	private void createCharts(List<String> reportOptions, List<Long> entities) {
		// Each option name adds its chart independently, so any mix of the seven charts can be
		// shown.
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
		if (reportOptions.contains("incidentQuadrant")) {
			ChartDowntimeIncidentScatter chart = new ChartDowntimeIncidentScatter();
			// Labels are turned on only when includeLabels is among the options. A missing or
			// unrecognised sort field falls back to sorting by downtime.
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
		out.append("<report>\n");
		out.append("  <header>\n");
		out.append("    <title>" + getTitle() + "</title>\n");
		out.append("    <datestart>" + calendarToFormattedString(getStart()) + "</datestart>\n");
		out.append("    <dateend>" + calendarToFormattedString(getEnd()) + "</dateend>\n");

		// Daily hours appear only when the parameters carry them.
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

		breakdownType = valuefinder.getValue("breakdownType");
		// The breakdown value is XML-encoded because it comes from the report options.
		out.append("<breakdown>" + XmlEncoder.encode(breakdownType) + "</breakdown>");
		
		// The element lists go inside the header, before the header closes.
		outputElementList();

		out.append("  </header>");
		// Each chart writes its own XML after the header.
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


	/**
	 * Opens a session that the group and view loaders reuse. The session is closed when the
	 * method ends, even if a loader throws.
	 */
	private void outputElementList() {
		entityIds = getParameters().getEntityList();
		session = SessionManager.getSession();
		try {
			out.append("<elements>");

			UptimeHostNameMapLoader idToHostnameMapLoader = new UptimeHostNameMapLoader();
			idToHostnameMapLoader.setConnectorFromSession(session);
			idToHostnameMapLoader.setDisplayNameOnly(true);
			Map<Long, String> idToHostnameMap = (Map) idToHostnameMapLoader.execute();

			// Single elements come first, then groups, then views. The host names are loaded once
			// as display names and shared by all three.
			outputSingleElements(idToHostnameMap);
			outputGroupElements(idToHostnameMap);
			outputViewElements(idToHostnameMap);

			out.append("</elements>");
		} finally {
			session.close();
		}
	}

	private void outputSingleElements(Map<Long, String> idToHostnameMap) {
		// The miscellaneous entities value is a pipe-separated list of ids.
		String entities = (String) getParameters().getMiscellaneous().get("entities");
		outputElementListString(idToHostnameMap, getEntityIdsFrom(entities), "Selected Elements");
	}

	private void outputViewElements(Map<Long, String> idToHostnameMap) {
		Set<Long> viewIds = new HashSet<Long>(getParameters().getEntityViewList());
		Map<String, List<Long>> listsOfElements = addSelectedViews(viewIds);

		// The keys come from a HashMap, so sorting them gives an alphabetical order of views.
		ArrayList<String> keys = new ArrayList<String>(listsOfElements.keySet());
		Collections.sort(keys);
		for (String name : keys) {
			List<Long> entityIds = listsOfElements.get(name);
			outputElementListString(idToHostnameMap, entityIds, name);
		}
	}

	private void outputGroupElements(Map<Long, String> idToHostnameMap) {
		Set<Long> groupIds = new HashSet<Long>(getParameters().getEntityGroupList());
		Map<String, List<Long>> listsOfElements = addSelectedGroups(groupIds);

		ArrayList<String> keys = new ArrayList<String>(listsOfElements.keySet());
		Collections.sort(keys);

		for (String name : keys) {
			List<Long> entityIds = listsOfElements.get(name);
			outputElementListString(idToHostnameMap, entityIds, name);
		}
	}

	/**
	 * A null list writes nothing. Otherwise the group is written even when none of its ids are in
	 * the report, and its list is then empty.
	 */
	private void outputElementListString(Map<Long, String> idToHostnameMap, List<Long> entityIds, String key) {
		if (entityIds != null) {
			// The case-insensitive TreeSet sorts the names and drops those that differ only in
			// case.
			Set<String> displayNames = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
			for (Long entityId : entityIds) {
				// this.entityIds is the report's list; the parameter with the same name holds the
				// members of the group or view.
				if (this.entityIds.contains(entityId)) {
					String displayName = idToHostnameMap.get(entityId);
					displayNames.add(displayName);
				}
			}

			outputGroup(key, implode(displayNames));
		}
	}

	private void outputGroup(String key, String value) {
		out.append("    <group>");
		out.append("      <name>" + XmlEncoder.encode(key) + "</name>");
		out.append("      <list>" + XmlEncoder.encode(value) + "</list>");
		out.append("    </group>");
	}
	
	/**
	 * For example, "3490|2880|3490|2880" splits into four strings and yields two ids. The HashSet
	 * drops repeats and does not keep the input order. A piece that is not a number makes
	 * Long.valueOf throw.
	 */
	protected static List<Long> getEntityIdsFrom(String entityStr) {
		// Both null and empty input give an empty list.
		if (isEmpty(entityStr)) return new ArrayList<Long>();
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

	private Map<String, List<Long>> addSelectedGroups(Set<Long> groupIds) {
		Map<String, List<Long>> listsOfElements = new HashMap<String, List<Long>>();

		EntityIdListByGroupLoader groupEntityIdsLoader = new EntityIdListByGroupLoader();
		groupEntityIdsLoader.setConnectorFromSession(session);

		EntityGroupNameMapLoader groupMapLoader = new EntityGroupNameMapLoader();
		groupMapLoader.setConnectorFromSession(session);
		// Group names are loaded once. The single member loader is reused, with its group id reset
		// before each execute, and the results are keyed by group name.
		Map<Long, String> groupNameMap = (Map) groupMapLoader.execute();

		for (Long groupId : groupIds) {
			String name = groupNameMap.get(groupId);
			groupEntityIdsLoader.setEntityGroupId(groupId);
			listsOfElements.put(name, groupEntityIdsLoader.execute());
		}

		return listsOfElements;
	}

	private Map<String, List<Long>> addSelectedViews(Set<Long> viewIds) {
		Map<String, List<Long>> listsOfElements = new HashMap<String, List<Long>>();

		EntityIdListByViewLoader viewEntityIdsLoader = new EntityIdListByViewLoader();
		viewEntityIdsLoader.setConnectorFromSession(session);

		EntityViewSlimMapLoader viewMapLoader = new EntityViewSlimMapLoader();
		// View names come from one map loaded with the shared session. The member loader is
		// reused, with its id reset for each view.
		Map<Long, EntityView> viewMap = viewMapLoader.load(session);

		for (Long viewId : viewIds) {
			EntityView view = viewMap.get(viewId);

			viewEntityIdsLoader.setEntityGroupingId(viewId);
			listsOfElements.put(view.getName(), viewEntityIdsLoader.execute());
		}

		return listsOfElements;
	}

	private String implode(Collection<String> strings) {
		// The names are joined with a comma and a space.
		return imploder.implode(", ", strings);
	}
}
