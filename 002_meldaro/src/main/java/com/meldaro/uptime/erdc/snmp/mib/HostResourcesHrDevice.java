/*
 * Holds one hrDeviceTable row with every column kept as the string the agent returned, so type,
 * status and error count are not parsed here and any reader must convert them.
 */
package com.meldaro.uptime.erdc.snmp.mib;

/**
 * One row of the hrDeviceTable of the HOST-RESOURCES MIB.
 */
public class HostResourcesHrDevice {

    private String hrDeviceIndex;
    /**
     * Kept as text, so a comparison against a device type must match the agent's exact string
     * form.
     */
    private String hrDeviceType;
    private String hrDeviceDescr;
    private String hrDeviceID;
    private String hrDeviceStatus;
    /**
     * An error count held as text; parsing it fails if the agent gave something that is not a
     * number.
     */
    private String hrDeviceErrors;

    public String getHrDeviceIndex() {
        return hrDeviceIndex;
    }

    public void setHrDeviceIndex(String hrDeviceIndex) {
        this.hrDeviceIndex = hrDeviceIndex;
    }

    public String getHrDeviceType() {
        return hrDeviceType;
    }

    public void setHrDeviceType(String hrDeviceType) {
        this.hrDeviceType = hrDeviceType;
    }

    public String getHrDeviceDescr() {
        return hrDeviceDescr;
    }

    public void setHrDeviceDescr(String hrDeviceDescr) {
        this.hrDeviceDescr = hrDeviceDescr;
    }

    public String getHrDeviceID() {
        return hrDeviceID;
    }

    public void setHrDeviceID(String hrDeviceID) {
        this.hrDeviceID = hrDeviceID;
    }

    public String getHrDeviceStatus() {
        return hrDeviceStatus;
    }

    public void setHrDeviceStatus(String hrDeviceStatus) {
        this.hrDeviceStatus = hrDeviceStatus;
    }

    public String getHrDeviceErrors() {
        return hrDeviceErrors;
    }

    public void setHrDeviceErrors(String hrDeviceErrors) {
        this.hrDeviceErrors = hrDeviceErrors;
    }
}
