/*
 * Persists one EntitySubtypeInput together with its GuiTypeKey in a given session. Each object
 * gets its own InstanceSaver built from the matching table metadata. setEntitySubtypeInput must be
 * called before save. The linked EntitySubType is not saved here, so its row must already exist.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.base.erdcloader.GuiTypeKeyMetaData;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class EntitySubtypeInputSaver extends Saver {
    private EntitySubtypeInput entitySubtypeInput;

    /**
     * The GUI type goes first so that the erdc_gui_type row referenced by the input's foreign key
     * exists when the input row is written. A null input makes getGuiType throw a
     * NullPointerException.
     */
    @Override
    public void save(Session session) {
        saveGuiTypeKey(session,entitySubtypeInput.getGuiType());
        saveSubTypeInput(session, entitySubtypeInput);
    }

    private void saveSubTypeInput(Session session, EntitySubtypeInput entitySubtypeInput) {
        InstanceSaver<EntitySubtypeInput> saver = new InstanceSaver<EntitySubtypeInput>(new EntitySubtypeInputMetaData());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(entitySubtypeInput);
        saver.execute();
    }

    private void saveGuiTypeKey(Session session, GuiTypeKey guiType) {
        InstanceSaver saver = new InstanceSaver<GuiTypeKey>(new GuiTypeKeyMetaData());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(guiType);
        saver.execute();
    }

    public void setEntitySubtypeInput(EntitySubtypeInput entitySubtypeInput) {
        this.entitySubtypeInput = entitySubtypeInput;
    }
}
