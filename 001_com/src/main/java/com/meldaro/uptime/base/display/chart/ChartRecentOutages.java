/*
 * Draws 24 bars of service outage counts, one per hour, for the past 24 hours.
 * getSegregatedOutages loads the last day of outages, keeps those for entities that the global
 * scan loader returns, and buckets them by hour. process reads each bucket's count, labels every
 * other hour, and sizes the y axis to the peak.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.BarLayer;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.GlobalScanVisibleEntitiesLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.guisupport.ServiceOutage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class ChartRecentOutages extends ChartServiceAbstract {
	
	@Override
	public ChartDataContainer process() {
		ServiceOutageSegregator segregator = getSegregatedOutages();
	      
	    int hoursInDay = 24;
	    double[] outageData = new double[hoursInDay];
	    String[] labels = new String[hoursInDay];
	    // Starts at 1, so an empty day still gives the axis a top of 1 instead of a zero range.
	    double peakOutages = 1;
	    for(int i = 0; i < hoursInDay; i++)
	    {
	      ServiceOutageHourCounter outageCounter = segregator.getOutageAtBucket(i);
	      // Only odd buckets get labels, so buckets 1, 3, …, 23 show their start time as HH:mm and
	      // even buckets stay null.
	      if ((i % 2) == 1) {
	        labels[i] = dateToFormattedTime(outageCounter.getHourStartTime());
	      }
	      int outagesForHour = outageCounter.getCount();
	      if (outagesForHour > peakOutages) {
	        peakOutages = outagesForHour;
	      }
	      outageData[i] = getDoubleValue(outagesForHour);
	    }
	    
	    XYChart barChart = new XYChart(500, 220);
	    barChart.setPlotArea(40, 30, 420, 170);
	    barChart.addTitle("Recent Outages", "Arial Bold", 10);
	    
	    
	    barChart.xAxis().setLabels(labels);
	    // The tick step is ceil(peak / 12): a peak of 30 gives a step of 3, and a peak of 5 gives
	    // a step of 1.
	    barChart.yAxis().setLinearScale(0, peakOutages, Math.ceil(peakOutages / 12));
	    
	    // The background colour is also declared transparent, so the background does not show in
	    // the output.
	    barChart.setBackground(0xABCDEFA);
	    barChart.setTransparentColor(0xABCDEFA);
	        
	    BarLayer layer = barChart.addBarLayer2(1, 8);
	    layer.setBarWidth(10);
	    layer.addDataSet(outageData, 0xB30E0E);
	    
		chartGraphData.addChart(barChart);
		return chartGraphData;
	}

	  private ServiceOutageSegregator getSegregatedOutages()
	  {
      int hoursInDay = 24;

      LastDayOfOutagesLoader outagesLoader = new LastDayOfOutagesLoader();
      List<ServiceOutage> outages = outagesLoader.execute();

      Calendar end = Calendar.getInstance();
      Calendar start = Calendar.getInstance();
      // Start copies end's instant before stepping back 24 hours, so both bounds come from the
      // same moment.
      start.setTimeInMillis(end.getTimeInMillis());
      start.add(Calendar.HOUR, -hoursInDay);

      Collection<Long> entityIdsToInclude = getEntityIds();
      
      ServiceOutageSegregator segregator = new ServiceOutageSegregator(start.getTime(), end.getTime(), hoursInDay);

      for (ServiceOutage outage : outages)
      {
        // Outages for entities outside the visible set are dropped before bucketing.
        if (entityIdsToInclude.contains(outage.getEntityId()))
        {
          segregator.addOutage(outage);
        }
      }
      return segregator;
	  }

	  private Collection<Long> getEntityIds()
	  {
	    // The request's miscellaneous map is wrapped as Parameters for the loader, which returns
	    // the entity ids to include.
	    Parameters params = new Parameters(getParameters().getMiscellaneous());
	    GlobalScanVisibleEntitiesLoader loader = new GlobalScanVisibleEntitiesLoader(params);
	    return loader.load();
	  }

	  private String dateToFormattedTime(Date date)
	  {
	    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
	    return dateFormat.format(date);
	  }

	  private double getDoubleValue(Object doubleValue)
	  {
	    // Converts via the text form, so an Integer 3 becomes 3.0; a value whose text is not
	    // numeric throws NumberFormatException.
	    Double value = new Double(doubleValue.toString());
	    return value.doubleValue();
	  }
}
