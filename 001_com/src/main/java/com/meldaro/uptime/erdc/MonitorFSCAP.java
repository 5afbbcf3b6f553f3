/*
 * Checks file-system capacity for an entity. It first looks up the entity's performance ERDC, and
 * if none exists it reports an error and stops. Otherwise it gets an FSData array over WMI or from
 * the agent, depending on the subtype of the current ERDC. It passes the array to a
 * FileSystemEvaluator, then copies the evaluator's message and state onto this monitor. Either
 * fetch path returns null when retrieval fails, and that null is still handed to the evaluator.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.display.graph.EntitySubtypeByErdcIdLoader;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.Monitor;
import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentChannel;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.erdc.performance.PerformanceDataRetriever;
import com.meldaro.uptime.wmi.WmiCommunicator;
import com.meldaro.uptime.wmi.WmiErdcParameters;
import com.meldaro.uptime.wmi.WmiFileSystemCollector;

import java.io.IOException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class MonitorFSCAP extends Monitor {

    private Logger logger = LogManager.getLogger(this.getClass());

    @Override
    protected void monitor() throws Exception {
        FileSystemEvaluator monitorFSCAPWorker = new FileSystemEvaluator();
        // The evaluator gets this monitor's parameters, such as thresholds, before run is called.
        monitorFSCAPWorker.setParameters(parameters);
        Long currentErdcId = parameters.getInstanceId();
        ErdcInstance performanceErdcOfEntity = getPerformanceErdcOfEntity(currentErdcId);
        if (performanceErdcOfEntity == null) {
            errorForNoPerformanceErdc();
            return;
        }
        // The array may be null if the WMI call threw or the agent read raised an IOException.
        FSData[] fsData = getFsData(currentErdcId, performanceErdcOfEntity);
        monitorFSCAPWorker.run(fsData);
        setMessage(monitorFSCAPWorker.getMessage());
        setState(monitorFSCAPWorker.getState());
    }

    private FSData[] getFsData(Long currentErdcId, ErdcInstance performanceErdcOfEntity) {
        // The transport is chosen by the current ERDC's subtype. The connection details come from
        // the performance ERDC's parameters.
        if(isWmi(currentErdcId)){
            return getWmiFsData(performanceErdcOfEntity);
        }
        return getAgentFsData(performanceErdcOfEntity);
    }

    private FSData[] getWmiFsData(ErdcInstance performanceErdcOfEntity) {
        WmiErdcParameters wmiParameters = getWmiParameters(performanceErdcOfEntity);
        WmiCommunicator communicator = new WmiCommunicator(wmiParameters.getHostname());

        // The finally block releases the COM objects whether connect or retrieval succeeds or
        // throws. Any exception is logged at debug level and becomes a null result.
        try {
            communicator.connect(wmiParameters);
            WmiFileSystemCollector fileSystemCollector = new WmiFileSystemCollector(communicator);
            return fileSystemCollector.retrieveFsData();
        } catch (Exception e) {
            logger.debug("Unable to retrieve filesystem data via wmi, " + e.getMessage());
            return null;
        } finally {
            communicator.releaseComObjects();
        }
    }

    private WmiErdcParameters getWmiParameters(ErdcInstance performanceErdcOfEntity) {
        Parameters entityParameters = performanceErdcOfEntity.getParameters();
        return new WmiErdcParameters(entityParameters);
    }

    private FSData[] getAgentFsData(ErdcInstance performanceErdcOfEntity) {
        Agent agent = getAgent(performanceErdcOfEntity);
        PerformanceDataRetriever retriever = new PerformanceDataRetriever();
        try {
            // Only IOException becomes null here. Any other exception from the retriever leaves
            // monitor() and reaches its caller.
            return retriever.getFSCapData(agent);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The channel is built from the performance ERDC's parameters, not from this monitor's own
     * parameters.
     */
    private Agent getAgent(ErdcInstance performanceErdcOfEntity) {
        Parameters entityParameters = performanceErdcOfEntity.getParameters();
        CommonMonitorParameters parameters = new CommonMonitorParameters();
        parameters.setParameters(entityParameters);
        return new AgentChannel(parameters);
    }

    private boolean isWmi(Long instanceId) {
        EntitySubtypeByErdcIdLoader loader = new EntitySubtypeByErdcIdLoader();
        loader.setConnectorFromSession(this.getSession());
        loader.setErdcId(instanceId);
        EntitySubType systemSubType = loader.execute();
        // When no subtype is found, the agent path is used.
        if (systemSubType == null) {
            return false;
        }
        return systemSubType.isWmi();
    }
}
