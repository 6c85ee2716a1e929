package com.ixrorex.emf.edocument.common;

/**
 * Told when the resource set of a document becomes dirty (unsaved changes) or in sync again.
 */
public interface IDirtyStateChangeListener
{
	enum DirtyStateChange
	{
		/** The resource set has changes that are not saved. */
		CHANGED,
		/** The resource set is in sync with its storage (saved, or all changes undone). */
		SYNCED
	}

	void resourceSetDirtyStateChanged(DirtyStateChange dirtyStateChange);
}
