/*
 * Represents one delivery method with its own subject and body template. execute picks an alerter
 * from the profile name and builds arguments from the global SMTP parameters overlaid with the
 * profile options. It then runs the alerter once for all recipients and returns the alerter's
 * result text.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.users.NotifiableItem;
import com.meldaro.uptime.plugins.Alerter;
import com.meldaro.uptime.plugins.EmailAlert;
import com.meldaro.uptime.plugins.NetSendAlert;
import com.meldaro.uptime.plugins.PagerAlert;
import com.meldaro.uptime.plugins.alert.RunScriptAlert;

import java.util.Collection;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class DeliveryProfile {

	private Long id; 
	private String name; 
	private String classToRun;
	private String subject;
	private String body;		
	
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getClassToRun() {
		return classToRun;
	}
	public void setClassToRun(String classToRun) {
		this.classToRun = classToRun;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	
	/**
	 * Profile options are added after the SMTP values, so a key present in both takes the option
	 * value. A null options argument leaves only the SMTP values.
	 */
	public String execute(Collection<NotifiableItem> notifiableItems, AlertMessage message, Properties profileOptions) {
		Alerter al = getAlerter();

		Properties arguments = getSmtpProperties();
		if (profileOptions != null) {
			arguments.putAll(profileOptions);
		}
		
		al.setAll(notifiableItems, message.getSubject(), message.getBody(),
				arguments);	
		String result = al.execute();	
		return result;
	}

	private Properties getSmtpProperties() {
		Properties smtpProperties = new Properties();
		Map<String, String> smtpParameters = Uptime.getSmtpParameters();

        Set<Map.Entry<String, String>> entrySet = smtpParameters.entrySet();

        for (Map.Entry<String, String> entry : entrySet) {
            String value = getOracleCompliantValue(entry);
            smtpProperties.put(entry.getKey(), value);
        }
		return smtpProperties;
	}

	/**
	 * Properties, being a Hashtable, throws NullPointerException on a null value, so null SMTP
	 * parameters are stored as empty strings instead.
	 */
	private String getOracleCompliantValue(Map.Entry<String, String> property) {
		String value = property.getValue();
        if (value == null) {
            value = "";
        }
		return value;
	}

	/**
	 * The alerter is chosen by an exact, case-sensitive match of name against four fixed labels;
	 * any other name leaves the result null.
	 */
	private Alerter getAlerter() {
		Alerter alerter = null;
		if ("Email Alert".equals(name)) {
			alerter = new EmailAlert();	
		} else if ("Pager Alert".equals(name)) {
			alerter = new PagerAlert();
		} else if ("Windows Popup Alert".equals(name)) {
			alerter = new NetSendAlert();
		} else if ("Script Alert".equals(name)) {
			alerter = new RunScriptAlert();
		}
		return alerter;
	}

	/**
	 * Builds a fresh message on each call from the current subject and body.
	 */
	public AlertMessage getAlertMessageTemplate() {
		return new AlertMessage(getSubject(), getBody());
	}

}
