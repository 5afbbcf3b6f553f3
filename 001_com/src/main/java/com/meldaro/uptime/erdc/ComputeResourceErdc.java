/*
 * Platform monitor for a compute resource entity whose check sets the configured hostname as its
 * message, whose run step is empty, and whose discovery returns Compute Resource for any
 * parameters.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;

public class ComputeResourceErdc extends PlatformERDC {
	
	@Override
	protected void monitor() {
		setMessage(parameters.getHostname());
	}
	
	@Override
	public void run() {		
	}
	
	
	public String discovery(Parameters params) {
		return "Compute Resource";
	}
}
