/*
 * Regression check that many monitor instances can be saved concurrently on MySQL, each in its own
 * session. It builds instances for 50 systems from the ERDCwindows base, saves each on an
 * 11-thread pool using a fresh session that is rolled back and closed, and then requires every
 * task to report success.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;
import com.meldaro.uptime.base.entity.creator.DefaultSystemMonitorCreator;
import com.meldaro.uptime.base.entity.creator.SystemMonitorCreator;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;
import com.meldaro.uptime.test.OnProductionDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@OnProductionDatabase
public class NewInstanceSaverTest extends RegressionTestBase {

    public void testDeadlockOnMySql() {
        Collection<ErdcInstance> allErdcsToSave = createLotsOfErdcsToSave();
        Collection<Future<Boolean>> finalResults = saveErdcs(allErdcsToSave);
        assertErdcsWereSaved(finalResults);
    }

    private Collection<ErdcInstance> createLotsOfErdcsToSave() {
        Collection<ErdcInstance> allErdcsToSave = new ArrayList<ErdcInstance>();
        // Fifty systems, each yielding whatever set of instances the creator builds for one Agent
        // subtype host named bogus.
        for (int i = 0; i < 50; i++) {
            Collection<ErdcInstance> createdErdcs = createErdcsForOneSystem();
            allErdcsToSave.addAll(createdErdcs);
        }
        return allErdcsToSave;
    }

    private Collection<ErdcInstance> createErdcsForOneSystem() {
        Parameters parameters = new Parameters();
        parameters.put("hostname", "bogus");
        parameters.put("systemSubtype", EntitySubTypes.SubType.Agent.id + "");
        return createErdcs("ERDCwindows", parameters);
    }

    private Collection<Future<Boolean>> saveErdcs(Collection<ErdcInstance> erdcs) {
        // Eleven threads contend at once; the pool is shut down after all submissions and awaited
        // with no practical time limit, so every future is done before the results are read.
        ExecutorService pool = Executors.newFixedThreadPool(11);
        Collection<Future<Boolean>> finalResults = new ArrayList<Future<Boolean>>();
        for (ErdcInstance erdcInstance : erdcs) {
            Callable<Boolean> saveErdcTask = saveErdcTask(erdcInstance);
            Future<Boolean> submit = pool.submit(saveErdcTask);
            finalResults.add(submit);
        }
        pool.shutdown();
        try {
            pool.awaitTermination(Long.MAX_VALUE, TimeUnit.HOURS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalResults;
    }

    private void assertErdcsWereSaved(Collection<Future<Boolean>> finalResults) {
        RunningTotal tally = new RunningTotal();
        for (Future<Boolean> future : finalResults) {
            try {
                Boolean savedOk = future.get();
                // Each finished task adds 1 for saved or 0 for failed; a future whose get throws
                // is printed and adds nothing.
                if (savedOk) {
                    tally.addToTotal(Integer.valueOf(1));
                } else {
                    tally.addToTotal(Integer.valueOf(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every entry is 1 or 0, so the average is 1.0 only if no recorded attempt failed; with
        // 100 results and one failure it would be 0.99 and the test fails.
        if (tally.getAverageAsDouble().doubleValue() != 1.0) {
            fail("failed with " + tally.getCount() + " saved attempts, saved " + tally.getAverageAsDouble() + "% of them");
        }
    }

    private Callable<Boolean> saveErdcTask(final ErdcInstance erdcInstance) {
        Callable<Boolean> saveTask = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                NewInstanceSaver saver = new NewInstanceSaver();
                // A separate session per task keeps the threads from sharing one; the rollback
                // undoes the save so the test leaves no rows, and any exception from save or
                // rollback counts as a failure.
                Session freshSession = SessionManager.getSession();
                saver.setInstance(erdcInstance);
                try {
                    saver.save(freshSession);
                    freshSession.connection().rollback();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    freshSession.close();
                }
                return true;
            }
        };
        return saveTask;
    }

    private Set<ErdcInstance> createErdcs(String erdcBaseName, Parameters connectionSettings) {
        // A null base name yields an empty set; otherwise creation uses the session inherited from
        // the test base.
        if (erdcBaseName == null) return new HashSet<ErdcInstance>();
        SystemMonitorCreator erdcCreator = new DefaultSystemMonitorCreator(erdcBaseName);
        return erdcCreator.createDependentErdcs(connectionSettings, session);
    }
}
