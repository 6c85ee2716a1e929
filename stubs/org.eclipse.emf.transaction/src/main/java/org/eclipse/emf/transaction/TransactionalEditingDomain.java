/* Replacement (stubs/) for EMF Transaction's TransactionalEditingDomain: only the members this project calls. */
package org.eclipse.emf.transaction;

import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * An editing domain whose command stack runs each command as a write transaction under the domain's
 * lock; after each commit the {@link ResourceSetListener}s get the notifications of that transaction.
 */
public interface TransactionalEditingDomain extends EditingDomain
{
	public void addResourceSetListener(ResourceSetListener listener);

	public void removeResourceSetListener(ResourceSetListener listener);

	/**
	 * Runs the read under the domain's lock, waiting for any transaction of another thread to end.
	 *
	 * @return the result of the read if it is a {@link RunnableWithResult}, else <code>null</code>
	 */
	public Object runExclusive(Runnable read) throws InterruptedException;
}
