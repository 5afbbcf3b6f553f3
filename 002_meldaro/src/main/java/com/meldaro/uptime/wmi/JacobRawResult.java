/*
 * Wraps one JACOB Variant that holds a WMI object and runs COM calls against it. runMethod invokes
 * a named method and returns its integer result. runQuery calls ExecMethod_ and parses the
 * returned object with a new WmiParser. The object's text form comes from GetObjectText_.
 */
package com.meldaro.uptime.wmi;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

public class JacobRawResult implements WmiRawResult {

	private final Variant currentVariant;

	public JacobRawResult(Variant variant) {
		currentVariant = variant;
	}

	public int runMethod(String method){

		Dispatch item = currentVariant.toDispatch();
		Object [] empty = {};
		// The empty array carries no call arguments, and the one-element int array is the
		// per-argument error slot that Dispatch.invoke expects.
		Variant exitCode = Dispatch.invoke(item, method, Dispatch.Method , empty, new int[1]);
		return exitCode.getInt();
	}


	public WmiResult runQuery(String method) {
		// Call ExecMethod_ through callN with a plain argument array
        String[] jacobArguments = new String[1];
        jacobArguments[0] = method;
        Dispatch item = currentVariant.toDispatch();
        Variant result = Dispatch.callN(item, "ExecMethod_", jacobArguments);
        // Wrap the returned object so it can be parsed into a WmiResult
        JacobRawResult jacobResult = new JacobRawResult(result);
        WmiParser parser = new WmiParser();
        return parser.parseWmiObject(jacobResult);
	}

	public String getAsManagedObjectFormat() {
		Variant variant = Dispatch.call(currentVariant.toDispatch(), "GetObjectText_");

		return variant.toString();
	}

	/**
	 * Each toString makes a live COM call, so printing or logging this object contacts WMI.
	 */
	@Override
	public String toString() {
		return getAsManagedObjectFormat();
	}
}
