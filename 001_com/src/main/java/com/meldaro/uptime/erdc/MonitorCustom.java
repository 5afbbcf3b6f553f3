/*
 * Runs a script named by the process and args parameters and turns its exit code and output into a
 * state, a message and an output variable. areParametersOk guards a run and processResults
 * interprets its ScriptExecutionResults.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.ScriptExecutionResults;
import com.meldaro.uptime.erdc.baseclass.ScriptRunningMonitor;

import java.io.File;

public class MonitorCustom extends ScriptRunningMonitor {
	
	public MonitorCustom() {
		super();        
	}

	public void setParameters(Parameters params, Long instanceId) {
		super.setParameters(params, instanceId);
		
		setScriptName(params.get("process"));
		setScriptArguments(params.get("args"));
		
		// A missing args entry becomes an empty string, so getScriptArguments returns "" rather
		// than null after setParameters.
		if (getScriptArguments() == null) {
			setScriptArguments("");
		}
	}
	
	protected boolean areParametersOk() {
		// Checks stop at the first failure, in the order script name, hostname, file existence;
		// that failure's text becomes the message and the state becomes CRIT.
		boolean shouldRun = true;

		if( getScriptName() == null ){
			setMessage( "Process parameter is missing." );
			shouldRun = false;
		} else if( getHostname() == null ){
			setMessage( "Host name is not set." );
			shouldRun = false;
		} else {
			File scriptFile = new File(getScriptName());
	
			if( !scriptFile.exists() ){
				setMessage( "Script file not found: " + getScriptName() );
				shouldRun = false;
			}
		}

		if( shouldRun == false ){
			setState(ErdcTransientState.CRIT);
		}

		return( shouldRun );
	}

	protected void processResults(ScriptExecutionResults results) {
		// Exit code maps to a state name: 0 is TBD, 1 WARN, 2 CRIT, anything else UNKNOWN; e.g.
		// exit code 3 gives UNKNOWN.
		setState( ErdcTransientState.valueOf( getStatusFromReturnCode( results.getExitCode() )));

		String scriptOutput = results.getStandardOutput();
		if( isNotEmpty( scriptOutput )) {
			setMessage( scriptOutput );
			addVariable("output", scriptOutput);
		} else {
			setMessage( "(No output)" );
			addVariable("output", "");
		}

		String scriptError = results.getErrorOutput();
		if( isNotEmpty( scriptError )){
			// Error output is appended to the message set above, e.g. "(No output), error data
			// returned: boom".
			setMessage( getMessage() + ", error data returned: " + scriptError );
		}
	}

	private boolean isNotEmpty(String string) {
		return string != null && string.length() > 0;
	}



	private String getStatusFromReturnCode(int scriptReturnCode) {
		if( scriptReturnCode == 0 ){
			return( "TBD" );
		} else if( scriptReturnCode == 1 ){
			return( "WARN" );
		} else if( scriptReturnCode == 2 ){
			return( "CRIT" );
		} else {
			return( "UNKNOWN" );
		}
	}

}
