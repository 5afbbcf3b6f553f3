package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.base.users.AlertNotificationGroups;
import com.meldaro.uptime.base.users.AlertNotificationGroupsTable;
import com.meldaro.uptime.base.users.NotificationGroup;
import com.meldaro.uptime.base.users.NotificationGroupLoader;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Populator;

import java.util.List;

/**
 * Fills an already loaded alert profile with its delivery profiles and notification groups from
 * the link tables. Running it twice does not duplicate entries, because each collection is cleared
 * first.
 */
public class AlertProfilePopulator extends Populator<AlertProfile>
{

	@Override
	public void populate(AlertProfile alertProfile)
	{
		populateDeliveryProfiles(alertProfile);
		populateNotificationGroups(alertProfile);

	}

	private void populateNotificationGroups(AlertProfile alertProfile)
	{
		/*
		 * The alert profile has no setter for notification groups - instead, we'll
		 * need to clear the notifiication groups on the profile and then iterate over the
		 * AlertNotificationGroups records for this profile and add each to the profile.
		 */
		alertProfile.getNotificationGroups().clear();

		List<AlertNotificationGroups> memberships = loadAlertNotificationGroups(alertProfile);
		final NotificationGroupLoader loader = new NotificationGroupLoader();
		for (AlertNotificationGroups alertNotificationGroup : memberships)
		{
			loader.setId(alertNotificationGroup.getNotificationGroupId());
			NotificationGroup group;
			// With no session the group loader is called without one; the delivery profile loader
			// is always given the session, even when it is null.
			if (session == null)
			{
				group = loader.load();
			}
			else
			{
				group = loader.load(session);
			}
			alertProfile.addNotificationGroup(group); // add to collection
		}
	}

	private List<AlertNotificationGroups> loadAlertNotificationGroups(AlertProfile profile)
	{
		CascadingLoader<AlertNotificationGroups> loader = new CascadingLoader<AlertNotificationGroups>(
			new AlertNotificationGroupsTable());
		loader.setConnectorFromSession(session);

		// Link rows are matched on the profile's id, so the profile must have an id before it is
		// populated.
		String alertProfileIdColumn = "alert_profile_id";
		loader.setDependentColumn(alertProfileIdColumn);
		loader.setDependentId(profile.getId());
		return loader.execute();
	}

	private void populateDeliveryProfiles(AlertProfile alertProfile)
	{
		/*
		 * The alert profile has no setter for delivery profiles - instead, we'll
		 * need to clear the delivery profile on the alert profile and then iterate over
		 * the linked records for this alert profile and add the two.
		 */
		alertProfile.getDeliveryProfiles().clear();

		List<AlertDeliveryTypeMembership> memberships = loadAlertDeliveryTypeMemberships(alertProfile);

		DeliveryProfileLoader deliveryLoader = new DeliveryProfileLoader();
		// Profiles are added to a HashSet. DeliveryProfile does not override equals, so each
		// loaded instance counts as distinct.
		for (AlertDeliveryTypeMembership membership : memberships)
		{
			deliveryLoader.setId(membership.getAlertDeliveryTypeId());
			DeliveryProfile dp = deliveryLoader.load(session);
			alertProfile.addDeliveryProfile(dp); // add to collection
		}
	}

	private List<AlertDeliveryTypeMembership> loadAlertDeliveryTypeMemberships(AlertProfile profile)
	{
		CascadingLoader<AlertDeliveryTypeMembership> loader = new CascadingLoader<AlertDeliveryTypeMembership>(
			new AlertDeliveryTypeMembershipTable());
		loader.setConnectorFromSession(session);

		String alertProfileIdColumn = "alert_profile_id";
		loader.setDependentColumn(alertProfileIdColumn);
		loader.setDependentId(profile.getId());
		return loader.execute();
	}

}
