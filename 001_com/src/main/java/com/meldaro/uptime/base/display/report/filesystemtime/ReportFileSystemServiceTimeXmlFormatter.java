/*
 * Turns a finished report into XML: first a header holding the shared main header, the daily hours
 * and the report's threshold, percentile and sort settings, then an fsServiceTable with one entity
 * element per service time row. setReport must be called before getXml, and setParams supplies the
 * display parameters to the helper. The helper is rebuilt on each call and also formats the
 * numbers and shortens the file system text.
 */
package com.meldaro.uptime.base.display.report.filesystemtime;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.virtualization.ReportXmlWriterHelper;
import com.meldaro.uptime.base.util.XmlWriter;

import java.util.List;

public class ReportFileSystemServiceTimeXmlFormatter
{
    private DisplayParameters params;
    private ReportXmlWriterHelper helper;
    private ReportFileSystemServiceTime report;

    /**
     * Width passed to the helper when shortening the file system text of a row.
     */
    private final static int fileSystemWidth = 30;

    public void setParams( DisplayParameters params )
    {
        this.params = params;
    }

    public String getXml()
    {
        // A fresh helper on each call picks up the report and parameters set at that time.
        helper = new ReportXmlWriterHelper();
        helper.setReport( report );
        helper.setParams( params );

        XmlWriter writer = new XmlWriter();

        writeHeader( writer );
        writeFileServiceTime( writer );
        
        // Closes any elements still open so the output is complete.
        writer.closeAll();

        return writer.toString();
    }

    private void writeFileServiceTime( XmlWriter writer )
    {
        writer.open( "fsServiceTable" );
        List<DiskServiceTime> data = report.getEntityFileServiceTimesList();
        // A host name is shown only on the first of consecutive rows for that host. The check uses
        // != on references, which works because process gives every row of a host the same String
        // object.
        String currentHostname = "";

        for( DiskServiceTime serviceTime : data )
        {
        	String hostToShow = "";
        	if(currentHostname != serviceTime.getDisplayName()) {
        		hostToShow = serviceTime.getDisplayName();
        	}
            writeEntity( serviceTime, writer, hostToShow  );
            currentHostname = serviceTime.getDisplayName();
        }

        writer.close();
    }

    private void writeEntity( DiskServiceTime serviceTime, XmlWriter writer, String entityName )
    {
        writer.open( "entity" );
        writer.simpleTag( "name", entityName );
        writer.simpleTag( "diskName", serviceTime.getDiskName() );
        writer.simpleTag("fileSystem", helper.truncateToWidth(serviceTime.getFileSystems(), fileSystemWidth));
        writer.simpleTag( "maxServiceTime", helper.formatNumberDecimal( serviceTime.getMaxTime() ) );

        writer.simpleTag( "minServiceTime", helper.formatNumberDecimal( serviceTime.getMinTime() ) );
        writer.simpleTag( "avgServiceTime", helper.formatNumberDecimal( serviceTime.getAverageTime() ) );
        writer.simpleTag( "percentileServiceTime", helper.formatNumberDecimal( serviceTime.getPercentileTime() ) );
        writer.newline();
        writer.close();
    }

    /**
     * Gives whole-number percentiles an ordinal suffix and shows other values as plain decimals:
     * 95.0 gives 95th, 92.0 gives 92nd, 21.0 gives 21st and 95.5 gives 95.5. The values 11, 12 and
     * 13 are not listed, so they fall through to th.
     */
    private String percentileAsString( Double val )
    {
        int intVal = val.intValue();
        // Double.toString ends in .0 only when the value has no fractional part, which is when the
        // suffix form applies.
        if( ( val.toString().endsWith( ".0" ) ) )
        {
            switch( intVal )
            {
            case 1:
            case 21:
            case 31:
            case 41:
            case 51:
            case 61:
            case 71:
            case 81:
            case 91:
                return intVal + "st";
            case 2:
            case 22:
            case 32:
            case 42:
            case 52:
            case 62:
            case 72:
            case 82:
            case 92:
                return intVal + "nd";
            case 3:
            case 23:
            case 33:
            case 43:
            case 53:
            case 63:
            case 73:
            case 83:
            case 93:
                return intVal + "rd";
            default:
                return intVal + "th";
            }
        }
        else
        {
            return val.toString();
        }
    }
    
    /**
     * The main header is left open so the daily hours and options land inside it; the close here
     * ends it before the table starts.
     */
    private void writeHeader(XmlWriter writer) {
    	helper.writeMainHeaderNoClose(writer);
        helper.writeDailyHours(writer);
        this.writeReportOptions(writer);
        writer.close();
    }
    
    private void writeReportOptions(XmlWriter writer) {
    	writer.simpleTag("threshold", report.getThreshold().longValue());
    	writer.simpleTag("percentile", report.getPercentile().doubleValue());
    	writer.simpleTag("percentileText", percentileAsString(report.getPercentile()));
    	writer.simpleTag("sorting", this.getSorting());
    }

    /**
     * Builds the sort summary line. When the secondary field is absent or not a known name,
     * formatSortBy yields null and only the primary is described. Example: maxTime desc then
     * diskName asc gives "Sorted first by Descending High Service Time, then by Ascending Disk".
     */
    private String getSorting() {
		String sort1 = formatSortBy(report.getSortBy());
		String sort1Direction = formatSortDirection(report.getSortDirection());

		String sort2 = formatSortBy(report.getSecondSortBy());
		String sort2Direction = formatSortDirection(report.getSecondSortDirection());
		
		if (sort2 == null) {
			return("Sorted by " + sort1Direction + " " + sort1);
		}
		
		return("Sorted first by " + sort1Direction + " " + sort1 + ", then by " + sort2Direction + " " + sort2);
	}

    /**
     * Maps asc and desc to words; any other value, including null, gives null.
     */
    private String formatSortDirection(String sortDirection) {
    	String formatted = null;
    	if ("asc".equals(sortDirection))
    		formatted = "Ascending";
    	if ("desc".equals(sortDirection))
    		formatted = "Descending";
    	
    	return formatted;
	}
	
	/**
	 * Maps sort field names to display labels, and gives null for names not listed.
	 */
	private String formatSortBy(String sortBy) {
		String formatted = null;
		if ("systemName".equals(sortBy)) {
			formatted = "System Name";
		}
		if ("diskName".equals(sortBy)) {
			formatted = "Disk";
		}
		if ("maxTime".equals(sortBy)) {
			formatted = "High Service Time";
		}
		if ("minTime".equals(sortBy)) {
			formatted = "Low Service Time";
		}
		if ("avgTime".equals(sortBy)) {
			formatted = "Average Service Time";
		}
		if ("percentileTime".equals(sortBy)) {
			formatted = "High Percentile";
		}
		return formatted;
	}

	public void setReport(ReportFileSystemServiceTime report) {
        this.report = report;
    }
}
