/* Replacement (stubs/) for CDO's session CDOSession: only the members this project calls. */
package org.eclipse.emf.cdo.session;

import org.eclipse.emf.cdo.transaction.CDOTransaction;
import org.eclipse.emf.cdo.view.CDOView;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.net4j.util.lifecycle.ILifecycle;

/**
 * A connection to one repository; closing it closes its views.
 */
public interface CDOSession extends ILifecycle
{
	public String getRepositoryName();

	public CDOView openView();

	public CDOTransaction openTransaction();

	/** A transaction whose resources live in this resource set. */
	public CDOTransaction openTransaction(ResourceSet resourceSet);

	public void close();

	public boolean isClosed();
}
