/*
 * Produces a chart element whose img child carries the graph URL and a query string. Subclasses
 * supply the chart name and any extra query variables; the optional start and end dates are added
 * here.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.base.util.XmlWriter;

import java.text.SimpleDateFormat;
import java.util.Date;

abstract public class ChartXmlGenerator {
  private Date start;
  private Date end;
  

  /**
   * Renders the date as yyyy-MM-dd HH:mm:ss and URL-encodes it, since it goes into a query string.
   * A null date yields an empty string, and a new formatter is made on each call.
   */
  private String formatDate(Date date) {
    if (date == null) {
      return "";
    }
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String dateString = dateFormat.format(date);
    return UrlEncoder.encode(dateString);
  }
  
  protected abstract String generateQueryStringVariables();

  /**
   * @return the XML with the chart XML information.
   */
  public String generateXml() {
    XmlWriter writer = new XmlWriter();
    writer.open("chart");
    writer.open("img");
    writer.simpleTagNoNewline("url", "/getGraph.php");
    writer.simpleTagNoNewline("querystring", this.constructQueryString());
    writer.closeAll();
    return writer.toString();
  }

  /**
   * Example: chart name X with only start set gives
   * ?section=Graphing&outputtype=ChartDirector&graph=X&sampleDatetimeStart=<encoded date>,
   * followed by the subclass variables. Those variables are appended unchanged, so they must
   * supply their own leading ampersand.
   */
  public String constructQueryString() {
    StringBuilder query = new StringBuilder("?section=Graphing&outputtype=ChartDirector&graph=");
    query.append(getChartName());

    if (this.start != null) {
      query.append("&sampleDatetimeStart=" + formatDate(this.start));
    }
    if (this.end != null) {
      query.append("&sampleDatetimeEnd=" + formatDate(this.end));
    }
    query.append(generateQueryStringVariables());
    return query.toString();
  }
  
  /**
   * @return name of the chart
   */
  protected abstract String getChartName();

  /**
   * @return the end
   */
  public Date getEnd() {
    return end;
  }

  /**
   * @param end the end to set
   */
  public void setEnd(Date end) {
    this.end = end;
  }

  /**
   * @return the start
   */
  public Date getStart() {
    return start;
  }

  /**
   * @param start the start to set
   */
  public void setStart(Date start) {
    this.start = start;
  }
}
