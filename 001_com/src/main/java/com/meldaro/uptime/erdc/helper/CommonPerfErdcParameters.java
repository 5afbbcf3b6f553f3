/*
 * Adds verbose and config-check flags to the common monitor settings, read from the "verbose" and
 * "cfgcheck" parameters once the base class has loaded the map.
 */
package com.meldaro.uptime.erdc.helper;

import com.meldaro.uptime.base.util.Parameters;

public class CommonPerfErdcParameters extends CommonMonitorParameters
{
	private boolean verbose;
	private boolean configCheck = false;
	
	public CommonPerfErdcParameters()
	{
	}

	public CommonPerfErdcParameters(Parameters map)
	{
		setParameters(map);
	}

	@Override
	public void setParameters(Parameters map)
	{
		// The base call must come first because it creates the parameters wrapper that both flag
		// reads use.
		super.setParameters(map);
		
		setVerbose(parameters.getBooleanFromParameter("verbose"));
		setConfigCheck(parameters.getBooleanFromParameter("cfgcheck"));
	}

	
	public boolean isVerbose()
	{
		return verbose;
	}

	public void setVerbose(boolean verbose)
	{
		this.verbose = verbose;
	}

	public boolean isConfigCheck()
	{
		return configCheck;
	}

	private void setConfigCheck(boolean configCheck)
	{
		this.configCheck = configCheck;
	}
	
}
