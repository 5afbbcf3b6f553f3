package com.meldaro.uptime.ranged;

import java.util.HashSet;
import java.util.Set;

/**
 * One object a monitor reports several values for (a queue, a bean, a connection pool...),
 * identified by instance, domain, type and name; one row of ranged_object.
 */
public class RangedObject {

    private Long id;
    private Long instanceId;
    private String domain;
    /** Objects whose monitor names no type are kept under "Custom". */
    private String objectType = "Custom";
    private String objectName;
    /**
     * A HashSet, and RangedObjectValue keeps Object's equals, so two values with the same content
     * are both kept. Only the same instance added twice is dropped.
     */
    private Set<RangedObjectValue> values = new HashSet<RangedObjectValue>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public Set<RangedObjectValue> getValues() {
        return values;
    }

    /**
     * Replaces the set that addValue adds to. Passing null makes later addValue calls throw
     * NullPointerException.
     */
    public void setValues(Set<RangedObjectValue> values) {
        this.values = values;
    }

    public void addValue(RangedObjectValue value) {
        values.add(value);
    }

    /**
     * The counter history of this object's values is kept per instance, type and name.
     */
    public String buildCounterSubdomainName() {
        // Example: instance 7, type Custom and name q1 give "7-Custom-q1". A null part appears as
        // "null".
        return instanceId + "-" + objectType + "-" + objectName;
    }
}
