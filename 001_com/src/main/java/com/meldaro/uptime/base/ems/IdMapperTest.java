/*
 * JUnit 3 tests for IdMapper against one data center built with 100, which the expectations treat
 * as the offset. They cover the round trip of id 12 to 12100 and back, plus null, empty and
 * null-element inputs.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class IdMapperTest extends TestCase {
    
    private DataCenterDetails dataCenter;
    
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // A fresh details object is built for each test, since setUp runs before every test
        // method.
        dataCenter = new DataCenterDetails(100);
    }
    
    public void testMapId() {
        Long mappedId = IdMapper.map(12L, dataCenter);
        assertEquals(12100,(long)mappedId);
    }

    public void testMapNullId() {
        Long l = null;
        Long mappedId = IdMapper.map(l, dataCenter);
        assertEquals(null,mappedId);
    }
    
    public void testUnmapId() {
        Long unmappedId = IdMapper.unmap(12100L, dataCenter);
        assertEquals(12L,(long)unmappedId);
    }

    public void testUnmapNullId() {
        Long nullId = null;
        Long unmappedId = IdMapper.unmap(nullId, dataCenter);
        assertEquals(null,unmappedId);
    }
    
    public void testUnmapEmptyList() {
        List<Long> emptyList = new ArrayList<Long>();
        List<Long> unmappedList = IdMapper.unmap(emptyList, dataCenter);
        // An empty input list maps to a new empty list, not to null.
        assertEquals(true,unmappedList.isEmpty());
    }
    
    public void testUnmapNullList() {
        List<Long> nullList = null;
        List<Long> unmappedList = IdMapper.unmap(nullList, dataCenter);
        assertEquals(null,unmappedList);
    }
    
    public void testUnmapListWithANull() {
        List<Long> listWithNull = new ArrayList<Long>();
        listWithNull.add(null);
        List<Long> unmappedList = IdMapper.unmap(listWithNull, dataCenter);
        // A null element stays null in the result, so the output equals the input list holding one
        // null.
        assertEquals(listWithNull,unmappedList);
    }

}
