/*
 * Holds a notification group's users, distribution lists and optional notification period. It
 * decides who should be alerted for an event. Both queries first check that the current time is
 * inside the group's notification window, which is loaded lazily from notificationPeriodId and
 * cached. Users must also be able to see the event's host, judged from a user-to-visible-entities
 * map the caller supplies, and must accept the state change. Distribution lists are filtered only
 * by state.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.base.notification.NotificationInfo;
import com.meldaro.uptime.base.users.notification.DistributionList;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriodLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NotificationGroup  {
    private Long id;	
	private String name;
	private String description;
    private Long notificationPeriodId;
    /**
     * Cached window; when it is null and notificationPeriodId is set, it is loaded on first use.
     */
    private CombinedTimePeriod notificationWindow;
	/**
	 * A HashSet, so how duplicates are handled depends on User's equals.
	 */
	private Set<User> users;
	private Collection<DistributionList> distributionLists;

    
	public NotificationGroup() {
		this.users = new HashSet<>();
		this.distributionLists = new HashSet<>();
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String notificationGroupName) {
		this.name = notificationGroupName;
	}
	
	public Long getId() {
		return id;
	}	

	public void addUser(User uu) {
		this.users.add(uu);
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public Set<User> getUsers() {
		return users;
	}

	public void setUsers(Set<User> users) {
		this.users = users;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public Long getNotificationPeriodId() {
        return notificationPeriodId;
    }

    public void setNotificationPeriodId(Long timePeriodId) {
        this.notificationPeriodId = timePeriodId;
    }
    
    public void setNotificationWindow(CombinedTimePeriod notificationWindow){
        this.notificationWindow = notificationWindow;
    }

	public void addDistributionList(DistributionList distributionList) {
		this.distributionLists.add(distributionList);
	}
	
	/**
	 * Returns an empty list when outside the window. Otherwise it keeps each user who can see the
	 * host and whose shouldAlertForState accepts the new and previous states.
	 */
	public Collection<User> getNotifiableUsers(NotificationInfo info, Map<Long, List<Long>> userToVisibleEntitiesMap, Date currentTime) {
		List<User> notifyUsers = new ArrayList<>();
        
        if(!inNotificationWindow(currentTime)) {
            return notifyUsers;
        }
        
        Long hostId = info.getHostId();
        String state = info.getState();
        
        for (User user : users) {
            Long userId = user.getId();
            boolean visibleHost = canUserSeeHost(userToVisibleEntitiesMap, userId, hostId);
        	if (visibleHost && user.shouldAlertForState(state, info.getPreviousState())) {
        		notifyUsers.add(user);
        	}
        }
        
        return notifyUsers;
	}

	/**
	 * Distribution lists are not checked against host visibility, only against the window and the
	 * state change.
	 */
	public Collection<DistributionList> getNotifiableLists(NotificationInfo info, Date currentTime) {
		Collection<DistributionList> result = new HashSet<>();
		if(!inNotificationWindow(currentTime)) {
            return result;
        }
		String state = info.getState();
		for (DistributionList distributionList : distributionLists) {
			if (distributionList.shouldAlertForState(state, info.getPreviousState()))
				result.add(distributionList);
		}
		return result;
	}

	/**
	 * A group with no period and no loaded window is always inside the window.
	 */
	private boolean inNotificationWindow(Date currentTime) {
		if (shouldLoadNotificationWindow())
			notificationWindow  = loadNotificationWindow(notificationPeriodId);

		// A null window, whether never set or not loaded, means notifications are not time
		// restricted.
		if (notificationWindow==null) return true;
			
		return notificationWindow != null && notificationWindow.spans(currentTime);
	}

	private CombinedTimePeriod loadNotificationWindow(Long notificationPeriodId) {
		CombinedTimePeriodLoader loader = new CombinedTimePeriodLoader();
		loader.setId(notificationPeriodId);
		return loader.load();
	}

	private boolean shouldLoadNotificationWindow() {
		return notificationWindow == null && notificationPeriodId != null;
	}

	private boolean canUserSeeHost(Map<Long, List<Long>> userToVisibleEntities, Long userId, Long hostId) {
	    // An event with no host is visible to every user.
	    if(hostId == null) {
	        return true;
	    }
	    List<Long> visibleHosts = userToVisibleEntities.get(userId);
	    
	    // A user missing from the map sees no hosts. For example, the map {7:[42,43]} makes host
	    // 42 visible to user 7 and hidden from user 8.
	    if(visibleHosts == null) {
	        return false;
	    }
	    return visibleHosts.contains(hostId);
	}
}
