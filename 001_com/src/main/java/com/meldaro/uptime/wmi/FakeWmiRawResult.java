/*
 * Test double for WmiRawResult that builds managed-object text from the added lines; runMethod
 * always returns 0 and runQuery returns null.
 */
package com.meldaro.uptime.wmi;

public class FakeWmiRawResult implements WmiRawResult {

	private String mapOfResults = "";
	
	public void addPair(String key, String value) {
		// For example addPair("Name", "x") appends the line Name = x; inside the instance block.
		this.mapOfResults += key + " = " + value + ";\n";
	}
	
	public void addLine(String string) {
		this.mapOfResults += string + "\n";
	}

	@Override
	public String getAsManagedObjectFormat() {
		
		String result = "instance of Some_Class {\n";
		result += this.mapOfResults;
		result += "}";
		
		return result;
	}

	@Override
	public int runMethod(String methodName) {
		return 0;
	}

	@Override
	public WmiResult runQuery(String method) {
		return null;
	}
}
