/*
 * Tests TimePeriod as a collection of TimeBlocks: a period spans an instant when one of its blocks
 * does, keeps blocks in the order they were added, and reports the recurrence type from its block.
 * setUp builds a period holding one block whose template is the current time.
 */
package com.meldaro.uptime.base.timeperiod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class TimePeriodTest extends TestCase {

	private TimePeriod period;
	private Date date;
	private TimeBlock timeBlock;

	@Override
	protected void setUp() throws Exception {
		period = new TimePeriod();
		date = new Date();
		timeBlock = new TimeBlock();
		timeBlock.setTemplateDate(date);
		timeBlock.setName("one");
		timeBlock.setId(1L);
		period.addTimeBlock(timeBlock);
	}

	public void testAddTimeBlock() {
		assertTrue(period.spans(date));
	}

	public void testAddTimeBlockFails() {
		// One millisecond past the block's default duration, so outside its span.
		Date secondDate = new Date(date.getTime() + timeBlock.getDuration().asMilliseconds() + 1);
		assertFalse(period.spans(secondDate));
	}

	public void testAddSecondTimeBlock() {
		Date secondDate = new Date(date.getTime() + timeBlock.getDuration().asMilliseconds() + 1);
		TimeBlock timeBlock2 = new TimeBlock();
		timeBlock2.setTemplateDate(secondDate);
		period.addTimeBlock(timeBlock2);
		assertTrue(period.spans(date));
		assertTrue(period.spans(secondDate));
	}

	public void testListBlocks() {
		List<TimeBlock> expectedSet = new ArrayList<TimeBlock>();
		Date secondDate = new Date(date.getTime() + timeBlock.getDuration().asMilliseconds() + 1);
		TimeBlock timeBlock2 = new TimeBlock();
		timeBlock2.setName("two");
		timeBlock2.setTemplateDate(secondDate);
		timeBlock2.setId(2L);
		period.addTimeBlock(timeBlock2);
		expectedSet.add(timeBlock);
		expectedSet.add(timeBlock2);
		// List equality means both order and contents must match what was added.
		assertTrue(expectedSet.equals(period.getBlocks()));
	}

	public void testGetRecurrenceType() {
		// The block is changed after being added, and the period reports the change, so it reads
		// the block it holds rather than a value fixed at add time.
		timeBlock.setRecurrenceType(RecurrenceType.DAILY);
		assertEquals(RecurrenceType.DAILY, period.getRecurrenceType());
	}
}
