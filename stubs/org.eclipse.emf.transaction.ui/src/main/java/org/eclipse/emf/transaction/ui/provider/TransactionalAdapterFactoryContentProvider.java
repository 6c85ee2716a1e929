/* Replacement (stubs/) for EMF Transaction UI's TransactionalAdapterFactoryContentProvider: only the members this project calls. */
package org.eclipse.emf.transaction.ui.provider;

import java.util.function.Supplier;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.transaction.RunnableWithResult;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * An {@link AdapterFactoryContentProvider} whose reads of the model (elements, children, parent) run under the
 * transactional editing domain's lock, so they never see a write transaction of another thread half done.
 */
public class TransactionalAdapterFactoryContentProvider extends AdapterFactoryContentProvider
{
	protected final TransactionalEditingDomain domain;

	public TransactionalAdapterFactoryContentProvider(TransactionalEditingDomain domain, AdapterFactory adapterFactory)
	{
		super(adapterFactory);
		this.domain = domain;
	}

	/**
	 * @return what the read gives, run exclusively on the domain; <code>null</code> if the thread is interrupted
	 */
	@SuppressWarnings("unchecked")
	protected <T> T run(final Supplier<T> read)
	{
		try
		{
			return (T)domain.runExclusive(new RunnableWithResult.Impl<T>()
				{
					public void run()
					{
						setResult(read.get());
					}
				});
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
			return null;
		}
	}

	@Override
	public Object[] getElements(Object object)
	{
		Object[] result = run(() -> super.getElements(object));
		// On interrupt this and getChildren give an empty array, unlike EMF Transaction UI's
		// class, which returns null.
		return result != null ? result : new Object[0];
	}

	@Override
	public Object[] getChildren(Object object)
	{
		Object[] result = run(() -> super.getChildren(object));
		return result != null ? result : new Object[0];
	}

	@Override
	public boolean hasChildren(Object object)
	{
		return Boolean.TRUE.equals(run(() -> super.hasChildren(object)));
	}

	@Override
	public Object getParent(Object object)
	{
		return run(() -> super.getParent(object));
	}
}
