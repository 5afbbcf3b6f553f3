/*
 * Loads one EntitySubType row, using the id of a SubType enum value as its key.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypeTable;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

/**
 * Load a subtype by its enumeration value.
 */
public class EntitySubtypeLoader {

    private EntitySubTypes.SubType subType;
    
    /**
     * setSubType must be called before load, since load reads subType.id.
     */
    public EntitySubType load(Session session) {
        InstanceLoader<EntitySubType> loader = new InstanceLoader<EntitySubType>(new EntitySubTypeTable());
        loader.setConnectorFromSession(session);
        loader.setId(subType.id);
        return loader.execute();
    }

    public void setSubType(EntitySubTypes.SubType subType) {
        this.subType  = subType;
        
    }
}
