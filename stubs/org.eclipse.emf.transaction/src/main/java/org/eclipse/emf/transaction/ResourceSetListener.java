/* Replacement (stubs/) for EMF Transaction's ResourceSetListener: only the members this project calls. */
package org.eclipse.emf.transaction;

/**
 * Told, after each committed transaction, of the notifications that pass its filter.
 */
public interface ResourceSetListener
{
	/**
	 * @return the filter of the notifications this listener wants, <code>null</code> for all
	 */
	public NotificationFilter getFilter();

	/**
	 * Called after a transaction commits, only if some of its notifications pass the filter.
	 */
	public void resourceSetChanged(ResourceSetChangeEvent event);
}
