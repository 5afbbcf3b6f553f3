/*
 * Calls RateProcessorBasedOnCache.processIndex directly, bypassing process and its input checks.
 * Each result is compared with an expected rate computed independently in long arithmetic. The two
 * cases cover a normal two-second gap and identical timestamps.
 */
package com.meldaro.uptime.snmp.collection.postprocessing;

import com.meldaro.uptime.erdc.communication.OidIndex;
import com.meldaro.uptime.erdc.communication.snmp.BigIntegerOidValue;

import java.math.BigInteger;

import org.junit.Assert;
import org.junit.Test;

public class RateProcessorBasedOnCacheTest {
	private final RateProcessorBasedOnCache processor = new RateProcessorBasedOnCache();
	@Test
	public void rateCalculated() {
		BigInteger oldValueInt = BigInteger.valueOf(100);
		long oldTimestamp = 10000;
		BigIntegerOidValue oldValue = OidProcessorTestHelper.getSingleIntegerValue(
				index("index0"), oldValueInt, oldTimestamp);

		BigInteger newValueInt = BigInteger.valueOf(200);
		long newTimestamp = 12000;
		BigIntegerOidValue newValue = OidProcessorTestHelper.getSingleIntegerValue(
				index("index0"), newValueInt, newTimestamp);

		// 100 to 200 across 10000 to 12000 ms is a two-second gap, so the rate is 50.
		BigInteger calculatedRate = processor.processIndex(index("index0"),
				oldValue, newValue);
		BigInteger expectedRate = getExpectedRate(oldValueInt, oldTimestamp,
				newValueInt, newTimestamp);

		Assert.assertEquals(expectedRate, calculatedRate);
	}

	@Test
	public void zeroTimeDifferenceIsTreatedAsOneSecond() {
		BigInteger oldValueInt = BigInteger.valueOf(100);
		long oldTimestamp = 10000;
		BigIntegerOidValue oldValue = OidProcessorTestHelper.getSingleIntegerValue(
				index("index0"), oldValueInt, oldTimestamp);

		BigInteger newValueInt = BigInteger.valueOf(200);
		long newTimestamp = 10000;
		BigIntegerOidValue newValue = OidProcessorTestHelper.getSingleIntegerValue(
				index("index0"), newValueInt, newTimestamp);

		// Identical timestamps give a 0-second gap, which is treated as 1, so the expected rate is
		// the whole difference of 100.
		BigInteger calculatedRate = processor.processIndex(index("index0"),
				oldValue, newValue);
		BigInteger expectedRate = getExpectedRate(oldValueInt, oldTimestamp,
				newValueInt, newTimestamp);

		Assert.assertEquals(expectedRate, calculatedRate);
	}

	private BigInteger getExpectedRate(BigInteger oldValueInt,
			long oldTimestamp, BigInteger newValueInt, long newTimestamp) {
		// Uses longValue, so this copy of the production formula only holds for values that fit in
		// a long. Its integer division truncates like BigInteger.divide.
		long expectedAsLong = (newValueInt.longValue() - oldValueInt
				.longValue()) / getTimeDifferenceInSeconds(oldTimestamp, newTimestamp);
		return BigInteger.valueOf(expectedAsLong);
	}

	private long getTimeDifferenceInSeconds(
			long oldTimestampAsMilliseconds, long newTimestampAsMilliseconds) {
		long timeDifference = (newTimestampAsMilliseconds - oldTimestampAsMilliseconds) / 1000;
		
		// Copies the production rule of using one second for a zero gap, so the division above is
		// never by zero.
		if (timeDifference == 0){
			return 1;
		}
		
		return timeDifference;				
	}

	private OidIndex index(String indexName) {
		return new OidIndex(indexName);
	}
}
