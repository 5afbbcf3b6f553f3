/*
 * Holds one managed server's name, type-model, serial number and IP address, plus a list of
 * partition strings. The system info parser fills the first four fields, and a server code is
 * derived from type-model and serial.
 */
package com.meldaro.uptime.erdc.lpar.parsing;

import java.util.ArrayList;
import java.util.List;

public class HmcSystemInfo {

    private String managedServer;
    private String typeModel;
    private String serialNumber;
    private String ipAddress;
    /**
     * Starts empty and is returned directly by the getter, so changes made through the returned
     * list show up here.
     */
    private List<String> partitions = new ArrayList<String>();


    public String getManagedServer() {
        return managedServer;
    }

    public void setManagedServer(String managedServer) {
        this.managedServer = managedServer;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getTypeModel() {
        return typeModel;
    }

    public void setTypeModel(String typeModel) {
        this.typeModel = typeModel;
    }

    /**
     * Joins type-model and serial with an underscore, so "9110-51A" and "06A027D" give
     * "9110-51A_06A027D"; returns null if either is unset.
     */
    public String getServerCode() {
        if (typeModel != null && serialNumber != null) {
            return typeModel + "_" + serialNumber;
        } else {
            return null;
        }
    }

    public List<String> getPartitions() {
        return partitions;
    }

    public void addParition(String partition) {
        partitions.add(partition);
    }
}
