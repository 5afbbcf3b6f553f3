/*
 * Moves the host-check mark for an entity onto one chosen instance. The clearer first unsets the
 * flag on all of the entity's instances, then the setter sets it on the requested instance, so
 * afterwards only that instance of the entity is marked.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

public class HostCheckSaver extends DataServiceSaver {
    private Long entityId;
    private Long instanceId;

    public void populate(Parameters commandElements) {
        // The entity id comes from the generic id parameter and the instance id from
        // erdc_instance_id.
        entityId = commandElements.getLong("id");
        instanceId = commandElements.getLong("erdc_instance_id");
    }

    public void save(Session session) {

        HostCheckClearer  clearer = new HostCheckClearer();
        clearer.setConnectorFromSession(session);
        HostCheckSetter setter = new HostCheckSetter();
        setter.setConnectorFromSession(session);
        clearer.setEntityId(entityId);

        // Clearing must come before setting; in the reverse order the clear would also unset the
        // chosen instance.
        clearer.execute();

        setter.setInstanceId(instanceId);
        setter.execute();

    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }
}
