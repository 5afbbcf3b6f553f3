/*
 * Fills the performance tables with synthetic history: for each host that has a performance
 * monitor, it generates one sample every five minutes over the seven days ending at that host's
 * earliest stored sample, so the new rows come before any real data. Each sample carries random
 * CPU and memory figures, twenty disk rows, nineteen filesystem rows, twenty process rows and one
 * network row, and is written through DataSampleSaver. main calls the inherited no-argument
 * save(), and the Session-taking override does the work. One transaction per host covers all of
 * that host's samples and is committed after its loop.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.display.chart.EarliestSampleTimeLoader;
import com.meldaro.uptime.base.entity.searching.UptimeHostInfo;
import com.meldaro.uptime.base.entity.searching.UptimeHostInfoListLoader;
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
	 * Shared and unseeded, so each run produces different values.
	 */
	private static Random random = new Random();

	public static void main(String[] args) {
		new CreateReamsOfPerformanceData().save();
	}

	@Override
	public void save(Session session) {
		UptimeHostInfoListLoader loader = new UptimeHostInfoListLoader();
		loader.setConnectorFromSession(session);
		List<UptimeHostInfo> hosts = loader.execute();

		// With five-minute steps, seven days give 7 * 24 * 12 = 2016 samples per host.
		int extraDays = 7;

		for (UptimeHostInfo entity : hosts) {
			Transaction tx = session.beginTransaction();
			String hostname = entity.getDisplayName();
			long entityId = entity.getHostId();
			System.out.print("Adding data for " + hostname);

			ErdcInstance instance = getPerformanceMonitor(session, entityId);
			if (instance == null) {
				System.out.println(" (no performance monitor: skipping)");
				continue;
			}

			// The window ends at the earliest existing sample, so generated rows precede the real
			// ones instead of overlapping them.
			Date end = getEarliestSampleTime(session, entityId);
			Date start = subtract(end, TimeInterval.days(extraDays));

			System.out.println(" (" + extraDays + " days starting " + start
					+ ")");
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(start);

			// before() excludes end itself, so the real earliest sample time is never repeated;
			// seven days is a whole number of five-minute steps, so the last generated sample
			// falls five minutes before end.
			while (calendar.getTime().before(end)) {

				DataSample sample = new DataSample();
				sample.setHostId(entityId);
				sample.setSampleTime(calendar.getTime());
				sample.setInstanceId(instance.getId());

				Aggregate aggregate = new Aggregate();
				aggregate.setDataSample(sample);
				aggregate.setCpuUsr(randomPercent());
				// Each share is drawn from what the previous ones left, so the total stays under
				// 100: for example usr 60 leaves sys in [0, 40), and with sys 30 wio falls in [0,
				// 10).
				aggregate.setCpuSys(randomValue(100 - aggregate.getCpuUsr()));
				aggregate.setCpuWio(randomValue(100 - aggregate.getCpuUsr()
						- aggregate.getCpuSys()));
				aggregate.setFreeMem(randomValue(1024 * 1024));
				aggregate.setFreeSwap(randomValue(1024 * 1024));
				sample.setAggregate(aggregate);

				// Runs 1 through 20 inclusive, giving sd1 to sd20; the filesystem loop below uses
				// < and yields fs1 to fs19.
				for (int i = 1; i <= 20; ++i) {
					Disk disk = new Disk();
					disk.setDiskName("sd" + i);
					disk.setAverageQueuedRequests(randomInt(20));
					disk.setAverageServiceTime(randomInt(200));
					disk.setAverageWaitTime(randomInt(400));
					disk.setBlocksPerSecond(randomInt(300));
					disk.setPercentTimeBusy((long) randomPercent());
					disk.setReadWritePerSecond(randomInt(1000));
					sample.addDiskInfo(disk);
				}

				for (int i = 1; i < 20; ++i) {
					FilesystemCapacity fs = new FilesystemCapacity();
					fs.setFilesystem("fs" + i);
					fs.setMountPoint("/mnt/fs/" + i);
					// Fixed sizes stay consistent: 9000 used plus 3000 available equals the 12000
					// total, which is 75 percent used.
					fs.setPercentUsed(75L);
					fs.setSpaceAvail(3000L);
					fs.setSpaceUsed(9000L);
					fs.setTotalSize(12000L);
					sample.addFsInfo(fs);
				}

				// Process ids run 0 to 19 and match the number in each process name.
				for (int i = 0; i < 20; ++i) {
					ProcessInfo process = new ProcessInfo();
					process.setProcessId((long) i);
					process.setProcessName("process" + i);
					process.setUserId("nobody");
					process.setGroupId("users");
					process.setCpuUsagePercent(randomPercent());
					process.setUserCpuTimeUsed((long) randomPercent());
					process.setSystemCpuTimeUsed((long) randomPercent());
					process.setMemoryUsagePercent(1.5);
					process.setMemoryUsed(5200L);
					process.setResidentSetSize(900L);
					sample.addProcessInfo(process);
				}

				Network network = new Network();
				network.setInterfaceName("eth0");
				network.setInBytes(2000L);
				network.setOutBytes(200L);
				network.setInErrors(0L);
				network.setOutErrors(0L);
				network.setCollisions(0L);
				sample.addNetworkInfo(network);

				// A new saver per sample writes the sample together with all the child rows
				// attached above.
				DataSampleSaver saver = new DataSampleSaver();
				saver.setSample(sample);
				saver.save(session);

				calendar.add(Calendar.MINUTE, 5);
			}
			tx.commit();
		}
	}

	/**
	 * Returns a value in [0, limit); limit must be positive or nextInt throws
	 * IllegalArgumentException.
	 */
	private long randomInt(int limit) {
		return random.nextInt(limit);
	}

	private double randomPercent() {
		return randomValue(100);
	}

	/**
	 * Uniform in [0, limit), so randomPercent yields [0, 100).
	 */
	private double randomValue(double limit) {
		return random.nextDouble() * limit;
	}

	/**
	 * The caller treats a null result as a host without a performance monitor and skips that host.
	 */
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

		// No samples yet: fall back to a fixed date
		if (end == null) {
			Calendar cal = Calendar.getInstance();
			cal.set(2008, 3, 3);
			end = cal.getTime();
		}
		return end;
	}

	/**
	 * Works in epoch milliseconds, so seven days subtract 7 * 86,400,000 = 604,800,000 ms.
	 */
	private Date subtract(Date date, TimeInterval interval) {
		return new Date(date.getTime() - interval.asMillisecondsAsLong());
	}

}
