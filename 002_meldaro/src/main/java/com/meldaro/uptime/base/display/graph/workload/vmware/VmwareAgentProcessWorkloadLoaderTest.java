/*
 * Passes one fake Windows process row to VmwareAgentProcessWorkloadLoader.addMetricsValues and
 * records each metric the loader adds. The row is a dynamic proxy over a column map. The container
 * is overridden so that add only stores the latest value for each metric, which the memory
 * assertions then read.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareWindowsProcessWorkloadMetricsEnum;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class VmwareAgentProcessWorkloadLoaderTest extends TestCase {

    /**
     * A Windows row: mem_used holds the virtual bytes and rss the working set, both in KB.
     */
    public void testWindowsMemoryColumns() throws Exception {
        final Map<String, Long> columns = new HashMap<String, Long>();
        columns.put("cpu_usage", 5L);
        columns.put("mem_used", 2048L);
        columns.put("rss", 1024L);
        ResultSet row = (ResultSet) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ResultSet.class },
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Each call on the proxy returns the map entry keyed by its first
                        // argument, so a getter by column name gets the value put above.
                        return columns.get(args[0]);
                    }
                });
        final Map<PerformanceMetricsEnums, Number> added = new HashMap<PerformanceMetricsEnums, Number>();
        PerformanceMetricsSeriesContainer container = new PerformanceMetricsSeriesContainer() {
            @Override
            public void add(String id, PerformanceMetricsEnums metric, String formattedDate, Number value) {
                added.put(metric, value);
            }
        };

        new VmwareAgentProcessWorkloadLoader().addMetricsValues(row, container, "date", "proc");

        // Both values are expected in units of 1024 KB: 2048 KB of virtual bytes gives 2, and 1024
        // KB of working set gives 1.
        assertEquals(2L, added.get(VmwareWindowsProcessWorkloadMetricsEnum.VirtualBytes));
        assertEquals(1L, added.get(VmwareWindowsProcessWorkloadMetricsEnum.WorkingSet));
    }
}
