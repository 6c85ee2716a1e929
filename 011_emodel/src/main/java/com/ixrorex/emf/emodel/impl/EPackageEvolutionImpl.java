/*
 * Implements an EMF model object that groups the stored versions of one package: a package id, two
 * containment lists of dynamic and generated package descriptors, and a contained namespace URI
 * formatter. The two lookup methods choose a list by descriptor type and scan it in order,
 * returning the first match or null. findEPackageDescriptor compares version ids with equals and
 * returns the descriptor. findVersionedEPackage compares with isPerfect and returns that
 * descriptor's EPackage. Contained children are moved in and out through inverse calls that set or
 * clear their container. The reflective accessors route feature IDs to the typed methods and fall
 * back to the superclass.
 */
package com.ixrorex.emf.emodel.impl;

import com.ixrorex.emf.emodel.DynamicEPackageDescriptor;
import com.ixrorex.emf.emodel.EModelPackage;
import com.ixrorex.emf.emodel.EPackageDescriptorType;
import com.ixrorex.emf.emodel.EPackageEvolution;
import com.ixrorex.emf.emodel.GeneratedEPackageDescriptor;
import com.ixrorex.emf.emodel.NamespaceURIFormatter;
import com.ixrorex.emf.emodel.VersionedEPackageDescriptor;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class EPackageEvolutionImpl extends EObjectImpl implements EPackageEvolution
{
	/**
	 * The default value of the '{@link #getPackageId() <em>Package Id</em>}' attribute.
	 * @see #getPackageId()
	 */
	protected static final String PACKAGE_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getPackageId() <em>Package Id</em>}' attribute.
	 * @see #getPackageId()
	 */
	protected String packageId = PACKAGE_ID_EDEFAULT;

	/**
	 * The cached value of the '{@link #getDynamicEPackageDescriptors() <em>Dynamic EPackage Descriptors</em>}' containment reference list.
	 * @see #getDynamicEPackageDescriptors()
	 */
	protected EList<DynamicEPackageDescriptor> dynamicEPackageDescriptors;

	/**
	 * The cached value of the '{@link #getGeneratedEPackageDescriptors() <em>Generated EPackage Descriptors</em>}' containment reference list.
	 * @see #getGeneratedEPackageDescriptors()
	 */
	protected EList<GeneratedEPackageDescriptor> generatedEPackageDescriptors;

	/**
	 * The cached value of the '{@link #getNsURIFormatter() <em>Ns URI Formatter</em>}' containment reference.
	 * @see #getNsURIFormatter()
	 */
	protected NamespaceURIFormatter nsURIFormatter;

	protected EPackageEvolutionImpl()
	{
		super();
	}

	@Override
	protected EClass eStaticClass()
	{
		return EModelPackage.Literals.EPACKAGE_EVOLUTION;
	}

	public String getPackageId()
	{
		return packageId;
	}

	/**
	 * Notifies on every call, even when the id is unchanged.
	 */
	public void setPackageId(String newPackageId)
	{
		String oldPackageId = packageId;
		packageId = newPackageId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, EModelPackage.EPACKAGE_EVOLUTION__PACKAGE_ID, oldPackageId, packageId));
	}

	/**
	 * Created on first access. As a containment list it makes this object the container of each
	 * added descriptor, and removing a descriptor clears its container.
	 */
	public EList<DynamicEPackageDescriptor> getDynamicEPackageDescriptors()
	{
		if (dynamicEPackageDescriptors == null)
		{
			dynamicEPackageDescriptors = new EObjectContainmentEList<DynamicEPackageDescriptor>(DynamicEPackageDescriptor.class, this, EModelPackage.EPACKAGE_EVOLUTION__DYNAMIC_EPACKAGE_DESCRIPTORS);
		}
		return dynamicEPackageDescriptors;
	}

	/**
	 * Same lazy containment behaviour as the dynamic list, but for generated descriptors.
	 */
	public EList<GeneratedEPackageDescriptor> getGeneratedEPackageDescriptors()
	{
		if (generatedEPackageDescriptors == null)
		{
			generatedEPackageDescriptors = new EObjectContainmentEList<GeneratedEPackageDescriptor>(GeneratedEPackageDescriptor.class, this, EModelPackage.EPACKAGE_EVOLUTION__GENERATED_EPACKAGE_DESCRIPTORS);
		}
		return generatedEPackageDescriptors;
	}

	public NamespaceURIFormatter getNsURIFormatter()
	{
		return nsURIFormatter;
	}

	/**
	 * Changes only the field. It does not set or clear the formatter's container, which
	 * setNsURIFormatter and eInverseRemove handle.
	 */
	public NotificationChain basicSetNsURIFormatter(NamespaceURIFormatter newNsURIFormatter, NotificationChain msgs)
	{
		NamespaceURIFormatter oldNsURIFormatter = nsURIFormatter;
		nsURIFormatter = newNsURIFormatter;
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, EModelPackage.EPACKAGE_EVOLUTION__NS_URI_FORMATTER, oldNsURIFormatter, newNsURIFormatter);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Uses identity comparison. Re-setting the same formatter only sends a SET when notification
	 * is needed.
	 */
	public void setNsURIFormatter(NamespaceURIFormatter newNsURIFormatter)
	{
		if (newNsURIFormatter != nsURIFormatter)
		{
			NotificationChain msgs = null;
			// EOPPOSITE_FEATURE_BASE minus the feature ID is EMF's encoding for a containment with
			// no modeled opposite, and the null class makes the child read that ID relative to its
			// container. The old formatter loses its container before the new one is attached;
			// attaching also takes the new one out of any earlier container.
			if (nsURIFormatter != null)
				msgs = ((InternalEObject)nsURIFormatter).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - EModelPackage.EPACKAGE_EVOLUTION__NS_URI_FORMATTER, null, msgs);
			if (newNsURIFormatter != null)
				msgs = ((InternalEObject)newNsURIFormatter).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - EModelPackage.EPACKAGE_EVOLUTION__NS_URI_FORMATTER, null, msgs);
			msgs = basicSetNsURIFormatter(newNsURIFormatter, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, EModelPackage.EPACKAGE_EVOLUTION__NS_URI_FORMATTER, newNsURIFormatter, newNsURIFormatter));
	}

	/**
	 * Requires non-null versionId and type, since both are dereferenced. A descriptor whose
	 * version id is null simply never matches. For example, with dynamic descriptors at versions A
	 * and B and a query for B of type DYNAMIC, the scan returns B's descriptor. With no match it
	 * returns null, and any other type value throws.
	 */
	public VersionedEPackageDescriptor findEPackageDescriptor(VersionIdentifier versionId, EPackageDescriptorType ePackageDescriptorType) throws VersionedEPackageException
	{
		VersionedEPackageDescriptor ePackageDescriptor = null;

		switch (ePackageDescriptorType.getValue())
		{
			case EPackageDescriptorType.DYNAMIC_VALUE:
				for (VersionedEPackageDescriptor versionedEPackageDescriptor : this.getDynamicEPackageDescriptors())
				{
					if (versionId.equals(versionedEPackageDescriptor.getVersionId()))
					{
						ePackageDescriptor = versionedEPackageDescriptor;
						// This break leaves only the for loop; the following break leaves the
						// switch.
						break;
					}
				}
				break;

			case EPackageDescriptorType.GENERATED_VALUE:
				for (VersionedEPackageDescriptor versionedEPackageDescriptor : this.getGeneratedEPackageDescriptors())
				{
					if (versionId.equals(versionedEPackageDescriptor.getVersionId()))
					{
						ePackageDescriptor = versionedEPackageDescriptor;
						break;
					}
				}
				break;
			default:
				throw new VersionedEPackageException("Don't know how to handle EPackageDescriptorType '" + ePackageDescriptorType);
		}

		return ePackageDescriptor;
	}

	/**
	 * Matches with VersionIdentifier.isPerfect instead of equals, so which descriptor matches
	 * depends on that method. The result is the EPackage of the first descriptor that matches in
	 * list order, or null when none does.
	 */
	public EPackage findVersionedEPackage(VersionIdentifier versionId, EPackageDescriptorType ePackageDescriptorType) throws VersionedEPackageException
	{
		EPackage ePackage = null;

		switch (ePackageDescriptorType.getValue())
		{
			case EPackageDescriptorType.DYNAMIC_VALUE:
				for (VersionedEPackageDescriptor versionedEPackageDescriptor : this.getDynamicEPackageDescriptors())
				{
					if (versionId.isPerfect(versionedEPackageDescriptor.getVersionId()))
					{
						ePackage = versionedEPackageDescriptor.getEPackage();
						break;
					}
				}
				break;

			case EPackageDescriptorType.GENERATED_VALUE:
				for (VersionedEPackageDescriptor versionedEPackageDescriptor : this.getGeneratedEPackageDescriptors())
				{
					if (versionId.isPerfect(versionedEPackageDescriptor.getVersionId()))
					{
						ePackage = versionedEPackageDescriptor.getEPackage();
						break;
					}
				}
				break;
			default:
				throw new VersionedEPackageException("Don't know how to handle EPackageDescriptorType '" + ePackageDescriptorType);
		}

		return ePackage;
	}

	/**
	 * Runs when a contained descriptor or the formatter is removed or moved to another container.
	 * It only detaches the child from this side and does not call back into the child.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		switch (featureID)
		{
			case EModelPackage.EPACKAGE_EVOLUTION__DYNAMIC_EPACKAGE_DESCRIPTORS:
				return ((InternalEList<?>)getDynamicEPackageDescriptors()).basicRemove(otherEnd, msgs);
			case EModelPackage.EPACKAGE_EVOLUTION__GENERATED_EPACKAGE_DESCRIPTORS:
				return ((InternalEList<?>)getGeneratedEPackageDescriptors()).basicRemove(otherEnd, msgs);
			case EModelPackage.EPACKAGE_EVOLUTION__NS_URI_FORMATTER:
				return basicSetNsURIFormatter(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
			case EModelPackage.EPACKAGE_EVOLUTION__PACKAGE_ID:
				return getPackageId();
			case EModelPackage.EPACKAGE_EVOLUTION__DYNAMIC_EPACKAGE_DESCRIPTORS:
				return getDynamicEPackageDescriptors();
			case EModelPackage.EPACKAGE_EVOLUTION__GENERATED_EPACKAGE_DESCRIPTORS:
				return getGeneratedEPackageDescriptors();
			case EModelPackage.EPACKAGE_EVOLUTION__NS_URI_FORMATTER:
				return getNsURIFormatter();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
			case EModelPackage.EPACKAGE_EVOLUTION__PACKAGE_ID:
				setPackageId((String)newValue);
				return;
			// Clearing the containment list detaches the current descriptors before the new
			// collection is added and adopted.
			case EModelPackage.EPACKAGE_EVOLUTION__DYNAMIC_EPACKAGE_DESCRIPTORS:
				getDynamicEPackageDescriptors().clear();
				getDynamicEPackageDescriptors().addAll((Collection<? extends DynamicEPackageDescriptor>)newValue);
				return;
			case EModelPackage.EPACKAGE_EVOLUTION__GENERATED_EPACKAGE_DESCRIPTORS:
				getGeneratedEPackageDescriptors().clear();
				getGeneratedEPackageDescriptors().addAll((Collection<? extends GeneratedEPackageDescriptor>)newValue);
				return;
			case EModelPackage.EPACKAGE_EVOLUTION__NS_URI_FORMATTER:
				setNsURIFormatter((NamespaceURIFormatter)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
			case EModelPackage.EPACKAGE_EVOLUTION__PACKAGE_ID:
				setPackageId(PACKAGE_ID_EDEFAULT);
				return;
			case EModelPackage.EPACKAGE_EVOLUTION__DYNAMIC_EPACKAGE_DESCRIPTORS:
				getDynamicEPackageDescriptors().clear();
				return;
			case EModelPackage.EPACKAGE_EVOLUTION__GENERATED_EPACKAGE_DESCRIPTORS:
				getGeneratedEPackageDescriptors().clear();
				return;
			case EModelPackage.EPACKAGE_EVOLUTION__NS_URI_FORMATTER:
				// Goes through setNsURIFormatter, so the old formatter's container is cleared too.
				setNsURIFormatter((NamespaceURIFormatter)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
			case EModelPackage.EPACKAGE_EVOLUTION__PACKAGE_ID:
				// Because the default is null, this reduces to packageId != null.
				return PACKAGE_ID_EDEFAULT == null ? packageId != null : !PACKAGE_ID_EDEFAULT.equals(packageId);
			case EModelPackage.EPACKAGE_EVOLUTION__DYNAMIC_EPACKAGE_DESCRIPTORS:
				// Reads the fields directly, so checking whether the lists are set never creates
				// them.
				return dynamicEPackageDescriptors != null && !dynamicEPackageDescriptors.isEmpty();
			case EModelPackage.EPACKAGE_EVOLUTION__GENERATED_EPACKAGE_DESCRIPTORS:
				return generatedEPackageDescriptors != null && !generatedEPackageDescriptors.isEmpty();
			case EModelPackage.EPACKAGE_EVOLUTION__NS_URI_FORMATTER:
				return nsURIFormatter != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString()
	{
		// A proxy prints only the base text. Otherwise the package id is appended, so a null id
		// gives " (packageId: null)".
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (packageId: ");
		result.append(packageId);
		result.append(')');
		return result.toString();
	}

} //EPackageEvolutionImpl
