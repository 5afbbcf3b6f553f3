package com.meldaro.uptime.erdc.snmp;

import com.google.common.base.Objects;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.erdc.communication.SnmpSettings;

public class SnmpConnectionDefinition {
    public SnmpSettings.Version version;

    public Integer port;

    // v2
    public String readCommunity;

    // v3
    public String authUsername;
    public String authPassword;
    public SnmpSettings.AuthType authType;
    public SnmpSettings.PrivacyType privacyType;
    public String privacyPassword;

    /**
     * This creation of the {@link SnmpConnectionDefinition} requires two steps.
     * First, we check whether the settings passed are using global settings.
     * If they are, we try to retrieve the global settings defined, from a central location (the Uptime interface).
     * If these exist, since they are picked from the central location, exit with them.
     * Second, since the global settings couldn't be used, we create the {@link SnmpConnectionDefinition}
     * directly from the passed {@link SnmpSettings}.
     *
     * @param snmpSettings Either global SNMP settings, or internal-to-the-dataset SNMP settings.
     * @return the connection definition, or null if the settings are missing or not valid
     */
    public static SnmpConnectionDefinition createFrom(SnmpSettings snmpSettings) {
        if (snmpSettings == null) {
            return null;
        }
        // Global settings win when they exist; otherwise the dataset's own settings are checked
        // and used.
        if (snmpSettings.isUseGlobalSettings()) {
            SnmpConnectionDefinition globalSnmpSettings = Uptime.getGlobalSnmpConnection();
            if(globalSnmpSettings != null) {
                return globalSnmpSettings;
            }
        }
        if(!isValid(snmpSettings)) {
            return null;
        }
        return createDirectlyFrom(snmpSettings);
    }

    private static SnmpConnectionDefinition createDirectlyFrom(SnmpSettings snmpSettings) {
        SnmpConnectionDefinition definition = new SnmpConnectionDefinition();
        definition.version = snmpSettings.getVersion();
        definition.port = snmpSettings.getPort();
        definition.readCommunity = snmpSettings.getReadCommunity();
        definition.authUsername = snmpSettings.getAuthUsername();
        definition.authPassword = snmpSettings.getAuthPassword();
        definition.authType = snmpSettings.getAuthType();
        definition.privacyType = snmpSettings.getPrivacyType();
        definition.privacyPassword = snmpSettings.getPrivacyPassword();
        return definition;
    }

    private static boolean isValid(SnmpSettings snmpSettings) {
        if (SnmpSettings.Version.v2.equals(snmpSettings.getVersion())) {
            // A v2 setting counts as valid if at least a port or a community is present.
            return exists(snmpSettings.getPort()) || exists(snmpSettings.getReadCommunity());
        }
        if (SnmpSettings.Version.v3.equals(snmpSettings.getVersion())) {
            // A v3 setting counts as valid if any one of port, username, auth password or privacy
            // password is present.
            return exists(snmpSettings.getPort()) || exists(snmpSettings.getAuthUsername()) || exists(snmpSettings.getAuthPassword()) || exists(snmpSettings.getPrivacyPassword());
        }
        // Any version other than v2 or v3, including null, gives no definition.
        return false;
    }

    private static boolean exists(Object toCheck) {
        return toCheck != null;
    }

    public String getDetailsForLogging() {
        Objects.ToStringHelper toStringHelper = Objects.toStringHelper(this)
            .add("version", version)
            .add("port", port);
        // Passwords are left out of this text, and only the fields for the active version are
        // shown.
        if (version == SnmpSettings.Version.v2) {
            toStringHelper.add("read community", readCommunity);
        } else {
            toStringHelper
                .add("auth username", authUsername)
                .add("auth type", authType)
                .add("privacy method", privacyType);
        }
        return toStringHelper.toString();
    }

}
