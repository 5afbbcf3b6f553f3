/*
 * Checks the exact WHERE and ORDER BY strings that each selector produces, both without a table
 * prefix and with the prefix "s".
 */
package com.meldaro.uptime.vmware.performance.loader;

import java.util.Date;

import org.junit.Assert;
import org.junit.Test;

public class VmwareSampleTimeSelectorTest {

	@Test
	public void testRangeSelector() {
		VmwareSampleTimeSelector rangeSelector = new RangeSelector(new Date(0), new Date(1));
		
		// The two-argument constructor defaults to an open start and a closed end, which is why
		// ">" is paired with "<=".
		Assert.assertEquals(" sample_time > ? and sample_time <= ? ", rangeSelector.getTimeSql());
		Assert.assertEquals(" s.sample_time > ? and s.sample_time <= ? ", rangeSelector.getTimeSql("s"));
		
		// The leading and trailing spaces in each fragment let callers concatenate the fragments
		// directly into a query.
		Assert.assertEquals(" order by sample_time ", rangeSelector.getOrderBySql());
		Assert.assertEquals(" order by s.sample_time ", rangeSelector.getOrderBySql("s"));
	}
	
	@Test
	public void testAllDescendingSelector() {
		VmwareSampleTimeSelector descSelector = new AllDescendingSelector();
		
		// AllDescendingSelector emits the same lower-bound fragment as SinceSelector; only its
		// descending order clause differs.
		Assert.assertEquals(" sample_time > ? ", descSelector.getTimeSql());
		Assert.assertEquals(" s.sample_time > ? ", descSelector.getTimeSql("s"));
		
		Assert.assertEquals(" order by sample_time desc ", descSelector.getOrderBySql());
		Assert.assertEquals(" order by s.sample_time desc ", descSelector.getOrderBySql("s"));
	}
	
	@Test
	public void testSinceSelector() {
		VmwareSampleTimeSelector sinceSelector = new SinceSelector(new Date(0));
		
		Assert.assertEquals(" sample_time > ? ", sinceSelector.getTimeSql());
		Assert.assertEquals(" s.sample_time > ? ", sinceSelector.getTimeSql("s"));
		
		Assert.assertEquals(" order by sample_time ", sinceSelector.getOrderBySql());
		Assert.assertEquals(" order by s.sample_time ", sinceSelector.getOrderBySql("s"));
	}
}
