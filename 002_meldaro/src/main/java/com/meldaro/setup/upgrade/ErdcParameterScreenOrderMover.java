/*
 * Moves one parameter within a list ordered by 1-based screen order, then renumbers the whole list
 * to match the new positions.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;

import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Allows reordering of ErdcParameter's.
 */
public class ErdcParameterScreenOrderMover {

    private static final Logger logger = LogManager.getLogger(ErdcParameterScreenOrderMover.class);

    /**
     * Works on the caller's list in place and returns it; returns null for a null list or an
     * out-of-range position. For A, B, C, D with orders 1 to 4, moveParam(list, 1, 3) removes A
     * and inserts it at index 2, giving B, C, A, D, renumbered 1 to 4.
     */
    public List<ErdcParameter> moveParam(List<ErdcParameter> erdcParameters, int origin, int destination) {
        if (erdcParameters == null) return null;
        try {
            ErdcParameter paramToMove = erdcParameters.get(screenOrderToIndex(origin));
            erdcParameters.remove(screenOrderToIndex(origin));
            erdcParameters.add(screenOrderToIndex(destination), paramToMove);
        } catch (IndexOutOfBoundsException e) {
            return handleOutOfBoundsError(e);
        }
        return updateScreenOrderInList(erdcParameters);
    }

    private List<ErdcParameter> handleOutOfBoundsError(IndexOutOfBoundsException e) {
        logger.error("Index out of bounds: " + e.getMessage());
        return null;
    }

    private List<ErdcParameter> updateScreenOrderInList(List<ErdcParameter> erdcParameters) {
        // i runs from 1 to size, so the element at index i - 1 gets screen order i.
        for (int i = 1; i < erdcParameters.size() + 1; i++) {
            int index = i - 1;
            ErdcParameter parameter = erdcParameters.get(index);
            parameter.setScreenOrder(i);
            erdcParameters.set(index, parameter);
        }
        return erdcParameters;
    }

    private int screenOrderToIndex(int screenOrder) {
        return screenOrder - 1;
    }
}
