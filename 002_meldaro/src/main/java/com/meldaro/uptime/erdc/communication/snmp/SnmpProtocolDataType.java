package com.meldaro.uptime.erdc.communication.snmp;

import com.google.common.collect.Maps;
import com.meldaro.uptime.erdc.custom.DataType;

import java.util.Map;

public enum SnmpProtocolDataType {
        
    /**
     * Strings of 0 and 1 values indicating on/off state of 8 bit blocks in an octet string
     * RFC 2578
     */
    Bits (4, DataType.String),
    
    /**
     * <p>  
    
     Textual Convention for an arbitrary string of bits as a BER
     encoded OCTET STRING.

     This TC may be useful when a BER encoded bit-string is carried
     in an OCTET STRING field of a packet.  For instance a field which
     contains the BER encoding of the ASN.1 abstract object
     containing BIT STRING field or EXTERNAL field.

     In the usual case the OCTET STRING wrapper can be stripped and
     receivers are then able to operate directly on the BER
     representation of the contents of the BIT STRING field.
     Moreover, tools towards developing and parsing BER
     are useful.  The use of DER and strict BER is not appropriate.

     The TAG, LENGTH and VALUE parts of the BER bit string
     must be understood but only the BER bit strings VALUE
     is extractable using this TC.

     Usage of this TC as the TC for a simple OCTET STRING would be
     illegal since the ASN.1 BER encoding of a BIT STRING will in
     general not be identical to the ASN.1 encoding of an OCTET STRING.
     Only when the BIT STRING has a length that is an integral number
     of OCTETs then its BER encoding and the BER encoding on an OCTET
     string with the same contents are identical.

     Constraints on encoding this CHOICE are as follows:

     - A node that wishes to push a BER bitstring out in an
       encoding from this choice must use the shortest poHEXTECTER
       that can contain all the bits.

     - Decoders must support BER graciously and properly account
       for all bit string sizes.

     - It is a decoding error if the BER bit strings encoding
       contains a non zero number of unused bits as indicated by
       the first byte in the OCTET STRING.

      All machines are required to be able to recieve every variant
      since these pretty much fall naturally out of BER processing

      Any variant(s) may be required by a specific MIB
     </p>
     * RFC 1906
     */
    BitString(4, DataType.String),
    
    /**
     * Nonnegative integer which may be incremented, but not decremented.
     * RFC 2578
     */
    Counter32(65, DataType.Integer),
    
    /**
     * 64 bit version of Counter32
     * RFC 1902
     */
    Counter64(70, DataType.Integer),
    
    /**
     * Nomnegative integer which may increase or decrease. It may be latched at the
     * maximum value which it may not pass. It may not start back at the minimum value.
     * RFC 2578
     */
    Gauge32(66, DataType.Integer),
    
    /**
     * 32 bit integer.
     * RFC 2578
     */
    Integer(2, DataType.Integer),
    
    /**
     * Octet string containing an IP address of four octets directly represented in "network byte order"
     * RFC 2578
     */
    IpAddress(64, DataType.String),
    
    /**
     * Null value
     */
    Null(5, DataType.String),
    
    /**
     * A string of 0 to 255 octets
     * RFC 2578
     */
    OctetString(4, DataType.String),

    /**
     * An Object Identifier stored in the OID type. Ex: 1.3.6.1.2.1.1.2.0
     * RFC 2578
     */
    Oid(6, DataType.String),
    
    /**
     * Arbitrary opaque data
     * RFC 2578
     */
    Opaque(68, DataType.String),
    
    /**
     * Nonnegative integer which decrements to 0 just after reaching the maximum
     * value of 4,294,967,295 and then restarts counting from 0 again.
     * RFC 2578
     */
    TimeTicks(67, DataType.String),
    
    /**
     * 32 bit unsigned integer.
     * RFC 2578
     */
    Unsigned32(66, DataType.Integer);
    
    /**
     * Several constants share a type code (4 for Bits, BitString and OctetString; 66 for Gauge32
     * and Unsigned32). The static block fills the map in declaration order and later entries
     * overwrite earlier ones, so code 4 yields OctetString and code 66 yields Unsigned32.
     * Reordering the constants changes lookups.
     */
    private static Map<Integer, SnmpProtocolDataType> fromSnmpDataTypeMap = Maps.newHashMap();
    
    /**
     * Returns null for a code not listed here, and callers that chain getDataType on the result
     * then fail with a NullPointerException.
     */
    public static SnmpProtocolDataType fromIReasoningDataType(int iReasoningType){
        return fromSnmpDataTypeMap.get(iReasoningType);
    }
    
    private int iReasoningDataType;
    private DataType uptimeDataType;
    
    private SnmpProtocolDataType(int iReasoningDataType, DataType dataType){
        this.iReasoningDataType = iReasoningDataType;
        this.uptimeDataType = dataType;
    }
    static {
        for(SnmpProtocolDataType protocolType : SnmpProtocolDataType.values()){//so that we can use the enums more easily
            fromSnmpDataTypeMap.put(protocolType.getiReasoningDataType(), protocolType);
        }
    }
    

    public int getiReasoningDataType() {
        return iReasoningDataType;
    }

    public DataType getDataType() {
        return uptimeDataType;
    }

}
