/*
 * Platform check that only sets its message to the configured hostname.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.baseclass.PlatformERDC;

public class DummyPlatformERDC extends PlatformERDC {

	@Override
	protected void monitor() {
		setMessage(parameters.getHostname());
	}

}
