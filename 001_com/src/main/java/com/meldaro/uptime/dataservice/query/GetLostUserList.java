/*
 * Finds usernames stored in the users table that the directory server no longer accounts for, and
 * returns one "username" row for each. setParameters builds the LDAP connection settings from the
 * command's input. doWork then fetches the directory's usernames, runs the statement for the
 * database usernames minus "admin", and hands both lists to UsernameListComparer. setParameters
 * must run before doWork, because doWork reads the ldapParameters field that setParameters fills.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UsernameListComparer;
import com.meldaro.uptime.base.users.adldap.LdapUserRetriever;
import com.meldaro.uptime.base.users.authentication.LdapConnectionException;
import com.meldaro.uptime.base.users.authentication.LdapParameters;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class GetLostUserList extends Query {

    private static final Logger logger = LogManager.getLogger(GetLostUserList.class);
    /**
     * Set only by setParameters and read by doWork; it stays null until setParameters runs.
     */
    private LdapParameters ldapParameters;

    @Override
    public String getName() {
        return "GET_LOST_USER_LIST";
    }

    @Override
    public String getSql() {
        return "select username from users";
    }

    @Override
    public DataServiceResultSet doWork(PreparedStatement stmt) throws Exception {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        try {
            // The directory is queried before the statement runs, so a directory failure skips the
            // database query entirely.
            List<String> ldapUsernames = getLdapUsernames(ldapParameters);
            List<String> dbUsernames = getDbUsernames(stmt);
            List<String> lostUsernames = getLostUsernames(dbUsernames, ldapUsernames);
            // When no lost usernames are found, the result has no rows.
            for (String username : lostUsernames) {
                result.makeNewRow();
                result.setValue("username", username);
            }
        } catch (LdapConnectionException e) {
            // A directory failure still returns a result, holding one row with an "error" column
            // and no "username" column; a SQLException from the database query is not caught here
            // and propagates out of doWork.
            result.makeNewRow();
            result.setValue("error", "Could not retrieve list of users from directory server");
            logger.warn("Could not retrieve list of users from directory server");
        }
        return result;
    }

    private List<String> getLostUsernames(List<String> dbUsernames, List<String> ldapUsernames) {
        logger.debug("Comparing list of usernames in DB against list of usernames on directory server:");
        logger.debug("Non-admin usernames retrieved from the DB: " + dbUsernames);
        logger.debug("Usernames retrieved from LDAP: " + ldapUsernames);
        // The directory list is passed first and the database list second; the lost list is
        // whatever extraneousUsernames returns for that order.
        UsernameListComparer comparer = new UsernameListComparer(ldapUsernames, dbUsernames);
        List<String> lostUsernames = comparer.extraneousUsernames();
        logger.warn("The following users will be removed from the database if syncing is enabled: " + lostUsernames);
        return lostUsernames;
    }

    private List<String> getLdapUsernames(LdapParameters ldapParameters) throws LdapConnectionException {
        LdapUserRetriever retriever = new LdapUserRetriever(ldapParameters);
        List<User> ldapUsers = retriever.getLdapUsers();
        List<String> usernames = new ArrayList<>();
        for (User user : ldapUsers) {
            usernames.add(user.getUserName());
        }
        return usernames;
    }

    private List<String> getDbUsernames(PreparedStatement stmt) throws SQLException {
        List<String> usernames = new ArrayList<>();
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            // The query selects only username, so column 1 is the username.
            String username = rs.getString(1);
            if (!"admin".equals(username)) { // always exclude admin from lost users list
                usernames.add(username);
            }
        }
        return usernames;
    }

    @Override
    public void setParameters(Parameters commandElements) {
        Map<String, String> userInput = commandElements.toMap();
        ldapParameters = new LdapParameters(userInput);
    }

}
