/*
 * Narrows HostnameMapByServiceClassLoader to a single service class by returning the WebSphere
 * monitor class name from getServiceClassName.
 */
package com.meldaro.uptime.base.display.report.webappserver.websphere;

import com.meldaro.uptime.base.display.report.HostnameMapByServiceClassLoader;

public class WebSphereHostnameMapLoader extends HostnameMapByServiceClassLoader
{

	@Override
	protected String getServiceClassName()
	{
		return "com.meldaro.uptime.erdc.MonitorWebSphere";
	}

}
