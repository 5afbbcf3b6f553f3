/*
 * Adds kilobyte-per-second units and labels for the incoming and outgoing byte-rate parameters to
 * the inherited netstat table.
 */
package com.meldaro.uptime.base.erdc.metadata;

public class KilobytesNetstatMetadataLookup extends NetstatMetaDataLookup {

    public KilobytesNetstatMetadataLookup() {
        addMetaData("in_bytes", "kbyte/s", "Receive rate", "Rate of incoming data");
        addMetaData("out_bytes", "kbyte/s", "Send rate", "Rate data is being sent");
    }
}
