/*
 * Brings the stored user list in line with the users that the directory server returns for one set
 * of LDAP settings. It reads directory users and stored users, and a UniqueItemCollection sorts
 * them into users to add, update and remove. It saves the first two groups, deletes the third and
 * commits everything through one session. New users first get the default 24x7 time period on
 * their alert channels and memberships from the LDAP settings.
 */
package com.meldaro.uptime.base.users.authentication;

import com.meldaro.uptime.base.users.LdapSyncMask;
import com.meldaro.uptime.base.users.LdapUserSaver;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserDeleter;
import com.meldaro.uptime.base.users.UserListSlimLoader;
import com.meldaro.uptime.base.users.adldap.LdapUserRetriever;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.base.util.UniqueItemCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.Default24x7CombinedTimePeriodSlimLoader;
import com.meldaro.uptime.support.LogRepository;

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
     * One session per instance, opened at construction and closed when execute returns, so an
     * instance serves a single execute call.
     */
    private final Session session = SessionManager.getSession();

    private static final LogRepository logRepository = LogRepository.getInstance();

    public UserAuthenticationSynchronizer(LdapParameters ldapParameters) {
        this.ldapParameters = ldapParameters;
    }

    public void execute() {
        try {
            // The recurring-sync flag is checked again here; when it is off nothing is read or
            // written, but the session is still closed.
            if (ldapParameters.shouldRunRecurringSync()) {
                synchronizeWithLdap();
            } else {
                logger.debug("User Authentication Synchronizer not running, authMethod is not AD/LDAP");
            }
        } finally {
            // The finally block closes the session on every path, including a skipped sync and a
            // thrown exception.
            session.close();
        }
    }

    private void synchronizeWithLdap() {
        logInfoLevel("User Authentication Synchronizer starting...");
        UniqueItemCollection<User> collection;
        try {
            collection = getUserCollection();
        } catch (LdapConnectionException e) {
            error("Could not retrieve list of users from directory server. Skipping this synchronization.");
            return;
        }
        List<User> usersToSave = getUsersToSave(collection);

        // The order is save, then delete, then one commit, so all changes of a run reach the
        // database together through the shared session.
        saveUsers(usersToSave);
        deleteStaleUsers(collection.getItemToDelete());

        commitSession();

        logInfoLevel("User Authentication Synchronizer finished.");
    }

    private void commitSession() {
        try {
            session.commit();
        } catch (SQLException e) {
            StackLogger.error(this, e, "Problem encountered when syncing user changes to database. %s", e.getMessage());
        }
    }

    /**
     * Only new users get default alert times and memberships; users to update are saved as the
     * collection returns them.
     */
    private List<User> getUsersToSave(UniqueItemCollection<User> collection) {
        List<User> usersToSave = new ArrayList<User>();
        Collection<User> newItems = collection.getItemToAdd();
        populateMemberships(newItems);
        usersToSave.addAll(newItems);
        logAddingUsers(newItems);

        Collection<User> existingItems = collection.getItemToUpdate();
        usersToSave.addAll(existingItems);
        return usersToSave;
    }

    private void logAddingUsers(Collection<User> newItems) {
        if (newItems.isEmpty()) {
            logInfoLevel("No users to add.");
        } else {
            logInfoLevel("Adding recently created/enabled users: " + newItems);   
        }
    }

    private UniqueItemCollection<User> getUserCollection() throws LdapConnectionException {
        List<User> ldapUsers = getLdapUsers();
        Collection<User> storedItems = getStoredUsers(ldapParameters);
        // The constructor takes stored users first and directory users second.
        return new UniqueItemCollection<User>(storedItems, ldapUsers);
    }

    private List<User> getLdapUsers() throws LdapConnectionException {
        LdapUserRetriever userRetriever = new LdapUserRetriever(ldapParameters);
        return userRetriever.getLdapUsers();
    }

    private void saveUsers(List<User> usersToSave) {
        LdapUserSaver userSaver = new LdapUserSaver();
        for (User user : usersToSave) {
            userSaver.setUser(user);
            userSaver.save(session);
        }
    }

    private void populateMemberships(Collection<User> users) {
        // Loaded once per run and shared by all new users.
        Long defaultTimePeriodId = getDefaultTimePeriodId();
        for (User user : users) {
            populateDefaultAlertingTimes(defaultTimePeriodId, user);
            ldapParameters.populateUserMemberships(user);
        }
    }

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
        // One deleter is reused, and only the user id changes for each delete.
        for (User user : staleUsers) {
            deleter.setUserId(user.getId());
            deleter.delete();
            logger.debug("deleting " + user.getUserName() + "(" + user.getId() + ")");
        }
    }

    private void logDeletingUsers(Collection<User> staleUsers) {
        if (staleUsers.isEmpty()) {
            logInfoLevel("No users to remove.");
        } else {
            logInfoLevel("Removing recently deleted/disabled users: " + staleUsers);
        }
    }

    /**
     * The admin account is left out of the stored list, so it takes no part in the comparison with
     * directory users.
     */
    private Collection<User> getStoredUsers(LdapParameters ldapParameters) {
        UserListSlimLoader listLoader = new UserListSlimLoader();
        listLoader.setConnectorFromSession(session);
        List<User> storedUsers = (List) listLoader.execute();
        Map<LdapSyncMask,String> map = ldapParameters.getSyncMaskMap();
        Set<LdapSyncMask> syncMasks = map.keySet();
        List<User> result = new ArrayList<User>();
        for (User user: storedUsers) {
            if (!"admin".equals(user.getUserName())) {
                // Every stored user gets the same set of sync mask keys from the settings.
                user.setLdapSyncMask(syncMasks);
                result.add(user);
            }
        }
        return result;
    }

    /**
     * Both helpers write to the logger and to the user-sync status log that the scheduling task
     * also writes to.
     */
    private void error(String message) {
        logger.error(message);
        logRepository.addUserSyncStatus(message);
    }

    private void logInfoLevel(String message) {
        logger.info(message);
        logRepository.addUserSyncStatus(message);
    }
}
