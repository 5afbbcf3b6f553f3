/*
 * Turns one notification into the values of the alert tokens, then rewrites a template's subject
 * and body with the same parser. Dates and times come from the last check time and are formatted
 * in that calendar's own zone. A missing value becomes an empty string, so a token never shows
 * "null".
 */
package com.meldaro.uptime.base.notification;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Sets up a TemplateParser with the alert tokens ($DATE$, $TIME$, $DATETIME$, $TYPE$, $HOSTNAME$,
 * $HOSTSTATE$, $SERVICENAME$, $SERVICESTATE$, $OUTPUT$, $HOSTURL$) taken from a notification.
 * A missing value fills its token with an empty string.
 */
public class AlertTemplateFiller
{
	/**
	 * Day without padding, English month abbreviation, four-digit year.
	 */
	private static final String DATE_FORMAT = "d/MMM/yyyy";
	private static final String TIME_FORMAT = "HH:mm";

	public TemplateParser setupParser(NotificationInfo info)
	{
		TemplateParser parser = new TemplateParser();
		String date = format(info.getLastCheck(), DATE_FORMAT);
		String time = format(info.getLastCheck(), TIME_FORMAT);
		// With no check time, both parts are empty and trim turns the lone space into "".
		parser.setTag("$DATETIME$", (date + " " + time).trim());
		parser.setTag("$DATE$", date);
		parser.setTag("$TIME$", time);
		parser.setTag("$TYPE$", info.getNotificationType() == null ? "" : info.getNotificationType().asTextString());
		parser.setTag("$HOSTNAME$", valueOf(info.getHostname()));
		parser.setTag("$HOSTSTATE$", valueOf(info.getHostStatus()));
		parser.setTag("$SERVICENAME$", valueOf(info.getInstanceName()));
		parser.setTag("$SERVICESTATE$", valueOf(info.getState()));
		parser.setTag("$OUTPUT$", valueOf(info.getMonitorOutput()));
		// Without a host id there is no usable profile link, so the token is left empty.
		parser.setTag("$HOSTURL$", info.getHostId() == null ? "" : info.getHostUrl());
		return parser;
	}

	public AlertMessage fill(NotificationInfo info, AlertMessage template)
	{
		TemplateParser parser = setupParser(info);
		// Subject and body share one parser, so both see the same token values.
		return new AlertMessage(parser.rewrite(template.getSubject()), parser.rewrite(template.getBody()));
	}

	private static String format(Calendar calendar, String pattern)
	{
		if (calendar == null)
		{
			return "";
		}
		// Locale.ENGLISH keeps month names fixed whatever the JVM default locale is.
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
		// Without this line, the formatter would use the JVM default zone and could shift the hour
		// or day away from the calendar's.
		format.setTimeZone(calendar.getTimeZone());
		return format.format(calendar.getTime());
	}

	private static String valueOf(String value)
	{
		return value == null ? "" : value;
	}
}
