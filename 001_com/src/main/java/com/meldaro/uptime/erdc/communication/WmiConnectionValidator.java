/*
 * Adapts WmiCommunicator to ConnectionValidator, using one WMI login for every host checked.
 */
package com.meldaro.uptime.erdc.communication;

import com.meldaro.uptime.wmi.WmiCommunicator;
import com.meldaro.uptime.wmi.WmiLogin;

public class WmiConnectionValidator implements ConnectionValidator {

	private WmiLogin wmiLogin;

	public WmiConnectionValidator(WmiLogin wmiLogin) {
		this.wmiLogin = wmiLogin;
	}

	@Override
	public boolean canConnect(String hostname) {
		// A new communicator is made for each call, so no connection state carries over between
		// hosts.
		WmiCommunicator comm = new WmiCommunicator(hostname);
		return comm.canConnect(wmiLogin);
	}

}
