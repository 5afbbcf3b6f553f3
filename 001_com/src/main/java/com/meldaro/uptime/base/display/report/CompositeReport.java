/*
 * Builds a report out of many child entities, one per host and report type. process narrows the
 * host list through the host filter, lets the subclass's generateReport turn each host and option
 * into children through addEntity, then orders them. getXML later walks that ordered list and
 * wraps each run of children for the same host in a system-group element. process must run before
 * getXML and getEntitySubType, since it fills the ordered list and the subtype map they read.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.EntityListOrderer;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CompositeReport extends ReportGenerator {

    /**
     * Ordered children from the last process call; empty until then, so getXML before process
     * writes only the header.
     */
    private List<ReportEntity> reportEntities = new ArrayList<ReportEntity>();
    private EntityListOrderer reportEntityList = new EntityListOrderer();
    /**
     * Entity id to subtype id, loaded afresh from the entity table on each process call.
     */
    private Map<Long, Long> entitySubTypeMap;

    @Override
    public ReportDataContainer process() {
        DisplayParameters parameters = getParameters();
        parameters.setEntityList(getEntitiesForReport());

        ReportDataContainer data = null;

        data = new ReportDataContainer();
        data.addReportEntity(this);
        configureContainer(data);

        boolean groupbySystem = false;
        // The grouping flag is an option, not a report type, so it is taken out of the options
        // before they drive generateReport and no child is built for it.
        if (getReportOptions().contains("groupReportBySystem")) {
            groupbySystem = true;
            getReportOptions().remove("groupReportBySystem");
        }
        // Subclasses may append extra report types here; the default adds none.
        List<String> additionalReportEntities = getAdditionalReportEntities();
        for (String reportEntity : additionalReportEntities) {
            getReportOptions().add(reportEntity);
        }
        Map<Long, String> nameMap = parameters.getHostnameMap();
        entitySubTypeMap = getEntitySubTypeMap();
        // Every host is paired with every option, so three hosts and two options give six
        // generateReport calls; the subclass decides which pairs yield a child.
        for (Long entityId : this.getEntityList()) {
            String nameToDisplay = nameMap.get(entityId);
            for (String reportType : getReportOptions()) {
                generateReport(reportType, entityId, nameToDisplay);
            }
        }
        reportEntityList.setNameMap(nameMap);
        reportEntities = getOrderedReportEntities(groupbySystem);

        return data;
    }

    private Map<Long, Long> getEntitySubTypeMap() {
        EntitySubTypeMapLoader loader = new EntitySubTypeMapLoader();
        return loader.execute();
    }

    /**
     * Entity-first order when grouping by system, report-first order otherwise.
     */
    private List<ReportEntity> getOrderedReportEntities(boolean groupbySystem) {
        if (groupbySystem) {
            return reportEntityList.orderByEntityThenReport();
        } else {
            return reportEntityList.orderByReportThenEntity();
        }

    }

    protected List<String> getAdditionalReportEntities() {
        return new ArrayList<String>();
    }

    protected abstract void generateReport(String reportType, Long entityId,
                                           String nameToDisplay);

    /**
     * Gives the child this report's display parameters before storing it under its host and
     * position; the position orders children within a host, as with the workload report's 1 to 4.
     */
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
        StringBuffer out = new StringBuffer();

        out.append("<report>\n");
        out.append("  <header>\n");
        out.append("    <title>" + getTitle() + "</title>\n");
        out.append("    <datestart>" + calendarToFormattedString(getStart())
                + "</datestart>\n");
        out.append("    <dateend>" + calendarToFormattedString(getEnd())
                + "</dateend>\n");

        out.append("  </header>");
        // Starting at -1 makes the first child open a group unless its entity id is -1. A new
        // group opens each time the host changes, so hosts A, B, A in a row give three groups.
        Long lastEntity = -1L;
        boolean first = true;
        boolean sysGroup = false;
        for (ReportEntity entity : reportEntities) {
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
        // The closing tag is written only when a group was opened.
        if (!first) {
            out.append("</system-group>");
        }
        out.append("\n</report>");

        return out.toString();
    }

    /**
     * Looks up the subtype id recorded by the last process call; an entity absent from the map
     * passes a null id to getSubTypeById.
     */
    protected EntitySubType getEntitySubType(Long entityId) {
        EntitySubTypes substypes = new EntitySubTypes();
        Long subtypId = entitySubTypeMap.get(entityId);
        return substypes.getSubTypeById(subtypId);
    }
}
