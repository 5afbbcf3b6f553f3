/*
 * Unit tests for LegacyDataConverter.convert that use no database. setUp fills testPerformanceData
 * through ObjectMother with one SADC CPU record and two entries of every array-valued kind. One
 * test converts an empty PerformanceData and checks the defaults of the resulting sample. The
 * other converts the filled fixture and checks that each array becomes a collection of the same
 * length, and that the aggregate carries the SADC system CPU value.
 */
package com.meldaro.uptime.erdc.performance.statistics.test;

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
import com.meldaro.uptime.erdc.performance.statistics.LegacyDataConverter;

import junit.framework.TestCase;

public class LegacyDataConverterTest extends TestCase {
	
	/**
	 * Rebuilt by setUp before each test.
	 */
	private PerformanceData testPerformanceData = null;

	protected void setUp() throws Exception {
		super.setUp();
		ObjectMother mother = new ObjectMother();
		createPerformanceData(mother);
	}
	
	/**
	 * With nothing set on the input, convert still returns a sample whose CPU, LPAR and ESX
	 * workload collections exist but are empty, while its aggregate is null.
	 */
	public void testSampleIsEmptyIfNoData(){
		PerformanceData data = new PerformanceData();
		DataSample resultSample = LegacyDataConverter.convert(data);
		assertNotNull(resultSample);
		assertNotNull(resultSample.getCpus());
		assertEquals(0, resultSample.getCpus().size());
		assertNull(resultSample.getAggregate());
		assertEquals(0, resultSample.getLparWorkloads().size());
		assertEquals(0, resultSample.getEsxWorkloads().size());
		
	}
	
	public void testConversionWorks(){
		DataSample resultSample = LegacyDataConverter.convert(testPerformanceData);
		
		assertNotNull(resultSample);
		
		assertNotNull(resultSample.getAggregate());
		// The aggregate's cpuSys is a Double, so the fixture's primitive cpu_sys is boxed so that
		// assertEquals compares two values of the same type.
		assertEquals(new Double(testPerformanceData.getSadcCpu().cpu_sys), resultSample.getAggregate().getCpuSys());
		
		// Every fixture array holds two elements, so for example two DiskData entries must come
		// out as exactly two disks in the sample.
		assertEquals(testPerformanceData.getDiskData().length, resultSample.getDisks().size());
		assertEquals(testPerformanceData.getFsData().length, resultSample.getFilesystems().size());
		assertEquals(testPerformanceData.getMpCpu().length, resultSample.getCpus().size());
		assertEquals(testPerformanceData.getNetData().length, resultSample.getNetworks().size());
		assertEquals(testPerformanceData.getPsData().length, resultSample.getProcesses().size());
		assertEquals(testPerformanceData.getVxvolData().length, resultSample.getVxvols().size());
		assertEquals(testPerformanceData.getWhoData().length, resultSample.getWhos().size());
		
	}

	protected void tearDown() throws Exception {
		super.tearDown();
	}

	/**
	 * Builds the same shape as the snapshot in InsertPerformanceDataTest: a single SadcCpuData
	 * plus pairs of MP CPU, disk, VxVol, network, filesystem, process and who records. Each
	 * element of a pair comes from its own ObjectMother call.
	 */
	private void createPerformanceData(ObjectMother mother) {
		testPerformanceData = new PerformanceData();
		SadcCpuData sadcCpuData = mother.createSadcCpuData();
		testPerformanceData.setSadcCpu(sadcCpuData);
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
	}

}
