/*
 * Renames a stored entity subtype. rename loads the subtype whose id matches the object given
 * through setSubType, copies that object's name onto the loaded copy and saves it back. If no
 * subtype with that id exists, nothing happens.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypeMetaData;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

public class EntitySubtypeRenamer {

    private EntitySubType subType;

    public void rename(Session session) {
        EntitySubtypeLoader subtypeLoader = new EntitySubtypeLoader();
        subtypeLoader.setId(subType.getId());
        EntitySubType subtype = subtypeLoader.load(session);
        if (subtype == null) {
            return;
        }
        // Only the name is copied; every other field of the stored subtype is kept as loaded.
        subtype.setName(subType.getName());
        saveSubType(session, subtype);
    }

    private void saveSubType(Session session, EntitySubType subType) {
        InstanceSaver<EntitySubType> subTypeSaver = new InstanceSaver<EntitySubType>(new EntitySubTypeMetaData());
        subTypeSaver.setConnectorFromSession(session);
        subTypeSaver.setObjectToSave(subType);
        subTypeSaver.execute();
    }

    public void setSubType(EntitySubType subType) {
        this.subType = subType;
    }
}
