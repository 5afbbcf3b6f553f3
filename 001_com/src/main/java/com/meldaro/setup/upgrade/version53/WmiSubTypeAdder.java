/*
 * Registers the WMI entity subtype and its four connection inputs, once. install builds a fresh
 * WmiSubType and looks up an existing subtype by that object's name, stopping if one is found.
 * Otherwise it inserts the subtype and then saves the host name, domain, username and password
 * inputs, each linked to that same subtype object. The session and subtype sit in fields so the
 * helpers share them, and install sets both before calling any helper.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.GuiTypeKeyByNameLoader;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypeMetaData;
import com.meldaro.uptime.base.entity.EntitySubtypeInput;
import com.meldaro.uptime.base.entity.subtypes.WmiSubType;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

public class WmiSubTypeAdder extends Installer {

    private Session session;
    private WmiSubType wmiSubType;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        wmiSubType = new WmiSubType();

        // If a subtype with this name already exists, no inputs are saved either, even if some of
        // them are absent.
        if(hasWmiSubtype(wmiSubType)) return;

        saveFreshSubType(wmiSubType);
        installWmiParameters();
    }

    private void saveFreshSubType(WmiSubType wmiSubType) {
        // The subtype goes through an insert-only saver, while the inputs below are saved through
        // InstanceSaverCollection.
        InsertOnlySaver<EntitySubType> inserter = new InsertOnlySaver<EntitySubType>(new EntitySubTypeMetaData());
        inserter.setConnectorFromSession(session);
        inserter.setObjectToSave(wmiSubType);
        inserter.execute();
    }

    private void installWmiParameters() {

        // Each GUI type is loaded once and reused; only the password input gets the "password"
        // type, and the other three get "string".
        GuiTypeKey guiString = getGuiString("string");
        GuiTypeKey guiPassword = getGuiString("password");
        saveSubtypeInput("hostname", "Host Name", guiString);
        saveSubtypeInput("wmi-domain", "Windows domain", guiString);
        saveSubtypeInput("wmi-username", "Username", guiString);
        saveSubtypeInput("wmi-password", "Password", guiPassword);
    }

    private GuiTypeKey getGuiString(String name) {
        GuiTypeKeyByNameLoader loader = new GuiTypeKeyByNameLoader();
        loader.setName(name);
        return loader.load(session);
    }

    private void saveSubtypeInput(String name, String description, GuiTypeKey guiType) {
        EntitySubtypeInput input = new EntitySubtypeInput();
        input.setName(name);
        input.setLabel(description);
        input.setGuiType(guiType);
        // Every input points at the same subtype object that was just inserted.
        input.setEntitySubtype(wmiSubType);
        InstanceSaverCollection.save(input, session);
    }

    private boolean hasWmiSubtype(WmiSubType wmiSubType) {
        EntitySubTypeMetaData metaData = new EntitySubTypeMetaData();
        ByNameLoader<EntitySubType> loader = new ByNameLoader<EntitySubType>(metaData);
        loader.setName(wmiSubType.getName());
        // Any stored subtype with the same name counts as present, whatever its other fields hold.
        return loader.load(session) != null;
    }
}
