package com.meldaro.uptime.erdc.esx;

import com.meldaro.uptime.vmware.configuration.VmwarePropertyContainer;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

/**
 * The product an ESX host runs, as its summary.config.product properties give it: the full name
 * (e.g. "VMware ESX Server 3.0.1 build-32039"), the product line ("esx", "gsx", "embeddedEsx")
 * and the version number.
 */
public class EsxVersionInformation implements VmwarePropertyContainer {
    /**
     * One metadata object is shared by every instance; getVmwarePropertyMetaDataSet always returns
     * it.
     */
    private static final EsxVersionPropertyMetaData metaData = new EsxVersionPropertyMetaData();

    /**
     * All three start null and stay so for any property not set.
     */
    private String fullName;
    private String productLineId;
    private String version;

    @Override
    public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
        return metaData;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getProductLineId() {
        return productLineId;
    }

    public void setProductLineId(String productLineId) {
        this.productLineId = productLineId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
