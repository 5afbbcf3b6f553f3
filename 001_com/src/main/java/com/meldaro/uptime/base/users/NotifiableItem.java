/*
 * Defines what an alert target must supply: a name, environment values, an address and time period
 * for each alert type, and the rules for which states should trigger an alert.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.plugins.Alerter;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.util.Map;

public interface NotifiableItem {

    String getNotficationName();

    Map<String, String> getEnvironmentMap();

    String getAddress(Alerter.AlertType type);

    CombinedTimePeriod getTimePeriod(Alerter.AlertType type);

    boolean shouldAlertForState(String state, ErdcSavedState previousState);

    boolean isAlertOnCritical();
    boolean isAlertOnRecovery();
    boolean isAlertOnWarning();

}
