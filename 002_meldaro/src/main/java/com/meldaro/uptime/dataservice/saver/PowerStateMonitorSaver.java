/*
 * Saves a power state monitor instance through a wrapped ERDC instance saver and runs the monitor
 * right away when it is new or its settings changed. Subclasses supply how to run it and which
 * evaluator decides whether the old and new definitions are equal.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

public abstract class PowerStateMonitorSaver extends DataServiceSaver {

    private final ErdcInstanceDataServiceSaver erdcSaver = new ErdcInstanceDataServiceSaver();

    private Long erdcInstanceId;

    protected abstract void runErdc(ErdcInstance erdc, Session session);

    protected abstract PowerStateMonitorEqualityEvaluator getEqualityEvaluator();

    @Override
    public void populate(final Parameters commandElements) {
        erdcInstanceId = getId(commandElements);
        erdcSaver.populate(commandElements);
    }

    @Override
    public void save(final Session session) {
        // The stored definition is loaded before erdcSaver.save overwrites it; with no id in the
        // request it is null, and the monitor counts as new.
        ErdcInstance originalErdc = getOriginalErdc(session);
        erdcSaver.save(session);

        ErdcInstance newErdc = erdcSaver.getInstance();
        // A monitor without a host id is saved but never run, and an unchanged definition is not
        // run again.
        if (canRun(newErdc)) {
            if (!valuesAndRulesAreEqual(originalErdc, newErdc)) {
                runErdc(newErdc, session);
            }
        }
    }

    private boolean canRun(final ErdcInstance newErdc) {
        return newErdc.getHostId() != null;
    }

    private ErdcInstance getOriginalErdc(final Session session) {
        if (erdcInstanceId == null) {
            return null;
        }

        ErdcInstanceLoader loader = new ErdcInstanceLoader();
        loader.setErdcInstanceId(erdcInstanceId);
        return loader.load(session);
    }

    private boolean valuesAndRulesAreEqual(final ErdcInstance originalErdc, final ErdcInstance newErdc) {
        if (originalErdc == null) {
            return false;
        }

        PowerStateMonitorEqualityEvaluator evaluator = getEqualityEvaluator();
        return evaluator.areEqual(originalErdc, newErdc);
    }
}
