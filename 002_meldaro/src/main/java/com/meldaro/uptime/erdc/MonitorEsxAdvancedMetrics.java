/*
 * Reports VMware advanced metrics for one ESX host, keeping only the metrics this monitor instance
 * was configured to collect. The run looks up the entity id of the instance through the session,
 * gets a connection for that entity from the factory, collects every metric from the host, and
 * then filters them by name. Cleanup in a finally block closes the connection even when collection
 * throws.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceSlimLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ParameterNameMatcher;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.esx.EsxConnectionInfo;
import com.meldaro.uptime.erdc.esx.EsxConnectionInfoFactory;
import com.meldaro.uptime.erdc.esx.collector.EsxAdvancedMetricsDataCollector;

/**
 * MonitorEsxAdvancedMetrics is a monitor that can be used to reflect VMWare advanced metrics of an ESX host.
 *
 */
public class MonitorEsxAdvancedMetrics extends MonitorWithMonitorVariables {

    @Override
    protected void monitor() throws Exception {
        // The connection is obtained outside the try, so if this lookup fails there is nothing to
        // close.
        EsxConnectionInfo connectionInfo = getConnectionInfo();
        try {
            collectMetrics(connectionInfo);
        } finally {
            // Only a direct session opened for this run is closed; a shared vCenter one stays open.
            if (connectionInfo.isConnectionClosable()) {
                connectionInfo.communicator.closeSession();
            }
        }
    }

    private EsxConnectionInfo getConnectionInfo() throws Exception {
        Long entityId = getEntityId();
        // The factory chooses how to reach the host from the entity id alone.
        EsxConnectionInfoFactory chooser = new EsxConnectionInfoFactory();
        return chooser.getConnection(entityId);
    }

    private void collectMetrics(EsxConnectionInfo info) {
        Iterable<MonitorVariable> metrics = getMetrics(info);
        processMetrics(metrics);
    }

    private Iterable<MonitorVariable> getMetrics(EsxConnectionInfo info) {
        EsxAdvancedMetricsDataCollector collector = new EsxAdvancedMetricsDataCollector();
        collector.setCommunicator(info.communicator);
        collector.setHost(info.mor);
        // The collector returns every advanced metric of the host, whatever this instance asked
        // for.
        return collector.getMetrics();
    }

    private void processMetrics(Iterable<MonitorVariable> metrics) {
        // Only metrics whose names the matcher contains become variables; any others are dropped
        // without notice.
        ParameterNameMatcher neededParameters = getNeededParameterNameMatcher();
        for (MonitorVariable monitorVariable : metrics) {
            String variableName = monitorVariable.getName();
            if (neededParameters.contains(variableName)) {
                addVariable(monitorVariable);
            }
        }
    }

    private Long getEntityId() {
        ErdcInstanceSlimLoader loader = new ErdcInstanceSlimLoader();
        // The instance id comes from the stored parameters, so setParameters must run before
        // monitor().
        loader.setId(parameters.getInstanceId());
        ErdcInstance instance = loader.execute(getSession());
        // The instance row links the monitor to the ESX entity that is being checked.
        return instance.getEntityId();
    }
}
