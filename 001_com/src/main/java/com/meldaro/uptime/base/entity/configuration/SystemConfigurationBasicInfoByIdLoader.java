/*
 * Loads one entity_configuration row by id through InstanceLoader, which maps the row using
 * SystemConfigurationMetaData.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

public class SystemConfigurationBasicInfoByIdLoader extends InstanceLoader<SystemConfiguration>{
	
	protected Session session;

	public SystemConfigurationBasicInfoByIdLoader() {
		super(new SystemConfigurationMetaData());
	}
	
	/**
	 * Keeps the session in a protected field so subclasses can run further loads on it after the
	 * row is read.
	 */
	@Override
	public void setConnectorFromSession(Session session) {
		this.session = session;
		super.setConnectorFromSession(session);
	}
}
