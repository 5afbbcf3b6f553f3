/*
 * Plain holder for one interface row of a network device, with a getter and setter per field and
 * no logic; entityId holds the device's id, and every number is a boxed Long that is null until
 * set.
 */
package com.meldaro.uptime.base.entity.configuration;

/**
 * One interface of a network device, a row of net_device_port_config.
 */
public class NetworkDevicePortConfig {
    private Long id;
    private Long entityId;
    private Long ifIndex;
    private String ifName;
    /**
     * ifType and ifAdminStatus keep the device's numeric codes as given; nothing here maps them to
     * names.
     */
    private Long ifType;
    private Long ifAdminStatus;
    private Long ifSpeed;
    /**
     * Kept as text in whatever form it is set; nothing here formats or checks it.
     */
    private String ifPhysAddress;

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

    public Long getIfIndex() {
        return ifIndex;
    }

    public void setIfIndex(Long ifIndex) {
        this.ifIndex = ifIndex;
    }

    public String getIfName() {
        return ifName;
    }

    public void setIfName(String ifName) {
        this.ifName = ifName;
    }

    public Long getIfType() {
        return ifType;
    }

    public void setIfType(Long ifType) {
        this.ifType = ifType;
    }

    public Long getIfAdminStatus() {
        return ifAdminStatus;
    }

    public void setIfAdminStatus(Long ifAdminStatus) {
        this.ifAdminStatus = ifAdminStatus;
    }

    public Long getIfSpeed() {
        return ifSpeed;
    }

    public void setIfSpeed(Long ifSpeed) {
        this.ifSpeed = ifSpeed;
    }

    public String getIfPhysAddress() {
        return ifPhysAddress;
    }

    public void setIfPhysAddress(String ifPhysAddress) {
        this.ifPhysAddress = ifPhysAddress;
    }
}
