/*
 * Builds the WebLogic version of a ranged report. The constructor sets the domain to "weblogic",
 * and getHostnameMap resolves entity ids to display names through WebLogicDisplaynameMapLoader.
 * addSelectedCharts appends one group of charts for each report option it recognises. Each group
 * helper gets a heading prefix from the display name and a group label. It then calls addChart or
 * addChartWithAdjustment once per metric, passing a metric category, an attribute name, a heading
 * and a unit label. All charts go into the caller's StringBuffer, so the order of the calls is the
 * order of the charts in the output.
 */
package com.meldaro.uptime.base.display.report.webappserver.weblogic;

import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.WebLogicHostFilter;
import com.meldaro.uptime.base.display.report.ranged.ReportRangedObject;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ReportWebLogic extends ReportRangedObject
{
	public ReportWebLogic()
	{
		this.setDomain("weblogic");
	}

	/**
	 * Copies the entity list into a HashSet because the loader's setter takes a HashSet, so
	 * repeated ids collapse into one entry. The map that comes back is keyed by erdc instance id,
	 * not by the entity ids passed in.
	 */
	@Override
	protected Map<Long, String> getHostnameMap(List<Long> entities)
	{
		WebLogicDisplaynameMapLoader loader = new WebLogicDisplaynameMapLoader();
		loader.setEntities(new HashSet<Long>(entities));
		
		return loader.execute();
	}
	
	/**
	 * Each option is tested on its own with List.contains, so any mix of options can be present.
	 * An unknown option string adds nothing, and an empty list adds no charts. The tests run in a
	 * fixed order, which sets the order of chart groups in out whatever the order of
	 * reportOptions. Example: ["reportWLJvmRuntime", "reportWLThreadPool"] gives the thread pool
	 * charts first and the JVM charts after them. A duplicated option still adds its group once.
	 */
	@Override
	protected void addSelectedCharts(StringBuffer out, ErdcInstance instance,
			List<String> reportOptions, String displayName)
	{
		
		if (reportOptions.contains("reportWLThreadPool"))
		{
			threadPoolCharts(out, displayName, instance);
		}
		
		if (reportOptions.contains("reportWLServerStats"))
		{
			serverStatsCharts(out, displayName, instance);
		}
		
		if (reportOptions.contains("reportWLConnectionPool"))
		{
			connectionPoolCharts(out, displayName, instance);
		}
		
		// One option covers both kinds of bean, and the stateful charts are always appended before
		// the stateless ones.
		if (reportOptions.contains("reportWLEnterpriseBeans"))
		{
			statefulBeanCharts(out, displayName, instance);
		
			statelessBeanCharts(out, displayName, instance);
		}
		
		if (reportOptions.contains("reportWLServlets"))
		{
			servletCharts(out, displayName, instance);
		}
		
		if (reportOptions.contains("reportWLJvmRuntime"))
		{
			jvmCharts(out, displayName, instance);
		}
		
		if (reportOptions.contains("reportWLTransactionManager"))
		{
			transactionManagerCharts(out, displayName, instance);
		}
	}

	private void threadPoolCharts(StringBuffer out,
			String displayName, ErdcInstance instance)
	{
		String prefix = getHeadingPrefix(displayName, "Thread Pool");
		
		addChart(out, instance, "ExecuteQueueRuntime", "PendingRequestCurrentCount", prefix + "Pending Requests", "");
		
		addChart(out, instance, "ExecuteQueueRuntime", "ExecuteThreadCurrentIdleCount", prefix + "Free Pool Size", "");
	}

	private void serverStatsCharts(StringBuffer out,
			String displayName, ErdcInstance instance)
	{
		String prefix = getHeadingPrefix(displayName, "Server Stats");
		
		addChart(out, instance, "Server", "AcceptBacklog", prefix + "Accept Backlog", "");
		
		addChart(out, instance, "ServerRuntime", "OpenSocketsCurrentCount", prefix + "Open Sockets", "");
	}

	private void transactionManagerCharts(StringBuffer out,
			String displayName, ErdcInstance instance)
	{
		String prefix = getHeadingPrefix(displayName, "Transaction");
		
		addChart(out, instance, "TransactionResourceRuntime", "TransactionCommittedTotalCount", prefix + "Committed Count", "");
		
		addChart(out, instance, "TransactionResourceRuntime", "TransactionRolledBackTotalCount", prefix + "Rolledback Count", "");
	}

	private void jvmCharts(StringBuffer out, String displayName,
			ErdcInstance instance)
	{
		String prefix = getHeadingPrefix(displayName, "JVM");
		
		// Both heap charts pass 1024 as the adjustment together with the "KB" unit label. Every
		// other chart in this class goes through plain addChart with no adjustment.
		addChartWithAdjustment(out, instance, "JVMRuntime",	"HeapSizeCurrent", prefix + "Heap Size", "KB", 1024);
		
		addChartWithAdjustment(out, instance, "JVMRuntime",	"HeapFreeCurrent", prefix + "Free Memory", "KB", 1024);
	}

	private void connectionPoolCharts(StringBuffer out, String displayName,
			ErdcInstance instance)
	{
		String prefix = getHeadingPrefix(displayName, "Connection Pool");

		addChart(out, instance, "JDBCConnectionPoolRuntime", "FailuresToReconnectCount", prefix + "Failures To Reconnect", "");
		
		// This is the only chart in the connection pool group with a unit label ("ms"); the other
		// seven pass an empty unit.
		addChart(out, instance, "JDBCConnectionPoolRuntime", "ConnectionDelayTime", prefix + "Connection Delay Time", "ms");
		
		addChart(out, instance, "JDBCConnectionPoolRuntime", "ActiveConnectionsCurrentCount", prefix + "Active Connections", "");
		
		addChart(out, instance, "JDBCConnectionPoolRuntime", "ActiveConnectionsHighCount", prefix + "Peak Active Connections", "");
		
		addChart(out, instance, "JDBCConnectionPoolRuntime", "LeakedConnectionCount", prefix + "Leaked Connections", "");
		
		addChart(out, instance, "JDBCConnectionPoolRuntime", "CurrCapacity", prefix + "Pool size", "");
		
		addChart(out, instance, "JDBCConnectionPoolRuntime", "NumAvailable", prefix + "Free Pool Size", "");
		
		addChart(out, instance, "JDBCConnectionPoolRuntime", "WaitingForConnectionCurrentCount", prefix + "Waiting For Connection", "");
	}

	private void statefulBeanCharts(StringBuffer out, String displayName,
			ErdcInstance instance)
	{
		String prefix = getHeadingPrefix(displayName, "Stateful EJB");
		
		addChart(out, instance, "StatefulEJBRuntime", "CachedBeansCurrentCount", prefix + "Cached Beans", "");
		
		addChart(out, instance, "StatefulEJBRuntime", "ActivationCount", prefix + "Activation Count", "");
		
		addChart(out, instance, "StatefulEJBRuntime", "CacheAccessCount", prefix + "Cache Accesses", "");
		
		addChart(out, instance, "StatefulEJBRuntime", "CacheMissCount", prefix + "Cache Misses", "");

		addChart(out, instance, "StatefulEJBRuntime", "PassivationCount", prefix + "Passivation Count", "");
	}

	private void statelessBeanCharts(StringBuffer out, String displayName,
			ErdcInstance instance)
	{
		String prefix = getHeadingPrefix(displayName, "Stateless EJB");
		
		addChart(out, instance, "StatelessEJBRuntime", "AccessTotalCount", prefix + "Total Accesses", "");
		
		addChart(out, instance, "StatelessEJBRuntime", "BeansInUseCurrentCount", prefix + "Beans In Use", "");
	}

	private void servletCharts(StringBuffer out, String displayName,
			ErdcInstance instance)
	{
		String prefix = getHeadingPrefix(displayName, "Servlets");
		
		addChart(out, instance, "ServletRuntime", "InvocationTotalCount", prefix + "Invocations", "");
	}

	@Override
	public String getTitle()
	{
		return "WebLogic";
	}
	
	/**
	 * Returns a new filter object on every call.
	 */
	@Override
	public HostFilter getHostFilter()
	{
		return new WebLogicHostFilter();
	}
}
