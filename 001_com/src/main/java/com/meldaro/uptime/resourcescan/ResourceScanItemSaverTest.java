/*
 * Unit test that fills an AveragingStatCache with one value for each of nine named stats of a
 * single entity, builds a ResourceScanItemSaver over that cache, and checks that the item produced
 * for the entity carries the value in each matching field.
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
        
        cache.addStat(entityId, "cpu", value);
        cache.addStat(entityId, "cpuSys", value);
        cache.addStat(entityId, "cpuUsr", value);
        cache.addStat(entityId, "cpuWio", value);
        cache.addStat(entityId, "memory", value);
        cache.addStat(entityId, "diskBusy", value);
        cache.addStat(entityId, "diskCapacity", value);
        cache.addStat(entityId, "networkIn", value);
        cache.addStat(entityId, "networkOut", value);
        
        builder = new ResourceScanItemSaver(cache);
    }

    /**
     * setUp runs before this test, so the cache already holds all nine stats for entityId when the
     * item is requested.
     */
    public void testGetItemForEntity() {
        ResourceScanItem item = builder.getItemForEntity(entityId);

        assertEquals(value, item.getCpu());
        assertEquals(value, item.getCpuSys());
        assertEquals(value, item.getCpuUsr());
        assertEquals(value, item.getCpuWio());
        assertEquals(value, item.getMemory());
        assertEquals(value, item.getDiskBusy());
        assertEquals(value, item.getDiskCapacity());
        assertEquals(value, item.getNetworkIn());
        assertEquals(value, item.getNetworkOut());
    }
}
