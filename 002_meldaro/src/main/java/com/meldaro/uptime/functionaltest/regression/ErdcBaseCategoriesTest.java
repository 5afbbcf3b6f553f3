/*
 * Regression tests that check ErdcBaseCategories against every ERDC base stored in the database.
 * setUp reads the class-to-run name of each stored row into a set. Each test rebuilds a bare
 * ErdcBase for each name and asserts that the category check is true for the expected classes and
 * false for all others. A listed class that is absent from the table is never checked, because the
 * loops walk only the stored names.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseTable;
import com.meldaro.uptime.base.erdc.instance.category.ErdcBaseCategories;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.ERDCaix;
import com.meldaro.uptime.erdc.ERDChpux;
import com.meldaro.uptime.erdc.ERDCirix;
import com.meldaro.uptime.erdc.ERDClinux;
import com.meldaro.uptime.erdc.ERDCsolaris;
import com.meldaro.uptime.erdc.ERDCtru64;
import com.meldaro.uptime.erdc.ERDCwindows;
import com.meldaro.uptime.erdc.ERDCwmi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ErdcBaseCategoriesTest extends RegressionTestBase {

    /**
     * Class-to-run names of all stored ERDC bases; it is a HashSet, so duplicate names collapse
     * into one entry.
     */
    private Set<String> allErdcs;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        allErdcs = new HashSet<String>();
        allErdcs.addAll(getAllErdcBases(session));
    }

    /**
     * The seven named platform classes must be agent based, and every other stored class must not.
     */
    public void testAgentBasedErdc() {
        Collection<String> createErdcBases = createClassToRunCollection(
                ERDCaix.class, ERDChpux.class, ERDCirix.class, ERDClinux.class, ERDCsolaris.class,
                ERDCtru64.class, ERDCwindows.class
        );
        assertOnlyAgentBased(createErdcBases);
    }

    /**
     * Only the WMI class may report WMI based; every other stored class must report false.
     */
    public void testWmiBased() {
        final String wmiClassToRun = ERDCwmi.class.getName();
        for (final String erdcClassToRun : allErdcs) {
            ErdcBase erdcBase = createErdcBase(erdcClassToRun);
            boolean isWmiBased = ErdcBaseCategories.isWmiBased(erdcBase);
            if (erdcClassToRun.equals(wmiClassToRun)) {
                assertTrue("expected " + erdcClassToRun + " to be WMI", isWmiBased);
            } else {
                assertFalse("expected " + erdcClassToRun + " NOT to be WMI ", isWmiBased);
            }
        }
    }

    private void assertOnlyAgentBased(Collection<String> expectedAgentBases) {
        for (final String erdcClassToRun : allErdcs) {
            ErdcBase erdcBase = createErdcBase(erdcClassToRun);
            boolean isAgentBased = ErdcBaseCategories.isAgentBased(erdcBase);
            if (expectedAgentBases.contains(erdcClassToRun)) {
                assertTrue("expected " + erdcClassToRun + " to be an agent", isAgentBased);
            } else {
                assertFalse("expected " + erdcClassToRun + " NOT to be an agent", isAgentBased);
            }
        }
    }

    /**
     * Turns classes into their fully qualified names so that contains can compare them by equals
     * with the stored class-to-run strings.
     */
    private Collection<String> createClassToRunCollection(Class... erdcClasses) {
        ArrayList<String> bases = new ArrayList<String>();
        for (Class erdcClass : erdcClasses) {
            bases.add(erdcClass.getName());
        }
        return bases;
    }

    /**
     * Only the class-to-run is set, so the categories are judged on that value alone.
     */
    private ErdcBase createErdcBase(String erdcClassToRun) {
        ErdcBase erdcBase = new ErdcBase();
        erdcBase.setClassToRun(erdcClassToRun);
        return erdcBase;
    }

    /**
     * Loads every ErdcBase row with the session's connector and keeps only each row's class-to-run
     * name, in load order.
     */
    private Collection<String> getAllErdcBases(Session session) {
        final InstanceListLoader<ErdcBase> loader = new InstanceListLoader<ErdcBase>(new ErdcBaseTable());
        loader.setConnectorFromSession(session);
        final List<ErdcBase> execute = loader.execute();
        ArrayList<String> classes = new ArrayList<String>();
        for (ErdcBase erdcBase : execute) {
            classes.add(erdcBase.getClassToRun());
        }
        return classes;
    }

}
