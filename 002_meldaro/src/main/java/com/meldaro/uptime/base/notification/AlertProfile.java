package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.NotificationStatus;
import com.meldaro.uptime.base.users.NotifiableItem;
import com.meldaro.uptime.base.users.NotificationGroup;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.notification.DistributionList;
import com.meldaro.uptime.base.util.UniqueItem;
import com.meldaro.uptime.base.util.UniqueItemCollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Sorting uses compareTo, which orders profiles by notificationStart, highest first.
 */
public class AlertProfile implements Comparable, NotificationProfile
{
	private Long id;
	private String name;
	private int notificationStart;
	private int notificationEnd;
	private final Set<NotificationGroup> notificationGroups = new HashSet<NotificationGroup>();
	private Set<DeliveryProfile> deliveryProfiles = new HashSet<DeliveryProfile>();
	private Properties profileOptions = new Properties();

	// custom format variables
	private boolean customFormatEnabled = false;
	private String customSubject;
	private String customBody;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getNotificationEnd()
	{
		return notificationEnd;
	}

	public void setNotificationEnd(int notificationEnd)
	{
		this.notificationEnd = notificationEnd;
	}

	public int getNotificationStart()
	{
		return notificationStart;
	}

	public void setNotificationStart(int notificationStart)
	{
		this.notificationStart = notificationStart;
	}

	public void addNotificationGroup(NotificationGroup ng)
	{
		notificationGroups.add(ng);
	}

	public void addDeliveryProfile(DeliveryProfile dp)
	{
		deliveryProfiles.add(dp);
	}

	/**
	 * This method implements the comparable interface.
	 * It is highly dependent on the assumption that
	 * startNotification date has precedence over other alertProfiles
	 */
	public int compareTo(Object o)
	{
		// Throws ClassCastException when o is not an AlertProfile.
		AlertProfile ap = (AlertProfile) o;

		// Reversed order: a smaller start sorts after a larger one, so start 5 comes before start
		// 2.
		if (this.notificationStart < ap.getNotificationStart())
		{
			return 1;
		}
		else if (this.notificationStart == ap.getNotificationStart())
		{
			return 0;
		}
		else if (this.notificationStart > ap.getNotificationStart())
		{
			return -1;
		}

		// Not reached, since one of the three comparisons above always holds for ints.
		return 1;
	}

	public void execute(ErdcInstanceWrapper instanceWrapper, NotificationStatus notifyStatus,
		ErdcCurrentStatus currentStatus)
	{
		NotificationInfo info = createNotificationInfo(instanceWrapper, notifyStatus, currentStatus);

		execute(info);
	}

	public NotificationInfo createNotificationInfo(ErdcInstanceWrapper instanceWrapper,
		NotificationStatus notifyStatus, ErdcCurrentStatus currentStatus)
	{
		NotificationInfo info = new NotificationInfo();
		info.populate(instanceWrapper, notifyStatus, currentStatus);
		return info;
	}

	/**
	 * Sends one message per delivery profile to the same recipients and returns a report, one "-"
	 * line per delivery profile, after a fixed header line.
	 */
	public String execute(NotificationInfo info)
	{
		StringBuilder result = new StringBuilder("Alert profile tested.\n");

		// Recipients are worked out once and shared by every delivery profile.
		Collection<NotifiableItem> notifiableItems = getNotifiables(info);

		// Options are copied first, so values filled in from info never land in this profile's
		// stored options.
		Properties profileOptions = info.populateProfileOptions(copyProfileOptions());

		for (DeliveryProfile deliveryProfile : deliveryProfiles)
		{
			// NOTE: this is assuming that the alert message generation will occur with the same rules for all
			//		 destinations. Seems ok for now considering the implementation, but still a code smell since
			//		 the functionality falls between DeliveryProfile and NotificationInfo.

			AlertMessage output = buildAlertMessage(info, deliveryProfile);

			String subResult = deliveryProfile.execute(notifiableItems, output, profileOptions);
			result.append("-" + subResult.trim() + "\n");

		}
		return result.toString();
	}

	private AlertMessage buildAlertMessage(NotificationInfo info, DeliveryProfile deliveryProfile)
	{
		AlertMessage output = null;

		// Acknowledgements ignore both the delivery template and any custom format.
		if (info.getNotificationType() == NotificationStatus.ACK)
		{
			// message for acknowledge is fixed, not configurable
			output = info.getPopulatedAcknowledgeMessage();
		}
		else
		{
			AlertMessage template = deliveryProfile.getAlertMessageTemplate();

			// When custom format is on it replaces every delivery profile's template, so all
			// destinations get the same subject and body.
			if (customFormatEnabled)
			{
				template = new AlertMessage(customSubject, customBody);
			}

			output = info.fillTemplate(template);
		}

		return output;
	}

	/**
	 * Each NotificationInfo instance has a different execution path based on the type
	 * of notification. These execution paths eventually funnel down here to the point where
	 * we actually start processing what each user wants. More specifically, this "filters"
	 * down the users and distribultion lists down from a set of userGroups, taking into account
	 * whether or not the user is actively trying to receive alerts.
	 * @param info the current context being notified with all of it's details
	 * @return the users and lists to notify for the given context
	 */
	private Collection<NotifiableItem> getNotifiables(final NotificationInfo info)
	{
		Map<Long, List<Long>> userToVisibleEntitiesMap = getVisibleEntitiesByUser();

		Collection<User> notifyUsers = new ArrayList<User>();
		Collection<DistributionList> notifyLists = new ArrayList<DistributionList>();

		// One timestamp is shared by all groups, so every group checks its notification window
		// against the same moment.
		Date currentTime = new Date();

		// A user or list can come back from several groups; mergeNotifiables removes the repeats.
		for (final NotificationGroup ng : notificationGroups)
		{
			Collection<User> notificableUsers = ng.getNotifiableUsers(info,
							userToVisibleEntitiesMap, currentTime);
			notifyUsers.addAll(notificableUsers);

			Collection<DistributionList> notifiableLists = ng.getNotifiableLists(info, currentTime);
			notifyLists.addAll(notifiableLists);
		}

		return mergeNotifiables(notifyUsers, notifyLists);
	}

	/**
	 * Users come first in the result, then distribution lists, each without duplicates.
	 */
	private Collection<NotifiableItem> mergeNotifiables(Collection<User> notifyUsers,
		Collection<DistributionList> notifyLists)
	{
		Collection<User> uniqueUsers = getUniqueItems(notifyUsers);
		Collection<DistributionList> uniqueLists = getUniqueItems(notifyLists);

		Collection<NotifiableItem> result = new ArrayList<NotifiableItem>();
		result.addAll(uniqueUsers);
		result.addAll(uniqueLists);

		return result;
	}

	private <T extends UniqueItem> Collection<T> getUniqueItems(Collection<T> notifyItems)
	{
		// Only the items passed as the new collection are used, with null for the other argument,
		// and getItemToAdd returns them after the collection has removed repeats.
		UniqueItemCollection<T> uniqueCollection = new UniqueItemCollection<T>(null, notifyItems);
		return uniqueCollection.getItemToAdd();
	}

	/**
	 * Protected so tests can supply a map without touching the database.
	 */
	@SuppressWarnings("unchecked")
	protected Map<Long, List<Long>> getVisibleEntitiesByUser()
	{
		NotifiableEntitiesForAllUsersLoader load = new NotifiableEntitiesForAllUsersLoader();
		Map<Long, List<Long>> userToVisibleEntitiesMap = load.execute();
		return userToVisibleEntitiesMap;
	}

	private Properties copyProfileOptions()
	{
		Properties result = new Properties();
		result.putAll(profileOptions);

		return result;
	}

	public Set<DeliveryProfile> getDeliveryProfiles()
	{
		return deliveryProfiles;
	}

	public void setDeliveryProfiles(Set<DeliveryProfile> deliveryProfilesSet)
	{
		deliveryProfiles = deliveryProfilesSet;
	}

	public Set<NotificationGroup> getNotificationGroups()
	{
		return notificationGroups;
	}

	public Properties getProfileOptions()
	{
		return profileOptions;
	}

	/**
	 * A null argument is ignored, so profileOptions is never null.
	 */
	public void setProfileOptions(Properties profileOptions)
	{
		if (profileOptions != null)
		{
			this.profileOptions = profileOptions;
		}
	}

	public String getCustomBody()
	{
		return customBody;
	}

	public void setCustomBody(String customBody)
	{
		this.customBody = customBody;
	}

	public boolean isCustomFormatEnabled()
	{
		return customFormatEnabled;
	}

	public void setCustomFormatEnabled(boolean customFormatEnabled)
	{
		this.customFormatEnabled = customFormatEnabled;
	}

	public String getCustomSubject()
	{
		return customSubject;
	}

	public void setCustomSubject(String customSubject)
	{
		this.customSubject = truncateIfNecessary(customSubject);
	}

	private String truncateIfNecessary(String customSubject)
	{
		// Keeps at most 255 characters; a 300-character subject is stored as its first 255. Null
		// passes through unchanged.
		if (customSubject != null && customSubject.length() > 255)
		{
			return customSubject.substring(0, 255);
		}

		return customSubject;
	}
}
