/*
 * Builds the query-string part of the URL for SloOutagesChart, adding each of sloId, sloName and
 * entities only when it is set.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.base.util.UrlEncoder;

public class SloOutagesChartXmlGenerator extends ChartXmlGenerator {
	private Long sloId;
	private String sloName;
	private Long entityId;
	
	@Override
    protected String generateQueryStringVariables() {
        StringBuilder buf = new StringBuilder();

        if (sloId != null) {
            buf.append("&sloId=" + sloId);
        }

        if (sloName != null) {
            // The name is URL-encoded because it is free text, while the ids are numbers appended
            // as they are.
            buf.append("&sloName=" + UrlEncoder.encode(sloName));
        }

        if (entityId != null) {
            // The single entity id is sent under the key entities.
            buf.append("&entities=" + entityId);
        }

        return buf.toString();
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
