/*
 * Holds what a recovery action needs: a name, the name of the class to run, its ActionParameters
 * and the target hostname. Each field is set and read through plain accessors with no checks, so
 * any of them may be null.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.plugins.ActionParameters;

public class RecoveryAction {
    private String name;
    private String classToRun;
    private ActionParameters parameters;
    private String targetHostname;
	public String getClassToRun() {
		return classToRun;
	}
	public void setClassToRun(String classToRun) {
		this.classToRun = classToRun;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public ActionParameters getParameters() {
		return parameters;
	}
	public void setParameters(ActionParameters argstable) {
		this.parameters = argstable;
	}
	public String getTargetHostname() {
		return targetHostname;
	}
	public void setTargetHostname(String targetHostname) {
		this.targetHostname = targetHostname;
	}
}
