/*
 * An ERDCEvent used to re-run a check. It marks itself as a recheck when built, carries a settable
 * count of remaining rechecks, and judges its result with a RecheckNotificationStatusProcessor.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.event.ERDCEvent;

public class ErdcRecheckEvent extends ERDCEvent {

    private int remainingRechecks;

    public ErdcRecheckEvent(ErdcInstanceWrapper erdcInstance) {
        super(erdcInstance);
        this.setRecheck(true);
    }

    @Override
    public int getRemainingRechecks() {
        return remainingRechecks;
    }

    public void setRemainingRechecks(int remainingRechecks) {
        this.remainingRechecks = remainingRechecks;
    }

    @Override
    public NotificationStatusProcessor getNotificationStatusProcessor() {

        return new RecheckNotificationStatusProcessor();
    }

}
