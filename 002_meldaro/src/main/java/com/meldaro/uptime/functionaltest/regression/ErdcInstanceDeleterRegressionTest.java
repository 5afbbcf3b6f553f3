/*
 * Checks that deleting ERDC instances which share one configuration removes that configuration
 * only when the last instance goes. setUp creates two FTP monitor instances that hold the same
 * ErdcConfiguration object and saves both. The tests then delete the instances one at a time.
 * After each delete they read the erdc_configuration row count and the number of instances the
 * loader counts for the shared configuration id.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcCountByConfigurationLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;
import com.meldaro.uptime.erdc.MonitorFTP;
import com.meldaro.uptime.functionaltest.fixture.FixtureHelper;

@SuppressWarnings({"InstantiatingObjectToGetClassObject"})
public class ErdcInstanceDeleterRegressionTest extends RegressionTestBase {

    private FixtureHelper helper;

    private ErdcInstance erdc1, erdc2;
    private ErdcConfiguration commonConfig;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        helper = getFixtureHelper();
        createErdcsWithCommonConfiguration();
    }

    // Passes only if saving both instances left them on the one configuration id rather than
    // giving each its own copy.
    public void testSetup() {
        assertSameConfigurationForBothErdcs();
    }

    public void testDeleteErdcLeavesConfiguration() {
        deleteErdc(erdc1);
        assertNull(loadErdc(erdc1.getId()));
        assertEquals(1, getNumberOfAttachedErdcsToConfiguration());
    }

    public void testDeleteBothErdcsRemovedConfiguration() {
        // The exact counts of 1 and then 0 assume that erdc_configuration holds only this
        // fixture's row when the test starts.
        assertEquals(1, getConfigCount());
        assertEquals(2, getNumberOfAttachedErdcsToConfiguration());
        deleteErdc(erdc1);
        assertEquals(1, getConfigCount());
        assertEquals(1, getNumberOfAttachedErdcsToConfiguration());
        deleteErdc(erdc2);
        // The configuration row goes away only on the second delete, once no instance refers to
        // it.
        assertEquals(0, getConfigCount());
        assertEquals(0, getNumberOfAttachedErdcsToConfiguration());
    }

    private void createErdcsWithCommonConfiguration() {
        // One object is shared by both instances, and its id is read later through commonConfig,
        // after the saves have filled it in.
        commonConfig = new ErdcConfiguration();
        erdc1 = helper.newErdcInstance(MonitorFTP.class);
        erdc1.setConfiguration(commonConfig);
        erdc2 = helper.newErdcInstance(MonitorFTP.class);
        erdc2.setConfiguration(commonConfig);
        saveErdc(erdc1);
        saveErdc(erdc2);
    }
    
    private int getConfigCount() {
        return getRecordCount("erdc_configuration");
    }

    private int getNumberOfAttachedErdcsToConfiguration() {
        ErdcCountByConfigurationLoader loader = new ErdcCountByConfigurationLoader();
        loader.setConnectorFromSession(session);
        loader.setErdcConfigId(commonConfig.getId());
        // The count is queried by the remembered configuration id, so it still runs, and gives 0,
        // after that row has been deleted.
        return loader.execute().intValue();
    }

    private void deleteErdc(ErdcInstance erdc) {
        ErdcInstanceDeleter erdcDeleter = new ErdcInstanceDeleter();
        erdcDeleter.setSession(session);
        erdcDeleter.setErdcInstance(erdc);
        erdcDeleter.delete();
    }

    private void assertSameConfigurationForBothErdcs() {
        assertEquals(commonConfig.getId(), erdc1.getErdcConfigurationId());
        assertEquals(commonConfig.getId(), erdc2.getErdcConfigurationId());
    }

    private ErdcInstance loadErdc(Long erdcId) {
        ErdcInstanceLoader loader = new ErdcInstanceLoader();
        loader.setErdcInstanceId(erdcId);
        // The session is both set on the loader and passed to load.
        loader.setSession(session);
        return loader.load(session);
    }

    private void saveErdc(ErdcInstance erdc) {
        ErdcInstanceSaver saver = new ErdcInstanceSaver();
        saver.setSession(session);
        saver.save(erdc);
    }
}
