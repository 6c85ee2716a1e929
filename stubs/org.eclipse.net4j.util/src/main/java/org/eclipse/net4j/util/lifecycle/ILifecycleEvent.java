/* Replacement (stubs/) for Net4j's ILifecycleEvent: only the members this project calls. */
package org.eclipse.net4j.util.lifecycle;

import org.eclipse.net4j.util.event.IEvent;

/**
 * Sent by an {@link ILifecycle} around its activation and deactivation.
 */
public interface ILifecycleEvent extends IEvent
{
	public enum Kind
	{
		ABOUT_TO_ACTIVATE, ACTIVATED, ABOUT_TO_DEACTIVATE, DEACTIVATED
	}

	public Kind getKind();

	public ILifecycle getSource();
}
