/*
 * Holds one alert profile and turns a notification into deliveries. execute gathers the users and
 * distribution lists that the notification groups yield and removes duplicates. Then, for each
 * delivery profile, it builds a message and hands it, with a copy of the profile options, to that
 * delivery profile. The message is the acknowledgement text, the delivery template, or the
 * profile's custom subject and body. The per-delivery results are joined into one report string.
 * Groups and delivery profiles are filled by AlertProfilePopulator before use.
 */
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
 * An Alert profile contains generic notification information. This includes when to alert, who to alert, what alerters to use, etc.
 */
public class AlertProfile implements Comparable, NotificationProfile {
	
	private Long id;
	private String name;
	/**
	 * notificationStart is the sort key for compareTo; notificationEnd is only stored and returned
	 * in this class.
	 */
	private int notificationStart; 
	private int notificationEnd;
	private Set<NotificationGroup> notificationGroups = new HashSet<NotificationGroup>();
	private Set<DeliveryProfile> deliveryProfiles = new HashSet<DeliveryProfile>();
	/**
	 * Starts as an empty Properties; setProfileOptions ignores null, and execute copies it before
	 * use.
	 */
	private Properties profileOptions = new Properties();
	/**
	 * When true, customSubject and customBody replace each delivery profile's own template for
	 * non-acknowledgement alerts.
	 */
	private boolean customFormatEnabled = false;
	private String customSubject;
	private String customBody;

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
	public int getNotificationEnd() {
		return notificationEnd;
	}
	public void setNotificationEnd(int notificationEnd) {
		this.notificationEnd = notificationEnd;
	}
	public int getNotificationStart() {
		return notificationStart;
	}
	public void setNotificationStart(int notificationStart) {
		this.notificationStart = notificationStart;
	}
	public void addNotificationGroup(NotificationGroup ng) {
		this.notificationGroups.add(ng);
	}
	public void addDeliveryProfile(DeliveryProfile dp) {
		this.deliveryProfiles.add(dp);
	}
	
	/**
	 * Orders by notificationStart descending: with starts 17 and 8, the 17 profile returns -1
	 * against the 8 one and sorts first. Equal starts compare as 0. A non-AlertProfile argument
	 * throws ClassCastException.
	 */
	public int compareTo(Object o) {
		AlertProfile ap = (AlertProfile) o;
		if (this.notificationStart < ap.getNotificationStart()) {
			return 1;
		}
		else if (this.notificationStart == ap.getNotificationStart()) {
			return 0;
		}
		else if (this.notificationStart > ap.getNotificationStart()) {
			return -1;
		}
		
		//default return 1 for nothing else
		return 1;
	}
	
	public void execute(ErdcInstanceWrapper instanceWrapper,
			NotificationStatus notifyStatus, ErdcCurrentStatus currentStatus) {
		
		NotificationInfo info = createNotificationInfo(instanceWrapper, notifyStatus, currentStatus);
		execute(info);
	}

	public NotificationInfo createNotificationInfo(
			ErdcInstanceWrapper instanceWrapper, NotificationStatus notifyStatus, ErdcCurrentStatus currentStatus) {
		NotificationInfo info = new NotificationInfo();
		info.populate(instanceWrapper, notifyStatus, currentStatus);
		return info;
	}

	/**
	 * The result begins with a fixed heading, then adds one line per delivery profile: a
	 * sub-result of " sent\n" becomes "-sent\n". With no delivery profiles, only the heading is
	 * returned. Recipients are resolved once and shared by every delivery profile.
	 */
	public String execute(NotificationInfo info) {
		String result = "Alert profile tested.\n";
		
		Collection<NotifiableItem> notifiableItems = getNotifiables(info);
		// Works on a copy, so whatever populateProfileOptions writes into its argument lands in
		// the copy and the stored options stay unchanged between alerts.
		Properties profileOptions = info.populateProfileOptions(copyProfileOptions());
		
		for (DeliveryProfile deliveryProfile : deliveryProfiles) {
			AlertMessage output = buildAlertMessage(info, deliveryProfile);
			String subResult = deliveryProfile.execute(notifiableItems, output, profileOptions);
			result += "-"+subResult.trim()+"\n";
		}
		return result;
	}
	
    private AlertMessage buildAlertMessage(NotificationInfo info, DeliveryProfile deliveryProfile) {
		AlertMessage output = null;
		
		// Acknowledgements use the info's own acknowledgement message and ignore both the delivery
		// template and the custom format.
		if (info.getNotificationType() == NotificationStatus.ACK) {
			output = info.getPopulatedAcknowledgeMessage();
		} else {
			AlertMessage template = deliveryProfile.getAlertMessageTemplate();
			// The custom format overrides the template for every delivery profile alike, so all
			// deliveries share the same subject and body.
			if (customFormatEnabled) {
				template = new AlertMessage(customSubject, customBody);
			}
			output = info.fillTemplate(template);
		}
		return output;
	}

	private Collection<NotifiableItem> getNotifiables(NotificationInfo info) {
    	// Loaded once per call and shared by every group, as is currentTime, so all groups are
    	// judged against the same instant and the same visibility data.
    	Map<Long,List<Long>> userToVisibleEntitiesMap = getVisibleEntitiesByUser();
    	Collection<User> notifyUsers = new ArrayList<User>();
		Collection<DistributionList> notifyLists = new ArrayList<DistributionList>();
		Date currentTime = new Date();
		for (NotificationGroup ng : notificationGroups) {
			Collection<User> notificableUsers = ng.getNotifiableUsers(info, userToVisibleEntitiesMap, currentTime);
			notifyUsers.addAll(notificableUsers);
			Collection<DistributionList> notifiableLists = ng.getNotifiableLists(info, currentTime);
			notifyLists.addAll(notifiableLists);
		}
		return mergeNotifiables(notifyUsers, notifyLists);
	}

	/**
	 * Users come first in the result, then distribution lists; each collection is de-duplicated
	 * separately by getUniqueItems.
	 */
	private Collection<NotifiableItem> mergeNotifiables(Collection<User> notifyUsers,
			Collection<DistributionList> notifyLists) {
		Collection<User> uniqueUsers = getUniqueItems(notifyUsers);
		Collection<DistributionList> uniqueLists = getUniqueItems(notifyLists);
		Collection<NotifiableItem> result = new ArrayList<NotifiableItem>();
		result.addAll(uniqueUsers);
		result.addAll(uniqueLists);
		return result;
	}

	private <T extends UniqueItem> Collection<T> getUniqueItems(
			Collection<T> notifyItems) {
		UniqueItemCollection<T> uniqueCollection = new UniqueItemCollection<T>(null, notifyItems);
		return uniqueCollection.getItemToAdd();
	}

	/**
	 * Protected so a subclass can replace the database load; AlertProfileTest overrides it to
	 * return an empty map.
	 */
	protected Map<Long, List<Long>> getVisibleEntitiesByUser() {
		VisibleEntitiesForAllUsersLoader load = new VisibleEntitiesForAllUsersLoader();
    	@SuppressWarnings("unchecked") 
    	Map<Long,List<Long>> userToVisibleEntitiesMap = (Map<Long,List<Long>>) load.execute();
		return userToVisibleEntitiesMap;
	}
	
	private Properties copyProfileOptions() {
		Properties result = new Properties();
		result.putAll(profileOptions);
		return result;
	}
	
	/**
	 * Returns the live set, which AlertProfilePopulator clears and refills in place.
	 */
	public Set<DeliveryProfile> getDeliveryProfiles() {
		return deliveryProfiles;
	}
	public void setDeliveryProfiles(Set<DeliveryProfile> deliveryProfilesSet) {
		this.deliveryProfiles = deliveryProfilesSet;
	}

	public Set<NotificationGroup> getNotificationGroups() {
		return notificationGroups;
	}
	
	public Properties getProfileOptions() {
		return profileOptions;
	}

	/**
	 * A null argument is ignored and the current options are kept, so getProfileOptions keeps
	 * returning a non-null value.
	 */
	public void setProfileOptions(Properties profileOptions) {
		if (profileOptions != null) {
			this.profileOptions = profileOptions;
		}
	}
	
	public String getCustomBody() {
		return customBody;
	}

	public void setCustomBody(String customBody) {
		this.customBody = truncateIfNecessary(customBody);
	}

	public boolean isCustomFormatEnabled() {
		return customFormatEnabled;
	}

	public void setCustomFormatEnabled(boolean customFormatEnabled) {
		this.customFormatEnabled = customFormatEnabled;
	}

	public String getCustomSubject() {
		return customSubject;
	}

	public void setCustomSubject(String customSubject) {
		this.customSubject = truncateIfNecessary(customSubject);
	}
	
    /**
     * Cuts strings longer than 255 characters to their first 255, so a 300-character subject keeps
     * characters 0 to 254. Null and shorter strings pass through unchanged.
     */
    private String truncateIfNecessary(String customSubject) {
    	if (customSubject != null) {
	    	if (customSubject.length() > 255) {
	    		customSubject = customSubject.substring(0, 255);
	    	}
    	}
		return customSubject;
	}
}
