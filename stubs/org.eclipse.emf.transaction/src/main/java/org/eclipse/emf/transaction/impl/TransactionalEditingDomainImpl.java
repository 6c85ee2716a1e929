/* Replacement (stubs/) for EMF Transaction's TransactionalEditingDomainImpl: only the members this project calls. */
package org.eclipse.emf.transaction.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.transaction.NotificationFilter;
import org.eclipse.emf.transaction.ResourceSetChangeEvent;
import org.eclipse.emf.transaction.ResourceSetListener;
import org.eclipse.emf.transaction.RunnableWithResult;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * The transactional editing domain: one reentrant lock guards reads ({@link #runExclusive(Runnable)})
 * and the write transactions of its command stack. A content adapter on the resource set collects the
 * notifications of the open write transaction; on commit each listener gets those passing its filter.
 */
public class TransactionalEditingDomainImpl extends AdapterFactoryEditingDomain implements TransactionalEditingDomain
{
	private final ReentrantLock lock = new ReentrantLock();

	private final List<ResourceSetListener> listeners = new CopyOnWriteArrayList<ResourceSetListener>();

	/** The notifications of the open write transaction, <code>null</code> when none is open. */
	private List<Notification> notifications;

	public TransactionalEditingDomainImpl(AdapterFactory adapterFactory, TransactionalCommandStackImpl stack)
	{
		this(adapterFactory, stack, null);
	}

	/**
	 * A domain over the resource set (over a new one if <code>null</code>).
	 */
	public TransactionalEditingDomainImpl(AdapterFactory adapterFactory, TransactionalCommandStackImpl stack, ResourceSet resourceSet)
	{
		super(adapterFactory, stack, resourceSet);
		if (resourceSet == null)
			this.resourceSet = new AdapterFactoryEditingDomainResourceSet();
		stack.setEditingDomain(this);
		this.resourceSet.eAdapters().add(new EContentAdapter()
		{
			@Override
			public void notifyChanged(Notification notification)
			{
				super.notifyChanged(notification);
				if (notifications != null && lock.isHeldByCurrentThread())
					notifications.add(notification);
			}
		});
	}

	public void addResourceSetListener(ResourceSetListener listener)
	{
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeResourceSetListener(ResourceSetListener listener)
	{
		listeners.remove(listener);
	}

	public Object runExclusive(Runnable read) throws InterruptedException
	{
		lock.lockInterruptibly();
		try
		{
			read.run();
		}
		finally
		{
			lock.unlock();
		}
		return read instanceof RunnableWithResult ? ((RunnableWithResult<?>)read).getResult() : null;
	}

	/**
	 * Runs the write as one transaction under the lock (a write inside an open transaction joins it);
	 * on commit tells the listeners, still under the lock.
	 */
	void runWrite(Runnable write)
	{
		lock.lock();
		try
		{
			if (notifications != null)
			{
				write.run();
				return;
			}
			List<Notification> committed = notifications = new ArrayList<Notification>();
			try
			{
				write.run();
			}
			finally
			{
				notifications = null;
			}
			for (ResourceSetListener listener : listeners)
			{
				NotificationFilter filter = listener.getFilter();
				List<Notification> passed = new ArrayList<Notification>();
				for (Notification notification : committed)
					if (filter == null || filter.matches(notification))
						passed.add(notification);
				if (!passed.isEmpty())
					listener.resourceSetChanged(new ResourceSetChangeEvent(this, passed));
			}
		}
		finally
		{
			lock.unlock();
		}
	}

	/**
	 * Creates transactional editing domains.
	 */
	public static class FactoryImpl
	{
		/**
		 * @return a domain over the registered item providers, with a {@link TransactionalCommandStackImpl}
		 */
		public TransactionalEditingDomain createEditingDomain()
		{
			TransactionalEditingDomain domain = new TransactionalEditingDomainImpl(
					new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE), new TransactionalCommandStackImpl());
			mapResourceSet(domain);
			return domain;
		}

		/**
		 * Makes the domain findable from its resource set (<code>AdapterFactoryEditingDomain.getEditingDomainFor</code>).
		 */
		public void mapResourceSet(TransactionalEditingDomain domain)
		{
			ResourceSet resourceSet = domain.getResourceSet();
			if (!(resourceSet instanceof IEditingDomainProvider))
				resourceSet.eAdapters().add(new AdapterFactoryEditingDomain.EditingDomainProvider(domain));
		}
	}
}
