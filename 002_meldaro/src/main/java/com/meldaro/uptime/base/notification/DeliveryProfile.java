/*
 * Holds one delivery method's stored name, subject and body, and sends an alert message to a set
 * of recipients. execute picks an Alerter from the name, merges the SMTP settings with the
 * per-alert options, and returns the alerter's text output. AlertProfile calls it once for each
 * linked delivery profile.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.alerting.Alerter;
import com.meldaro.uptime.base.alerting.EmailAlert;
import com.meldaro.uptime.base.alerting.NetSendAlert;
import com.meldaro.uptime.base.alerting.PagerAlert;
import com.meldaro.uptime.base.alerting.RunScriptAlert;
import com.meldaro.uptime.base.users.NotifiableItem;

import java.util.Collection;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class DeliveryProfile
{
	private Long id;
	private String name;
	private String classToRun;
	private String subject;
	private String body;

	public String getBody()
	{
		return body;
	}

	public void setBody(String body)
	{
		this.body = body;
	}

	public String getClassToRun()
	{
		return classToRun;
	}

	public void setClassToRun(String classToRun)
	{
		this.classToRun = classToRun;
	}

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getSubject()
	{
		return subject;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	/*
	 * convenience method to quickly send out a message to a specific delivery type
	 * The output is limited to the string buffer. It is not pollable.
	 */
	public String execute(Collection<NotifiableItem> notifiableItems, AlertMessage message,
		Properties profileOptions)
	{
		// The alerter is chosen by matching name against four fixed labels: Email Alert, Pager
		// Alert, Windows Popup Alert and Script Alert.
		Alerter al = getAlerter();

		Properties arguments = getSmtpProperties();

		// Options are added after the SMTP settings, so a profile option with the same key
		// replaces the SMTP value.
		if (profileOptions != null)
		{
			arguments.putAll(profileOptions);
		}

		al.setAll(notifiableItems, message.getSubject(), message.getBody(), arguments);

		al.execute();

		return al.getOutput();
	}

	private Properties getSmtpProperties()
	{
		Properties smtpProperties = new Properties();

		Map<String, String> smtpParameters = Uptime.getSmtpParameters();
		Set<Map.Entry<String, String>> entrySet = smtpParameters.entrySet();
		for (Map.Entry<String, String> entry : entrySet)
		{
			// Properties is a Hashtable, which rejects null values, so missing SMTP settings
			// become empty strings instead of throwing.
			String value = getOracleCompliantValue(entry);
			smtpProperties.put(entry.getKey(), value);
		}

		return smtpProperties;
	}

	private String getOracleCompliantValue(Map.Entry<String, String> property)
	{
		String value = property.getValue();
		if (value == null)
		{
			value = "";
		}
		return value;
	}

	private Alerter getAlerter()
	{
		Alerter alerter = null;
		if ("Email Alert".equals(name))
		{
			alerter = new EmailAlert();
		}
		else if ("Pager Alert".equals(name))
		{
			alerter = new PagerAlert();
		}
		else if ("Windows Popup Alert".equals(name))
		{
			alerter = new NetSendAlert();
		}
		else if ("Script Alert".equals(name))
		{
			alerter = new RunScriptAlert();
		}
		return alerter;
	}

	/**
	 * Builds a new message from the stored subject and body on each call. AlertProfile uses it
	 * only when custom format is off and the notification is not an acknowledgement.
	 */
	public AlertMessage getAlertMessageTemplate()
	{
		return new AlertMessage(getSubject(), getBody());
	}
}
