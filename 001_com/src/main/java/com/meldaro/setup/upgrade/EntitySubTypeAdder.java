/*
 * Base for installers that add one entity subtype together with its inputs. install stores the
 * session, asks the subclass for the subtype, and returns early if a subtype with the same id
 * already loads, so the step inserts nothing twice. Otherwise it inserts the subtype, then builds
 * an EntitySubTypeInputFactory bound to the session and that subtype, and saves the subclass's
 * inputs one by one in list order.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypeInputFactory;
import com.meldaro.uptime.base.entity.EntitySubTypeMetaData;
import com.meldaro.uptime.base.entity.EntitySubtypeInput;
import com.meldaro.uptime.base.entity.EntitySubtypeInputSaver;
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.Session;

import java.util.List;

public abstract class EntitySubTypeAdder extends Installer {

    private Session session;

    protected abstract EntitySubType getSubType();

    /**
     * Called only after the subtype row has been inserted, with a factory tied to that subtype.
     */
    protected abstract List<EntitySubtypeInput> getOrderedInputsToSave(EntitySubTypeInputFactory factory);



    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        EntitySubType subType = getSubType();
        if (isSubtypeAlreadyInstalled(subType)) {
            return;
        }
        saveSubType(subType);
        EntitySubTypeInputFactory factory = new EntitySubTypeInputFactory(session, subType);
        List<EntitySubtypeInput> inputs = getOrderedInputsToSave(factory);
        for (EntitySubtypeInput input : inputs) {
            saveSubTypeInput(input);
        }
    }

    private void saveSubTypeInput(EntitySubtypeInput input) {
        EntitySubtypeInputSaver entitySubtypeInputSaver = new EntitySubtypeInputSaver();
        entitySubtypeInputSaver.setEntitySubtypeInput(input);
        entitySubtypeInputSaver.save(session);
    }

    private void saveSubType(EntitySubType subType) {
        InsertOnlySaver<EntitySubType> subTypeSaver = new InsertOnlySaver<EntitySubType>(new EntitySubTypeMetaData());
        subTypeSaver.setConnectorFromSession(session);
        subTypeSaver.setObjectToSave(subType);
        subTypeSaver.execute();
    }

    /**
     * Existence is judged by id alone; a stored subtype with that id but another name still counts
     * as installed and stops the install.
     */
    private boolean isSubtypeAlreadyInstalled(EntitySubType subType) {
        EntitySubType loadSubtype = loadSubtype(subType);
        return loadSubtype != null;
    }

    private EntitySubType loadSubtype(EntitySubType subType) {
        EntitySubtypeLoader subtypeLoader = new EntitySubtypeLoader();
        subtypeLoader.setId(subType.getId());
        return subtypeLoader.load(session);
    }
}
