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

/**
 * Holds a notification group's users and distribution lists and picks which of them to notify for
 * an event. getNotifiableUsers and getNotifiableLists both check the group's time window first; it
 * is loaded lazily from notificationPeriodId on first use and cached in notificationWindow. They
 * then keep the members whose state filter accepts the event, and users must also be able to see
 * the event's host.
 */
public class NotificationGroup {
    private Long id;
    private String name;
    private String description;
    private Long notificationPeriodId;
    /**
     * Stays null until inNotificationWindow loads it, unless setNotificationWindow supplies it
     * first.
     */
    private CombinedTimePeriod notificationWindow;     // cache time period.
    /**
     * A null set from setUsers is accepted by hasNotifiables but must not reach
     * getNotifiableUsers, which iterates it.
     */
    private Set<User> users;
    /**
     * Final and created empty; lists are only ever added, never removed or replaced.
     */
    private final Collection<DistributionList> distributionLists = new HashSet<DistributionList>();

    public NotificationGroup() {
        users = new HashSet<User>();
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
        users.add(uu);
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Set<User> getUsers() {
        return users;
    }

    @SuppressWarnings("UnusedDeclaration")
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

    /**
     * A window set here is used as is, and the period id is then ignored, because loading only
     * happens while the window is null.
     */
    public void setNotificationWindow(CombinedTimePeriod notificationWindow) {
        this.notificationWindow = notificationWindow;
    }

    /**
     * Add a {@link DistributionList}.
     *
     * @param distributionList new distribution list to add.
     */
    public void addDistributionList(DistributionList distributionList) {
        distributionLists.add(distributionList);
    }

    /**
     * Return the collection of {@link com.meldaro.uptime.base.users.User}s that can be notified of the
     * notification. This will
     * take
     * into account:
     * <ul>
     * <li>The user being hidden from the entity being alerted on.</li>
     * <li>The time window that this notification group is active during.</li>
     * <li>The state of the event being alerted on.</li>
     * </ul>
     *
     * @param info           Notification details.
     * @param currentTime    The time window check is currently being performed for.
     * @param userToVisibleEntitiesMap - mapping of user_id to hosts they can see.
     * @return the list of users to alert for this notification.
     */
    public Collection<User> getNotifiableUsers(NotificationInfo info, Map<Long, List<Long>> userToVisibleEntitiesMap, Date currentTime) {
        List<User> notifyUsers = new ArrayList<User>();
        // Outside the window nobody is notified, and host visibility is never checked.
        if (!inNotificationWindow(currentTime)) {
            return notifyUsers;
        }
        Long hostId = info.getHostId();
        String state = info.getState();
        for (User user : users) {
            Long userId = user.getId();
            // An event with no host counts as visible to every user.
            boolean visibleHost = canUserSeeHost(userToVisibleEntitiesMap, userId, hostId);
            if (visibleHost) {
                if (user.shouldAlertForState(state, info.getPreviousState())) {
                    notifyUsers.add(user);
                }
            }
        }
        return notifyUsers;
    }

    /**
     * Distribution lists skip the host visibility check and are filtered by event state only; the
     * result is a set.
     */
    public Collection<DistributionList> getNotifiableLists(NotificationInfo info, Date currentTime) {
        final Collection<DistributionList> result = new HashSet<DistributionList>();
        if (!inNotificationWindow(currentTime)) {
            return result;
        }
        final String state = info.getState();
        for (DistributionList distributionList : distributionLists) {
            if (distributionList.shouldAlertForState(state, info.getPreviousState())) {
                result.add(distributionList);
            }
        }
        return result;
    }

    private boolean inNotificationWindow(Date currentTime) {
        if (shouldLoadNotificationWindow()) {
            notificationWindow = loadNotificationWindow(notificationPeriodId);
        }
        // A null window means no period restricts this group, so every time counts as inside. It
        // also covers a load that returns null, which is then retried on the next call.
        if (notificationWindow == null) {
            return true;
        } else {
            return notificationWindow != null && notificationWindow.spans(currentTime);
        }
    }

    private CombinedTimePeriod loadNotificationWindow(Long notificationPeriodId) {
        CombinedTimePeriodLoader loader = new CombinedTimePeriodLoader();
        loader.setId(notificationPeriodId);
        return loader.load();
    }

    /**
     * Loading is needed only when nothing is cached and a period id exists.
     */
    private boolean shouldLoadNotificationWindow() {
        return notificationWindow == null && notificationPeriodId != null;
    }

    private boolean canUserSeeHost(Map<Long, List<Long>> userToVisibleEntities, Long userId, Long hostId) {
        if (hostId == null) {
            return true;
        } else {
            List<Long> visibleHosts = userToVisibleEntities.get(userId);
            // A user missing from the map sees no hosts, so that user is skipped for any event
            // that has a host.
            if (visibleHosts == null) {
                return false;
            } else {
                return visibleHosts.contains(hostId);
            }
        }
    }

    /**
     * True when either the users or the distribution lists are non-empty; a null users set counts
     * as empty.
     */
    public boolean hasNotifiables() {
        return hasItem(users) || hasItem(distributionLists);
    }

    private <T extends NotifiableItem> boolean hasItem(Collection<T> items) {
        if (items == null) {
            return false;
        }
        return !items.isEmpty();
    }
}
