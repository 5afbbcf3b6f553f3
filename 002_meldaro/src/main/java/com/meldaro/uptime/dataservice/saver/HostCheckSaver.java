/*
 * Moves the host check of an entity to a given monitor instance, then brings the entity's status
 * in line with that instance. populate, or the two setters, supply the entity and instance ids.
 * save clears the entity's existing host check and marks the instance as its host check. It then
 * loads the instance's current status and, when one exists, updates the entity status through the
 * topology tree.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatusByInstanceIdLoader;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.topology.EntityStatusAndErdcProcessor;
import com.meldaro.uptime.topology.TopologyTreeWithEntityStatus;
import com.meldaro.uptime.topology.TopologyTreeWithEntityStatusLoader;

public class HostCheckSaver extends DataServiceSaver {
    /**
     * Entity whose host check changes, read from the "id" parameter.
     */
    private Long entityId;
    /**
     * Monitor instance that becomes the host check, read from "erdc_instance_id".
     */
    private Long instanceId;

    /**
     * {@inheritDoc}
     */
    @Override
    public void populate(final Parameters commandElements) {
        this.entityId = commandElements.getLong("id");
        this.instanceId = commandElements.getLong("erdc_instance_id");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void save(final Session session) {
        HostCheckClearer clearer = new HostCheckClearer();
        clearer.setConnectorFromSession(session);
        HostCheckSetter setter = new HostCheckSetter();
        setter.setConnectorFromSession(session);

        // The clear by entity runs before the set by instance, so the newly set host check is not
        // removed by the clear.
        clearer.setEntityId(entityId);
        clearer.execute();
        setter.setInstanceId(instanceId);
        setter.execute();

        ErdcCurrentStatus newStatus = getNewEntityStatus(session);
        // The entity status is left as it is while no current status exists for the instance.
        if (newStatus != null) {
            // The topology tree is loaded fresh from the session each time a status has to be
            // applied.
            EntityStatusAndErdcProcessor processor = new EntityStatusAndErdcProcessor(loadTopologyTree(session));
            ErdcSavedState desiredState = newStatus.getCurrentState();
            processor.updateEntityStatus(entityId, desiredState, session);
        }
    }

    private TopologyTreeWithEntityStatus loadTopologyTree(final Session session) {
        final TopologyTreeWithEntityStatusLoader loader = new TopologyTreeWithEntityStatusLoader();
        return loader.load(session);
    }

    private ErdcCurrentStatus getNewEntityStatus(final Session session) {
        ErdcCurrentStatusByInstanceIdLoader loader = new ErdcCurrentStatusByInstanceIdLoader();
        loader.setErdcInstanceId(instanceId);
        return loader.load(session);
    }

    public void setEntityId(final Long entityId) {
        this.entityId = entityId;
    }

    public void setInstanceId(final Long instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * @see com.meldaro.uptime.dataservice.DataService#getName()
     */
    @Override
    public String getName() {
        return "SAVE_HOST_CHECK";
    }
}
