/*
 * Base for upgrade steps that add one entity subtype and its inputs. install looks up the subtype
 * by its enum id and, if no row exists, inserts it. It then gets the subclass's inputs through a
 * factory built from the session and the new subtype, and saves them in list order.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypeInputFactory;
import com.meldaro.uptime.base.entity.EntitySubTypeTable;
import com.meldaro.uptime.base.entity.EntitySubtypeInput;
import com.meldaro.uptime.base.entity.EntitySubtypeInputSaver;
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.Session;

import java.util.List;

/**
 * Adds a new EntitySubtype. Does nothing if it is already installed.
 */
public abstract class EntitySubTypeAdder extends Installer {

    /**
     * Set by install before any helper runs.
     */
    private Session session;
    
    protected abstract EntitySubType getSubType();
    protected abstract List<EntitySubtypeInput> getOrderedInputsToSave(EntitySubTypeInputFactory inputFactory);
    
    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        EntitySubType subType = getSubType();
        // An existing subtype ends the step before any input is saved, so inputs are added only
        // together with a newly inserted subtype.
        if(isSubtypeAlreadyInstalled(subType)) return;
        saveSubType(subType);
        EntitySubTypeInputFactory factory = new EntitySubTypeInputFactory(session, subType);
        List<EntitySubtypeInput> inputs = getOrderedInputsToSave(factory);
        for(EntitySubtypeInput input : inputs) {
            saveSubTypeInput(input);
        }
    }

    private void saveSubTypeInput(EntitySubtypeInput input) {
        EntitySubtypeInputSaver entitySubtypeInputSaver = new EntitySubtypeInputSaver();
        entitySubtypeInputSaver.setEntitySubtypeInput(input);
        entitySubtypeInputSaver.save(session);
        
    }

    private void saveSubType(EntitySubType subType) {
        InsertOnlySaver<EntitySubType> subTypeSaver = new InsertOnlySaver<EntitySubType>(new EntitySubTypeTable());
        subTypeSaver.setConnectorFromSession(session);
        subTypeSaver.setObjectToSave(subType);
        subTypeSaver.execute();
    }

    private boolean isSubtypeAlreadyInstalled(EntitySubType subType) {
        EntitySubType subtype = loadSubtype(subType);
        return subtype != null;
    }

    /**
     * The lookup uses only the enum value's id, so a stored row with that id counts as installed
     * whatever its other fields hold.
     */
    private EntitySubType loadSubtype(EntitySubType entitySubType) {
        EntitySubtypeLoader subtypeLoader = new EntitySubtypeLoader();
        subtypeLoader.setSubType(entitySubType.getSubType());
        return subtypeLoader.load(session);
    }
}
