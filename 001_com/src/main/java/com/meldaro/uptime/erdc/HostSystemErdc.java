package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;

public class HostSystemErdc extends PlatformERDC {
	
	@Override
	protected void monitor() {
		setMessage(parameters.getHostname());
	}
	
	@Override
	public void run() {		
	}
	
	
	public String discovery(Parameters params) {
		return "Host System";
	}
}
