/*
 * Reads the members of a configured directory group, then fetches selected attributes for each
 * member, over one lazily opened DirContext shared by all calls. getLdapMembers opens the context,
 * reads the group entry's "member" attribute and wraps each value. getUserFields then looks up
 * each member's entry by that string, asking for the configured sync fields. close releases the
 * context and should come last. Naming failures while listing members become
 * LdapConnectionException, while failures fetching a member's attributes are logged and yield
 * null.
 */
package com.meldaro.uptime.base.users.adldap;

import com.meldaro.uptime.base.users.authentication.DirectoryGroupErrorMessage;
import com.meldaro.uptime.base.users.authentication.LdapConnectionException;
import com.meldaro.uptime.base.users.authentication.LdapConnector;
import com.meldaro.uptime.base.users.authentication.LdapParameters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LdapQueryExecutor {
    private final LdapParameters ldapParameters;
    /**
     * Null until the first getContext call, then reused by every later lookup until close.
     */
    private DirContext context = null;
    private Logger logger = LogManager.getLogger(getClass());

    public LdapQueryExecutor(LdapParameters ldapParameters) {
        this.ldapParameters = ldapParameters;
    }

    public Collection<LdapMember> getLdapMembers() throws LdapConnectionException {
        List<LdapMember> resultingMembers = new ArrayList<LdapMember>();
        String groupName = ldapParameters.getSyncGroup();

        // The context must be open here because getMembers reads the field directly instead of
        // calling getContext.
        context = getContext();

        getMembers(resultingMembers, groupName);

        return resultingMembers;
    }

    private void getMembers(List<LdapMember> resultingMembers, String groupName) throws LdapConnectionException {
        try {
            NamingEnumeration<?> members = getMemberListing(groupName, context);

            // Each value of the member attribute becomes one LdapMember through its toString form.
            while (members.hasMoreElements()) {
                Object next = members.next();
                String member = next.toString();

                resultingMembers.add(new LdapMember(member));
            }
        } catch (NamingException e) {
            DirectoryGroupErrorMessage handler = new DirectoryGroupErrorMessage();
            String errorMessage = handler.createFrom(groupName, e);
            throw new LdapConnectionException(errorMessage);
        }
    }

    private NamingEnumeration<?> getMemberListing(String groupName,
            DirContext context) throws NamingException,
            LdapConnectionException {
        NamingEnumeration<?> members = null;

        // Only the "member" attribute of the group entry is requested; get returns null when the
        // entry has no such attribute.
        Attribute memberListing = context.getAttributes(groupName, new String[]{"member"}).get("member");

        if (memberListing == null) {
            // A group without a member attribute is reported as an invalid group DN rather than as
            // an empty member list.
            throw new LdapConnectionException("Invalid Group DN");
        }

        members = memberListing.getAll();
        return members;

    }

    private DirContext getContext() throws LdapConnectionException {
        // The connector is created at most once per executor, on first use.
        if (context == null) {
            LdapConnector connector = new LdapConnector(ldapParameters);
            DirContext freshContext = connector.getConnector();

            context = freshContext;
        }

        return context;
    }

    public void close() {
        // Does nothing if no context was opened; errors while closing are logged, not thrown.
        if (context != null) {
            try {
                context.close();
            } catch (NamingException e) {
                logger.error("Problem closing LDAP context: " + e.getMessage());
            }
        }
    }

    public Attributes getUserFields(LdapMember ldapMemeber) {

        return getUserAttributes(ldapMemeber, ldapParameters.getFieldsToSync());
    }

    private Attributes getUserAttributes(LdapMember ldapMemeber,
            String[] fieldsToGet) {
        Attributes attributes = null;
        String memberString = ldapMemeber.getMember();

        try {
            // Both naming and connection errors are logged as warnings and swallowed, so callers
            // receive null and must handle it.
            attributes = getContext().getAttributes(memberString, fieldsToGet);
        } catch (NamingException e) {
            logger.warn("Could not retrieve attributes for member " + memberString);
        } catch (LdapConnectionException e) {
            logger.warn(e.getMessage());
        }

        return attributes;
    }
}
