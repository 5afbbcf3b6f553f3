/*
 * Immutable pair of a major state (OK, WARN, CRIT, MAINT, UNKNOWN) and a substate such as retry,
 * recovery or host down, with shared constants for common combinations. The set methods never
 * modify an instance; they return a new one, so callers must keep the return value. getStringState
 * and forState use the names "OK", "WARN", "CRIT", "MAINT" and "UNKNOWN", and getStringSubstate
 * and setSubstate use lower-case words such as "host down". equals and hashCode cover both halves,
 * while sameMajorState, isWorseThan and compareTo look only at the major state.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.erdc.ErdcTransientState;

public class ErdcSavedState implements Comparable<ErdcSavedState> {
    //State
    public static final String STR_STATE_OK = "OK";
    public static final String STR_STATE_WARNING = "WARN";
    public static final String STR_STATE_CRITICAL = "CRIT";
    public static final String STR_STATE_MAINTENANCE = "MAINT";
    public static final String STR_STATE_UNKNOWN = "UNKNOWN";

    private final State state;
    private final Substate substate;

    public static final ErdcSavedState OK = new ErdcSavedState(State.OK, Substate.NONE);
    public static final ErdcSavedState OK_RECOVERY = new ErdcSavedState(State.OK, Substate.RECOVERY);
    public static final ErdcSavedState WARN = new ErdcSavedState(State.WARN, Substate.NONE);
    public static final ErdcSavedState WARN_RETRY = new ErdcSavedState(State.WARN, Substate.RETRY);
    public static final ErdcSavedState CRIT = new ErdcSavedState(State.CRIT, Substate.NONE);
    public static final ErdcSavedState CRIT_RETRY = new ErdcSavedState(State.CRIT, Substate.RETRY);
    public static final ErdcSavedState UNKNOWN = new ErdcSavedState(State.UNKNOWN, Substate.NONE);
    public static final ErdcSavedState UNKNOWN_RECOVERY = new ErdcSavedState(State.UNKNOWN, Substate.RECOVERY);
    public static final ErdcSavedState UNKNOWN_PENDING = new ErdcSavedState(State.UNKNOWN, Substate.PENDING);
    public static final ErdcSavedState UNKNOWN_HOST_DOWN = new ErdcSavedState(State.UNKNOWN, Substate.HOST_DOWN);
    public static final ErdcSavedState UNKNOWN_DEPENDENCY_FAILURE = new ErdcSavedState(State.UNKNOWN, Substate.DEPENDENCY_FAILURE);
    public static final ErdcSavedState UNKNOWN_PARENT_RECOVERED = new ErdcSavedState(State.UNKNOWN, Substate.PARENT_RECOVERED);
    public static final ErdcSavedState MAINTENANCE = new ErdcSavedState(State.MAINT, Substate.NONE);
    public static final ErdcSavedState MAINTENANCE_DEPENDENCY_FAILURE = new ErdcSavedState(State.MAINT, Substate.DEPENDENCY_FAILURE);
    public static final ErdcSavedState MAINTENANCE_HOST_DOWN = new ErdcSavedState(State.MAINT, Substate.HOST_DOWN);


    /**
     * Resolves the text through forState and keeps only its major state, so an unknown name throws
     * IllegalArgumentException.
     */
    private ErdcSavedState(String st, Substate subst) {
        this(forState(st).state, subst);
    }

    /**
     * Maps each listed transient state to the substate-none constant of the same name; any other
     * constant throws IllegalStateException.
     */
    public static ErdcSavedState transientToSavedState(ErdcTransientState state) {
        ErdcSavedState ret;
        switch (state) {
            case OK:
                ret = OK;
                break;
            case WARN:
                ret = WARN;
                break;
            case CRIT:
                ret = CRIT;
                break;
            case UNKNOWN:
                ret = UNKNOWN;
                break;
            default:
                throw new IllegalStateException();
        }
        return ret;
    }

    /**
     * Returns the substate-none constant for a major-state name. Matching is exact and
     * case-sensitive, so "ok" or null throws IllegalArgumentException with the input as its
     * message.
     */
    public static ErdcSavedState forState(String state) {
        if (STR_STATE_OK.equals(state))
            return OK;
        if (STR_STATE_WARNING.equals(state))
            return WARN;
        if (STR_STATE_CRITICAL.equals(state))
            return CRIT;
        if (STR_STATE_UNKNOWN.equals(state))
            return UNKNOWN;
        if (STR_STATE_MAINTENANCE.equals(state))
            return MAINTENANCE;
        throw new IllegalArgumentException(state);
    }

    private ErdcSavedState(State st, Substate subst) {
        state = st;
        substate = subst;
    }

    public ErdcSavedState setState(String st) {
        return new ErdcSavedState(st, substate);
    }

    /**
     * Keeps the major state. Unrecognised text, null and "" all yield none; for example,
     * CRIT.setSubstate("retry") equals CRIT_RETRY.
     */
    public ErdcSavedState setSubstate(String st) {
        Substate substate = Substate.NONE;
        if (st != null) {
            if ("dependency failure".equals(st))
                substate = Substate.DEPENDENCY_FAILURE;
            else if ("parent recovered".equals(st))
                substate = Substate.PARENT_RECOVERED;
            else if ("host down".equals(st))
                substate = Substate.HOST_DOWN;
            else if ("".equals(st))
                substate = Substate.NONE;
            else if ("recovery".equals(st))
                substate = Substate.RECOVERY;
            else if ("retry".equals(st))
                substate = Substate.RETRY;
            else if ("pending".equals(st))
                substate = Substate.PENDING;
        }
        return new ErdcSavedState(state, substate);
    }

    public ErdcSavedState setRetry() {
        return new ErdcSavedState(state, Substate.RETRY);
    }

    public String getStringState() {
        return state.toString();
    }

    public String getStringSubstate() {
        if (substate == Substate.NONE)
            return "";
        // HOST_DOWN becomes "host down", the same text setSubstate accepts, so a substate survives
        // a round trip.
        return substate.toString().toLowerCase().replace("_", " ");
    }

    @Override
    public String toString() {
        String result = getStringState();
        if (substate != Substate.NONE)
            result += "/" + getStringSubstate();
        return result;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((state == null) ? 0 : state.hashCode());
        result = prime * result + ((substate == null) ? 0 : substate.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        ErdcSavedState other = (ErdcSavedState) obj;
        if (state == null) {
            if (other.state != null) {
                return false;
            }
        } else if (!state.equals(other.state)) {
            return false;
        }
        if (substate == null) {
            if (other.substate != null) {
                return false;
            }
        } else if (!substate.equals(other.substate)) {
            return false;
        }
        return true;
    }

    public boolean sameMajorState(ErdcSavedState other) {
        return state == other.state;
    }

    public boolean isOK() {
        return state == State.OK;
    }

    public boolean isWarn() {
        return state == State.WARN;
    }

    public boolean isCrit() {
        return state == State.CRIT;
    }

    public boolean isUnknown() {
        return state == State.UNKNOWN;
    }

    public boolean isMaintenance() {
        return state == State.MAINT;
    }

    /**
     * Any state, maintenance included, is worse than maintenance or null, and a maintenance state
     * is worse only than those. UNKNOWN is worse only than OK, while WARN and CRIT are worse than
     * UNKNOWN. All other pairs compare order numbers, so CRIT (2) is worse than WARN (1).
     */
    public boolean isWorseThan(ErdcSavedState other) {
        if (other == null)
            return true;
        State otherState = other.state;
        if (otherState == State.MAINT)
            return true;
        if (state == State.MAINT)
            return false;
        if (state == State.UNKNOWN)
            return otherState == State.OK;
        if (otherState == State.UNKNOWN)
            return state != State.OK;
        return state.worseThan(other.state);
    }


    /**
     * WARN_RETRY and CRIT_RETRY return false, as does any other substate.
     */
    public boolean isCommittedBadState() {
        State majorState = state;
        Substate minorState = substate;
        return (majorState == State.CRIT
                || majorState == State.WARN) && minorState == Substate.NONE;
    }

    public boolean isRetry() {
        return substate == Substate.RETRY;
    }

    /**
     * Matches exactly four constants, so plain UNKNOWN counts as recovery while OK and
     * UNKNOWN_PENDING do not.
     */
    public boolean isRecovery() {
        return isAny(UNKNOWN_RECOVERY, UNKNOWN_PARENT_RECOVERED, UNKNOWN, OK_RECOVERY);
    }

    public boolean isDependencyFailure() {
        return substate == Substate.DEPENDENCY_FAILURE;
    }

    private enum State {
        /**
         * The order values are used only by worseThan; compareTo uses the declaration order
         * instead.
         */
        MAINT(3), UNKNOWN(4), OK(0), WARN(1), CRIT(2);

        private final int order;

        State(int order) {
            this.order = order;
        }

        public boolean worseThan(State other) {
            return order > other.order;
        }
    }

    private enum Substate {
        NONE,
        RETRY,
        RECOVERY,
        PENDING,
        HOST_DOWN,
        DEPENDENCY_FAILURE,
        PARENT_RECOVERED
    }

    /**
     * Uses equals, so both halves must match; an empty argument list returns false.
     */
    public boolean isAny(ErdcSavedState... statesToLookFor) {
        for (ErdcSavedState state : statesToLookFor) {
            if (equals(state)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares only the major state, by enum declaration order, so MAINT < UNKNOWN < OK < WARN <
     * CRIT. Substates tie, so CRIT and CRIT_RETRY compare as 0 although equals is false.
     */
    @Override
    public int compareTo(ErdcSavedState o) {
        return state.compareTo(o.state);
    }
}
