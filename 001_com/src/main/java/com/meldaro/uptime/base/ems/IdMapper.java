/*
 * Converts ids to and from a data center's id space. map scales an id by 1000 and adds the data
 * center offset, and unmap reverses it. The list forms apply the single-id versions element by
 * element. Null ids and null lists come back as null.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;

import java.util.ArrayList;
import java.util.List;

public class IdMapper {

    public static final int multiplier = 1000;

    public static Long map(Long id, DataCenterDetails datacenter) {
        if (id == null) {
            return null;
        }
        // For example, id 12 with offset 100 gives 12*1000+100 = 12100, computed as a long.
        return (multiplier * id) + datacenter.getOffset();
    }

    public static Long unmap(Long mappedId, DataCenterDetails datacenter) {
        return unmap(mappedId, datacenter.getOffset());
    }

    public static Long unmap(Long mappedId, int offset) {
        if (mappedId == null) {
            return null;
        }
        // Subtracting the offset before dividing by 1000 undoes map: (12100-100)/1000 = 12.
        return (mappedId - offset) / multiplier;
    }

    public static List<Long> unmap(List<Long> entityIds, DataCenterDetails details) {
        if (entityIds == null) {
            return null;
        }
        List<Long> unmapped = new ArrayList<Long>();
        for (Long entityId : entityIds) {
            unmapped.add(unmap(entityId, details));
        }
        return unmapped;
    }

    public static List<Long> map(List<Long> entityIds, DataCenterDetails details) {
        if (entityIds == null) {
            return null;
        }
        List<Long> mapped = new ArrayList<Long>();
        for (Long entityId : entityIds) {
            mapped.add(map(entityId, details));
        }
        return mapped;
    }

}
