/*
 * Platform monitor for a cluster entity whose check reports the configured hostname as its
 * message, whose run step does nothing, and whose discovery returns the label Cluster for any
 * parameters.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;

public class ClusterErdc extends PlatformERDC {
	
	@Override
	protected void monitor() {
		setMessage(parameters.getHostname());
	}

	@Override
	public void run() {
	}


	public String discovery(Parameters params) {
		return "Cluster";
	}
}
