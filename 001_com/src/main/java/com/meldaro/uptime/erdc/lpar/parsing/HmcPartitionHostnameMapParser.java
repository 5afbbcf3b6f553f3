/*
 * Turns a semicolon-separated list of partition records into a map from the first field to the
 * second. The map is sorted by id string, so "10" comes before "2", and it keeps only records that
 * have exactly three fields.
 */
package com.meldaro.uptime.erdc.lpar.parsing;

import java.util.Map;
import java.util.TreeMap;

public class HmcPartitionHostnameMapParser {

    public Map<String, String> parse(String string) {
        Map<String, String> result = new TreeMap<String, String>();
        String partitionDelimiter = ";";
        String fieldDelimiter = ":";
        // Any comma in the input switches every record to comma-separated fields; otherwise fields
        // are separated by colons.
        if (string.contains(",")) {
            fieldDelimiter = ",";
        }
        String[] partitions = string.split(partitionDelimiter);
        for (String partition : partitions) {
            String[] fields = partition.split(fieldDelimiter);
            if (isActivePartition(fields)) {
                result.put(fields[0], fields[1]);
            }
        }
        return result;
    }

    private boolean isActivePartition(String[] fields) {
        // A record whose third field is exactly "0" is left out of the map.
        return fields.length == 3 && !fields[2].equals("0");
    }

}
