/*
 * Reports non-admin usernames that the database holds but the directory server no longer returns.
 * setParameters must run first, because it builds the LDAP parameters that getResultSet reads. The
 * lookup runs only when authentication is not Database and on-demand sync is enabled; otherwise
 * the result is empty. Directory names are fetched, database names are loaded, and the two lists
 * are compared to give the rows. A directory connection failure yields a single error row instead.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UsernameListComparer;
import com.meldaro.uptime.base.users.adldap.LdapUserRetriever;
import com.meldaro.uptime.base.users.authentication.LdapConnectionException;
import com.meldaro.uptime.base.users.authentication.LdapParameters;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.saver.AdLdapPasswordHelper;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class GetLostUserList extends SimpleDataServiceQuery {
    
    private static final Logger logger = LogManager.getLogger(GetLostUserList.class);
    /**
     * Built in setParameters, so a getResultSet call before it throws NullPointerException here.
     */
    private LdapParameters ldapParameters;

    @Override
    public String getName() {
        return "GET_LOST_USER_LIST";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        LdapParameters.AuthenticationType authenticationType = ldapParameters.getAuthenticationType();
        // Both conditions must hold for the lookup to run. With Database authentication or sync
        // disabled, an empty result set is returned without touching the directory.
        if (!isDatabaseAuthentication(authenticationType) && !syncNotEnabled()) {
            try {
                List<String> lostUsernames = getLostUsernames();
                // Each lost username gets its own row, and an empty list leaves the result with no
                // rows.
                for (String lostUsername : lostUsernames) {
                    result.makeNewRow();
                    result.setValue("username", lostUsername);
                }
            } catch (LdapConnectionException e) {
                result.makeNewRow();
                result.setValue("error", "Could not retrieve list of users from directory server");
                logger.warn("Could not retrieve list of users from directory server");
            }
        }
        return result;
    }

    private boolean syncNotEnabled() {
    	return !ldapParameters.shouldRunOnDemandSync();
	}

    private boolean isDatabaseAuthentication(LdapParameters.AuthenticationType authenticationType) {
        return authenticationType.equals(LdapParameters.AuthenticationType.Database);
    }

    /**
     * The directory is queried first, so a connection failure aborts before the database is read.
     */
    private List<String> getLostUsernames() throws LdapConnectionException {
        List<String> ldapUsernames = getLdapUsernames(ldapParameters);
        List<String> dbUsernames = getDbUsernames();
        return getLostUsernames(dbUsernames, ldapUsernames);
    }

    private List<String> getLostUsernames(List<String> dbUsernames, List<String> ldapUsernames) {
        logger.debug("Comparing list of usernames in DB against list of usernames on directory server:");
        logger.debug("Non-admin usernames retrieved from the DB: " + dbUsernames);
        logger.debug("Usernames retrieved from LDAP: " + ldapUsernames);
        // The LDAP list is passed first and the database list second, and extraneousUsernames
        // produces the names reported as lost.
        UsernameListComparer comparer = new UsernameListComparer(ldapUsernames, dbUsernames);
        List<String> lostUsernames = comparer.extraneousUsernames();
        logger.warn("The following users will be removed from the database if syncing is enabled: " + lostUsernames);
        return lostUsernames;
    }

    /**
     * Keeps only usernames, in the order the retriever returns the users.
     */
    private List<String> getLdapUsernames(LdapParameters ldapParameters) throws LdapConnectionException {
        LdapUserRetriever retriever = new LdapUserRetriever(ldapParameters);
        List<User> ldapUsers = retriever.getLdapUsers();
        List<String> usernames = new ArrayList<>();
        for (User user : ldapUsers) {
            usernames.add(user.getUserName());
        }
        return usernames;
    }

    private List<String> getDbUsernames() {
        NonAdminUsernameListLoader loader = new NonAdminUsernameListLoader();
        // The raw List cast skips generic checks, so the loader's results are assumed to be
        // username strings.
        return (List) loader.execute();
    }

    @Override
    public void setParameters(Parameters commandElements) {
        AdLdapPasswordHelper passwordHelper = new AdLdapPasswordHelper();
        String password = passwordHelper.getPassword(commandElements);
        commandElements.put("password", password);
        Map<String, String> userInput = commandElements.toMap();
        ldapParameters = new LdapParameters(userInput);
    }
}
