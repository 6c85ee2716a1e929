/* Replacement (stubs/) for Net4j's ITransition: only the members this project calls. */
package org.eclipse.net4j.util.fsm;

/**
 * What a {@link FiniteStateMachine} does when an event arrives in a state.
 */
public interface ITransition<STATE extends Enum<?>, EVENT extends Enum<?>, SUBJECT, DATA>
{
	public void execute(SUBJECT subject, STATE state, EVENT event, DATA data);
}
