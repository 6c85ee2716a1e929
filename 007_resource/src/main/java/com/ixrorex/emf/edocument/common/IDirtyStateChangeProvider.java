package com.ixrorex.emf.edocument.common;

/**
 * Something (usually a command stack) that tells {@link IDirtyStateChangeListener}s when the dirty
 * state of a resource set changes.
 */
public interface IDirtyStateChangeProvider
{
	void addResourceSetDirtyStateListener(IDirtyStateChangeListener listener);

	void removeResourceSetDirtyStateListener(IDirtyStateChangeListener listener);
}
