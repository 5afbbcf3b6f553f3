/*
 * Holds one membership row: an erdc instance, the application entity it belongs to, and whether it
 * is a master (hostcheck) member.
 */
package com.meldaro.uptime.base.entity.application;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

/**
 * <p>Java mapping for the database table application_erdc_membership</p>
 */
public class ApplicationMembership {
    private Long id;
    private Long erdcInstanceId;
    /**
     * Optional loaded instance; erdcInstanceId may be set without it.
     */
    private ErdcInstance instance;
    private boolean hostcheck;
    
    private Long entityId;

    public boolean isHostcheck() {
        return hostcheck;
    }

    public void setHostcheck(boolean hostcheck) {
        this.hostcheck = hostcheck;
    }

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
    
    public ErdcInstance getInstance() {
        return instance;
    }

    /**
     * Keeps erdcInstanceId in step with the instance, clearing it on null; setErdcInstanceId by
     * contrast changes only the id and leaves instance as it was.
     */
    public void setInstance(ErdcInstance instance) {
        if (instance == null) {
            this.erdcInstanceId = null;
        } else {
            this.erdcInstanceId = instance.getId();
        }
        this.instance = instance;
    }

    public Long getErdcInstanceId() {
        return erdcInstanceId;
    }

    public void setErdcInstanceId(Long erdcInstanceId) {
        this.erdcInstanceId = erdcInstanceId;
    }

}
