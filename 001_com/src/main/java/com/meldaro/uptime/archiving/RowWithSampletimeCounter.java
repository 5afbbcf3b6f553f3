package com.meldaro.uptime.archiving;

/**
 *
 * A Row counter that can handle more general sampletime columns.
 *
 */
public class RowWithSampletimeCounter extends ArchiveDataRowCounter {
    @Override
    public String getSql() {

        // Tables counted here are filtered on their own time column, with no join to a sample
        // table.
        String sampleTime = "sampletime";

        //hack for ranged objects
        if ("ranged_object_value".equals(tableName)) {
            sampleTime = "sample_time";
        }

        return "select count(*) from " + tableName
            + " where " + sampleTime + " < ?";
    }
}
