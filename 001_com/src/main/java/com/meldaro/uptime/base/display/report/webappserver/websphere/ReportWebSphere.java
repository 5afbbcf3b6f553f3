/*
 * Builds the WebSphere version of the ranged report. The domain is set to "websphere", host names
 * come from WebSphereHostnameMapLoader, and addSelectedCharts appends chart groups for the report
 * options it recognises. Each group helper builds a heading prefix from the display name and a
 * group label. It then appends one chart per metric into the shared StringBuffer, so the order of
 * the calls sets the order of the output.
 */
package com.meldaro.uptime.base.display.report.webappserver.websphere;

import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.WebSphereHostFilter;
import com.meldaro.uptime.base.display.report.ranged.ReportRangedObject;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

import java.util.List;
import java.util.Map;

public class ReportWebSphere extends ReportRangedObject
{
	public ReportWebSphere()
	{
		this.setDomain("websphere");
	}
	
	@Override
	public String getTitle()
	{
		return "WebSphere Report";
	}

	/**
	 * Options are tested in a fixed order: thread pool, connection pool, enterprise beans, servlet
	 * sessions, JVM, then transactions. That order, not the order of reportOptions, decides where
	 * each group appears. Unknown options and an empty list add nothing. Each option is checked
	 * once, so a duplicate in the list does not repeat a group.
	 */
	@Override
	protected void addSelectedCharts(StringBuffer out, ErdcInstance instance,
			List<String> reportOptions, String displayName)
	{

		if (reportOptions.contains("reportWasThreadPool"))
		{
			threadPoolCharts(out, displayName, instance);
		}


		if (reportOptions.contains("reportWasConnectionPool"))
		{
			connectionPoolCharts(out, displayName, instance);
		}

		if (reportOptions.contains("reportWasEnterpriseBeans"))
		{
			enterpriseBeanCharts(out, displayName, instance);
		}

		if (reportOptions.contains("reportWasServletSessionManager"))
		{
			servletSessionCharts(out, displayName, instance);
		}

		if (reportOptions.contains("reportWasJvmRuntime"))
		{
			jvmCharts(out, displayName, instance);
		}

		if (reportOptions.contains("reportWasTransactionManager"))
		{

			transactionManagerCharts(out, displayName, instance);
		}
	}

	private void transactionManagerCharts(StringBuffer out, String displayName,
			ErdcInstance instance)
	{
		String prefix = getHeadingPrefix(displayName, "Transaction");
		
		addChart(out, instance, "TransactionManager", "ActiveCount", prefix + "Active Count", "");
		
		addChart(out, instance, "TransactionManager", "CommittedCount", prefix + "Committed Count", "");
		
		addChart(out,instance, "TransactionManager", "RolledbackCount", prefix + "Rolledback Count", "");
	}

	private void jvmCharts(StringBuffer out, String displayName,
			ErdcInstance instance)
	{
		String prefix = getHeadingPrefix(displayName, "JVM");
		
		// Heap size and used memory pass the "KB" label through plain addChart with no adjustment.
		// The WebLogic report instead pairs its heap charts with an adjustment of 1024.
		addChart(out, instance, "JVM", "HeapSize", prefix + "Heap Size", "KB");

		addChart(out, instance, "JVM", "UsedMemory", prefix + "Used Memory", "KB");

		// The adjustment is 60*60*24 = 86400, the number of seconds in a day, passed together with
		// the "days" unit label.
		addChartWithAdjustment(out, instance, "JVM", "UpTime", prefix + "Up Time", "days", 60*60*24);

		// The only JVM chart with a percent unit label.
		addChart(out, instance, "JVM", "ProcessCpuUsage", prefix + "Process Cpu Usage", "%");
	}

	private void servletSessionCharts(StringBuffer out, String displayName,
			ErdcInstance instance)
	{
		String prefix = getHeadingPrefix(displayName, "Servlet Session");
		
		
		addChart(out, instance, "ServletSession", "LiveCount", prefix + "Live Count", "");
	}

	private void threadPoolCharts(StringBuffer out, String displayName,
			ErdcInstance instance)
	{
		String prefix = getHeadingPrefix(displayName, "Thread Pool");
		
		addChart(out, instance, "ThreadPool", "PoolSize", prefix + "Pool Size", "");
	}

	private void enterpriseBeanCharts(StringBuffer out, String displayName,
			ErdcInstance instance)
	{
		String prefix = getHeadingPrefix(displayName, "Enterprise Bean");
		
		addChart(out, instance, "EnterpriseBean", "CreateCount", prefix + "Create count", "");
		
		addChart(out, instance, "EnterpriseBean", "RemoveCount", prefix + "Remove count", "");

		addChart(out, instance, "EnterpriseBean", "MethodCallCount", prefix + "Method call count", "");

		addChart(out, instance, "EnterpriseBean", "PassiveCount", prefix + "Passive count", "");

		addChart(out, instance, "EnterpriseBean", "MethodReadyCount", prefix + "Method ready count", "");
	}

	private void connectionPoolCharts(StringBuffer out, String displayName,
			ErdcInstance instance)
	{
		// Three charts in this group carry units: percent used in "%", and wait time and use time
		// in "ms". The other five pass an empty unit.
		String prefix = getHeadingPrefix(displayName, "Connection Pool");
		
		addChart(out, instance, "ConnectionPool", "FreePoolSize", prefix + "Free pool size", "");

		addChart(out,instance, "ConnectionPool",  "PercentUsed", prefix + "Percent used", "%");

		addChart(out, instance, "ConnectionPool", "WaitTime", prefix + "Wait time", "ms");

		addChart(out, instance, "ConnectionPool", "CreateCount", prefix + "Create count", "");

		addChart(out,instance, "ConnectionPool", "CloseCount", prefix + "Close count", "");
		
		addChart(out, instance, "ConnectionPool", "PoolSize", prefix + "Pool size", "");

		addChart(out, instance, "ConnectionPool", "WaitingThreadCount", prefix + "Waiting thread count", "");

		addChart(out, instance, "ConnectionPool", "UseTime", prefix + "Use time", "ms");
	}

	/**
	 * Passes the list straight to the loader without turning it into a set, unlike the WebLogic
	 * report.
	 */
	@Override
	protected Map<Long, String> getHostnameMap(List<Long> entities)
	{
		WebSphereHostnameMapLoader loader = new WebSphereHostnameMapLoader();
		loader.setEntities(entities);
		
		return loader.execute();
	}
	
	@Override
	public HostFilter getHostFilter()
	{
		return new WebSphereHostFilter();
	}
}
