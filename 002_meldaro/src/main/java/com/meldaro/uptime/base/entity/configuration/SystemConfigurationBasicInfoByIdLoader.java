/*
 * Loads a SystemConfiguration by id from EntityConfigurationTable alone, and keeps the session so
 * that subclasses can run further loads with it.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

public class SystemConfigurationBasicInfoByIdLoader extends
		InstanceLoader<SystemConfiguration> {

	protected Session session;
	
	public SystemConfigurationBasicInfoByIdLoader(){
		super(new EntityConfigurationTable());
	}
	
	@Override
	public void setConnectorFromSession(Session session) {
		this.session = session;
		super.setConnectorFromSession(session);
	}

}
