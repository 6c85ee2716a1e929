/* Replacement (stubs/) for Net4j's FiniteStateMachine: only the members this project calls. */
package org.eclipse.net4j.util.fsm;

import org.eclipse.net4j.util.event.Event;
import org.eclipse.net4j.util.lifecycle.Lifecycle;

/**
 * A state machine with one transition per (state, event) cell. Cells not set with <code>init</code> hold
 * {@link #FAIL}, which makes {@link #process(Object, Enum, Object)} throw an {@link IllegalStateException}.
 * The state itself lives in the subject ({@link #getState(Object)} / {@link #setState(Object, Enum)});
 * {@link #changeState(Object, Enum)} sends a {@link StateChangedEvent} to the listeners when it changes.
 */
public abstract class FiniteStateMachine<STATE extends Enum<?>, EVENT extends Enum<?>, SUBJECT> extends Lifecycle
{
	@SuppressWarnings("rawtypes")
	public static final ITransition FAIL = new ITransition()
	{
		public void execute(Object subject, Enum state, Enum event, Object data)
		{
			throw new IllegalStateException("Event " + event + " not allowed in state " + state + " for " + subject);
		}
	};

	@SuppressWarnings("rawtypes")
	private static final ITransition IGNORE = new ITransition()
	{
		public void execute(Object subject, Enum state, Enum event, Object data)
		{
		}
	};

	private final EVENT[] events;

	private final ITransition<STATE, EVENT, SUBJECT, ?>[][] transitions;

	@SuppressWarnings("unchecked")
	public FiniteStateMachine(Class<STATE> stateEnum, Class<EVENT> eventEnum)
	{
		events = eventEnum.getEnumConstants();
		transitions = new ITransition[stateEnum.getEnumConstants().length][events.length];
		for (ITransition<STATE, EVENT, SUBJECT, ?>[] row : transitions)
			java.util.Arrays.fill(row, FAIL);
	}

	public final EVENT[] getEvents()
	{
		return events.clone();
	}

	public final ITransition<STATE, EVENT, SUBJECT, ?> getTransition(STATE state, EVENT event)
	{
		return transitions[state.ordinal()][event.ordinal()];
	}

	/**
	 * Sets the transition of the cell to a plain change to <code>targetState</code>.
	 */
	protected final void init(STATE state, EVENT event, final STATE targetState)
	{
		init(state, event, new ITransition<STATE, EVENT, SUBJECT, Object>()
		{
			public void execute(SUBJECT subject, STATE oldState, EVENT e, Object data)
			{
				changeState(subject, targetState);
			}
		});
	}

	protected final void init(STATE state, EVENT event, ITransition<STATE, EVENT, SUBJECT, ?> transition)
	{
		transitions[state.ordinal()][event.ordinal()] = transition;
	}

	@SuppressWarnings("unchecked")
	protected ITransition<STATE, EVENT, SUBJECT, ?> createIgnoreTransition(STATE state, EVENT event)
	{
		return IGNORE;
	}

	/**
	 * Runs the transition of the subject's current state for the event.
	 *
	 * @throws IllegalStateException if that transition is {@link #FAIL}
	 */
	@SuppressWarnings("unchecked")
	public final <DATA> void process(SUBJECT subject, EVENT event, DATA data)
	{
		STATE state = getState(subject);
		ITransition<STATE, EVENT, SUBJECT, DATA> transition = (ITransition<STATE, EVENT, SUBJECT, DATA>)getTransition(state, event);
		transition.execute(subject, state, event, data);
	}

	/**
	 * Stores the new state in the subject and, if it differs, tells the listeners.
	 *
	 * @return the old state
	 */
	protected STATE changeState(SUBJECT subject, STATE state)
	{
		STATE oldState = getState(subject);
		if (oldState != state)
		{
			setState(subject, state);
			fireEvent(new StateChangedEvent(state));
		}
		return oldState;
	}

	protected abstract STATE getState(SUBJECT subject);

	protected abstract void setState(SUBJECT subject, STATE state);

	/**
	 * Sent to the listeners when {@link FiniteStateMachine#changeState(Object, Enum)} changes a subject's state.
	 */
	public class StateChangedEvent extends Event
	{
		private final Enum<?> newState;

		public StateChangedEvent(Enum<?> newState)
		{
			super(FiniteStateMachine.this);
			this.newState = newState;
		}

		public Enum<?> getNewState()
		{
			return newState;
		}
	}
}
