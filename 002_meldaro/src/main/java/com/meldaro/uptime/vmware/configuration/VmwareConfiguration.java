/*
 * Abstract base for stored VMware configuration records: it holds the record's database id and the
 * id of the VMware object it belongs to, while subclasses supply their property metadata.
 */
package com.meldaro.uptime.vmware.configuration;

public abstract class VmwareConfiguration implements VmwarePropertyContainer {

    private Long id;
    private Long vmwareObjectId;

    @Override
    public abstract VmwarePropertyMetaData getVmwarePropertyMetaDataSet();

    public void setId(Long configId) {
        this.id = configId;
    }

    public Long getId() {
        return this.id;
    }

    public void setVmwareObjectId(Long id) {
        this.vmwareObjectId = id;
    }

    public Long getVmwareObjectId() {
        return vmwareObjectId;
    }

}
