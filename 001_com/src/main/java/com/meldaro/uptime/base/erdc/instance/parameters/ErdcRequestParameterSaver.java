/*
 * Writes one request parameter to erdc_request_parameter through InstanceSaver, after copying the
 * configuration id onto it. setRequestParameter and setConfigurationId must both be called before
 * save.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class ErdcRequestParameterSaver extends Saver {

	private ErdcRequestParameter requestParameter;
	private Long configurationId;

	@Override
	public void save(Session session) {
		// Overwrites any configuration id already on the object, so a null configurationId here
		// clears it.
		requestParameter.setConfigurationId(configurationId);
		InstanceSaver<ErdcRequestParameter> saver = new InstanceSaver<ErdcRequestParameter>(new ErdcRequestParameterMetaData());
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(requestParameter);
		saver.execute();
	}

	public void setRequestParameter(ErdcRequestParameter requestParameter) {
		this.requestParameter = requestParameter;
	}

	public void setConfigurationId(Long configurationId) {
		this.configurationId = configurationId;
	}
}
