/*
 * Attaches host performance monitors to a host that was promoted from a legacy ESX setup,
 * replacing its old monitors. Before the parent's attach step runs, the same session deletes each
 * existing monitor whose run class is the legacy ESX platform class or the legacy ESX workload
 * check. During saving, ping monitors are dropped. The basic host performance monitor takes the id
 * of the old ESX monitor that is not a configuration check, and it is first inserted as a skeleton
 * row. Monitors are identified by comparing their base's run-class name with fixed class names.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceTable;
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.HostSystem;

import java.util.Collection;

public class PerformanceErdcAttacherForPromotedLegacyEsxTask extends HostSystemPerfErdcAttacherTask {

    private final Collection<ErdcInstance> existingEdcs;

    public PerformanceErdcAttacherForPromotedLegacyEsxTask(
        HostSystem hostSystem, Collection<ErdcInstance> existingEdcs,
        Integer basicPpgPollInterval, Integer advancedPpgPollInterval
    ) {
        // No collected configuration is available here, so the parent receives null.
        super(hostSystem, null, basicPpgPollInterval, advancedPpgPollInterval);
        this.existingEdcs = existingEdcs;
    }

    @Override
    protected void doInSessionWithoutResult(Session session) {
        // Runs first, in the same session, so the legacy rows are deleted before the parent's work
        // begins.
        deleteStaleLegacyEsxErdcs(existingEdcs, session);

        super.doInSessionWithoutResult(session);
    }

    @Override
    protected void saveErdc(ErdcInstance erdc, Session session) {
        // Ping monitors produced by the parent are never stored for a promoted host.
        if (!shouldSave(erdc)) {
            return;
        }

        if (isBasicHostSystemPerformanceErdc(erdc)) {
            // The id comes from the first existing monitor that is not a configuration check and
            // runs the legacy ESX platform class; if none matches, the id is set to null.
            Long legacyPerformanceErdcId = getLegacyPerformanceErdcId(existingEdcs);
            erdc.setId(legacyPerformanceErdcId);
            // An insert-only save of the row with that id happens before super.saveErdc writes the
            // monitor.
            saveSkeletonToBeReferenced(erdc, session);
        }

        super.saveErdc(erdc, session);
    }

    private void saveSkeletonToBeReferenced(ErdcInstance erdc, Session session) {
        InsertOnlySaver<ErdcInstance> saver = new InsertOnlySaver<ErdcInstance>(new ErdcInstanceTable());
        saver.setObjectToSave(erdc);
        saver.execute(session);
    }

    /**
     * An instance can match at most one of the two class checks because they compare different
     * class names, so each instance is deleted at most once.
     */
    private void deleteStaleLegacyEsxErdcs(Collection<ErdcInstance> existingErdcs, Session session) {
        for (ErdcInstance erdcInstance : existingErdcs) {
            if (isLegacyPlatformEsx(erdcInstance)) {
                this.deleteErdc(erdcInstance, session);
            }

            if (isLegacyEsxWorkload(erdcInstance)) {
                this.deleteErdc(erdcInstance, session);
            }
        }
    }

    private boolean shouldSave(ErdcInstance erdcInstance) {
        return !isPingMonitor(erdcInstance);
    }

    private boolean isLegacyEsxWorkload(ErdcInstance erdc) {
        return this.isErdcClass(erdc, "com.meldaro.uptime.erdc.MonitorEsxPerformanceCheck");
    }

    private boolean isLegacyPlatformEsx(ErdcInstance erdc) {
        return this.isErdcClass(erdc, "com.meldaro.uptime.erdc.esx.EsxErdc");
    }

    private boolean isPingMonitor(ErdcInstance erdc) {
        return this.isErdcClass(erdc, "com.meldaro.uptime.erdc.MonitorPing");
    }

    private boolean isBasicHostSystemPerformanceErdc(ErdcInstance erdc) {
        return this.isErdcClass(erdc, "com.meldaro.uptime.erdc.VmwareHostSystemBasicPerformanceErdc");
    }

    private boolean isLegacyPerformanceErdc(ErdcInstance erdcInstance) {
        ErdcConfiguration configuration = erdcInstance.getConfiguration();
        return !configuration.isConfigurationCheck() && isLegacyPlatformEsx(erdcInstance);
    }

    private Long getLegacyPerformanceErdcId(Collection<ErdcInstance> existingErdcs) {
        for (ErdcInstance erdcInstance : existingErdcs) {
            if (isLegacyPerformanceErdc(erdcInstance)) {
                return erdcInstance.getId();
            }
        }
        return null;
    }

    private void deleteErdc(ErdcInstance erdc, Session session) {
        ErdcInstanceDeleter deleter = new ErdcInstanceDeleter();
        deleter.setErdcInstance(erdc);
        deleter.setSession(session);
        deleter.delete();
    }

    /**
     * Uses exact string equality, so a base whose run class is null gives false.
     */
    private boolean isErdcClass(ErdcInstance erdcInstance, String classToRun) {
        ErdcConfiguration configuration = erdcInstance.getConfiguration();
        ErdcBase erdcBase = configuration.getErdcBase();

        return classToRun.equals(erdcBase.getClassToRun());
    }
}
