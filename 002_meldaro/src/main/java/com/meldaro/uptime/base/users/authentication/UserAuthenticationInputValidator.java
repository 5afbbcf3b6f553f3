/*
 * Checks the submitted directory form without connecting and collects every problem as a
 * "field:message" string. The chosen `auth_method` decides which of the LDAP and AD field checks
 * run. Both paths then go on to the sync checks, which only act when `sync` is "on": a parseable
 * period, a group DN, the username mapping, each enabled field mapping, and a user role and group.
 */
package com.meldaro.uptime.base.users.authentication;

import com.meldaro.uptime.base.ems.datacenter.timeinterval.TimeIntervalFormat;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each error message is the offending field name, followed by ':' and the
 * message text.
 */
public class UserAuthenticationInputValidator extends UserAuthenticationValidator {

	public UserAuthenticationInputValidator(Parameters userInput) {
		super(userInput);
	}
	
	@Override
	public ValidationErrors validate() {
		ValidationErrors errors = new ValidationErrors();
		// Any value other than empty, "AD" or "LDAP" passes without errors.
		if (isEmpty("auth_method"))
			errors.add("auth_method:Please select an Auth Method.");
		
		else if (authMethodIsActiveDirectory()) 
			validateActiveDirectoryAuth(errors);
		
		else if (authMethodIsLdap()) 
			validateLdapAuth(errors);

		return errors;
	}

	private boolean authMethodIsLdap() {
		return "LDAP".equals(get("auth_method"));
	}

	private boolean authMethodIsActiveDirectory() {
		return "AD".equals(get("auth_method"));
	}

	private void validateLdapAuth(ValidationErrors errors) {
		if (isEmpty("ldap_url")) {
			errors.add("ldap_url:Missing LDAP URL.");
		} else {
			validateUrl(errors);
		}
		
		if (isEmpty("ldap_query")) 
			errors.add("ldap_query:Missing LDAP Query.");
		
		validateDirectoryFields(errors);
		
	}
	
	private void validateActiveDirectoryAuth(ValidationErrors errors) {
		if (isEmpty("ad_primary_domain_controller")) 
			errors.add("ad_primary_domain_controller:Missing Primary Domain Controller.");
		
		if (isEmpty("ad_port") || isNonNumeric("ad_port")) 
			errors.add("ad_port:Invalid Port Number.");
		
		if (isEmpty("ad_domain"))
			errors.add("ad_domain:Missing Domain Name.");

		validateDirectoryFields(errors);
	}
	
	private void validateUrl(ValidationErrors errors) {
		Pattern ldapUrl = Pattern.compile("ldap(|s)://\\S+");
		String url = get("ldap_url");
		Matcher ldapMatcher = ldapUrl.matcher(url);
		
		if (parsePort(url) == null) 
			errors.add("ldap_url:The LDAP url has an invalid port.");
		else if (!ldapMatcher.matches()) 
			errors.add("ldap_url:The LDAP url is malformed.");
			
	}

	private Integer parsePort(String url) {
		String portToValidate = getPortAsString(url);
		Integer port;
		try {
			port = Integer.parseInt(portToValidate);
			// Accepts 0 through 65535 inclusive.
			if (port < 0 || port > 65535) 
				return null;
		} catch (NumberFormatException e) {
			return null;
		}
		
		return port;
	}

	private String getPortAsString(String url) {
		int schemeEnd = url.indexOf("://");
		String authority = schemeEnd < 0 ? url : url.substring(schemeEnd + 3);
		String[] authorityFragments = authority.split("[/?#]", 2);
		authority = authorityFragments.length == 0 ? "" : authorityFragments[0];
		int colon = authority.lastIndexOf(':');
		if (colon < 0 || colon < authority.lastIndexOf(']'))
			return null;
		return authority.substring(colon + 1);
	}

	private void validateDirectoryFields(ValidationErrors errors) {
		validateSync(errors);
	}

	private void validateUserRoleAndGroup(ValidationErrors errors) {
		if (isEmpty("user_role")) 
			errors.add("user_role:Missing User Role.");

		if (isEmpty("user_group")) 
			errors.add("user_group:Missing User Group.");
	}
	
	private void validateSync(ValidationErrors errors) {
		if ("on".equals(get("sync"))) {
			if (isEmpty("sync_period")) {
				errors.add("sync_period:Invalid Sync Period.");
			} else {
				try {
					TimeIntervalFormat parser = new TimeIntervalFormat();
					// The default unit is cleared before parsing, and a rejected period is
					// reported here; `LdapParameters` instead falls back to one hour.
					parser.setDefaultUnit(null);
					parser.parse(get("sync_period"));
				} catch (ParseException e) {
					errors.add("sync_period:Invalid Sync Period.");
				}
			}
			
			if (authMethodIsActiveDirectory()) 
				validateActiveDirectorySync(errors);
			
			else if (authMethodIsLdap()) 
				validateLdapSync(errors);
			
			// Field mappings, role and group are only required when sync is on.
			validateFieldMappings(errors);
			validateUserRoleAndGroup(errors);
		}		
	}

	private void validateLdapSync(ValidationErrors errors) {
		if (isEmpty("group_dn")) 
			errors.add("group_dn:Missing LDAP Group Distinguished Name.");
	}

	private void validateActiveDirectorySync(ValidationErrors errors) {
		if (isEmpty("group_dn")) 
			errors.add("group_dn:Missing AD Group Distinguished Name.");
	}

	private void validateFieldMappings(ValidationErrors errors) {
		if (isEmpty("username_maps_to")) 
			errors.add("username_maps_to:Missing Username field mapping.");

		// for each of the other fields in the database, only need to validate if they are set to be mapped.
		checkMapping(errors, "first_name");
		checkMapping(errors, "last_name");
		checkMapping(errors, "location");
		checkMapping(errors, "email_address");
		checkMapping(errors, "pager_address");
		checkMapping(errors, "desktop_name");
		checkMapping(errors, "desktop_workgroup");
	}

	/**
	 * For example, `first_name_is_mapped`="on" with an empty `first_name_maps_to` gives
	 * "first_name_maps_to:Missing First Name field mapping."
	 */
	private void checkMapping(ValidationErrors errors, String mappingName) {
		if ("on".equals(get(mappingName + "_is_mapped"))
				&& isEmpty(mappingName + "_maps_to")) 
			errors.add(mappingName + "_maps_to:Missing " + toCapitalizedEnglish(mappingName) + " field mapping.");
	}
	
	/**
	 * Splits on '_' and capitalises each part: "email_address" becomes "Email Address". Each part
	 * must be non-empty, or `charAt(0)` throws.
	 */
	protected String toCapitalizedEnglish(String underscore) {
		StringBuilder english = new StringBuilder();
		String[] strings = underscore.split("_");
		
		for (int i = 0; i < strings.length - 1; ++i) 
			english.append(Character.toUpperCase(strings[i].charAt(0)) + strings[i].substring(1)+ " ");
		
		english.append(Character.toUpperCase(strings[strings.length - 1].charAt(0)) + strings[strings.length - 1].substring(1));		
		
		return english.toString();
	}
}
