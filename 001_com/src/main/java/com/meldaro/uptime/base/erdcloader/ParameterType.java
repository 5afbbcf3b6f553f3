package com.meldaro.uptime.base.erdcloader;

/**
 * Whether an ERDC parameter is read by the run or produced by it.
 */
public enum ParameterType {
	
	/** ERDC parameter type for parameters that are used only for running the ERDC. */
	INPUT(1), 
	/** ERDC parameter type of parameters that return outputs from ERDC runs. */
	OUTPUT(2);
	
	/**
	 * The stored integer is what the database holds, so reordering constants is harmless but
	 * changing these numbers is not.
	 */
	private int databaseValue;
	
	private ParameterType(int dbVal) {
		databaseValue = dbVal;
	}

	/**
	 * Non-Java value needed by Uptime Base Database.
	 * @return non-Java value
	 */
	public int databaseValue() {
		return databaseValue;
	}
	
}
