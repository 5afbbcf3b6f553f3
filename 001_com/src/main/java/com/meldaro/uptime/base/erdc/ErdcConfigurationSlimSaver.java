/*
 * Saves only the erdc_configuration row of an ErdcConfiguration through ErdcConfigurationMetaData,
 * without touching its dependents.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.database.InstanceSaver;

public class ErdcConfigurationSlimSaver extends InstanceSaver<ErdcConfiguration> {

	public ErdcConfigurationSlimSaver() {
		super(new ErdcConfigurationMetaData());
	}
}
