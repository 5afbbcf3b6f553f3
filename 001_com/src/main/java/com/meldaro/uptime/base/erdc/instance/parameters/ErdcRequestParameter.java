/*
 * One value of a parameter attached to a request configuration. setParameter links it to its
 * ErdcParameter, and the GUI type of that parameter decides whether the value is stored encrypted.
 * setValue encrypts password values and moves long text into bigValue, while getValue reads
 * whichever column holds text and decrypts it again. The parameter, with a resolved GUI type, must
 * be set before setValue or getValue, or both throw IllegalStateException.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.base.util.crypto.PasswordEncrypter;

public class ErdcRequestParameter {

	private Long id;
	private String databaseValue;
	private String bigValue;
	private ErdcParameter parameter;
    private Long erdcParameterId;
    private PasswordEncrypter encrypter = new PasswordEncrypter();
    private Long configurationId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ErdcParameter getParameter() {
		return parameter;
	}

	/**
	 * Keeps erdcParameterId in step with the parameter. A null parameter clears the id.
	 */
	public void setParameter(ErdcParameter parameter) {
        this.erdcParameterId = null;
        if(parameter != null) {
            this.erdcParameterId = parameter.getId();
        }

		this.parameter = parameter;
	}

    public Long getErdcParameterId() {
        return erdcParameterId;
    }

    public void setErdcParameterId(Long erdcParameterId) {
        this.erdcParameterId = erdcParameterId;
    }

    /**
     * Falls back to bigValue when databaseValue is null, then decrypts only for password
     * parameters.
     */
    public String getValue() {
        String tempValue = databaseValue;
		if (this.databaseValue == null) {
			tempValue = this.bigValue;
		}
        if (isPasswordParameter()) {
            return encrypter.decrypt(tempValue);
        }

		return tempValue;
	}

	public void setValue(String value) {

        // Throws IllegalStateException if the parameter or its GUI type is unset.
        if (isPasswordParameter()) {
            this.databaseValue = encrypter.encrypt(value);
        } else {
            this.databaseValue = value;
        }

        // The test runs on the encrypted text, so a password of fewer than 255 characters can
        // still move to bigValue. For example, 300 characters go to bigValue and databaseValue
        // becomes null. bigValue is cleared whenever a new value is set.
        this.bigValue = null;
        if (this.databaseValue != null && this.databaseValue.length() > 254) {
            this.bigValue = this.databaseValue;
            this.databaseValue = null;
        }
    }

    public String getBigValue() {
        return bigValue;
    }

    /**
     * Stores the text as given, with no encryption and no length split.
     */
    public void setBigValue(String bigValue) {
        this.bigValue = bigValue;
    }

	/**
	 * A null parameter or a null GUI type raises NullPointerException here, which is turned into
	 * IllegalStateException. Only the GUI type name "password" counts as a password.
	 */
	private boolean isPasswordParameter() {

        String name;
		try {
            name = parameter.getGuiType().getName();
		} catch (NullPointerException e) {
			throw new IllegalStateException("Need to set GUI type of parameter before setting value");
		}

		return "password".equals(name);
	}
	
	public String getDatabaseValue() {
		return databaseValue;
	}


	/**
	 * Stores the text as given, with no encryption and no length split.
	 */
	public void setDatabaseValue(String databaseValue) {
		this.databaseValue = databaseValue;
	}

    /**
     * Throws NullPointerException if no parameter has been set.
     */
    public String getName() {
        return this.parameter.getName();
    }

    public Long getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(Long configurationId) {
        this.configurationId = configurationId;
    }
}
