/*
 * Holds one SNMP connection's settings, built from form-style Parameters in one of three key
 * layouts or read back from the snmp_settings table. The hyphenated factory fills in a default
 * port and read community and infers the version from the username, while the underscore factory
 * takes each value as given. The network-device factory copies the global connection instead when
 * its flag is set and one exists. Both passwords are kept only in encrypted form: the plain
 * setters encrypt on the way in, the plain getters decrypt on the way out, and the encrypted
 * accessors pass the stored text through unchanged.
 */
package com.meldaro.uptime.erdc.communication;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.crypto.PasswordEncrypter;
import com.meldaro.uptime.erdc.snmp.SnmpConnectionDefinition;

public class SnmpSettings {
	/**
	 * Each constant carries the int that getIReasoningVersion hands on; the constant name, not the
	 * int, is what setVersionString accepts and the table stores.
	 */
	public static enum Version {
		v2(1), v3(3);
		
		private final int snmpConst;

		Version(int snmpConst) {
			this.snmpConst = snmpConst;
		}
		
		public int getSnmpConst() {
			return snmpConst;
		}
	}
	
	/**
	 * The names SHA and MD5 are what setAuthTypeString accepts and the table stores; the HMAC
	 * string is only returned by getIReasoningAuthType.
	 */
	public static enum AuthType {
		SHA("HMAC-SHA-1"), MD5("HMAC-MD5");
		
		private final String snmpConst;

		AuthType(String snmpConst) {
			this.snmpConst = snmpConst;
		}

		public String getSnmpConst() {
			return snmpConst;
		}
	}

	/**
	 * setPrivacyTypeString needs the text to match DES or AES exactly, or Enum.valueOf throws
	 * IllegalArgumentException.
	 */
	public static enum PrivacyType {
		DES(0), AES(1);

		private final int snmpConst;

		PrivacyType(int snmpConst) {
			this.snmpConst = snmpConst;
		}

		public int getSnmpConst() {
			return snmpConst;
		}
	}
	
	private Long id;
	private Long entityId;
	private Version version;
	private Integer port;
	private String readCommunity;
	private String authUsername;
	/**
	 * Holds ciphertext from this instance's encrypter, not the plain password; null when no
	 * password was given.
	 */
	private String encryptedAuthPassword;
	private AuthType authType;
	private String encryptedPrivacyPassword;
	private PrivacyType privacyType;
	/**
	 * Stays false in the hyphenated factory; it is true only after the global copy or when the
	 * underscore input carries the flag.
	 */
	private boolean useGlobalSettings = false;
	
	/**
	 * One encrypter per instance; the four plain password accessors all go through it.
	 */
	private final PasswordEncrypter encrypter = new PasswordEncrypter();
	
	/**
	 * Reads hyphenated keys. A port of 0 becomes 161 and a missing read community becomes
	 * "public". The version is inferred, not read: username "ops" gives v3, and no username gives
	 * v2.
	 */
	public static SnmpSettings createFromSnmpErdcParameters(Parameters userInput) {
		SnmpSettings snmpSettings = new SnmpSettings();
		snmpSettings.setPort(getPort(userInput.getInt("snmp-port")));
		snmpSettings.setReadCommunity(getReadCommunity(userInput.getString("read-community")));
		snmpSettings.setAuthUsername(userInput.getString("agent-username"));
		snmpSettings.setAuthPassword(userInput.getString("agent-password"));
		snmpSettings.setAuthTypeString(userInput.getString("auth-type"));
		snmpSettings.setPrivacyPassword(userInput.getString("privacy-password"));
		snmpSettings.setPrivacyTypeString(userInput.getString("privacy-type"));
		// Runs after setAuthUsername because the inference reads the username back from the
		// object.
		Version version = inferVersionFromUsername(snmpSettings.getAuthUsername());
		snmpSettings.setVersion(version);
		return snmpSettings;
	}
	
	/**
	 * Only null counts as absent, so an empty username still yields v3.
	 */
	private static Version inferVersionFromUsername(String username) {
		if (username == null)
			return Version.v2;
		
		return Version.v3;
	}

	public static SnmpSettings createFromGlobalSettings(Parameters userInput) {
		return createFromUnderscoreParameters(userInput);
	}

	/**
	 * The global copy is taken only when the flag is true and a global connection exists.
	 * Otherwise, including a true flag with no global connection, the underscore keys are read.
	 */
	public static SnmpSettings createFromErdcNetworkDevice(Parameters userInput) {
		if (isUsingGlobalConnection(userInput)) {
			SnmpConnectionDefinition global = Uptime.getGlobalSnmpConnection();
			if (global != null) {
				SnmpSettings snmpSettings = new SnmpSettings();
				snmpSettings.setVersion(global.version);
				snmpSettings.setPort(global.port);
				snmpSettings.setReadCommunity(global.readCommunity);
				snmpSettings.setAuthUsername(global.authUsername);
				// global.authPassword goes through the encrypting setter, so it is treated as
				// plain text here.
				snmpSettings.setAuthPassword(global.authPassword);
				snmpSettings.setAuthType(global.authType);
				snmpSettings.setPrivacyPassword(global.privacyPassword);
				snmpSettings.setPrivacyType(global.privacyType);
				// Records the origin so it is persisted in the use_global_settings column.
				snmpSettings.setUseGlobalSettings(true);
				return snmpSettings;
			}
		}
		
		return createFromUnderscoreParameters(userInput);
	}
	
	private static boolean isUsingGlobalConnection(Parameters userInput) {
		return userInput.getBoolean("use_global_snmp_credentials");
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getEntityId() {
		return entityId;
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	/**
	 * Requires a version; with none set this throws NullPointerException.
	 */
	public int getIReasoningVersion() {
		return version.getSnmpConst();
	}
	
	public Version getVersion() {
		return version;
	}
	
	public void setVersion(Version version) {
		this.version = version;
	}

	public String getVersionString() {
		return version == null ? null : version.toString();
	}

	public void setVersionString(String version) {
		// The text must match a constant name such as "v3" exactly, or IllegalArgumentException is
		// thrown; this is the form the version column holds.
		this.version = version == null ? null : Version.valueOf(version);
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public String getReadCommunity() {
		return readCommunity;
	}

	public void setReadCommunity(String readCommunity) {
		this.readCommunity = readCommunity;
	}

	public String getAuthUsername() {
		return authUsername;
	}

	public void setAuthUsername(String authUsername) {
		this.authUsername = authUsername;
	}

	public String getAuthPassword() {
		return decrypt(encryptedAuthPassword);
	}

	public void setAuthPassword(String plainAuth) {
		encryptedAuthPassword = encrypt(plainAuth);
	}
	
	public String getEncryptedAuthPassword() {
		return encryptedAuthPassword;
	}

	/**
	 * Stores the value without encrypting it, for ciphertext that already exists, such as a value
	 * read from the auth_password column.
	 */
	public void setEncryptedAuthPassword(String encryptedAuthPassword) {
		this.encryptedAuthPassword = encryptedAuthPassword;
	}
	
	/**
	 * Requires an auth type; with none set this throws NullPointerException.
	 */
	public String getIReasoningAuthType() {
		return authType.getSnmpConst();
	}

	public AuthType getAuthType() {
		return authType;
	}

	public void setAuthType(AuthType authType) {
		this.authType = authType;
	}

	public String getAuthTypeString() {
		return authType == null ? null : authType.toString();
	}

	public void setAuthTypeString(String authType) {
		this.authType = authType == null ? null : AuthType.valueOf(authType);
	}

	public String getPrivacyPassword() {
		return decrypt(encryptedPrivacyPassword);
	}

	public void setPrivacyPassword(String privacyPassword) {
		this.encryptedPrivacyPassword = encrypt(privacyPassword);
	}
	
	public String getEncryptedPrivacyPassword() {
		return encryptedPrivacyPassword;
	}

	/**
	 * Like setEncryptedAuthPassword, stores the text as is with no encryption.
	 */
	public void setEncryptedPrivacyPassword(String encryptedPrivacyPassword) {
		this.encryptedPrivacyPassword = encryptedPrivacyPassword;
	}
	
	/**
	 * Requires a privacy type; with none set this throws NullPointerException.
	 */
	public int getIReasoningPrivacyType() {
		return privacyType.getSnmpConst();
	}

	public boolean isUseGlobalSettings() {
		return useGlobalSettings;
	}

	public void setUseGlobalSettings(boolean useGlobalSettings) {
		this.useGlobalSettings = useGlobalSettings;
	}

	public PrivacyType getPrivacyType() {
		return privacyType;
	}

	public void setPrivacyType(PrivacyType privacyType) {
		this.privacyType = privacyType;
	}

	public String getPrivacyTypeString() {
		return privacyType == null ? null : privacyType.toString();
	}

	public void setPrivacyTypeString(String privacyType) {
		this.privacyType = privacyType == null ? null : PrivacyType.valueOf(privacyType);
	}

	/**
	 * Unlike the hyphenated factory, there is no read-community default and no version inference.
	 * The version comes from snmp_version, and a missing read community stays null. Port 0 still
	 * becomes 161.
	 */
	protected static SnmpSettings createFromUnderscoreParameters(Parameters userInput) {
		SnmpSettings snmpSettings = new SnmpSettings();
		snmpSettings.setVersionString(userInput.get("snmp_version"));
		snmpSettings.setPort(getPort(userInput.getInt("snmp_port")));
		snmpSettings.setReadCommunity(userInput.get("snmp_read_community"));
		snmpSettings.setAuthUsername(userInput.get("snmp_auth_username"));
		snmpSettings.setAuthPassword(userInput.get("snmp_auth_password"));
		snmpSettings.setAuthTypeString(userInput.get("snmp_auth_type"));
		snmpSettings.setPrivacyPassword(userInput.get("snmp_privacy_password"));
		snmpSettings.setPrivacyTypeString(userInput.getString("snmp_privacy_type"));
		snmpSettings.setUseGlobalSettings(isUsingGlobalConnection(userInput));
		return snmpSettings;
	}

	/**
	 * Only null falls back to "public"; an empty string is kept as it is.
	 */
	private static String getReadCommunity(String readCommunity) {
		if (readCommunity == null)
			return "public";
		return readCommunity; 
	}

	/**
	 * Only 0 is replaced: 0 gives 161, and 1161 stays 1161.
	 */
	private static Integer getPort(int port) {
		if (port == 0)
			return 161;
		
		return port;
	}
	
	/**
	 * Null passes through, so an absent password stays null and never reaches the encrypter;
	 * decrypt below does the same.
	 */
	private String encrypt(String plainText) {
		if (plainText != null)
			return encrypter.encrypt(plainText);
		
		return null;
	}
	
	private String decrypt(String encrypted) {
		if (encrypted != null)
			return encrypter.decrypt(encrypted);
		
		return null;
	}
}
