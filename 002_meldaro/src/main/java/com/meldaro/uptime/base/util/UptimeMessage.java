package com.meldaro.uptime.base.util;

/**
 * The parts of a mail message that the email inspection looks at: its subject and size.
 * @see UptimeMessageConverter
 */
public class UptimeMessage
{
	private String subject;
	/**
	 * Stored as an int as given; no unit is fixed here.
	 */
	private int size;

	public String getSubject()
	{
		return subject;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	public int getSize()
	{
		return size;
	}

	public void setSize(int size)
	{
		this.size = size;
	}
}
