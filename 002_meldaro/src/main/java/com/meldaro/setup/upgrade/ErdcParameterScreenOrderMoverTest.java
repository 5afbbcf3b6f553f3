/*
 * Exercises moveParam on a list of eight parameters whose screen orders are 1 to 8 and whose short
 * descriptions hold the same number as text. Each move test checks two things: the order of the
 * descriptions shows where the moved item landed, and the screen orders still read 1 to 8, so
 * moveParam must renumber after it moves. Positions out of range, an empty list and a null list
 * are all expected to give null instead of a list.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ErdcParameterScreenOrderMoverTest extends TestCase {
	private ErdcParameterScreenOrderMover screenOrderMover;
	private List<ErdcParameter> testParameters;

	/**
	 * Runs before each test, so every test gets a fresh list and mover and a move made in one test
	 * cannot leak into another.
	 */
	@Override
	protected void setUp() {
		testParameters = getErdcParameters();
		screenOrderMover = new ErdcParameterScreenOrderMover();
	}

	private List<ErdcParameter> getErdcParameters() {
		List<ErdcParameter> testParameters = new ArrayList<ErdcParameter>();
		for(int i = 1; i < 9; i++) {
			ErdcParameter erdcParameter = new ErdcParameter();
			// The description copies the starting screen order, which lets
			// parameterContentAfterMove tell which original item sits in each slot after the move.
			erdcParameter.setScreenOrder(i);
			erdcParameter.setShortDescription(Integer.toString(i));
			testParameters.add(erdcParameter);
		}
		return testParameters;
	}
	public void testMovingParamScreenOrderDown() {
		// Moving screen order 1 to 8 shifts items 2 through 8 up one slot each and puts the first
		// item at the end.
		List<ErdcParameter> resultParams = screenOrderMover.moveParam(testParameters, 1, 8);
		assertEquals("[2, 3, 4, 5, 6, 7, 8, 1]", parameterContentAfterMove(resultParams));
		assertScreenOrder(resultParams);
	}

	public void testMovingParamScreenOrderUp() {
		// Moving 8 to 6 puts it just before the old 6, which pushes 6 and 7 down one slot each.
		List<ErdcParameter> resultParams = screenOrderMover.moveParam(testParameters, 8, 6);
		assertEquals("[1, 2, 3, 4, 5, 8, 6, 7]", parameterContentAfterMove(resultParams));
		assertScreenOrder(resultParams);
	}

	public void testMovingParamsOutOfBounds() {
		// A position outside 1 to 8 in either argument, negatives included, must give null rather
		// than being clamped.
		assertEquals(null, screenOrderMover.moveParam(testParameters, 3, 9));
		assertEquals(null, screenOrderMover.moveParam(testParameters, 3, -9));
		assertEquals(null, screenOrderMover.moveParam(testParameters, 11, 3));
		assertEquals(null, screenOrderMover.moveParam(testParameters, -1, 3));
	}

	public void testEmptySet() {
		List<ErdcParameter> emptyParameters = new ArrayList<ErdcParameter>();
		screenOrderMover = new ErdcParameterScreenOrderMover();
		assertEquals(null, screenOrderMover.moveParam(emptyParameters, 2, 3));
		screenOrderMover = new ErdcParameterScreenOrderMover();
		assertEquals(null, screenOrderMover.moveParam(null, 1, 2));

	}



	private void assertScreenOrder(List<ErdcParameter> resultParams) {
		assertEquals("[1, 2, 3, 4, 5, 6, 7, 8]", parameterScreenOrderAfterMove(resultParams));
	}

	private String parameterScreenOrderAfterMove(List<ErdcParameter> result) {
		List<Integer> descriptionAsScreenOrder = new ArrayList<Integer>();
		for (ErdcParameter erdcParameter : result) {
			descriptionAsScreenOrder.add(erdcParameter.getScreenOrder());
		}
		return descriptionAsScreenOrder.toString();
	}
	private String parameterContentAfterMove(List<ErdcParameter> result) {
		List<Integer> descriptionAsScreenOrder = new ArrayList<Integer>();
		for (ErdcParameter erdcParameter : result) {
			String shortDescription = erdcParameter.getShortDescription();
			descriptionAsScreenOrder.add(Integer.parseInt(shortDescription));
		}
		return descriptionAsScreenOrder.toString();
	}

}
