/*
 * Builds fresh default Properties sets for the stored-report tests, so each test can add or remove
 * keys without touching the others. The next-run set describes a weekly schedule, every one week
 * at 13:30. It also carries values for the daily and monthly options but has no weekly_day
 * entries, so callers must add weekday keys for a valid weekly schedule. The stored-report set
 * describes a daily schedule over an explicit date and time range.
 */
package com.meldaro.uptime.base.display.report.stored.test;

import java.util.Properties;

public class ObjectMother {
	public static Properties birthNextRunCalculatorProperties() {
		Properties opts = new Properties();
		opts.setProperty("schedulePeriod", "weekly");
		opts.setProperty("monthly_week", "1");
		opts.setProperty("daily_week_days", "everyday");
		opts.setProperty("daily_num_days", "1");
		opts.setProperty("monthly_days_num_months", "1");
		opts.setProperty("monthly_day_of_week", "sun");
		opts.setProperty("weekly_num_weeks", "1");
		opts.setProperty("monthly_week_num_months", "1");
		opts.setProperty("monthly_day", "1");
		// These two keys give the 13:30 seen in the weekly test expectations.
		opts.setProperty("starttimehour", "13");
		opts.setProperty("starttimeminute", "30");
		opts.setProperty("monthly_type", "monthly_type_day");
		return opts;
	}

	public static Properties birthStoredReportProperties() {
		Properties opts = new Properties();
		opts.setProperty("monthly_week", "1");
		opts.setProperty("genopt", "htmlscreen");
		// Report option keys carry empty values; only the keys themselves are set here.
		opts.setProperty("reportoptions[chartNetworkIO]", "");
		opts.setProperty("group_email_id", "");
		opts.setProperty("daily_week_days", "monthly");
		opts.setProperty("reportoptions[chartFreeMemory]", "");
		opts.setProperty("quickdatetype", "day");
		opts.setProperty("reportoptions[reportServiceStatus]", "");
		opts.setProperty("daily_num_days", "1");
		opts.setProperty("user_email_id", "1");
		opts.setProperty("schedulePeriod", "daily");
		opts.setProperty("monthly_days_num_months", "1");
		opts.setProperty("relativedate", "today");
		opts.setProperty("quickdatevalue", "1");
		opts.setProperty("entitygroup[1]", "false");
		opts.setProperty("entityview[2]", "false");
		opts.setProperty("entityview[3]", "false");
		opts.setProperty("monthly_day_of_week", "sun");
		opts.setProperty("other_email_address", "user@host.example");
		opts.setProperty("weekly_num_weeks", "1");
		opts.setProperty("monthly_week_num_months", "1");
		opts.setProperty("email_type", "email_other");
		opts.setProperty("viewSection", "ReportResourceUsage");
		opts.setProperty("monthly_day", "1");
		// The explicit range covers 02:00 to 10:00 on a single day.
		opts.setProperty("range_type", "explicit");
		opts.setProperty("txtFromDate", "2005-10-05");
		opts.setProperty("txtFromTime", "02:00:00");
		opts.setProperty("txtToDate", "2005-10-05");
		opts.setProperty("txtToTime", "10:00:00");
		opts.setProperty("retainedparameters", "");
		return opts;
	}

}
