/*
 * Builds the VM Sprawl report. process resolves the selected entities' display names and can
 * prepare a VM population trend chart. When any table option is chosen, it loads the VMware
 * objects under those entities for the report's start–end range once, in one database session, and
 * passes that list to each selected table builder. The results are kept in fields that getXML
 * later joins into one report document, so process must run before getXML.
 */
package com.meldaro.uptime.base.display.report.vsphere;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.chart.vsphere.vmsprawl.ChartVmPopulationTrend;
import com.meldaro.uptime.base.display.chart.vsphere.vmsprawl.VmwareObjectsByParentAndSampleTimeLoader;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportEntity;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.hostfilter.AcceptAllHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimByEntityIdsListLoader;
import com.meldaro.uptime.base.util.StringJoiner;
import com.meldaro.uptime.base.util.XmlEncoder;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionCallbackWithoutResult;
import com.meldaro.uptime.database.session.SessionTemplate;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.performance.loader.RangeSelector;
import com.meldaro.uptime.vmware.performance.loader.VmwareSampleTimeSelector;

import java.util.List;

public class ReportVmSprawl extends ReportGenerator {

    /**
     * Each part starts as a NullReportEntity and is replaced only when its option is selected.
     * This lets getXML call getXML on all four parts without checking which ones were chosen.
     */
    private ReportEntity vmPopulationTrendChart = new NullReportEntity();
    private ReportEntity createdTable = new NullReportEntity();
    private ReportEntity powerStateTables = new NullReportEntity();
    private ReportEntity deletedTable = new NullReportEntity();
    /**
     * Comma-separated display names of the report's entities, set by setEntityNameList during
     * process and XML-encoded into the header.
     */
    private String entityNameList;

    @Override
    public void configureContainer(ReportDataContainer container) {
        container.setHtmlXSLT("VM Sprawl HTML");
        container.setFoXSLT("VM Sprawl PDF");
        container.setReportName(getTitle());
    }

    @Override
    public HostFilter getHostFilter() {
        return new AcceptAllHostFilter();
    }

    @Override
    public DataContainer process() {
        setEntityNameList();

        if (chartSelected()) {
            ChartVmPopulationTrend trendChart = new ChartVmPopulationTrend();
            trendChart.setParameters(getParameters());
            trendChart.setEntitiesForReport(getEntityList());

            vmPopulationTrendChart = trendChart;
        }

        // The object load and all table builders share one session and one loaded list. The load
        // is skipped when no table option is present.
        if (anyTablesSelected()) {
            SessionTemplate.execute(new SessionCallbackWithoutResult() {
                @Override
                protected void doInSessionWithoutResult(Session session) {
                    // Start and end calendars become millisecond timestamps for a range selector
                    // over sample times.
                    VmwareSampleTimeSelector timeSelector = new RangeSelector(getStart().getTime(), getEnd().getTime());
                    VmwareObjectsByParentAndSampleTimeLoader loader = new VmwareObjectsByParentAndSampleTimeLoader(getEntityList(), timeSelector);
                    List<VmwareObject> vmwareObjectsInReportingPeriod = loader.load(session);

                    if (createdTableSelected()) {
                        VmSprawlCreatedTableBuilder builder = new VmSprawlCreatedTableBuilder(vmwareObjectsInReportingPeriod, getStart(), getEnd());
                        createdTable = builder.build(session);
                    }
                    if (powerStateTablesSelected()) {
                        VmSprawlPowerStateTablesBuilder builder = new VmSprawlPowerStateTablesBuilder(vmwareObjectsInReportingPeriod, getStart(), getEnd());
                        powerStateTables = builder.build(session);
                    }
                    // The vmsDestroyed option drives the deleted-objects table.
                    if (destroyedTableSelected()) {
                        VmSprawlDeletedTableBuilder builder = new VmSprawlDeletedTableBuilder(vmwareObjectsInReportingPeriod, getStart(), getEnd());
                        deletedTable = builder.build(session);
                    }
                }
            });
        }

        // The container receives this generator itself as its report entity, so the report XML
        // comes from getXML below.
        ReportDataContainer data = new ReportDataContainer();
        configureContainer(data);
        data.addReportEntity(this);
        return data;
    }

    /**
     * Loads the entities by the report's entity IDs and joins their display names with a comma and
     * a space, in loader order; for example, web01 and db02 give "web01, db02".
     */
    private void setEntityNameList() {
        UptimeHostSlimByEntityIdsListLoader entityLoader = new UptimeHostSlimByEntityIdsListLoader();
        entityLoader.setEntityIds(getEntityList());
        List<UptimeHost> entities = entityLoader.execute();
        StringJoiner joiner = new StringJoiner(", ");
        for (UptimeHost uptimeHost : entities) {
            joiner.add(uptimeHost.getDisplayName());
        }
        entityNameList = joiner.toString();
    }

    private boolean chartSelected() {
        return getParameters().getReportOptions().contains("populationTrend");
    }

    /**
     * True when at least one of the three table options is present; the population trend chart
     * option is not counted here.
     */
    private boolean anyTablesSelected() {
        return createdTableSelected() || destroyedTableSelected() || powerStateTablesSelected();
    }

    private boolean powerStateTablesSelected() {
        return getParameters().getReportOptions().contains("powerStateSummaries");
    }

    private boolean destroyedTableSelected() {
        return getParameters().getReportOptions().contains("vmsDestroyed");
    }

    private boolean createdTableSelected() {
        return getParameters().getReportOptions().contains("vmsCreated");
    }

    @Override
    public String getTitle() {
        return "VM Sprawl Report";
    }

    /**
     * Title and dates go into the header unescaped, while the entity names are XML-encoded because
     * they come from host display names.
     */
    @Override
    public String getXML() throws InterruptedException {
        StringBuilder out = new StringBuilder();
        out.append("<report>\n");
        out.append("  <header>\n");
        out.append("    <title>" + getTitle() + "</title>\n");
        out.append("    <datestart>" + calendarToFormattedString(getStart()) + "</datestart>\n");
        out.append("    <dateend>" + calendarToFormattedString(getEnd()) + "</dateend>\n");
        out.append("    <entities>" + XmlEncoder.encode(entityNameList) + "</entities>\n");
        out.append("  </header>\n");
        // The trend chart's XML is wrapped in a vmPopulationTrendChart element, while the three
        // table entities are appended exactly as their getXML returns them.
        out.append(getXmlElement("vmPopulationTrendChart", vmPopulationTrendChart.getXML()));
        out.append(createdTable.getXML());
        out.append(powerStateTables.getXML());
        out.append(deletedTable.getXML());
        out.append("\n</report>");
        return out.toString();
    }

    /**
     * Wraps value without encoding it, so value must already be well-formed XML or plain text.
     */
    private String getXmlElement(String element, String value) {
        return "<" + element + ">" + value + "</" + element + ">\n";
    }

}
