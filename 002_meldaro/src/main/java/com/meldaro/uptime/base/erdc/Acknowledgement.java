/*
 * Plain holder for one acknowledgement, with a getter and setter per field and no logic;
 * transitionLogId holds the id of the acknowledged transition and userId that of the user who gave
 * it.
 */
package com.meldaro.uptime.base.erdc;

import java.util.Date;

/**
 * An acknowledgement a user gave to a status transition, with its message and time.
 */
public class Acknowledgement {
    private Long id;
    private Long transitionLogId;
    private Long userId;
    private String message;
    /**
     * Stored and returned as the same Date object, not a copy, so changing it outside changes this
     * record.
     */
    private Date ackTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTransitionLogId() {
        return transitionLogId;
    }

    public void setTransitionLogId(Long transitionLogId) {
        this.transitionLogId = transitionLogId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getAckTime() {
        return ackTime;
    }

    public void setAckTime(Date ackTime) {
        this.ackTime = ackTime;
    }
}
