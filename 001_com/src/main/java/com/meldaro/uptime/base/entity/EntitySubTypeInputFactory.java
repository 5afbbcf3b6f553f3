/*
 * Creates EntitySubtypeInput objects for one subtype, each paired with the GUI type key for its
 * kind: string, password, integer or boolean. Each create call looks its GUI type up by name
 * through GuiTypeKeyByNameLoader on the stored session. Nothing is cached, so every call loads
 * anew.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.setup.upgrade.GuiTypeKeyByNameLoader;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.database.Session;

public class EntitySubTypeInputFactory {
	
	private Session session;
	private final EntitySubType subType;
	
	public EntitySubTypeInputFactory(Session session, EntitySubType subType) {
		this.session = session;
		this.subType = subType;
	}
	
	public EntitySubtypeInput createString(String name, String description) {
		return createSubTypeInput(name, description, getStringGuiType());
	}
	
	public EntitySubtypeInput createPassword(String name, String description) {
		return createSubTypeInput(name, description, getPasswordGuiType());
	}
	
	public EntitySubtypeInput createInteger(String name, String description) {
		return createSubTypeInput(name, description, getIntegerGuiType());
	}
	
	public EntitySubtypeInput createBoolean(String name, String description) {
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
		GuiTypeKeyByNameLoader guiTypeLoader = new GuiTypeKeyByNameLoader();
		guiTypeLoader.setName(typeName);
		return guiTypeLoader.load(session);
	}
	
	private EntitySubtypeInput createSubTypeInput(String name,
			String description, GuiTypeKey guiType) {
		// The third constructor argument is always null here, and every input this factory makes
		// shares the subtype given at construction.
		return new EntitySubtypeInput(name, description, null, subType, guiType);
	}

}
