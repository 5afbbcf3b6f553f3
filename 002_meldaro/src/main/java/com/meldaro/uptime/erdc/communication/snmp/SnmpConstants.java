/*
 * Holds OID prefixes for the system description and the interface table columns, with named
 * numeric codes for interface type and status values.
 */
package com.meldaro.uptime.erdc.communication.snmp;

public class SnmpConstants {
    /**
     * Written with a leading dot and no instance suffix, so SnmpUtils.getOidIndexPart can cut them
     * off a returned name to leave the index.
     */
    public static final String SysDescrOid = ".1.3.6.1.2.1.1.1";

    public static final String IfIndexOid = ".1.3.6.1.2.1.2.2.1.1";
    public static final String IfTypeOid = ".1.3.6.1.2.1.2.2.1.3";
    public static final Long ethernetPortType = 6L;
    
    public static final String IfAdminStatusOid = ".1.3.6.1.2.1.2.2.1.7";
    public static final Long IfAdminStatusUp = 1L;
    public static final String IfOperStatusOid = ".1.3.6.1.2.1.2.2.1.8";
    public static final Long IfOperStatusUp = 1L;
    public static final Long IfOperStatusDown = 2L;
    public static final Long IfOperStatusNotPresent = 6L;
    
    public static final String IfNameOid = ".1.3.6.1.2.1.31.1.1.1.1";
    
    public static final String IfHCInOctetsOid = ".1.3.6.1.2.1.31.1.1.1.6";
}
