/*
 * Holds a named evolution of models as an EMF object with five containment lists: models, package
 * evolutions, resource descriptors, option keys and content handlers. Each list is created on
 * first access through its getter. The lookup methods scan these lists in order: the newest model
 * by version, a package descriptor by package id (handed on to each matching package evolution),
 * and a model by exact version or by content type. The reflective eGet, eSet, eUnset and eIsSet
 * methods dispatch by feature ID to the typed accessors, and eInverseRemove sends containment
 * removals to the matching list. The most recent model version is derived and is recomputed on
 * every read rather than stored.
 */
package com.ixrorex.emf.emodel.impl;

import com.ixrorex.emf.emodel.ContentHandlerDescriptor;
import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.EModelPackage;
import com.ixrorex.emf.emodel.EPackageDescriptorType;
import com.ixrorex.emf.emodel.EPackageEvolution;
import com.ixrorex.emf.emodel.OptionKey;
import com.ixrorex.emf.emodel.ResourceDescriptor;
import com.ixrorex.emf.emodel.VersionedEPackageDescriptor;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.util.Collection;
import java.util.Iterator;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>EModel Evolution</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ixrorex.emf.emodel.impl.EModelEvolutionImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.impl.EModelEvolutionImpl#getModels <em>Models</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.impl.EModelEvolutionImpl#getPackageEvolutions <em>Package Evolutions</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.impl.EModelEvolutionImpl#getMostRecentEModelVersion <em>Most Recent EModel Version</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.impl.EModelEvolutionImpl#getResourceDescriptors <em>Resource Descriptors</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.impl.EModelEvolutionImpl#getOptionKeys <em>Option Keys</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.impl.EModelEvolutionImpl#getContentHandlers <em>Content Handlers</em>}</li>
 * </ul>
 * </p>
 */
public class EModelEvolutionImpl extends EObjectImpl implements EModelEvolution {
	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The cached value of the '{@link #getModels() <em>Models</em>}' containment reference list.
	 * @see #getModels()
	 */
	protected EList<EModel> models;

	/**
	 * The cached value of the '{@link #getPackageEvolutions() <em>Package Evolutions</em>}' containment reference list.
	 * @see #getPackageEvolutions()
	 */
	protected EList<EPackageEvolution> packageEvolutions;

	/**
	 * The cached value of the '{@link #getResourceDescriptors() <em>Resource Descriptors</em>}' containment reference list.
	 * @see #getResourceDescriptors()
	 */
	protected EList<ResourceDescriptor> resourceDescriptors;

	/**
	 * The cached value of the '{@link #getOptionKeys() <em>Option Keys</em>}' containment reference list.
	 * @see #getOptionKeys()
	 */
	protected EList<OptionKey> optionKeys;

	/**
	 * The cached value of the '{@link #getContentHandlers() <em>Content Handlers</em>}' containment reference list.
	 * @see #getContentHandlers()
	 */
	protected EList<ContentHandlerDescriptor> contentHandlers;

	/**
	 * No state is set up here; every list field stays null until its getter first runs.
	 */
	protected EModelEvolutionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Supplies the metaclass that EMF's reflective machinery uses to map feature IDs to
		// features of this object.
		return EModelPackage.Literals.EMODEL_EVOLUTION;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String newName) {
		// The old value is kept so that the notification can carry both values. Notifications are
		// built only when eNotificationRequired reports that an adapter is listening.
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, EModelPackage.EMODEL_EVOLUTION__NAME, oldName, name));
	}

	@Override
	public EList<EModel> getModels() {
		// The list is created lazily, so eIsSet reads the field directly and avoids creating an
		// empty list. As a containment list, it makes this object the container of each EModel
		// added to it.
		if (models == null) {
			models = new EObjectContainmentEList<EModel>(EModel.class, this, EModelPackage.EMODEL_EVOLUTION__MODELS);
		}
		return models;
	}

	@Override
	public EList<EPackageEvolution> getPackageEvolutions() {
		if (packageEvolutions == null) {
			packageEvolutions = new EObjectContainmentEList<EPackageEvolution>(EPackageEvolution.class, this, EModelPackage.EMODEL_EVOLUTION__PACKAGE_EVOLUTIONS);
		}
		return packageEvolutions;
	}

	@Override
	public EModel getMostRecentEModelVersion() {
		// Returns null when the models list is empty. Otherwise the first model is always taken,
		// because mostRecentVersion starts as null.
		EModel mostRecentEModel = null;
		VersionIdentifier mostRecentVersion = null;
		// Once a version has been found, models without a version id never replace it
		for (Iterator<EModel> it = getModels().iterator();it.hasNext();) {
			EModel eModel = it.next();
			VersionIdentifier versionId = eModel.getVersionId();
			// Trace with versions 1.0, none, 2.0: 1.0 is taken first, the model without a version
			// is skipped, and 2.0 replaces 1.0 because it is greater. With versions none, 1.0: the
			// unversioned model is taken first but leaves mostRecentVersion null, so 1.0 still
			// replaces it.
			if (mostRecentVersion == null || (versionId != null && versionId.isGreaterThan(mostRecentVersion))) {
				mostRecentVersion = versionId;
				mostRecentEModel = eModel;
			}
		}
		return mostRecentEModel;
	}

	@Override
	public EList<ResourceDescriptor> getResourceDescriptors() {
		if (resourceDescriptors == null) {
			resourceDescriptors = new EObjectContainmentEList<ResourceDescriptor>(ResourceDescriptor.class, this, EModelPackage.EMODEL_EVOLUTION__RESOURCE_DESCRIPTORS);
		}
		return resourceDescriptors;
	}

	@Override
	public EList<OptionKey> getOptionKeys() {
		if (optionKeys == null) {
			optionKeys = new EObjectContainmentEList<OptionKey>(OptionKey.class, this, EModelPackage.EMODEL_EVOLUTION__OPTION_KEYS);
		}
		return optionKeys;
	}

	@Override
	public EList<ContentHandlerDescriptor> getContentHandlers() {
		if (contentHandlers == null) {
			contentHandlers = new EObjectContainmentEList<ContentHandlerDescriptor>(ContentHandlerDescriptor.class, this, EModelPackage.EMODEL_EVOLUTION__CONTENT_HANDLERS);
		}
		return contentHandlers;
	}

	@Override
	public VersionedEPackageDescriptor findEPackageDescriptor(String packageId, VersionIdentifier versionId, EPackageDescriptorType ePackageDescriptorType) throws VersionedEPackageException {
		// packageId must not be null, because equals is called on it. Several package evolutions
		// may share an id. If one of them returns null, the search goes on to the next, and the
		// first non-null descriptor in list order wins. A VersionedEPackageException thrown by a
		// delegate is not caught, so it ends the search.
		VersionedEPackageDescriptor ePackageDescriptor = null;
		for (EPackageEvolution ePackageEvolution : getPackageEvolutions()) {
			if (packageId.equals(ePackageEvolution.getPackageId())) {
				ePackageDescriptor = ePackageEvolution.findEPackageDescriptor(versionId, ePackageDescriptorType);
				if (ePackageDescriptor != null) {
					break;
				}
			}
		}
		return ePackageDescriptor;
	}

	@Override
	public EModel findEModel(VersionIdentifier versionId) {
		// Returns the first model in list order whose version is perfect for versionId, or null if
		// there is none. Models without a version id are skipped, so isPerfect is never called on
		// null.
		EModel eModel = null;
		for (Iterator<EModel> it=getModels().iterator();it.hasNext();) {
			EModel oneEModel = it.next();
			VersionIdentifier oneVersionId = oneEModel.getVersionId();
			if (oneVersionId != null && oneVersionId.isPerfect(versionId)) {
				eModel = oneEModel;
				break;
			}
		}
		return eModel;
	}

	@Override
	public EModel findEModel(String contentType) {
		// A null contentType always yields null. Otherwise the result is the first model whose
		// resource descriptor exists and has an equal content type.
		EModel eModel = null;
		for (Iterator<EModel> it=getModels().iterator();it.hasNext();) {
			EModel oneEModel = it.next();
			if (contentType != null && oneEModel.getResourceDescriptor() != null && 
					contentType.equals(oneEModel.getResourceDescriptor().getContentType())) {
				eModel = oneEModel;
				break;
			}
		}
		return eModel;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// EMF calls this when a contained child is moved to another container or removed through
		// its other end. basicRemove takes the child out of the list without starting another
		// inverse update, and it adds its notifications to msgs for the caller to dispatch.
		switch (featureID) {
			case EModelPackage.EMODEL_EVOLUTION__MODELS:
				return ((InternalEList<?>)getModels()).basicRemove(otherEnd, msgs);
			case EModelPackage.EMODEL_EVOLUTION__PACKAGE_EVOLUTIONS:
				return ((InternalEList<?>)getPackageEvolutions()).basicRemove(otherEnd, msgs);
			case EModelPackage.EMODEL_EVOLUTION__RESOURCE_DESCRIPTORS:
				return ((InternalEList<?>)getResourceDescriptors()).basicRemove(otherEnd, msgs);
			case EModelPackage.EMODEL_EVOLUTION__OPTION_KEYS:
				return ((InternalEList<?>)getOptionKeys()).basicRemove(otherEnd, msgs);
			case EModelPackage.EMODEL_EVOLUTION__CONTENT_HANDLERS:
				return ((InternalEList<?>)getContentHandlers()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// resolve and coreType play no part in these features. The most-recent-version feature is
		// computed by a full scan on each call. Unknown IDs go to the superclass.
		switch (featureID) {
			case EModelPackage.EMODEL_EVOLUTION__NAME:
				return getName();
			case EModelPackage.EMODEL_EVOLUTION__MODELS:
				return getModels();
			case EModelPackage.EMODEL_EVOLUTION__PACKAGE_EVOLUTIONS:
				return getPackageEvolutions();
			case EModelPackage.EMODEL_EVOLUTION__MOST_RECENT_EMODEL_VERSION:
				return getMostRecentEModelVersion();
			case EModelPackage.EMODEL_EVOLUTION__RESOURCE_DESCRIPTORS:
				return getResourceDescriptors();
			case EModelPackage.EMODEL_EVOLUTION__OPTION_KEYS:
				return getOptionKeys();
			case EModelPackage.EMODEL_EVOLUTION__CONTENT_HANDLERS:
				return getContentHandlers();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		// Each list feature is replaced by clearing the list and adding the new elements. newValue
		// must therefore be a Collection of the right element type, since the cast is unchecked.
		// The derived most-recent-version feature has no case here and falls through to the
		// superclass.
		switch (featureID) {
			case EModelPackage.EMODEL_EVOLUTION__NAME:
				setName((String)newValue);
				return;
			case EModelPackage.EMODEL_EVOLUTION__MODELS:
				// Clearing first drops every previous element from the list before the new
				// contents are added.
				getModels().clear();
				getModels().addAll((Collection<? extends EModel>)newValue);
				return;
			case EModelPackage.EMODEL_EVOLUTION__PACKAGE_EVOLUTIONS:
				getPackageEvolutions().clear();
				getPackageEvolutions().addAll((Collection<? extends EPackageEvolution>)newValue);
				return;
			case EModelPackage.EMODEL_EVOLUTION__RESOURCE_DESCRIPTORS:
				getResourceDescriptors().clear();
				getResourceDescriptors().addAll((Collection<? extends ResourceDescriptor>)newValue);
				return;
			case EModelPackage.EMODEL_EVOLUTION__OPTION_KEYS:
				getOptionKeys().clear();
				getOptionKeys().addAll((Collection<? extends OptionKey>)newValue);
				return;
			case EModelPackage.EMODEL_EVOLUTION__CONTENT_HANDLERS:
				getContentHandlers().clear();
				getContentHandlers().addAll((Collection<? extends ContentHandlerDescriptor>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Unsetting resets name to its default of null and empties a list. An empty list counts as
		// unset in eIsSet.
		switch (featureID) {
			case EModelPackage.EMODEL_EVOLUTION__NAME:
				setName(NAME_EDEFAULT);
				return;
			case EModelPackage.EMODEL_EVOLUTION__MODELS:
				getModels().clear();
				return;
			case EModelPackage.EMODEL_EVOLUTION__PACKAGE_EVOLUTIONS:
				getPackageEvolutions().clear();
				return;
			case EModelPackage.EMODEL_EVOLUTION__RESOURCE_DESCRIPTORS:
				getResourceDescriptors().clear();
				return;
			case EModelPackage.EMODEL_EVOLUTION__OPTION_KEYS:
				getOptionKeys().clear();
				return;
			case EModelPackage.EMODEL_EVOLUTION__CONTENT_HANDLERS:
				getContentHandlers().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// Lists that were never created, or that are empty, count as unset, which matches eUnset
		// clearing them.
		switch (featureID) {
			case EModelPackage.EMODEL_EVOLUTION__NAME:
				// Because NAME_EDEFAULT is null, this reduces to name != null.
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case EModelPackage.EMODEL_EVOLUTION__MODELS:
				return models != null && !models.isEmpty();
			case EModelPackage.EMODEL_EVOLUTION__PACKAGE_EVOLUTIONS:
				return packageEvolutions != null && !packageEvolutions.isEmpty();
			case EModelPackage.EMODEL_EVOLUTION__MOST_RECENT_EMODEL_VERSION:
				// This is true whenever the models list holds at least one model, because
				// getMostRecentEModelVersion always takes the first one.
				return getMostRecentEModelVersion() != null;
			case EModelPackage.EMODEL_EVOLUTION__RESOURCE_DESCRIPTORS:
				return resourceDescriptors != null && !resourceDescriptors.isEmpty();
			case EModelPackage.EMODEL_EVOLUTION__OPTION_KEYS:
				return optionKeys != null && !optionKeys.isEmpty();
			case EModelPackage.EMODEL_EVOLUTION__CONTENT_HANDLERS:
				return contentHandlers != null && !contentHandlers.isEmpty();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy uses the superclass representation only. Otherwise the name is appended, giving
		// for example "... (name: null)" when no name is set.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(')');
		return result.toString();
	}

} //EModelEvolutionImpl
