/*
 * Renames four parameters of the LparHmcServerErdc base and gives each the same short and long
 * description. install fills the rename list; then, for each definition, the parameter is loaded
 * by base name and old name, given the new name and text, and saved. A parameter that is not found
 * is skipped, so a definition whose old name no longer exists does nothing.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseNameAndParameterNameLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterSaver;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;

public class HmcParameterRenamer extends Installer {

	/**
	 * Filled by install, and the definitions are applied in the order they were added.
	 */
	private final List<RenameDefinition> renameDefinitions = new ArrayList<RenameDefinition>();
	private Session session;

	@Override
	public void install(Session session) throws Exception {
		this.session = session;
		// Two of the four definitions keep the same name and only change the descriptions.
		add("hmc-hostname", "hmc-hostname", "HMC Host Name");
		add("agent-username", "hmc-username", "Username");
		add("agent-password", "hmc-password", "Password");
		add("managed-server", "managed-server", "Managed Server");
	
		renameParameters();

	}

	private void renameParameters() {
		for(RenameDefinition definition : renameDefinitions) {
			ErdcParameter parameter = getOldParameter(definition.oldName);
			if (parameter != null) {
				applyNewChanges(parameter, definition);
				save(parameter);
			}
		}
	}

	private void save(ErdcParameter parameter) {
		ErdcParameterSaver saver = new ErdcParameterSaver();
		saver.setErdcParameter(parameter);
		saver.save(session);
	}

	private void applyNewChanges(ErdcParameter oldParameter, RenameDefinition definition) {
		oldParameter.setName(definition.newName);
		oldParameter.setShortDescription(definition.description);
		oldParameter.setLongDescription(definition.description);
	}

	private ErdcParameter getOldParameter(String oldName) {
		ErdcParameterByBaseNameAndParameterNameLoader loader = new ErdcParameterByBaseNameAndParameterNameLoader();
		loader.setBaseName("LparHmcServerErdc");
		loader.setParameterName(oldName);
		return loader.load(session);
	}
	
	private void add(String oldName, String newName, String description) {
		RenameDefinition parameterRenaming = new RenameDefinition(oldName, newName, description);
		renameDefinitions.add(parameterRenaming);
	}

}
