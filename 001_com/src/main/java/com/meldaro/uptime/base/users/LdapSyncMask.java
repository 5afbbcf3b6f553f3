/*
 * Lists the user fields that can be synchronised from a directory, each tied to its field-mapping
 * key.
 */
package com.meldaro.uptime.base.users;

public enum LdapSyncMask {
	Username("username"),
	FirstName("first_name"),
	LastName("last_name"),
	Location("location"),
	EmailAddress("email_address"),
	/**
	 * The key names differ from the constant names for MobileAddress and the two Windows entries.
	 */
	MobileAddress("pager_address"),
	WindowsHost("desktop_name"),
	WindowsWorkGroup("desktop_workgroup");
	
	private final String fieldMappingKey;
	
	LdapSyncMask(String fieldMappingKey) {
		this.fieldMappingKey = fieldMappingKey;
	}

	public String getFieldMappingKey() {
		return fieldMappingKey;
	}

}
