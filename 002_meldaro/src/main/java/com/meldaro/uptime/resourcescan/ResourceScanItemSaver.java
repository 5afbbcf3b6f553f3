/*
 * Flushes the statistics held in an AveragingStatCache into two summary tables. save first deletes
 * rows sampled one day or more ago from entity_performance_summary and network_device_summary,
 * then writes one row per cached entity and one per cached network device. Each pass stamps all
 * its rows with one shared sample time and removes every written id from the cache, and the whole
 * flush runs while holding the cache's monitor.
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
	 * Builds a row from the cache's readings for one entity; every field is an average except disk
	 * capacity, which reads the cache's total.
	 */
	public ResourceScanItem getItemForEntity(Long entityId) {
		ResourceScanItem result = new ResourceScanItem();
		result.setEntityId(entityId);
		result.setCpu(this.cache.getAveragedCpu(entityId));
		result.setCpuSys(this.cache.getAveragedCpuSys(entityId));
		result.setCpuWio(this.cache.getAveragedCpuWio(entityId));
		result.setCpuUsr(this.cache.getAveragedCpuUsr(entityId));
		result.setMemory(this.cache.getAveragedMemory(entityId));
		result.setDiskBusy(this.cache.getAveragedDiskBusy(entityId));
		result.setDiskUsage(this.cache.getAveragedDiskUsage(entityId));
		result.setDiskCapacity(this.cache.getTotalDiskCapacity(entityId));
		result.setNetworkIn(this.cache.getAveragedNetworkIn(entityId));
		result.setNetworkOut(this.cache.getAveragedNetworkOut(entityId));
		return result;
	}

	/**
	 * The five string keys must match the keys under which the network device stats were cached,
	 * such as discards_total_rate in the collector tests.
	 */
	private NetworkDeviceSummary getNetworkDeviceSummary(Long hostId) {
		NetworkDeviceSummary summary = new NetworkDeviceSummary();
		summary.setEntityId(hostId);
		summary.setTotalErrorRate(this.cache.getNetworkDeviceStat(hostId, "errors_total_rate"));
		summary.setTotalDiscardRate(this.cache.getNetworkDeviceStat(hostId, "discards_total_rate"));
		summary.setLatency(this.cache.getNetworkDeviceStat(hostId, "latency"));
		summary.setUsageInPercent(this.cache.getNetworkDeviceStat(hostId, "usage_in_percent"));
		summary.setUsageOutPercent(this.cache.getNetworkDeviceStat(hostId, "usage_out_percent"));
		return summary;
	}

	@Override
	public void save(Session session) {
		// Locking the cache keeps any code that synchronizes on the same object from changing it
		// between reading an id and removing it.
		synchronized (this.cache) {
			eliminateExpiredRecords("entity_performance_summary", session);
			eliminateExpiredRecords("network_device_summary", session);
			saveEntityCache(session);
			saveNetworkDeviceCache(session);
		}
	}

	private void saveNetworkDeviceCache(Session session) {
		InstanceSaver<NetworkDeviceSummary> saver = new InstanceSaver<NetworkDeviceSummary>(new NetworkDeviceSummaryTable());
		Set<Long> hostIds = this.cache.getNetworkDeviceCacheIds();
		Date sampleTime = new Date();
		for (Long hostId : hostIds) {
			NetworkDeviceSummary item = getNetworkDeviceSummary(hostId);
			item.setSampleTime(sampleTime);
			saver.setObjectToSave(item);
			saver.execute(session);
			// Dropping the id after writing means a later save writes a row for it only if new
			// stats are cached first.
			this.cache.remove(hostId);
		}
	}

	private void saveEntityCache(Session session) {
		Set<Long> hostIds = this.cache.getEntityCacheIds();
		Date sampleTime = new Date();
		InstanceSaver<ResourceScanItem> saver = new InstanceSaver<ResourceScanItem>(new EntityPerformanceSummaryTable());
		for (Long hostId : hostIds) {
			// ResourceScanItemByEntityCurrentClearer runs for this entity, on a connector taken
			// from the same session, before its new row is inserted.
			clearCurrentFlagOnSaveItems(session, hostId);
			ResourceScanItem item = getItemForEntity(hostId);
			item.setSampleTime(sampleTime);
			saver.setObjectToSave(item);
			saver.execute(session);
			this.cache.remove(hostId);
		}
	}

	private void eliminateExpiredRecords(String table, Session session) {
		ResourceScanItemByCutoffDeleter deleter = new ResourceScanItemByCutoffDeleter();
		Calendar cutOff = Calendar.getInstance();
		// The cutoff is one calendar day back from now: a call at 10:00 deletes rows sampled at or
		// before 10:00 the previous day.
		cutOff.add(Calendar.DATE, -1);
		deleter.setSummaryTable(table);
		deleter.setCutoff(cutOff.getTime());
		deleter.execute(session);
	}

	private void clearCurrentFlagOnSaveItems(Session session, Long hostId) {
		ResourceScanItemByEntityCurrentClearer clearer = new ResourceScanItemByEntityCurrentClearer();
		clearer.setConnectorFromSession(session);
		clearer.setEntityId(hostId);
		clearer.execute();
	}
}
