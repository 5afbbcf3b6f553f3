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
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/** Contains the configuration information for the ERDC. It contains the erdcBase
 * for the ERDC as well as all the parameters that the ERDC enables the user to configure.
 */
public class ErdcConfiguration implements AlertConfiguration {
	
	
	/** identifier field */
	private Long id;
	
	/** alert interval */
	private Integer alertInterval = 7200;
	
	/** true if alerting on critical */
	private boolean alertOnCritical = true;
	
	/** true if alerting on warning */
	private boolean alertOnWarning = true;

	/** true if alerting on unknown */
	private boolean alertOnUnknown = true;
	
	/** true if alerting on recovery */
	private boolean alertOnRecovery = true;
	
	/** timeout */
	private Long timeout;
	
	/** true if this configuration is hidden */
	private boolean hidden = false;
	
	/** the check interval */
	private TimeInterval checkInterval = new Seconds(0);
	
	/** true if notifications are enabled on this ERDC */
	private boolean notificationEnabled = true;
	
	/** the interval between rechecks */
	private TimeInterval recheckInterval = new Seconds(0);

	/** the number of times to attempt a recheck */
	private Integer maxRechecks = 0;
	
    /**
     * Copied by Copy.configuration along with the other settings.
     */
    private boolean configurationCheck = false;
	
	private Long timePeriodId;
	
	/** the action profiles associated with this configuration */
	private Collection<ActionProfile> actionProfiles = new HashSet<ActionProfile>();
	
	/** the alert profiles associated with this configuration */
	private Collection<AlertProfile> alertProfiles = new HashSet<AlertProfile>();
	
	/**
	 * erdcBaseId is kept in step with erdcBase only by setErdcBase; setErdcBaseId changes the ID
	 * alone.
	 */
	private ErdcBase erdcBase;
	private Long erdcBaseId;
	
	/**
	 * Returned and replaced by reference, so changing the returned list changes this
	 * configuration.
	 */
	private List<ErdcRetainedParameter> retainedParameters = new ArrayList<ErdcRetainedParameter>();
	
	private List<ERDCSimpleRule> simpleRules = new ArrayList<ERDCSimpleRule>();
	
	private List<ErdcRequestParameter> requestParameters = new ArrayList<ErdcRequestParameter>();
	
	
	@Override
    public boolean isNotificationEnabled() {
		return notificationEnabled;
	}

	@Override
    public void setNotificationEnabled(boolean allowNotifications) {
		notificationEnabled = allowNotifications;
	}

	@Override
    public Integer getAlertInterval() {
		return alertInterval;
	}

	@Override
    public void setAlertInterval(Integer alertInterval) {
		this.alertInterval = alertInterval;
	}

	@Override
    public boolean isAlertOnCritical()
	{
	    return alertOnCritical;
    }

    @Override
    public void setAlertOnCritical(boolean notifyOnCritical) 
    {
	    alertOnCritical = notifyOnCritical;
    }

    @Override
    public boolean isAlertOnRecovery() 
    {
	    return alertOnRecovery;
    }

    @Override
    public void setAlertOnRecovery(boolean notifyOnRecovery) 
    {
	    this.alertOnRecovery = notifyOnRecovery;
    }

    @Override
    public boolean isAlertOnUnknown() 
    {
	    return alertOnUnknown;
    }

    @Override
    public void setAlertOnUnknown(boolean notifyOnUnknown) 
    {
	    this.alertOnUnknown = notifyOnUnknown;
    }

    @Override
    public boolean isAlertOnWarning() 
    {
	    return alertOnWarning;
    }

    @Override
    public void setAlertOnWarning(boolean notifyOnWarning) 
    {
	    this.alertOnWarning = notifyOnWarning;
    }

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public Long getTimeout()
	{
		return timeout;
	}

	public void setTimeout(Long timeout)
	{
		this.timeout = timeout;
	}

	public Collection<ActionProfile> getActionProfiles() {
		return actionProfiles;
	}

	public void setActionProfiles(Collection<ActionProfile> actionProfiles) {
		this.actionProfiles = actionProfiles;
	}
	
	public Collection<AlertProfile> getAlertProfiles() {
		return alertProfiles;
	}

	public void setAlertProfiles(Collection<AlertProfile> alertProfiles) {
		this.alertProfiles = alertProfiles;
	}
	
	public TimeInterval getCheckInterval() {
		return checkInterval;
	}

	/** Sets the check interval; a zero interval becomes one minute. */
    public void setCheckInterval(TimeInterval checkInterval) {
		// Throws NullPointerException on null, because asSeconds is called on the argument.
		this.checkInterval = checkInterval;

		// a zero check interval is replaced by one minute
		if (checkInterval.asSeconds() == 0){
			// Example: Seconds(0) is stored as Minutes(1), while Seconds(30) is kept as given.
			this.checkInterval = new Minutes(1);
		}
	}
	
	public ErdcBase getErdcBase() {
		return erdcBase;
	}

	public void setErdcBase(ErdcBase erdcBase) {
		// A null base also clears the stored ID.
		if (erdcBase == null){
			this.erdcBaseId = null;
		} else {
			this.erdcBaseId = erdcBase.getErdcBaseId();
		}
		this.erdcBase = erdcBase;
	}
	public Long getErdcBaseId() {
		return erdcBaseId;
	}

	public void setErdcBaseId(Long erdcBaseId) {
		this.erdcBaseId = erdcBaseId;
	}

	/**
	 * @return the retainedParameters
	 */
	public List<ErdcRetainedParameter> getRetainedParameters() {
		return retainedParameters;
	}

	/**
	 * @param retainedParameters the retainedParameters to set
	 */
	public void setRetainedParameters(List<ErdcRetainedParameter> retainedParameters) {
		this.retainedParameters =  retainedParameters;
	}

	/**
	 * @return the simpleRules
	 */
	public List<ERDCSimpleRule> getSimpleRules() {
		return simpleRules;
	}

	/**
	 * @param simpleRules the simpleRules to set
	 */
	public void setSimpleRules(List<ERDCSimpleRule> simpleRules) {
		this.simpleRules = simpleRules;
	}


	public TimeInterval getRecheckInterval() {
		return recheckInterval;
	}

	public void setRecheckInterval(TimeInterval recheckInterval) {
		this.recheckInterval = recheckInterval;
	}

	public Integer getMaxRechecks() {
		return maxRechecks;
	}

	public void setMaxRechecks(Integer maxRechecks) {
		this.maxRechecks = maxRechecks;
	}
	
	public Long getTimePeriodId() {
        return timePeriodId;
    }

    public void setTimePeriodId(Long timePeriodId) {
        this.timePeriodId = timePeriodId;
    }

    public void addActionProfile(ActionProfile actionProfile) {
		actionProfiles.add(actionProfile);
	}
	
	public void addAlertProfile(AlertProfile profile)
	{
		alertProfiles.add(profile);
	}
	
	public void clearAlertProfiles()
	{
		alertProfiles.clear();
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
        this.requestParameters.add(requestParameter);
    }

    public void removeRequestParameter(ErdcRequestParameter requestParameter) {
        this.requestParameters.remove(requestParameter);
    }

    public void setExternal(boolean external) {
        // The base must be set first, or getErdcBase() returns null and this throws
        // NullPointerException.
        getErdcBase().setExternal(external);
        if (external) {
            // Turning external on resets rechecks to zero; turning it off leaves maxRechecks as it
            // was.
            this.setMaxRechecks(0);
        }
    }

    public boolean isConfigurationCheck() {
        return configurationCheck;
    }

    public void setConfigurationCheck(boolean configurationcheck) {
        this.configurationCheck = configurationcheck;
    }
	
	/**
	 * <code>getRetainedParameterByName</code> Retrieves the 
	 * retained parameter with the specified name and name qualifier from
	 * this configuration
	 *
	 * @param name a <code>String</code> value
	 * @param qualifier a <code>String</code> value; null matches any qualifier
	 * @return an <code>ErdcRetainedParameter</code> value
	 */
	public ErdcRetainedParameter getRetainedParameterByName(String name, String qualifier) {
		if (name != null) {
			for (ErdcRetainedParameter param : getRetainedParameters()) {
				if (name.equals(param.getName())) {
					// A null qualifier means the first parameter with the name is returned,
					// whatever its qualifier.
					if (qualifier == null || qualifier.equals(param.getNameQualifer()))
					{
						return param;
					}
				}
			}
		}
		return null;
	}

	/**
	 * <code>getRequestParameterByName</code> Retrieves the request 
	 * parameter with the specified name from
	 * this configuration
	 *
	 * @param name a <code>String</code> value
	 * @return an <code>ErdcRequestParameter</code> value
	 */
	public ErdcRequestParameter getRequestParameterByName(String name) {
		if (name != null) {
			for (ErdcRequestParameter param : getRequestParameters()) {
				if (name.equals(param.getName())) {
					return param;
				}
			}
		}
		return null;
	}
	
	public ErdcRetainedParameter getRetainedParameterById(Long id) {
		if (id != null) {
			for (ErdcRetainedParameter param : getRetainedParameters()) {
				// Each retained parameter must have a parameter set, or this throws
				// NullPointerException.
				if (id.equals(param.getParameter().getId())) {
					return param;
				}
			}
		}
		return null;
	}

	public ErdcRetainedParameter getRetainedParameterByName(String name) {
		return 	getRetainedParameterByName(name, null);
	}

    public Integer getCheckIntervalAsSeconds() {
        // Null only if the interval was never set through setCheckInterval.
        if (this.checkInterval == null) return null;
        else return this.checkInterval.asSeconds();
    }

    public void setCheckIntervalAsSeconds(Integer checkIntervalAsSeconds) {
        // Unlike setCheckInterval, a zero value is stored as zero seconds and not replaced by one
        // minute.
        this.checkInterval = new Seconds(checkIntervalAsSeconds);
    }

    public Integer getRecheckIntervalAsSeconds() {
        if(this.recheckInterval == null) return null;
        else return this.recheckInterval.asSeconds();
    }

    public void setRecheckIntervalAsSeconds(Integer recheckIntervalAsSeconds) {
        this.recheckInterval = new Seconds(recheckIntervalAsSeconds);
    }
}
