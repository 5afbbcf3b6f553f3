package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.guisupport.ServiceOutage;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Splits the span between startTime and endTime into totalBuckets equal buckets and counts outages
 * per bucket.
 */
public class ServiceOutageSegregator {
    private Date startTime;
    private Date endTime;
    private Integer totalBuckets;
    private Map<Integer, ServiceOutageHourCounter> outagesCounterMap = new HashMap<Integer, ServiceOutageHourCounter>();

    public ServiceOutageSegregator(Date startTime, Date endTime, Integer totalBuckets) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.totalBuckets = totalBuckets;
    }

    /**
     * retrieve the ServiceOutageHourCounter at bucket where all counting will be accumulated.
     * @param index
     */
    public ServiceOutageHourCounter getOutageAtBucket(Integer index){
        // Counters are created lazily, so buckets without outages have no map entry until
        // requested.
        ServiceOutageHourCounter counter = outagesCounterMap.get(index);
        if (counter == null){
            counter = new ServiceOutageHourCounter();
            Date bucketStartTime = new Date();

            // Bucket start is startTime plus index times bucket duration, e.g. a 24-hour span in
            // 24 buckets puts bucket 3 at start plus 3 hours.
            double offset = getBucketDuration() * index.intValue();

            Double bucketStartTimeMillies = this.startTime.getTime() + offset;
            bucketStartTime.setTime(bucketStartTimeMillies.longValue());
            counter.setHourStartTime(bucketStartTime);
            outagesCounterMap.put(index, counter);
        }
        return counter;
    }

    /**
     * add an outage to the bucket ServiceOutageHourCounter that would count it and group it with others.
     * @param outage
     */
    public void addOutage(ServiceOutage outage) {
        Integer index = getBucketNumber(outage.getTime());
        // Outages outside the range get a null index and are ignored.
        if (index != null){
            ServiceOutageHourCounter counter = getOutageAtBucket(index);
            counter.addOutage();
        }
    }

    /**
     * calculate the bucket number that a given time would belong.
     *
     * @param dateToIndex
     * @return the bucket number where the given date belong. returns null if dateToIndex is outside of the overall time range.
     */
    public Integer getBucketNumber(Date dateToIndex) {
        // The range excludes startTime itself but includes endTime.
        if ( !isDateInRange(dateToIndex)) {
            return null;
        }

        double bucketLength = getBucketDuration();
        
        long elapsed = dateToIndex.getTime() - startTime.getTime();
        double bucketNumber = elapsed / bucketLength;
        int index = (new Double(Math.floor(bucketNumber))).intValue();
        // A time exactly at endTime computes index totalBuckets, so it is clamped into the last
        // bucket; e.g. 24 buckets put it in bucket 23.
        if ( index >= totalBuckets) {
            return totalBuckets - 1;
        } else {
            return index;
        }
    }

    private double getBucketDuration() {
        long totalTimeSpan = endTime.getTime() - startTime.getTime();
        // Duration is fractional milliseconds, e.g. 1000 ms over 3 buckets gives 333.33 ms, so no
        // time is lost to integer division.
        return ((double) totalTimeSpan) / totalBuckets ;
    }

    public Boolean isDateInRange(Date date) {
        return date.after(startTime) && (date.before(endTime) || date.equals(endTime));
    }
}
