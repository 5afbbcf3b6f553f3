/*
 * Makes the stored users match the directory: it fetches users through LdapUserRetriever, loads
 * every stored user except "admin", and gives both lists to UniqueItemCollection, which splits
 * them into users to add, update and delete. New users get default alert time periods and
 * memberships, then all added and updated users are saved, stale ones are deleted, and the one
 * database session is committed and closed. When the directory connection fails, the session is
 * closed and the pass ends without saving or deleting any users.
 */
package com.meldaro.uptime.base.users.authentication;

import com.meldaro.uptime.base.users.LdapSyncMask;
import com.meldaro.uptime.base.users.LdapUserSaver;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserDeleter;
import com.meldaro.uptime.base.users.UserListSlimLoader;
import com.meldaro.uptime.base.users.adldap.LdapUserRetriever;
import com.meldaro.uptime.base.util.UniqueItemCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.Default24x7CombinedTimePeriodSlimLoader;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class UserAuthenticationSynchronizer {
    private static final Logger logger = LogManager.getLogger(UserAuthenticationSynchronizer.class);
    private final LdapParameters ldapParameters;
    /**
     * Taken once when the object is built; every loader, saver and deleter in the pass shares it,
     * and it is closed at the end, so each instance serves one pass.
     */
    private Session session = SessionManager.getSession();

    public UserAuthenticationSynchronizer(LdapParameters ldapParameters) {
        this.ldapParameters = ldapParameters;
    }

    public void execute() {
        // Checks the recurring flag again, independently of the caller.
        if (ldapParameters.shouldRunRecurringSync()) {
            synchronizeWithLdap();
        } else {
            logger.debug("User Authentication Synchronizer not running, authMethod is not AD/LDAP");
        }
    }

    private void synchronizeWithLdap() {
        logger.info("User Authentication Synchronizer starting...");
        UniqueItemCollection<User> uniqueCollection;

        try {
            uniqueCollection = getUserCollection();
        } catch (LdapConnectionException e) {
            logger.error("Could not retrieve list of users from directory server.  Skipping this synchronization.");
            // Closed without a commit, since nothing has been changed yet.
            session.close();
            return;
        }

        // Saves come before deletes, and one commit at the end covers both.
        List<User> usersToSave = getUsersToSave(uniqueCollection);
        saveUsers(usersToSave);
        deleteStaleUsers(uniqueCollection.getItemToDelete());
        closeSession();

        logger.info("User Authentication Synchronizer finished.");
    }

    private void closeSession() {
        try {
            session.commit();
            session.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only new users get memberships and default alert periods; updated users are saved as the
     * collection returns them, after the new ones.
     */
    private List<User> getUsersToSave(UniqueItemCollection<User> uniqueCollection) {
        List<User> usersToSave = new ArrayList<User>();
        Collection<User> newItems = uniqueCollection.getItemToAdd();
        populateMemberships(newItems);
        usersToSave.addAll(newItems);

        logAddingUsers(newItems);
        Collection<User> existingItems = uniqueCollection.getItemToUpdate();
        usersToSave.addAll(existingItems);
        return usersToSave;
    }

    private void logAddingUsers(Collection<User> newItems) {
        if (newItems.isEmpty()) {
            logger.info("No users to add.");
        } else {
            logger.info("Adding recently created/enabled users: " + newItems);
        }
    }

    private UniqueItemCollection<User> getUserCollection() throws LdapConnectionException {
        List<User> ldapUsers = getLdapUsers();
        Collection<User> storedItems = getStoredUsers(ldapParameters);
        // Stored users go first and directory users second in the constructor call.
        return new UniqueItemCollection<User>(storedItems, ldapUsers);
    }

    private List<User> getLdapUsers() throws LdapConnectionException {
        LdapUserRetriever userRetriever = new LdapUserRetriever(ldapParameters);
        return userRetriever.getLdapUsers();
    }

    /**
     * One saver is reused for every user, with the user swapped in before each save.
     */
    private void saveUsers(List<User> usersToSave) {
        LdapUserSaver userSaver = new LdapUserSaver();

        for (User user : usersToSave) {
            userSaver.setUser(user);
            userSaver.save(session);
        }
    }

    private void populateMemberships(Collection<User> users) {
        // Looked up once per pass and shared by all new users.
        Long defaultTimePeriodId = getDefaultTimePeriodId();

        for (User user : users) {
            populateDefaultAlertingTimes(defaultTimePeriodId, user);
            ldapParameters.populateUserMemberships(user);
        }
    }

    /**
     * All three alert channels get the same time period.
     */
    private void populateDefaultAlertingTimes(Long defaultTimePeriodId, User user) {
        user.setEmailTimePeriodId(defaultTimePeriodId);
        user.setMobileTimePeriodId(defaultTimePeriodId);
        user.setSmbTimePeriodId(defaultTimePeriodId);
    }

    private Long getDefaultTimePeriodId() {
        Default24x7CombinedTimePeriodSlimLoader loader = new Default24x7CombinedTimePeriodSlimLoader();
        loader.setConnectorFromSession(session);
        CombinedTimePeriod defaultPeriod = loader.execute();
        return defaultPeriod.getId();
    }

    private void deleteStaleUsers(Collection<User> staleUsers) {
        logDeletingUsers(staleUsers);
        UserDeleter deleter = new UserDeleter();
        deleter.setSession(session);

        // One deleter is reused, with the user id replaced before each delete.
        for (User user : staleUsers) {
            deleter.setUserId(user.getId());
            deleter.delete();
            logger.debug("deleting " + user.getUserName() + "(" + user.getId() + ")");
        }
    }

    private void logDeletingUsers(Collection<User> staleUsers) {
        if (staleUsers.isEmpty()) {
            logger.info("No users to remove.");
        } else {
            logger.info("Removing recently deleted/disabled users: " + staleUsers);
        }
    }

    private Collection<User> getStoredUsers(LdapParameters ldapParameters) {
        UserListSlimLoader listLoader = new UserListSlimLoader();
        listLoader.setConnectorFromSession(session);
        List<User> storedUsers = (List) listLoader.execute();

        // Only the map's keys are used, and every stored user gets the same mask set before being
        // handed to UniqueItemCollection.
        Map<LdapSyncMask, String> map = ldapParameters.getSyncMaskMap();
        Set<LdapSyncMask> syncMasks = map.keySet();
        List<User> results = new ArrayList<User>();

        // the admin user is left out of synchronization
        for (User user : storedUsers) {
            // The comparison is exact and case-sensitive, so only the user name "admin" is
            // excluded.
            if (!"admin".equals(user.getUserName())) {
                user.setLdapSyncMask(syncMasks);
                results.add(user);
            }
        }

        return results;
    }
}
