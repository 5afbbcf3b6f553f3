package com.meldaro.uptime.erdc.communication;

/**
 * An OID can be an exact oid, or it could have a wildcard ending with the same OID prefix (and optionally followed by an index)
 * In the case of a non-wild "exact" OID, the "index" will be ".0".
 * Two OidIndex instances are equal when their index strings are equal, so values sharing an index can be shared
 * across counters; if the index is different, the value is not shared.
 */
public class OidIndex {

    public static final OidIndex Default = new OidIndex(".0");

    private final String index;
    private final String associatedIndexName;

    /**
     * The index also serves as the associated name.
     */
    public OidIndex(String index) {
        this.index = index;
        associatedIndexName = index;
    }

    public OidIndex(String index, String associatedIndexName) {
        this.index = index;
        this.associatedIndexName = associatedIndexName;
    }

    /**
     * Only index takes part in hashCode and equals. Two instances with the same index but
     * different associated names are equal.
     */
    @Override
    public int hashCode() {
        if (index == null) {
            return 0;
        }
        return index.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // A null index hashes to 0 but equals nothing, not even itself.
        if (obj == null || index == null) return false;
        if (obj instanceof OidIndex) {
            OidIndex other = (OidIndex) obj;
            return index.equals(other.index);
        }
        return false;
    }

    @Override
    public String toString() {
        if (index == null) return null;
        return index;
    }

    public String getAssociatedIndexName() {
        return associatedIndexName;
    }
}
