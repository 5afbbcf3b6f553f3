/*
 * Builds a service-metrics report. process() sorts each requested retained parameter by data type
 * into ranged, string and other groups. It turns each group into chart entities held in
 * reportEntities and returns a container that names this report. getXML() later writes a header
 * followed by each stored entity's XML. The stackedarea, allrangedononechart and
 * allnonrangedononechart options are read in process() and steer every chart built after that, so
 * process() must run before getXML() for any charts to appear. Charts are added in group order:
 * ranged, then string, then other.
 */
package com.meldaro.uptime.base.display.report.servicemetrics;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.RetainedParameterPair;
import com.meldaro.uptime.base.display.ServiceMetricsHelper;
import com.meldaro.uptime.base.display.chart.ChartMultipleServiceMetrics;
import com.meldaro.uptime.base.display.chart.ChartServiceMetrics;
import com.meldaro.uptime.base.display.chart.ServiceMetricsChart;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportEntity;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.RetainedDataHostFilter;
import com.meldaro.uptime.base.display.report.ranged.RangedObjectChartBuilder;
import com.meldaro.uptime.base.display.report.ranged.RangedObjectCoreVariable;
import com.meldaro.uptime.base.display.retained.SingleRetainedParameterPair;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports on one or more retained parameters
 *
 */
public class ReportServiceMetrics extends ReportGenerator {
  private final ServiceMetricsHelper helper = new ServiceMetricsHelper();
  /**
   * Charts collected by process() in the order they are created; getXML() writes them in this
   * order and skips null entries.
   */
  private final List<ReportEntity> reportEntities =  new ArrayList<ReportEntity>();
  private boolean stackedArea = false;
  private boolean allNonRangedOnOneChart = false;
  private boolean allRangedOnOneChart = false;
  
  /**
   * The returned container holds only this report entity; the charts live in reportEntities and
   * reach the output only through getXML().
   */
  public ReportDataContainer process() {
    ReportDataContainer data = null;
    data = new ReportDataContainer();
    data.addReportEntity(this);
    configureContainer(data);
    
    // The options are read before any chart is built because every add method reads these flags.
    stackedArea = hasOption("stackedarea");
    allNonRangedOnOneChart = hasOption("allnonrangedononechart");
    allRangedOnOneChart = hasOption("allrangedononechart");
    
    List<RetainedParameterPair> retainedParameterList = getParameters().getRetainedParameterList();
    List<RangedObjectCoreVariable> rangedVars = new ArrayList<RangedObjectCoreVariable>();
    List<RangedObjectCoreVariable> stringVars = new ArrayList<RangedObjectCoreVariable>();
    List<RangedObjectCoreVariable> otherVars = new ArrayList<RangedObjectCoreVariable>();
    
    // Each pair names one instance and the retained parameter ids to report for it; each id
    // becomes one variable in exactly one of the three groups.
    for (RetainedParameterPair pair : retainedParameterList) {
      Long instanceId = pair.getInstanceId();
      List<Long> retainedParameterIds = pair.getRetainedParameterIds();

      for (Long id : retainedParameterIds) {
        ErdcRetainedParameter param = helper.getRetainedParameter(id);
        // The instance is looked up again for every id of the same pair.
        ErdcInstance instance = helper.getInstance(instanceId);
        RangedObjectCoreVariable var = RangedObjectCoreVariable.from(instance, param);
        // Example: for one instance with a RANGED and a STRING parameter and allrangedononechart
        // set, the ranged variable lands in rangedVars and the string one in stringVars, giving
        // one ranged chart followed by one string chart. Any other data type goes to otherVars.
        switch(param.getParameter().getDataType()) {
          case RANGED:
            rangedVars.add(var);
            break;
          case STRING:
            stringVars.add(var);
            break;
          default:
            otherVars.add(var);
            break;
        }
      }
    }
    
    addRangedCharts(rangedVars);
    addStringCharts(stringVars);
    addOtherCharts(otherVars);

    return data;
  }

  private void addRangedCharts(List<RangedObjectCoreVariable> rangedVars) {
    // With allrangedononechart, every ranged variable shares a single chart; otherwise each one
    // gets its own chart. The combined path is taken even when the list is empty.
    if (allRangedOnOneChart) {
      addRangedChart(rangedVars);
    }
    else {
      for (RangedObjectCoreVariable var : rangedVars) {
        addRangedChart(var);
      }
    }    
  }
  
  private void addRangedChart(List<RangedObjectCoreVariable> rangedVars) {
    RangedObjectChartBuilder builder = new RangedObjectChartBuilder();
    builder.setAreaChart(stackedArea);
    // The builder's result is stored as is; getXML() skips it if it is null.
    addEntity(builder.getStaticChart("Custom", getParameters(), rangedVars));
  }
  
  private void addRangedChart(RangedObjectCoreVariable var) {
    RangedObjectChartBuilder builder = new RangedObjectChartBuilder();
    builder.setAreaChart(stackedArea);
    addEntity(builder.getStaticChart("Custom", getParameters(), var));
  }

  /**
   * String parameters are never combined: each one gets its own chart whatever the
   * allnonrangedononechart option says.
   */
  private void addStringCharts(List<RangedObjectCoreVariable> stringVars) {
    for (RangedObjectCoreVariable var : stringVars) {
      addServiceMetricChart(var.getInstance().getId(), var.getParameter().getId(), ErdcDataType.STRING);
    }
  }
  
  private void addOtherCharts(List<RangedObjectCoreVariable> otherVars) {
    // With allnonrangedononechart, all other-typed variables share one multi-axis chart; otherwise
    // each becomes a single-parameter chart typed with its own data type.
    if (allNonRangedOnOneChart) {
      List<SingleRetainedParameterPair> singles = new ArrayList<SingleRetainedParameterPair>();
      for (RangedObjectCoreVariable var : otherVars) {
        singles.add(var.getSingleRetainedParameterPair());
      }
      addMultiAxisChart(singles);
    }
    else {
      for (RangedObjectCoreVariable var : otherVars) {
        ErdcRetainedParameter parameter = var.getParameter();
        addServiceMetricChart(var.getInstanceId(), parameter.getId(), parameter.getParameter().getDataType());
      }
    }
  }

  
  private void addMultiAxisChart(List<SingleRetainedParameterPair> singles) {
    // No chart is added when there are no other-typed variables, so the combined option never
    // yields an empty chart.
    if (singles.isEmpty()) {
      return;
    }
    DisplayParameters chartParams = new DisplayParameters(getParameters());
    ChartMultipleServiceMetrics chart = new ChartMultipleServiceMetrics();
    chart.setParamsToGraph(singles);
    chart.setAreaChart(stackedArea);
    chart.setParameters(chartParams);
    addEntity(chart);
  }
  
  private void addServiceMetricChart(Long instanceId, Long retainedParameterId,
      ErdcDataType dataType) {
    // Each chart gets its own DisplayParameters built from the report's. The three
    // retained-parameter fields then select which parameter of which instance this chart draws.
    DisplayParameters chartParams = new DisplayParameters(getParameters());
    chartParams.setRetainedParameterId(retainedParameterId);
    chartParams.setRetainedParameterType(dataType);
    chartParams.setRetainedParameterInstanceId(instanceId);
    ServiceMetricsChart chart = new ChartServiceMetrics();
    chart.setAreaChart(stackedArea);
    chart.setParameters(chartParams);
    addEntity(chart);
  }

  /**
   * True when the report options contain the given token, for example stackedarea.
   */
  private boolean hasOption(String opt) {
    if (getReportOptions().contains(opt)) {
      return true;
    } else {
      return false;
    }
  }

  public String getURL() {
    return null;
  }

  private void addEntity(ReportEntity e) {
      reportEntities.add(e);
  }

  /**
   * Header dates come from getStart() and getEnd(). Entities follow in the order process() added
   * them, each on its own line.
   */
  public String getXML() throws InterruptedException {
    StringBuilder out = new StringBuilder();
    out.append("<report>\n");
    out.append("  <header>\n");
    out.append("    <title>" + getTitle() + "</title>\n");
    out.append("    <datestart>" + getStart().getTime() + "</datestart>\n");
    out.append("    <dateend>" + getEnd().getTime() + "</dateend>\n");
    out.append("  </header>");
    for (ReportEntity entity : reportEntities) {
      if (entity != null) {
        out.append("\n" + entity.getXML());
      }
    }
    out.append("\n</report>");
    return out.toString();
  }

  public String getTitle() {
    return "Service Monitor Metrics Report";
  }

  /**
   * Selects the PDF and HTML stylesheets by name and uses getTitle() as the report name.
   */
  public void configureContainer(ReportDataContainer container) {
    container.setFoXSLT("Service Metrics PDF");
    container.setHtmlXSLT("Service Metrics HTML");
    container.setReportName(getTitle());
    
  }

  @Override
  public HostFilter getHostFilter() {
    return new RetainedDataHostFilter();
  }
}
