/*
 * Checks how AggregateDataAccumulatorComparator sorts accumulators by the field named with
 * setSortBy, in the direction set with setSortDirection. Each test fills fresh accumulators
 * through their add and set methods, then matches the comparator's result against compareTo on the
 * raw values or against the order Collections.sort produces. Several tests pin down null handling:
 * accumulators whose chosen value is null, such as a missing hostname or a wio total with no
 * samples, are expected after all non-null ones whatever the direction.
 */
package com.meldaro.uptime.base.display.report.cpuent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import junit.framework.TestCase;

public class AggregateDataAccumulatorComparatorTest extends TestCase {

    private AggregateDataAccumulatorComparator comparator;
    private AggregateDataAccumulator accumulator1;
    private AggregateDataAccumulator accumulator2;

    /**
     * JUnit 3 runs setUp before each test method, so every test starts with a new comparator and
     * two empty accumulators, and no state carries over between tests.
     */
    protected void setUp() throws Exception {
        comparator = new AggregateDataAccumulatorComparator();
        accumulator1 = new AggregateDataAccumulator();
        accumulator2 = new AggregateDataAccumulator();
    }

    public void testSortByHostname() {
        String host1 = "aaaaaa";
        String host2 = "zzzzz";
        
        accumulator1.setHostname(host1);
        accumulator2.setHostname(host2);
        comparator.setSortBy("hostname");
        // "aaaaaa" is already lower case, so the comparator's lower-casing of hostnames does not
        // change the expected sign.
        assertEquals(host1.compareTo(host2), comparator.compare(accumulator1, accumulator2));
    }
    
    public void testSortByCpuCount() {
        Integer count1 = 1;
        Integer count2 = 10;
        
        accumulator1.setCpuCount(count1);
        accumulator2.setCpuCount(count2);
        
        comparator.setSortBy("cpucount");
        assertEquals(count1.compareTo(count2), comparator.compare(accumulator1, accumulator2));
    }

    /**
     * Builds its own comparator instead of using the shared field. Accumulators c and e never get
     * a wio sample, so getDailyWioAverage returns null for them; the expected order is 1, 2, 5 and
     * then the two nulls.
     */
    public void testNAAlwaysLast() {
        AggregateDataAccumulatorComparator comparator = new AggregateDataAccumulatorComparator();
        comparator.setSortBy("cpuwio");
        comparator.setSortDirection("asc");

        List<AggregateDataAccumulator> data = new ArrayList<AggregateDataAccumulator>();
        AggregateDataAccumulator a = new AggregateDataAccumulator();
        a.addToWio(5);
        AggregateDataAccumulator b = new AggregateDataAccumulator();
        b.addToWio(1);
        AggregateDataAccumulator c = new AggregateDataAccumulator();
        AggregateDataAccumulator d = new AggregateDataAccumulator();
        d.addToWio(2);
        AggregateDataAccumulator e = new AggregateDataAccumulator();
        
        data.add(a);
        data.add(b);
        data.add(c);
        data.add(d);
        data.add(e);
        Collections.sort(data, comparator);
        assertEquals(1, data.get(0).getDailyWioAverage().intValue());
        assertEquals(2, data.get(1).getDailyWioAverage().intValue());
        assertEquals(5, data.get(2).getDailyWioAverage().intValue());
        assertNull(data.get(3).getDailyWioAverage());
        assertNull(data.get(4).getDailyWioAverage());

        // Reusing a through e after clear keeps the same averages; only the direction changes, so
        // the non-null values reverse while the nulls stay at the end.
        comparator.setSortDirection("desc");
        data.clear();
        data.add(a);
        data.add(b);
        data.add(c);
        data.add(d);
        data.add(e);
        Collections.sort(data, comparator);
        assertEquals(5, data.get(0).getDailyWioAverage().intValue());
        assertEquals(2, data.get(1).getDailyWioAverage().intValue());
        assertEquals(1, data.get(2).getDailyWioAverage().intValue());
        assertNull(data.get(3).getDailyWioAverage());
        assertNull(data.get(4).getDailyWioAverage());
    }
    
    /**
     * Each sort key should map to the matching accessor. With cpuMhz 2 and cpuCount 1, getCpuMhz
     * gives 2 / 1 = 2, and the punits-used keys come out as 2 * 4 / 100 = 0 and 2 * 3 / 100 = 0
     * through integer division. The int expectations are boxed to Integer so they can equal the
     * returned Comparable.
     */
    public void testGetValue() {
        String expectedHostname = "host";
        accumulator1.setHostname(expectedHostname);
        int expectedCpuCount = 1;
        accumulator1.setCpuCount(expectedCpuCount);
        int expectedCpuMhz = 2;
        accumulator1.setCpuMhz(expectedCpuMhz);
        accumulator1.addToFiltered(3);
        accumulator1.addToTotal(4);
        accumulator1.addToSys(6);
        
        comparator.setSortBy("hostname");
        assertEquals(expectedHostname, comparator.getValue(accumulator1));
        
        comparator.setSortBy("cpucount");
        assertEquals(expectedCpuCount, comparator.getValue(accumulator1));
        
        comparator.setSortBy("cpumhz");
        assertEquals(expectedCpuMhz, comparator.getValue(accumulator1));
        
        comparator.setSortBy("punitstotal");
        assertEquals(accumulator1.getPunits(), comparator.getValue(accumulator1));
        
        comparator.setSortBy("punitsusedtotal");
        assertEquals(accumulator1.getTotalPunitsUsed(), comparator.getValue(accumulator1));
        
        comparator.setSortBy("punitsusedpartial");
        assertEquals(accumulator1.getFilteredPunitsUsed(), comparator.getValue(accumulator1));
        
        comparator.setSortBy("cpuutiltotal");
        assertEquals(accumulator1.getTotalCPUAverage(), comparator.getValue(accumulator1));

        comparator.setSortBy("cpuutilpartial");
        assertEquals(accumulator1.getFilteredAverage(), comparator.getValue(accumulator1));
        
        comparator.setSortBy("cpusys");
        assertEquals(accumulator1.getDailySysAverage(), comparator.getValue(accumulator1));
    }
    
    public void testDescendingOrder() {
        String host1 = "aaaaaa";
        String host2 = "zzzzz";
        
        accumulator1.setHostname(host1);
        accumulator2.setHostname(host2);
        
        comparator.setSortBy("hostname");
        comparator.setSortDirection("desc");
        // In descending order the result should equal the reversed compareTo, zzzzz against
        // aaaaaa, which is a positive number.
        assertEquals(host2.compareTo(host1), comparator.compare(accumulator1, accumulator2));
    }
    
    public void testSortByDoubleField() {
        Integer count1 = 1;
        Integer count2 = 10;
        
        accumulator1.addToSys(count1);
        accumulator2.addToSys(count2);
        
        comparator.setSortBy("cpusys");
        // cpusys compares Double averages; with one sample each, the averages are 1.0 and 10.0.
        assertEquals(new Double(count1).compareTo(new Double(count2)), comparator.compare(accumulator1, accumulator2));
    }
    
    public void testBothNullDiscriminators() {
        accumulator1.setHostname(null);
        accumulator2.setHostname(null);
        
        comparator.setSortBy("hostname");
        assertEquals(0, comparator.compare(accumulator1, accumulator2));
    }
    
    /**
     * Asserts exactly -1 and 1, not just the sign, so the comparator is expected to normalise its
     * results. No cpuCount is set, which does not matter because punitstotal reads the raw cpuMhz
     * through getPunits. The b-against-a check appears twice in each direction.
     */
    public void testMainConditions() {
        comparator.setSortBy("punitstotal");
        comparator.setSortDirection("asc");
        
        AggregateDataAccumulator a = new AggregateDataAccumulator();
        a.setCpuMhz(1);
        
        AggregateDataAccumulator b = new AggregateDataAccumulator();
        b.setCpuMhz(1000);
        
        AggregateDataAccumulator c = new AggregateDataAccumulator();
        c.setCpuMhz(10000);
        
        assertEquals(-1, comparator.compare(a, b));
        assertEquals(1, comparator.compare(b, a));
        assertEquals(1, comparator.compare(c, b));
        assertEquals(1, comparator.compare(b, a));
        assertEquals(1, comparator.compare(c, a));
        
        comparator.setSortDirection("desc");
        
        assertEquals(1, comparator.compare(a, b));
        assertEquals(-1, comparator.compare(b, a));
        assertEquals(-1, comparator.compare(c, b));
        assertEquals(-1, comparator.compare(b, a));
        assertEquals(-1, comparator.compare(c, a));
    }
    
    public void testOneNullDiscriminator() {
        String host2 = "zzzzz";
        accumulator1.setHostname(null);
        accumulator2.setHostname(host2);
        
        List<AggregateDataAccumulator> data = new ArrayList<AggregateDataAccumulator>();
        data.add(accumulator1);
        data.add(accumulator2);
        
        comparator.setSortBy("hostname");
        Collections.sort(data, comparator);
        assertEquals(host2, data.get(0).getHostname());
        assertNull(data.get(1).getHostname());
        
        // Compares two booleans: "" sorts before zzzzz, so the left side is true, and the
        // comparator must report the null hostname as greater, which places it last in ascending
        // order.
        assertEquals("".compareTo(host2) < 0, comparator.compare(accumulator1, accumulator2) > 0);
    }
    
    public void testOneNullDiscriminatorOtherSide() {
        String host1 = "zzzzz";
        accumulator1.setHostname(host1);
        accumulator2.setHostname(null);
        
        List<AggregateDataAccumulator> data = new ArrayList<AggregateDataAccumulator>();
        data.add(accumulator1);
        data.add(accumulator2);
        
        comparator.setSortBy("hostname");
        Collections.sort(data, comparator);
        assertEquals(host1, data.get(0).getHostname());
        assertNull(data.get(1).getHostname());
        
        // Mirrors the case above: zzzzz against "" is positive, so comparing a named host with a
        // null one must give a negative result.
        assertEquals(host1.compareTo("") > 0, comparator.compare(accumulator1, accumulator2) < 0);
    }
    
}
