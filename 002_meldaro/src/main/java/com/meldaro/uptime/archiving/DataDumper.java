/*
 * Provides the shared plumbing for writing database tables as gzip-compressed XML archive files.
 * Subclasses get a target directory, cut-off date and session through setters, build a file name
 * from a table and a date, and stream rows through a DatabaseArchiver between the XML root open
 * and close.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.archiving.rewrite.write.ArchiveXmlWriter;
import com.meldaro.uptime.archiving.rewrite.write.DatabaseArchiver;
import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.database.Session;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DataDumper {
    
    protected File directory;
    protected Date cutOffDate;
    protected Session session;

    /**
     * Names the file table_date.xml.gz using the daily date format, so the same table and day
     * always give the same path; PerformanceDataDumper relies on that to spot an existing archive.
     */
    protected File getOutputFile(File dir, String tableName, Date date) {
        SimpleDateFormat dateFormat = DateFormatFactory.createDailyFormat();
        File file = new File(dir, tableName + "_" + dateFormat.format(date) + ".xml.gz");
        return file;
    }

    public void setWritingDirectory(File directory) {
        this.directory = directory;
    }

    public void setCutOffDate(Date cutOffDate) {
        this.cutOffDate = cutOffDate;
    }
    
    public void setSession(Session session){
        this.session = session;
    }

    protected GZipFileWriter getNewFileWriter(File outputFile) throws IOException {
        return new GZipFileWriter(outputFile);
    }
    
    /**
     * One archiver is reused for every table by resetting its table name and writer before each
     * execute, so all tables land inside a single root element; the writer is closed here, so
     * callers must not reuse it.
     */
    protected void dumpTablesFromLoaderToWriter(GZipFileWriter writer, List<String> tableList, DatabaseArchiver archiver) throws IOException{
	ArchiveXmlWriter xmlWriter = new ArchiveXmlWriter();
	
        writer.write(xmlWriter.writeRoot());
        for(String tableName: tableList){
            System.out.println("Dumping table: " + tableName);
            archiver.setTableName(tableName);
            archiver.setOutputWriter(writer);
            archiver.execute(session);
        }
        writer.write(xmlWriter.writeRootClose());
        writer.close();
	
    }

}
