/*
 * Checks that getItemForEntity copies each cached statistic of an entity into the matching
 * ResourceScanItem field. setUp adds one sample of 1 under each key for entity 1, so every average
 * read back is expected to equal 1.
 */
package com.meldaro.uptime.resourcescan;

import junit.framework.TestCase;

public class ResourceScanItemSaverTest extends TestCase {
	private Long entityId = 1L;
	private int value = 1;
	private ResourceScanItemSaver builder;

	@Override
	protected void setUp() throws Exception {
		AveragingStatCache cache = new AveragingStatCache();

		cache.addEntityStat(this.entityId, "cpu", this.value);
		cache.addEntityStat(this.entityId, "cpuSys", this.value);
		cache.addEntityStat(this.entityId, "cpuUsr", this.value);
		cache.addEntityStat(this.entityId, "cpuWio", this.value);
		cache.addEntityStat(this.entityId, "memory", this.value);
		cache.addEntityStat(this.entityId, "diskBusy", this.value);
		cache.addEntityStat(this.entityId, "diskCapacity", this.value);
		cache.addEntityStat(this.entityId, "networkIn", this.value);
		cache.addEntityStat(this.entityId, "networkOut", this.value);

		this.builder = new ResourceScanItemSaver(cache);
	}

	public void testGetItemForEntity() {
		ResourceScanItem item = this.builder.getItemForEntity(this.entityId);

		assertEquals(this.value, item.getCpu());
		assertEquals(this.value, item.getCpuSys());
		assertEquals(this.value, item.getCpuUsr());
		assertEquals(this.value, item.getCpuWio());
		assertEquals(this.value, item.getMemory());
		assertEquals(this.value, item.getDiskBusy());
		// Disk capacity is read as a total rather than an average, and with a single seeded sample
		// that total is also 1.
		assertEquals(this.value, item.getDiskCapacity());
		assertEquals(this.value, item.getNetworkIn());
		assertEquals(this.value, item.getNetworkOut());
	}
}
