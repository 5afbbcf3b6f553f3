/*
 * Sorts notification recipients for one alert type at one fixed moment into addresses to send to
 * and error messages for the rest. Callers construct it with the alert type and time, call
 * addNotifiableCandidate once per recipient, then read getAddressesToSend and getErrorMessages.
 * Both getters return the internal lists themselves, so they show every candidate added so far.
 * Each error is also logged as a warning.
 */
package com.meldaro.uptime.base.alerting.utils;

import com.meldaro.uptime.base.alerting.Alerter;
import com.meldaro.uptime.base.users.NotifiableItem;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class AlertingValidator {

    private final List<String> errors = new ArrayList<String>();
    private final List<String> validAddresses = new ArrayList<String>();
    private final Date currentTime;

    private final Alerter.AlertType alertType;
    private static final Logger logger = LogManager.getLogger(AlertingValidator.class);

    public AlertingValidator(Alerter.AlertType alertType, Date currentTime) {
        this.alertType = alertType;
        this.currentTime = currentTime;
    }

    public void addNotifiableCandidate(NotifiableItem notifiableItem) {
        String name = notifiableItem.getNotficationName();
        String address = notifiableItem.getAddress(alertType);
        CombinedTimePeriod alertingTimeWindow = notifiableItem.getTimePeriod(alertType);

        addNotifiableCandidate(name, address, alertingTimeWindow);
    }

    private void addNotifiableCandidate(String name, String address, CombinedTimePeriod alertingTimeWindow) {
        // The address check runs first, so a recipient with no address gets only the
        // missing-address error and its time window is never consulted.
        if (isAddressEmpty(address)) {
            addNoAlertAddressError(name);
            return;
        }
        
        // Addresses are not deduplicated, so two recipients with the same address add it twice.
        if(isInAlertingTimeWindow(alertingTimeWindow)) {
            validAddresses.add(address);
        } else {
            addOutOfAlertingWindowError(name, alertingTimeWindow);
        }
    }

    private void addNoAlertAddressError(String name) {
        String error = name + " does not have a " + alertType + " address set; not sent";
        addError(error);
    }

    private void addOutOfAlertingWindowError(String name, CombinedTimePeriod alertingTimeWindow) {
        // The text uses the window's definition, giving for example "Night Shift only accepts
        // Email: Every Mon,Tue,Wed,Thu,Fri 8:00PM-11:00PM".
        String error = name + " only accepts " + alertType + ": " + alertingTimeWindow.getDefinition();
        addError(error);
    }

    private void addError(String error) {
        errors.add(error);
        logger.warn(error);
    }

    private boolean isAddressEmpty(String address) {
        return address == null || "".equals(address);
    }

    private boolean isInAlertingTimeWindow(CombinedTimePeriod alertingTimeWindow) {
        return alertingTimeWindow.spans(currentTime);
    }

    /**
     * Returns the live list, so later candidates still change what an earlier caller holds.
     */
    public Collection<String> getAddressesToSend() {
        return validAddresses;
    }
    
    public Collection<String> getErrorMessages()
    {
        return errors;
    }


}
