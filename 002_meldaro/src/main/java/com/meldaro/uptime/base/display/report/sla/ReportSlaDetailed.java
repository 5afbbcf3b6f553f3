/*
 * Generates the detailed SLA report. process() loads the details of each SLA selected for the
 * report, converts them into SlaTacticalItem objects stored in slaItems, and returns a container
 * that names this report and its stylesheets. getXML() then hands those items, the parameters and
 * this report to ReportSlaDetailedXmlFormatter. The XML therefore has SLA content only after
 * process() has run.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.SlaFilter;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;

import java.util.ArrayList;
import java.util.List;

public class ReportSlaDetailed extends ReportGenerator {

  /**
   * Filled by process() and sorted in place by the formatter during getXML().
   */
  private final List<SlaTacticalItem> slaItems = new ArrayList<SlaTacticalItem>();
  
  @Override
  public String getTitle() {
    return "Service Level Agreement Detailed Report";
  }

  @Override
  public HostFilter getHostFilter() {
    return new SlaFilter();
  }

  @Override
  public void configureContainer(ReportDataContainer container) {
    container.setHtmlXSLT("SLA Detailed HTML");
    container.setFoXSLT("SLA Detailed PDF");
    container.setReportName(getTitle());
    
  }

  @Override
  public DataContainer process() {
    populateSlaItems(slaItems);
    return createContainer();
  }

  private void populateSlaItems(List<SlaTacticalItem> slaItems) {
    SlaTacticalItemConverter converter = new SlaTacticalItemConverter();
    // Outages are calculated only when the displayoutagestable report option is present. The
    // converter's date range is the report's start and end in milliseconds.
    converter.setCalculateOutages(getParameters().getReportOptions().contains("displayoutagestable"));
    converter.setStartDate(getStart().getTimeInMillis());
    converter.setEndDate(getEnd().getTimeInMillis());
    
    // One item per selected entity id, in the order getEntitiesForReport() returns them; the
    // formatter re-sorts them later.
    for (Long slaId : getEntitiesForReport()) {
      SlaDetails slaDetails = getSlaDetails(slaId);
      SlaTacticalItem item = converter.convertSlaDetails(slaDetails);
      slaItems.add(item);
    }
  }

  private SlaDetails getSlaDetails(long slaId) {
    SlaDetailsBySlaEntityIdLoader loader = new SlaDetailsBySlaEntityIdLoader();
    loader.setLoadFullErdcInstances();
    loader.setSlaId(slaId);
    return loader.load();
  }

  private ReportDataContainer createContainer() {
    ReportDataContainer container = new ReportDataContainer();
    container.addReportEntity(this);
    this.configureContainer(container);
    return container;
  }

  @Override
  public String getXML() throws InterruptedException {
    ReportSlaDetailedXmlFormatter formatter = new ReportSlaDetailedXmlFormatter();
    formatter.setReport(this);
    formatter.setParams(getParameters());
    formatter.setSlaItems(slaItems);
    return formatter.getXml();
  }

}
