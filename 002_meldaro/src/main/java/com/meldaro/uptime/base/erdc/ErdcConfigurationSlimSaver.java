package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.database.InstanceSaver;

/**
 * This saver shall serialize an ERDC object apart from its complex
 * dependencies like action profiles, alert profiles 
 */
public class ErdcConfigurationSlimSaver extends InstanceSaver<ErdcConfiguration> {
	
	/**
	 * Writes only the erdc_configuration row; dependent tables are left to other savers.
	 */
	public ErdcConfigurationSlimSaver() {
		super(new ErdcConfigurationTable());
	}

}
