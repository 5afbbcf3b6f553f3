/*
 * Fills the database with synthetic performance samples for each visible host that has a
 * performance monitor instance. For each host it finds the earliest existing sample time and
 * generates samples every five minutes over the seven days before it. Each sample carries random
 * CPU and memory figures, 20 disks, 19 filesystems, 20 processes and one network interface, and is
 * written with DataSampleSaver. Each host's samples go into their own transaction.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.display.chart.EarliestSampleTimeLoader;
import com.meldaro.uptime.base.entity.searching.UptimeHostInfo;
import com.meldaro.uptime.base.entity.searching.VisibleUptimeHostInfoListLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.Transaction;
import com.meldaro.uptime.erdc.performance.statistics.Aggregate;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.DataSampleSaver;
import com.meldaro.uptime.erdc.performance.statistics.Disk;
import com.meldaro.uptime.erdc.performance.statistics.FilesystemCapacity;
import com.meldaro.uptime.erdc.performance.statistics.Network;
import com.meldaro.uptime.erdc.performance.statistics.ProcessInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class CreateReamsOfPerformanceData extends Saver {
	/**
	 * One shared generator for all random values, created once when the class loads.
	 */
	private static Random random;

	static {
		random = new Random();
	}

	public static void main(String[] args) {
		// The inherited no-argument save() is called, and the session-taking override below does
		// all the generation.
		new CreateReamsOfPerformanceData().save();
	}


	/**  
	 * 
	 * @param session An open Session.
	 * @see com.meldaro.uptime.database.Saver#save(com.meldaro.uptime.database.Session)
	 */
	@Override
	public void save(Session session) {
		VisibleUptimeHostInfoListLoader loader = new VisibleUptimeHostInfoListLoader();
		loader.setConnectorFromSession(session);
		List<UptimeHostInfo> hosts = (List) loader.execute();
		int extraDays = 7;
		
		for (UptimeHostInfo entity : hosts) {
			// One transaction per host, committed only after every sample for that host has been
			// saved.
			Transaction tx = session.beginTransaction();
			String hostname = entity.getDisplayName();
			long entityId = entity.getHostId();

			System.out.print("Adding data for " + hostname);
			
			ErdcInstance instance = getPerformanceMonitor(session, entityId);
			if (instance == null) {
				System.out.println(" (no performance monitor: skipping)");
				continue;
			}
						
			// New data ends at the earliest existing sample, so it is placed before current data
			// rather than overlapping it.
			Date end = getEarliestSampleTime(session, entityId);
			Date start = subtract(end, TimeInterval.days(extraDays));
			
			System.out.println(" (" + extraDays + " days starting " + start + ")");

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(start);
			// The end instant is excluded. Seven days at five-minute steps gives 7 × 24 × 12 =
			// 2016 samples per host.
			while (calendar.getTime().before(end)) {
				DataSample sample = new DataSample();
				sample.setHostId(entityId);
				sample.setSampleTime(calendar.getTime());
				sample.setInstanceId(instance.getId());

				Aggregate aggregate = new Aggregate();
				aggregate.setDataSample(sample);
				
				aggregate.setCpuUsr(randomPercent());
				// Each CPU share draws from whatever the earlier ones left, so the three sum below
				// 100. For example, usr 60 leaves sys below 40; if sys is 30, wio is below 10.
				aggregate.setCpuSys(randomValue(100 - aggregate.getCpuUsr()));
				aggregate.setCpuWio(randomValue(100 - aggregate.getCpuUsr() - aggregate.getCpuSys()));
				// Free memory and free swap are uniform in [0, 1048576).
				aggregate.setFreeMem(randomValue(1024.0 * 1024));
				aggregate.setFreeSwap(randomValue(1024.0 * 1024));
				sample.setAggregate(aggregate);

				for (int i = 1; i <= 20; i++) {
					Disk disk = new Disk();
					disk.setDiskName("sd" + i);
					disk.setAverageQueuedRequests(randomInt(20));
					disk.setAverageServiceTime(randomInt(200));
					disk.setAverageWaitTime(randomInt(400));
					disk.setBlocksPerSecond(randomInt(300));
					// The percentage is truncated to a whole number in 0..99.
					disk.setPercentTimeBusy((long) randomPercent());
					disk.setReadWritePerSecond(randomInt(1000));
					sample.addDiskInfo(disk);
				}
				
				// The loop starts at 1 with a bound of < 20, so it makes 19 filesystems
				// (fs1..fs19), unlike the 20 disks.
				for (int i = 1; i < 20; i++) {
					FilesystemCapacity fs = new FilesystemCapacity();
					fs.setFilesystem("fs" + i);
					fs.setMountPoint("/mnt/fs/" + i);
					fs.setPercentUsed(75l);
					fs.setSpaceAvail(3000l);
					fs.setSpaceUsed(9000l);
					fs.setTotalSize(12000l);
					sample.addFsInfo(fs);
				}
				
				for (int i = 0; i < 20; i++) {
					ProcessInfo process = new ProcessInfo();
					process.setProcessId((long) i);
					process.setProcessName("process" + i);
					process.setUserId("nobody");
					process.setGroupId("users");
					process.setCpuUsagePercent(randomPercent());
					process.setUserCpuTimeUsed((long) randomPercent());
					process.setSystemCpuTimeUsed((long) randomPercent());
					process.setMemoryUsagePercent(1.5);
					process.setMemoryUsed(5200l);
					process.setResidentSetSize(900l);
					sample.addProcessInfo(process);
				}
				
				Network network = new Network();
				network.setInterfaceName("eth0");
				network.setInBytes(2000l);
				network.setOutBytes(200l);
				network.setInErrors(0l);
				network.setOutErrors(0l);
				network.setCollisions(0l);
				sample.addNetworkInfo(network);

				DataSampleSaver saver = new DataSampleSaver();
				saver.setSample(sample);
				saver.save(session);
				
				// Calendar.add on MINUTE moves the cursor 5 minutes forward; the while test stops
				// once it reaches end.
				calendar.add(Calendar.MINUTE, 5);
			}
			
			tx.commit();
		}
		
		
	}


	/**
	 * nextInt returns a value in [0, limit) and throws IllegalArgumentException unless limit is
	 * positive.
	 */
	private long randomInt(int limit) {
		return (random.nextInt(limit));
	}



	private double randomPercent() {
		return randomValue(100);
	}

	/**
	 * Uniform in [0, limit), because nextDouble is in [0.0, 1.0).
	 */
	private double randomValue(double limit) {
		return (random.nextDouble()) * limit;
	}

	private ErdcInstance getPerformanceMonitor(Session session, long entityId) {
		PerformanceErdcInstanceByEntityLoader loader = new PerformanceErdcInstanceByEntityLoader();
		loader.setEntityId(entityId);
		ErdcInstance instance = loader.load(session);
		return instance;
	}

	private Date getEarliestSampleTime(Session session, long entityId) {
		EarliestSampleTimeLoader loader = new EarliestSampleTimeLoader();
		loader.setConnectorFromSession(session);
		loader.setEntityId(entityId);
		Date end = loader.execute();
		if (end == null) { // No samples yet, so fall back to a fixed date in the past
			Calendar cal = Calendar.getInstance();
			// set changes only year, month and day, so the fallback keeps the current hour,
			// minute, second and millisecond.
			cal.set(2008, 3, 3);
			end = cal.getTime(); 
		}
		return end;
	}

	private Date subtract(Date date, TimeInterval interval) {
		// Subtracts in milliseconds; seven days removes 604,800,000 ms.
		return new Date(date.getTime() - interval.asMillisecondsAsLong());
	}
}
