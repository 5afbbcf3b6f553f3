/*
 * Runs the writer-side loader for the performance_aggregate table with cutoff turned off and
 * prints its output to standard out. Nothing is asserted.
 */
package com.meldaro.uptime.archiving.rewrite.functionaltest;

import com.meldaro.uptime.archiving.rewrite.write.ArchiveQueryBuilder;
import com.meldaro.uptime.archiving.rewrite.write.ArchiveToWriterLoader;

import java.io.PrintWriter;

import junit.framework.TestCase;

public class ArchiveToWriterLoaderTest extends TestCase {
    public void testBuildRowFromDatabase() {
        final ArchiveToWriterLoader loader = new ArchiveToWriterLoader();
        final ArchiveQueryBuilder queryBuilder = new ArchiveQueryBuilder();
        queryBuilder.setCutoff(false);
        loader.setQueryBuilder(queryBuilder);
        final PrintWriter writer = new PrintWriter(System.out);
        loader.setOutputWriter(writer);
        loader.setTableName("performance_aggregate");
        loader.execute();
        // PrintWriter buffers its output, so without this flush the loaded rows might never reach
        // the console.
        writer.flush();
    }
}
