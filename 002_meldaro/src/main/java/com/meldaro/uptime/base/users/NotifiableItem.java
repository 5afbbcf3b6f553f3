package com.meldaro.uptime.base.users;

import com.meldaro.uptime.base.alerting.Alerter;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.util.Map;

/**
 * Implemented by the notification targets NotificationGroup handles, User and DistributionList, as
 * its hasItem accepts both. Each supplies a name, an address and time period per alert type, and
 * the state filters.
 */
public interface NotifiableItem {
    public String getNotficationName();

    public Map<String, String> getEnvironmentMap();

    public String getAddress(Alerter.AlertType type);

    public CombinedTimePeriod getTimePeriod(Alerter.AlertType type);

    public boolean shouldAlertForState(String state, ErdcSavedState previousState);

    public boolean isAlertOnCritical();

    public boolean isAlertOnRecovery();

    public boolean isAlertOnWarning();
}
