package com.meldaro.uptime.base.erdc.datasaving;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;

import java.util.Date;

/**
 * The common part of a retained monitor value row: which instance and parameter it belongs to and
 * when it was sampled. Subclasses hold the value in the column type of their table, and the data
 * type tells savers which table that is.
 */
public abstract class ErdcDataBase {

    /**
     * Final and set once by the subclass constructor, so a row's data type, and with it its table,
     * never changes.
     */
    private final ErdcDataType type;
    private Long id;
    private Long instanceId;
    private Long parameterId;
    private Date sampleTime;

    /**
     * Protected, so only subclasses, which know their value column, choose the type.
     */
    protected ErdcDataBase(ErdcDataType type) {
        this.type = type;
    }

    public ErdcDataType getType() {
        return type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }

    public Long getParameterId() {
        return parameterId;
    }

    public void setParameterId(Long parameterId) {
        this.parameterId = parameterId;
    }

    public Date getSampleTime() {
        return sampleTime;
    }

    public void setSampleTime(Date sampleTime) {
        this.sampleTime = sampleTime;
    }
}
