/*
 * Shared helpers for writing tables to gzip-compressed XML files. Subclasses build a dated output
 * file and open a GZipFileWriter on it. They then stream each listed table through an
 * ArchiveToWriterLoader, between one opening and one closing root element. The directory and
 * cutoff date fields are held for subclasses.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.archiving.rewrite.write.ArchiveToWriterLoader;
import com.meldaro.uptime.archiving.rewrite.write.ArchiveXmlWriter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DataDumper
{

    protected File directory;
    protected Date cutOffDate;
    
    public DataDumper()
    {
        super();
    }

    protected File getOutputFile(File dir, String tableName, Date date)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Only the date part of the given time goes into the name, so two dumps under the same
        // table name on the same day use the same path.
        File file = new File(dir, tableName + "_" + dateFormat.format(date) + ".xml.gz");
        
        return file;
    }

    public void setWritingDirectory(File directory)
    {
        this.directory = directory;
    }

    public void setCutOffDate(Date cutOffDate)
    {
        this.cutOffDate = cutOffDate;
    }

    protected GZipFileWriter getNewFileWriter(File outputFile) throws IOException
    {
        return new GZipFileWriter(outputFile);
    }

    protected void dumpTablesFromLoaderToWriter(GZipFileWriter writer, List<String> tableList, ArchiveToWriterLoader loader) throws IOException
    {
        ArchiveXmlWriter xmlWriter = new ArchiveXmlWriter();
        writer.write(xmlWriter.writeRoot());
        
        for( String tableName : tableList)
        {
            System.out.println("Dumping table: "+tableName);
            loader.setTableName(tableName);
            loader.setOutputWriter(writer);
            loader.execute();
        }
        
        writer.write(xmlWriter.writeRootClose());
        // The writer is closed here, so the caller must not write to it after this method returns.
        writer.close();
    }
}
