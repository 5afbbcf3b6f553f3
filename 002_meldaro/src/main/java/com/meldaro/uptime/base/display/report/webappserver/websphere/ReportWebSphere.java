/*
 * Builds the WebSphere variant of a ranged report, tagged with the websphere domain, whose display
 * names come from WebSphereHostnameMapLoader. addSelectedCharts checks each Was option and calls
 * one private helper per section. Each helper builds a heading prefix from the display name and
 * section label. It then appends one chart per metric to the shared StringBuilder through the
 * inherited addChart, or through addChartWithAdjustment for uptime.
 */
package com.meldaro.uptime.base.display.report.webappserver.websphere;

import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.WebSphereHostFilter;
import com.meldaro.uptime.base.display.report.ranged.ReportRangedObject;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

import java.util.List;
import java.util.Map;

public class ReportWebSphere extends ReportRangedObject {

    public ReportWebSphere() {
        // The domain is set at construction, so it is in place for any later use by the base
        // report.
        super();
        setDomain("websphere");
    }

    @Override
    public String getTitle() {
        return "WebSphere Report";
    }
    
    /**
     * Options are tested independently in a fixed order: thread pool, connection pool, enterprise
     * bean, servlet session, JVM, transaction. An option string not listed here, including any
     * WebLogic one, adds nothing.
     */
    @Override
    protected void addSelectedCharts(StringBuilder out, ErdcInstance instance, List<String> reportOptions, String displayName) {
        if (reportOptions.contains("reportWasThreadPool")) {
            threadPoolCharts(out, displayName, instance);
        }
        if (reportOptions.contains("reportWasConnectionPool")) {
            connectionPoolCharts(out, displayName, instance);
        }
        if (reportOptions.contains("reportWasEnterpriseBeans")) {
            enterpriseBeanCharts(out, displayName, instance);
        }
        if (reportOptions.contains("reportWasServletSessionManager")) {
            servletSessionCharts(out, displayName, instance);
        }
        if (reportOptions.contains("reportWasJvmRuntime")) {
            jvmCharts(out, displayName, instance);
        }
        if (reportOptions.contains("reportWasTransactionManager")) {
            transactionManagerCharts(out, displayName, instance);
        }
    }
    
    private void transactionManagerCharts(StringBuilder out, String displayName, ErdcInstance instance) {
        String prefix = getHeadingPrefix(displayName, "Transaction");
        addChart(out, instance, "TransactionManager", "ActiveCount", prefix + "Active Count", "");
        addChart(out, instance, "TransactionManager", "CommittedCount", prefix + "Committed Count", "");
        addChart(out, instance, "TransactionManager", "RolledbackCount", prefix + "Rolledback Count", "");
    }
    
    private void jvmCharts(StringBuilder out, String displayName, ErdcInstance instance) {
        String prefix = getHeadingPrefix(displayName, "JVM");
        // Heap size and used memory are labelled KB with no adjustment factor, unlike the WebLogic
        // heap charts, which pass 1024.
        addChart(out, instance, "JVM", "HeapSize", prefix + "Heap Size", "KB");
        addChart(out, instance, "JVM", "UsedMemory", prefix + "Used Memory", "KB");
        // Uptime is the only adjusted chart here; 86400 is the number of seconds in a day,
        // matching the days unit.
        addChartWithAdjustment(out, instance, "JVM", "UpTime", prefix + "Up Time", "days", 86400);
        addChart(out, instance, "JVM", "ProcessCpuUsage", prefix + "Process Cpu Usage", "%");
    }
    
    private void servletSessionCharts(StringBuilder out, String displayName, ErdcInstance instance) {
        String prefix = getHeadingPrefix(displayName, "Servlet Session");
        addChart(out, instance, "ServletSession", "LiveCount", prefix + "Live Count", "");
    }
    
    private void threadPoolCharts(StringBuilder out, String displayName, ErdcInstance instance) {
        String prefix = getHeadingPrefix(displayName, "Thread Pool");
        // The thread pool section has a single chart, so selecting it adds just one chart.
        addChart(out, instance, "ThreadPool", "PoolSize", prefix + "Pool Size", "");
    }
    
    private void enterpriseBeanCharts(StringBuilder out, String displayName, ErdcInstance instance) {
        String prefix = getHeadingPrefix(displayName, "Enterprise Bean");
        addChart(out, instance, "EnterpriseBean", "CreateCount", prefix + "Create count", "");
        addChart(out, instance, "EnterpriseBean", "RemoveCount", prefix + "Remove count", "");
        addChart(out, instance, "EnterpriseBean", "MethodCallCount", prefix + "Method call count", "");
        addChart(out, instance, "EnterpriseBean", "PassiveCount", prefix + "Passive count", "");
        addChart(out, instance, "EnterpriseBean", "MethodReadyCount", prefix + "Method ready count", "");
    }
    
    private void connectionPoolCharts(StringBuilder out, String displayName, ErdcInstance instance) {
        String prefix = getHeadingPrefix(displayName, "Connection Pool");
        addChart(out, instance, "ConnectionPool", "FreePoolSize", prefix + "Free pool size", "");
        // Percent used and the two time metrics carry units; the rest are counts with an empty
        // unit string.
        addChart(out, instance, "ConnectionPool", "PercentUsed", prefix + "Percent used", "%");
        addChart(out, instance, "ConnectionPool", "WaitTime", prefix + "Wait time", "ms");
        addChart(out, instance, "ConnectionPool", "CreateCount", prefix + "Create count", "");
        addChart(out, instance, "ConnectionPool", "CloseCount", prefix + "Close count", "");
        addChart(out, instance, "ConnectionPool", "PoolSize", prefix + "Pool size", "");
        addChart(out, instance, "ConnectionPool", "WaitingThreadCount", prefix + "Waiting thread count", "");
        addChart(out, instance, "ConnectionPool", "UseTime", prefix + "Use time", "ms");
    }

    @Override
    protected Map<Long, String> getHostnameMap(List<Long> entities) {
        WebSphereHostnameMapLoader loader = new WebSphereHostnameMapLoader();
        // Passes the entity list as given, without the set conversion the WebLogic report makes
        // before calling its loader.
        loader.setEntities(entities);
        return loader.execute();
    }

    @Override
    public HostFilter getHostFilter() {
        // A new WebSphereHostFilter is built per call rather than kept in a field.
        return new WebSphereHostFilter();
    }
}
