/*
 * Holds one instance id with the retained parameter ids grouped under it. It renders them back in
 * the "instance{param}|..." form that ReportServletParameterParser.listOfRetainedParameterPairs
 * reads.
 */
package com.meldaro.uptime.base.display;

import java.util.ArrayList;
import java.util.List;

public class RetainedParameterPair {
    private Long instanceId;
    private List<Long> retainedParameterIds = new ArrayList<Long>();

    public RetainedParameterPair(Long instanceId) {
        this.instanceId = instanceId;
    }
    
    public RetainedParameterPair(){
        
    }

    public Long getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * Returns the live list, not a copy; the parser adds ids to it directly.
     */
    public List<Long> getRetainedParameterIds() {
        return retainedParameterIds;
    }

    public void setRetainedParameterIds(List<Long> parameterIds) {
        this.retainedParameterIds = parameterIds;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // One "instanceId{parameterId}|" chunk per id, so ids [2, 3] under instance 1 give
        // "1{2}|1{3}", and an empty list gives "".
        for (Long parameter : retainedParameterIds) {
            buffer.append(instanceId);
            buffer.append("{");
            buffer.append(parameter);
            buffer.append("}");
            buffer.append("|");
        }
        buffer.trimToSize();
        // drop the trailing separator, if any
        if (buffer.length() > 0) {
            buffer.setLength(buffer.length() - 1);
        }
        return buffer.toString();
    }
}
