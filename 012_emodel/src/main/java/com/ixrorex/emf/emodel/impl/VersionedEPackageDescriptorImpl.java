package com.ixrorex.emf.emodel.impl;

import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.EModelFactory;
import com.ixrorex.emf.emodel.EModelPackage;
import com.ixrorex.emf.emodel.EPackageEvolution;
import com.ixrorex.emf.emodel.VersionedEPackage;
import com.ixrorex.emf.emodel.VersionedEPackageDescriptor;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.util.EMFModelUtil;
import com.ixrorex.emf.emodel.util.VersionIdentifier;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Versioned EPackage Descriptor</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>
 * {@link com.ixrorex.emf.emodel.impl.VersionedEPackageDescriptorImpl#getVersionId
 * <em>Version Id</em>}</li>
 * <li>
 * {@link com.ixrorex.emf.emodel.impl.VersionedEPackageDescriptorImpl#getNsURI
 * <em>Ns URI</em>}</li>
 * <li>
 * {@link com.ixrorex.emf.emodel.impl.VersionedEPackageDescriptorImpl#isDeclaredPackageExtension
 * <em>Declared Package Extension</em>}</li>
 * <li>
 * {@link com.ixrorex.emf.emodel.impl.VersionedEPackageDescriptorImpl#getEPackage
 * <em>EPackage</em>}</li>
 * <li>
 * {@link com.ixrorex.emf.emodel.impl.VersionedEPackageDescriptorImpl#getEModel
 * <em>EModel</em>}</li>
 * </ul>
 * 
 * @generated 
 */
public abstract class VersionedEPackageDescriptorImpl extends EObjectImpl
        implements VersionedEPackageDescriptor {
    private static Logger logger = Logger.getLogger(VersionedEPackageDescriptorImpl.class);

    /**
     * The default value of the '{@link #getVersionId() <em>Version Id</em>}'
     * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getVersionId()
     * @generated 
     * @ordered
     */
    protected static final VersionIdentifier VERSION_ID_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getVersionId() <em>Version Id</em>}'
     * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getVersionId()
     * @generated 
     * @ordered
     */
    protected VersionIdentifier versionId = VERSION_ID_EDEFAULT;

    /**
     * The default value of the '{@link #getNsURI() <em>Ns URI</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getNsURI()
     * @generated 
     * @ordered
     */
    protected static final String NS_URI_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getNsURI() <em>Ns URI</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getNsURI()
     * @generated 
     * @ordered
     */
    protected String nsURI = NS_URI_EDEFAULT;

    /**
     * The default value of the '
     * {@link #isDeclaredPackageExtension() <em>Declared Package Extension</em>}
     * ' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isDeclaredPackageExtension()
     * @generated 
     * @ordered
     */
    protected static final boolean DECLARED_PACKAGE_EXTENSION_EDEFAULT = false;

    /**
     * The cached value of the '
     * {@link #isDeclaredPackageExtension() <em>Declared Package Extension</em>}
     * ' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isDeclaredPackageExtension()
     * @generated 
     * @ordered
     */
    protected boolean declaredPackageExtension = DECLARED_PACKAGE_EXTENSION_EDEFAULT;

    /**
     * The cached value of the '{@link #getEPackage() <em>EPackage</em>}'
     * reference. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getEPackage()
     * @generated 
     * @ordered
     */
    protected VersionedEPackage ePackage;

    /**
     * The cached value of the '{@link #getEModel() <em>EModel</em>}' reference.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getEModel()
     * @generated 
     * @ordered
     */
    protected EModel eModel;

    protected VersionedEPackageDescriptorImpl() {
    }

    @Override
    protected EClass eStaticClass() {
        return EModelPackage.Literals.VERSIONED_EPACKAGE_DESCRIPTOR;
    }

    public VersionIdentifier getVersionId() {
        return versionId;
    }

    public void setVersionId(VersionIdentifier newVersionId) {
        VersionIdentifier oldVersionId = versionId;
        versionId = newVersionId;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__VERSION_ID, oldVersionId,
                    versionId));
    }

    public String getNsURI() {
        return nsURI;
    }

    public void setNsURI(String newNsURI) {
        String oldNsURI = nsURI;
        nsURI = newNsURI;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__NS_URI, oldNsURI, nsURI));
    }

    public boolean isDeclaredPackageExtension() {
        return declaredPackageExtension;
    }

    public void setDeclaredPackageExtension(boolean newDeclaredPackageExtension) {
        boolean oldDeclaredPackageExtension = declaredPackageExtension;
        declaredPackageExtension = newDeclaredPackageExtension;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__DECLARED_PACKAGE_EXTENSION,
                    oldDeclaredPackageExtension, declaredPackageExtension));
    }

    @Override
    public VersionedEPackage getEPackage() {
        if (ePackage == null) {
            try {
                EPackage loadedEPackage = null;
                if (isDeclaredPackageExtension()) {
                    loadedEPackage = EPackage.Registry.INSTANCE.getEPackage(getNsURI());
                }

                if (loadedEPackage == null) // fall back to the descriptor's own loading
                {
                    loadedEPackage = loadEPackage();
                }

                if (loadedEPackage != null) {
                    // we have an EPackage, wrap it in a VersionedEPackage with the appropriate
                    // version id and packageId as well.
                    EPackageEvolution evolution = (EPackageEvolution) eContainer;
                    VersionedEPackage versionedEPackage = EMFModelUtil.wrapEPackage(loadedEPackage,
                            evolution, getVersionId());
                    setEPackage(versionedEPackage);
                }
            } catch (VersionedEPackageException e) {
                logger.debug(e);
                e.printStackTrace();
            }
        }
        return ePackage;
    }

    /**
     * Wrap this {@link EPackage} in a {@link VersionedEPackage} carrying this
     * descriptor's version id and the package id of the parent
     * {@link EPackageEvolution}.
     * 
     * @param ePackage
     * @return the wrapped package, or null if the given package is null
     * @throws VersionedEPackageException
     *             if this descriptor has no {@link EPackageEvolution} parent
     */
    public VersionedEPackage wrapEPackage(EPackage ePackage) throws VersionedEPackageException {
        VersionedEPackage versionedEPackage = null;
        if (ePackage != null) {
            // we have an EPackage, wrap it in a VersionedEPackage with the
            // appropriate
            // version id and packageId as well.
            versionedEPackage = EModelFactory.eINSTANCE.createVersionedEPackage();
            versionedEPackage.setVersionId(getVersionId());
            versionedEPackage.setEPackage(ePackage);

            EPackageEvolution evolution = (EPackageEvolution) eContainer;
            if (evolution == null) {
                throw new VersionedEPackageException(
                        "EPackageDescriptor must be a child of an EPackageEvolution parent");
            }
            String packageId = ((EPackageEvolution) eContainer).getPackageId();
            versionedEPackage.setPackageId(packageId);

        }
        return versionedEPackage;
    }

    public NotificationChain basicSetEPackage(VersionedEPackage newEPackage,
            NotificationChain msgs) {
        VersionedEPackage oldEPackage = ePackage;
        ePackage = newEPackage;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
                    EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EPACKAGE, oldEPackage, newEPackage);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    public void setEPackage(VersionedEPackage newEPackage) {
        if (newEPackage != ePackage) {
            NotificationChain msgs = null;
            if (ePackage != null)
                msgs = ((InternalEObject) ePackage).eInverseRemove(this,
                        EOPPOSITE_FEATURE_BASE - EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EPACKAGE,
                        null, msgs);
            if (newEPackage != null)
                msgs = ((InternalEObject) newEPackage).eInverseAdd(this,
                        EOPPOSITE_FEATURE_BASE - EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EPACKAGE,
                        null, msgs);
            msgs = basicSetEPackage(newEPackage, msgs);
            if (msgs != null)
                msgs.dispatch();
        } else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EPACKAGE, newEPackage, newEPackage));
    }

    public EModel getEModel() {
        if (eModel != null && eModel.eIsProxy()) {
            InternalEObject oldEModel = (InternalEObject) eModel;
            eModel = (EModel) eResolveProxy(oldEModel);
            if (eModel != oldEModel) {
                if (eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE,
                            EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EMODEL, oldEModel, eModel));
            }
        }
        return eModel;
    }

    public EModel basicGetEModel() {
        return eModel;
    }

    public NotificationChain basicSetEModel(EModel newEModel, NotificationChain msgs) {
        EModel oldEModel = eModel;
        eModel = newEModel;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
                    EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EMODEL, oldEModel, newEModel);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    public void setEModel(EModel newEModel) {
        if (newEModel != eModel) {
            NotificationChain msgs = null;
            // 1 is the feature id of the opposite reference in EModel
            if (eModel != null)
                msgs = ((InternalEObject) eModel).eInverseRemove(this,
                        1, EModel.class, msgs);
            if (newEModel != null)
                msgs = ((InternalEObject) newEModel).eInverseAdd(this,
                        1, EModel.class, msgs);
            msgs = basicSetEModel(newEModel, msgs);
            if (msgs != null)
                msgs.dispatch();
        } else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EMODEL, newEModel, newEModel));
    }

    /**
     * Uses the {@link EPackage.Registry#INSTANCE} to resolve the given
     * {@link #getNsURI()}. Subclasses may override.
     * 
     * @throws VersionedEPackageException
     */
    public org.eclipse.emf.ecore.EPackage loadEPackage() throws VersionedEPackageException {
        EPackage ePackage = EPackage.Registry.INSTANCE.getEPackage(getNsURI());
        return ePackage;
    }

    @Override
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID,
            NotificationChain msgs) {
        switch (featureID) {
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EMODEL:
            if (eModel != null)
                msgs = ((InternalEObject) eModel).eInverseRemove(this,
                        1, EModel.class, msgs);
            return basicSetEModel((EModel) otherEnd, msgs);
        }
        return super.eInverseAdd(otherEnd, featureID, msgs);
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID,
            NotificationChain msgs) {
        switch (featureID) {
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EPACKAGE:
            return basicSetEPackage(null, msgs);
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EMODEL:
            return basicSetEModel(null, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__VERSION_ID:
            return getVersionId();
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__NS_URI:
            return getNsURI();
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__DECLARED_PACKAGE_EXTENSION:
            return isDeclaredPackageExtension();
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EPACKAGE:
            return getEPackage();
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EMODEL:
            if (resolve)
                return getEModel();
            return basicGetEModel();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__VERSION_ID:
            setVersionId((VersionIdentifier) newValue);
            return;
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__NS_URI:
            setNsURI((String) newValue);
            return;
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__DECLARED_PACKAGE_EXTENSION:
            setDeclaredPackageExtension((Boolean) newValue);
            return;
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EPACKAGE:
            setEPackage((VersionedEPackage) newValue);
            return;
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EMODEL:
            setEModel((EModel) newValue);
            return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__VERSION_ID:
            setVersionId(VERSION_ID_EDEFAULT);
            return;
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__NS_URI:
            setNsURI(NS_URI_EDEFAULT);
            return;
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__DECLARED_PACKAGE_EXTENSION:
            setDeclaredPackageExtension(DECLARED_PACKAGE_EXTENSION_EDEFAULT);
            return;
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EPACKAGE:
            setEPackage((VersionedEPackage) null);
            return;
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EMODEL:
            setEModel((EModel) null);
            return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__VERSION_ID:
            return VERSION_ID_EDEFAULT == null ? versionId != null : !VERSION_ID_EDEFAULT
                    .equals(versionId);
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__NS_URI:
            return NS_URI_EDEFAULT == null ? nsURI != null : !NS_URI_EDEFAULT.equals(nsURI);
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__DECLARED_PACKAGE_EXTENSION:
            return declaredPackageExtension != DECLARED_PACKAGE_EXTENSION_EDEFAULT;
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EPACKAGE:
            return ePackage != null;
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EMODEL:
            return eModel != null;
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString() {
        if (eIsProxy())
            return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (versionId: ");
        result.append(versionId);
        result.append(", nsURI: ");
        result.append(nsURI);
        result.append(", declaredPackageExtension: ");
        result.append(declaredPackageExtension);
        result.append(')');
        return result.toString();
    }

    /**
     * Returns no {@link EFactory} by default; subclasses may override to supply one.
     * 
     * @return null
     */
    public EFactory getEFactory() {
        return null;
    }

} // VersionedEPackageDescriptorImpl
