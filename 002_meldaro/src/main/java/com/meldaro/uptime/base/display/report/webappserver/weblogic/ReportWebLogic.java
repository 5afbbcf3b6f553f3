/*
 * Builds the WebLogic variant of a ranged report: it tags itself with the weblogic domain, maps
 * entity ids to display names through WebLogicDisplaynameMapLoader, and appends charts for each
 * instance to a shared StringBuilder according to the chosen report options. addSelectedCharts is
 * the single dispatch point. Each private helper builds one heading prefix from the display name
 * and a section label, then calls the inherited addChart or addChartWithAdjustment once per
 * metric. Each call passes an attribute group name, an attribute name, a heading and a unit.
 */
package com.meldaro.uptime.base.display.report.webappserver.weblogic;

import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.WebLogicHostFilter;
import com.meldaro.uptime.base.display.report.ranged.ReportRangedObject;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ReportWebLogic extends ReportRangedObject {

    public ReportWebLogic() {
        // The domain is set in the constructor, so every instance carries the weblogic tag from
        // creation, before any overridden method runs.
        super();
        setDomain("weblogic");
    }
    
    @Override
    protected Map<Long, String> getHostnameMap(List<Long> entities) {
        WebLogicDisplaynameMapLoader loader = new WebLogicDisplaynameMapLoader();
        // Copies the entity list into a HashSet, so duplicate ids collapse and the loader's
        // per-row whitelist check is a set lookup; the loader keeps only rows whose entity is in
        // this set.
        loader.setEntities(new HashSet<Long>(entities));
        return loader.execute();
    }
    
    /**
     * Each option is tested on its own, so any mix can be selected and unknown strings are
     * ignored. The output order follows the order of these checks, not the list order: options
     * [reportWLJvmRuntime, reportWLThreadPool] give the thread pool charts first and the JVM
     * charts after.
     */
    @Override
    protected void addSelectedCharts(StringBuilder out, ErdcInstance instance, List<String> reportOptions, String displayName) {
        if (reportOptions.contains("reportWLThreadPool")) {
            threadPoolCharts(out, displayName, instance);
        }
        if (reportOptions.contains("reportWLServerStats")) {
            serverStatsCharts(out, displayName, instance);
        }
        if (reportOptions.contains("reportWLConnectionPool")) {
            connectionPoolCharts(out, displayName, instance);
        }
        if (reportOptions.contains("reportWLEnterpriseBeans")) {
            // One option emits two sections, stateful charts first and then stateless.
            statefulBeanCharts(out, displayName, instance);
            statelessBeanCharts(out, displayName, instance);
        }
        if (reportOptions.contains("reportWLServlets")) {
            servletCharts(out, displayName, instance);
        }
        if (reportOptions.contains("reportWLJvmRuntime")) {
            jvmCharts(out, displayName, instance);
        }
        if (reportOptions.contains("reportWLTransactionManager")) {
            transactionManagerCharts(out, displayName, instance);
        }
    }
    
    private void threadPoolCharts(StringBuilder out, String displayName, ErdcInstance instance) {
        // The prefix is computed once per section and prepended to each chart heading in it.
        String prefix = getHeadingPrefix(displayName, "Thread Pool");
        addChart(out, instance, "ExecuteQueueRuntime", "PendingRequestCurrentCount", prefix + "Pending Requests", "");
        addChart(out, instance, "ExecuteQueueRuntime", "ExecuteThreadCurrentIdleCount", prefix + "Free Pool Size", "");
    }
    
    private void serverStatsCharts(StringBuilder out, String displayName, ErdcInstance instance) {
        String prefix = getHeadingPrefix(displayName, "Server Stats");
        addChart(out, instance, "Server", "AcceptBacklog", prefix + "Accept Backlog", "");
        addChart(out, instance, "ServerRuntime", "OpenSocketsCurrentCount", prefix + "Open Sockets", "");
    }
    
    private void transactionManagerCharts(StringBuilder out, String displayName, ErdcInstance instance) {
        String prefix = getHeadingPrefix(displayName, "Transaction");
        addChart(out, instance, "TransactionResourceRuntime", "TransactionCommittedTotalCount", prefix + "Committed Count", "");
        addChart(out, instance, "TransactionResourceRuntime", "TransactionRolledBackTotalCount", prefix + "Rolledback Count", "");
    }
    
    private void jvmCharts(StringBuilder out, String displayName, ErdcInstance instance) {
        String prefix = getHeadingPrefix(displayName, "JVM");
        // Heap values go through addChartWithAdjustment with 1024, the bytes in a kilobyte, to
        // match the KB unit label; no other WebLogic chart passes a factor.
        addChartWithAdjustment(out, instance, "JVMRuntime", "HeapSizeCurrent", prefix + "Heap Size", "KB", 1024);
        addChartWithAdjustment(out, instance, "JVMRuntime", "HeapFreeCurrent", prefix + "Free Memory", "KB", 1024);
    }

    private void connectionPoolCharts(StringBuilder out, String displayName, ErdcInstance instance) {
        String prefix = getHeadingPrefix(displayName, "Connection Pool");
        addChart(out, instance, "JDBCConnectionPoolRuntime","FailuresToReconnectCount",prefix + "Failures To Reconnect","");
        // Only the delay time carries a unit (ms); the other connection pool metrics are counts
        // with an empty unit.
        addChart(out, instance, "JDBCConnectionPoolRuntime","ConnectionDelayTime",prefix + "Connection Delay Time","ms");
        addChart(out, instance, "JDBCConnectionPoolRuntime","ActiveConnectionsCurrentCount",prefix + "Active Connections","");
        addChart(out, instance, "JDBCConnectionPoolRuntime","ActiveConnectionsHighCount",prefix + "Peak Active Connections","");
        addChart(out, instance, "JDBCConnectionPoolRuntime","LeakedConnectionCount",prefix + "Leaked Connections","");
        addChart(out, instance, "JDBCConnectionPoolRuntime","CurrCapacity",prefix + "Pool size","");
        addChart(out, instance, "JDBCConnectionPoolRuntime","NumAvailable",prefix + "Free Pool Size","");
        addChart(out, instance, "JDBCConnectionPoolRuntime","WaitingForConnectionCurrentCount",prefix + "Waiting For Connection","");
    }
    
    private void statefulBeanCharts(StringBuilder out, String displayName, ErdcInstance instance) {
        String prefix = getHeadingPrefix(displayName, "Stateful EJB");
        addChart(out, instance, "StatefulEJBRuntime", "CachedBeansCurrentCount", prefix + "Cached Beans", "");
        addChart(out, instance, "StatefulEJBRuntime", "ActivationCount", prefix + "Activation Count", "");
        addChart(out, instance, "StatefulEJBRuntime", "CacheAccessCount", prefix + "Cache Accesses", "");
        addChart(out, instance, "StatefulEJBRuntime", "CacheMissCount", prefix + "Cache Misses", "");
        addChart(out, instance, "StatefulEJBRuntime", "PassivationCount", prefix + "Passivation Count", "");
    }
    
    private void statelessBeanCharts(StringBuilder out, String displayName, ErdcInstance instance) {
        String prefix = getHeadingPrefix(displayName, "Stateless EJB");
        addChart(out, instance, "StatelessEJBRuntime", "AccessTotalCount", prefix + "Total Accesses", "");
        addChart(out, instance, "StatelessEJBRuntime", "BeansInUseCurrentCount", prefix + "Beans In Use", "");
    }
    
    private void servletCharts(StringBuilder out, String displayName, ErdcInstance instance) {
        String prefix = getHeadingPrefix(displayName, "Servlets");
        addChart(out, instance, "ServletRuntime", "InvocationTotalCount", prefix + "Invocations", "");
    }
    
    @Override
    public String getTitle() {
        return "WebLogic";
    }

    @Override
    public HostFilter getHostFilter() {
        // A new WebLogicHostFilter is built on every call rather than kept in a field.
        return new WebLogicHostFilter();
    }
}
