/*
 * Adds four monitor definitions during an upgrade by building one anonymous MonitorAdder per
 * definition file and running it on the session; each adder supplies only a file name and a base
 * name. The calls run in a fixed order, and an exception stops the rest.
 */
package com.meldaro.setup.upgrade.version7;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.MonitorAdder;
import com.meldaro.uptime.database.Session;

public class ApplicableNetworkDeviceMonitorsAdder extends Installer{

	private Session session;

	@Override
	public void install(Session session) throws Exception{
		// Kept in a field because erdcToAdd reads it rather than taking it as an argument.
		this.session = session;

		erdcToAdd("NetworkDeviceConfigurationUpdateGatherer.xml", "NetworkDeviceConfigurationUpdateGatherer");
		erdcToAdd("NetworkDevicePlatformPerformanceGatherer.xml", "NetworkDevicePlatformPerformanceGatherer");
		erdcToAdd("NetworkDevicePortMonitor.xml", "Port Monitor");
		erdcToAdd("SnmpPollerErdc.xml", "SNMP Poller");
	}

	private void erdcToAdd(String fileName, String erdcBaseName) throws Exception{
		MonitorAdder adder = createBaseAdder(fileName, erdcBaseName);
		adder.install(session);
	}

	private MonitorAdder createBaseAdder(final String fileName, final String erdcBase){
		MonitorAdder adder = new MonitorAdder(){
			@Override
			protected String getMonitorXmlFilename() {
				return fileName;
			};

			@Override
			protected String getErdcBaseName() {
				return erdcBase;
			};
		};
		return adder;
	}
}
