/*
 * Holds one status change of an instance: the from and to states, a message and a time. The paired
 * string getters and setters expose each state's main state and substate as plain strings, which
 * the table metadata maps to columns. Both states default to UNKNOWN, the text defaults to empty,
 * and the time defaults to creation.
 */
package com.meldaro.uptime.base.erdc;

import java.util.Calendar;
import java.util.Date;

public class StatusTransition {

    private Long id;
    private Long instanceId;
    private ErdcSavedState fromState = ErdcSavedState.UNKNOWN;
    private ErdcSavedState toState = ErdcSavedState.UNKNOWN;
    private String text = "";
    /**
     * setTime changes this Calendar in place. A Calendar passed to setDatetime is therefore
     * altered by later setTime calls.
     */
    private Calendar datetime = Calendar.getInstance();

    public Calendar getDatetime() {
        return datetime;
    }

    public void setDatetime(Calendar datetime) {
        this.datetime = datetime;
    }

    public void setTime(Date time) {
        datetime.setTime(time);
    }

    public Date getTime() {
        return datetime.getTime();
    }

    public ErdcSavedState getFromState() {
        return fromState;
    }

    public void setFromState(ErdcSavedState fromState) {
        this.fromState = fromState;
    }

    public Long getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long statusTransitionId) {
        this.id = statusTransitionId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Text longer than 255 characters keeps only its first 255, so 300 characters become 255.
        // Null is stored as null.
        if (text != null && text.length() > 255) {
            text = text.substring(0, 255);
        }
        this.text = text;
    }

    public ErdcSavedState getToState() {
        return toState;
    }

    public void setToState(ErdcSavedState toState) {
        this.toState = toState;
    }

    public String getFromStateString() {
        return fromState.getStringState();
    }

    public void setFromStateString(String fromStateString) {
        // The state returned by setState replaces the field. The state or substate setters each
        // keep only the object they return.
        this.fromState = this.fromState.setState(fromStateString);
    }

    public String getFromSubStateString() {
        return fromState.getStringSubstate();
    }

    public void setFromSubStateString(String fromSubStateString) {
        this.fromState = this.fromState.setSubstate(fromSubStateString);
    }

    public String getToStateString() {
        return toState.getStringState();
    }

    public void setToStateString(String toStateString) {
        this.toState = this.toState.setState(toStateString);
    }

    public String getToSubStateString() {
        return toState.getStringSubstate();
    }

    public void setToSubStateString(String toSubStateString) {
        this.toState = this.toState.setSubstate(toSubStateString);
    }

    @Override
    public String toString() {
        // Prints as "from->to" using each state's own toString.
        return fromState + "->" + toState;
    }

}
