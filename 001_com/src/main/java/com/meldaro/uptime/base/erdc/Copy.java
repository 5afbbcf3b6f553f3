/*
 * Static helpers that build detached duplicates of monitoring configurations and instances. The
 * configuration copy copies scalar settings directly and builds new collections, but the items
 * inside them are handled in two different ways. Action and alert profiles are the same objects
 * placed in new sets. Retained parameters, simple rules and request parameters are rebuilt one by
 * one through the per-item helpers below. The instance copy takes a caller-supplied name and host
 * and keeps the source's configuration object rather than copying it.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.base.util.Parameters;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
 * Static methods used to copy ERDC configurations, instances and their parts. Copies are created without ids;
 * referenced parameters are shared with the source.
 */
public class Copy {
    /**
     * Getters on the source must return non-null collections: addAll and the for-each loops throw
     * NullPointerException on a null set or list.
     */
    public static ErdcConfiguration configuration(ErdcConfiguration config) {

        ErdcConfiguration result = new ErdcConfiguration();
        result.setNotificationEnabled(config.isNotificationEnabled());
        result.setAlertInterval(config.getAlertInterval());
        result.setAlertOnCritical(config.isAlertOnCritical());
        result.setAlertOnRecovery(config.isAlertOnRecovery());
        result.setAlertOnUnknown(config.isAlertOnUnknown());
        result.setAlertOnWarning(config.isAlertOnWarning());
        result.setHidden(config.isHidden());
        result.setTimeout(config.getTimeout());
        result.setRecheckInterval(config.getRecheckInterval());
        result.setErdcBase(config.getErdcBase());
        result.setMaxRechecks(config.getMaxRechecks());
        result.setConfigurationCheck(config.isConfigurationCheck());
        // Using a new HashSet means adding or removing profiles on the copy leaves the source's
        // set untouched, while the profile objects themselves stay shared.
        Set<ActionProfile> actionProfileSet = new HashSet<ActionProfile>();
        actionProfileSet.addAll(config.getActionProfiles());
        result.setActionProfiles(actionProfileSet);
        Set<AlertProfile> alertProfileSet = new HashSet<AlertProfile>();
        alertProfileSet.addAll(config.getAlertProfiles());
        result.setAlertProfiles(alertProfileSet);
        result.setCheckInterval(config.getCheckInterval());
        result.setTimePeriodId(config.getTimePeriodId());

        // Each element is passed through its own copy helper, so the new list holds new objects
        // with no ids, not the source's persisted rows.
        List<ErdcRetainedParameter> newRetainedparametersList = new ArrayList<ErdcRetainedParameter>();
        List<ErdcRetainedParameter> retainedparameters = config.getRetainedParameters();
        for (ErdcRetainedParameter parameter : retainedparameters) {
            newRetainedparametersList.add(retainedParameter(parameter));
        }
        result.setRetainedParameters(newRetainedparametersList);

        List<ERDCSimpleRule> newSimpleRules = new ArrayList<ERDCSimpleRule>();
        List<ERDCSimpleRule> simpleRules = config.getSimpleRules();
        for (ERDCSimpleRule rule : simpleRules) {
            newSimpleRules.add(simpleRule(rule));
        }
        result.setSimpleRules(newSimpleRules);

        List<ErdcRequestParameter> newRequestParameters = new ArrayList<ErdcRequestParameter>();
        List<ErdcRequestParameter> requestParameters = config.getRequestParameters();
        for (ErdcRequestParameter parameter : requestParameters) {
            newRequestParameters.add(requestParameter(parameter));
        }
        result.setRequestParameters(newRequestParameters);

        // Clearing the id explicitly keeps the copy unsaved, whatever id the ErdcConfiguration
        // constructor might assign.
        result.setId(null);
        return result;

    }

    /**
     * Only the parameter reference is carried over; the id is left unset, so the copy points at
     * the same ErdcParameter as the source.
     */
    public static ErdcRetainedParameter retainedParameter(ErdcRetainedParameter retainedParameter) {
        ErdcRetainedParameter result = new ErdcRetainedParameter();
        result.setParameter(retainedParameter.getParameter());
        return result;
    }

    /**
     * Copies comparison, literal, rule type, temporary parameter id and parameter reference, but
     * not the rule id. For example, a rule with rule id 5 yields a copy whose getRuleId() is null.
     */
    public static ERDCSimpleRule simpleRule(ERDCSimpleRule rule) {
        ERDCSimpleRule copy = new ERDCSimpleRule();
        copy.setComparisonId(rule.getComparisonId());
        copy.setInternalComparison(rule.isInternalComparison());
        copy.setLiteral(rule.getLiteral());
        copy.setRuleType(rule.getRuleType());
        copy.setTemporaryParameterId(rule.getTemporaryParameterId());
        copy.setParameter(rule.getParameter());
        return copy;
    }

    /**
     * The value and the ErdcParameter reference are carried over, and the id is left unset.
     */
    public static ErdcRequestParameter requestParameter(ErdcRequestParameter parameter) {
        ErdcRequestParameter copy = new ErdcRequestParameter();
        copy.setParameter(parameter.getParameter());
        copy.setValue(parameter.getValue());
        return copy;
    }
    
    /**
     * The configuration object and its id are taken by reference, so the clone and the source
     * share one configuration. The instance id is never set.
     */
    public static ErdcInstance createCopyFromInstanceAndSlimHost(ErdcInstance source, UptimeHost host, String name) {

    	ErdcInstance clone = new ErdcInstance();
    	clone.setName(name);
    	clone.setDescription(source.getDescription());
    	clone.setUptimeHost(host);
    	clone.setConfiguration(source.getConfiguration());
    	clone.setErdcConfigurationId(source.getErdcConfigurationId());
    	clone.setParameters(getCopyofParameters(source));
    	clone.setHostCheck(source.isHostCheck());
    	clone.setMonitored(source.isMonitored());
    	clone.setTargetType(source.getTargetType());
    	// Both timestamps come from separate Calendar calls, so they can differ by a millisecond
    	// or so.
    	clone.setModifyTimestamp(Calendar.getInstance().getTime());
    	clone.setCreateTimestamp(Calendar.getInstance().getTime());

    	return clone;
    }
    
    /**
     * Builds the clone's Parameters through the Parameters constructor, given the source
     * instance's parameters.
     */
    private static Parameters getCopyofParameters(ErdcInstance master) {   	
    	return new Parameters(master.getParameters());
    }

}
