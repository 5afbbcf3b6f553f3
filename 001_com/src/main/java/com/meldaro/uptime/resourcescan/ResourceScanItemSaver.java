/*
 * Writes one summary row per host from the averaged cache values, after purging rows older than a
 * day. save locks the cache and deletes expired rows. For each host it then clears the current
 * flag on the old rows before inserting the new one, and finally empties the cache. Holding the
 * cache monitor makes concurrent addStat calls wait until the save finishes.
 */
package com.meldaro.uptime.resourcescan;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;

public class ResourceScanItemSaver extends Saver {
	private final AveragingStatCache cache;

	public ResourceScanItemSaver(AveragingStatCache cache) {
		this.cache = cache;
	}

	/**
	 * Reads every averaged stat for one entity; diskCapacity comes from the average of the
	 * per-sample summed sizes.
	 */
	public ResourceScanItem getItemForEntity(Long entityId) {
		ResourceScanItem result = new ResourceScanItem();
		result.setEntityId(entityId);
		result.setCpu(cache.getAveragedCpu(entityId));
        result.setCpuSys(cache.getAveragedCpuSys(entityId));
        result.setCpuWio(cache.getAveragedCpuWio(entityId));
        result.setCpuUsr(cache.getAveragedCpuUsr(entityId));
		result.setMemory(cache.getAveragedMemory(entityId));
		result.setDiskBusy(cache.getAveragedDiskBusy(entityId));
		result.setDiskUsage(cache.getAveragedDiskUsage(entityId));
		result.setDiskCapacity(cache.getTotalDiskCapacity(entityId));
		result.setNetworkIn(cache.getAveragedNetworkIn(entityId));
		result.setNetworkOut(cache.getAveragedNetworkOut(entityId));
		return result;
	}

	@Override
	public void save(Session session) {
		synchronized(cache) {
			InstanceSaver<ResourceScanItem> saver = new InstanceSaver<ResourceScanItem>(new ResourceScanItemMetaData());
			saver.setConnectorFromSession(session);
			// Runs before the inserts, so new rows are never caught by the cutoff.
			eliminateExpiredRecords(session);
			Set<Long> hostIds = cache.getHostIds(); 
			// One timestamp is shared by all rows of this run.
			final Date sampleTime = new Date();
			for(Long hostId : hostIds) {
				// Must come before the insert, or the new row would also be flagged not current.
				clearCurrentFlagOnSaveItems(session, hostId);
				ResourceScanItem item = getItemForEntity(hostId);
				item.setSampleTime(sampleTime);
				saver.setObjectToSave(item);
				saver.execute();
			}
			// If an insert throws, this is skipped and the samples stay in the cache.
			cache.clear();
		}
	}

	private void eliminateExpiredRecords(Session session) {
		ResourceScanItemByCutoffDeleter deleter = new ResourceScanItemByCutoffDeleter();
		Calendar cutOff = Calendar.getInstance();
		// The cutoff is the same time of day, one calendar day earlier.
		cutOff.add(Calendar.DAY_OF_MONTH, -1);
		deleter.setConnectorFromSession(session);
		deleter.setCutoff(cutOff.getTime());
		deleter.execute();
	}

	private void clearCurrentFlagOnSaveItems(Session session, Long hostId) {
		ResourceScanItemByEntityCurrentClearer clearer = new ResourceScanItemByEntityCurrentClearer();
		clearer.setConnectorFromSession(session);
		clearer.setEntityId(hostId);
		clearer.execute();
	}


}
