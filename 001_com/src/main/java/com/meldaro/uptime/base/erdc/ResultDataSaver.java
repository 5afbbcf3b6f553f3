/*
 * Routes one ErdcRunResult to the saver that matches its kind of data. Performance results write a
 * data sample plus ESX workload last-seen stamps, or a system configuration when there is no
 * sample. Other results write ranged objects and monitor variables. setSession must be called
 * first, because every saver that takes a session reads this field. saveResultData stores the
 * instance wrapper for saveMonitorVariables to use.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.erdc.datasaving.ErdcDataBase;
import com.meldaro.uptime.base.erdc.datasaving.MonitorVariableConverter;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.esx3.Esx3InstanceLastSeen;
import com.meldaro.uptime.erdc.esx3.Esx3InstanceLastSeenByUuidInstanceLoader;
import com.meldaro.uptime.erdc.esx3.Esx3InstanceLastSeenMetaData;
import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.DataSampleSaver;
import com.meldaro.uptime.ranged.RangedObject;
import com.meldaro.uptime.ranged.RangedObjectSaver;

import java.util.Date;
import java.util.List;

public class ResultDataSaver {

    private Session session;
    private ErdcInstanceWrapper instanceWrapper;

    public void saveResultData(ErdcRunResult result, ErdcInstanceWrapper instanceWrapper) {
        this.instanceWrapper = instanceWrapper;
        Long instanceId = instanceWrapper.getId();

        // A performance result that has both a sample and a configuration saves only the sample.
        // The configuration is saved only when hasPerformance is false.
        if (result.isPerformance()) {
            if (result.hasPerformance()) {
                savePerformanceData(result);
            } else if (result.hasConfiguration()) {
                saveConfigurationData(result.getSystemConfiguration(), result.getHostId());
            }
        } else {
            if (result.hasRangedObjects()) {
                saveRangedObjectData(result.getRangedObjects(), instanceId);
            }


            // An empty list skips the converter and saver setup entirely.
            List<MonitorVariable> combinedVariables = result.getMonitorVariables();
            if (!combinedVariables.isEmpty()) {
                saveMonitorVariables(combinedVariables);
            }
        }
    }

    private void saveMonitorVariables(List<MonitorVariable> monitorVariables) {
        MonitorVariableConverter converter = new MonitorVariableConverter();
        converter.setInstanceWrapper(instanceWrapper);
        ErdcDataBaseSaver saver = new ErdcDataBaseSaver();
        saver.setSession(session);
        // One converter and one saver are reused. Each variable is converted and saved separately,
        // replacing the object to save on each pass.
        for (MonitorVariable variable : monitorVariables) {
            ErdcDataBase data = converter.convert(variable);
            saver.setObjectToSave(data);
            saver.save();
        }
    }

    private void saveRangedObjectData(List<RangedObject> rangedObjects, Long instanceId) {
        RangedObjectSaver saver = new RangedObjectSaver();
        saver.setInstanceId(instanceId);
        saver.setRangedObjects(rangedObjects);
        saver.save();
    }

    /**
     * Public so callers can save a configuration without a full result. It still relies on
     * setSession having been called.
     */
    public void saveConfigurationData(SystemConfiguration systemConfiguration, Long hostId) {
        PerfErdcSystemConfigurationSaver saver = new PerfErdcSystemConfigurationSaver();
        saver.setSystemConfiguration(systemConfiguration);
        saver.setHostId(hostId);
        saver.save(session);
    }

    private void savePerformanceData(ErdcRunResult result) {
        // Any exception, checked or not, is rethrown wrapped in a RuntimeException, so callers
        // only see unchecked failures.
        try {
            DataSample dataSample = result.getDataSample();
            // Instance and host ids are copied from the result onto the sample before saving.
            dataSample.setInstanceId(result.getInstanceId());
            dataSample.setHostId(result.getHostId());
            DataSampleSaver dataSampleSaver = new DataSampleSaver();
            dataSampleSaver.setSample(dataSample);
            dataSampleSaver.save(session);
            saveLastSeenRecord(dataSample.getEsx3Workloads());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A null list writes nothing. For workloads A (already recorded) and B (not yet recorded), A's
     * record is updated and B's is created with its uuid, and both get the same now timestamp.
     */
    private void saveLastSeenRecord(List<Esx3Workload> workloads) {
        if (workloads != null) {
            // The loader and saver are built once and reused for every workload, resetting the
            // uuid and the object to save on each pass.
            Esx3InstanceLastSeenByUuidInstanceLoader loader = new Esx3InstanceLastSeenByUuidInstanceLoader();
            InstanceSaver<Esx3InstanceLastSeen> saver = new InstanceSaver<>(new Esx3InstanceLastSeenMetaData());
            Date now = new Date();
            for (Esx3Workload workload : workloads) {
                String uuid = workload.getUuid();
                loader.setUuid(uuid);
                Esx3InstanceLastSeen lastSeen = loader.execute();
                if (lastSeen == null) {
                    lastSeen = new Esx3InstanceLastSeen();
                    lastSeen.setUuid(uuid);
                }
                lastSeen.setLastSeen(now);
                saver.setObjectToSave(lastSeen);
                saver.execute();
            }
        }
    }

    public void setSession(Session session) {
        this.session = session;
    }

}
