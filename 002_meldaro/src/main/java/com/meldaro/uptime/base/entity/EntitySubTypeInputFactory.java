/*
 * Builds EntitySubtypeInput records for one EntitySubType, each tagged with a GUI type key looked
 * up by name in the database. The four public creators differ only in the type name they pass.
 * Each call runs a fresh GuiTypeKeyByNameLoader against the stored session and then builds an
 * input with no default value. Every input created shares the subtype given to the constructor.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.setup.upgrade.GuiTypeKeyByNameLoader;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.database.Session;

public class EntitySubTypeInputFactory {

    private final Session session;
    private final EntitySubType subType;

    public EntitySubTypeInputFactory(Session session, EntitySubType subType) {
        this.session = session;
        this.subType = subType;
    }

    public EntitySubtypeInput createString(String name, String description){
        return createSubTypeInput(name, description, getStringGuiType());
    }

    public EntitySubtypeInput createPassword(String name, String description){
        return createSubTypeInput(name, description, getPasswordGuiType());
    }

    public EntitySubtypeInput createInteger(String name, String description){
        return createSubTypeInput(name, description, getIntegerGuiType());
    }

    public EntitySubtypeInput createBoolean(String name, String description){
        return createSubTypeInput(name, description, getBooleanGuiType());
    }

    private GuiTypeKey getBooleanGuiType() {
        return getGuiTypeByName("boolean");
    }

    private GuiTypeKey getIntegerGuiType() {
        return getGuiTypeByName("integer");
    }

    private GuiTypeKey getStringGuiType() {
        return getGuiTypeByName("string");
    }

    private GuiTypeKey getPasswordGuiType() {
        return getGuiTypeByName("password");
    }

    private GuiTypeKey getGuiTypeByName(String typeName) {
        // A new loader is made for each lookup, so creating several inputs queries the session
        // once per input.
        final GuiTypeKeyByNameLoader guiTypeLoader = new GuiTypeKeyByNameLoader();
        guiTypeLoader.setName(typeName);
        return guiTypeLoader.load(session);
    }

    private EntitySubtypeInput createSubTypeInput(String name, String description, GuiTypeKey guiType) {
        // The default value is left null; callers can set it afterwards with setDefaultValue.
        return new EntitySubtypeInput(name, description, null, subType, guiType);
    }
}
