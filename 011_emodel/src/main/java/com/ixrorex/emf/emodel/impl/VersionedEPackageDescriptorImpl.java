package com.ixrorex.emf.emodel.impl;

import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.EModelPackage;
import com.ixrorex.emf.emodel.VersionedEPackageDescriptor;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EObjectWithInverseResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;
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
    protected EPackage ePackage;

    /**
     * The cached value of the '{@link #getEModel() <em>EModel</em>}' reference.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getEModel()
     * @generated 
     * @ordered
     */
    protected EList<EModel> eModel;

    protected static final String PROJECT_NAME_EDEFAULT = null;

    protected String projectName = PROJECT_NAME_EDEFAULT;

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
    public EPackage getEPackage() {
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
                    setEPackage(loadedEPackage);
                }
            } catch (VersionedEPackageException e) {
                logger.debug(e);
                e.printStackTrace();
            }
        }
        return ePackage;
    }

    public void setEPackage(EPackage newEPackage) {
        EPackage oldEPackage = ePackage;
        ePackage = newEPackage;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EPACKAGE, oldEPackage, ePackage));
    }

    public List<EModel> getEModel() {
        if (eModel == null) {
            eModel = new EObjectWithInverseResolvingEList.ManyInverse<EModel>(EModel.class, this,
                    EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EMODEL, EModelPackage.EMODEL__DEPENDENT_EPACKAGES);
        }
        return eModel;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String newProjectName) {
        String oldProjectName = projectName;
        projectName = newProjectName;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__PROJECT_NAME, oldProjectName, projectName));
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
    @SuppressWarnings("unchecked")
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID,
            NotificationChain msgs) {
        switch (featureID) {
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EMODEL:
            return ((InternalEList<InternalEObject>) (InternalEList<?>) getEModel()).basicAdd(otherEnd, msgs);
        }
        return super.eInverseAdd(otherEnd, featureID, msgs);
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID,
            NotificationChain msgs) {
        switch (featureID) {
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EMODEL:
            return ((InternalEList<?>) getEModel()).basicRemove(otherEnd, msgs);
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
            return getEModel();
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__PROJECT_NAME:
            return getProjectName();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    @SuppressWarnings("unchecked")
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
            setEPackage((EPackage) newValue);
            return;
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EMODEL:
            getEModel().clear();
            getEModel().addAll((java.util.Collection<? extends EModel>) newValue);
            return;
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__PROJECT_NAME:
            setProjectName((String) newValue);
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
            setEPackage((EPackage) null);
            return;
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__EMODEL:
            getEModel().clear();
            return;
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__PROJECT_NAME:
            setProjectName(PROJECT_NAME_EDEFAULT);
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
            return eModel != null && !eModel.isEmpty();
        case EModelPackage.VERSIONED_EPACKAGE_DESCRIPTOR__PROJECT_NAME:
            return PROJECT_NAME_EDEFAULT == null ? projectName != null : !PROJECT_NAME_EDEFAULT.equals(projectName);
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
        result.append(", projectName: ");
        result.append(projectName);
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
