/*
 * Tests RecoveryAlert against a user that receives alerts and has the recovery flag on, checking
 * that the warning and critical flags separately decide recovery from WARN and from CRIT.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.base.erdc.ErdcSavedState;

import junit.framework.TestCase;

public class RecoveryAlertTest extends TestCase {

    private User user;

    @Override
    protected void setUp() throws Exception {
        user = new User();
        user.setReceiveAlerts(true);
        user.setAlertOnRecovery(true);
    }

    /**
     * With both level flags off, the recovery flag alone alerts for neither previous state.
     */
    public void testRecoveryAlertingConsidersOtherAlertingLevels() {
        user.setAlertOnWarning(false);
        user.setAlertOnCritical(false);
        shouldNotAlertRecoveryFrom(ErdcSavedState.CRIT);
        shouldNotAlertRecoveryFrom(ErdcSavedState.WARN);
    }

    /**
     * The warning flag covers only recovery from WARN, and clearing it again stops that alert.
     */
    public void testShouldAlertOnRecoveryFromWarn() {
        user.setAlertOnWarning(true);
        shouldAlertRecoveryFrom(ErdcSavedState.WARN);
        shouldNotAlertRecoveryFrom(ErdcSavedState.CRIT);
        user.setAlertOnWarning(false);
        shouldNotAlertRecoveryFrom(ErdcSavedState.WARN);
    }

    public void testShouldAlertOnRecoveryFromCrit() {
        user.setAlertOnCritical(true);
        shouldAlertRecoveryFrom(ErdcSavedState.CRIT);
        shouldNotAlertRecoveryFrom(ErdcSavedState.WARN);
        user.setAlertOnCritical(false);
        shouldNotAlertRecoveryFrom(ErdcSavedState.CRIT);
    }

    private void shouldAlertRecoveryFrom(ErdcSavedState previousState) {
        assertTrue(alertRecoveryFrom(previousState));
    }

    private void shouldNotAlertRecoveryFrom(ErdcSavedState previousState) {
        assertFalse(alertRecoveryFrom(previousState));
    }

    /**
     * A new RecoveryAlert per call wraps the shared user, so flag changes made earlier in a test
     * are picked up.
     */
    private boolean alertRecoveryFrom(ErdcSavedState previousState) {
        RecoveryAlert recoveryAlert = new RecoveryAlert(user);
        return recoveryAlert.shouldAlertForState(previousState);
    }
}
