/*
 * Immutable pair of a major state (OK, WARN, CRIT, MAINT, UNKNOWN) and a substate.
 * ErdcCurrentStatus uses it to track state transitions, and it turns to and from the strings
 * persisted in the status table. Shared constants cover the common pairs. setState, setSubstate
 * and setRetry return new instances instead of changing this one. isWorseThan ranks states with
 * special rules for maintenance and unknown.
 */
package com.meldaro.uptime.base.erdc;

public class ErdcSavedState {

	/**
	 * These strings equal the State enum names, which getStringState returns and forState accepts.
	 */
	public static final String STR_STATE_OK = "OK";
	public static final String STR_STATE_WARNING = "WARN";
	public static final String STR_STATE_CRITICAL = "CRIT";
	public static final String STR_STATE_MAINTENANCE = "MAINT";
	public static final String STR_STATE_UNKNOWN = "UNKNOWN";
	
	/**
	 * order is read only by worseThan, and isWorseThan handles MAINT and UNKNOWN before falling
	 * back to it.
	 */
	private enum State {OK(0), WARN(1), CRIT(2), MAINT(3), UNKNOWN(4);
		private final int order;

		State(int order) {
			this.order = order;
		}

		public boolean worseThan(State obj) {
			return order > obj.order;
		}
	}
	
	private enum Substate {NONE, RETRY, RECOVERY, PENDING, HOST_DOWN, DEPENDENCY_FAILURE};
	
	/**
	 * Both fields are final, so a value can be shared safely, for example as the static constants.
	 */
	private final State state;
	private final Substate substate;
	
	public static final ErdcSavedState OK = new ErdcSavedState(State.OK,Substate.NONE);
	public static final ErdcSavedState OK_RECOVERY = new ErdcSavedState(State.OK,Substate.RECOVERY);
	
	public static final ErdcSavedState WARN = new ErdcSavedState(State.WARN,Substate.NONE);
	public static final ErdcSavedState WARN_RETRY = new ErdcSavedState(State.WARN,Substate.RETRY);
	
	public static final ErdcSavedState CRIT = new ErdcSavedState(State.CRIT,Substate.NONE);
	public static final ErdcSavedState CRIT_RETRY = new ErdcSavedState(State.CRIT,Substate.RETRY);
	
	public static final ErdcSavedState UNKNOWN = new ErdcSavedState(State.UNKNOWN,Substate.NONE);
	public static final ErdcSavedState UNKNOWN_PENDING = new ErdcSavedState(State.UNKNOWN,Substate.PENDING);
	public static final ErdcSavedState UNKNOWN_HOST_DOWN = new ErdcSavedState(State.UNKNOWN,Substate.HOST_DOWN);
	public static final ErdcSavedState UNKNOWN_DEPENDENCY_FAILURE = new ErdcSavedState(State.UNKNOWN,Substate.DEPENDENCY_FAILURE);
	
	public static final ErdcSavedState MAINTENANCE = new ErdcSavedState(State.MAINT,Substate.NONE);

	/**
	 * Takes only the major state from the forState constant and pairs it with the given substate.
	 * An unrecognised string throws IllegalArgumentException.
	 */
	private ErdcSavedState(String st, Substate subst) {
		this(forState(st).state,subst);
	}
	
	/**
	 * Exact, case-sensitive matching that returns a shared constant with no substate. Null or any
	 * other string throws IllegalArgumentException.
	 */
	public static ErdcSavedState forState(String state) {
		if ("OK".equals(state)) return OK;
		if ("WARN".equals(state)) return WARN;
		if ("CRIT".equals(state)) return CRIT;
		if ("UNKNOWN".equals(state)) return UNKNOWN;
		if ("MAINT".equals(state)) return MAINTENANCE;
		throw new IllegalArgumentException(state);
	}
	
	private ErdcSavedState(State st, Substate subst) {
		state = st;
		substate = subst;
	}

	/**
	 * Keeps the current substate, so CRIT_RETRY.setState("OK") gives OK/retry, a pair that no
	 * constant holds.
	 */
	public ErdcSavedState setState(String st) {
		ErdcSavedState newState = new ErdcSavedState(st,substate);
	    return newState;
	}
	
	/**
	 * Reverses getStringSubstate. Null, the empty string or any text it does not recognise all
	 * give NONE, and the major state is kept.
	 */
	public ErdcSavedState setSubstate(String st) {
		Substate substate = Substate.NONE;
		if (st != null){
			if (st.equals("dependency failure"))
				substate = Substate.DEPENDENCY_FAILURE;
				
			else if (st.equals("host down"))
				substate = Substate.HOST_DOWN;
			else if (st.equals(""))
				substate = Substate.NONE;
			else if (st.equals("recovery"))
				substate = Substate.RECOVERY;
			else if (st.equals("retry"))
				substate = Substate.RETRY;
			else if (st.equals("pending"))
				substate = Substate.PENDING;
		}
		return new ErdcSavedState(state,substate);
	}
	
	public ErdcSavedState setRetry() {
		return new ErdcSavedState(state,Substate.RETRY);
	}

	public String getStringState() {
		return state.toString();
	}
	
	/**
	 * NONE gives the empty string, so a plain state persists an empty substate column.
	 * DEPENDENCY_FAILURE gives "dependency failure".
	 */
	public String getStringSubstate() {
		if (substate == Substate.NONE) return "";
		return substate.toString().toLowerCase().replace("_", " ");
	}
	
    @Override
	public String toString(){
    	// Examples: "OK" for no substate, "CRIT/retry" otherwise.
    	String result = getStringState();
    	if (substate != Substate.NONE)
    		result = result+"/"+getStringSubstate();
		return result;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((state == null) ? 0 : state.hashCode());
		result = prime * result
				+ ((substate == null) ? 0 : substate.hashCode());
		return result;
	}

	/**
	 * Compares both fields, so a state rebuilt from strings equals the matching constant.
	 * transitionToState relies on this to skip unchanged states.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final ErdcSavedState other = (ErdcSavedState) obj;
		if (state == null) {
			if (other.state != null)
				return false;
		} else if (!state.equals(other.state))
			return false;
		if (substate == null) {
			if (other.substate != null)
				return false;
		} else if (!substate.equals(other.substate))
			return false;
		return true;
	}
	
	/**
	 * Ignores substate. ErdcCurrentStatus treats a false result as a major change.
	 */
	public boolean sameMajorState(ErdcSavedState other) {
		return state == other.state;
	}
	
	public boolean isOK() { return state == State.OK; }
	public boolean isWarn() { return state == State.WARN; }
	public boolean isCrit() { return state == State.CRIT; }
	public boolean isUnknown() { return state == State.UNKNOWN; }
	public boolean isMaintenance() { return state == State.MAINT; }
	
	/**
	 * Substates are ignored. A null other gives true. An other in MAINT gives true, even when this
	 * is also MAINT. Otherwise this MAINT gives false. UNKNOWN is worse only than OK, and anything
	 * but OK is worse than UNKNOWN. Other pairs use order, so CRIT beats WARN because 2 > 1.
	 */
	public boolean isWorseThan(ErdcSavedState other) {
		if (other == null) return true;
		State otherState = other.state;
		if (otherState == State.MAINT) return true;
		if (state == State.MAINT) return false;
		if (state == State.UNKNOWN) return otherState == State.OK;
		if (otherState == State.UNKNOWN) return state != State.OK;
		return state.worseThan(other.state);
	}
	
	/**
	 * True only for WARN or CRIT with no substate, so WARN_RETRY is false. ErdcCurrentStatus sets
	 * its badState text when it moves into such a state.
	 */
	public boolean isCommittedBadState() {
		State majorState = state;
		Substate minorState = substate;
		return (majorState == State.CRIT || majorState == State.WARN) &&
			minorState == Substate.NONE;
	}
	
	/**
	 * True for RETRY whatever the major state is.
	 */
	public boolean isRetry() {
		return substate == Substate.RETRY;
	}
}
