/*
 * Holds one license feature as an immutable value whose five fields are fixed at construction.
 * Equality and hash code both cover all five fields, so two parts read from the same text compare
 * equal, and none() hands out one shared instance for the no-license case.
 */
package com.meldaro.uptime.license;

/**
 * One feature read from the license file: its name, notice, host id, licensed quantity and expiry.
 */
public class LicensePart {

    /**
     * Built once when the class loads, so none() returns the same object on every call; any other
     * part made with all nulls and a count of 0 still equals it by value.
     */
    private static final LicensePart NONE = new LicensePart(null, null, null, 0, null);

    private final String feature;
    private final String notice;
    private final String hostid;
    private final int count;
    private final String expiry;

    public LicensePart(String feature, String notice, String hostid, int count, String expiry) {
        this.feature = feature;
        this.notice = notice;
        this.hostid = hostid;
        this.count = count;
        this.expiry = expiry;
    }

    /**
     * @return the part that stands for no license: no feature and a count of zero
     */
    public static LicensePart none() {
        return NONE;
    }

    public String getFeature() {
        return feature;
    }

    public String getNotice() {
        return notice;
    }

    public String getHostid() {
        return hostid;
    }

    public int getCount() {
        return count;
    }

    public String getExpiry() {
        return expiry;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LicensePart)) return false;
        LicensePart other = (LicensePart) o;
        return count == other.count && same(feature, other.feature) && same(notice, other.notice)
                && same(hostid, other.hostid) && same(expiry, other.expiry);
    }

    /**
     * Null-safe string match: two nulls match, while a null against a non-null string does not.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, with null counting as 0 and a multiplier
        // of 31 per step, so parts that are equal always hash alike.
        int result = feature != null ? feature.hashCode() : 0;
        result = 31 * result + (notice != null ? notice.hashCode() : 0);
        result = 31 * result + (hostid != null ? hostid.hashCode() : 0);
        result = 31 * result + count;
        result = 31 * result + (expiry != null ? expiry.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Joins the fields with single spaces and prints null as "null", so none() shows as "null
        // null null 0 null".
        return feature + " " + notice + " " + hostid + " " + count + " " + expiry;
    }
}
