/*
 * Fills and clears test data for one host through a Session, which setSession must supply before
 * either public method runs. setupPerformanceData writes ten rounds, stepping one month back from
 * the start time each round. Every round saves one integer, one string and one decimal ERDC row,
 * plus a DataSample that carries an aggregate, three CPUs, one disk and NRM data, all for instance
 * 1. deletePerformanceData loads entity 1's samples within a fixed window and deletes them one by
 * one, then empties the three ERDC tables.
 */
package com.meldaro.uptime.archiving.test;

import com.meldaro.uptime.base.display.graph.DataSampleListByEntityIdAndRangeLoader;
import com.meldaro.uptime.base.erdc.datasaving.ErdcDecimalData;
import com.meldaro.uptime.base.erdc.datasaving.ErdcDecimalDataTable;
import com.meldaro.uptime.base.erdc.datasaving.ErdcIntegerData;
import com.meldaro.uptime.base.erdc.datasaving.ErdcIntegerDataTable;
import com.meldaro.uptime.base.erdc.datasaving.ErdcStringData;
import com.meldaro.uptime.base.erdc.datasaving.ErdcStringDataTable;
import com.meldaro.uptime.database.AllRecordsDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.erdc.performance.statistics.Aggregate;
import com.meldaro.uptime.erdc.performance.statistics.Cpu;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.DataSampleDeleter;
import com.meldaro.uptime.erdc.performance.statistics.DataSampleSaver;
import com.meldaro.uptime.erdc.performance.statistics.Disk;
import com.meldaro.uptime.erdc.performance.statistics.NrmData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PerformanceDataSetup {

	private Session session;

	public void setupPerformanceData(Calendar startTime) {
		// Works on a copy, so the monthly steps below leave the caller's Calendar unchanged.
		Calendar workingTime = Calendar.getInstance();
		workingTime.setTimeInMillis(startTime.getTimeInMillis());
		// Round i samples at the start time minus i months, so the last of the ten rounds falls
		// nine months before the start.
		for (int i = 0; i < 10; i++) {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(workingTime.getTimeInMillis());
			Date sampleTime = cal.getTime();
			{
				ErdcIntegerData intData = new ErdcIntegerData();
				intData.setSampleTime(sampleTime);
				intData.setParameterId(1L);
				intData.setInstanceId(1L);
				intData.setValue(1234L);
				saveInteger(session, intData);
			}
			{
				ErdcStringData strData = new ErdcStringData();
				strData.setParameterId(1L);
				strData.setSampleTime(sampleTime);
				strData.setInstanceId(1L);
				strData.setValue("value");
				saveString(session, strData);
			}
			{
				ErdcDecimalData decData = new ErdcDecimalData();
				decData.setParameterId(1L);
				decData.setSampleTime(sampleTime);
				decData.setInstanceId(1L);
				decData.setValue(12.34D);
				saveDecimal(session, decData);
			}
			{
				DataSample sample = new DataSample();
				sample.setAggregateSymmetrically(getAggregate());
				sample.setCpus(getCpuList());
				sample.setDisks(getDiskList());
				sample.setNrmDataSymmetrically(getNrmData());
				sample.setHostId(1L);
				sample.setInstanceId(1L);
				sample.setSampleTime(sampleTime);
				saveSample(sample);
			}
			// Calendar.add pins the day to the end of the month when needed. A start on the 31st
			// lands on the last day of the previous month, and later rounds keep that smaller day.
			workingTime.add(Calendar.MONTH, -1);
		}
	}

	private void saveInteger(Session session, ErdcIntegerData intData) {
		// Each save builds a new InstanceSaver tied to that table's metadata and to the session's
		// connector; the session argument is the same object as the field.
		InstanceSaver<ErdcIntegerData> intSaver = new InstanceSaver<ErdcIntegerData>(new ErdcIntegerDataTable());
		intSaver.setConnectorFromSession(session);
		intSaver.setObjectToSave(intData);
		intSaver.execute();
	}

	private void saveString(Session session, ErdcStringData strData) {
		InstanceSaver<ErdcStringData> strSaver = new InstanceSaver<ErdcStringData>(new ErdcStringDataTable());
		strSaver.setConnectorFromSession(session);
		strSaver.setObjectToSave(strData);
		strSaver.execute();
	}

	private void saveDecimal(Session session, ErdcDecimalData decData) {
		InstanceSaver<ErdcDecimalData> decSaver = new InstanceSaver<ErdcDecimalData>(new ErdcDecimalDataTable());
		decSaver.setConnectorFromSession(session);
		decSaver.setObjectToSave(decData);
		decSaver.execute();
	}

	private void saveSample(DataSample sample) {
		// Overrides the host check so it reports true for any host id and session.
		DataSampleSaver saver = new DataSampleSaver() {
			@Override
			public boolean isHostUpAndRunning(Long hostId, Session session) {
				return true;
			}

		};
		saver.setSample(sample);
		saver.save(session);
	}

	private NrmData getNrmData() {
		NrmData data = new NrmData();
		data.setAvailableDisk(1000L);
		data.setDiskThroughput(234L);
		data.setPacketReceiveBuffers(73282L);
		return data;
	}

	/**
	 * Three CPUs with ids 1 to 3, each setting only one of the sys, usr and wio times to 100.
	 */
	private List<Cpu> getCpuList() {
		List<Cpu> list = new ArrayList<Cpu>();
		{
			Cpu c1 = new Cpu();
			c1.setCpuId(1L);
			c1.setCpuSys(100L);
			list.add(c1);
		}
		{
			Cpu c1 = new Cpu();
			c1.setCpuId(2L);
			c1.setCpuUsr(100L);
			list.add(c1);
		}
		{
			Cpu c1 = new Cpu();
			c1.setCpuId(3L);
			c1.setCpuWio(100L);
			list.add(c1);
		}
		return list;
	}

	private Aggregate getAggregate() {
		Aggregate a = new Aggregate();
		a.setCpuSys(100D);
		a.setCpuUsr(100D);
		a.setCpuWio(100D);
		a.setTcpRetrans(20L);
		return a;
	}

	private List<Disk> getDiskList() {
		List<Disk> diskList = new ArrayList<Disk>();
		Disk d1 = new Disk();
		d1.setAverageQueuedRequests(1L);
		diskList.add(d1);
		return diskList;
	}

	/**
	 * Samples go first, with one DataSampleDeleter call per loaded id. Then the ERDC tables are
	 * emptied outright, which removes every row in them, not just the rows written by
	 * setupPerformanceData.
	 */
	public void deletePerformanceData() {
		List<DataSample> list = loadSamples();
		DataSampleDeleter sampleDeleter = new DataSampleDeleter();
		Long sampleId;
		for (DataSample sample : list) {
			sampleId = sample.getId();
			sampleDeleter.setSampleId(sampleId);
			sampleDeleter.delete(session);
		}
		RetainedDataDeleter deleter = new RetainedDataDeleter();
		deleter.delete();
	}

	private List<DataSample> loadSamples() {
		DataSampleListByEntityIdAndRangeLoader loader = new DataSampleListByEntityIdAndRangeLoader();
		loader.setConnectorFromSession(session);
		Calendar start = Calendar.getInstance();
		// Calendar.set leaves the millisecond field at the value getInstance gave it, so both
		// window bounds carry the current time's milliseconds.
		start.set(2004, Calendar.JANUARY, 1, 1, 1, 1);
		loader.setStart(start);
		Calendar end = Calendar.getInstance();
		end.set(2007, Calendar.JANUARY, 1, 1, 1, 1);
		loader.setEnd(end);
		// Only samples for entity 1 inside this window are returned, so rounds written outside it
		// are neither loaded nor deleted by deletePerformanceData.
		loader.setEntityId(1L);
		@SuppressWarnings("unchecked")
		List<DataSample> list = loader.execute();
		return list;
	}

	/**
	 * An inner class, so deleteAll can reach the outer session field.
	 */
	private class RetainedDataDeleter {

		public void delete() {
			deleteAll(new ErdcIntegerDataTable());
			deleteAll(new ErdcDecimalDataTable());
			deleteAll(new ErdcStringDataTable());
		}

		private void deleteAll(TableMetaData metadata) {
			AllRecordsDeleter deleter = new AllRecordsDeleter(metadata);
			deleter.setConnectorFromSession(session);
			deleter.execute();
		}
	}

	public void setSession(Session session) {
		this.session = session;
	}
}
