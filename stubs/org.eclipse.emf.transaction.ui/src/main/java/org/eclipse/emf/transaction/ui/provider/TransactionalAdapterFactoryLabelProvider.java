/* Replacement (stubs/) for EMF Transaction UI's TransactionalAdapterFactoryLabelProvider: only the members this project calls. */
package org.eclipse.emf.transaction.ui.provider;

import java.util.function.Supplier;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.emf.transaction.RunnableWithResult;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

/**
 * An {@link AdapterFactoryLabelProvider} whose reads of the model (text, image, font, colours) run under the
 * transactional editing domain's lock, so they never see a write transaction of another thread half done.
 */
public class TransactionalAdapterFactoryLabelProvider extends AdapterFactoryLabelProvider
{
	protected final TransactionalEditingDomain domain;

	public TransactionalAdapterFactoryLabelProvider(TransactionalEditingDomain domain, AdapterFactory adapterFactory)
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
	public String getText(Object object)
	{
		return run(() -> super.getText(object));
	}

	@Override
	public Image getImage(Object object)
	{
		return run(() -> super.getImage(object));
	}

	@Override
	public String getColumnText(Object object, int columnIndex)
	{
		return run(() -> super.getColumnText(object, columnIndex));
	}

	@Override
	public Image getColumnImage(Object object, int columnIndex)
	{
		return run(() -> super.getColumnImage(object, columnIndex));
	}

	@Override
	public Font getFont(Object object)
	{
		return run(() -> super.getFont(object));
	}

	@Override
	public Color getForeground(Object object)
	{
		return run(() -> super.getForeground(object));
	}

	@Override
	public Color getBackground(Object object)
	{
		return run(() -> super.getBackground(object));
	}
}
