/*
 * Names the chart SloOutagesChart and supplies its extra query-string parameters to
 * ChartXmlGenerator. The SLO id, the URL-encoded SLO name and the entity id are each appended with
 * a leading & only when they are set.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.base.util.UrlEncoder;

public class SloOutagesChartXmlGenerator extends ChartXmlGenerator {
    
    private Long sloId;
    private String sloName;
    private Long entityId;
    
    
    /**
     * A new buffer is built on every call, so repeated generation does not pile up parameters; the
     * order is always sloId, sloName, entities.
     */
    @Override
    protected StringBuffer generateQueryStringVariables(){
        StringBuffer buf = new StringBuffer();
        
        if (sloId != null) {
            buf.append("&sloId=" + sloId);
        }
        
        if (sloName != null) {
            // The name is URL-encoded, so spaces turn into +, as the tests expect.
            buf.append("&sloName=" + UrlEncoder.encode(sloName));
        }
        
        if (entityId != null) {
            buf.append("&entities=" + entityId);
        }
        
        return buf;
    }
    
    public void setSloId(Long sloId) {
        this.sloId = sloId;
    }
    
    public void setSloName(String sloName) {
        this.sloName = sloName;
    }
    
    public void setEntity(Long entityId) {
        this.entityId = entityId;
    }

    @Override
    protected String getChartName() {
        return "SloOutagesChart";
    }
    
}
