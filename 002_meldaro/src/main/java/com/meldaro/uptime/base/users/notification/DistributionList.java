/*
 * Holds one distribution list (a named email address with an optional time period and per-state
 * alert flags) and presents it as a notification target. Alert decisions go through
 * shouldAlertForState. It first checks receiveAlerts, then reads the flag that matches the state
 * string, and for "OK" hands the decision to RecoveryAlert along with the previous saved state.
 * Only the Email alert type yields an address or a time period. The time period is loaded from the
 * database on each request, and items are keyed by email address.
 */
package com.meldaro.uptime.base.users.notification;

import com.meldaro.uptime.base.alerting.Alerter;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.users.NotifiableItem;
import com.meldaro.uptime.base.users.RecoveryAlert;
import com.meldaro.uptime.base.util.UniqueItem;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriodLoader;

import java.util.HashMap;
import java.util.Map;

public class DistributionList implements UniqueItem, NotifiableItem {
    private Long id;
    private String name;
    private String email;
    private Long timePeriodId;
    private boolean receiveAlerts;
    private boolean alertOnCritical;
    private boolean alertOnWarning;
    private boolean alertOnRecovery;
    private boolean alertOnUnknown;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Long getTimePeriodId() {
        return this.timePeriodId;
    }

    public void setTimePeriodId(Long timePeriodId) {
        this.timePeriodId = timePeriodId;
    }

    public boolean isReceiveAlerts() {
        return this.receiveAlerts;
    }

    public void setReceiveAlerts(boolean receiveAlerts) {
        this.receiveAlerts = receiveAlerts;
    }

    @Override
    public boolean isAlertOnCritical() {
        return this.alertOnCritical;
    }

    public void setAlertOnCritical(boolean alertOnCritical) {
        this.alertOnCritical = alertOnCritical;
    }

    @Override
    public boolean isAlertOnWarning() {
        return this.alertOnWarning;
    }

    public void setAlertOnWarning(boolean alertOnWarning) {
        this.alertOnWarning = alertOnWarning;
    }

    @Override
    public boolean isAlertOnRecovery() {
        return this.alertOnRecovery;
    }

    public void setAlertOnRecovery(boolean alertOnRecovery) {
        this.alertOnRecovery = alertOnRecovery;
    }

    public boolean isAlertOnUnknown() {
        return this.alertOnUnknown;
    }

    public void setAlertOnUnknown(boolean alertOnUnknown) {
        this.alertOnUnknown = alertOnUnknown;
    }

    @Override
    public String getUniqueKey() {
        // Because the key is the email address, two lists with the same address count as the same
        // item even if their ids or names differ.
        return getEmail();
    }

    @Override
    public Map<String, Object> getFreshFields() {
        return null;
    }

    @Override
    public void updateFieldsFrom(UniqueItem freshItem) {}

    @Override
    public Map<String, String> getEnvironmentMap() {
        // Only the email and login-name entries carry data, but the mobile and desktop keys are
        // always present with empty string values.
        Map<String, String> envMap = new HashMap<String, String>();
        envMap.put("UPTIME_EMAIL", getEmail());
        envMap.put("UPTIME_MOBILE", "");
        envMap.put("UPTIME_DESKTOPHOST", "");
        envMap.put("UPTIME_DESKTOPWORKGROUP", "");
        envMap.put("UPTIME_CONTACTLOGINNAME", getName());
        return envMap;
    }

    @Override
    public String getAddress(Alerter.AlertType alertType) {
        // Any other alert type, or null, gives null, since the enum's equals is false for both.
        if (Alerter.AlertType.Email.equals(alertType)) {
            return getEmail();
        }
        return null;
    }

    @Override
    public CombinedTimePeriod getTimePeriod(Alerter.AlertType alertType) {
        if (Alerter.AlertType.Email.equals(alertType)) {
            return getEmailTimePeriod();
        }
        return null;
    }

    private CombinedTimePeriod getEmailTimePeriod() {
        // A null timePeriodId returns null without touching the database. Otherwise a new loader
        // runs on every call, and nothing is cached on this object.
        if (timePeriodId != null) {
            CombinedTimePeriodLoader loader = new CombinedTimePeriodLoader();
            loader.setId(timePeriodId);
            return loader.load();
        }
        return null;
    }

    @Override
    public String getNotficationName() {
        return getName();
    }

    @Override
    public boolean shouldAlertForState(String state, ErdcSavedState previousState) {
        // receiveAlerts works as a master switch: when it is false, no state alerts, not even
        // "VMWARE".
        if (!isReceiveAlerts()) {
            return false;
        }

        // "VMWARE" alerts unconditionally once receiveAlerts is on. An unrecognised or null state
        // falls through to false. For example, with receiveAlerts true and alertOnWarning false,
        // "WARN" returns false.
        if ("VMWARE".equals(state)) {
            return true;
        } else if ("CRIT".equals(state)) {
            return isAlertOnCritical();
        } else if ("OK".equals(state)) {
            return shouldAlertOnRecovery(previousState);
        } else if ("WARN".equals(state)) {
            return isAlertOnWarning();
        } else if ("UNKNOWN".equals(state)) {
            return isAlertOnUnknown();
        }

        return false;
    }

    private boolean shouldAlertOnRecovery(ErdcSavedState previousState) {
        // A new RecoveryAlert wraps this list on every call and decides from previousState. The
        // alertOnRecovery flag is not read in this method.
        RecoveryAlert recoveryAlert = new RecoveryAlert(this);
        return recoveryAlert.shouldAlertForState(previousState);
    }
}
