/*
 * Interprets the flat UserAuth settings map for both authentication and user synchronization. It
 * chooses Active Directory, LDAP or database mode from "auth_method", builds provider URLs and
 * connection principals, and assembles the JNDI environment handed to LdapConnector. A username
 * and password set by a caller override the stored service-account values, so the same object can
 * test a login for an individual user. Sync helpers expose the group, attribute mappings, default
 * role and group, and the sync period.
 */
package com.meldaro.uptime.base.users.authentication;

import com.meldaro.uptime.base.ems.datacenter.timeinterval.TimeIntervalFormat;
import com.meldaro.uptime.base.users.LdapProviderUrl;
import com.meldaro.uptime.base.users.LdapQuery;
import com.meldaro.uptime.base.users.LdapSyncMask;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.util.TimeInterval;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LdapParameters {
    public enum ConnectionType{
        Primary,
        Secondary
    }

    public enum AuthenticationType{
        Database,
        ActiveDirectory,
        Ldap
    }

    /**
     * Raw settings keyed by names such as "ad_port" or "ldap_url"; absent keys read as null.
     */
    private final Map<String, String> dbFields;
    /**
     * When set, replaces the stored "ad_user" or "ldap_user" when the principal is built, and
     * appears in error messages.
     */
    private String username;
    /**
     * Filled lazily from the stored "password" on the first environment build unless setPassword
     * ran earlier; once filled, it is not reread.
     */
    private String password;

    public LdapParameters(Map<String, String> dbFields) {
        this.dbFields = dbFields;
    }

    public Hashtable<String, String> getConnectEnvironment(ConnectionType connectionType) {
        // Only Active Directory has a secondary server, so a secondary request in any other mode
        // returns null.
        if (ConnectionType.Secondary.equals(connectionType) && !isActiveDirectory()) {
            return null;
        }

        String url = getLdapUrl(connectionType);
        if (password == null) {
            password = get("password");
        }

        String connectionPrincipal = getConnectionPrincipal();
        return LdapConnectionEnviroment.create(url, connectionPrincipal, password);
    }

    private String getLdapUrl(ConnectionType connectionType) {
        // In LDAP mode the stored URL is used for either connection type; only Active Directory
        // distinguishes primary and backup controllers.
        if (AuthenticationType.Ldap.equals(getAuthenticationType())) {
            return LdapProviderUrl.createLdapUrl(get("ldap_url"));
        }
        String domainController = getActiveDirectoryDomainController(connectionType);
        boolean isSecure = isSecureActiveDirectoryEnabled();
        String port = get("ad_port");
        return LdapProviderUrl.createActiveDirectoryUrl(isSecure, domainController, port);
    }

    private String getActiveDirectoryDomainController(ConnectionType connectionType) {
        String domain = get("ad_primary_domain_controller");
        if (ConnectionType.Secondary.equals(connectionType)) {
            domain = get("ad_backup_domain_controller");
        }
        return domain;
    }

    private boolean isSecureActiveDirectoryEnabled() {
        // SSL is enabled only by the exact value "on"; any other value, including null, means
        // plain connections.
        return "on".equals(get("ad_ssl"));
    }

    /**
     * Active Directory combines "ad_domain" with the user, while LDAP fills the user into
     * "ldap_query". Database mode also takes the LDAP branch.
     */
    public String getConnectionPrincipal() {
        if (isActiveDirectory()) {
            String adUser = getAdUser();
            String activeDirectoryDomain = get("ad_domain");
            return LdapQuery.createActiveDirectoryFormat(activeDirectoryDomain, adUser);
        }

        return LdapQuery.createLdapFormat(get("ldap_query"), getLdapUser());
    }

    private String getLdapUser() {
        if (username != null) {
            return username;
        }
        return get("ldap_user");
    }

    private String getAdUser() {
        if (username != null) {
            return username;
        }
        return get("ad_user");
    }

    public boolean isActiveDirectory() {
        return AuthenticationType.ActiveDirectory.equals(getAuthenticationType());
    }

    public String getConnectionErrorMessage() {
        String errorMessage = null;
        if(isActiveDirectory()) {
            errorMessage = DirectoryConnectionFailure.createActiveDirectoryMessage(isSecureActiveDirectoryEnabled(),
                    get("ad_primary_domain_controller"), get("ad_backup_domain_controller"), get("ad_port"), get("ad_domain"), username);
        } else {
            // The filled-in connection principal, not the raw "ldap_query", is passed as the query
            // shown in the message.
            errorMessage = DirectoryConnectionFailure.createLdapMessage(getLdapUrl(ConnectionType.Primary), getConnectionPrincipal(), username);
        }
        return errorMessage;
    }

    private String get(String key) {
        return dbFields.get(key);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean shouldRunOnDemandSync() {
        return "on".equals(get("sync"));
    }

    /**
     * Unlike getAuthenticationType, this comparison is case-sensitive, so "ldap" selects LDAP
     * authentication but not recurring sync.
     */
    public boolean shouldRunRecurringSync() {
        String authMethod = get("auth_method");
        return "LDAP".equals(authMethod) || "AD".equals(authMethod);
    }

    /**
     * Role and group come from "user_role" and "user_group"; the group list always holds exactly
     * one entry, which is null when the setting is absent.
     */
    public void populateUserMemberships(User user) {
        user.setUserRoleId(getLongValue("user_role"));
        List<Long> userGroupIds = new ArrayList<Long>();
        userGroupIds.add(getLongValue("user_group"));
        user.setUserGroupIds(userGroupIds);
    }

    private Long getLongValue(String key) {
        String string = get(key);
        if (string != null) {
            // A non-numeric value makes parseLong throw NumberFormatException, which is not caught
            // here.
            return Long.parseLong(string);
        } else {
            return null;
        }
    }

    public String getSyncGroup() {
        return dbFields.get("group_dn");
    }

    /**
     * An attribute is included only when its "<key>_is_mapped" setting exists; the presence of
     * that key decides, not its value.
     */
    public Map<LdapSyncMask, String> getSyncMaskMap() {
        Map<LdapSyncMask, String> map = new HashMap<LdapSyncMask, String>();
        LdapSyncMask[] values = LdapSyncMask.values();
        for (LdapSyncMask syncFieldMask : values) {
            String fieldMapping = getFieldMapping(syncFieldMask);
            if(fieldMapping != null) {
                map.put(syncFieldMask, fieldMapping);
            }
        }
        return map;
    }

    private String getFieldMapping(LdapSyncMask syncFieldMask) {
        String fieldMappingKey = syncFieldMask.getFieldMappingKey();
        if (get(fieldMappingKey + "_is_mapped") != null) {
            return get(fieldMappingKey + "_maps_to");
        } else {
            return null;
        }
    }

    /**
     * Collects the directory attribute names to request: every value whose key ends in "maps_to",
     * plus "userAccountControl" in Active Directory mode. Mapped values are included whether or
     * not their "_is_mapped" flag exists, and their order follows the map's iteration.
     */
    public String[] getFieldsToSync() {
        Set<String> keySet = dbFields.keySet();
        List<String> list = new ArrayList<String>();
        if (isActiveDirectory()) {
            list.add("userAccountControl");
        }

        for (String key : keySet) {
            if (isFieldMapping(key)) {
                list.add(get(key));
            }
        }
        return list.toArray(new String[0]);
    }

    private boolean isFieldMapping(String key) {
        return key.endsWith("maps_to");
    }

    public TimeInterval getSyncTimeInterval() {
        String periodTimeFormat = getPeriod();
        return getTimeInterval(periodTimeFormat);
    }

    private TimeInterval getTimeInterval(String period) {
        TimeIntervalFormat parser = new TimeIntervalFormat();
        TimeInterval interval = null;
        try {
            interval = parser.parse(period);
        } catch (ParseException e) {
            // Unparseable periods fall back to TimeInterval.ONE_HOUR.
            interval = TimeInterval.ONE_HOUR;
        }
        return interval;
    }

    private String getPeriod() {
        String period =  get("sync_period");
        // A null or whitespace-only "sync_period" becomes "1h"; for example, "  " trims to empty
        // and is replaced.
        if (period == null || "".equals(period.trim())) {
            period = "1h";
        }
        return period;
    }

    public AuthenticationType getAuthenticationType() {
        String authenticationMethod = get("auth_method");
        // Comparisons ignore case, so "AD" and "ad" both mean Active Directory; null or any other
        // value means database authentication.
        if ("ldap".equalsIgnoreCase(authenticationMethod)) {
            return AuthenticationType.Ldap;
        }
        if ("ad".equalsIgnoreCase(authenticationMethod)) {
            return AuthenticationType.ActiveDirectory;
        }
        return AuthenticationType.Database;
    }

    public String getConnectionErrorMessageForUnknownHost(ConnectionType type) {
        String message;
        if(isActiveDirectory()) {
            message= "Unknown Host for Domain Controller: " + getActiveDirectoryDomainController(type);
        } else {
            message = "Unknown Host for LDAP URL";
        }
        return message;
    }

    public String getConnectionErrorMessageForBadPortNumber(ConnectionType type) {
        String message = "Invalid port number";
        if(isActiveDirectory()) {
            message += " for " + getActiveDirectoryDomainController(type);
        }
        return message;
    }

    /**
     * True only in Active Directory mode with a non-empty "ad_backup_domain_controller".
     */
    public boolean hasBackupDomainController() {
        return isActiveDirectory() && notEmpty(get("ad_backup_domain_controller"));
    }

    private boolean notEmpty(String string) {
        return (string != null && !"".equals(string));
    }
}
