/*
 * Tests EntityListOrderer with a name map that gives entity 1 the name B and entity 2 the name A,
 * so name order reverses id order. The count tests add one, four or three combinations and expect
 * each ordering to return exactly those, with no entries for missing pairs. setUp builds a fresh
 * orderer for each test.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.display.report.ReportEntity;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import junit.framework.TestCase;

public class EntityListOrdererTest extends TestCase {

    private ReportEntity testReportEntity1;
    private Long testReport1;
    private Long testEntity1;
    private EntityListOrderer orderer;
    private ReportEntity testReportEntity2;
    private Long testReport2;
    private Long testEntity2;
    private Long long1 = 1L;
    private Long long2 = 2L;
    private Map<Long,String> nameMap;

    protected void setUp() throws Exception {
        nameMap = new TreeMap<Long,String>();
        nameMap.put( long1, "B" );
        nameMap.put( long2, "A" );
        orderer = new EntityListOrderer();
        orderer.setNameMap(nameMap);
        testReportEntity1 = new FakeReportEntity();
        testReportEntity2 = new FakeReportEntity();
        testReport1 = 1L;
        testReport2 = 2L;
        testEntity1 = 1L;
        testEntity2 = 2L;
    }

    public void testWorksWithOneEntityOneReport( ) {
        orderer.addItem( testEntity1, testReport1, testReportEntity1);
        assertNotNull( orderer.orderByEntityThenReport( ) );
        // Each order method may be called again on the same orderer and returns the same count.
        assertEquals( 1, orderer.orderByEntityThenReport().size( ));
        assertEquals( 1, orderer.orderByReportThenEntity().size( ));
    }

    public void testWorksWithTwoEntitiesTwoReports( ) {
        orderer.addItem( testEntity1, testReport1, testReportEntity1);
        orderer.addItem( testEntity1, testReport2, testReportEntity2);
        // testReportEntity1 is added again for entity 2, so its current entity becomes 2; counts
        // are unaffected because lookup is by pair.
        orderer.addItem( testEntity2, testReport1, testReportEntity1);
        orderer.addItem( testEntity2, testReport2, testReportEntity2);

        assertNotNull( orderer.orderByEntityThenReport( ) );
        assertEquals( 4, orderer.orderByEntityThenReport().size( ));
        assertEquals( 4, orderer.orderByReportThenEntity().size( ));
    }

    public void testWorksWithTwoEntitiesOddReports( ) {
        orderer.addItem( testEntity1, testReport1, testReportEntity1);
        orderer.addItem( testEntity1, testReport2, testReportEntity2);
        // The pair (entity 2, report 2) is never added, so both orders return 3, not 4.
        orderer.addItem( testEntity2, testReport1, testReportEntity1);

        assertNotNull( orderer.orderByEntityThenReport() );
        assertEquals( 3, orderer.orderByEntityThenReport().size() );
        assertEquals( 3, orderer.orderByReportThenEntity().size() );
    }

    public void testEntitiesAreInNameOrder()
    {
        // arrange
        orderer.addItem( testEntity1, testReport1, testReportEntity1 );
        // Separate objects keep separate current entities, so the result shows the order: entity 2
        // (A) before entity 1 (B).
        orderer.addItem( testEntity2, testReport1, testReportEntity2 );
        
        // act
        List<ReportEntity> result = orderer.orderByEntityThenReport();

        // assert
        assertEquals( long2, result.get(0).getCurrentEntity() );
        assertEquals( long1, result.get(1).getCurrentEntity() );
    }

    public void testPairHashCode()
    {
        // The sum, 200000000000, exceeds the int range but fits a long; the test passes as long as
        // hashCode returns.
        long i = 100000000000L;
        long j = 100000000000L;
        EntityListOrderer elo = new EntityListOrderer(  );
        EntityListOrderer.Pair p = elo.new Pair( i, j );
        p.hashCode();

    }

}
