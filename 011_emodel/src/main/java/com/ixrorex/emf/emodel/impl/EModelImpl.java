/*
 * Implements an EMF model object that holds a version identifier, a two-way list of dependent
 * versioned package descriptors, and single two-way references to a resource descriptor and a
 * migrator. Each reference setter first updates the other end through eInverseRemove and
 * eInverseAdd, then stores the value with a basic setter that adds a SET notification to a shared
 * chain, and dispatches the chain once at the end. The reflective eGet, eSet, eUnset and eIsSet
 * switch on EModelPackage feature IDs, call the typed accessors, and pass unknown IDs to the
 * superclass. The resource descriptor may be a proxy and is resolved when it is read.
 */
package com.ixrorex.emf.emodel.impl;

import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.EModelPackage;
import com.ixrorex.emf.emodel.Migrator;
import com.ixrorex.emf.emodel.ResourceDescriptor;
import com.ixrorex.emf.emodel.VersionedEPackageDescriptor;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectWithInverseResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class EModelImpl extends EObjectImpl implements EModel
{

	/**
	 * The default value of the '{@link #getVersionId() <em>Version Id</em>}' attribute.
	 */
	protected static final VersionIdentifier VERSION_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getVersionId() <em>Version Id</em>}' attribute.
	 */
	protected VersionIdentifier versionId = VERSION_ID_EDEFAULT;

	/**
	 * The cached value of the '{@link #getDependentEPackages() <em>Dependent EPackages</em>}' reference list.
	 */
	protected EList<VersionedEPackageDescriptor> dependentEPackages;

	/**
	 * The cached value of the '{@link #getResourceDescriptor() <em>Resource Descriptor</em>}' reference.
	 */
	protected ResourceDescriptor resourceDescriptor;

	/**
	 * The cached value of the '{@link #getMigrator() <em>Migrator</em>}' reference.
	 */
	protected Migrator migrator;

	protected EModelImpl()
	{
		super();
	}

	@Override
	protected EClass eStaticClass()
	{
		return EModelPackage.Literals.EMODEL;
	}

	public VersionIdentifier getVersionId()
	{
		return versionId;
	}

	/**
	 * Notifies even when the new value equals the old one, so listeners may receive a SET whose
	 * old and new values are the same.
	 */
	public void setVersionId(VersionIdentifier newVersionId)
	{
		VersionIdentifier oldVersionId = versionId;
		this.versionId = newVersionId;
		if (eNotificationRequired())
		{
			eNotify(new ENotificationImpl(this, Notification.SET, EModelPackage.EMODEL__VERSION_ID,
					oldVersionId, versionId));
		}
	}

	/**
	 * Creates the list on first access. ManyInverse keeps the opposite many-valued feature in
	 * step: adding a descriptor here also adds this model to that descriptor's EMODEL list, and
	 * elements that are proxies are resolved when read.
	 */
	public EList<VersionedEPackageDescriptor> getDependentEPackages()
	{
		if (dependentEPackages == null)
		{
			dependentEPackages = new EObjectWithInverseResolvingEList.ManyInverse<VersionedEPackageDescriptor>(
					VersionedEPackageDescriptor.class, this,
					EModelPackage.EMODEL__DEPENDENT_EPACKAGES,
					EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EMODEL);
		}
		return dependentEPackages;
	}

	public ResourceDescriptor getResourceDescriptor()
	{
		// If the stored reference is a proxy, it is replaced by the resolved object. RESOLVE is
		// sent only when resolution produced a different object, so a proxy that cannot be
		// resolved stays in place without a notification.
		if (resourceDescriptor != null && resourceDescriptor.eIsProxy())
		{
			InternalEObject oldResourceDescriptor = (InternalEObject) resourceDescriptor;
			resourceDescriptor = (ResourceDescriptor) eResolveProxy(oldResourceDescriptor);
			if (resourceDescriptor != oldResourceDescriptor
					&& eNotificationRequired())
			{
				eNotify(new ENotificationImpl(this, Notification.RESOLVE,
						EModelPackage.EMODEL__RESOURCE_DESCRIPTOR, oldResourceDescriptor,
						resourceDescriptor));
			}
		}
		return resourceDescriptor;
	}

	/**
	 * Returns the raw field with no proxy resolution; eGet uses it when resolve is false.
	 */
	public ResourceDescriptor basicGetResourceDescriptor()
	{
		return resourceDescriptor;
	}

	/**
	 * Changes only this side of the reference. The caller must update the opposite end and
	 * dispatch the returned chain. The notification starts a new chain when msgs is null, or is
	 * appended to it otherwise.
	 */
	public NotificationChain basicSetResourceDescriptor(ResourceDescriptor newResourceDescriptor,
			NotificationChain msgs)
	{
		ResourceDescriptor oldResourceDescriptor = resourceDescriptor;
		resourceDescriptor = newResourceDescriptor;
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					EModelPackage.EMODEL__RESOURCE_DESCRIPTOR, oldResourceDescriptor,
					newResourceDescriptor);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setResourceDescriptor(ResourceDescriptor newResourceDescriptor)
	{
		// Uses identity comparison. Setting the same object skips the inverse updates but still
		// sends a SET when notification is needed.
		if (newResourceDescriptor != resourceDescriptor)
		{
			NotificationChain msgs = null;
			// Detaches the old descriptor's back-reference before the new descriptor is attached.
			// All notifications collect in msgs, so listeners see them only after both ends are
			// consistent.
			if (resourceDescriptor != null)
				msgs = ((InternalEObject) resourceDescriptor).eInverseRemove(this,
						EModelPackage.RESOURCE_DESCRIPTOR__EMODEL, ResourceDescriptor.class, msgs);
			if (newResourceDescriptor != null)
				msgs = ((InternalEObject) newResourceDescriptor).eInverseAdd(this,
						EModelPackage.RESOURCE_DESCRIPTOR__EMODEL, ResourceDescriptor.class, msgs);
			msgs = basicSetResourceDescriptor(newResourceDescriptor, msgs);
			if (msgs != null)
				msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					EModelPackage.EMODEL__RESOURCE_DESCRIPTOR, newResourceDescriptor,
					newResourceDescriptor));
	}

	/**
	 * Returns the field directly; this reference is never proxy-resolved.
	 */
	public Migrator getMigrator()
	{
		return migrator;
	}

	public NotificationChain basicSetMigrator(Migrator newMigrator, NotificationChain msgs)
	{
		Migrator oldMigrator = migrator;
		migrator = newMigrator;
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					EModelPackage.EMODEL__MIGRATOR, oldMigrator, newMigrator);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setMigrator(Migrator newMigrator)
	{
		// Same protocol as setResourceDescriptor, with the migrator's SOURCE_EMODEL feature as the
		// opposite end.
		if (newMigrator != migrator)
		{
			NotificationChain msgs = null;
			if (migrator != null)
				msgs = ((InternalEObject) migrator).eInverseRemove(this,
						EModelPackage.MIGRATOR__SOURCE_EMODEL, Migrator.class, msgs);
			if (newMigrator != null)
				msgs = ((InternalEObject) newMigrator).eInverseAdd(this,
						EModelPackage.MIGRATOR__SOURCE_EMODEL, Migrator.class, msgs);
			msgs = basicSetMigrator(newMigrator, msgs);
			if (msgs != null)
				msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, EModelPackage.EMODEL__MIGRATOR,
					newMigrator, newMigrator));
	}

	/**
	 * Treats the first dependent package as the root. Returns null when the list is empty, for
	 * example for a new model with no dependents. The call creates the list if it does not exist
	 * yet.
	 */
	public VersionedEPackageDescriptor getRootEPackage()
	{
		VersionedEPackageDescriptor root;
		List<VersionedEPackageDescriptor> descriptors = getDependentEPackages();
		if (descriptors.size() > 0)
		{
			root = descriptors.get(0);
		}
		else
		{
			root = null;
		}
		return root;
	}

	public Map<Object, Object> getLoadOptions()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Called by the other end when it sets its reference to this model. Each single-valued case
	 * first tells the currently held object to drop its back-reference, then stores otherEnd
	 * without calling it back, which avoids an endless add cycle.
	 */
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID,
			NotificationChain msgs)
	{
		switch (featureID)
		{
		case EModelPackage.EMODEL__DEPENDENT_EPACKAGES:
			// The double cast through a wildcard reaches basicAdd. basicAdd inserts without
			// triggering another inverse add on otherEnd.
			return ((InternalEList<InternalEObject>) (InternalEList<?>) getDependentEPackages()).basicAdd(
					otherEnd, msgs);
		case EModelPackage.EMODEL__RESOURCE_DESCRIPTOR:
			if (resourceDescriptor != null)
				msgs = ((InternalEObject) resourceDescriptor).eInverseRemove(this,
						EModelPackage.RESOURCE_DESCRIPTOR__EMODEL, ResourceDescriptor.class, msgs);
			return basicSetResourceDescriptor((ResourceDescriptor) otherEnd, msgs);
		case EModelPackage.EMODEL__MIGRATOR:
			if (migrator != null)
				msgs = ((InternalEObject) migrator).eInverseRemove(this,
						EModelPackage.MIGRATOR__SOURCE_EMODEL, Migrator.class, msgs);
			return basicSetMigrator((Migrator) otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	/**
	 * Called after the other end has dropped this model. The single-valued cases clear the field
	 * without checking otherEnd, and no call goes back to the other object.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID,
			NotificationChain msgs)
	{
		switch (featureID)
		{
		case EModelPackage.EMODEL__DEPENDENT_EPACKAGES:
			return ((InternalEList<?>) getDependentEPackages()).basicRemove(otherEnd, msgs);
		case EModelPackage.EMODEL__RESOURCE_DESCRIPTOR:
			return basicSetResourceDescriptor(null, msgs);
		case EModelPackage.EMODEL__MIGRATOR:
			return basicSetMigrator(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
		case EModelPackage.EMODEL__VERSION_ID:
			return getVersionId();
		case EModelPackage.EMODEL__DEPENDENT_EPACKAGES:
			return getDependentEPackages();
		case EModelPackage.EMODEL__RESOURCE_DESCRIPTOR:
			// The resolve flag chooses between the proxy-resolving getter and the raw field.
			if (resolve)
				return getResourceDescriptor();
			return basicGetResourceDescriptor();
		case EModelPackage.EMODEL__MIGRATOR:
			return getMigrator();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
		case EModelPackage.EMODEL__VERSION_ID:
			setVersionId((VersionIdentifier) newValue);
			return;
		// Replaces the whole list by clearing it and then adding the new elements. Each removal
		// and each addition also updates the descriptor's inverse feature.
		case EModelPackage.EMODEL__DEPENDENT_EPACKAGES:
			getDependentEPackages().clear();
			getDependentEPackages().addAll(
					(Collection<? extends VersionedEPackageDescriptor>) newValue);
			return;
		case EModelPackage.EMODEL__RESOURCE_DESCRIPTOR:
			setResourceDescriptor((ResourceDescriptor) newValue);
			return;
		case EModelPackage.EMODEL__MIGRATOR:
			setMigrator((Migrator) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
		case EModelPackage.EMODEL__VERSION_ID:
			setVersionId(VERSION_ID_EDEFAULT);
			return;
		case EModelPackage.EMODEL__DEPENDENT_EPACKAGES:
			// Empties the list but does not null the field, so eIsSet still reports false because
			// the list is empty.
			getDependentEPackages().clear();
			return;
		case EModelPackage.EMODEL__RESOURCE_DESCRIPTOR:
			setResourceDescriptor((ResourceDescriptor) null);
			return;
		case EModelPackage.EMODEL__MIGRATOR:
			setMigrator((Migrator) null);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
		case EModelPackage.EMODEL__VERSION_ID:
			// Because the default is null, this reduces to versionId != null.
			return VERSION_ID_EDEFAULT == null ? versionId != null : !VERSION_ID_EDEFAULT.equals(versionId);
		case EModelPackage.EMODEL__DEPENDENT_EPACKAGES:
			// Reads the field rather than the getter, so asking whether the feature is set never
			// creates the list.
			return dependentEPackages != null && !dependentEPackages.isEmpty();
		case EModelPackage.EMODEL__RESOURCE_DESCRIPTOR:
			return resourceDescriptor != null;
		case EModelPackage.EMODEL__MIGRATOR:
			return migrator != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString()
	{
		// A proxy prints only the base text. Otherwise the version is appended, so a null
		// versionId gives " (versionId: null)".
		if (eIsProxy())
			return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (versionId: ");
		result.append(versionId);
		result.append(')');
		return result.toString();
	}

} //EModelImpl
