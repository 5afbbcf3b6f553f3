/*
 * Holds one monitoring configuration: alert switches and interval, check and recheck timing, the
 * notification flag, a link to an ErdcBase, and the action profiles, alert profiles, request
 * parameters, retained parameters and simple rules attached to it. ErdcConfigurationMetaData
 * persists the scalar fields, while ErdcConfigurationSaverDeleter writes the collections to their
 * own tables by deleting and reinserting them. Collection getters return the live field and
 * setters store the given reference, so callers share state with this object. The check interval
 * is persisted through getCheckIntervalAsSeconds and setCheckIntervalAsSeconds, not through the
 * TimeInterval accessors.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ErdcConfiguration implements AlertConfiguration {

	private Long id;
    
    private int alertInterval = 7200;

    private boolean alertOnCritical = true;

    private boolean alertOnWarning = true;

    private boolean alertOnUnknown = true;

    private boolean alertOnRecovery = true;

    private Long timeout;

    private boolean hidden = false;

	/**
	 * Starts at zero seconds because only setCheckInterval turns zero into one minute, so a new
	 * object reports getCheckIntervalAsSeconds() of 0 until a setter runs.
	 */
	private TimeInterval checkInterval = new Seconds(0);

	private boolean notificationEnabled = true;
	
	private int recheckInterval;
	
	/**
	 * Defaults to 0, and setExternal(true) also forces it back to 0.
	 */
	private int maxRechecks;
	
	private boolean configurationCheck = false;

	private Long timePeriodId; 
	
	private Set<ActionProfile> actionProfiles = new HashSet<ActionProfile>();
	
	private Set<AlertProfile> alertProfiles = new HashSet<AlertProfile>();

	private ErdcBase erdcBase;

	/**
	 * Kept in step with erdcBase by setErdcBase, but setErdcBaseId changes only this id, so the
	 * two can name different bases; the id is what ErdcConfigurationMetaData persists.
	 */
	private Long erdcBaseId; 
	
	private List<ErdcRetainedParameter> retainedParameters = 
		new ArrayList<ErdcRetainedParameter>();
	
	private List<ERDCSimpleRule> simpleRules = new ArrayList<ERDCSimpleRule>();
	
	private List<ErdcRequestParameter> requestParameters = 
		new ArrayList<ErdcRequestParameter>();
	
	@Override
	public boolean isNotificationEnabled() {
		return notificationEnabled;
	}

	@Override
	public void setNotificationEnabled(boolean allowNotifications) {
		this.notificationEnabled = allowNotifications;
	}

	@Override
	public int getAlertInterval() {
		return alertInterval;
	}

	@Override
	public void setAlertInterval(int alertInterval) {
		this.alertInterval = alertInterval;
	}

	@Override
	public boolean isAlertOnCritical() {
		return alertOnCritical;
	}

	@Override
	public void setAlertOnCritical(boolean notifyOnCritical) {
		this.alertOnCritical = notifyOnCritical;
	}

	@Override
	public boolean isAlertOnRecovery() {
		return alertOnRecovery;
	}

	@Override
	public void setAlertOnRecovery(boolean notifyOnRecovery) {
		this.alertOnRecovery = notifyOnRecovery;
	}

	@Override
	public boolean isAlertOnUnknown() {
		return alertOnUnknown;
	}

	@Override
	public void setAlertOnUnknown(boolean notifyOnUnknown) {
		this.alertOnUnknown = notifyOnUnknown;
	}

	@Override
	public boolean isAlertOnWarning() {
		return alertOnWarning;
	}

	@Override
	public void setAlertOnWarning(boolean notifyOnWarning) {
		this.alertOnWarning = notifyOnWarning;
	}
	
	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

    public Long getTimeout() {
        return timeout;
    }

    public void setTimeout(Long timeout) {
        this.timeout = timeout;
    }

	public Set<ActionProfile> getActionProfiles() {
		return actionProfiles;
	}

	public void setActionProfiles(Set<ActionProfile> actionProfiles) {
		this.actionProfiles = actionProfiles;
	}

	public Set<AlertProfile> getAlertProfiles() {
		return alertProfiles;
	}

	public void setAlertProfiles(Set<AlertProfile> alertProfiles) {
		this.alertProfiles = alertProfiles;
	}

	public TimeInterval getCheckInterval() {
		return checkInterval;
	}

	/**
	 * A zero-second interval is replaced with one minute, so new Seconds(0) stores Minutes(1)
	 * instead. The argument must not be null because asSeconds() is called on it before anything
	 * is stored.
	 */
	public void setCheckInterval(TimeInterval checkInterval) {
		if(checkInterval.asSeconds() == 0){
			checkInterval = new Minutes(1);
		}

		this.checkInterval = checkInterval;
	}

	public ErdcBase getErdcBase() {
        return erdcBase;
    }

    /**
     * The id is copied from the base at call time, so a base whose id is assigned later leaves
     * erdcBaseId stale until this is called again.
     */
    public void setErdcBase(ErdcBase erdcBase) {
        if (erdcBase != null){
            this.erdcBaseId = erdcBase.getErdcBaseId();
        } else {
            this.erdcBaseId = null;
        }
        this.erdcBase = erdcBase;
    }

    public Long getErdcBaseId() {
        return erdcBaseId;
    }

    public void setErdcBaseId(Long erdcBaseId) {
        this.erdcBaseId = erdcBaseId;
    }

    public List<ErdcRetainedParameter> getRetainedParameters() {
		return retainedParameters;
	}

	public void setRetainedParameters(List<ErdcRetainedParameter> retainedParameters) {
		this.retainedParameters = retainedParameters;
	}

	public List<ERDCSimpleRule> getSimpleRules() {
		return simpleRules;
	}

	public void setSimpleRules(List<ERDCSimpleRule> simpleRules) {
		this.simpleRules = simpleRules;
	}
	
	public int getRecheckInterval() {
		return recheckInterval;
	}

	public void setRecheckInterval(int recheckInterval) {
		this.recheckInterval = recheckInterval;
	}

	public int getMaxRechecks() {
		return maxRechecks;
	}

	public void setMaxRechecks(int maxRechecks) {
		this.maxRechecks = maxRechecks;
	}

	public Long getTimePeriodId() {
		return timePeriodId;
	}

	public void setTimePeriodId(Long timePeriodId) {
		this.timePeriodId = timePeriodId;
	}

	/**
	 * Duplicates are dropped by the HashSet according to ActionProfile equals and hashCode.
	 */
	public void addActionProfile(ActionProfile actionProfile) {
		actionProfiles.add(actionProfile);
	}

	public void addAlertProfile(AlertProfile profile) {
		alertProfiles.add(profile);
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public List<ErdcRequestParameter> getRequestParameters() {
		return requestParameters;
	}

	public void setRequestParameters(List<ErdcRequestParameter> requestParameters) {
		this.requestParameters = requestParameters;
	}
	
	public void addRequestParameter(ErdcRequestParameter requestParameter) {
		requestParameters.add(requestParameter);
	}
	
	/**
	 * Requires erdcBase to be set, since getErdcBase() is dereferenced. Passing true also forces
	 * maxRechecks to 0, while false leaves the current maxRechecks as it is.
	 */
	public void setExternal(boolean external) {
		this.getErdcBase().setExternal(external);
		if (external) {
			this.setMaxRechecks(0);
		}
	}

	public boolean isConfigurationCheck() {
		return configurationCheck;
	}

	public void setConfigurationCheck(boolean configurationCheck) {
		this.configurationCheck = configurationCheck;
	}

	/**
	 * Scans in list order and returns the first parameter whose name and qualifier both match. A
	 * null qualifier accepts any qualifier, and a null name or no match gives null. Example: with
	 * entries (a, x) then (a, y), asking for (a, null) returns (a, x), and asking for (a, y)
	 * returns the second entry.
	 */
	public ErdcRetainedParameter getRetainedParameterByName(String parameterName, String qualifier) {
		if (parameterName != null) {
			for (ErdcRetainedParameter param : getRetainedParameters()) {
				if (parameterName.equals(param.getName())) {
					if (qualifier == null || qualifier.equals(param.getNameQualifer())) {
						return param;
					}
				}
			}
		}
		return null;
	}

	/**
	 * First exact name match in list order; qualifiers are not consulted, and a null name or no
	 * match gives null.
	 */
	public ErdcRequestParameter getRequestParameterByName(String parameterName) {
		if (parameterName != null) {
			for (ErdcRequestParameter param : getRequestParameters()) {
				if (parameterName.equals(param.getName())) {
					return param;
				}
			}
		}
		return null;
	}

	/**
	 * Same as passing a null qualifier, so the first parameter with this name wins whatever its
	 * qualifier.
	 */
	public ErdcRetainedParameter getRetainedParameterByName(String name) {
		return getRetainedParameterByName(name, null);
	}

	/* *********************************************************************
	 * 
	 * Existing methods that interface with the DB mechanisms.
	 */

    
    public Integer getCheckIntervalAsSeconds() {
    	// Read as the check_interval column when the configuration row is saved.
    	if (checkInterval == null) {
    		return null;
    	}
    	return checkInterval.asSeconds();
    }
    
    /**
     * Used when rows are loaded, and unlike setCheckInterval it keeps a stored 0 as zero seconds
     * instead of raising it to one minute.
     */
    public void setCheckIntervalAsSeconds(Integer seconds) {
    	checkInterval = new Seconds(seconds);
    }

}
