/*
 * Reads SNMP connection settings from a Parameters map in the constructor and fills in defaults.
 * The port defaults to 161 when "snmp-port" is 0, the community to "public" when absent, and the
 * privacy type to 0 for DES or a missing value and 1 otherwise. The auth type is HMAC-MD5 unless
 * "SHA" is given. getSnmpVersion derives a numeric version code from the "snmpversion" string and
 * from whether the inherited password is set.
 */
package com.meldaro.uptime.erdc.snmp;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.helper.AuthenticatingPerfErdcParameters;

public class SnmpErdcParameters extends AuthenticatingPerfErdcParameters {


    private   String  readCommunity;
    private   String  authType;
    private   String  privacyPassword;
    private   int     privacyType;
    private   String  version;

    public SnmpErdcParameters(Parameters map) {
		super(map);
		// The init methods read the inherited parameters wrapper that super(map) has built, so
		// they must run after the superclass constructor.
		initPort(parameters);
		initReadCommunity(parameters);
		initAuthType(parameters);
		initPrivacyPassword(parameters);
		initPrivacyType(parameters);
		initVersion(parameters);
	}

	private void initVersion(ParametersWrapper parameters) {
        version = parameters.getString("snmpversion");
	}


	private void initPrivacyType(ParametersWrapper parameters) {
		String privacyTypeName = parameters.getString("privacy-type");
        // Only the exact string "DES" or a missing value gives 0; for example "AES" or "des" gives
        // 1.
        if (privacyTypeName == null || privacyTypeName.equals("DES")) {
            privacyType = 0;
        }
		else privacyType = 1;
	}


	private void initPrivacyPassword(ParametersWrapper parameters) {
		privacyPassword = parameters.getString("privacy-password");
	}


	private void initAuthType(ParametersWrapper parameters) {
		setAuthType(parameters.getString("auth-type"));
	}


	private void initReadCommunity(ParametersWrapper parameters) {
        readCommunity = parameters.getString("read-community");
		if (readCommunity == null)
		{
            readCommunity = "public";
		}
	}


	private void initPort(ParametersWrapper parameters) {
		int port = parameters.getInt("snmp-port");
		// A port of 0 is treated as unset and replaced with 161, the standard SNMP agent port.
		if (port == 0) port = 161;
		setPort(port);
	}

	public String getAuthType()
    {
        return authType;
    }

    public String getPrivacyPassword()
    {
        return privacyPassword;
    }

    public int getPrivacyType()
    {
        return privacyType;
    }

    public String getReadCommunity()
    {
        return readCommunity;
    }

	/**
	 * The v1 check comes first, so "v1" with a password set still gives 0. Otherwise any password
	 * gives 3, and no password gives 1. For example, "v2c" with no password returns 1.
	 */
	public int getSnmpVersion() {
        if ("v1".equals(version)) {
            return 0;
        }
        // otherwise v3 when a password is set, else v2c
        if (isVersion3()) {
            return 3;
        }
        return 1;
    }

    public boolean isVersion3()
    {
    	return password != null;
    }

    public void setAuthType(String authType)
    {
        // The argument is never stored as given: exactly "SHA" maps to HMAC-SHA-1, and anything
        // else, including null, maps to HMAC-MD5.
        this.authType = "HMAC-MD5";
        if("SHA".equals(authType))
        {
            this.authType = "HMAC-SHA-1";
        }
    }

    public void setPrivacyPassword(String privacyPassword)
    {
        this.privacyPassword = privacyPassword;
    }

    public void setPrivacyType(int privacyType)
    {
        this.privacyType = privacyType;
    }

    public void setReadCommunity(String readCommunity)
    {
        this.readCommunity = readCommunity;
    }

}
