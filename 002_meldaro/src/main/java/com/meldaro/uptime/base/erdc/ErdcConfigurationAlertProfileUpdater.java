/*
 * Replaces the alert-profile memberships of one ERDC configuration: save first loads and deletes
 * every membership row stored under the configuration id, then writes one new membership for each
 * alert profile id the updater holds. The constructors fix the configuration id and the target
 * ids, while save receives the Session and keeps it in a field so both private steps share it.
 * Because the old rows are removed first, an empty id collection leaves the configuration with no
 * alert profiles at all.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.base.notification.ErdcAlertProfileMembershipTable;
import com.meldaro.uptime.base.notification.ErdcConfigurationAlertProfileMembership;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.JoinTableInstanceDeleter;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class ErdcConfigurationAlertProfileUpdater extends Saver {

	private final Long configId;
	private final Collection<Long> alertProfileIds;
	/**
	 * Assigned only in save and null until then, so the private helpers depend on save having
	 * stored it first.
	 */
	private Session session;

	public ErdcConfigurationAlertProfileUpdater(Long erdcConfigId, Collection<Long> alertProfileIds) {
		this.configId = erdcConfigId;
		this.alertProfileIds = alertProfileIds;
	}

	public ErdcConfigurationAlertProfileUpdater(Long erdcConfigId, Long alertProfileId) {
		this.configId = erdcConfigId;
		this.alertProfileIds = createCollection(alertProfileId);
	}

	/**
	 * Wraps the single id in a HashSet, or leaves the set empty when the id is null; for example 7
	 * gives {7} and null gives {}, in which case save only clears the existing memberships.
	 */
	private Collection<Long> createCollection(Long alertProfileId) {
		final Collection<Long> profileIds = new HashSet<Long>();
		if (alertProfileId != null) {
			profileIds.add(alertProfileId);
		}

		return profileIds;
	}

	@Override
	public void save(Session session) {
		this.session = session;

		// Deletion must come before insertion: rows are identified by the configuration id and
		// alert profile id pair, so an id kept across the update would otherwise be written a
		// second time.
		deleteStaleMemberships(configId);
		saveAllAlertProfilesMemberships(configId);
	}

	private void saveAllAlertProfilesMemberships(Long configId) {
		InstanceSaver<ErdcConfigurationAlertProfileMembership> saver =
				InstanceSaverCollection.<ErdcConfigurationAlertProfileMembership>getInstanceSaver(ErdcConfigurationAlertProfileMembership.class);
		for (Long alertProfileId : alertProfileIds) {
			ErdcConfigurationAlertProfileMembership membership = createAlertProfileMembership(configId, alertProfileId);
			saver.save(membership, session);
		}
	}

	private void deleteStaleMemberships(Long configurationId) {
		// Loads every membership whose configuration_id column equals the given id, then removes
		// each one through the join-table deleter by its configuration id and alert profile id
		// pair.
		CascadingLoader<ErdcConfigurationAlertProfileMembership> loader = new CascadingLoader<ErdcConfigurationAlertProfileMembership>(new ErdcAlertProfileMembershipTable());
		loader.setDependentColumn("configuration_id");
		loader.setDependentId(configurationId);
		List<ErdcConfigurationAlertProfileMembership> execute = loader.execute(session);

		JoinTableInstanceDeleter<ErdcConfigurationAlertProfileMembership> deleter = new JoinTableInstanceDeleter<ErdcConfigurationAlertProfileMembership>(new ErdcAlertProfileMembershipTable());
		deleter.setConnectorFromSession(session);
		for (ErdcConfigurationAlertProfileMembership membership : execute) {
			deleter.delete(membership.getConfigurationId(), membership.getAlertProfileId());
		}
	}

	private ErdcConfigurationAlertProfileMembership createAlertProfileMembership(Long configId, Long alertProfileId) {
		final ErdcConfigurationAlertProfileMembership membership = new ErdcConfigurationAlertProfileMembership();
		membership.setConfigurationId(configId);
		membership.setAlertProfileId(alertProfileId);
		return membership;
	}
}
