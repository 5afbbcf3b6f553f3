/*
 * Writes the outcome of a virtual machine discovery to the database as a session callback. If the
 * VM's entity row still exists, it builds the monitors for the result state and points the VM's
 * host at the discovered monitor base. It then saves the discovered configuration and stores the
 * new monitors, skipping any whose type is already attached and any that would add a second host
 * check. Last, it marks that an attachment was attempted. This happens even when discovery found
 * nothing, but not when the VM has been deleted.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.base.entity.NewInstanceSaver;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.creator.DefaultSystemMonitorCreator;
import com.meldaro.uptime.base.entity.creator.SystemMonitorCreator;
import com.meldaro.uptime.base.erdc.creator.PingMonitorBuilder;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceWithConfigurationOnlyByEntityIdListLoader;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.RowExistenceChecker;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;
import com.meldaro.uptime.database.session.SessionCallbackWithoutResult;
import com.meldaro.uptime.vmware.VirtualMachine;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class VirtualMachinePerfErdcAttacherTask extends SessionCallbackWithoutResult {

    private final VirtualMachine vm;
    private final VirtualMachinePerfErdcDiscoveryResult result;

    public VirtualMachinePerfErdcAttacherTask(VirtualMachine vm, VirtualMachinePerfErdcDiscoveryResult result) {
        this.vm = vm;
        this.result = result;
    }

    @Override
    protected void doInSessionWithoutResult(Session session) {
        // A VM removed while discovery ran is left alone, and its attempt flag is not set.
        if (vmIsDeleted(session)) {
            return;
        }

        Set<ErdcInstance> erdcsToCreate = createErdcs(session);

        updateVirtualMachineDefiningBase(session);
        saveConfiguration(session);
        saveErdcs(erdcsToCreate, session);

        vm.setAttemptedPerformanceErdcAttachment(true);
    }

    private void updateVirtualMachineDefiningBase(Session session) {
        if (result.discoveredSystem == null) {
            return; // Could be the pingable case
        }

        // Loads the base by the discovered system's base name, writes its id onto the VM's host
        // record and saves that host.
        ErdcBase base = getErdcBase(session);
        UptimeHost host = vm.getUptimeHost();
        host.setErdcBaseId(base.getErdcBaseId());

        InstanceSaverCollection.save(host, session);
    }

    private ErdcBase getErdcBase(Session session) {
        ErdcBaseByNameLoader loader = new ErdcBaseByNameLoader();
        loader.setName(result.discoveredSystem.getErdcBaseName());
        return loader.load(session);
    }

    private void saveConfiguration(Session session) {
        // The cast requires the discovered configuration to be a SystemConfiguration; it receives
        // the VM's entity id and is then saved under the same id.
        if (result.discoveredSystem == null || result.discoveredSystem.getConfiguration() == null) {
            return; // Could be the pingable case
        }

        Long entityId = vm.getEntityId();
        SystemConfiguration systemConfiguration =
            (SystemConfiguration)result.discoveredSystem.getConfiguration();
        systemConfiguration.setEntityId(entityId);

        systemConfiguration.save(entityId, session);
    }

    /**
     * NotFound yields an empty set, and FoundPing yields one ping monitor built for the VM's
     * hostname. Only FoundAgentOrWmi reaches the creator, which builds the monitors that depend on
     * the discovered base from its parameters.
     */
    private Set<ErdcInstance> createErdcs(Session session) {
        if (result.state == VirtualMachinePerfErdcDiscoveryResult.State.NotFound) {
            return Collections.emptySet();
        }

        if (result.state == VirtualMachinePerfErdcDiscoveryResult.State.FoundPing) {
            ErdcInstance pingMonitor = getPingMonitor(session);
            return Collections.singleton(pingMonitor);
        }

        SystemMonitorCreator erdcCreator =
            new DefaultSystemMonitorCreator(result.discoveredSystem.getErdcBaseName());

        return erdcCreator.createDependentErdcs(result.discoveredSystem.getParameters(), session);
    }

    private ErdcInstance getPingMonitor(Session session) {
        PingMonitorBuilder builder = new PingMonitorBuilder();
        return builder.build(this.vm.getHostname(), session);
    }

    /**
     * True when the entity table has no row whose entity_id equals the VM's entity id.
     */
    private boolean vmIsDeleted(Session session) {
        return !RowExistenceChecker.check(
            session,
            vm.getEntityId(),
            new TableColumn("entity", "entity_id")
        );
    }

    /**
     * The attached set is loaded once before the loop, so each new monitor is checked against the
     * monitors that existed at that point.
     */
    private void saveErdcs(Collection<ErdcInstance> erdcs, Session session) {
        AttachedErdcsCollection associatedErdcs =
            this.getErdcsAssociatedWithVm(vm, session);

        for (ErdcInstance erdcInstance : erdcs) {
            if (alreadyHasErdcType(associatedErdcs, erdcInstance)) {
                continue;
            }

            // A host check is skipped whenever the VM already has one, even if its type differs.
            if (wouldAddAnotherHostCheck(associatedErdcs, erdcInstance)) {
                continue;
            }
            this.saveErdcInstance(erdcInstance, session);
        }
    }

    private boolean wouldAddAnotherHostCheck(AttachedErdcsCollection associatedErdcs, ErdcInstance erdcInstance) {
        return associatedErdcs.containsHostCheck() && erdcInstance.isHostCheck();
    }

    private boolean alreadyHasErdcType(AttachedErdcsCollection associatedErdcs, ErdcInstance erdcInstance) {
        return associatedErdcs.hasErdcType(erdcInstance);
    }

    private AttachedErdcsCollection getErdcsAssociatedWithVm(VirtualMachine vm, Session session) {
        ErdcInstanceWithConfigurationOnlyByEntityIdListLoader loader =
                new ErdcInstanceWithConfigurationOnlyByEntityIdListLoader();
        loader.setEntityId(vm.getEntityId());
        // The raw result is cast unchecked to a list and copied into an AttachedErdcsCollection,
        // which answers the type and host-check queries.
        List<ErdcInstance> execute = (List) loader.execute(session);
        AttachedErdcsCollection attachedErdcs = new AttachedErdcsCollection();
        for (ErdcInstance erdcInstance : execute) {
            attachedErdcs.add(erdcInstance);
        }
        return attachedErdcs;
    }

    /**
     * Each monitor is saved as a new instance attached to the VM's host.
     */
    private void saveErdcInstance(ErdcInstance instance, Session session) {
        NewInstanceSaver saver = new NewInstanceSaver();
        saver.setHost(vm.getUptimeHost());
        saver.setInstance(instance);
        saver.save(session);
    }
}
