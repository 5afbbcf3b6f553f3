/*
 * Sets the default value of the number parameter on the Ping monitor base to 5 and saves it. The
 * parameter is loaded by base name and parameter name, and the result is changed directly, so both
 * names must resolve to a stored parameter.
 */
package com.meldaro.setup.upgrade.version7;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseNameAndParameterNameLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

public class PingMonitorDefaultsUpdater extends Installer {

	@Override
	public void install(Session session) throws Exception {
		ErdcParameterByBaseNameAndParameterNameLoader loader = new ErdcParameterByBaseNameAndParameterNameLoader();
		loader.setBaseName("Ping");
		loader.setParameterName("number");
		ErdcParameter parameter = loader.load(session);
		parameter.setDefaultValue("5");
		InstanceSaverCollection.save(parameter, session);
	}

}
