/*
 * Wraps an existing ItemProviderAdapter and forwards every call of the EMF.Edit provider, adapter,
 * notifier, child-creation helper and resource locator interfaces to it unchanged. Subclasses can
 * override single methods while the rest keeps the wrapped adapter's behavior. The wrapper holds
 * no state besides the wrapped adapter, so listeners, target and property data all live in that
 * adapter.
 */
package com.ixrorex.emf.editoradapter.navigator;

import java.net.URL;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.IDisposable;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITableItemLabelProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;

public class DelegatingItemProviderAdapter implements
		IChangeNotifier, IDisposable, CreateChildCommand.Helper, ResourceLocator,
			Adapter.Internal, IEditingDomainItemProvider, IStructuredItemContentProvider, ITreeItemContentProvider,
			IItemLabelProvider, IItemPropertySource, ITableItemLabelProvider {
	/**
	 * The adapter every method forwards to; it is set once in the constructor and never checked
	 * for null, so a null value makes every call throw NullPointerException.
	 */
	ItemProviderAdapter itemProviderAdapter;
	
	public DelegatingItemProviderAdapter(ItemProviderAdapter itemProviderAdapter) {
		this.itemProviderAdapter = itemProviderAdapter;
	}

	/**
	 * Change handling is entirely the wrapped adapter's; anything it fires reaches listeners
	 * registered through addListener here, since those are stored in the same adapter.
	 */
	public void notifyChanged(Notification msg) {
		itemProviderAdapter.notifyChanged(msg);
	}

	/**
	 * Returns the wrapped adapter's target, which setTarget and unsetTarget below also change, so
	 * the wrapper and the inner adapter never disagree on the target.
	 */
	public Notifier getTarget() {
		return itemProviderAdapter.getTarget();
	}

	/**
	 * Hashing follows the wrapped adapter, so a wrapper and its wrapped adapter hash alike.
	 */
	public int hashCode() {
		return itemProviderAdapter.hashCode();
	}

	public boolean equals(Object obj) {
		return itemProviderAdapter.equals(obj);
	}

	/**
	 * Answers with the wrapped adapter's result, so a wrapper attached to an object matches the
	 * same type keys as the adapter it wraps.
	 */
	public boolean isAdapterForType(Object type) {
		return itemProviderAdapter.isAdapterForType(type);
	}

	public AdapterFactory getAdapterFactory() {
		return itemProviderAdapter.getAdapterFactory();
	}

	/**
	 * Listeners are stored in the wrapped adapter, so one added through either object can be
	 * removed through either object.
	 */
	public void addListener(INotifyChangedListener notifyChangedListener) {
		itemProviderAdapter.addListener(notifyChangedListener);
	}

	public void removeListener(INotifyChangedListener notifyChangedListener) {
		itemProviderAdapter.removeListener(notifyChangedListener);
	}

	public void fireNotifyChanged(Notification notification) {
		itemProviderAdapter.fireNotifyChanged(notification);
	}

	/**
	 * Property-source calls go straight through; the descriptors, values and resets below all act
	 * on the wrapped adapter's data.
	 */
	public Object getEditableValue(Object object) {
		return itemProviderAdapter.getEditableValue(object);
	}

	public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
		return itemProviderAdapter.getPropertyDescriptors(object);
	}

	public IItemPropertyDescriptor getPropertyDescriptor(Object object,
			Object propertyID) {
		return itemProviderAdapter.getPropertyDescriptor(object, propertyID);
	}

	public String toString() {
		return itemProviderAdapter.toString();
	}

	public Object getPropertyValue(Object object, String propertyId) {
		return itemProviderAdapter.getPropertyValue(object, propertyId);
	}

	public boolean isPropertySet(Object object, String propertyId) {
		return itemProviderAdapter.isPropertySet(object, propertyId);
	}

	public void resetPropertyValue(Object object, String propertyId) {
		itemProviderAdapter.resetPropertyValue(object, propertyId);
	}

	public void setPropertyValue(Object object, String propertyId, Object value) {
		itemProviderAdapter.setPropertyValue(object, propertyId, value);
	}

	/**
	 * Structure calls for tree and list viewers; children and parent are computed by the wrapped
	 * adapter for the object passed in, not for the wrapper's target.
	 */
	public Collection<?> getElements(Object object) {
		return itemProviderAdapter.getElements(object);
	}

	public Collection<?> getChildren(Object object) {
		return itemProviderAdapter.getChildren(object);
	}

	public boolean hasChildren(Object object) {
		return itemProviderAdapter.hasChildren(object);
	}

	public Object getParent(Object object) {
		return itemProviderAdapter.getParent(object);
	}

	/**
	 * Label, image, font and color calls; the column variants pass the column index on as given,
	 * without checking it.
	 */
	public Object getImage(Object object) {
		return itemProviderAdapter.getImage(object);
	}

	public Object getColumnImage(Object object, int columnIndex) {
		return itemProviderAdapter.getColumnImage(object, columnIndex);
	}

	public String getText(Object object) {
		return itemProviderAdapter.getText(object);
	}

	public String getColumnText(Object object, int columnIndex) {
		return itemProviderAdapter.getColumnText(object, columnIndex);
	}

	public Object getFont(Object object) {
		return itemProviderAdapter.getFont(object);
	}

	public Object getFont(Object object, int columnIndex) {
		return itemProviderAdapter.getFont(object, columnIndex);
	}

	public Object getForeground(Object object) {
		return itemProviderAdapter.getForeground(object);
	}

	public Object getForeground(Object object, int columnIndex) {
		return itemProviderAdapter.getForeground(object, columnIndex);
	}

	public Object getBackground(Object object) {
		return itemProviderAdapter.getBackground(object);
	}

	public Object getBackground(Object object, int columnIndex) {
		return itemProviderAdapter.getBackground(object, columnIndex);
	}

	public String getUpdateableText(Object object) {
		return itemProviderAdapter.getUpdateableText(object);
	}

	public String crop(String s) {
		return itemProviderAdapter.crop(s);
	}

	/**
	 * Child descriptors and commands are built by the wrapped adapter for the given domain and
	 * parameters, unchanged.
	 */
	public Collection<?> getNewChildDescriptors(Object object,
			EditingDomain editingDomain, Object sibling) {
		return itemProviderAdapter.getNewChildDescriptors(object, editingDomain, sibling);
	}

	public Command createCommand(Object object, EditingDomain domain,
			Class<? extends Command> commandClass,
			CommandParameter commandParameter) {
		return itemProviderAdapter.createCommand(object, domain, commandClass, commandParameter);
	}

	/**
	 * Target changes go to the wrapped adapter, so its target is the one set when the wrapper is
	 * added to a notifier's adapter list.
	 */
	public void setTarget(Notifier target) {
		itemProviderAdapter.setTarget(target);
	}

	public void unsetTarget(Notifier target) {
		itemProviderAdapter.unsetTarget(target);
	}

	/**
	 * Disposal is the wrapped adapter's, so disposing the wrapper also disposes the adapter for
	 * anyone else holding it.
	 */
	public void dispose() {
		itemProviderAdapter.dispose();
	}

	/**
	 * CreateChildCommand.Helper callbacks that supply the result, text, description, tooltip and
	 * image of new-child actions.
	 */
	public Collection<?> getCreateChildResult(Object child) {
		return itemProviderAdapter.getCreateChildResult(child);
	}

	public String getCreateChildText(Object owner, Object feature,
			Object child,
			Collection<?> selection) {
		return itemProviderAdapter.getCreateChildText(owner, feature, child, selection);
	}

	public String getCreateChildDescription(Object owner, Object feature,
			Object child, Collection<?> selection) {
		return itemProviderAdapter.getCreateChildDescription(owner, feature, child, selection);
	}

	public String getCreateChildToolTipText(Object owner, Object feature,
			Object child, Collection<?> selection) {
		return itemProviderAdapter.getCreateChildToolTipText(owner, feature, child, selection);
	}

	public Object getCreateChildImage(Object owner, Object feature, Object child,
			Collection<?> selection) {
		return itemProviderAdapter.getCreateChildImage(owner, feature, child, selection);
	}

	/**
	 * ResourceLocator calls; strings and images resolve through the wrapped adapter, with the
	 * translate flags and substitutions passed through.
	 */
	public URL getBaseURL() {
		return itemProviderAdapter.getBaseURL();
	}

	public Object getImage(String key) {
		return itemProviderAdapter.getImage(key);
	}

	public String getString(String key) {
		return itemProviderAdapter.getString(key);
	}

	public String getString(String key, boolean translate) {
		return itemProviderAdapter.getString(key, translate);
	}

	public String getString(String key, Object[] substitutions) {
		return itemProviderAdapter.getString(key, substitutions);
	}

	public String getString(String key, Object[] substitutions,
			boolean translate) {
		return itemProviderAdapter.getString(key, substitutions, translate);
	}
	
	
}
