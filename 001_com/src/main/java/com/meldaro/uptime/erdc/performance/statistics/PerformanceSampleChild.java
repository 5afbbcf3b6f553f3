package com.meldaro.uptime.erdc.performance.statistics;

/**
 * The Interface PerformanceSampleChild.
 */
public interface PerformanceSampleChild
{

	/**
	 * Sets the sample id.
	 * 
	 * @param sampleId
	 *            the new sample id
	 */
	public void setSampleId(Long sampleId);

}
