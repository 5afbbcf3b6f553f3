/*
 * Assembles a report from many chart or table entities, one set per selected entity and report
 * option, and renders them as grouped XML. process fills the parameters' entity list, creates the
 * data container and expands the options. It then calls the subclass's generateReport for every
 * entity and option pair and orders what addEntity collected. getXML writes that ordered list.
 * process must run before getXML and getSubType, because both read the list and map it fills.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.EntityListOrderer;
import com.meldaro.uptime.base.entity.EntitySubTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CompositeReport extends ReportGenerator {
	
	/**
	 * Stays empty until process replaces it with the ordered entries, so calling getXML before
	 * process writes only the header.
	 */
	private List<ReportEntity> reportEntities = new ArrayList<ReportEntity>();
	private final EntityListOrderer reportEntityList = new EntityListOrderer();
	private Map<Long, EntitySubTypes.SubType> entitySubTypeMap;

	@Override
	public ReportDataContainer process() {
		DisplayParameters parameters = getParameters();
		parameters.setEntityList(getEntitiesForReport());
		
		ReportDataContainer data = null;
		data = new ReportDataContainer();
		
		data.addReportEntity(this);
		configureContainer(data);

		boolean groupbySystem = false;
		// The grouping flag is taken out of the options before the loop below reads them as report
		// types.
		if (getReportOptions().contains("groupReportBySystem")){
			groupbySystem = true;
			getReportOptions().remove("groupReportBySystem");
		}

		List<String> additionalReportEntities = getAdditionalReportEntities();
		for (String reportEntity : additionalReportEntities){
			getReportOptions().add(reportEntity);
		}

		Map<Long, String> nameMap = parameters.getHostnameMap();
		entitySubTypeMap = getEntitySubTypeMap();

		for (Long entityId : getEntityList()) {
			String nameToDisplay = nameMap.get(entityId);

			// generateReport receives every option for every entity and decides which of them
			// produce entries.
			for (String reportType : getReportOptions()) {
				generateReport(reportType, entityId, nameToDisplay);
			}
		}
		reportEntityList.setNameMap(nameMap);
		reportEntities = getOrderedReportEntities(groupbySystem);
		
		return data;
	}
	
	private Map<Long, EntitySubTypes.SubType> getEntitySubTypeMap() {
		EntityIdBySubTypeMapLoader loader = new EntityIdBySubTypeMapLoader();
		return loader.execute();
	}

	private List<ReportEntity> getOrderedReportEntities(boolean groupbySystem) {
		if (groupbySystem)
		{
			return reportEntityList.orderByEntityThenReport();
		}
		else
		{
			return reportEntityList.orderByReportThenEntity();
		}
	}

	protected List<String> getAdditionalReportEntities(){
		return new ArrayList<String>();
	}

	protected abstract void generateReport(String reportType, Long entityId, String nameToDisplay);

	public void addEntity(Long entity, Long reportPos, ReportEntity e) {
		e.setParameters(getParameters());
		reportEntityList.addItem(entity, reportPos, e);
	}

	@Override
	public String getURL() {
		return null;
	}

	@Override
	public String getXML() throws InterruptedException {
		StringBuilder out = new StringBuilder();
		out.append("<report>\n");
		
		// header
		out.append("  <header>\n");
    	out.append("    <title>" + getTitle() + "</title>\n");
    	out.append("    <datestart>" + calendarToFormattedString(getStart()) + "</datestart>\n");
    	out.append("    <dateend>" + calendarToFormattedString(getEnd()) + "</dateend>\n");
    	out.append("  </header>");
    	
    	// generate system groups based on which ReportEntity objects belong to the same system
    	Long lastEntity = -1L;
    	boolean first = true;
    	boolean sysGroup = false;
    	for (ReportEntity entity : reportEntities) {
    		// A new group opens whenever the entity differs from the previous entry; lastEntity
    		// starts at -1, so the first entry opens one. Entries A, A, B give two groups, while
    		// A, B, A, which ordering by report first can produce, give three.
    		sysGroup = !lastEntity.equals(entity.getCurrentEntity());
    		if (sysGroup) {
    			if (!first) {
    				out.append("</system-group>");
    			}
    			out.append("<system-group>");
    			lastEntity = entity.getCurrentEntity();
    			first = false;
    		}
    		
    		out.append("\n" + entity.getXML());
    	}
    	// Closes the last group, written only when a group was opened.
    	if (!first) {
    		out.append("</system-group>");
    	}
    	
    	out.append("\n</report>");
    	return out.toString();
	}

	protected EntitySubTypes.SubType getSubType(Long entityId) {
		// Returns null for any id that is not in the map loaded during process.
		return entitySubTypeMap.get(entityId);
	}
}
