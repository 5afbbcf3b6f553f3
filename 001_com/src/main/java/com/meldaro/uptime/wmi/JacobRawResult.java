/*
 * Wraps a JACOB Variant holding a COM object and serves it as a WmiRawResult through late-bound
 * Dispatch calls.
 */
package com.meldaro.uptime.wmi;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

public class JacobRawResult implements WmiRawResult {
	
	private Variant currentVariant;

	public JacobRawResult(Variant variant) {
		this.currentVariant = variant;
	}
	
	@Override
	public int runMethod(String methodName) {
		Dispatch dispatch = this.currentVariant.toDispatch();
		// Invokes the named method with no arguments and returns its result as an int, which is
		// used as the exit code.
		Variant exitCode = Dispatch.invoke(dispatch, methodName, Dispatch.Method, new Object[0], new int[1]);
		
		return exitCode.getInt();
	}

	@Override
	public WmiResult runQuery(String method) {
		
		Dispatch item = this.currentVariant.toDispatch();
		// ExecMethod_ runs the named method on the object; the Variant it returns is wrapped again
		// and parsed into a WmiResult.
		Variant result = Dispatch.call(item, "ExecMethod_", method);
		
		JacobRawResult jacobResult = new JacobRawResult(result);
		
		WmiParser parser = new WmiParser();
		WmiResult parseWmiObject = parser.parseWmiObject(jacobResult);
		
		return parseWmiObject;
	}

	@Override
	public String getAsManagedObjectFormat() {
		Variant variant = Dispatch.call(this.currentVariant.toDispatch(), "GetObjectText_");
		return variant.toString();
	}
	
	@Override
	public String toString() {
		// Each call makes a fresh GetObjectText_ COM call, so printing or logging this object
		// costs a COM round trip.
		return this.getAsManagedObjectFormat();
	}
}
