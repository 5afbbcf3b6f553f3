/*
 * Mutable holder for one retained parameter entry: two Long ids that RetainedStringParser reads
 * and writes, plus a data type and a display name that the parser never sets, so those stay null
 * on parsed pairs.
 */
package com.meldaro.uptime.base.display.retained;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;

/**
 * A retained parameter paired with the instance it references.  This is one
 * entry of the overall retained parameter string.
 */
public class SingleRetainedParameterPair { 
    private Long instanceId;
    private Long retainedParameterId;
    private ErdcDataType dataType;
    private String friendlyName;
    
    public Long getInstanceId() {
        return instanceId;
    }
    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }
    public Long getRetainedParameterId() {
        return retainedParameterId;
    }
    public void setRetainedParameterId(Long retainedParameterId) {
        this.retainedParameterId = retainedParameterId;
    }
    /**
     * Returns the same field as getDataType.
     */
    public ErdcDataType getErdcDataType() {
        return dataType;
    }
    public ErdcDataType getDataType() {
        return dataType;
    }
    public void setDataType(ErdcDataType dataType) {
        this.dataType = dataType;
    }
    /**
     * The argument is stored as friendlyName, and getFriendlyName returns it unchanged.
     */
    public void setFriendlyName(String shortDescription) {
        this.friendlyName = shortDescription;
    }
    public String getFriendlyName() {
        return friendlyName;
    }
}
