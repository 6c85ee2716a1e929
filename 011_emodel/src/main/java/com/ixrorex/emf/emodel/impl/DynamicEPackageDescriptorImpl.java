package com.ixrorex.emf.emodel.impl;

import com.ixrorex.emf.emodel.DynamicEPackageDescriptor;
import com.ixrorex.emf.emodel.EModelPackage;
import com.ixrorex.emf.emodel.epackage.util.EPackageUtil;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Dynamic EPackage Descriptor</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ixrorex.emf.emodel.impl.DynamicEPackageDescriptorImpl#getEcoreFileURI <em>Ecore File URI</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class DynamicEPackageDescriptorImpl extends VersionedEPackageDescriptorImpl implements DynamicEPackageDescriptor {

	private static Logger logger = Logger.getLogger(DynamicEPackageDescriptorImpl.class);
	/**
	 * The default value of the '{@link #getEcoreFileURI() <em>Ecore File URI</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getEcoreFileURI()
	 * @generated
	 * @ordered
	 */
	protected static final URI ECORE_FILE_URI_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getEcoreFileURI() <em>Ecore File URI</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getEcoreFileURI()
	 * @generated
	 * @ordered
	 */
	protected URI ecoreFileURI = ECORE_FILE_URI_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected DynamicEPackageDescriptorImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return EModelPackage.Literals.DYNAMIC_EPACKAGE_DESCRIPTOR;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public URI getEcoreFileURI() {
		return ecoreFileURI;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setEcoreFileURI(URI newEcoreFileURI) {
		URI oldEcoreFileURI = ecoreFileURI;
		ecoreFileURI = newEcoreFileURI;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, EModelPackage.DYNAMIC_EPACKAGE_DESCRIPTOR__ECORE_FILE_URI, oldEcoreFileURI, ecoreFileURI));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case EModelPackage.DYNAMIC_EPACKAGE_DESCRIPTOR__ECORE_FILE_URI:
				return getEcoreFileURI();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case EModelPackage.DYNAMIC_EPACKAGE_DESCRIPTOR__ECORE_FILE_URI:
				setEcoreFileURI((URI)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case EModelPackage.DYNAMIC_EPACKAGE_DESCRIPTOR__ECORE_FILE_URI:
				setEcoreFileURI(ECORE_FILE_URI_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case EModelPackage.DYNAMIC_EPACKAGE_DESCRIPTOR__ECORE_FILE_URI:
				return ECORE_FILE_URI_EDEFAULT == null ? ecoreFileURI != null : !ECORE_FILE_URI_EDEFAULT.equals(ecoreFileURI);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (ecoreFileURI: ");
		result.append(ecoreFileURI);
		result.append(')');
		return result.toString();
	}

	@Override
	public EPackage loadEPackage() throws VersionedEPackageException {
		EPackage loadedEPackage;
		
		if (ecoreFileURI != null) {
			try {
				loadedEPackage = EPackageUtil.loadEcoreFile(ecoreFileURI);
				logger.debug("Loaded dynamic EPackage '"+ecoreFileURI.toString()+"' with nsURI: "+loadedEPackage.getNsURI());
			} catch (IOException e) {
				throw new VersionedEPackageException("Unable to load ecore file", e);
			}
		} else {
			loadedEPackage = super.loadEPackage();
		}

		return loadedEPackage;
	}
	
} //DynamicEPackageDescriptorImpl
