/*
 * Tests NrmPsInfoParser with two captured profiling pages. One page has line breaks and spaces
 * between rows; the other has every row inline with unquoted attributes. For each page the test
 * checks that the first parsed row has the expected process name, and for the first page also the
 * expected CPU percentage. A separate test checks that null input gives an empty list. The helpers
 * use a fresh parser for each call and look only at the first result.
 */
package com.meldaro.uptime.erdc.nrm;

import com.meldaro.uptime.erdc.performance.PsData;

import java.util.List;

import junit.framework.TestCase;

/**
 * Under JUnit 3 each test method runs on a new instance, so the sample fields are set up again for
 * every test.
 */
public class NrmPsInfoParserTest extends TestCase {
    /**
     * Page with a newline and a space after each row. Header rows carry class attributes instead
     * of bgcolor. The first data row's CPU cell is plain text, while later rows wrap the
     * percentage in a link. Its first data row has the thread name with a run of spaces before "3"
     * and CPU text "0.0 %", which gives the five pieces name, thread id, state, parent module and
     * percentage.
     */
    String htmlSample = "<html>" +
            "<head>" +
            " <meta http-equiv=\"Refresh\" content=\"5\" ;=\"\"> " +
            "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">" +
            "<title>NOVELL65SSL - Profiling and Debug Information</title> " +
            "<link rel=\"stylesheet\" type=\"text/css\" HREF=\"DebugInfo_files/portal\"> " +
            "<script language=\"JavaScript\"> " +
            "function PortalHelpPage(helpURL, pageTitle) { if (helpURL.length == 0) alert" +
            "(\"Context sensitive help for this page is not available.\") else { HelpWindo" +
            "w = window.open(helpURL, 'HELP'+pageTitle, \"screenX=50,screenY=50,height=500," +
            "width=400,scrollbars\") HelpWindow.focus() } } </script>" +
            "</head>" +
            "<body bgcolor=\"WHITE\"> <div class=\"head3b\"><A HREF='javascript:PortalHelpPage(\"/Pro" +
            "cessors/HELP05\",\"HELP\")'> <img class=\"floaTRight\" src=\"DebugInfo_files/help." +
            "GIF\" alt=\"Help Information for this page\" border=\"0\"></A> Profiling and Debug In" +
            "formation</div> <div class=\"NORMAL\"> " +
            "<form method=\"get\" action=\"/DebugInfo\"> <input value=\"Stop Refresh\" name=\"n" +
            "oupdate\" type=\"submit\"> </form> " +
            "<p><A HREF=\"https://10.1.1.253:8009/DebugInfo/N\"><b>Profile CPU Execution by NLM</b" +
            "></A><br><A HREF=\"https://10.1.1.253:8009/DebugInfo/T\"><b>Thread Information" +
            "</b></A><br><A HREF=\"https://10.1.1.253:8009/DebugInfo/F\"><b>Additional Debu" +
            "g Options</b></A><br><br>" +
            "<table border=\"0\"><tbody><TR class=\"tablehead\"><TD colspan=\"5\" align=\"l" +
            "eft\">Execution Profile Data by Thread</TD></TR>\n " +
            "<TR class=\"tablesubhead\"><TD align=\"center\">Thread Name</TD><TD align=\"ce" +
            "nter\">Thread ID</TD><TD align=\"center\">Thread State</TD><TD align=\"center\">P" +
            "arent NLM</TD><TD align=\"center\">Execution Time</TD></TR>\n " +
            "<TR bgcolor=\"#ffffff\"><TD><A HREF=\"https://10.1.1.253:8009/DebugInfo/B46F41E0\">NIS S" +
            "erver      3</A></TD><TD>B46F41E0</TD><TD>Suspended by Abend Recove" +
            "ry</TD><TD><A HREF=\"https://10.1.1.253:8009/ModuleInfo/SpecificInfo/NISSERV.NLM" +
            "/-1275125696\">NISSERV.NLM</A></TD><TD align=\"right\">0.0 %</TD></TR>\n <TR bg" +
            "color=\"#efeee9\"><TD><A HREF=\"https://10.1.1.253:8009/DebugInfo/BBAAC3E0\">Server 7" +
            "</A></TD><TD>BBAAC3E0</TD><TD>Waiting for work</TD><TD><A HREF=\"https://10.1.1.2" +
            "53:8009/ModuleInfo/SpecificInfo/SERVER.NLM/1309480\">SERVER.NLM</A></TD><TD align=\"r" +
            "ight\"><A HREF=\"https://10.1.1.253:8009/DebugInfo/PBBAAC3E0\">51.5 %</A></TD></TR>\n" +
            " <TR bgcolor=\"#ffffff\"><TD><A HREF=\"https://10.1.1.253:8009/DebugInfo/BA24E2E0\">Server" +
            " 1</A></TD><TD>BA24E2E0</TD><TD>Waiting for work</TD><TD><A HREF=\"https://10.1.1.25" +
            "3:8009/ModuleInfo/SpecificInfo/SERVER.NLM/1309480\">SERVER.NLM</A></TD><TD align=\"rig" +
            "ht\"><A HREF=\"https://10.1.1.253:8009/DebugInfo/PBA24E2E0\">46.6 %</A></TD></TR>\n <TR" +
            " bgcolor=\"#efeee9\"><TD><A HREF=\"https://10.1.1.253:8009/DebugInfo/B7ED44C0\">ICEWM.NLM'" +
            "s main thread</A></TD><TD>B7ED44C0</TD><TD>Delayed</TD><TD><A HREF=\"https://1" +
            "0.1.1.253:8009/ModuleInfo/SpecificInfo/ICEWM.NLM/-1251395904\">ICEWM.NLM</A></TD><TD al" +
            "ign=\"right\"><A HREF=\"https://10.1.1.253:8009/DebugInfo/PB7ED44C0\">0.4 %</A></TD></TR>\n " +
            "<TR bgcolor=\"#ffffff\"><TD><A HREF=\"https://10.1.1.253:8009/DebugInfo/B4B5B5E0\">scrcb_" +
            "_p        1</A></TD><TD>B4B5B5E0</TD><TD>Blocked on Semaphore</" +
            "TD><TD><A HREF=\"https://10.1.1.253:8009/ModuleInfo/SpecificInfo/SCRCB.NLM/-12674451" +
            "52\">SCRCB.NLM</A></TD><TD align=\"right\"><A HREF=\"https://10.1.1.253:8009/DebugIn" +
            "fo/PB4B5B5E0\">0.3 %</A></TD></TR>\n <TR bgcolor=\"#efeee9\"><TD><A HREF=\"https://10.1" +
            ".1.253:8009/DebugInfo/A0EE2160\">Server 00:20</A></TD><TD>A0EE216" +
            "0</TD><TD>Waiting for work</TD><TD><A HREF=\"https://10.1.1.253:8009/ModuleInfo" +
            "/SpecificInfo/SERVER.NLM/1309480\">SERVER.NLM</A></TD><TD align=\"right\"><A HREF=\"https:" +
            "//10.1.1.253:8009/DebugInfo/PA0EE2160\">0.3 %</A></TD></TR>\n <TR bgcolor=\"#ffffff\"><T" +
            "D><A HREF=\"https://10.1.1.253:8009/DebugInfo/B4178160\">Java_448 Watcher</A></TD><TD>B417" +
            "8160</TD><TD>Blocked on Semaphore</TD><TD><A HREF=\"https://10.1.1.253:8009/ModuleInfo/SpecificInfo/JAVA.NL" +
            "M/-1075980800\">JAVA.NLM</A></TD><TD align=\"right\"><A HREF=\"https://10.1.1.253:80" +
            "09/DebugInfo/PB4178160\">0.2 %</A></TD></TR>\n <TR bgcolor=\"#efeee9\"><TD><A HREF=\"" +
            "https://10.1.1.253:8009/DebugInfo/B6343100\">Java_440 Watcher</A></TD><TD>B6343100</TD>" +
            "<TD>Blocked on Semaphore</TD><TD><A HREF=\"https://10.1." +
            "1.253:8009/ModuleInfo/SpecificInfo/JAVA.NLM/-1075980800\">JAVA.NLM</A></TD><TD align=\"right" +
            "\"><A HREF=\"https://10.1.1.253:8009/DebugInfo/PB6343100\">0.2 %</A></TD></TR>\n " +
            "</tbody></table> </p></div></body></html>";
    
    /**
     * Page with no line breaks between rows and with unquoted attributes such as bgcolor=#ffffff
     * and align=right. Parsing it depends on the parser inserting its own breaks around each row.
     * Its first data row yields name "Server 8" and CPU text "53.5 %". Several literals split tags
     * such as "</TR>" across concatenations, and these join back into whole tags.
     */
    String htmlInlineSample = "<HTML><HEAD><META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\"><TITLE>LAB-NOVELL65 - " +
    		"Profiling and Debug Information</TITLE><LINK REL=stylesheet TYPE=text/css HREF=/SYS/LOGIN" +
    		"/portal.css><SCRIPT LANGUAGE=JavaScript>function PortalHelpPage(helpURL, pageTitle) {" +
    		" if (helpURL.length == 0)      alert(\"Context sensitive help for this page is not" +
    		" available.\")   else   {      HelpWindow = window.open(helpURL, 'HELP'+page" +
    		"Title, \"screenX=50,screenY=50,height=500,width=400,scrollbars\")      Help" +
    		"Window.focus()   }}</SCRIPT></HEAD><BODY BGCOLOR=WHITE><DIV CLASS=head3b>" +
    		"<A HREF='javascript:PortalHelpPage(\"/Processors/HELP05\",\"HELP\")'><" +
    		"IMG class=floatright SRC=/SYS/LOGIN/help.GIF border=0 ALT=\"Help Inform" +
    		"ation for this page\"></A>Profiling and Debug Information</div><DIV CLAS" +
    		"S=NORMAL><P><A HREF=\"/DebugInfo/N\"><B>Profile CPU Execution by NLM</B>" +
    		"</A><BR><A HREF=\"/DebugInfo/T\"><B>Thread Information</B></A><BR><A HREF=" +
    		"\"/DebugInfo/F\"><B>Additional Debug Options</B></A><BR><BR><TABLE border=" +
    		"0><TR class=\"tablehead\"><TD align=left colspan=5>Execution Profile Data" +
    		" by Thread</TD></TR><TR class=\"tablesubhead\"><TD ALIGN=CENTER>Thread Name" +
    		"</TD><TD ALIGN=CENTER>Thread ID</TD><TD ALIGN=CENTER>Thread State</TD><TD A" +
    		"LIGN=CENTER>Parent NLM</TD><TD ALIGN=CENTER>Execution Time</TD></TR><TR bgco" +
    		"lor=#ffffff><TD><A HREF=/DebugInfo/B880C080>Server 8</A></TD><TD>B880C080</" +
    		"TD><TD>Waiting for work</TD><TD><A HREF=/ModuleInfo/SpecificInfo/SERVER.NLM/" +
    		"1306476>SERVER.NLM</A></TD><TD align=right><A HREF=/DebugInfo/PB880C080>53.5 " +
    		"%</A></TD></TR><TR bgcolor=#efeee9><TD><A HREF=/DebugInfo/BE295320>Server 6<" +
    		"/A></TD><TD>BE295320</TD><TD>Waiting for work</TD><TD><A HREF=/ModuleInfo/Spe" +
    		"cificInfo/SERVER.NLM/1306476>SERVER.NLM</A></TD><TD align=right><A HREF=/Debu" +
    		"gInfo/PBE295320>45.5 %</A></TD></TR><TR bgcolor=#ffffff><TD><A HREF=/DebugIn" +
    		"fo/48D53620>OWCIMOMD.NLM:480ad0f6</A></TD><TD>48D53620</TD><TD>Blocked on a u" +
    		"ser CV</TD><TD><A HREF=/ModuleInfo/SpecificInfo/OWCIMOMD.NLM/1186489696>OWCIM" +
    		"OMD.NLM</A></TD><TD align=right><A HREF=/DebugInfo/P48D53620>0.2 %</A></TD></" +
    		"TR></TABLE></body>";

    /**
     * Both pages are checked in one test; only the first page's CPU value is asserted.
     */
    public void testParse() {
        String nrmPsInfo = htmlSample;
        List<PsData> result = parseNrmPsInfo(nrmPsInfo);

        // An empty result fails here with a message instead of an IndexOutOfBoundsException from
        // get(0) in the helpers.
        assertTrue("No results received", !result.isEmpty());
        // The source cell has several spaces between "Server" and "3". The expected name shows
        // them collapsed to one.
        assertProcessName(result, "NIS Server 3");
        // The first row's CPU cell holds "0.0 %" without a link. Once the percent sign is removed,
        // it parses to 0.0.
        assertCpuPct(result, 0.0);
        
        nrmPsInfo = htmlInlineSample;
        result = parseNrmPsInfo(nrmPsInfo);
        // "Server 8" is the first bgcolor row, which shows that the class-attribute header rows
        // before it were skipped even though nothing separated them by line.
        assertProcessName(result, "Server 8");

    }

    private void assertCpuPct(List<PsData> result, double expectedValue) {
        PsData first = result.get(0); 
        // With a delta of 1, any value within one percentage point passes; for example, 0.9 would
        // pass against an expected 0.0.
        assertEquals(expectedValue, first.cpu_pct, 1);
    }

    /**
     * The parser has no fields, so a fresh instance gives the same result as reusing one.
     */
    private List<PsData> parseNrmPsInfo(String nrmPsInfo) {
        NrmPsInfoParser parser = new NrmPsInfoParser();
        List<PsData> result = parser.parse(nrmPsInfo);
        return result;
    }

    private void assertProcessName(List<PsData> result, String processName) {
        // Only the first row is compared; the rows after it are not checked.
        PsData first = result.get(0);
        assertEquals(processName, first.processName);
    }
    
    /**
     * Null input must give an empty list rather than null, so callers can use isEmpty or toArray
     * on the result directly.
     */
    public void testParseWithNull() {
        NrmPsInfoParser parser = new NrmPsInfoParser();
        List<PsData> result = parser.parse(null);
        assertTrue(result.isEmpty());
    }
}
