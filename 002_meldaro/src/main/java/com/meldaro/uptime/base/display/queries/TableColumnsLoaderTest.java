/*
 * JUnit 3 tests for TableColumnsLoader. Most compare getSql output character for character,
 * including the double space before "order by", for plain, empty, reordered, summed and grouped
 * setups. One test checks that getTop keeps the largest series and leaves its input alone. setUp
 * gives every test a new loader with sort column cpu_id and table "_cpu", so queries target
 * performance_cpu. A small helper collapses runs of spaces for the one looser comparison.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import junit.framework.TestCase;

public class TableColumnsLoaderTest extends TestCase {

    private TableColumnsLoader loader;

    @Override
    protected void setUp() throws Exception {
        // A new loader per test matters because getSql rewrites the stored column lists in place.
        loader = new TableColumnsLoader();
        loader.setSortByColumn("cpu_id");
        loader.setTable("_cpu");
    }

    /**
     * One graphSelectList entry gives one "performance_cpu.cpu_id = ?" term; with no sums there is
     * no GROUP BY and cpu_usr is selected as is.
     */
    public void testCreateQuery() {
        List<String> list = new ArrayList<String>();
        list.add("1");
        loader.setGraphSelectList(list);
        List<String> newColumns = new ArrayList<String>();
        newColumns.add("cpu_usr");
        loader.setColumns(newColumns);

        assertEquals("SELECT performance_sample.sample_time, performance_cpu.cpu_id, performance_cpu.cpu_usr" +
                            " FROM performance_cpu INNER JOIN performance_sample on performance_sample.id" +
                            " = performance_cpu.sample_id WHERE (performance_sample.erdc_id = ?" +
                            " AND performance_sample.sample_time >= ?" +
                            " AND performance_sample.sample_time < ? ) AND (performance_cpu.cpu_id = ?)  order by performance_sample.sample_time",
                loader.getSql());
    }

    public void testEmptyQuery() {
    	// null passes the identifier check, so no sort column appears in the select list and, with
    	// an empty graphSelectList, no extra WHERE term either.
    	loader.setSortByColumn(null);
        loader.setGraphSelectList(new ArrayList());
        loader.setColumns(new ArrayList());

        String expected = "SELECT performance_sample.sample_time FROM performance_cpu"+
           " INNER JOIN performance_sample on performance_sample.id = performance_cpu.sample_id"+
           " WHERE (performance_sample.erdc_id = ?"+
           " AND performance_sample.sample_time >= ?"+
           " AND performance_sample.sample_time < ? )"+
           "  order by performance_sample.sample_time";

        // Both sides are normalised, so this comparison ignores spacing, unlike the exact matches
        // elsewhere.
        assertEquals(removeExtraInternalWhiteSpace(expected), removeExtraInternalWhiteSpace(loader.getSql()));

    }

    public void testStrHelper(){
        String before = "      This          has         many spaces      ";
        String expected = "This has many spaces";
        String trimmed = removeExtraInternalWhiteSpace(before);
        assertEquals(expected, trimmed);
    }

    /**
     * Trims the ends and collapses each run of plain spaces to one; tabs and newlines are left
     * alone.
     */
    public String removeExtraInternalWhiteSpace(String bloatedString){
        String bloatedStr = bloatedString.trim();
        bloatedStr = bloatedStr.replaceAll("[ ]+", " ");
        return bloatedStr;
    }

    /**
     * Columns appear in the select list in the order given, and the number of placeholders follows
     * the list length, not its values, so reordering both lists changes only the column order.
     */
    public void testMixedOrderQuery() {
        List<String> list = new ArrayList<String>();
        list.add("9");
        list.add("6");
        list.add("1");
        loader.setGraphSelectList(list);
        List<String> newColumns = new ArrayList<String>();
        newColumns.add("cpu_usr");
        newColumns.add("idle");
        newColumns.add("memsize");

        loader.setColumns(newColumns);

        assertEquals("SELECT performance_sample.sample_time, performance_cpu.cpu_id, performance_cpu.cpu_usr, performance_cpu.idle, performance_cpu.memsize" +
                " FROM performance_cpu INNER JOIN performance_sample on performance_sample.id = performance_cpu.sample_id" +
                " WHERE (performance_sample.erdc_id = ?" +
                " AND performance_sample.sample_time >= ?" +
                " AND performance_sample.sample_time < ? )" +
                " AND (performance_cpu.cpu_id = ? OR performance_cpu.cpu_id = ? OR performance_cpu.cpu_id = ?)  order by performance_sample.sample_time", loader.getSql());

        // Fresh lists are passed because the first getSql call already prefixed the earlier column
        // list with the table name.
        list = new ArrayList<String>();
        list.add("1");
        list.add("9");
        list.add("6");
        loader.setGraphSelectList(list);
        newColumns = new ArrayList<String>();
        newColumns.add("cpu_usr");
        newColumns.add("memsize");
        newColumns.add("idle");
        loader.setColumns(newColumns);

        assertEquals("SELECT performance_sample.sample_time, performance_cpu.cpu_id, performance_cpu.cpu_usr, performance_cpu.memsize, performance_cpu.idle" +
                " FROM performance_cpu INNER JOIN performance_sample on performance_sample.id = performance_cpu.sample_id" +
                " WHERE (performance_sample.erdc_id = ?" +
                " AND performance_sample.sample_time >= ?" +
                " AND performance_sample.sample_time < ? )" +
                " AND (performance_cpu.cpu_id = ? OR performance_cpu.cpu_id = ? OR performance_cpu.cpu_id = ?)  order by performance_sample.sample_time", loader.getSql());

    }

    /**
     * Three sum columns become one summed expression aliased sumColumns, and a non-empty sum list
     * forces GROUP BY sample_time, cpu_id even though sumIdenticalTimestamps is false.
     */
    public void testSumColumnsQuery() {
        List<String> list = new ArrayList<String>();
        list.add("9");
        list.add("6");
        list.add("1");
        loader.setGraphSelectList(list);
        ArrayList<String> sumColumns = new ArrayList<String>();
        sumColumns.add("cpu_usr");
        sumColumns.add("cpu_wio");
        sumColumns.add("cpu_sys");
        loader.setSumColumns(sumColumns);
        loader.setSumColumnsDisplayName("cpu_total");
        loader.setPerfGroup("mpstats");
        loader.setSortByColumn("cpu_id");
        assertEquals("SELECT performance_sample.sample_time, performance_cpu.cpu_id, sum(performance_cpu.cpu_usr+performance_cpu.cpu_wio+performance_cpu.cpu_sys) as sumColumns"
                +" FROM performance_cpu INNER JOIN performance_sample on performance_sample.id = performance_cpu.sample_id"
                +" WHERE (performance_sample.erdc_id = ?"
                +" AND performance_sample.sample_time >= ?"
                +" AND performance_sample.sample_time < ? )"
                +" AND (performance_cpu.cpu_id = ? OR performance_cpu.cpu_id = ? OR performance_cpu.cpu_id = ?)"
                +" GROUP BY performance_sample.sample_time, performance_cpu.cpu_id"
                +"  order by performance_sample.sample_time", loader.getSql());
    }

    /**
     * With sumIdenticalTimestamps set, each plain column is wrapped in sum() and aliased to its
     * bare name, and the GROUP BY includes cpu_id.
     */
    public void testSumColumnsWithIdenticalTimestampsQuery() {
        List<String> list = new ArrayList<String>();
        list.add("9");
        loader.setGraphSelectList(list);
        ArrayList<String> columns = new ArrayList<String>();
        columns.add("cpu_usr");
        columns.add("cpu_sys");
        loader.setColumns(columns);
        loader.setPerfGroup("mpstats");
        loader.setSortByColumn("cpu_id"); // so we can have multiple info points per time stamp
        loader.setSumIdenticalTimestamps(true);
        assertEquals("SELECT performance_sample.sample_time, performance_cpu.cpu_id, sum(performance_cpu.cpu_usr) as cpu_usr, sum(performance_cpu.cpu_sys) as cpu_sys" +
                " FROM performance_cpu INNER JOIN performance_sample on performance_sample.id = performance_cpu.sample_id" +
                " WHERE (performance_sample.erdc_id = ?" +
                " AND performance_sample.sample_time >= ?" +
                " AND performance_sample.sample_time < ? )" +
                " AND (performance_cpu.cpu_id = ?)" +
                " GROUP BY performance_sample.sample_time, performance_cpu.cpu_id"+
                "  order by performance_sample.sample_time", loader.getSql());
    }

    /**
     * The sum total comes before the plain columns. Those plain columns sit inside a GROUP BY
     * query, so each is summed as well.
     */
    public void testSumColumnsAndComponentsQuery() {
        // Three filter values give three OR placeholders; the plain columns need not relate to the
        // summed ones, since each is simply summed under the same GROUP BY.
        List<String> list = new ArrayList<String>();
        list.add("9");
        list.add("6");
        list.add("1");
        loader.setGraphSelectList(list);
        ArrayList<String> columns = new ArrayList<String>();
        columns.add("something");
        columns.add("completely");
        columns.add("unrelated");
        loader.setColumns(columns);
        ArrayList<String> sumColumns = new ArrayList<String>();
        sumColumns.add("cpu_usr");
        sumColumns.add("cpu_wio");
        sumColumns.add("cpu_sys");
        loader.setSumColumns(sumColumns);
        loader.setSumColumnsDisplayName("cpu_total");
        loader.setPerfGroup("mpstats");
        loader.setSortByColumn("cpu_id"); 
        assertEquals("SELECT performance_sample.sample_time, performance_cpu.cpu_id, sum(performance_cpu.cpu_usr+performance_cpu.cpu_wio+performance_cpu.cpu_sys) as sumColumns"
        		+", sum(performance_cpu.something) as something, sum(performance_cpu.completely) as completely, sum(performance_cpu.unrelated) as unrelated"
               +" FROM performance_cpu INNER JOIN performance_sample on performance_sample.id = performance_cpu.sample_id"
               +" WHERE (performance_sample.erdc_id = ?"
               +" AND performance_sample.sample_time >= ?"
               +" AND performance_sample.sample_time < ? )"
               +" AND (performance_cpu.cpu_id = ? OR performance_cpu.cpu_id = ? OR performance_cpu.cpu_id = ?)"
               +" GROUP BY performance_sample.sample_time, performance_cpu.cpu_id"
               +"  order by performance_sample.sample_time", loader.getSql());
    }
    
    public void testTopCount() {
        List<Series> seriesList = new ArrayList<Series>();
        // Eight series of one point each; sorted descending the sums are 115, 115, 14, 12, 9, 1,
        // 0, 0, so the top five carry 115, 115, 14, 12 and 9.
        Double[] dataSums = { new Double(12.0), new Double(14.0), new Double(115.0), new Double(0.0), new Double(0.0), new Double(9.0), new Double(1.0), new Double(115.0)};

        for (int i = 0; i < dataSums.length; i++) {
            Series newSeries = new Series();
            newSeries.addDataPoint(Integer.valueOf(i), dataSums[i]);
            seriesList.add(newSeries);
        }

        int topLimit = 5;
        loader.setTopCount(topLimit);

        List<Series> shortenedList = loader.getTop(seriesList);

        // getTop works on a copied array, so the input list still holds all eight series.
        assertEquals(dataSums.length, seriesList.size());
        assertEquals(topLimit, shortenedList.size());

        // Sorting the expected sums descending lines them up with the order getTop returns.
        Arrays.sort(dataSums, Collections.reverseOrder());
        for (int i = 0; i < dataSums.length && i < topLimit; i++) {
            assertEquals(dataSums[i], shortenedList.get(i).getDataSum());
        }

    }
}
