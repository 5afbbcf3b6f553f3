/*
 * Sorts a map of SNMP results by descriptor into error messages, integer tables and string tables,
 * each keyed by descriptor, so callers can query one kind of data without casting. The constructor
 * feeds every entry through add, which picks the bucket from the value's result type. After
 * construction the object is only read. Integer and string lookups throw IllegalArgumentException
 * when a descriptor or index has no such data, while error lookups return false or null instead.
 */
package com.meldaro.uptime.snmp.collection;

import com.google.common.collect.Maps;
import com.meldaro.uptime.erdc.communication.OidIndex;
import com.meldaro.uptime.erdc.communication.OidValue;
import com.meldaro.uptime.erdc.communication.snmp.BigIntegerOidValue;
import com.meldaro.uptime.erdc.communication.snmp.ErrorOidValue;
import com.meldaro.uptime.erdc.communication.snmp.StringOidValue;
import com.meldaro.uptime.snmp.SnmpOidDescriptor;

import java.math.BigInteger;
import java.util.Collections;
import java.util.Map;

public class SnmpResultSet {
    /**
     * Holds every input entry, whatever its type; the typed maps below hold a second view of the
     * same data.
     */
    private final Map<SnmpOidDescriptor, OidValue> results;
    private final Map<SnmpOidDescriptor, String> errors;
    private final Map<SnmpOidDescriptor, Map<OidIndex, BigInteger>> integerResults;
    private final Map<SnmpOidDescriptor, Map<OidIndex, String>> stringResults;

    public SnmpResultSet(final Map<SnmpOidDescriptor, OidValue> results) {
        this.results = Maps.newHashMap();
        this.errors = Maps.newHashMap();
        this.integerResults = Maps.newHashMap();
        this.stringResults = Maps.newHashMap();

        for (final Map.Entry<SnmpOidDescriptor, OidValue> result : results.entrySet()) {
            final SnmpOidDescriptor key = result.getKey();
            final OidValue value = result.getValue();
            add(key, value);
        }
    }

    /**
     * Each descriptor lands in at most one typed map, chosen by getResultType. The cast in each
     * case relies on the result type matching the value's class. Any other result type is kept
     * only in results.
     */
    private void add(final SnmpOidDescriptor descriptor, final OidValue value) {
        this.results.put(descriptor, value);
        switch (value.getResultType()) {
            case Error:
                this.errors.put(descriptor, ((ErrorOidValue) value).getMessage());
                break;
            case Integer:
                this.integerResults.put(descriptor, ((BigIntegerOidValue) value).getValue());
                break;
            case String:
                this.stringResults.put(descriptor, ((StringOidValue) value).getValue());
                break;
        }
    }

    public boolean hasErrors() {
        return !this.errors.isEmpty();
    }

    public Map<SnmpOidDescriptor, String> getErrors() {
        return Collections.unmodifiableMap(this.errors);
    }

    /**
     * Goes through getIntegers, so it throws IllegalArgumentException rather than returning false
     * when the descriptor has no integer data at all. False only means the index is missing from
     * an existing table.
     */
    public boolean hasInteger(final SnmpOidDescriptor oid, final OidIndex index) {
        final Map<OidIndex, BigInteger> bigIntegerValues = getIntegers(oid);
        return bigIntegerValues.containsKey(index);
    }

    /**
     * There are two failure levels. An unknown descriptor fails inside getIntegers with an OID
     * message. A known descriptor with an absent index fails here with an index message.
     */
    public BigInteger getInteger(final SnmpOidDescriptor oid, final OidIndex index) {
        final Map<OidIndex, BigInteger> bigIntegerValues = getIntegers(oid);
        if (bigIntegerValues.containsKey(index)) {
            return bigIntegerValues.get(index);
        }
        throw new IllegalArgumentException("No integer value for index: " + index);
    }

    public Map<OidIndex, BigInteger> getIntegers(final SnmpOidDescriptor oid) {
        if (this.integerResults.containsKey(oid)) {
            return this.integerResults.get(oid);
        }
        throw new IllegalArgumentException("No integer values for OID: " + oid.getOid());
    }


    public String getString(final SnmpOidDescriptor oid, final OidIndex index) {
        final Map<OidIndex, String> stringValues = getStrings(oid);
        if (stringValues.containsKey(index)) {
            return stringValues.get(index);
        }
        throw new IllegalArgumentException("No string value for index: " + index);
    }

    public Map<OidIndex, String> getStrings(final SnmpOidDescriptor oid) {
        if (this.stringResults.containsKey(oid)) {
            return this.stringResults.get(oid);
        }
        throw new IllegalArgumentException("No string values for OID: " + oid.getOid());
    }

    public boolean isError(final SnmpOidDescriptor descriptor) {
        return this.errors.containsKey(descriptor);
    }

    /**
     * Returns null for a descriptor without an error, including one that holds integer or string
     * data.
     */
    public String getErrorFor(final SnmpOidDescriptor descriptor) {
        return this.errors.get(descriptor);
    }
}
