/*
 * Writes a single EntityGroup row through InstanceSaver on the session set by setSession, without
 * its sub-groups. Subclasses reuse slimSaveGroup to write further rows on the same session.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

public class EntityGroupSlimSaver {

    private Session session;

    public void save(EntityGroup group) {
        slimSaveGroup(group);
    }

    protected void slimSaveGroup(EntityGroup group) {
        InstanceSaver<EntityGroup> saver = new InstanceSaver<EntityGroup>(new EntityGroupMetaData());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(group);
        saver.execute();
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
