/*
 * Fills an alert profile's delivery profiles and notification groups from two join tables. Each
 * step clears the profile's live set and reads the join rows whose alert_profile_id matches the
 * profile id. It then loads each referenced item by id and adds it. Delivery profiles are filled
 * before groups, and the profile's id must already be set.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.base.users.AlertNotificationGroups;
import com.meldaro.uptime.base.users.AlertNotificationGroupsMetaData;
import com.meldaro.uptime.base.users.NotificationGroup;
import com.meldaro.uptime.base.users.NotificationGroupLoader;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Populator;

import java.util.List;

public class AlertProfilePopulator extends Populator<AlertProfile> {

	public void populate(AlertProfile alertProfile) {
		populateDeliveryProfiles(alertProfile);
		populateNotificationGroups(alertProfile);
	}

	private void populateNotificationGroups(AlertProfile alertProfile) {
		// Clearing first means repeated populate calls replace entries rather than accumulate
		// them, and groups no longer linked are dropped.
		alertProfile.getNotificationGroups().clear();
		
		List<AlertNotificationGroups> memberships = loadAlertNotificationGroups(alertProfile);
		
		final NotificationGroupLoader loader = new NotificationGroupLoader();
		
		for (AlertNotificationGroups alertNotificationGroup : memberships) {
			loader.setId(alertNotificationGroup.getNotificationGroupId());
			final NotificationGroup group;
			// Without a session, the group loader falls back to its no-argument load; delivery
			// profiles below are loaded with the session field whatever its value.
			if (session != null) {
				group = loader.load(session);
			} else {
				group = loader.load();
			}
			alertProfile.addNotificationGroup(group);
		}
		
	}

	private List<AlertNotificationGroups> loadAlertNotificationGroups(AlertProfile profile) {
		final CascadingLoader<AlertNotificationGroups> loader = new CascadingLoader<AlertNotificationGroups>(new AlertNotificationGroupsMetaData());
		loader.setConnectorFromSession(session);
		loader.setDependentColumn("alert_profile_id");
		loader.setDependentId(profile.getId());
		return loader.execute();
	}

	private void populateDeliveryProfiles(AlertProfile alertProfile) {
		alertProfile.getDeliveryProfiles().clear();
		List<AlertDeliveryTypeMembership> memberships = loadAlertDeliveryTypeMemberships(alertProfile);
		DeliveryProfileLoader deliveryLoader = new DeliveryProfileLoader();
		for (AlertDeliveryTypeMembership membership : memberships) {
			// A single loader is reused, with its id reset for each membership row.
			deliveryLoader.setId(membership.getAlertDeliveryTypeId());
			DeliveryProfile	dp = deliveryLoader.load(session);
			alertProfile.addDeliveryProfile(dp);
		}
	}

	private List<AlertDeliveryTypeMembership> loadAlertDeliveryTypeMemberships(AlertProfile profile) {
		final CascadingLoader<AlertDeliveryTypeMembership> loader = new CascadingLoader<AlertDeliveryTypeMembership>(new AlertDeliveryTypeMembershipMetaData());
		loader.setConnectorFromSession(session);
		loader.setDependentColumn("alert_profile_id");
		loader.setDependentId(profile.getId());
		return loader.execute();
	}

}
