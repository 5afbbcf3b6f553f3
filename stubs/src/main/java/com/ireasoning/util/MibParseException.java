/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls; MIB files are parsed by the served
 * org.jsmiparser:jsmiparser-api.
 */

package com.ireasoning.util;

/**
 * Thrown when a MIB file cannot be parsed. Names the module being parsed and, when the failure
 * is a module it imports from that is not loaded, that module.
 */
public class MibParseException extends Exception {
    private final String mibModuleName;
    private final String importMibModuleName;

    public MibParseException(String message, String mibModuleName, String importMibModuleName) {
        super(message);
        this.mibModuleName = mibModuleName;
        this.importMibModuleName = importMibModuleName;
    }

    public String getMibModuleName() {
        return mibModuleName;
    }

    public String getImportMibModuleName() {
        return importMibModuleName;
    }
}
