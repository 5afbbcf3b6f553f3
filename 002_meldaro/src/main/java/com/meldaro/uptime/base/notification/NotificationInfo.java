/*
 * Holds one notification's details about the monitor, its host, its state and any acknowledgement.
 * populate fills it from a monitor wrapper and its current status, though the setters can also
 * fill it directly. The data is then used in two ways. populateProfileOptions copies it into an
 * action profile's Properties. fillTemplate and getPopulatedAcknowledgeMessage pass it to
 * AlertTemplateFiller to replace $TOKEN$s in a subject and body.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.NotificationStatus;
import com.meldaro.uptime.base.util.UrlEncoder;

import java.util.Calendar;
import java.util.Properties;

/**
 * What an alert or action profile is told about one notification: the monitor and host it concerns,
 * its state and output, and who acknowledged it.
 */
public class NotificationInfo
{
	private String instanceName;
	private String hostname;
	private String displayName;
	private Long hostId;
	private String hostStatus;
	/**
	 * Fills $TYPE$ and ALERTTYPE through asTextString, and both are skipped or left empty when
	 * this is null.
	 */
	private NotificationStatus notificationType;
	private Calendar lastCheck;
	private String monitorOutput;
	/**
	 * The short text of the current state, which fills $SERVICESTATE$ and SVCSTATUS. fullState
	 * holds the state's toString, which neither of them uses.
	 */
	private String state;
	private String fullState;
	private ErdcSavedState previousState;
	private Long acknowledgingUserId;
	private String acknowledgeMessage;

	/**
	 * Takes the monitor and host from the wrapper and the state, output, check time and
	 * acknowledgement from the status.
	 */
	public void populate(ErdcInstanceWrapper instanceWrapper, NotificationStatus notificationType,
		ErdcCurrentStatus currentStatus)
	{
		this.instanceName = instanceWrapper.getName();
		this.hostname = instanceWrapper.getHostname();
		this.displayName = instanceWrapper.getHostDisplayName();
		this.hostId = instanceWrapper.getHostId();
		this.hostStatus = instanceWrapper.getHostStatus();
		this.notificationType = notificationType;
		this.lastCheck = currentStatus.getLastCheck();
		this.monitorOutput = currentStatus.getCurrentOutput();
		ErdcSavedState currentState = currentStatus.getCurrentState();
		// When the status has no current state, state and fullState keep whatever they already
		// held.
		if (currentState != null)
		{
			this.state = currentState.getStringState();
			this.fullState = currentState.toString();
		}
		this.previousState = currentStatus.getPreviousState();
		this.acknowledgingUserId = currentStatus.getAcknowledgedByUserId();
		this.acknowledgeMessage = currentStatus.getAcknowledgedComment();
	}

	/**
	 * Adds the notification's values to the given options (SVCNAME, SVCSTATUS, SVCOUTPUT,
	 * HOSTSTATUS, HOSTNAME, ALERTTYPE) and returns them; null values are left out.
	 */
	public Properties populateProfileOptions(Properties profileOptions)
	{
		// Properties extends Hashtable, which rejects null values, so each value is checked before
		// it is stored.
		putIfSet(profileOptions, "SVCNAME", instanceName);
		putIfSet(profileOptions, "SVCSTATUS", state);
		putIfSet(profileOptions, "SVCOUTPUT", monitorOutput);
		putIfSet(profileOptions, "HOSTSTATUS", hostStatus);
		putIfSet(profileOptions, "HOSTNAME", hostname);
		if (notificationType != null)
		{
			profileOptions.setProperty("ALERTTYPE", notificationType.asTextString());
		}
		return profileOptions;
	}

	private void putIfSet(Properties properties, String key, String value)
	{
		if (value != null)
		{
			properties.setProperty(key, value);
		}
	}

	/**
	 * Replaces the alert tokens in the template's subject and body with this notification's values.
	 */
	public AlertMessage fillTemplate(AlertMessage template)
	{
		return new AlertTemplateFiller().fill(this, template);
	}

	/**
	 * The fixed message sent for an acknowledgement, with the acknowledging user and comment.
	 */
	public AlertMessage getPopulatedAcknowledgeMessage()
	{
		// The user id and comment are joined into the template text before the tokens are
		// replaced. A null comment is written as empty, and the remaining $TOKEN$s are filled by
		// fillTemplate.
		AlertMessage template = new AlertMessage("Acknowledged: $SERVICENAME$($HOSTNAME$) -> $SERVICESTATE$",
			"Notification type: $TYPE$ $DATETIME$\n\nHost: $HOSTNAME$ ($HOSTSTATE$)\nService: $SERVICENAME$\n"
				+ "Service State: $SERVICESTATE$\n\nAcknowledged by user id: " + acknowledgingUserId + "\n"
				+ "Comment: " + (acknowledgeMessage == null ? "" : acknowledgeMessage) + "\n\nURL: $HOSTURL$\n");
		return fillTemplate(template);
	}

	/**
	 * @return the profile page of the host in the web interface
	 */
	public String getHostUrl()
	{
		// The host id goes into the query string as it is, and the host name is URL-encoded. For
		// host id 7 and name "web 1", the link ends "&id=7&name=" followed by the encoded name.
		return getCoreUrl() + "/main.php?section=Profile&subsection=&dlsection=s_status&id=" + hostId + "&name="
			+ UrlEncoder.encode(hostname);
	}

	/**
	 * Reads the web context from the global configuration. Because this method is protected and
	 * not static, a subclass can supply another base.
	 */
	protected String getCoreUrl()
	{
		return Uptime.getConfiguration().getHttpContext();
	}

	public String getInstanceName()
	{
		return instanceName;
	}

	public void setInstanceName(String instanceName)
	{
		this.instanceName = instanceName;
	}

	public String getHostname()
	{
		return hostname;
	}

	public void setHostname(String hostname)
	{
		this.hostname = hostname;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public Long getHostId()
	{
		return hostId;
	}

	/**
	 * A null host id makes $HOSTURL$ fill with an empty string instead of a link.
	 */
	public void setHostId(Long hostId)
	{
		this.hostId = hostId;
	}

	public String getHostStatus()
	{
		return hostStatus;
	}

	public void setHostStatus(String hostStatus)
	{
		this.hostStatus = hostStatus;
	}

	public NotificationStatus getNotificationType()
	{
		return notificationType;
	}

	public void setNotificationType(NotificationStatus notificationType)
	{
		this.notificationType = notificationType;
	}

	public Calendar getLastCheck()
	{
		return lastCheck;
	}

	public void setLastCheck(Calendar lastCheck)
	{
		this.lastCheck = lastCheck;
	}

	public String getMonitorOutput()
	{
		return monitorOutput;
	}

	public void setMonitorOutput(String monitorOutput)
	{
		this.monitorOutput = monitorOutput;
	}

	public String getState()
	{
		return state;
	}

	/**
	 * It does not update fullState, so the two can drift apart when set separately.
	 */
	public void setState(String state)
	{
		this.state = state;
	}

	public String getFullState()
	{
		return fullState;
	}

	public void setFullState(String fullState)
	{
		this.fullState = fullState;
	}

	public ErdcSavedState getPreviousState()
	{
		return previousState;
	}

	public void setPreviousState(ErdcSavedState previousState)
	{
		this.previousState = previousState;
	}

	public Long getAcknowledgingUserId()
	{
		return acknowledgingUserId;
	}

	public void setAcknowledgingUserId(Long acknowledgingUserId)
	{
		this.acknowledgingUserId = acknowledgingUserId;
	}

	public String getAcknowledgeMessage()
	{
		return acknowledgeMessage;
	}

	/**
	 * Used only in the acknowledgement body, where null shows as empty.
	 */
	public void setAcknowledgeMessage(String acknowledgeMessage)
	{
		this.acknowledgeMessage = acknowledgeMessage;
	}
}
