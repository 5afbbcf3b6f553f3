/*
 * Turns a flat map of stored directory settings into what a directory connection and a user sync
 * need. It picks between LDAP and Active Directory from `auth_method`, and from that builds the
 * provider URL, the bind principal, the environment table, error texts and sync options. All
 * lookups read the same map, but a username or password set through the setters takes the place of
 * the stored account. Set them before calling `getConnectEnvironment` if they should be used.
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
	
	/**
	 * Every value is read from this map, which is stored as passed in; a missing key reads as
	 * null.
	 */
	private final Map<String, String> dbFields;
	
	/**
	 * When non-null, this replaces both `ad_user` and `ldap_user` in the principal.
	 */
	private String username;
	/**
	 * If still null when `getConnectEnvironment` runs, it is filled from the map's `password` key
	 * and then kept for later calls.
	 */
	private String password;

	public static enum ConnectionType {
		Primary, Secondary
	};
	
	public static enum AuthenticationType {
		Database, ActiveDirectory, Ldap
	};

	public LdapParameters(Map<String, String> dbFields) {
		this.dbFields = dbFields;
	}
	
	/**
	 * A Secondary request returns null unless the type is Active Directory, because only AD has a
	 * backup controller. Otherwise the URL for the given controller, the principal and the
	 * password go into one environment table.
	 */
	public Hashtable<String, String> getConnectEnvironment(ConnectionType connectionType) {
		if (ConnectionType.Secondary.equals(connectionType) && !isActiveDirectory())
			return null;
		
		String url = getLdapUrl(connectionType);
		
		if (password == null )
			password = get("password");
		
		String connectionPrincipal = getConnectionPrincipal();
		return LdapConnectionEnviroment.create(url, connectionPrincipal, password);
	}

	/**
	 * Only the Ldap type uses `ldap_url`; the Database type falls through to the Active Directory
	 * branch along with AD.
	 */
	private String getLdapUrl(ConnectionType connectionType) {
		if (AuthenticationType.Ldap.equals(getAuthenticationType()))
			return LdapProviderUrl.createLdapUrl(get("ldap_url"));
		
		String domainController = getActiveDirectoryDomainController(connectionType);
		boolean isSecure = isSecureActiveDirectoryEnabled();
		String port = get("ad_port");
		return LdapProviderUrl.createActiveDirectoryUrl(isSecure, domainController, port);
	}
	
	private String getActiveDirectoryDomainController(ConnectionType connectionType) {
		String domain = get("ad_primary_domain_controller");
		if (ConnectionType.Secondary.equals(connectionType))
			domain = get("ad_backup_domain_controller");
		return domain;
	}

	private boolean isSecureActiveDirectoryEnabled() {
		// Only the exact lowercase "on" counts, so null or "ON" means a plain connection.
		return "on".equals(get("ad_ssl"));
	}

	/**
	 * AD combines `ad_domain` with the user; every other type combines `ldap_query` with the user.
	 */
	public String getConnectionPrincipal() {
		if (isActiveDirectory())  {
			String adUser = getAdUser();
			String activeDirectoryDomain = get("ad_domain");
			return LdapQuery.createActiveDirectoryFormat(activeDirectoryDomain, adUser);
		} 
		return LdapQuery.createLdapFormat(get("ldap_query"), getLdapUser());
	}

	private String getLdapUser() {
		if (username != null)
			return username;
		return get("ldap_user");
	}

	private String getAdUser() {
		if (username != null)
			return username;
		return get("ad_user");
	}

	public boolean isActiveDirectory() {
		return AuthenticationType.ActiveDirectory.equals(getAuthenticationType());
	}

	public String getConnectionErrorMessage() {
		String errorMessage = null;
		if (isActiveDirectory()) 
			errorMessage = DirectoryConnectionFailure.createActiveDirectoryMessage(isSecureActiveDirectoryEnabled(),
										   get("ad_primary_domain_controller"), 
										   get("ad_backup_domain_controller"), 
										   get("ad_port"), 
										   get("ad_domain"), 
										   username);
		else 
			errorMessage = DirectoryConnectionFailure.createLdapMessage(getLdapUrl(ConnectionType.Primary), getConnectionPrincipal(), username);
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

	public boolean shouldRunRecurringSync() {
		// Matches only the exact uppercase values "LDAP" and "AD", while `getAuthenticationType`
		// compares without regard to case.
		String authMethod = get("auth_method");
		return "LDAP".equals(authMethod) || "AD".equals(authMethod);
	}
	
	/**
	 * The user gets exactly one group id. A missing key gives a null role id or a null list
	 * element, and non-numeric text throws `NumberFormatException`.
	 */
	public void populateUserMemberships(User user) {
		user.setUserRoleId(getLongValue("user_role"));
		List<Long> userGroupIds = new ArrayList<Long>();
		userGroupIds.add(getLongValue("user_group"));
		user.setUserGroupIds(userGroupIds);
	}

	private Long getLongValue(String key) {
		String string = get(key);
		
		if (string != null)
			return Long.parseLong(string);
		
		return null;
	}

	public String getSyncGroup() {
		return dbFields.get("group_dn");
	}
	
	/**
	 * Only masks whose `<key>_is_mapped` value is "on" get an entry, holding that mask's
	 * `<key>_maps_to` value.
	 */
	public Map<LdapSyncMask, String> getSyncMaskMap() {
		Map<LdapSyncMask, String> map = new HashMap<LdapSyncMask, String>();
		for (LdapSyncMask syncFieldMask : LdapSyncMask.values()) {
			String fieldMapping = getFieldMapping(syncFieldMask);
			if (fieldMapping != null)
				map.put(syncFieldMask, fieldMapping);
		}
		return map;
	}

	private String getFieldMapping(LdapSyncMask syncFieldMask) {
		String fieldMappingKey = syncFieldMask.getFieldMappingKey();
		if (isFieldMapped(fieldMappingKey)) 
			return get(fieldMappingKey + "_maps_to");
		return null;
	}

	private boolean isFieldMapped(String fieldMappingKey) {
		String dbValue = get(fieldMappingKey + "_is_mapped");
		return "on".equals(dbValue);
	}
	
	/**
	 * Every key ending in "maps_to" contributes its value, whether or not its `_is_mapped` flag is
	 * on, in the map's iteration order. For example, AD with `email_address_maps_to`="mail" gives
	 * ["userAccountControl", "mail"].
	 */
	public String[] getFieldsToSync() {
		Set<String> keySet = dbFields.keySet();
		List<String> list = new ArrayList<String>();
		
		if (isActiveDirectory())
			list.add("userAccountControl");
		
		for (String key : keySet) {
			if (this.isFieldMapping(key))
				list.add(this.get(key));
		}
		return list.toArray(new String[list.size()]);
	}
	
	private boolean isFieldMapping(String key) {
		return key.endsWith("maps_to");
	}

	public TimeInterval getSyncTimeInterval() {
		String periodTimeFormat = getPeriod();
		return getTimeInterval(periodTimeFormat);
	}
	
	/**
	 * Text the parser rejects falls back to one hour instead of failing.
	 */
	private TimeInterval getTimeInterval(String period) {
		TimeIntervalFormat parser = new TimeIntervalFormat();
		TimeInterval interval = null;
		try {
			interval = parser.parse(period);
		} catch (ParseException e) {
			interval = TimeInterval.ONE_HOUR;
		}
		return interval;
	}
	
	private String getPeriod() {
		String period = get("sync_period");
		// A null or blank period becomes "1h".
		if (period == null|| "".equals(period.trim())) 	
			period = "1h";
		return period;
	}

	/**
	 * Case-insensitive, so "ldap" and "LDAP" both select Ldap; null or any other value means
	 * Database.
	 */
	public AuthenticationType getAuthenticationType() {
		String authenticationMethod = get("auth_method");
		if ("ldap".equalsIgnoreCase(authenticationMethod))
			return AuthenticationType.Ldap;
		
		else if ("ad".equalsIgnoreCase(authenticationMethod))
			return AuthenticationType.ActiveDirectory;
		
		else 
			return AuthenticationType.Database;
	}
	
	public String getConnectionErrorMessageForBadPortNumber(ConnectionType type) {
		String message = "Invalid port number";
		if (isActiveDirectory())
			message += " for " + getActiveDirectoryDomainController(type);
		return message;
	}

	public String getConnectionErrorMessageForUnknownHost(ConnectionType type) {
		String message;
		if (isActiveDirectory())
			message = "Unknown Host for Domain Controller: " + getActiveDirectoryDomainController(type);
		else 
			message = "Unknown Host for LDAP URL";
		
		return message;
	}
	
	/**
	 * For non-AD types the text stays "Invalid port number". For AD with `ad_ssl` on and
	 * controller "dc1", it reads "No service found on SSL port for dc1".
	 */
	public String getConnectionErrorMessageForNoService(ConnectionType type) {
		String message = "Invalid port number";
		if (isActiveDirectory()) { 
			String ssl = "non-SSL";
			if (isSecureActiveDirectoryEnabled())
				ssl = "SSL";
			message = "No service found on " + ssl + " port";
			message += " for " + getActiveDirectoryDomainController(type);
		}
		return message;
	}

	public boolean hasBackupDomainController() {
		// Only null or "" count as missing; a value of spaces counts as present.
		return isActiveDirectory() && notEmpty(get("ad_backup_domain_controller"));
	}

	private boolean notEmpty(String string) {
		return string != null && ! "".equals(string);
	}

}
