/*
 * Decides whether an item that alerts on recovery should be told about one, by requiring the alert
 * flag of the warning or critical state it recovered from.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.base.erdc.ErdcSavedState;

public class RecoveryAlert {

    private final NotifiableItem notifiableItem;

    public RecoveryAlert(NotifiableItem notifiableItem) {
        this.notifiableItem = notifiableItem;
    }

    public boolean shouldAlertForState(ErdcSavedState previousState) {
        // Without the recovery flag, the previous state is not examined at all.
        if (!notifiableItem.isAlertOnRecovery()) {
            return false;
        }
        // assumes that a recovery only happens from a WARN or CRIT
        if(previousState.isWarn()) {
            return notifiableItem.isAlertOnWarning();
        } else if (previousState.isCrit()) {
            return notifiableItem.isAlertOnCritical();
        }
        return false;
    }
}
