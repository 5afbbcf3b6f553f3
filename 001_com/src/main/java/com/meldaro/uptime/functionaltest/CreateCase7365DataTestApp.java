/*
 * Writes six hours of fabricated performance data for the host named elinux inside one
 * transaction. It builds 72 DataSamples starting yesterday at 06:00, each with an Aggregate CPU
 * value and a process list, and stores each through DataSampleSaver. The last hour shows near-full
 * user CPU with eight cdoEngine processes; the earlier hours show low CPU with only fsflush.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostByNameLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.Transaction;
import com.meldaro.uptime.erdc.performance.statistics.Aggregate;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.DataSampleSaver;
import com.meldaro.uptime.erdc.performance.statistics.ProcessInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class CreateCase7365DataTestApp extends Saver {

	private static Random random = new Random();
	
	public static void main(String[] args) {
		// main goes through the no-argument save() inherited from Saver; the per-session work is
		// in the save(Session) override below.
		new CreateCase7365DataTestApp().save();
	}

	@Override
	public void save(Session session) {
		Transaction tx = session.beginTransaction();
		UptimeHostByNameLoader loader = new UptimeHostByNameLoader();
		loader.setName("elinux");
		UptimeHost host = loader.load(session);
		Long entityId = host.getHostId();
		
		Calendar calendar = Calendar.getInstance();
		// Hour, minute and second are set so that the first sample falls on 06:00:00 of the
		// previous day.
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		calendar.set(Calendar.HOUR_OF_DAY, 6);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		
		ErdcInstance instance = getPerformanceMonitor(session, entityId);
		// 72 samples, 5 minutes apart. 12/hr, 6 hours
		for (int i = 0; i < 72; i++) {
			System.err.println(calendar.getTime());
			// Samples 60 to 71 form the last hour: with 5-minute steps from 06:00 they run from
			// 11:00 to 11:55.
			boolean lastHour = (i >= 60);
			
			DataSample sample = new DataSample();
			sample.setHostId(entityId);
			sample.setSampleTime(calendar.getTime());
			sample.setInstanceId(instance.getId());
			
			Aggregate aggregate = new Aggregate();
			aggregate.setDataSample(sample);
			// nextInt(5) gives 0 to 4, so early samples show 0 to 4 percent user CPU and last-hour
			// samples show 95 to 99.
			double cpu = random.nextInt(5);
			if (lastHour) {
				cpu += 95.0; 
			}
			aggregate.setCpuUsr(cpu);
			aggregate.setCpuSys(0.0);
			aggregate.setCpuWio(0.0);
			sample.setAggregate(aggregate);
			List<ProcessInfo> processes = new ArrayList<ProcessInfo>();
			processes.add(fsflush());
			if (lastHour) {
				// Eight cdoEngine entries at 12.5 percent each add up to 100 percent, matching the
				// last-hour CPU spike.
				processes.add(cdoEngine());
				processes.add(cdoEngine());
				processes.add(cdoEngine());
				processes.add(cdoEngine());
				processes.add(cdoEngine());
				processes.add(cdoEngine());
				processes.add(cdoEngine());
				processes.add(cdoEngine());
			}
			sample.setProcesses(processes);

			DataSampleSaver saver = new DataSampleSaver();
			saver.setSample(sample);
			saver.save(session);
			
			calendar.add(Calendar.MINUTE, 5);
		}
		// All 72 samples are committed together, only after the loop finishes.
		tx.commit();
	}

	private ProcessInfo fsflush() {
		ProcessInfo process = new ProcessInfo();
		process.setCpuUsagePercent(5.0);
		process.setProcessName("fsflush");
		return process;
	}

	private ProcessInfo cdoEngine() {
		ProcessInfo process = new ProcessInfo();
		process.setCpuUsagePercent(12.5);
		process.setProcessName("cdoEngine");
		return process;
	}

	private ErdcInstance getPerformanceMonitor(Session session, long entityId) {
		PerformanceErdcInstanceByEntityLoader loader = new PerformanceErdcInstanceByEntityLoader();
		loader.setEntityId(entityId);
		ErdcInstance instance = loader.load(session);
		return instance;
	}

}
