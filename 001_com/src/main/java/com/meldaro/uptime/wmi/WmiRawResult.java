/*
 * Source of a WMI object's text, plus query and method calls.
 */
package com.meldaro.uptime.wmi;

public interface WmiRawResult {

	public abstract int runMethod(String methodName);

	public abstract WmiResult runQuery(String queryString);

	public abstract String getAsManagedObjectFormat();

}
