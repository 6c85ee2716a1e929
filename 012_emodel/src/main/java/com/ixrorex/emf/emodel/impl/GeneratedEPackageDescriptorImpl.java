package com.ixrorex.emf.emodel.impl;

import com.ixrorex.emf.emodel.EModelPackage;
import com.ixrorex.emf.emodel.GeneratedEPackageDescriptor;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException;
import com.ixrorex.emf.emodel.util.EMFModelUtil;
import com.ixrorex.utils.exception.ExceptionUtil;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.emf.codegen.ecore.genmodel.GenModel;
import org.eclipse.emf.codegen.ecore.genmodel.GenPackage;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of an EPackage descriptor.
 * 
 * This extends the base impl to hold the generated package impl and resource factory impl class
 * names.
 */
public class GeneratedEPackageDescriptorImpl extends VersionedEPackageDescriptorImpl implements
		GeneratedEPackageDescriptor {

	private static Logger logger = Logger.getLogger(GeneratedEPackageDescriptorImpl.class);

	/**
	 * The default value of the '{@link #getGenModelURI() <em>Gen Model URI</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getGenModelURI()
	 * @generated
	 * @ordered
	 */
	protected static final URI GEN_MODEL_URI_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getGenModelURI() <em>Gen Model URI</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getGenModelURI()
	 * @generated
	 * @ordered
	 */
	protected URI genModelURI = GEN_MODEL_URI_EDEFAULT;

	/**
	 * The default value of the '{@link #getPackageImplClassName() <em>Package Impl Class Name</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getPackageImplClassName()
	 * @generated
	 * @ordered
	 */
	protected static final String PACKAGE_IMPL_CLASS_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getPackageImplClassName() <em>Package Impl Class Name</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getPackageImplClassName()
	 * @generated
	 * @ordered
	 */
	protected String packageImplClassName = PACKAGE_IMPL_CLASS_NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getResourceFactoryImplClassName()
	 * <em>Resource Factory Impl Class Name</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @see #getResourceFactoryImplClassName()
	 * @generated
	 * @ordered
	 */
	protected static final String RESOURCE_FACTORY_IMPL_CLASS_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getResourceFactoryImplClassName()
	 * <em>Resource Factory Impl Class Name</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @see #getResourceFactoryImplClassName()
	 * @generated
	 * @ordered
	 */
	protected String resourceFactoryImplClassName = RESOURCE_FACTORY_IMPL_CLASS_NAME_EDEFAULT;

	/**
	 * Cached GenModel
	 */
	GenModel genModel;

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	protected GeneratedEPackageDescriptorImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return EModelPackage.Literals.GENERATED_EPACKAGE_DESCRIPTOR;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public URI getGenModelURI() {
		return genModelURI;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setGenModelURI(URI newGenModelURI) {
		URI oldGenModelURI = genModelURI;
		genModelURI = newGenModelURI;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					5, oldGenModelURI,
					genModelURI));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	public String getPackageImplClassName() {
		if (packageImplClassName == null) {
			try {

				GenModel genModel = getGenModel();
				if (genModel != null) {
					List<GenPackage> genPackages = genModel.getGenPackages();
					for (GenPackage genPackage : genPackages) {
						EPackage ePackage = genPackage.getEcorePackage();
						if (this.nsURI != null && this.nsURI.equals(ePackage.getNsURI())) {
							ePackage = genPackage.getEcorePackage();
							String packagePackageName;
							if (!genModel.isSuppressInterfaces()) {
								packagePackageName = genPackage.getClassPackageName();
							} else {
								packagePackageName = genPackage.getReflectionPackageName();
							}
							String packageClassName = genPackage.getPackageClassName();
							logger.debug("PackageImpl class name is " + packagePackageName + "."
									+ packageClassName);
							setPackageImplClassName(packagePackageName + "." + packageClassName);
						}
					}
				}
			} catch (IOException e) {
				logger.error(ExceptionUtil.getStackTrace(e), e);
			}
		}
		return packageImplClassName;

	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setPackageImplClassName(String newPackageImplClassName) {
		String oldPackageImplClassName = packageImplClassName;
		packageImplClassName = newPackageImplClassName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					6,
					oldPackageImplClassName, packageImplClassName));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	public String getResourceFactoryImplClassName() {
		if (resourceFactoryImplClassName == null) {
			try {
				GenModel genModel = getGenModel();
				if (genModel != null) {
					List<GenPackage> genPackages = genModel.getGenPackages();
					for (GenPackage genPackage : genPackages) {
						EPackage ePackage = genPackage.getEcorePackage();
						if (this.nsURI != null && this.nsURI.equals(ePackage.getNsURI())) {
							ePackage = genPackage.getEcorePackage();
							String utilPackageName = genPackage.getUtilitiesPackageName();
							String resourceFactoryClassName = genPackage.getResourceFactoryClassName();
							logger.debug("ResourceFactoryImpl class name is " + utilPackageName + "."
									+ resourceFactoryClassName);
							setResourceFactoryImplClassName(utilPackageName + "."
									+ resourceFactoryClassName);
						}
					}
				}
			} catch (IOException e) {
				logger.error(ExceptionUtil.getStackTrace(e), e);
			}
		}
		return resourceFactoryImplClassName;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setResourceFactoryImplClassName(String newResourceFactoryImplClassName) {
		String oldResourceFactoryImplClassName = resourceFactoryImplClassName;
		resourceFactoryImplClassName = newResourceFactoryImplClassName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(
					this,
					Notification.SET,
					7,
					oldResourceFactoryImplClassName, resourceFactoryImplClassName));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 5:
			return getGenModelURI();
		case 6:
			return getPackageImplClassName();
		case 7:
			return getResourceFactoryImplClassName();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 5:
			setGenModelURI((URI) newValue);
			return;
		case 6:
			setPackageImplClassName((String) newValue);
			return;
		case 7:
			setResourceFactoryImplClassName((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 5:
			setGenModelURI(GEN_MODEL_URI_EDEFAULT);
			return;
		case 6:
			setPackageImplClassName(PACKAGE_IMPL_CLASS_NAME_EDEFAULT);
			return;
		case 7:
			setResourceFactoryImplClassName(RESOURCE_FACTORY_IMPL_CLASS_NAME_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 5:
			return GEN_MODEL_URI_EDEFAULT == null ? genModelURI != null : !GEN_MODEL_URI_EDEFAULT
					.equals(genModelURI);
		case 6:
			return PACKAGE_IMPL_CLASS_NAME_EDEFAULT == null ? packageImplClassName != null
					: !PACKAGE_IMPL_CLASS_NAME_EDEFAULT.equals(packageImplClassName);
		case 7:
			return RESOURCE_FACTORY_IMPL_CLASS_NAME_EDEFAULT == null ? resourceFactoryImplClassName != null
					: !RESOURCE_FACTORY_IMPL_CLASS_NAME_EDEFAULT
							.equals(resourceFactoryImplClassName);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (genModelURI: ");
		result.append(genModelURI);
		result.append(", packageImplClassName: ");
		result.append(packageImplClassName);
		result.append(", resourceFactoryImplClassName: ");
		result.append(resourceFactoryImplClassName);
		result.append(')');
		return result.toString();
	}

	/**
	 * Loads the EPackage by invoking init() on the package impl class, falling back to the
	 * superclass loading if that does not yield an EPackage.
	 * 
	 * @return the EPackage if it can be loaded or null
	 */
	@Override
	public EPackage loadEPackage() throws VersionedEPackageException {
		EPackage loadedEPackage = null;
		String rPackageImplClassName = getPackageImplClassName();
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		try {
			@SuppressWarnings("unchecked")
			Class<EPackage> packageImplClass = (Class<EPackage>) Class.forName(
					rPackageImplClassName, true, classLoader);
			Method initMethod = packageImplClass.getMethod("init");
			Object ePackageObject = initMethod.invoke(null);
			if (ePackageObject instanceof EPackage) {
				loadedEPackage = (EPackage) ePackageObject;
				logger.debug("Loaded and initialized generated EPackage '"
						+ ePackageObject.getClass().getName() + "'");
			} else {
				throw new EPackageEvolutionFactoryException("Unable to invoke init() method on ePackage '"
						+ rPackageImplClassName + "'");
			}
		} catch(Exception e){
			// leave the package null so the superclass loading is tried
			loadedEPackage = null;
		}

		if (loadedEPackage == null || (!(loadedEPackage instanceof EPackage))) {
			loadedEPackage = super.loadEPackage();
		}
		if (loadedEPackage == null) {
			logger.error("Unable to load ePackage '" + getPackageImplClassName() + "'");
		}
		return loadedEPackage;
	}

	@Override
	public EFactory getEFactory() {
		return null;
	}

	/**
	 * Loads and caches the Gen Model. Returns null if no Gen Model URI is set.
	 * 
	 * @return the Gen Model or null
	 * @throws IOException
	 */
	public GenModel getGenModel() throws IOException {
		if (genModel == null) {
			if(genModelURI != null){
				genModel = EMFModelUtil.loadGenModel(genModelURI);
			}
		}
		return genModel;
	}
}
