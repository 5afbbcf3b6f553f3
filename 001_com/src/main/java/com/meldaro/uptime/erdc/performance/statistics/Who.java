package com.meldaro.uptime.erdc.performance.statistics;

/**
 * The Class Who.
 */
public class Who implements PerformanceSampleChild
{

	/** The id. */
	private Long id = null;

	/** The username. */
	private String username = null;

	/** The session count. */
	private Long sessionCount = null;

	/** The sample id. */
	private Long sampleId = null;

	/**
	 * Parent sample id, kept apart from id; one sample can hold many Who rows, one per username.
	 */
	public Long getSampleId()
	{
		return sampleId;
	}

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public Long getId()
	{
		return id;
	}

	/**
	 * Sets the id.
	 * 
	 * @param id
	 *            the new id
	 */
	public void setId(Long id)
	{
		this.id = id;
	}

	/**
	 * Gets the session count.
	 * 
	 * @return the session count
	 */
	public Long getSessionCount()
	{
		return sessionCount;
	}

	/**
	 * Sets the session count.
	 * 
	 * @param sessionCount
	 *            the new session count
	 */
	public void setSessionCount(Long sessionCount)
	{
		this.sessionCount = sessionCount;
	}

	/**
	 * Gets the username.
	 * 
	 * @return the username
	 */
	public String getUsername()
	{
		return username;
	}

	/**
	 * Sets the username.
	 * 
	 * @param username
	 *            the new username
	 */
	public void setUsername(String username)
	{
		this.username = username;
	}

	/**
	 * Called through PerformanceSampleChild to attach this row to its sample; id is left
	 * unchanged.
	 */
	@Override
	public void setSampleId(Long sampleId)
	{
		this.sampleId = sampleId;
	}

}
