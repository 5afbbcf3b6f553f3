/*
 * Applies a state change to an entity, spreads it through the topology with
 * TopologicalTrickleDownProcessor, and saves every resulting status together with its related ERDC
 * state. The topology tree and desired states are loaded lazily on the first update, from the
 * session and from the virtual center inventories. They are then cached in the fields for later
 * calls on the same instance, and values passed to a constructor are used as they are, without
 * loading. Entering or leaving maintenance also stops the listener of a matching virtual center,
 * or rescans its inventory.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.HostCheckIdLoaderByEntityId;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.event.erdc.ErdcStateByEntityStateSaver;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;

import java.util.Set;

public class EntityStatusAndErdcProcessor {

    private TopologyTreeWithEntityStatus topologyTree;
    private DesiredEntityStates desiredEntityStates;

    public EntityStatusAndErdcProcessor() {
        // desiredEntityStates is also null here, so both are loaded on the first update.
        topologyTree = null;
    }

    public EntityStatusAndErdcProcessor(TopologyTreeWithEntityStatus topologyTree) {
        this.topologyTree = topologyTree;
    }

    public EntityStatusAndErdcProcessor(TopologyTreeWithEntityStatus topologyTree,
                                        DesiredEntityStates desiredEntityStates) {
        this.topologyTree = topologyTree;
        this.desiredEntityStates = desiredEntityStates;
    }

    public void putEntityIntoMaintenance(Long entityId, Session session) {
        updateEntityStatus(entityId, ErdcSavedState.MAINTENANCE, session);

        // When no virtual center matches the id, only the status change applies.
        VirtualCenter virtualCenter = getVirtualCenter(entityId);
        if (virtualCenter != null) {
            virtualCenter.stopListener();
        }
    }

    public void takeEntityOutOfMaintenance(Long entityId, Session session) {
        // Leaving maintenance sets UNKNOWN_RECOVERY, not OK; the save step below may still turn it
        // into OK.
        updateEntityStatus(entityId, ErdcSavedState.UNKNOWN_RECOVERY, session);

        VirtualCenter virtualCenter = getVirtualCenter(entityId);
        // The rescan runs only while the listener is stopped, and a running listener is left
        // alone.
        if (virtualCenter != null && !virtualCenter.isListenerRunning()) {
            virtualCenter.rescanInventory();
        }
    }

    public void updateEntityStatus(Long entityId, ErdcSavedState newState, Session session) {
        EntityStatus entityStatus = new EntityStatus(entityId, newState);

        updateEntityStatus(entityStatus, session);
    }

    public void updateEntityStatus(EntityStatus entityStatus, Session session) {
        TopologicalTrickleDownProcessor processor = getTopologicalTrickleDownProcessor(session);
        // Each status in the returned set is persisted below, one after another in the same
        // session.
        Set<EntityStatus> updatedStatuses = processor.process(entityStatus);

        saveHostAndSiblingStatuses(updatedStatuses, session);
    }

    private TopologicalTrickleDownProcessor getTopologicalTrickleDownProcessor(Session session) {
        // The tree and states must be in place before the processor is built, because it receives
        // whatever the fields hold at that moment.
        loadTreeAndPowerStates(session);
        return new TopologicalTrickleDownProcessor(topologyTree, desiredEntityStates);
    }

    private void loadTreeAndPowerStates(Session session) {
        if (topologyTree == null) {
            TopologyTreeWithEntityStatusLoader loader = new TopologyTreeWithEntityStatusLoader();
            topologyTree = loader.load(session);
        }

        if (desiredEntityStates == null) {
            DefiningEntityStatesExtractor extractor = new DefiningEntityStatesExtractor();
            desiredEntityStates = extractor.extract();
        }
    }

    private void saveHostAndSiblingStatuses(Set<EntityStatus> entityStatuses, Session session) {
        for (EntityStatus status : entityStatuses) {
            Long hostCheckId = getHostCheckId(status, session);
            // The sibling ERDC state is saved with the original status, before any substitution of
            // OK below.
            saveSiblingErdcStatus(status, hostCheckId, session);

            // Example: a recovery state with a null host check id is stored as OK; the same state
            // with a host check id is stored unchanged.
            if (isRecoveryStateAndNoHostCheck(status, hostCheckId)) {
                Long entityId = status.getEntityId();
                status = new EntityStatus(entityId, ErdcSavedState.OK);
            }

            InstanceSaverCollection.save(status, session);
        }
    }

    private boolean isRecoveryStateAndNoHostCheck(EntityStatus status, Long hostCheckId) {
        ErdcSavedState entityState = status.getState();
        return entityState.isRecovery() && hostCheckId == null;
    }

    private void saveSiblingErdcStatus(EntityStatus status, Long hostCheckId, Session session) {
        ErdcStateByEntityStateSaver saver = new ErdcStateByEntityStateSaver();
        saver.setEntityStatus(status);
        saver.setHostCheckId(hostCheckId);
        saver.save(session);
    }

    private Long getHostCheckId(EntityStatus status, Session session) {
        HostCheckIdLoaderByEntityId loader = new HostCheckIdLoaderByEntityId();
        loader.setEntityId(status.getEntityId());
        return loader.execute(session);
    }

    private VirtualCenter getVirtualCenter(Long entityId) {
        return VirtualCenterCollection.getInstance().getVirtualCenterByEntityId(entityId);
    }
}
