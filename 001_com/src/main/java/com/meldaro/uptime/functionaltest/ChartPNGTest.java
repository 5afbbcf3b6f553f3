/*
 * Starts the product's web server in-process and opens a socket to it on local port 9996. For each
 * chart it sends an XML uptimeCommand followed by the eot bytes, then checks that the first four
 * characters of the reply equal pngHeaders. setUp must run startListener before connecting. Each
 * test reads three lines from the socket before writing its command, so the server has to send
 * those lines on connect.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.UptimeThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;

import junit.framework.TestCase;

import org.apache.log4j.PropertyConfigurator;

/**
 * Test PNG files returned by the GUI graphing system.
 */
public class ChartPNGTest extends TestCase {

	private Socket socket;
	/**
	 * These bytes are written straight after the command line, once per request.
	 */
	private byte[] eot = {0x01, 0x14};
    /**
     * These values are compared against characters decoded by an InputStreamReader in the platform
     * default charset, not against raw bytes.
     */
    private int[] pngHeaders = {0x2030, 0x50, 0x4E, 0x47};
    private UptimeThreadManager manager;

    protected void setUp() throws Exception {
        PropertyConfigurator.configure("log4j.properties");
        // The server is started first so that something is listening when the socket connects.
        startListener();
        socket = new Socket( InetAddress.getLocalHost(), 9996);
    }

    protected void tearDown() throws Exception {
        socket.close();
        stopListener();
    }
    private void stopListener() {
    }

    public void testChartCPUStats() throws IOException {
        String cmd = getCommandForChart("ChartCPUStats");
        BufferedReader in = writeCommandToSocket(cmd);
        readSocketAndCheckReturnValue( in );
    }

    public void testChartDiskStats() throws IOException {
        String cmd = getCommandForChart("ChartDiskStats");
        BufferedReader in = writeCommandToSocket(cmd);
        readSocketAndCheckReturnValue( in );
    }

    public void testChartFreeMemory() throws IOException {
        String cmd = getCommandForChart("ChartFreeMemory");
        BufferedReader in = writeCommandToSocket(cmd);
        readSocketAndCheckReturnValue( in );
    }

    public void testChartMultipleSystemCPUStats() throws IOException {
        String cmd = getCommandForChart("ChartMultipleSystemCPUStats");
        BufferedReader in = writeCommandToSocket(cmd);
        readSocketAndCheckReturnValue( in );
    }

    public void testChartNetworkIO() throws IOException {
        String cmd = getCommandForChart("ChartNetworkIO");
        BufferedReader in = writeCommandToSocket(cmd);
        readSocketAndCheckReturnValue( in );
    }

    public void testChartPageScanningStats() throws IOException {
        String cmd = getCommandForChart("ChartPageScanningStats");
        BufferedReader in = writeCommandToSocket(cmd);
        readSocketAndCheckReturnValue( in );
    }

    public void testChartTCPRetransmits() throws IOException {
        String cmd = getCommandForChart("ChartTCPRetransmits");
        BufferedReader in = writeCommandToSocket(cmd);
        readSocketAndCheckReturnValue( in );
    }

    public void testChartWorkloadCPU() throws IOException {
        String cmd = getCommandForChart("ChartWorkloadCPU");
        BufferedReader in = writeCommandToSocket(cmd);
        readSocketAndCheckReturnValue( in );
    }

    public void testChartWorkloadMemSize() throws IOException {
        String cmd = getCommandForChart("ChartWorkloadMemSize");
        BufferedReader in = writeCommandToSocket(cmd);
        readSocketAndCheckReturnValue( in );
    }

    public void testChartWorkloadRSS() throws IOException {
        String cmd = getCommandForChart("ChartWorkloadRSS");
        BufferedReader in = writeCommandToSocket(cmd);
        readSocketAndCheckReturnValue( in );
    }

    public void testChartFSCap() throws IOException {
        String cmd = getCommandForChart("ChartFSCap");
        BufferedReader in = writeCommandToSocket(cmd);
        readSocketAndCheckReturnValue( in );
    }

    public void testChartResourceMeter() throws IOException {
    	// Unlike the other charts, this command carries average, maximum and minimum values in
    	// place of a sample time window.
    	StringBuffer cmd = new StringBuffer();
    	cmd.append("<uptimeCommand type=\"bidirectional\">");
    	cmd.append("<user>admin</user>");
    	cmd.append("<password>admin</password>");
    	cmd.append("<command name=\"ChartResourceMeter\">");
    	cmd.append("<parameters><section>Graphing</section>");
    	cmd.append("<outputtype>ChartDirector</outputtype>");
    	cmd.append("<graph>ChartResourceMeter</graph>");
    	cmd.append("<entity>1</entity>");
    	cmd.append("<avgValue>23.6721</avgValue><maxValue>22</maxValue><minValue>24</minValue>");
    	cmd.append("</parameters>");
    	cmd.append("</command>");
    	cmd.append("</uptimeCommand>");
        BufferedReader in = writeCommandToSocket(cmd.toString());
        readSocketAndCheckReturnValue( in );
    }

    /**
     * The chart name is inserted unescaped both as the command name and as the graph. For example,
     * "ChartFSCap" yields name="ChartFSCap" and <graph>ChartFSCap</graph>. The user, the password,
     * entity 1 and the time window are fixed.
     */
    private String getCommandForChart(String chartName) {
    	StringBuffer cmd = new StringBuffer();
    	cmd.append("<uptimeCommand type=\"bidirectional\">");
    	cmd.append("<user>admin</user>");
    	cmd.append("<password>admin</password>");
    	cmd.append("<command name=\"" + chartName + "\">");
    	cmd.append("<parameters><section>Graphing</section>");
    	cmd.append("<outputtype>ChartDirector</outputtype>");
    	cmd.append("<graph>" + chartName + "</graph>");
    	cmd.append("<entity>1</entity>");
    	cmd.append("<sampleDatetimeStart>2005-09-27 00:00:00</sampleDatetimeStart>");
    	cmd.append("<sampleDatetimeEnd>2005-09-27 14:21:14</sampleDatetimeEnd>");
    	cmd.append("</parameters>");
    	cmd.append("</command>");
    	cmd.append("</uptimeCommand>");
        return cmd.toString();
    }
    
	private void readSocketAndCheckReturnValue(BufferedReader in) throws IOException {
        int ch;
        int index = 0;
        int [] actual = new int[4];
        // read() runs before the index test, so one character beyond the fourth is consumed once
        // the array is full. If the stream ends early, the unfilled slots stay 0, and because no
        // header value is 0 the check then fails.
        while ((ch = in.read()) != -1 && index < 4) {
            actual[index++] = ch;
        }
        in.close();
        for (int i = 0; i < pngHeaders.length; i++) {
            if (pngHeaders[i] != actual[i]) {
                fail();
            }
        }
	}

	private BufferedReader writeCommandToSocket(String cmd) throws IOException {
		InputStream istream = socket.getInputStream();
        BufferedReader in = new BufferedReader( new InputStreamReader(istream) );
        // The three lines the server sends first are discarded before anything is written; if the
        // server sends fewer, this call blocks.
        in.readLine();
        in.readLine();
        in.readLine();
        PrintStream out = new PrintStream( socket.getOutputStream() );
        out.println(cmd);
        out.write(eot);
		// The same reader is returned because it may already hold buffered characters beyond those
		// three lines; a new reader on the socket stream would miss them.
		return in;
	}

	private void startListener() {
        // Configuration is loaded from uptime.conf in the working directory before the thread
        // manager is built from it.
        Uptime.getUptimeInstance().loadConfig( "uptime.conf", null );
        manager = new UptimeThreadManager( Uptime.getConfiguration() );
        manager.startWebServer();
    }

}
