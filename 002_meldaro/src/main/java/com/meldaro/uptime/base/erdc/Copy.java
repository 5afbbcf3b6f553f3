/*
 * Builds new ERDC objects from existing ones. configuration rebuilds an ErdcConfiguration field by
 * field. It puts the profiles into new sets and turns each retained parameter, simple rule and
 * request parameter into a new object through the three single-item copy methods, and the copy has
 * a null ID. createCopyFromInstance builds a named ErdcInstance that shares the source's
 * configuration, gets its parameters through a new Parameters object and takes current timestamps;
 * createCopyFromInstanceAndSlimHost also attaches a host.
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

/**
 * Creates copies of ERDC entities; a copied configuration does not keep the ID of its source.
 */
public class Copy {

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
		// setErdcBase also sets erdcBaseId from the base, or null when there is no base, so a
		// source whose erdcBaseId was set without a base ends up with a null erdcBaseId in the
		// copy.
		result.setErdcBase(config.getErdcBase());
		result.setMaxRechecks(config.getMaxRechecks());
		result.setConfigurationCheck(config.isConfigurationCheck());

		// shallow copy of the action profiles
		Set<ActionProfile> actionProfileSet = new HashSet<ActionProfile>();
		// The new set holds the same profile objects, so adding or removing a profile on one
		// configuration leaves the other's set unchanged, but a change inside a profile shows in
		// both; a null source collection makes addAll throw NullPointerException.
		actionProfileSet.addAll(config.getActionProfiles());
		result.setActionProfiles(actionProfileSet);

		// shallow copy of the alert profiles
		Set<AlertProfile> alertProfileSet = new HashSet<AlertProfile>();
		alertProfileSet.addAll(config.getAlertProfiles());
		result.setAlertProfiles(alertProfileSet);

		// setCheckInterval on the copy turns a zero interval into one minute, so a source holding
		// zero seconds yields a copy with Minutes(1), while a 60-second source interval is passed
		// through as the same object.
		result.setCheckInterval(config.getCheckInterval());
		result.setTimePeriodId(config.getTimePeriodId());

		List<ErdcRetainedParameter> newRetainedparametersList = new ArrayList<ErdcRetainedParameter>();
		List<ErdcRetainedParameter> retainedparameters = config.getRetainedParameters();

		// Iterating a null list throws NullPointerException, and an empty list gives an empty new
		// list; the same holds for the rule and request parameter loops below.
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

		// don't copy the ID
		result.setId(null);

		return result;
	}

	/**
	 * Only the parameter reference is carried over, so the new retained parameter shares it with
	 * its source.
	 */
	public static ErdcRetainedParameter retainedParameter(ErdcRetainedParameter retainedParameter) {
		ErdcRetainedParameter result = new ErdcRetainedParameter();

		result.setParameter(retainedParameter.getParameter());

		return result;
	}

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

	public static ErdcRequestParameter requestParameter(ErdcRequestParameter parameter) {
		ErdcRequestParameter copy = new ErdcRequestParameter();
		copy.setParameter(parameter.getParameter());
		copy.setValue(parameter.getValue());
		return copy;
	}

	/**
	 * Copies an ErdcInstance under a new name, with its own copy of the parameters
	 * and fresh timestamps.
	 * 
	 * @param instance the instance to copy
	 * @param newInstanceName the name of the copy
	 * @return the new instance
	 */
	public static ErdcInstance createCopyFromInstance(ErdcInstance instance, String newInstanceName) {
		ErdcInstance newInstance = new ErdcInstance();
		newInstance.setName(newInstanceName);
		newInstance.setDescription(instance.getDescription());
		// The configuration object is shared, not copied, so changes made to it are seen through
		// both instances.
		newInstance.setConfiguration(instance.getConfiguration());
		newInstance.setErdcConfigurationId(instance.getErdcConfigurationId());
		newInstance.setParameters(getCopyofParameters(instance));
		newInstance.setHostCheck(instance.isHostCheck());
		newInstance.setMonitored(instance.isMonitored());
		newInstance.setTargetType(instance.getTargetType());
		// Two separate clock reads, so the modify and create timestamps can differ by a few
		// milliseconds.
		newInstance.setModifyTimestamp(Calendar.getInstance().getTime());
		newInstance.setCreateTimestamp(Calendar.getInstance().getTime());
		return newInstance;
	}

	/**
	 * Same as createCopyFromInstance, with the copy attached to the given (slim) host.
	 */
	public static ErdcInstance createCopyFromInstanceAndSlimHost(ErdcInstance source, UptimeHost host, String name) {
		// The copy is built first and the host is set afterwards, so the host is the only
		// difference from createCopyFromInstance.
		ErdcInstance clone = createCopyFromInstance(source, name);
		clone.setUptimeHost(host);
		return clone;
	}

	private static Parameters getCopyofParameters(ErdcInstance erdcInstance) {
		return new Parameters(erdcInstance.getParameters());
	}
}
