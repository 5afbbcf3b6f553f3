package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

/**
 * Only stores the columns of the entity group table (name, description, parent and timestamps)
 * of the specified group.
 * <p/>
 * Does not store or remove any of the sub collections, such as the user group visibility
 * collection for this group.
 */
public class EntityGroupSlimSaver {
    /**
     * Must be set through setSession before save is called, because the saver takes its connection
     * from it.
     */
    private Session session;

    /**
     * Writes only the entity_group row itself; visibility and other sub collections stay as they
     * are in the database.
     */
    public void save(EntityGroup entityGroup) {

        slimSaveGroup(entityGroup);
    }

    protected void slimSaveGroup(EntityGroup entityGroup) {
        InstanceSaver<EntityGroup> saver = new InstanceSaver<EntityGroup>(new EntityGroupTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(entityGroup);
        saver.execute();
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
