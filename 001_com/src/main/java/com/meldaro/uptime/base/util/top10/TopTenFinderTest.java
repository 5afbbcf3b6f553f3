/*
 * Tests TopTenFinder's size cap and ranking. A TreeMap makes keys iterate alphabetically, so
 * results for ties are deterministic.
 */
package com.meldaro.uptime.base.util.top10;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import junit.framework.TestCase;

public class TopTenFinderTest extends TestCase {
    
    private TopTenFinder finder;
    private Map<String, Double> accumulatorMap;

    protected void setUp() throws Exception {
        finder = new TopTenFinder();
        accumulatorMap = new TreeMap<String, Double>();
    }

    public void testFindEmpty() {
        assertTrue(finder.find(accumulatorMap).isEmpty());
    }
    
    public void testFindOneItem() {
        accumulatorMap.put("a", 1.0);
        assertEquals(1, finder.find(accumulatorMap).size());
        
    }
    
    /**
     * Keys "a" to "j" are inserted first. "k" is then appended at index 10 because no value is
     * smaller, and the trim removes it, leaving ten.
     */
    public void testFindElevenEqualsItems() {
        accumulatorMap.put("a", 1.0);
        accumulatorMap.put("b", 1.0);
        accumulatorMap.put("c", 1.0);
        accumulatorMap.put("d", 1.0);
        accumulatorMap.put("e", 1.0);
        accumulatorMap.put("f", 1.0);
        accumulatorMap.put("g", 1.0);
        accumulatorMap.put("h", 1.0);
        accumulatorMap.put("i", 1.0);
        accumulatorMap.put("j", 1.0);
        accumulatorMap.put("k", 1.0);
        assertEquals(10, finder.find(accumulatorMap).size());
        
    }

    /**
     * The value 2.0 for "k" is larger than every existing 1.0, so it is inserted at index 0. The
     * trim then drops "j", the last of the ties.
     */
    public void testFindElevenRankedItems() {
        accumulatorMap.put("a", 1.0);
        accumulatorMap.put("b", 1.0);
        accumulatorMap.put("c", 1.0);
        accumulatorMap.put("d", 1.0);
        accumulatorMap.put("e", 1.0);
        accumulatorMap.put("f", 1.0);
        accumulatorMap.put("g", 1.0);
        accumulatorMap.put("h", 1.0);
        accumulatorMap.put("i", 1.0);
        accumulatorMap.put("j", 1.0);
        accumulatorMap.put("k", 2.0);
        
        List<String> result = finder.find(accumulatorMap);
        assertEquals(10, result.size());
        assertTrue(result.contains("k"));
        
    }
}
