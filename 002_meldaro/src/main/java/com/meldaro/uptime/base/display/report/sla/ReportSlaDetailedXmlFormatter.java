/*
 * Writes the detailed SLA report XML: a main header from ReportXmlWriterHelper, then one entity
 * element per SLA with its definition. For each SLO it adds the outage charts, the outage list and
 * the retained-parameter charts. setReport, setParams and setSlaItems must all be called before
 * getXml(), which reads the report's start and end and sorts the supplied lists in place. Instance
 * names are loaded once per getXml() call and shared by every SLO when labelling member charts.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.google.common.collect.Maps;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.virtualization.ReportXmlWriterHelper;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceNameMapLoader;
import com.meldaro.uptime.base.util.XmlWriter;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

public class ReportSlaDetailedXmlFormatter {
  private ReportSlaDetailed report;
  private DisplayParameters parameters;
  private final ReportXmlWriterHelper helper = new ReportXmlWriterHelper();
  private List<SlaTacticalItem> slaItems;

  public void setReport(ReportSlaDetailed report) {
    this.report = report;
  }

  public void setParams(DisplayParameters parameters) {
    this.parameters = parameters;
  }

  public String getXml() throws InterruptedException {
    // The helper needs the report and parameters before writeMainHeader runs in writeHeader.
    helper.setReport(report);
    helper.setParams(parameters);

    XmlWriter writer = new XmlWriter();
    writeHeader(writer);
    writeEntities(writer);
    writer.closeAll();

    return writer.toString();
  }

  private void writeEntities(XmlWriter writer) throws InterruptedException {
    // Sorts the caller's list itself, so the report's slaItems end up in this same order.
    Collections.sort(slaItems);
    List<SlaTacticalItem> data = slaItems;
    Map<Long, String> erdcNames = getErdcNameMap();

    for (SlaTacticalItem item : data) {
      writer.open("entity");
      writer.attribute("name", item.getName());
      writeSlaDefinition(writer, item);
      appendSlos(writer, item, erdcNames);
      writer.close();
    }
  }

  protected Map<Long, String> getErdcNameMap() {
    ErdcInstanceNameMapLoader loader = new ErdcInstanceNameMapLoader();
    return loader.execute();
  }

  private void writeSlaDefinition(XmlWriter writer, SlaTacticalItem item) {
    writer.open("definition");
    // The description markup from MultiLineDescriptionXmlGenerator is inserted as is, not escaped.
    writer.appendNoEncoding(getMultLineDescriptionXml(item.getDescription()));
    writer.simpleTag("targetPercent", item.getTargetPercentage().doubleValue());
    CombinedTimePeriod timePeriod = item.getMonitoringPeriod();
    String definition = "";
    // Without a monitoring period the definition stays empty rather than null, so the split in
    // writeTimePeriod still works.
    if(timePeriod != null) {
      definition = timePeriod.getDefinition();
    }
    writeTimePeriod(writer, definition);
    
    writer.simpleTag("compliancePeriodType", capatalizeFirstLetter(item.getCompliancePeriodType()));
    writer.close();
  }

  /**
   * Upper-cases only the first character, so monthly becomes Monthly; null and empty strings come
   * back unchanged.
   */
  private String capatalizeFirstLetter(String str) {
    if(str == null || str.equals("")) {
      return str;
    }
    
    return str.substring(0, 1).toUpperCase() + str.substring(1, str.length());
  }

  private void writeTimePeriod(XmlWriter writer, String definition) {
    writer.open("timePeriod");
    // Each line of the definition becomes one periodEntry whose name attribute holds that line.
    // Splitting an empty string gives a single entry with an empty name.
    String[] lines = definition.split("\n");
    for (String string : lines) {
      writer.simpleTagWithAttribute("periodEntry", "",
          "name", string);
    }
    writer.close();
  }

  private void appendSlos(XmlWriter writer, SlaTacticalItem item, Map<Long, String> erdcNames) throws InterruptedException {
    List<SloTacticalItem> sloItems = item.getSlos();
    // Sorts the item's own SLO list in place.
    Collections.sort(sloItems);
    for (SloTacticalItem sloItem : sloItems) {
      writer.open("slodowntime");
      String sloName = sloItem.getName();
      writer.attribute("name", sloName);
      writer.appendNoEncoding(getMultLineDescriptionXml(sloItem.getDescription()));
      writer.open("slooutagelist");
      // The first outage row is the SLO itself, marked bold and showing its own chart; the member
      // rows follow unbolded.
      writer.open("slooutage");
      writer.attribute("bold", "true");
      writer.simpleTag("name", sloItem.getName());
      writer.appendNoEncoding(sloItem.getOutageChartGenerator().generateXml());
      // Closes the bold SLO row; the slooutagelist stays open for the member rows.
      writer.close();
      
      // One generator per SLO is reused for all its members, and only the instance id changes
      // between them. Earlier rows are therefore written before the display-dates flag is turned
      // on.
      SlaErdcUpDownChartXmlGenerator generator = new SlaErdcUpDownChartXmlGenerator();
      generator.setStart(report.getStart().getTime());
      generator.setEnd(report.getEnd().getTime());
      generator.setSlaId(item.getSlaId());
      
      List<Long> memberIds = sloItem.getMemberIds();
      
      // Members are written in alphabetical order of name, ignoring case.
      SortedMap<String, Long> memberNamesMap = createSortedMemberNamesMap(erdcNames, memberIds);
      
      Iterator<Map.Entry<String, Long>> memberNamesIter = memberNamesMap.entrySet().iterator();
      while(memberNamesIter.hasNext()){
        Map.Entry<String, Long> entry = memberNamesIter.next();
        Long member = entry.getValue();
        String memberName = entry.getKey(); 
        
        generator.setErdcId(member);
        // only the last member's chart shows the date axis
        if(!memberNamesIter.hasNext()){
          generator.setDisplayDates(true);
        }
        writer.open("slooutage");
        writer.attribute("bold", "false");
        writer.simpleTag("name", memberName);
        writer.appendNoEncoding(generator.generateXml());
        writer.close();
      }
      // Closes slooutagelist; the slodowntime element stays open for the outages and the retained
      // charts.
      writer.close();
      TimeLine downtime = sloItem.getOutages();
      writeOutages(writer, downtime);
      List<SloChartItem> ruledCharts = sloItem.getRuledCharts();
      Collections.sort(ruledCharts);
      writeRetaindChart(writer, "ruledRetainedCharts", ruledCharts);
      
      List<SloChartItem> nonRuledCharts = sloItem.getNonRuledCharts();
      Collections.sort(nonRuledCharts);
      writeRetaindChart(writer, "nonRuledRetainedCharts", nonRuledCharts);
      // Closes slodowntime for this SLO.
      writer.close();
    }
  }

  /**
   * Names that match ignoring case collapse into one entry, keeping the last id put; members
   * missing from the name map are left out.
   */
  private SortedMap<String, Long> createSortedMemberNamesMap(Map<Long, String> erdcNames, List<Long> memberIds) {
    SortedMap<String, Long> memberNamesMap = Maps.newTreeMap(String.CASE_INSENSITIVE_ORDER);
    for(Long id: memberIds){
      String name = erdcNames.get(id);
      if (name != null) {
        memberNamesMap.put(name, id);
      }
    }
    return memberNamesMap;
  }

  /**
   * Writes nothing, not even the wrapper tag, when the list is null or empty. Each chart's XML is
   * inserted unescaped.
   */
  private void writeRetaindChart(XmlWriter writer, String xmlTag, List<SloChartItem> retainedCharts) throws InterruptedException {
    if (retainedCharts != null && !retainedCharts.isEmpty()) {
      writer.open(xmlTag);
      for (SloChartItem retainedChart : retainedCharts) {
        writer.appendNoEncoding(retainedChart.getChart().getXML());
      }
      writer.close();
    }
  }

  private void writeOutages(XmlWriter writer, TimeLine downtime) {
    // The report end in milliseconds, used both for the still-running mark and by the formatter to
    // show an open end.
    long reportEndTime = report.getEnd().getTimeInMillis();
    List<ContinuousTimeLine> times = downtime.getConstituentTimeLines();
    // Reverses the constituent time lines in place, so outages are written in the opposite of the
    // time line's order.
    Collections.reverse(times);
    writer.open("outagelist");
    ContinuousTimeLineFormatter timeLineFormatter = new ContinuousTimeLineFormatter();
    timeLineFormatter.setReportEnd(reportEndTime);

    for (ContinuousTimeLine line : times) {
      writer.open("outage");
      Integer downtimeDuration = line.getDuration().asMinutes();
      String downtimeDurationString = downtimeDuration.toString();
      // An outage ending exactly at the report end is flagged as still running, and its minutes
      // get a plus sign: 45 becomes 45+.
      if(line.getEnd().longValue() == reportEndTime) {
        writer.simpleTag("stillrunning", "1");
        downtimeDurationString += "+";
      } else {
        writer.simpleTag("stillrunning", "0");
      }
      writer.simpleTag("string", timeLineFormatter.timeLineToFormattedString(line));
      writer.simpleTag("minutesdown", downtimeDurationString);
      writer.close();
    }
    writer.close();
  }

  private void writeHeader(XmlWriter writer) {
    helper.writeMainHeader(writer);
  }

  public void setSlaItems(List<SlaTacticalItem> slaItems) {
    this.slaItems = slaItems;
    
  }
  
  /**
   * A new generator on each call turns a description that may span several lines into XML.
   */
  private String getMultLineDescriptionXml(String description) {
    MultiLineDescriptionXmlGenerator multiLineFormatter = new MultiLineDescriptionXmlGenerator();
    return multiLineFormatter.getMultLineDescriptionXml(description);
  }
  
}
