/*
 * Sets up the LPAR VIO server collector as an AIX collector variant. Its configuration and
 * performance retrievers are replaced with LPAR-aware ones, and discovery passes through the VIO
 * server check.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.ERDCaix;

import java.io.IOException;

public class LparVioServerErdc extends ERDCaix {

	{
		setConfigurationDataRetriever(new LparVioServerConfigurationDataRetriever());
		setPerformanceDataRetriever(new LparVioServerPerformanceDataRetriever());

		erdcClass = "LparVioServerErdc";
	}

	@Override
	public String discovery(Parameters params) throws IOException {
		LparVioServerDiscoveryPerformer performer = new LparVioServerDiscoveryPerformer();

		// The performer is created per call, so discovery holds no state between calls.
		return performer.performDiscovery(getCommonParameters(params));
	}
}
