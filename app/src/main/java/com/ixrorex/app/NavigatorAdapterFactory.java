/*
 * Serves the navigator's item providers: createAdapter gives objects whose class is exactly the
 * root class a RootItemProvider and others EMF's reflective one, while both adapt overloads answer
 * the three presentation types with one shared adapter. The root provider turns model changes into
 * viewer refreshes.
 */
package com.ixrorex.app;

import com.ixrorex.emf.editoradapter.PresentationProviderAdapter;
import com.ixrorex.emf.editoradapter.icondecoration.IDecoratorProvider;
import com.ixrorex.emf.editoradapter.menucontributions.IMenuContributionsProvider;
import com.ixrorex.emf.editoradapter.navigator.NavigatorItemProviderAdapter;
import com.ixrorex.emf.editoradapter.ri.deletion.IRICommandCustomizerProvider;

import java.util.Collection;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.provider.ViewerNotification;

/**
 * The item providers of the navigator for any model: EMF's reflective ones, a navigator item provider for the
 * objects of the root class (whose children the navigator's tabs choose by feature), and one presentation adapter
 * (icon decorations, menu contributions, referential-integrity delete customizer) for all objects.
 */
public class NavigatorAdapterFactory extends ReflectiveItemProviderAdapterFactory
{
	/**
	 * Compared by identity in createAdapter, so instances of a subclass of the root class get the
	 * reflective provider.
	 */
	protected final EClass rootEClass;

	/**
	 * Returned as is by adapt, so it is shared by every object and, unlike the per-object item
	 * providers, never added to a target's adapter list.
	 */
	protected final PresentationProviderAdapter presentationAdapter = new PresentationProviderAdapter(this)
	{
	};

	public NavigatorAdapterFactory(EClass rootEClass)
	{
		this.rootEClass = rootEClass;
		// Without these entries isFactoryForType would reject the presentation types, and a
		// composed factory would not route them here.
		supportedTypes.add(IDecoratorProvider.class);
		supportedTypes.add(IMenuContributionsProvider.class);
		supportedTypes.add(IRICommandCustomizerProvider.class);
	}

	@Override
	public Object adapt(Object object, Object type)
	{
		// Tested before super.adapt so that these types never reach createAdapter; this overload
		// also covers objects that are not notifiers.
		if (type == IDecoratorProvider.class || type == IMenuContributionsProvider.class || type == IRICommandCustomizerProvider.class)
			return presentationAdapter;
		return super.adapt(object, type);
	}

	@Override
	public Adapter adapt(Notifier target, Object type)
	{
		return type == IDecoratorProvider.class || type == IMenuContributionsProvider.class || type == IRICommandCustomizerProvider.class
				? presentationAdapter : super.adapt(target, type);
	}

	@Override
	public Adapter createAdapter(Notifier target)
	{
		// A root object gets its own new RootItemProvider; a child object, or an instance of a
		// subclass of the root class, gets the reflective provider.
		return target instanceof EObject && ((EObject) target).eClass() == rootEClass ? new RootItemProvider() : super.createAdapter(target);
	}

	/**
	 * The item provider of a root object: its text, icon and new children as the reflective item provider makes them,
	 * its children those of the features the navigator's tab includes.
	 */
	protected class RootItemProvider extends NavigatorItemProviderAdapter
	{
		RootItemProvider()
		{
			super(NavigatorAdapterFactory.this);
		}

		@Override
		public String getText(Object object)
		{
			// These methods delegate to the inherited reflective provider, so the root shows its
			// text and icon and offers new children as other objects do; only its children come
			// from the navigator superclass.
			return reflectiveItemProviderAdapter.getText(object);
		}

		@Override
		public Object getImage(Object object)
		{
			return reflectiveItemProviderAdapter.getImage(object);
		}

		@Override
		public Collection<?> getNewChildDescriptors(Object object, EditingDomain editingDomain, Object sibling)
		{
			return reflectiveItemProviderAdapter.getNewChildDescriptors(object, editingDomain, sibling);
		}

		@Override
		public String getCreateChildText(Object owner, Object feature, Object child, Collection<?> selection)
		{
			return reflectiveItemProviderAdapter.getCreateChildText(owner, feature, child, selection);
		}

		@Override
		public String getCreateChildToolTipText(Object owner, Object feature, Object child, Collection<?> selection)
		{
			return reflectiveItemProviderAdapter.getCreateChildToolTipText(owner, feature, child, selection);
		}

		@Override
		public String getCreateChildDescription(Object owner, Object feature, Object child, Collection<?> selection)
		{
			return reflectiveItemProviderAdapter.getCreateChildDescription(owner, feature, child, selection);
		}

		@Override
		public Object getCreateChildImage(Object owner, Object feature, Object child, Collection<?> selection)
		{
			return reflectiveItemProviderAdapter.getCreateChildImage(owner, feature, child, selection);
		}

		@Override
		public void notifyChanged(Notification notification)
		{
			// A containment change, such as adding a child, refreshes the root's children and its
			// label; any other change only updates the label, and every notification is forwarded.
			boolean content = notification.getFeature() instanceof EReference && ((EReference) notification.getFeature()).isContainment();
			fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), content, true));
		}
	}
}
