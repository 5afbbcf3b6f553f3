/*
 * Runs a filesystem-capacity check for one monitored entity and turns the result into a monitor
 * state and message. monitor() finds the entity's performance ERDC instance, then picks the source
 * of filesystem data: WMI when the entity's defining ERDC class is ERDCwmi, otherwise an agent
 * channel built from that instance's parameters. Either source yields an FSData array, or null on
 * failure. A non-null array is passed, with a MonitorFscapParser built from this monitor's
 * parameters, to FscapEvaluator, whose state and message become the result. A null array gives
 * CRIT.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.DefiningErdcClassForParentByErdcIdLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;
import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentChannel;
import com.meldaro.uptime.erdc.fscap.FscapEvaluator;
import com.meldaro.uptime.erdc.fscap.FscapParser;
import com.meldaro.uptime.erdc.fscap.MonitorFscapParser;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.erdc.performance.PerformanceDataRetriever;
import com.meldaro.uptime.wmi.WmiCommunicator;
import com.meldaro.uptime.wmi.WmiErdcParameters;
import com.meldaro.uptime.wmi.WmiFileSystemCollector;

import java.io.IOException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class MonitorFSCAP extends MonitorWithMonitorVariables {
    private static final Logger logger = LogManager.getLogger(MonitorFSCAP.class);

    @Override
    protected void monitor() throws Exception {
        Long currentErdcId = this.parameters.getInstanceId();
        // Filesystem data is read through the performance ERDC of the entity, not through this
        // monitor's own instance; with none, the run ends after reporting the error.
        ErdcInstance performanceErdcOfEntity = this.getPerformanceErdcOfEntity(currentErdcId);

        if (performanceErdcOfEntity == null) {
            this.errorForNoPerformanceErdc();
            return;
        }

        // Null here means neither source produced data, because both fetch paths turn their
        // failures into a null return.
        FSData[] fsData = this.getFsData(currentErdcId, performanceErdcOfEntity);

        FscapParser parser = new MonitorFscapParser(this.parameters);
        FscapEvaluator evaluator = new FscapEvaluator(parser, fsData);
        if (fsData == null) {
            this.setState(ErdcTransientState.CRIT);
            this.setMessage("Could not retrieve filesystems");
        } else {
            // Both state and message come from the same evaluator, so the message explains the
            // state it chose.
            this.setState(evaluator.evaluate());
            this.setMessage(evaluator.getMessage());
        }

    }

    private FSData[] getFsData(Long currentErdcId, ErdcInstance performanceErdcOfEntity) {
        // The WMI decision is made per call by a database lookup on the instance id, not cached.
        if (this.isWmi(currentErdcId)) {
            return this.getWmiFsData(performanceErdcOfEntity);
        }
        return this.getAgentFsData(performanceErdcOfEntity);
    }

    private FSData[] getWmiFsData(ErdcInstance performanceErdcOfEntity) {
        WmiErdcParameters wmiParameters = this.getWmiParameters(performanceErdcOfEntity);
        WmiCommunicator communicator = new WmiCommunicator(wmiParameters.getHostname());
        // Any exception from connecting or collecting is logged at debug level and falls through
        // to the null return, so a WMI failure appears to callers only as missing data.
        try {
            communicator.connect(wmiParameters);
            WmiFileSystemCollector rawFileSystemCollector = new WmiFileSystemCollector(communicator);
            return rawFileSystemCollector.retrieveFsData();
        } catch (Exception e) {
            logger.debug("Unable to retrieve filesystem data via wmi, " + e.getMessage());
        } finally {
            // Runs on success and failure alike, so COM objects are released even when connect()
            // itself threw.
            communicator.releaseComObjects();
        }
        return null;
    }

    private WmiErdcParameters getWmiParameters(ErdcInstance performanceErdcOfEntity) {
        Parameters entityParameters = performanceErdcOfEntity.getParameters();
        return new WmiErdcParameters(entityParameters);
    }

    private FSData[] getAgentFsData(ErdcInstance performanceErdcOfEntity) {
        Agent agent = this.getAgent(performanceErdcOfEntity);
        PerformanceDataRetriever retriever = new PerformanceDataRetriever();
        try {
            FSData[] fsCapData = retriever.getFSCapData(agent);
            return fsCapData;
        } catch (IOException e) {
            return null;
        }
    }

    private Agent getAgent(ErdcInstance performanceErdcOfEntity) {
        Parameters entityParameters = performanceErdcOfEntity.getParameters();
        CommonMonitorParameters parameters = new CommonMonitorParameters();
        parameters.setParameters(entityParameters);
        // The agent is configured from the performance instance's parameters, not from this
        // monitor's parameters.
        return new AgentChannel(parameters);
    }

    private boolean isWmi(Long instanceId) {
        DefiningErdcClassForParentByErdcIdLoader loader = new DefiningErdcClassForParentByErdcIdLoader();
        loader.setErdcId(instanceId);
        String definingErdcClass = loader.execute();
        // Compares against the fully qualified class name, so a renamed or subclassed WMI class
        // would not match.
        return ERDCwmi.class.getName().equals(definingErdcClass);
    }
}
