/*
 * Adds a netflow-enabled boolean input to the node entity subtype unless an input with that name
 * already exists. install stores the session and checks by name. Only when the name is missing
 * does it load the GUI type key named boolean and save a new input labelled for Scrutinizer
 * export, with a default of false.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.entity.EntitySubtypeInput;
import com.meldaro.uptime.base.entity.EntitySubtypeInputMetaData;
import com.meldaro.uptime.base.entity.subtypes.NodeSubType;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

public class NodeNetFlowParameterInstaller extends Installer {
    private Session session;

    private NodeSubType nodeSubType;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;

        // Created before the check so that saveSubTypeInput can attach it to the new input.
        nodeSubType = new NodeSubType();

        // Only the name is passed to the loader, so no subtype takes part in the match.
        if (hasNodeSubTypeInput("netflow-enabled")) {
            return;
        }

        installNetFlowSubType();
    }

    private void installNetFlowSubType() {
        GuiTypeKey guiBoolean = getGuiString("boolean");

        saveSubTypeInput("netflow-enabled", "Exports Data to Scrutinizer?", guiBoolean);
    }

    private GuiTypeKey getGuiString(String name) {
        GuiTypeKeyByNameLoader loader = new GuiTypeKeyByNameLoader();
        loader.setName(name);

        return loader.load(session);
    }

    private void saveSubTypeInput(String name, String description, GuiTypeKey guiType) {
        EntitySubtypeInput input = new EntitySubtypeInput();
        input.setName(name);
        input.setLabel(description);
        input.setGuiType(guiType);
        input.setEntitySubtype(nodeSubType);
        // Stored as the string false, to go with the boolean GUI type.
        input.setDefaultValue("false");

        InstanceSaverCollection.save(input, session);
    }

    private boolean hasNodeSubTypeInput(String inputName) {
        EntitySubtypeInputMetaData metadata = new EntitySubtypeInputMetaData();

        @SuppressWarnings("unchecked")
        ByNameLoader<EntitySubtypeInput> loader = new ByNameLoader<EntitySubtypeInput>(metadata);
        loader.setName(inputName);

        return loader.load(session) != null;
    }
}
