/*
 * Tests how the service outages report groups status transitions per entity and renders them. Each
 * test runs against a subclass of the report whose host-name map and per-entity transition lookup
 * are replaced by fixed in-memory data, so no database is involved. The first entity returns a
 * one-element list holding the shared test transition, and any other entity returns an empty list.
 * The tests check the per-entity listings, the merged listing under the "global" sort, and the
 * HTML and PDF output produced from the container that process returns.
 */
package com.meldaro.uptime.base.display.report.svcout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.output.OutputReport;
import com.meldaro.uptime.base.display.output.OutputReportPDF;
import com.meldaro.uptime.base.display.report.ReportDataContainer;

public class ReportServiceOutagesTest extends TestCase {

    private ReportServiceOutages report;

    protected boolean globalSort;

    /**
     * Entity id whose stubbed lookup returns the single test transition.
     */
    private Long entityWithOneTransition;

    /**
     * Ids passed to getOutages or into the display parameters; it starts empty in each test.
     */
    private List<Long> entityList;

    private Long entityWithNoTransitions;

    /**
     * Shared transition that the stub returns, so changes made to it inside a test show up in the
     * report's data.
     */
    private StatusTransition testTransition;

    @Override
    protected void setUp() throws Exception {
        entityWithOneTransition = 1L;
        entityWithNoTransitions = 2L;
        entityList = new ArrayList<Long>();

        // The anonymous subclass overrides the two data lookups so that getOutages and process
        // work only on the fixed data below.
        report = new ReportServiceOutages() {
            @Override
            protected Map<Long, String> getHostnameMap() {
                return getInitHostnameMap();
            }
            @Override
            protected List<StatusTransition> getTransitionsForEntity(Long entityId) {
                // Any id other than entity 1 gets a fresh empty list, which is how entity 2 comes
                // to have no transitions.
                if (entityId.equals(entityWithOneTransition)) {
                    return getSingletonTransitonList();
                } else {
                    return new ArrayList<StatusTransition>();
                }
            }
        };
        // A sample time of epoch zero and a message naming entity 1 give the transition known
        // values that the output test later searches for.
        testTransition = new StatusTransition();
        testTransition.setSampleTime(new Date(0));
        testTransition.setMessage("Transition for entity id "+entityWithOneTransition);
    }
    
    private Map<Long, String> getInitHostnameMap() {
        HashMap<Long,String> hostnameMap = new HashMap<Long,String>();
        // The keys match the entity ids used above. The mixed-case names include a parenthesised
        // one, which gives name sorting something to order.
        hostnameMap.put(1L, "ccccccc");
        hostnameMap.put(2L, "ZZZZZZZ");
        hostnameMap.put(3L, "aaaaa (BBBBBBB)");
        return hostnameMap;
    }

    public void testGetSingleOutageList() {
        entityList.add(entityWithOneTransition);
        List<EntityOutagesInfo> outagesList = report.getOutages(entityList);
        assertEquals(1, outagesList.size());
        EntityOutagesInfo outagesListing = outagesList.get(0);
        assertEquals(1, outagesListing.getTransitions().size());
        StatusTransition statusTranstion = outagesListing.getTransitions().get(0);
        // The stub returns the same instance, so this confirms that getOutages passes the
        // transition through unchanged.
        assertEquals(testTransition, statusTranstion);
    }

    public void testGetEmptyOutageList() {
        entityList.add(entityWithNoTransitions);
        List<EntityOutagesInfo> outagesList = report.getOutages(entityList);
        // An entity without transitions still gets its own listing, with an empty transition list
        // rather than no entry.
        EntityOutagesInfo outagesListing = outagesList.get(0);
        List<StatusTransition> transitions = outagesListing.getTransitions();
        assertTrue(transitions.isEmpty());
    }

    public void testGetListingForMultipleEntities() {
        entityList.add(entityWithOneTransition);
        entityList.add(entityWithNoTransitions);
        List<EntityOutagesInfo> outagesList = report.getOutages(entityList);
        assertEquals(2, outagesList.size());
    }

    public void testGetListingForMulitpleEntitiesWithGlobalSort() {
        entityList.add(entityWithOneTransition);
        entityList.add(entityWithNoTransitions);
        report.setSortField("global");
        List<EntityOutagesInfo> outagesList = report.getOutages(entityList);
        // With the "global" sort field, the two entities' listings are merged into one listing
        // instead of one per entity.
        assertEquals(1, outagesList.size());
    }

    /**
     * The report's XML goes through its stylesheets under the configured document root: the HTML
     * page and the PDF both show the title and the outage.
     */
    public void testHtmlAndPdfOutput() throws Throwable {
        // Status and instance name are set before process runs, because the stub returns this same
        // object and the rendered row shows these values.
        testTransition.setMajorStatus("CRIT");
        testTransition.setInstanceName("HTTP check");
        DisplayParameters parameters = new DisplayParameters();
        entityList.add(entityWithOneTransition);
        parameters.setEntityList(entityList);
        // Start and end are both set to the current time. The stubbed lookup ignores the range, so
        // the outage is reported anyway.
        parameters.setStart(Calendar.getInstance());
        parameters.setEnd(Calendar.getInstance());
        report.setParameters(parameters);
        ReportDataContainer container = (ReportDataContainer) report.process();

        ByteArrayOutputStream html = new ByteArrayOutputStream();
        new OutputReport(container).generateOutput(html);
        assertTrue(html.toString().contains("<h1>Service Monitor Outages Report</h1>"));
        assertTrue(html.toString().contains("<td>HTTP check</td>"));

        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        new OutputReportPDF(container).generateOutput(pdf);
        // Only the first page is read as text, so the title and the message must both fit on that
        // page.
        String text = new PdfTextExtractor(new PdfReader(pdf.toByteArray())).getTextFromPage(1);
        assertTrue(text, text.contains("Service Monitor Outages Report"));
        assertTrue(text, text.contains("Transition for entity id 1"));
    }

    private List<StatusTransition> getSingletonTransitonList() {
        List<StatusTransition> transitions = new ArrayList<StatusTransition>();
        transitions.add(testTransition);
        return transitions;
    }

}
