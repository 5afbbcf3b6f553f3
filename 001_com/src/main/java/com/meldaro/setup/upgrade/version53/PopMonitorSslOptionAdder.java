/*
 * Adds a boolean "use-ssl" input parameter to the monitor base found by the class name "POP (Email
 * Retrieval)", unless that base already has a parameter of that name. install stores the session,
 * loads the base into erdcBase and checks for the parameter. Only when it is absent does install
 * build the parameter, save it and give every configuration of that base a request value for it.
 * The helpers share the session, erdcBase and erdcParam fields, so the order matters: the base is
 * loaded before the check, and the parameter is saved before any configuration refers to it.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.GuiTypeKeyByNameLoader;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcConfigurationMetaData;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseAndNameLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterSaver;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameterSaver;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByClassLoader;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.helper.ErdcParameterType;

import java.util.List;

public class PopMonitorSslOptionAdder extends Installer {
	private Session session;
	private ErdcParameter erdcParam; 
	private ErdcBase erdcBase;

	@Override
	public void install(final Session session) throws Exception {
		this.session = session;
		// Must run first because sslParamDoesntExist and createErdcParam both read
		// erdcBase.getErdcBaseId().
		getErdcBase();
		if (sslParamDoesntExist()) {
			createSslParam();
		}
	}

	private void getErdcBase() {
		ErdcBaseByClassLoader loader = new ErdcBaseByClassLoader();
		loader.setClassName("POP (Email Retrieval)");
		erdcBase = loader.load(session);
	}

	private boolean sslParamDoesntExist() {
		ErdcParameterByBaseAndNameLoader loader = new ErdcParameterByBaseAndNameLoader();
		loader.setErdcBaseId(erdcBase.getErdcBaseId());
		loader.setName("use-ssl");
		loader.setConnectorFromSession(session);
		// A null result means no "use-ssl" parameter is tied to this base, and that is the only
		// case in which install creates one, so running the upgrade again adds nothing.
		return loader.execute() == null;
	}

	private void createSslParam() {
		createErdcParam();
		saveErdcParam();
		// Runs last because each request parameter it writes points at erdcParam, which
		// saveErdcParam has just stored.
		updateExistingConfigurations();
	}

	private void updateExistingConfigurations() {
		CascadingLoader<ErdcConfiguration> loader = new CascadingLoader<>(new ErdcConfigurationMetaData());
		loader.setConnectorFromSession(session);
		loader.setDependentColumn("erdc_base_id");
		loader.setDependentId(erdcBase.getErdcBaseId());
		List<ErdcConfiguration> configs = loader.execute();
		// One saver serves all configurations; its configuration id and request parameter are
		// reset on every pass before save.
		ErdcRequestParameterSaver saver = new ErdcRequestParameterSaver();

		for (ErdcConfiguration config : configs) {
			ErdcRequestParameter erdcRequestParam = new ErdcRequestParameter();
			erdcRequestParam.setParameter(erdcParam);
			erdcRequestParam.setConfigurationId(config.getId());
			// Each existing configuration gets the value "0", while the parameter's own default
			// value stays empty.
			erdcRequestParam.setValue("0");

			saver.setConfigurationId(config.getId());
			saver.setRequestParameter(erdcRequestParam);
			saver.save(session);
		}
	}

	private void createErdcParam() {
		erdcParam = new ErdcParameter();
		erdcParam.setErdcBaseId(erdcBase.getErdcBaseId());
		erdcParam.setName("use-ssl");
		erdcParam.setShortDescription("Use SSL");
		erdcParam.setLongDescription("Use SSL to connect to the POP server");
		erdcParam.setDataType(ErdcDataType.BOOLEAN);
		erdcParam.setGuiBasic(true);
		erdcParam.setGuiType(loadBooleanGuiType());
		erdcParam.setParameterType(ErdcParameterType.INPUT);
		erdcParam.setScreenOrder(2);
		erdcParam.setLength(10);
		erdcParam.setRanged(false);
		erdcParam.setControlOptions("");
		erdcParam.setDefaultValue("");
	}

	private void saveErdcParam() {
		ErdcParameterSaver saver = new ErdcParameterSaver();
		saver.setErdcParameter(erdcParam);
		saver.save(session);
	}

	private GuiTypeKey loadBooleanGuiType() {
		GuiTypeKeyByNameLoader loader = new GuiTypeKeyByNameLoader();
		loader.setName("boolean");
		return loader.load(session);
	}

}
