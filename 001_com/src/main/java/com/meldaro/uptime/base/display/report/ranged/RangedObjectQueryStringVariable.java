/*
 * Immutable value holding the six fields one charted variable carries through the rangedObjects
 * query string: instance id, host id, instance name, object type, object value name and
 * description. ChartRangedObjectQueryString writes them in that order and parse reads them back,
 * addVariable builds them from an instance, and genData uses them to drive the series loader and
 * name each series.
 */
package com.meldaro.uptime.base.display.report.ranged;

public class RangedObjectQueryStringVariable {

    private final Long instanceId;
    /**
     * Matched against the hostname map keys in genData; addVariable fills it from the instance's
     * entity id.
     */
    private final Long hostId;
    private final String instanceName;
    private final String objectType;
    private final String objectValueName;
    /**
     * Empty when parsed from a five-field entry; generate encodes it like the other text fields.
     */
    private final String description;

    /**
     * Stores the values without checks, so null fields pass through unchanged to generate and
     * genData.
     */
    public static RangedObjectQueryStringVariable from(Long instanceId,
                                                       Long hostId,
                                                       String instanceName,
                                                       String objectType,
                                                       String objectValueName,
                                                       String description) {
        return new RangedObjectQueryStringVariable(instanceId, hostId,
                                                   instanceName, objectType,
                                                   objectValueName, description);
    }

    private RangedObjectQueryStringVariable(Long instanceId,
                                            Long hostId,
                                            String instanceName,
                                            String objectType,
                                            String objectValueName,
                                            String description) {
        this.instanceId = instanceId;
        this.hostId = hostId;
        this.instanceName = instanceName;
        this.objectType = objectType;
        this.objectValueName = objectValueName;
        this.description = description;
    }

    public Long getInstanceId() {
        return instanceId;
    }

    public Long getHostId() {
        return hostId;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getObjectValueName() {
        return objectValueName;
    }

    public String getDescription() {
        return description;
    }
}
