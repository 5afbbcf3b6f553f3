package com.meldaro.uptime.base.notification;

/**
 * The subject and body of an alert, either as a template with $TOKEN$s or filled in.
 */
public class AlertMessage
{
	/**
	 * Both parts are final, so filling a template always produces a new message.
	 */
	private final String subject;
	private final String body;

	public AlertMessage(String subject, String body)
	{
		this.subject = subject;
		this.body = body;
	}

	public String getSubject()
	{
		return subject;
	}

	public String getBody()
	{
		return body;
	}

	@Override
	public String toString()
	{
		// The subject and body are joined by one newline. A null part shows as "null".
		return subject + "\n" + body;
	}
}
