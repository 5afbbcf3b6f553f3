/*
 * Builds the user list for the configured directory group. It lists the group's members, fetches
 * each member's attributes, converts them with LdapUser and keeps only non-null results. Entries
 * rejected by validation, such as disabled or admin ones, are therefore dropped rather than
 * reported.
 */
package com.meldaro.uptime.base.users.adldap;

import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.authentication.LdapConnectionException;
import com.meldaro.uptime.base.users.authentication.LdapParameters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.naming.directory.Attributes;

public class LdapUserRetriever {
    private final LdapParameters ldapParameters;

    public LdapUserRetriever(LdapParameters ldapParameters) {
        this.ldapParameters = ldapParameters;
    }

    public List<User> getLdapUsers() throws LdapConnectionException {
        List<User> ldapUsers = new ArrayList<User>();

        LdapQueryExecutor queryExecutor = new LdapQueryExecutor(ldapParameters);
        // Any connection or group error surfaces here as LdapConnectionException, before LdapUser
        // reads the field mappings.
        Collection<LdapMember> members = queryExecutor.getLdapMembers();
        LdapUser ldapUser = new LdapUser(ldapParameters);

        for (LdapMember ldapMemeber : members) {
            Attributes attributes = queryExecutor.getUserFields(ldapMemeber);

            User user = ldapUser.createUptimeUser(attributes, ldapMemeber);

            if (user != null) {
                ldapUsers.add(user);
            }
        }

        // The shared context is closed only after every member's attributes have been read,
        // because getUserFields reuses it.
        queryExecutor.close();

        return ldapUsers;
    }
}
