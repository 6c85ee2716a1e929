/*
 * Creates one ProjectDirectoryItemProvider per model object and chooses its children features by
 * the object's type. It passes the providers' change notifications on to its own listeners and to
 * any enclosing ComposedAdapterFactory. It answers for the project directory package and for the
 * item provider interfaces it lists. adapt then checks that the adapter it creates really
 * implements the interface that was asked for.
 */
package com.ixrorex.emf.emfstore.projectdirectory.provider;

import com.ixrorex.emf.emfstore.projectdirectory.Directory;
import com.ixrorex.emf.emfstore.projectdirectory.Element;
import com.ixrorex.emf.emfstore.projectdirectory.ProjectDirectory;
import com.ixrorex.emf.emfstore.projectdirectory.ProjectDirectoryPackage;

import java.util.Arrays;
import java.util.Collection;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.edit.provider.ChangeNotifier;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.IDisposable;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;

/**
 * The item providers of the project directory model (registered for its package in plugin.xml): a project
 * directory shows its root directory, a directory its subdirectories and elements, each labelled by its name.
 */
public class ProjectDirectoryItemProviderAdapterFactory extends AdapterFactoryImpl implements ComposeableAdapterFactory, IChangeNotifier, IDisposable {

	protected ComposedAdapterFactory parentAdapterFactory;

	protected IChangeNotifier changeNotifier = new ChangeNotifier();

	/**
	 * These are the interfaces ProjectDirectoryItemProvider implements; isFactoryForType accepts
	 * any of them or the package object itself.
	 */
	protected Collection<Object> supportedTypes = Arrays.<Object> asList(IEditingDomainItemProvider.class, IStructuredItemContentProvider.class,
			ITreeItemContentProvider.class, IItemLabelProvider.class, IItemPropertySource.class);

	@Override
	public boolean isFactoryForType(Object type) {
		return type == ProjectDirectoryPackage.eINSTANCE || supportedTypes.contains(type);
	}

	@Override
	protected Adapter createAdapter(Notifier target) {
		// A project directory's only child is its root directory, a directory lists its
		// subdirectories and then its elements, and an element has no children. Any other notifier
		// gets null, so no adapter is attached.
		if (target instanceof ProjectDirectory) {
			return new ProjectDirectoryItemProvider(this, ProjectDirectoryPackage.eINSTANCE.getProjectDirectory_RootDirectory());
		} else if (target instanceof Directory) {
			return new ProjectDirectoryItemProvider(this, ProjectDirectoryPackage.eINSTANCE.getDirectory_Subdirectories(),
					ProjectDirectoryPackage.eINSTANCE.getDirectory_Elements());
		} else if (target instanceof Element) {
			return new ProjectDirectoryItemProvider(this);
		}
		return null;
	}

	@Override
	public Adapter adapt(Notifier notifier, Object type) {
		// Passing this factory as the type makes AdapterFactoryImpl tag the adapter by the
		// factory. One provider per object is then shared by every requested interface instead of
		// one per interface.
		return super.adapt(notifier, this);
	}

	@Override
	public Object adapt(Object object, Object type) {
		if (isFactoryForType(type)) {
			Object adapter = super.adapt(object, type);
			// For a Class type the adapter must be an instance of it, so asking for
			// ITreeItemContentProvider returns the provider. For the package object, any adapter
			// is returned.
			if (!(type instanceof Class<?>) || ((Class<?>) type).isInstance(adapter)) {
				return adapter;
			}
		}
		return null;
	}

	public ComposeableAdapterFactory getRootAdapterFactory() {
		// Walks up the parent chain so providers can reach the outermost composed factory, or this
		// one when it stands alone.
		return parentAdapterFactory == null ? this : parentAdapterFactory.getRootAdapterFactory();
	}

	public void setParentAdapterFactory(ComposedAdapterFactory parentAdapterFactory) {
		this.parentAdapterFactory = parentAdapterFactory;
	}

	public void addListener(INotifyChangedListener notifyChangedListener) {
		changeNotifier.addListener(notifyChangedListener);
	}

	public void removeListener(INotifyChangedListener notifyChangedListener) {
		changeNotifier.removeListener(notifyChangedListener);
	}

	public void fireNotifyChanged(Notification notification) {
		changeNotifier.fireNotifyChanged(notification);
		// Listeners of this factory hear an event first, and then the parent, so viewers on a
		// composed factory see it too.
		if (parentAdapterFactory != null) {
			parentAdapterFactory.fireNotifyChanged(notification);
		}
	}

	public void dispose() {
	}
}
