package com.meldaro.uptime.erdc.configuration;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.erdc.performance.PerformanceDataParser;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import junit.framework.TestCase;

public class ConfigurationDataRetrieverTest extends TestCase {
    private ConfigurationDataRetriever retriever;
    private PerformanceDataParser parser;
    private Vector<String> expected;

    @Override
    protected void setUp() throws Exception {
        retriever = new ConfigurationDataRetriever();
        parser = new PerformanceDataParser();
        expected = new Vector<>();
    }

    public void testSplit() {
        String filesystem = "/dev/vx/dsk/rootvol\n";
        String[] split = filesystem.split("/");
        assertEquals(5, split.length);
    }

    public void testSnoopyVxPrintAndFSDataParses() throws IOException {
        String vxPrintOutput = getSnoopyExampleVxPrint();
        expected = getSnoopyExpected();
        List<String> result = retriever.parseVxprint(vxPrintOutput);
        assertEquals(expected, result);
        expected.add("%%c0t0d0%/var");

        String dFdashK = getSnoopyExampleDFdashK();
        FSData[] fsData = parser.parseFSData(dFdashK);
        retriever.parseFsData(result, fsData);
        assertEquals(expected, result);
    }

    public void testWikiVxPrintAndFSDataParses() throws IOException {
        expected = getWikiExpectedAfterVXPrintParse();
        String output = getWikiExampleVxPrint();
        List<String> result = retriever.parseVxprint(output);
        assertEquals(expected, result);

        //add the filesystems that df will return, to the expected results
        expected.add("%%c0t0d0%/");
        expected.add("%%c0t0d0%/var");
        expected.add("%%c2t22d0%/data");

        String vxprint = getWikiExampleVxPrint();
        result = retriever.parseVxprint(vxprint);
        String dFdashK = getWikiExampleDFdashK();
        FSData[] fsData = parser.parseFSData(dFdashK);
        retriever.parseFsData(result, fsData);
        assertEquals(getWikiExampleExpectedAfterDFParse(), result);
    }

    /**
     * Checks that parsing this df and vxprint output together doesn't fail.
     * @throws IOException
     */
    public void testBmoDinoParses() throws IOException {
        retriever.setSystemConfiguration(new SystemConfiguration());
        String dfDashK = getBmoDinoDFdashK();
        String vxprint = getBmoDinoVxPrint();
        FSData[] fsData = parser.parseFSData(dfDashK);
        retriever.parseVxPrintAndFsData(vxprint, fsData);
        retriever.getSystemConfiguration().getVolumes();
    }

    public void testTinoVxPrintParses() {
        String tinoExample = getTinoExampleVxPrint();
        List<String> result = retriever.parseVxprint(tinoExample);
        assertEquals(60, result.size());
        assertEquals(getTinoExpectedAfterVXPrintParse(), result);
    }

    public void testTinoVxPrintAndFSDataParses() throws IOException {
        String tinoExample = getTinoExampleVxPrint();
        List<String> result = retriever.parseVxprint(tinoExample);
        assertEquals(60, result.size());
        assertEquals(getTinoExpectedAfterVXPrintParse(), result);

        String tinoDFdashK = getTinoExampleDFdashK();
        FSData[] fsData = parser.parseFSData(tinoDFdashK);
        expected = getTinoExpectedAfterDFParse();
        retriever.parseFsData(result, fsData);
        assertEquals(expected, result);
    }

    public void testJpmcVxPrintParses(){
        String vxprint = getJpmcExampleVxPrint();
        List<String> result = retriever.parseVxprint(vxprint);
        assertEquals(getJpmcExpectedAfterVXPrintParse(), result);
    }

    public void testJpmcVxPrintAndFSDataParses() throws IOException {
        String vxprint = getJpmcExampleVxPrint();
        List<String> result = retriever.parseVxprint(vxprint);
        assertEquals(getJpmcExpectedAfterVXPrintParse(), result);

        String dfdashK = getJpmcExampleDFdashK();
        FSData[] fsData = parser.parseFSData(dfdashK);
        expected = getJpmcExpectedAfterDFParse();
        retriever.parseFsData(result, fsData);
        assertEquals(expected, result);
    }

    public void testParseFSDataDoesntFailOnBogusInput() {
        retriever.parseFsData(new Vector<>(), badInput(null, null));
        retriever.parseFsData(new Vector<>(), badInput(null, "/mount"));
        retriever.parseFsData(new Vector<>(), badInput("/devices", null));
        retriever.parseFsData(new Vector<>(), badInput("", ""));
        retriever.parseFsData(new Vector<>(), badInput("", "/mount"));
        retriever.parseFsData(new Vector<>(), badInput("bogus", "bogus"));
        retriever.parseFsData(new Vector<>(), badInput("///", "///"));
        retriever.parseFsData(new Vector<>(), badInput(";lkj23870-", "0923jklfs"));
    }

    private FSData[] badInput(String device, String mount){

        FSData[] fsData = new FSData[1];
        FSData data;
        data = new FSData();
        data.size = 0L;
        data.avail = 0L;
        data.pct_used = 0L;
        data.used = 0L;
        data.filesystem = device;
        data.mount = mount;
        fsData[0] = data;

        return fsData;
     }

}
