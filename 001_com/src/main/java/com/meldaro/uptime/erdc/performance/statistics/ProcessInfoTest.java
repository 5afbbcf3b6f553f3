package com.meldaro.uptime.erdc.performance.statistics;

import junit.framework.TestCase;

/**
 * The Class ProcessInfoTest.
 */
public class ProcessInfoTest extends TestCase
{

	/** The process info. */
	private ProcessInfo processInfo;

	@Override
	protected void setUp() throws Exception
	{
		processInfo = new ProcessInfo();
	}

	/**
	 * Test setting null date.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testSettingNullDate() throws Exception
	{
		processInfo.setStartTime(null);
		assertNull(processInfo.getStartTime());
	}

}
