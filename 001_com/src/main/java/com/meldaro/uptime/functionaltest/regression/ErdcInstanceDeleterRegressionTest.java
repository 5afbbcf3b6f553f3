/*
 * Tests that deleting ERDC instances removes their shared configuration only when the last
 * instance using it is gone. setUp saves two FTP monitor instances that share one
 * ErdcConfiguration object. The tests delete one or both instances and compare two counts: rows in
 * erdc_configuration and instances attached to the shared configuration's id.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcCountByConfigurationLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;
import com.meldaro.uptime.erdc.MonitorFTP;
import com.meldaro.uptime.functionaltest.fixture.FixtureHelper;

import java.sql.SQLException;

public class ErdcInstanceDeleterRegressionTest extends RegressionTestBase {

	private FixtureHelper helper;
	private ErdcInstance erdc1;
	private ErdcInstance erdc2;
	/**
	 * One object shared by both instances. Its id is read after the saves.
	 */
	private ErdcConfiguration commonConfig;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		helper = getFixtureHelper();
		createErdcsWithCommonConfiguration();
	}
	
	public void testSetup() {
		assertSameConfigurationForBothErdcs();
	}
	
	public void testDeleteErdcLeavesConfiguration() {
		deleteErdc(erdc1);
		// Loading a deleted id is expected to return null.
		assertNull( loadErdc(erdc1.getId()) );
		assertEquals(1, getNumberOfAttachedErdcsToConfiguration() );
	}

	public void testDeleteBothErdcsRemovedConfiguration()
	{
		assertEquals(1, getConfigCount() ); // one configuration only even though there are two erdcs
		assertEquals(2, getNumberOfAttachedErdcsToConfiguration() ); // there are two erdcs attached
		
		deleteErdc(erdc1);
		assertEquals(1, getConfigCount() ); // configuration untouched
		assertEquals(1, getNumberOfAttachedErdcsToConfiguration() ); // there is one left
		
		deleteErdc(erdc2);
		assertEquals(0, getConfigCount() ); // config removed
		assertEquals(0, getNumberOfAttachedErdcsToConfiguration() ); // nobody attached
	}

	private void createErdcsWithCommonConfiguration() {
		// Setting the same object on both instances before either save gives both the same
		// configuration id, as testSetup asserts.
		commonConfig = new ErdcConfiguration();
		erdc1 = helper.newErdcInstance( MonitorFTP.class );
		erdc1.setConfiguration( commonConfig );
		
		erdc2 = helper.newErdcInstance( MonitorFTP.class );
		erdc2.setConfiguration( commonConfig );
		
		saveErdc(erdc1);
		saveErdc(erdc2);
	}
	
	/**
	 * Counts every row in erdc_configuration, so the expected values of 1 and 0 hold only when no
	 * other configurations exist. On SQLException it prints the stack trace and returns 0.
	 */
	private int getConfigCount() {
		try {
			return getRecordCount( "erdc_configuration" );
		} catch (SQLException e) {
			Debug.printStackTrace(e);
			return 0;
			
		}
	}

	/**
	 * Counts instances that reference commonConfig's id, e.g. 2 after setUp and 1 after one
	 * delete.
	 */
	private int getNumberOfAttachedErdcsToConfiguration() {
			ErdcCountByConfigurationLoader loader = new ErdcCountByConfigurationLoader();
			loader.setConnectorFromSession(session);
			loader.setErdcConfigId( commonConfig.getId() );
			return loader.execute().intValue();
	}
	
	private void deleteErdc(ErdcInstance erdc) {
		ErdcInstanceDeleter erdcDeleter = new ErdcInstanceDeleter();
		erdcDeleter.setSession( session );
		erdcDeleter.setErdcInstance( erdc );
		erdcDeleter.delete();
	}
	
	private void assertSameConfigurationForBothErdcs() {
		assertEquals(commonConfig.getId(), erdc1.getErdcConfigurationId());
		assertEquals(commonConfig.getId(), erdc2.getErdcConfigurationId());
	}

	/**
	 * The session is both set on the loader and passed to load.
	 */
	private ErdcInstance loadErdc(Long erdcId) {
		ErdcInstanceLoader loader = new ErdcInstanceLoader();
		loader.setErdcInstanceId(erdcId);
		loader.setSession( session );
		return loader.load( session );
	}

	private void saveErdc(ErdcInstance erdc) {
		ErdcInstanceSaver saver = new ErdcInstanceSaver();
		saver.setSession(session);
		saver.save(erdc);
	}
}
