/*
 * Builds an SlaSummary for one SLA over one period. First it limits the period's full timeline to
 * the SLA's monitoring period, then intersects that with the span from the period start to now.
 * Each objective is summarised over that elapsed timeline. The objectives' availabilities are
 * ANDed into one overall ratio, which gives minutes down and the percentage. Allowed downtime and
 * full size come from the full timeline. Elapsed size comes from the timeline up to now.
 */
package com.meldaro.uptime.sla;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostByNameLoader;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.sla.ratio.AndingRatioCombiner;
import com.meldaro.uptime.sla.ratio.ServiceAvailability;
import com.meldaro.uptime.sla.ratio.ServiceAvailabilityRatio;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriodConverter;
import com.meldaro.uptime.sla.time.Duration;
import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SlaSummaryCalculator {

    public SlaSummary calculateSummary(SlaDetails details, SlaPeriod period) {
        SlaSummary slaSummary = new SlaSummary();
        CombinedTimePeriod timePeriod = details.getMonitoringPeriod();
        // The full timeline covers only monitored time inside the period, so allowed downtime
        // scales with monitored minutes, not calendar minutes.
        TimeLine fullTimeLine = calculateFullSlaPeriod(period.getTimeLine(), timePeriod);

        TimeLine timeLineToNow = new TimeLine(period.getTimeLineToNow());
        // The AND keeps only monitored time that has already happened. This is the elapsed size
        // that SlaSummary's WARN projection compares against the full size.
        TimeLine currentTimeLine = fullTimeLine.logicalAnd(timeLineToNow);

        SloSummaryCalculator sloSummaryCalculator = new SloSummaryCalculator();
        sloSummaryCalculator.setTimeLine(currentTimeLine);

        List<ServiceAvailability> resultRatios = new ArrayList<ServiceAvailability>();
        for (ServiceLevelObjective objective : details.getObjectives()) {
            SloSummary sloSummary = sloSummaryCalculator.calculateSloSummary(objective);
            ServiceAvailability serviceAvailability = sloSummary.getServiceAvailability();
            // The availabilities are collected in the same order as the SLO summaries are added.
            resultRatios.add(serviceAvailability);
            slaSummary.addSloSummary(sloSummary);
        }
        ServiceAvailabilityRatio overallRatio = this.combineOverallRatio(resultRatios);
        if (overallRatio == null) {
            // When no combined ratio comes back, the whole full timeline is treated as available.
            overallRatio = new ServiceAvailabilityRatio();
            Duration fullTime = fullTimeLine.getDuration();
            overallRatio.setAvailable(fullTime);
        }
        slaSummary.setFullPeriodSize(fullTimeLine.getDuration()
                .asMinutes());

        slaSummary.setMinutesDown(overallRatio.getDowntime()
                .asMinutes());
        slaSummary.setAllowedMinutesDown(calculateAllowedMinutesDown(
                details.getTargetPercentage(), fullTimeLine));
        // An empty full timeline leaves the percentage null, and SlaSummary passes that null
        // through.
        if (fullTimeLine.getDuration()
                .isEmpty()) {
            slaSummary.setAvailabilityPercentage(null);
        } else {
            slaSummary.setAvailabilityPercentage(overallRatio.percentAvailable());
        }
        slaSummary.setElapsedPeriodSize(currentTimeLine.getDuration()
                .asMinutes());
        return slaSummary;
    }

    public Integer calculateAllowedMinutesDown(Double targetPercentage, TimeLine fullTimeLine) {
        // Example: a 30-day month is 43200 minutes. A 99.9 target gives 43200 * (100 - 99.9) /
        // 100, about 43.2, which the cast truncates to 43. The target must not be null, since it
        // is unboxed here.
        return (int) (fullTimeLine.getDuration()
                .asMinutes() * (100 - targetPercentage) / 100);
    }

    public ServiceAvailabilityRatio combineOverallRatio(List<ServiceAvailability> sloAvailabilities) {
        AndingRatioCombiner combiner = new AndingRatioCombiner();
        return combiner.combine(sloAvailabilities)
                .getRatio();
    }

    public SlaPeriod calculateSlaPeriod(String durationType, Date now) {
        SlaPeriodCalculator periodCalculator = new SlaPeriodCalculator();
        return periodCalculator.calculate(durationType, now);
    }

    public SlaDetails loadSlaDetails(String hostname) {
        // The SLA id used for the details lookup is the host id of the host found by name.
        SlaDetailsBySlaEntityIdLoader detailsLoader = new SlaDetailsBySlaEntityIdLoader();

        UptimeHostByNameLoader hostLoader = new UptimeHostByNameLoader();
        hostLoader.setName(hostname);
        UptimeHost host = hostLoader.load();

        detailsLoader.setSlaId(host.getHostId());
        SlaDetails details = detailsLoader.load();
        return details;
    }

    private TimeLine calculateFullSlaPeriod(ContinuousTimeLine frameInterval,
            CombinedTimePeriod relevantPeriod) {
        // With no monitoring period, the whole frame counts.
        if (relevantPeriod == null) {
            return new TimeLine(frameInterval);
        }
        CombinedTimePeriodConverter converter = new CombinedTimePeriodConverter();
        converter.setFrameInterval(frameInterval);
        return converter.convert(relevantPeriod);
    }
}
