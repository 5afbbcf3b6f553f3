/*
 * Models an email distribution list as a notifiable recipient and decides whether it should
 * receive an alert for a check state. shouldAlertForState checks the receiveAlerts switch first
 * and then the flag for the given state; a return to OK is handed to RecoveryAlert with the
 * previous saved state. Only the Email alert type yields an address or a time period, and the time
 * period is reloaded from its id on every request.
 */
package com.meldaro.uptime.base.users.notification;

import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.users.NotifiableItem;
import com.meldaro.uptime.base.users.RecoveryAlert;
import com.meldaro.uptime.base.util.UniqueItem;
import com.meldaro.uptime.plugins.Alerter;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriodLoader;

import java.util.HashMap;
import java.util.Map;

public class DistributionList implements UniqueItem, NotifiableItem {
	private Long id;

	private String name;

	private String email;

	private Long timePeriodId;

	/**
	 * Master switch: when false, shouldAlertForState returns false for every state, whatever the
	 * per-state flags say.
	 */
	private boolean receiveAlerts;

	private boolean alertOnCritical;
	private boolean alertOnWarning;
	private boolean alertOnRecovery;
	private boolean alertOnUnknown;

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

	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}

	public Long getTimePeriodId() {
		return timePeriodId;
	}
	public void setTimePeriodId(Long timePeriodId) {
		this.timePeriodId = timePeriodId;
	}

	public boolean isReceiveAlerts() {
		return receiveAlerts;
	}
	public void setReceiveAlerts(boolean receiveAlerts) {
		this.receiveAlerts = receiveAlerts;
	}

	public boolean isAlertOnCritical() {
		return alertOnCritical;
	}
	public void setAlertOnCritical(boolean alertOnCritical) {
		this.alertOnCritical = alertOnCritical;
	}

	public boolean isAlertOnWarning() {
		return alertOnWarning;
	}
	public void setAlertOnWarning(boolean alertOnWarning) {
		this.alertOnWarning = alertOnWarning;
	}

	public boolean isAlertOnRecovery() {
		return alertOnRecovery;
	}
	public void setAlertOnRecovery(boolean alertOnRecovery) {
		this.alertOnRecovery = alertOnRecovery;
	}

	public boolean isAlertOnUnknown() {
		return alertOnUnknown;
	}
	public void setAlertOnUnknown(boolean alertOnUnknown) {
		this.alertOnUnknown = alertOnUnknown;
	}

	/** {@inheritDoc} */
	@Override
	public String getUniqueKey() {
		// Two lists with the same email address give the same unique key, whatever their names or
		// ids.
		return getEmail();
	}

	/** {@inheritDoc} */
	@Override
	public Map<String, Object> getFreshFields() {
		/* No fields to be updated between instances with the same unique key */
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public void updateFieldsFrom(UniqueItem freshItem) {
		/* Nothing to update */
	}

	/**
	 * Builds a new map on each call, and only the email and login-name entries carry data. The
	 * mobile and desktop entries are always empty strings, and a null email or name is stored as
	 * null.
	 */
	public Map<String, String> getEnvironmentMap() {
		Map<String, String> envMap = new HashMap<String, String>();
		envMap.put("UPTIME_EMAIL", getEmail());
		envMap.put("UPTIME_MOBILE", "");
		envMap.put("UPTIME_DESKTOPHOST", "");
		envMap.put("UPTIME_DESKTOPWORKGROUP", "");
		envMap.put("UPTIME_CONTACTLOGINNAME", getName());
		return envMap;
	}

	/**
	 * Returns the email address for the Email type and null for any other type, including a null
	 * type.
	 */
	public String getAddress(Alerter.AlertType type) {
		if (Alerter.AlertType.Email.equals(type)) {
			return getEmail();
		}
		return null;
	}
	public CombinedTimePeriod getTimePeriod(Alerter.AlertType type) {
		if (Alerter.AlertType.Email.equals(type)) {
			return getEmailTimePeriod();
		}
		return null;
	}
	private CombinedTimePeriod getEmailTimePeriod() {
		// With no time period id this returns null; otherwise each call builds a new loader and
		// reads the period again.
		if (timePeriodId != null) {
			CombinedTimePeriodLoader loader = new CombinedTimePeriodLoader();
			loader.setId(timePeriodId);
			return loader.load();
		}
		return null;
	}
	public String getNotficationName() {
		return getName();
	}

	/** {@inheritDoc} */
	@Override
	public boolean shouldAlertForState(String state, ErdcSavedState previousState) {
		if (!isReceiveAlerts()) {
			return false;
		}
		// States are matched by exact, case-sensitive strings, so a state such as "crit", or a
		// null state, falls through to false.
		if ("CRIT".equals(state)) {
			return isAlertOnCritical();
		} else if ("OK".equals(state)) {
			return shouldAlertOnRecovery(previousState);
		} else if ("WARN".equals(state)) {
			return isAlertOnWarning();
		} else if ("UNKNOWN".equals(state)) {
			return isAlertOnUnknown();
		}
		return false;
	}
	private boolean shouldAlertOnRecovery(ErdcSavedState previousState) {
		// A recovery also depends on the previous saved state, so the decision is delegated to a
		// RecoveryAlert built around this list.
		RecoveryAlert recoveryAlert = new RecoveryAlert(this);
		return recoveryAlert.shouldAlertForState(previousState);
	}

}
