package com.meldaro.uptime.erdc.helper;

import com.meldaro.uptime.erdc.performance.PerformanceData;

/**
 * Pairs a performance data object with a text output string; both are set once in the constructor
 * and exposed only through getters.
 */
public class PerformanceOutput
{
	private PerformanceData performanceData;
	private String output;
	
	public PerformanceOutput(PerformanceData performanceData, String output)
	{
		this.performanceData = performanceData;
		this.output = output;
	}
	
	public String getOutput()
	{
		return output;
	}

	public PerformanceData getPerformanceData()
	{
		return performanceData;
	}

}
