/*
 * Runs the whole Performance Check parameter migration as six sub-installers that share one
 * session. Order matters. Old parameter names are renamed first, then the new rule parameters and
 * the global time interval are added. Existing monitors are then given network-error settings, and
 * only after that are stale parameters deleted and the screen order updated. The network-error
 * step reads old request values such as networkwarn and retransmitswarn and writes values for
 * newly added definitions, so it sits after the adders and before the deletion.
 */
package com.meldaro.setup.upgrade.version6.performancecheck;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;

public class PerformanceCheckMonitorParametersUpdater extends Installer {

    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        renamePerformanceCheckParameters();
        addPerformanceNewParameters();
        updateTimeIntervalParameter();
        updateExistingMonitorsWithNetworkErrors();
        removeOldParameters();
        updateScreenOrder();
    }

    private void updateScreenOrder() throws Exception {
        PerformanceCheckScreenOrderUpdater updater = new PerformanceCheckScreenOrderUpdater();
        updater.install(session);

    }

    private void removeOldParameters() throws Exception {
        StalePerformanceCheckParametersDeleter deleter = new StalePerformanceCheckParametersDeleter();
        deleter.install(session);
    }

    private void addPerformanceNewParameters() throws Exception {
        List<PerformanceCheckRuleParametersAdder> parametersAdder = getPerformanceCheckRulesAdder();
        for (PerformanceCheckRuleParametersAdder adder : parametersAdder) {
            adder.install(session);
        }
    }

    /**
     * The six adders run in list order, and each one's install receives the same session.
     */
    private List<PerformanceCheckRuleParametersAdder> getPerformanceCheckRulesAdder() {
        List<PerformanceCheckRuleParametersAdder> installers = new ArrayList<>();

        installers.add(new PerformanceCheckRunQueueParametersAdder());
        installers.add(new PerformanceCheckMemoryParametersAdder());
        installers.add(new PerformanceCheckDiskIoParametersAdder());
        installers.add(new PerformanceCheckNetworkIoRuleParametersAdder());
        installers.add(new PerformanceCheckNetworkErrorRuleParametersAdder());
        installers.add(new PerformanceCheckProcessMemoryRuleParametersAdder());

        return installers;

    }

    private void updateExistingMonitorsWithNetworkErrors() throws Exception {
        ExistingPerformanceChecksWithNetworkErrorsUpdater updater = new ExistingPerformanceChecksWithNetworkErrorsUpdater();
        updater.install(session);
    }

    private void updateTimeIntervalParameter() throws Exception {
        PerformanceCheckGlobalTimeIntervalAdder timeIntervalUpdater = new PerformanceCheckGlobalTimeIntervalAdder();
        timeIntervalUpdater.install(session);
    }

    private void renamePerformanceCheckParameters() throws Exception {
        ExistingPerformanceRuleParametersRenamer parameterRenamer = new ExistingPerformanceRuleParametersRenamer();
        parameterRenamer.install(session);
    }
}
