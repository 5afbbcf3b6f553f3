package com.meldaro.uptime.erdc.communication;

import com.meldaro.uptime.wmi.WmiCommunicator;
import com.meldaro.uptime.wmi.WmiLogin;

/**
 * WmiConnectionValidator implements ConnectionValidator.  It checks whether a
 * WMI connection to a host can be made with the given login.
 */
public class WmiConnectionValidator implements ConnectionValidator {
	private final WmiLogin wmiLogin;
	
	public WmiConnectionValidator(WmiLogin wmiLogin) {
		this.wmiLogin = wmiLogin;
	}

	@Override
	public boolean canConnect(String hostname) {
		// A new communicator is built for each check, so no connection state is kept between
		// calls.
		WmiCommunicator comm = new WmiCommunicator(hostname);
		return comm.canConnect(wmiLogin);		
	}
}
