/*
 * Saves one EntitySubtypeInput and its GUI type key through InstanceSaver, one table at a time
 * within the given session. setEntitySubtypeInput must be called before save.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.erdcloader.ErdcGuiTypeKeyTable;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class EntitySubtypeInputSaver extends Saver{

    private EntitySubtypeInput entitySubtypeInput;

    @Override
    public void save(Session session) {
        // The GUI type row is written first because the input row has a foreign key to
        // erdc_gui_type.
        saveGuiTypeKey(session, entitySubtypeInput.getGuiType());
        saveSubTypeInput(session, this.entitySubtypeInput);
    }

    private void saveSubTypeInput(Session session, final EntitySubtypeInput entitySubtypeInput) {
        // Each call builds a fresh saver bound to the session's connector before executing.
        final InstanceSaver<EntitySubtypeInput> saver = new InstanceSaver<EntitySubtypeInput>(
            new EntitySubtypeInputTable());

        saver.setConnectorFromSession(session);
        saver.setObjectToSave(entitySubtypeInput);
        saver.execute();
    }


    private void saveGuiTypeKey(Session session, GuiTypeKey guiType) {

        final InstanceSaver<GuiTypeKey> saver =
            new InstanceSaver<GuiTypeKey>(new ErdcGuiTypeKeyTable());

        saver.setConnectorFromSession(session);
        saver.setObjectToSave(guiType);
        saver.execute();

    }

    public void setEntitySubtypeInput(EntitySubtypeInput entitySubtypeInput) {
        this.entitySubtypeInput = entitySubtypeInput;
    }

}
