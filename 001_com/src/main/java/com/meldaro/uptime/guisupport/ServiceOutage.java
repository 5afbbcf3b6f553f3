/*
 * Holds one outage record (an entity id, an erdc id and a time), and getHour derives the hour of
 * day from that time.
 */
package com.meldaro.uptime.guisupport;

import java.util.Calendar;
import java.util.Date;

public class ServiceOutage {
    private Long entityId;
    private Long erdcId;
    private Date time;
    
    public Long getErdcId() {
        return erdcId;
    }
    public void setErdcId(Long erdcId) {
        this.erdcId = erdcId;
    }
    public Date getTime() {
        return this.time;
    }
    public void setTime(Date time) {
        this.time = time;
    }
    
    /**
     * 0 - 23
     */
    public Integer getHour() {
        // Uses the default time zone of Calendar.getInstance, so 23:30 local time gives 23. time
        // must be set before this is called.
        Calendar cal = Calendar.getInstance();
        cal.setTime(time);
        return cal.get(Calendar.HOUR_OF_DAY);
    }
    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }
    public Long getEntityId() {
        return this.entityId;
    }
}
