/*
 * Turns file system usage data into a check state and message. setParameters configures
 * thresholds, exclusions and up to five per-file-system special cases on the rules object. run
 * then picks CRIT for missing data, WARN for an empty array, or the state named by the rules'
 * evaluation with the rules' message. getState and getMessage return null until run has been
 * called.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.fscap.FscapRules;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;
import com.meldaro.uptime.erdc.performance.FSData;

public class FileSystemEvaluator {
	private FscapRules rules;

	private String message;
	private ErdcTransientState state;
	
	
	public FileSystemEvaluator() {
		// Both thresholds start at 101 and stay there unless warn or crit parameters are given.
		this.rules = new FscapRules(101, 101);
	}
		
	/**
	 * Call after any setRules, since setRules swaps in a new rules object and drops settings made
	 * earlier.
	 */
	public void setParameters(CommonMonitorParameters parameters) {
		Integer warn = parameters.getIntegerParameter( "warn" );
		Integer crit = parameters.getIntegerParameter( "crit" );
		if (isset( warn )) rules.setWarning(warn);
		if (isset( crit )) rules.setCritical(crit);
		
		// Only exclude1 to exclude5 are read; a missing one is skipped without ending the loop.
		for (int i = 1; i <= 5; i++) {
			String pattern = parameters.getStringParameter( "exclude" + i );
			if (isset( pattern )) rules.addExclusion(pattern);
		}
		
		for (int i = 1; i <= 5; i++) {
			String specialFs = parameters.getStringParameter( "fs" + i );
		    Integer specialWarn = parameters.getIntegerParameter( "warn" + i );
		    Integer specialCrit = parameters.getIntegerParameter( "crit" + i );
			// A missing warnN or critN becomes 0, so the checks below always pass for them and
			// only fsN decides; e.g. fs2=/var with only crit2=90 adds (/var, 0, 90).
			if (!isset( specialWarn )) specialWarn = 0;
			if (!isset( specialCrit )) specialCrit = 0;
			if (isset( specialFs ) && isset( specialWarn ) && isset( specialCrit )) {
				rules.addSpecialCase(specialFs, specialWarn, specialCrit);
			}
		}
	}
	
	private boolean isset(String string) {
		return string != null;
	}

	private boolean isset(Integer value) {
		return value != null;
	}

	public void run(FSData[] fsdata) {
		if (fsdata == null) {
			setMessage("Could not retrieve filesystems");
			setState(ErdcTransientState.CRIT);
		} else if (fsdata.length == 0) {
			setState(ErdcTransientState.WARN);
			setMessage("Could not collect data");
		} else {
			String evaluateStatus = rules.evaluateStatus(fsdata);
			// The rules' status string is mapped to a constant by name, so it must match one of
			// the enum names exactly.
			ErdcTransientState status = ErdcTransientState.valueOf(evaluateStatus);
			if (ErdcTransientState.OK.equals(status)) {
				setOkMessage("All filesystems are within acceptable levels");
			} else {
				setState(status);
				setMessage(rules.getMessage());
			}
		}
	}

	private void setOkMessage(String okMessage) {
		setState(ErdcTransientState.OK);
		setMessage(okMessage);
	}
	
	public void setRules(FscapRules fscapRules) {
		this.rules = fscapRules;
	}

	private void setMessage(String message) {
		this.message = message;
	}
	
	private void setState(ErdcTransientState state) {
		this.state = state;
	}

	public String getMessage() {
		return message;
	}

	public ErdcTransientState getState() {
		return state;
	}

}
