/*
 * Renames a stored entity subtype: the subtype passed to setSubType supplies both the enum key to
 * look up and the new name.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypeTable;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

public class EntitySubtypeRenamer {

    private EntitySubType subType;

    /**
     * setSubType must be called before rename. If no row is stored for that key, nothing happens.
     * Otherwise only the name is copied onto the loaded row before it is saved, so its other
     * fields keep their loaded values.
     */
    public void rename(Session session) {
        EntitySubtypeLoader subtypeLoader = new EntitySubtypeLoader();
        subtypeLoader.setSubType(subType.getSubType());
        EntitySubType esxSubtype = subtypeLoader.load(session);
        if(esxSubtype != null) {
            esxSubtype.setName(subType.getName());
            saveSubType(session, esxSubtype);
        }
    }
    
    private void saveSubType(Session session, EntitySubType subType) {
        InstanceSaver<EntitySubType> subTypeSaver = new InstanceSaver<EntitySubType>(new EntitySubTypeTable());
        subTypeSaver.setConnectorFromSession(session);
        subTypeSaver.setObjectToSave(subType);
        subTypeSaver.execute();
    }

    public void setSubType(EntitySubType subType){
        this.subType = subType;
        
    }
}
