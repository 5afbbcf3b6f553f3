/*
 * Holds one value set for an ErdcParameter, plus the configuration id it belongs to. The
 * parameter's GUI type decides how the value is stored: values whose GUI type is named password
 * are encrypted with PasswordEncrypter on the way in and decrypted on the way out. Any stored text
 * longer than 254 characters is kept in bigValue instead of databaseValue. setParameter, with a
 * GUI type loaded, must come before setValue or getValue.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.google.common.base.Function;
import com.meldaro.uptime.base.util.crypto.PasswordEncrypter;

public class ErdcRequestParameter {
    private Long id;
    private Long erdcParameterId;
    private String databaseValue;
    private String bigValue;
    private ErdcParameter parameter;
    private final PasswordEncrypter encrypter = new PasswordEncrypter();
    private Long configurationId;
    /**
     * Maps a request parameter to its parameter's name, so each element passed in needs its
     * parameter set.
     */
    public static final Function<ErdcRequestParameter, String> ConvertToName = new Function<ErdcRequestParameter, String>() {
        @Override
        public String apply(ErdcRequestParameter from) {
            return from.getName();
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ErdcParameter getParameter() {
        return parameter;
    }

    public void setParameter(ErdcParameter parameter) {
        // The id is cleared first, so a null parameter also clears erdcParameterId and the two
        // fields stay in step.
        this.erdcParameterId = null;
        if (parameter != null) {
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

    public String getValue() {
        String tempValue = databaseValue;
        // Reads databaseValue, or bigValue when databaseValue is null, and then decrypts the
        // result if the parameter is a password.
        if (databaseValue == null) {
            tempValue = bigValue;
        }
        if (isPasswordParameter()) {
            return encrypter.decrypt(tempValue);

        } else {
            return tempValue;
        }
    }

    public void setValue(String value) {
        if (isPasswordParameter()) {
            this.databaseValue = encrypter.encrypt(value);
        } else {
            this.databaseValue = value;
        }

        // Anything over 254 characters moves to bigValue. For example, a 300-character value ends
        // up in bigValue, with databaseValue set to null. A shorter value clears bigValue.
        this.bigValue = null;
        // The length check runs on the stored form, so for a password it is the encrypted text
        // that must exceed 254 characters.
        if (this.databaseValue != null && this.databaseValue.length() > 254) {
            this.bigValue = this.databaseValue;
            this.databaseValue = null;
        }
    }

    public String getBigValue() {
        return bigValue;
    }

    public void setBigValue(String bigValue) {
        this.bigValue = bigValue;
    }

    private boolean isPasswordParameter() {
        String name;

        try {
            // A missing parameter or GUI type surfaces here as a NullPointerException and is
            // turned into an IllegalStateException.
            name = parameter.getGuiType().getName();
        } catch (NullPointerException e) {
            throw new IllegalStateException("Need to set GUI type of parameter before setting value");
        }
        return "password".equals(name);
    }

    public String getDatabaseValue() {
        return databaseValue;
    }

    public void setDatabaseValue(String databaseValue) {
        this.databaseValue = databaseValue;
    }

    public String getName() {
        return parameter.getName();
    }

    public Long getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(Long configurationId) {
        this.configurationId = configurationId;
    }
}
