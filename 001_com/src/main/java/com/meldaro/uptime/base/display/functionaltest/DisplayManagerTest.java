/*
 * Functional tests that drive DisplayManager end to end. setUp loads uptime.conf, builds a
 * DisplayParameters with a two-day date range and entity list [1], and hands it to a new manager.
 * Each test then changes that same parameters object after setParameters has already been called:
 * it sets the command name and, as needed, extra entity ids, a graph column, a disk name or a
 * retained parameter id. It then calls getData, casts the result to the container type it expects,
 * and asserts that the container is not empty.
 */
package com.meldaro.uptime.base.display.functionaltest;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.DisplayManager;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.chart.ChartDataContainer;
import com.meldaro.uptime.base.display.graph.GraphDataContainer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class DisplayManagerTest extends TestCase
{
	/**
	 * Recreated by setUp before every test, so ids a test appends to its entity list never carry
	 * into the next test.
	 */
	private DisplayParameters parameters;
	private DisplayManager manager;
	
	/**
	 * JUnit 3 runs this before each test method, so every test starts from a new manager and a new
	 * parameters object. It declares Exception because DateFormat.parse can throw ParseException.
	 */
	protected void setUp() throws Exception
	{
		// Parsing with this pattern gives midnight in the default time zone, so the range runs
		// from the start day's midnight to the end day's midnight.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		
		Uptime.getUptimeInstance().loadConfig("uptime.conf", null);
		
		parameters = new DisplayParameters();
		
		Date date = df.parse("2005-09-20");
		// A new Calendar is taken for the end date instead of calling setTime on cal again, so
		// start and end are separate objects.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		parameters.setStart(cal);
		
		date = df.parse("2005-09-22");
		cal = Calendar.getInstance();
		cal.setTime(date);
		parameters.setEnd(cal);
				
		// An ArrayList is used because tests append ids through getEntityList, which a fixed-size
		// list would reject.
		List<Long> list = new ArrayList<Long>();
		list.add(1L);
		parameters.setEntityList(list);
		
		manager = new DisplayManager();
		manager.setParameters(parameters);
	}
	
	/**
	 * The cast throws ClassCastException if getData returns another container type. JUnit then
	 * reports an error rather than an assertion failure.
	 */
	public void testChartCPUStats()
	{
		parameters.setCommandName("ChartCPUStats");
		ChartDataContainer cdc = (ChartDataContainer)manager.getData();
		assertTrue(cdc.getSeriesList().size()>0);
	}
	
	public void testChartDiskStats()
	{
		parameters.setCommandName("ChartDiskStats");
		// Disk stats also need a disk name. This test checks the chart list rather than the series
		// list.
		parameters.setDiskName("hda");		
	
		ChartDataContainer cdc = (ChartDataContainer)manager.getData();
		
		assertTrue(cdc.getChartList().size()>0);
	}
	
	public void testGraphCpuUsage()
	{
		parameters.setCommandName("GraphCPUUsage");
		// Appending 1 again makes the entity list [1, 1] for this call. Most graph tests below do
		// the same.
		parameters.getEntityList().add(1L);
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);
	}
	
	public void testGraphFreeMemory()
	{
		parameters.setCommandName("GraphFreeMemory");
		parameters.getEntityList().add(1L);
		GraphDataContainer gdc = (GraphDataContainer )manager.getData();
		assertTrue(gdc.getSeriesCount()>0);
	}
	
	public void testGraphCPUMulti()
	{
		parameters.setCommandName("GraphCPUMulti");
		// Appending 2 makes the list [1, 2], so two distinct entity ids are sent, with cpu_usr as
		// the graph column.
		parameters.getEntityList().add(2L);
		parameters.setGraphColumn("cpu_usr");
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);
	}
	
	public void testGraphProcessWorkloadUser()
	{
		parameters.setCommandName("GraphProcessWorkloadUser");
		parameters.getEntityList().add(1L);
		// Each workload test in this class sets the graph column to cpu_pct.
		parameters.setGraphColumn("cpu_pct");
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);		
	}
	
	public void testGraphCPURunOccupancy()
	{
		parameters.setCommandName("GraphCPURunOccupancy");
		parameters.getEntityList().add(1L);		
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);		
	}
	
	public void testGraphCPURunQueueLength()
	{
		parameters.setCommandName("GraphCPURunQueueLength");
		parameters.getEntityList().add(1L);		
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);				
	}
	
	public void testGraphDiskCapacity()
	{
		parameters.setCommandName("GraphDiskCapacity");
		parameters.getEntityList().add(1L);		
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);		
	}
	
	public void testGraphDiskPerformance()
	{
		parameters.setCommandName("GraphDiskPerformance");
		parameters.getEntityList().add(1L);		
		// Disk performance graphs use pct_busy as the column, here and in the Top variant below.
		parameters.setGraphColumn("pct_busy");
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);	
	}
	
	public void testGraphDiskPerformanceTop()
	{
		parameters.setCommandName("GraphDiskPerformanceTop");
		parameters.getEntityList().add(1L);
		parameters.setGraphColumn("pct_busy");
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);	
	}
	
	public void testGraphMemoryAdvanced()
	{
		parameters.setCommandName("GraphMemoryAdvanced");
		parameters.getEntityList().add(1L);		
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);		
	}
	
	public void testGraphMemoryCacheHitRate()
	{
		parameters.setCommandName("GraphMemoryCacheHitRate");
		parameters.getEntityList().add(1L);		
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);		
	}

	public void testGraphMemoryFreeSwap()
	{
		parameters.setCommandName("GraphMemoryFreeSwap");
		parameters.getEntityList().add(1L);		
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);	
	}
	
	public void testGraphMemoryFreeSwapWindows()
	{
		parameters.setCommandName("GraphMemoryFreeSwapWindows");
		parameters.getEntityList().add(1L);		
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);	
	}
	
	public void testGraphNetworkErrors()
	{
		parameters.setCommandName("GraphNetworkErrors");
		parameters.getEntityList().add(1L);		
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);	
	}
	
	public void testGraphNetworkIO()
	{
		parameters.setCommandName("GraphNetworkIO");
		parameters.getEntityList().add(1L);		
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);	
	}
	
	public void testGraphNetworkTCPRetransmits()
	{
		parameters.setCommandName("GraphNetworkTCPRetransmits");
		parameters.getEntityList().add(1L);		
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);	
	}
	
	public void testGraphPagingStatistics()
	{
		// The command name passed here is GraphPagingStatistic, without a trailing s.
		parameters.setCommandName("GraphPagingStatistic");
		parameters.getEntityList().add(1L);		
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);	
	}
	
	public void testGraphPagingStatisticsWindows()
	{
		parameters.setCommandName("GraphPagingStatisticWindows");
		parameters.getEntityList().add(1L);		
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);	
	}
	
	public void testGraphProcessCreationRate()
	{
		parameters.setCommandName("GraphProcessCreationRate");
		parameters.getEntityList().add(1L);		
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);	
	}
	
	public void testGraphProcessNumber()
	{
		parameters.setCommandName("GraphProcessNumber");
		parameters.getEntityList().add(1L);		
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);	
	}
	
	public void testGraphProcessRunningBlockedWaiting()
	{
		parameters.setCommandName("GraphProcessRunningBlockedWaiting");
		parameters.getEntityList().add(1L);		
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);	
	}
	
	public void testGraphProcessWorkloadGroup()
	{
		parameters.setCommandName("GraphProcessWorkloadGroup");
		parameters.getEntityList().add(1L);
		parameters.setGraphColumn("cpu_pct");
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);			
	}
	
	public void testGraphProcessWorkloadProcess()
	{
		parameters.setCommandName("GraphProcessWorkloadProcess");
		parameters.getEntityList().add(1L);
		parameters.setGraphColumn("cpu_pct");
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);			
	}
	
	public void testGraphProcessWorkloadTopGroup()
	{
		parameters.setCommandName("GraphProcessWorkloadTopGroup");
		parameters.getEntityList().add(1L);
		parameters.setGraphColumn("cpu_pct");
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);			
	}
	
	public void testGraphProcessWorkloadTopProcess()
	{
		parameters.setCommandName("GraphProcessWorkloadTopProcess");
		parameters.getEntityList().add(1L);
		parameters.setGraphColumn("cpu_pct");
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);				
	}
	
	public void testGraphProcessWorkloadTopUser()
	{
		parameters.setCommandName("GraphProcessWorkloadTopUser");
		parameters.getEntityList().add(1L);
		parameters.setGraphColumn("cpu_pct");
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);				
	}
	
	public void testGraphUserLoginHistory()
	{
		parameters.setCommandName("GraphUserLoginHistory");
		// Appends 2 instead of 1, so the list becomes [1, 2].
		parameters.getEntityList().add(2L);		
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);	
	}
	
	public void testGraphUserSessions()
	{
		parameters.setCommandName("GraphUserSessions");
		parameters.getEntityList().add(1L);		
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);	
	}
	
	/**
	 * This test leaves the entity list at [1] and sets a retained parameter id instead. It expects
	 * a GraphDataContainer, unlike the other Chart commands, which are cast to ChartDataContainer.
	 */
	public void testChartServiceMetrics()
	{
		parameters.setCommandName("ChartServiceMetrics");
		parameters.setRetainedParameterId(1L);
		GraphDataContainer gdc = (GraphDataContainer)manager.getData();
		assertTrue(gdc.getSeriesCount()>0);	
	}
	
}
