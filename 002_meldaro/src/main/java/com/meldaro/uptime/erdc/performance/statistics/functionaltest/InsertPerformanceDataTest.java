/*
 * Pushes one fabricated performance snapshot through conversion and into the database, using the
 * session that RegressionTestBase supplies. setUp builds a PerformanceData from ObjectMother parts
 * and converts it into a DataSample held by a DataSampleSaver. It then saves a monitored host so
 * that a real host id exists. The test links the sample to that host, saves it and records the new
 * sample id. tearDown uses the two recorded ids to delete each record that was created, the sample
 * first and then the host.
 */
package com.meldaro.uptime.erdc.performance.statistics.functionaltest;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostBulkDeleter;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.erdc.performance.DiskData;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.erdc.performance.MPCpuData;
import com.meldaro.uptime.erdc.performance.NetData;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.PsData;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.erdc.performance.VxVolData;
import com.meldaro.uptime.erdc.performance.WhoData;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.DataSampleDeleter;
import com.meldaro.uptime.erdc.performance.statistics.DataSampleSaver;
import com.meldaro.uptime.erdc.performance.statistics.LegacyDataConverter;
import com.meldaro.uptime.erdc.performance.statistics.test.ObjectMother;
import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;

/*
* This test covers the setup, execution and teardown of running a single snapshot of test data through the system.
*/
public class InsertPerformanceDataTest extends RegressionTestBase {
	
	private DataSampleSaver saver = null;
	private DataSample testSample = null;
	/**
	 * Each id is set only after its save succeeds. tearDown deletes only non-null ids, so a test
	 * that fails before saving the sample still has its host removed.
	 */
	private Long entityId;
	private Long sampleId;

	protected void setUp() throws Exception {
		// Runs first so the base class is prepared before the inherited session is used below.
		super.setUp();
		
		ObjectMother mother = new ObjectMother();
		
		//this code builds up a PerformanceData object, just for the test.
		PerformanceData testPerformanceData = new PerformanceData();
		SadcCpuData sadcCpuData = mother.createSadcCpuData();
		testPerformanceData.setSadcCpu(sadcCpuData);
		// One SADC CPU record and two of each array-valued kind give the converter inputs with
		// more than one element.
		MPCpuData[] mpCpuData = new MPCpuData[] {mother.createMpCpuData(), mother.createMpCpuData()};
		testPerformanceData.setMpCpu(mpCpuData);
		DiskData[] diskData = new DiskData[] {mother.createDiskData(), mother.createDiskData()};
		testPerformanceData.setDiskData(diskData);
		VxVolData[] vxVolData = new VxVolData[] {mother.createVxVolData(), mother.createVxVolData()};
		testPerformanceData.setVxvolData(vxVolData);
		NetData[] netData = new NetData[] {mother.createNetData(), mother.createNetData()};
		testPerformanceData.setNetData(netData);
		FSData[] fSData = new FSData[] {mother.createFSData(), mother.createFSData()};
		testPerformanceData.setFsData(fSData);
		PsData[] psData = new PsData[] {mother.createPsData(), mother.createPsData()};
		testPerformanceData.setPsData(psData);
		WhoData[] whoData = new WhoData[] {mother.createWhoData(), mother.createWhoData()};
		testPerformanceData.setWhoData(whoData);
	
		//convert the PerformanceData to a DataSample
		saver = new DataSampleSaver();
		testSample = LegacyDataConverter.convert(testPerformanceData);
		saver.setSample(testSample);
		
		UptimeHost host = new UptimeHost();
		host.setHostname("localhost");
		host.setMonitored(true);
		UptimeHostSaver hostSaver = new UptimeHostSaver();
		hostSaver.setSession(session);
		hostSaver.save(host);
		// Asserting here makes setUp fail early instead of letting a null host id reach the sample
		// later.
		assertNotNull(host.getHostId());
		entityId = host.getHostId();
	}
	
	public void testAddToDatabase() {
		// The sample gets its host id only now, because the host did not exist yet when the sample
		// was converted.
		testSample.setHostId(entityId);
		saver.save(session);
		// Storing the generated id is what lets tearDown find and delete this sample.
		assertNotNull(testSample.getId());
		sampleId = testSample.getId();
	}

	protected void tearDown() throws Exception {
		// The sample is deleted before the host whose id it carries. Each id is reset to null, so
		// a second tearDown call deletes nothing.
		if (sampleId != null) {
			DataSampleDeleter deleter = new DataSampleDeleter();
			deleter.setSampleId(sampleId);
			deleter.delete(session);
			sampleId=null;
		}
		if (entityId!=null){
			UptimeHostBulkDeleter deleter = new UptimeHostBulkDeleter(session);
			deleter.delete(entityId);
			entityId=null;
		}
		// Runs last, after both deletes have used the session.
		super.tearDown();
	}

}
