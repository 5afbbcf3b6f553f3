/*
 * Renders a resource-usage report from its XML form onto a ReportDisplayMethod. outputFromXml
 * opens the output with the header title and writes the header. For each system-group it then
 * writes system information, a CPU/memory table, a file-system table and the group's chart images,
 * and finally closes the output. The display method is kept in the out field, which every private
 * writer reads. Separately, chart query strings can be collected and fetched concurrently from a
 * local HTTP endpoint, with fetch times summed in a RunningTotal that the worker threads share.
 */
package com.meldaro.uptime.base.display.output.display;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.configuration.ReportingImages;
import com.meldaro.uptime.erdc.http.HttpFetcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ResourceUsageDisplay extends NonXsltReportDisplay {
    /**
     * Assigned at the start of outputFromXml and read by the private writers, so they only work
     * after that assignment; two renders on one instance would share it.
     */
    private ReportDisplayMethod out;

    private Logger logger = LogManager.getLogger(getClass());

    public void output( ReportDataContainer data, ReportDisplayMethod display ) throws InterruptedException {
        outputFromXml( data.getXML(), display );
    }

    public void outputFromXml( String xmlString, ReportDisplayMethod out ) throws InterruptedException {
        this.out = out;
        ReportXmlNode xml = ReportXmlNode.getRoot( xmlString );
        ReportXmlNode report = xml.getNode( "uptimereport" ).getNode( "report" );
        ReportXmlNode header = report.getNode( "header" );
        // open comes before any other output and close after the last group; the title is also
        // written again as an h1 by outputHeader.
        out.open( header.getNode( "title" ).getText() );
        outputHeader( header );
        List<ReportXmlNode> nodes = report.allNodes( "system-group" );

        // Each group is written in a fixed order: system info, utilization tables, then charts. A
        // group without system-information or resource-utilization skips that part because those
        // writers return on null.
        for ( ReportXmlNode group : nodes ) {
            outputSystemInfo( group.getNode( "system-information" ) );
            outputResourceUtilization( group.getNode( "resource-utilization" ) );
            outputCharts( group.allNodes( "chart" ) );
        }
        out.close();
    }


    /**
     * Collects the img/querystring text of every chart in every group, in document order. This is
     * the same lookup outputCharts uses, so the strings match what chartImage receives.
     */
    private Collection<String> extractAllUrls( List<ReportXmlNode> nodes ) {
        List<String> images = new ArrayList<String>();
        for ( ReportXmlNode group : nodes ) {
            for ( ReportXmlNode node : group.allNodes( "chart" ) ) {
                ReportXmlNode img = node.getNode( "img" );
                String queryString = img.getNode( "querystring" ).getText();
                images.add( queryString );
            }
        }
        return images;
    }

    /**
     * The datestart and dateend texts are put into one h2 line unchanged.
     */
    private void outputHeader( ReportXmlNode node ) {
        out.h1( node.getNode( "title" ).getText() );
        String startTime = node.getNode( "datestart" ).getText();
        String endTime = node.getNode( "dateend" ).getText();
        out.h2( "Date Range: " + startTime + " to " + endTime );
    }

    private void outputSystemInfo( ReportXmlNode node ) {
        if ( node == null ) {
            return;
        }
        Parameters info = node.getDictionary();

        out.h1( info.get( "title" ) );
        out.h2( info.get( "architecture" ) );
        out.p( "Number of CPUs: " + info.get( "numberofcpus" ) + ", " +
                "Memory Size: " + info.get( "memory" ) + ", " +
                "Swap Size: " + info.get( "swapsize" ) + ", " +
                "hostid: " + info.get( "hostid" ) );
    }

    /**
     * A group without a resource-utilization element produces no tables; otherwise the section
     * title comes first, then the CPU/memory table, then the file-system table.
     */
    private void outputResourceUtilization( ReportXmlNode node ) {
        if ( node == null ) {
            return;
        }
        out.h2( node.getNode( "title" ).getText() );
        cpuMemoryTable( node, out );
        fileSystemsTable( node.getNode( "filesystem-utilization" ) );
    }

    /**
     * One row per filesystem entry. Mount is left-aligned, average and max are centered, and size
     * is right-aligned, matching each header cell.
     */
    private void fileSystemsTable( ReportXmlNode node ) {
        out.startTable( 4 );
        out.addTableHeader( new TableCell( "File System" ).setAlignment( ReportDisplayMethod.Alignment.LEFT ) );
        out.addTableHeader( new TableCell( "Average over Period" ).setAlignment( ReportDisplayMethod.Alignment.CENTER ) );
        out.addTableHeader( new TableCell( "Highest Over Period" ).setAlignment( ReportDisplayMethod.Alignment.CENTER ) );
        out.addTableHeader( new TableCell( "File System Size" ).setAlignment( ReportDisplayMethod.Alignment.RIGHT ) );

        List<Parameters> filesystems = node.getDictionaryList( "filesystem" );
        for ( Parameters fs : filesystems ) {
            out.addTableCell( new TableCell( fs.get( "mount" ) ).setAlignment( ReportDisplayMethod.Alignment.LEFT ) );
            out.addTableCell( new TableCell( fs.get( "average" ) ).setAlignment( ReportDisplayMethod.Alignment.CENTER ) );
            out.addTableCell( new TableCell( fs.get( "max" ) ).setAlignment( ReportDisplayMethod.Alignment.CENTER ) );
            out.addTableCell( new TableCell( fs.get( "size" ) ).setAlignment( ReportDisplayMethod.Alignment.RIGHT ) );
        }
        out.endTable();
    }

    /**
     * Adds twelve cells to a six-column table, which gives two rows. The first row is blank,
     * Average, Max, blank, Average, Smallest Free Mem. The second row is CPU Utilization with its
     * average and max, then Memory Utilization with its average and min-free. Cell order alone
     * decides placement, so inserting or removing one cell shifts every later cell.
     */
    private void cpuMemoryTable( ReportXmlNode node, ReportDisplayMethod out ) {
        out.startTable( 6 );
        out.setColumnPercentages( 15, 10, 15, 20, 15, 20 );

        out.addTableCell( new TableCell( "" ) );
        out.addTableCell( new TableCell( "Average" ) );
        out.addTableCell( new TableCell( "Max" ) );

        out.addTableCell( new TableCell( "" ) );
        out.addTableCell( new TableCell( "Average" ) );
        out.addTableCell( new TableCell( "Smallest Free Mem" ) );

        Parameters cpu = node.getNode( "cpu-utilization" ).getDictionary();
        out.addTableCell( new TableCell( "CPU Utilization" ) );
        out.addTableCell( new TableCell( cpu.get( "average" ) ) );
        out.addTableCell( new TableCell( cpu.get( "max" ) ) );

        Parameters mem = node.getNode( "memory-utilization" ).getDictionary();
        out.addTableCell( new TableCell( "Memory Utilization" ) );
        out.addTableCell( new TableCell( mem.get( "average" ) ) );
        out.addTableCell( new TableCell( mem.get( "min-free" ) ) );
        out.endTable();
    }

    private void outputCharts( List<ReportXmlNode> list ) {
        for ( ReportXmlNode node : list ) {
            ReportXmlNode img = node.getNode( "img" );
            String queryString = img.getNode( "querystring" ).getText();
            out.chartImage( queryString );
        }
    }

    private void prefetchImages( Collection<String> imageUrls ) throws InterruptedException {
        ReportingImages imagingSettings = Uptime.getConfiguration().getReportingImages();
        int readers = imagingSettings.threadPoolSize;
        int imagingPort = getImagingPort();
        final String context = "http://localhost:" + imagingPort + "/report";
        final RunningTotal fetchTimes = new RunningTotal();
        long threadId = Thread.currentThread().getId();
        final int imageCount = imageUrls.size();
        logger.debug( "Starting pre-fetching " + imageCount + " images with " + readers + " readers, thread: " + threadId );
        ExecutorService executor = Executors.newFixedThreadPool( readers );
        for ( String request : imageUrls ) {
            String urlString = context + "/" + request;
            Runnable task = createRequestTask( urlString, fetchTimes, imageCount );
            executor.execute( task );
        }
        executor.shutdown();
        try {
            executor.awaitTermination( Long.MAX_VALUE, TimeUnit.HOURS );
            dumpFetchTimes( fetchTimes );
        } catch ( InterruptedException e ) {
            executor.shutdownNow();
            throw e;
        }
        logger.debug( "Completed pre-fetching " + imageCount + " images, thread: " + threadId );
    }

    private int getImagingPort() {
        return Uptime.getConfiguration().getCommandPort();
    }

    /**
     * A fetch that throws is only logged at debug level. It adds nothing to fetchTimes and does
     * not stop the other tasks.
     */
    private Runnable createRequestTask( final String request, final RunningTotal fetchTimes, final int totalImages ) {
        return new Runnable() {
            public void run() {
                HttpFetcher httpFetcher = new HttpFetcher();
                httpFetcher.setTimeout( TimeInterval.seconds( 0 ) );
                try {
                    long start = System.currentTimeMillis();
                    httpFetcher.checkHttp( request );
                    long end = System.currentTimeMillis();
                    double diff = end - start;
                    fetchTimes.addToTotal( diff );
                    int count = fetchTimes.getCount();
                    // Progress is logged about five times. The interval is totalImages/5, but at
                    // least 1. With 23 images the interval is 4, so totals are logged at counts 4,
                    // 8, 12, 16 and 20. The count < totalImages check leaves the final line to
                    // prefetchImages. With 3 images the interval is 1, giving logs at counts 1 and
                    // 2.
                    int targetLogInterval = Math.max( 1, totalImages/5 );
                    if ( count % targetLogInterval == 0 && count < totalImages ) {
                        dumpFetchTimes( fetchTimes );
                    }
                } catch ( Exception e ) {
                    logger.debug( "pre-fetch error: " + request, e );
                }
            }
        };
    }

    /**
     * The thread id is a pool worker for progress lines and the calling thread for the final
     * summary.
     */
    private void dumpFetchTimes( RunningTotal fetchTimes ) {
        logger.debug( "fetching " + fetchTimes.getCount() + " images took: " +
                fetchTimes.getTotalValueAsLong() + " ms, avg:(" + fetchTimes.getAverageAsInteger() +
                " ms), thread: " + Thread.currentThread().getId() );
    }

}
