/*
 * Lists the members of one directory group and fetches chosen attributes for each member, over one
 * lazily opened directory context. getLdapMembers reads the values of the group's "member"
 * attribute into LdapMember objects. getUserFields then looks up each member string as a name in
 * that same context. LdapConnector opens the context on first need, later calls reuse it, and
 * close releases it, so callers should call close when they are done.
 */
package com.meldaro.uptime.base.users.adldap;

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
     * Null until getContext opens a connection; every later lookup reuses this one context.
     */
    private DirContext context = null;
    private static final Logger logger = LogManager.getLogger(LdapQueryExecutor.class);

    public LdapQueryExecutor(LdapParameters ldapParameters) {
        this.ldapParameters = ldapParameters;
    }

    public Collection<LdapMember> getLdapMembers() throws LdapConnectionException {
        List<LdapMember> resultingMembers = new ArrayList<LdapMember>();
        String groupName = ldapParameters.getSyncGroup();
        // Opens the connection, or reuses the open one, before the listing so the group lookup has
        // a context to run in.
        context = getContext();
        getMembers(resultingMembers, groupName);
        return resultingMembers;
    }

    private void getMembers(List<LdapMember> resultingMembers, String groupName) throws LdapConnectionException {
        try {
            // A NamingException here becomes an LdapConnectionException whose constructor
            // classifies it; for example, a group that is not found becomes a group_dn error.
            NamingEnumeration<?> members = getMemberListing(groupName, context);
            while (members.hasMoreElements()) {
                Object next = members.next();
                // Each value is kept in its string form, which getUserFields later uses as the
                // name to look up.
                String member = next.toString();
                resultingMembers.add(new LdapMember(member));
            }
        } catch (NamingException e) {
            throw new LdapConnectionException(e);
        }
    }

    private NamingEnumeration<?> getMemberListing(String groupName, DirContext context) throws NamingException,
            LdapConnectionException {
        NamingEnumeration<?> members = null;
        String[] attrIDs = {"member"};
        // Only the "member" attribute is requested; get returns null when the group entry has no
        // such attribute.
        Attribute memberListing = context.getAttributes(groupName, attrIDs).get("member");

        // A missing attribute is reported against the group_dn field, while an attribute with no
        // values yields an empty list instead.
        if (memberListing == null) {
            throw new LdapConnectionException("Could not get members listing for Group Distinguished Name.", "group_dn");
        }

        members = memberListing.getAll();
        return members;
    }

    private DirContext getContext() throws LdapConnectionException {
        if (context == null) {
            LdapConnector connector = new LdapConnector(ldapParameters);
            DirContext freshContext = connector.getConnector();
            context = freshContext;
        }
        return context;
    }

    public void close() {
        if (context != null) {
            try {
                context.close();
            } catch (NamingException e) {
                logger.error("Problem closing LDAP context: " + e.getMessage());
            }
        }

    }

    /**
     * Returns null when the lookup fails; the failure is only logged as a warning.
     */
    public Attributes getUserFields(LdapMember ldapMemeber) {
        return getUserAttributes(ldapMemeber, ldapParameters.getFieldsToSync());
    }

    private Attributes getUserAttributes(LdapMember ldapMemeber, String[] fieldsToGet) {
        Attributes attributes = null;
        String memberString = ldapMemeber.getMember();

        try {
            attributes = this.getContext().getAttributes(memberString, fieldsToGet);
        } catch (NamingException e) {
            logger.warn("Could not retrieve attributes for member " + memberString);
        } catch (LdapConnectionException e) {
            logger.warn(e.getMessage());
        }
        return attributes;
    }

}
