/*
 * Splits a time span into a fixed number of equal buckets and counts outages per bucket, creating
 * each bucket's counter the first time it is asked for. Outages are placed by their time; the
 * range excludes startTime and includes endTime, and outages outside it are dropped.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.guisupport.ServiceOutage;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ServiceOutageSegregator {
    private final Date startTime;
    private final Date endTime;
    private final Integer totalBuckets;
    /**
     * Keyed by bucket index; only buckets that have been requested or hit have entries.
     */
    private final Map<Integer, ServiceOutageHourCounter> outagesCounterMap = new HashMap<>();
    
    public ServiceOutageSegregator(Date startTime, Date endTime,Integer totalBuckets) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.totalBuckets = totalBuckets;
    }
    
    public ServiceOutageHourCounter getOutageAtBucket(Integer index) {
        ServiceOutageHourCounter counter = outagesCounterMap.get(index);
        if (counter == null) {
            counter = new ServiceOutageHourCounter();
            Date bucketStartTime = new Date();
            // Bucket starts are computed in double and truncated: 0 to 10 over 3 buckets puts
            // bucket 2 at 6.67, stored as 6. The index is not range-checked here.
            double offset = getBucketDuration() * index;
            Double bucketStartTimeMillies = startTime.getTime() + offset;
            bucketStartTime.setTime(bucketStartTimeMillies.longValue());
            counter.setHourStartTime(bucketStartTime);
            outagesCounterMap.put(index, counter);
        }
        
       return counter;
    }
    
    public void addOutage(ServiceOutage outage) {
        Integer index = getBucketNumber(outage.getTime());
        if (index != null) {
            ServiceOutageHourCounter counter = getOutageAtBucket(index);
            counter.addOutage();
        }
    }

    public Integer getBucketNumber(Date dateToIndex) {
        if (!isDateInRange(dateToIndex)) {
            return null;
        }
        
        double bucketLength = getBucketDuration();
        long elapsed = dateToIndex.getTime() - startTime.getTime();
        // Example: span 100 to 110 with 5 buckets gives width 2.0, and time 107 is 7 / 2 = 3.5,
        // floored to 3. A time equal to endTime lands on exactly totalBuckets and is clamped to
        // the last index.
        double bucketNumber = elapsed / bucketLength;
        int index = (int) Math.floor(bucketNumber);
        if (index >= totalBuckets) {
            return totalBuckets - 1;
        }
        
        return index;
    }

    private double getBucketDuration() {
        long totalTimeSpan = endTime.getTime() - startTime.getTime();
        return (double)totalTimeSpan / totalBuckets.intValue();
    }


    public Boolean isDateInRange(Date date) {
        return date.after(startTime)
                && (date.before(endTime) || date.equals(endTime));
    }

}
