package com.meldaro.uptime.erdc.helper;

import com.meldaro.uptime.base.util.Parameters;

/**
 * Monitor parameters plus the "verbose" flag used by performance monitors.
 */
public class CommonPerfErdcParameters extends CommonMonitorParameters{

	private boolean verbose;

	/**
	 * Constructor. To set some of the classes parameters (such as timeout, port, etc),
	 * they need to be called and passed in before setParameters().
	 */
	public CommonPerfErdcParameters(){	}
	
	public CommonPerfErdcParameters(Parameters configurationFromGUI){
		setParameters(configurationFromGUI);
	}
	
	@Override
	public void setParameters(Parameters configurationFromGUI) {
		// Must run first: it creates the parameters wrapper read on the next line.
		super.setParameters(configurationFromGUI);
		
		boolean verbosePTF = parameters.getBooleanFromParameter("verbose");
		setVerbose(verbosePTF);
	}
	
	public boolean isVerbose() {
		return verbose;
	}
	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}
}
