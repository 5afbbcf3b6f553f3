/*
 * Writes and removes a single ERDC configuration together with its dependent rows. save stores the
 * configuration row, then for each kind of dependent data (action and alert profile memberships,
 * request and retained parameters, simple rules) it removes what is stored under the configuration
 * id and writes the current list from the object, so the stored state ends up matching the object.
 * delete removes the dependent rows, reads the linked erdc base id, removes the configuration row
 * and then that erdc base. setSession must be called before either public method, because every
 * helper reads the session field.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcBaseBulkDeleter;
import com.meldaro.uptime.base.erdc.instance.SnmpErdcBaseIdByErdcConfigurationIdListLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameterSaver;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameterTable;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameterSaver;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.base.rule.ERDCSimpleRuleSaver;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ErdcConfigurationSaverDeleter {


	private Session session;

	public void setSession(Session session) {
		this.session = session;
	}

	/**
	 * Every later step keys its rows by erdcConfiguration.getId(), so the configuration row itself
	 * is written before any of them.
	 */
	public void save(ErdcConfiguration erdcConfiguration) {
		saveErdcConfiguration(erdcConfiguration);
		updateActionProfiles(erdcConfiguration);
		updateAlertProfiles(erdcConfiguration);
		updateRequestParameters(erdcConfiguration);
		updateRetainedParameters(erdcConfiguration);
		updateSimpleRules(erdcConfiguration);


	}

	private void saveErdcConfiguration(ErdcConfiguration erdcConfiguration) {
		ErdcConfigurationSlimSaver saver = new ErdcConfigurationSlimSaver();
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(erdcConfiguration);
		saver.execute();
	}

	/**
	 * Replace-all update: every simple_rule row with this configuration_id is deleted, then each
	 * rule in the object's list is saved again.
	 */
	private void updateSimpleRules(ErdcConfiguration erdcConfiguration) {
		Long configurationId = erdcConfiguration.getId();
		deleteDependentObjects(configurationId, "simple_rule");
		List<ERDCSimpleRule> rules = erdcConfiguration.getSimpleRules();
		saveSimpleRules(configurationId, rules);
	}

	private void ensureInsert(ERDCSimpleRule simpleRule) {
		// Clears any rule id carried over from an earlier load; the rows it came from were just
		// deleted, so the rule is saved without an id of its own.
		simpleRule.setRuleId(null);
	}

	/**
	 * One saver is reused for the whole list: the configuration id is set once, and each rule
	 * replaces the previous one before save is called.
	 */
	private void saveSimpleRules(Long configurationId, List<ERDCSimpleRule> rules) {
		ERDCSimpleRuleSaver saver = new ERDCSimpleRuleSaver();
		saver.setConfigurationId(configurationId);
		for (ERDCSimpleRule rule : rules) {
			ensureInsert(rule);
			saver.setSimpleRule(rule);
			saver.save(session);
		}
	}

	private void updateRetainedParameters(ErdcConfiguration erdcConfiguration) {
		Long configurationId = erdcConfiguration.getId();
		deleteDependentObjects(configurationId, "erdc_retained_parameter");
		List<ErdcRetainedParameter> retainedParameters = erdcConfiguration.getRetainedParameters();
		saveRetainedParameters(configurationId, retainedParameters);
	}

	private void ensureInsert(ErdcRetainedParameter erdcRetainedParameter) {
		erdcRetainedParameter.setId(null);
	}

	private void saveRetainedParameters(Long configurationId, List<ErdcRetainedParameter> retainedParameters) {
		ErdcRetainedParameterSaver saver = new ErdcRetainedParameterSaver();
		saver.setConfigurationId(configurationId);
		for (ErdcRetainedParameter retainedParameter : retainedParameters) {
			ensureInsert(retainedParameter);
			saver.setRetainedParameter(retainedParameter);
			saver.save(session);
		}
	}

	/**
	 * Unlike the other lists, stored request parameters are loaded and then deleted one at a time
	 * through InstanceDeleter, not by a single CascadingDeleter on the column.
	 */
	private void updateRequestParameters(ErdcConfiguration erdcConfiguration) {
        Long configId = erdcConfiguration.getId();
        deleteStaleRequestParameters(configId);
		List<ErdcRequestParameter> requestParameters = erdcConfiguration.getRequestParameters();
		saveRequestParameters(erdcConfiguration.getId(), requestParameters);
	}

    private void deleteStaleRequestParameters(Long configId) {
        CascadingLoader<ErdcRequestParameter> loader = new CascadingLoader<ErdcRequestParameter>(new ErdcRequestParameterTable());
        loader.setDependentColumn("configuration_id");
        loader.setDependentId(configId);
        List<ErdcRequestParameter> storedRequests = loader.execute(session);
        // A new InstanceDeleter is built for each stored parameter, and each one is bound to the
        // same session.
        for (ErdcRequestParameter request : storedRequests) {
            InstanceDeleter<ErdcRequestParameter> deleter = new InstanceDeleter<ErdcRequestParameter>();
            deleter.setConnectorFromSession(session);
            deleter.delete(request);
        }
    }

    private void updateActionProfiles(ErdcConfiguration erdcConfiguration) {
		deleteDependentObjects(erdcConfiguration.getId(), "erdc_action_profiles");
		saveActionProfilesMemberhips(erdcConfiguration);
	}

    private void updateAlertProfiles(ErdcConfiguration erdcConfiguration) {
        Long configId = erdcConfiguration.getId();
        // The ids are gathered into a set, so a profile listed twice yields a single membership.
        // The updater then performs its own delete-then-insert on the membership rows.
        Set<Long> freshAlertProfileIds = getAlertProfileIds(erdcConfiguration);
        ErdcConfigurationAlertProfileUpdater updater = new ErdcConfigurationAlertProfileUpdater(configId, freshAlertProfileIds);
        updater.save(session);
    }

    private Set<Long> getAlertProfileIds(ErdcConfiguration erdcConfiguration) {
        Collection<AlertProfile> alertProfiles = erdcConfiguration.getAlertProfiles();
        Set<Long> alertProfileIds = new HashSet<Long>();
        for (AlertProfile alertProfile : alertProfiles) {
            Long id = alertProfile.getId();
            alertProfileIds.add(id);
        }
        return alertProfileIds;
    }

    private void saveRequestParameters(Long configurationId, List<ErdcRequestParameter> requestParameters) {
		ErdcRequestParameterSaver saver = new ErdcRequestParameterSaver();
		saver.setConfigurationId(configurationId);
		for (ErdcRequestParameter requestParameter : requestParameters) {
			String value = requestParameter.getValue();
			// Parameters whose value is null or the empty string are not stored. Since all stored
			// parameters were deleted first, such a parameter simply disappears; for example, the
			// values "public", "" and null store only the first one.
			if (value == null || value.equals("")) {
				continue;
			}
			ensureInsert(requestParameter);
			saver.setRequestParameter(requestParameter);
			saver.save(session);
		}
	}

	private void ensureInsert(ErdcRequestParameter requestParameter) {
		requestParameter.setId(null);
	}

	/**
	 * Issues one delete on dependentTable for every row whose configuration_id equals the given
	 * id. It serves both the replace-all updates in save and the cleanup in delete.
	 */
	private void deleteDependentObjects(Long configurationId, String dependentTable) {
		CascadingDeleter deleter = new CascadingDeleter();
		deleter.setConnectorFromSession(session);
		deleter.setDependentTable(dependentTable);
		deleter.setDependentColumn("configuration_id");
		deleter.setDependentId(configurationId);
		deleter.execute();
	}

	/**
	 * Each action profile becomes one membership row that pairs the configuration id with the
	 * profile id. The single saver is reused, with the object to save swapped before each execute.
	 */
	private void saveActionProfilesMemberhips(ErdcConfiguration erdcConfiguration) {
		Iterable<ActionProfile> actionProfiles = erdcConfiguration.getActionProfiles();
		InstanceSaver<ErdcConfigurationActionProfileMembership> saver = getActionProfilesMembershipSaver();
		for (ActionProfile actionProfile : actionProfiles) {
			saver.setObjectToSave(createActionProfileMembership(erdcConfiguration,
					actionProfile));
			saver.execute();
		}
	}

	private InstanceSaver<ErdcConfigurationActionProfileMembership> getActionProfilesMembershipSaver() {
		InstanceSaver<ErdcConfigurationActionProfileMembership> saver = new InstanceSaver<ErdcConfigurationActionProfileMembership>(new ErdcActionProfileMembershipTable());
		saver.setConnectorFromSession(session);
		return saver;
	}

	private ErdcConfigurationActionProfileMembership createActionProfileMembership(ErdcConfiguration erdcConfiguration,
			ActionProfile actionProfile) {
		ErdcConfigurationActionProfileMembership membership = new ErdcConfigurationActionProfileMembership();
		membership.setErdcConfigurationId(erdcConfiguration.getId());
		membership.setActionProfileId(actionProfile.getId());
		return membership;
	}

    /**
     * A null id returns without touching the database. Dependent rows are removed before the
     * configuration row. The erdc base id is read before that row is removed, because
     * erdc_configuration holds the erdc_base_id column. The erdc base is removed last, once no
     * erdc_configuration row refers to it through the foreign key.
     */
    public void delete(Long configurationId) {

        if (configurationId == null) {
            return;
        }
        deleteDependentObjects(configurationId, "erdc_alert_profiles");
        deleteDependentObjects(configurationId, "erdc_action_profiles");
        deleteDependentObjects(configurationId, "erdc_request_parameter");
        deleteDependentObjects(configurationId, "erdc_retained_parameter");
        deleteDependentObjects(configurationId, "simple_rule");

        final Long erdcBaseIdToDelete = getErdcBaseIdToDelete(configurationId);
        deleteErdcConfiguration(configurationId);
        deleteErdcBaseId(erdcBaseIdToDelete);
    }

    /**
     * Removes the erdc_configuration row whose primary key id equals the given id.
     */
    private void deleteErdcConfiguration(Long id) {
        InstanceDeleter<ErdcConfiguration> deleter = new InstanceDeleter<ErdcConfiguration>(session);
        deleter.delete(id, new ErdcConfigurationTable());
    }

    private Long getErdcBaseIdToDelete(Long configurationId) {
        SnmpErdcBaseIdByErdcConfigurationIdListLoader loader = new SnmpErdcBaseIdByErdcConfigurationIdListLoader(session);
        return loader.load(configurationId);
    }

    private void deleteErdcBaseId(Long erdcBaseId) {
        ErdcBaseBulkDeleter deleter = new ErdcBaseBulkDeleter(session);
        deleter.delete(erdcBaseId);
    }

}
