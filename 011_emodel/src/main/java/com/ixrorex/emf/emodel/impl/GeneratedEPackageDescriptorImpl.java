package com.ixrorex.emf.emodel.impl;

import com.ixrorex.emf.emodel.EModelPackage;
import com.ixrorex.emf.emodel.EModelPlugin;
import com.ixrorex.emf.emodel.GeneratedEPackageDescriptor;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException;
import com.ixrorex.emf.emodel.util.ExceptionUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.emf.codegen.ecore.genmodel.GenModel;
import org.eclipse.emf.codegen.ecore.genmodel.GenPackage;
import org.eclipse.emf.common.CommonPlugin;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

public class GeneratedEPackageDescriptorImpl extends VersionedEPackageDescriptorImpl
    implements GeneratedEPackageDescriptor {
    private static Logger logger = Logger.getLogger(GeneratedEPackageDescriptorImpl.class);
    /**
     * The default value of the '{@link #getGenModelURI() <em>Gen Model URI</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getGenModelURI()
     * @generated
     * @ordered
     */
    protected static final URI GEN_MODEL_URI_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getGenModelURI() <em>Gen Model URI</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getGenModelURI()
     * @generated
     * @ordered
     */
    protected URI genModelURI = GEN_MODEL_URI_EDEFAULT;

    /**
     * The default value of the '{@link #getPackageImplClassName() <em>Package Impl Class Name</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getPackageImplClassName()
     * @generated
     * @ordered
     */
    protected static final String PACKAGE_IMPL_CLASS_NAME_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getPackageImplClassName() <em>Package Impl Class Name</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getPackageImplClassName()
     * @generated
     * @ordered
     */
    protected String packageImplClassName = PACKAGE_IMPL_CLASS_NAME_EDEFAULT;

    /**
     * The default value of the '{@link #getResourceFactoryImplClassName() <em>Resource Factory Impl Class Name</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getResourceFactoryImplClassName()
     * @generated
     * @ordered
     */
    protected static final String RESOURCE_FACTORY_IMPL_CLASS_NAME_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getResourceFactoryImplClassName() <em>Resource Factory Impl Class Name</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getResourceFactoryImplClassName()
     * @generated
     * @ordered
     */
    protected String resourceFactoryImplClassName = RESOURCE_FACTORY_IMPL_CLASS_NAME_EDEFAULT;

    GenModel genModel;

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    protected GeneratedEPackageDescriptorImpl() {
        super();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    protected EClass eStaticClass() {
        return EModelPackage.Literals.GENERATED_EPACKAGE_DESCRIPTOR;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public URI getGenModelURI() {
        return genModelURI;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setGenModelURI(URI newGenModelURI) {
        URI oldGenModelURI = genModelURI;
        genModelURI = newGenModelURI;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, EModelPackage.GENERATED_EPACKAGE_DESCRIPTOR__GEN_MODEL_URI, oldGenModelURI, genModelURI));
    }

    /**
     * Derives the package implementation class name from the GenModel when it is not set.
     */
    @Override
    public String getPackageImplClassName() {
        if ( packageImplClassName == null ) {
            try {
                GenModel genModel = getGenModel();
                if ( genModel != null ) {
                    List<GenPackage> genPackages = genModel.getGenPackages();
                    for ( GenPackage genPackage : genPackages ) {
                        EPackage ePackage = genPackage.getEcorePackage();
                        if ( nsURI != null && nsURI.equals(ePackage.getNsURI()) ) {
                            ePackage = genPackage.getEcorePackage();
                            String packagePackageName;
                            if ( !genModel.isSuppressInterfaces() ) {
                                packagePackageName = genPackage.getClassPackageName();
                            }
                            else {
                                packagePackageName = genPackage.getReflectionPackageName();
                            }
                            String packageClassName = genPackage.getPackageClassName();
                            logger.debug("PackageImpl class name is " + packagePackageName + "." + packageClassName);
                            setPackageImplClassName(packagePackageName + "." + packageClassName);
                        }
                    }
                }
            }
            catch (VersionedEPackageException e) {
                logger.error(ExceptionUtil.getStackTrace((e)),e);
            }
        }
        return packageImplClassName;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setPackageImplClassName(String newPackageImplClassName ) {
        String oldPackageImplClassName = packageImplClassName;
        packageImplClassName = newPackageImplClassName;
        if ( eNotificationRequired() )
            eNotify(new ENotificationImpl(this, Notification.SET, EModelPackage.GENERATED_EPACKAGE_DESCRIPTOR__PACKAGE_IMPL_CLASS_NAME, oldPackageImplClassName, packageImplClassName));
    }

    /**
     * Derives the resource factory implementation class name from the GenModel when it is not set.
     */
    @Override
    public String getResourceFactoryImplClassName() {
        if ( resourceFactoryImplClassName == null ) {
            try {
                GenModel genModel = getGenModel();
                if ( genModel != null ) {
                    List<GenPackage> genPackages = genModel.getGenPackages();
                    for ( GenPackage genPackage : genPackages ) {
                        EPackage ePackage = genPackage.getEcorePackage();
                        if ( nsURI != null && nsURI.equals(ePackage.getNsURI()) ) {
                            ePackage = genPackage.getEcorePackage();
                            String utilPackageName = genPackage.getUtilitiesPackageName();
                            String resourceFactoryClassName = genPackage.getResourceFactoryClassName();
                            logger.debug("ResourceFactoryImpl class name is " + utilPackageName + "." + resourceFactoryClassName);
                            setResourceFactoryImplClassName(utilPackageName + "." + resourceFactoryClassName);
                        }
                    }
                }
            }
            catch (VersionedEPackageException e) {
                logger.error(ExceptionUtil.getStackTrace((e)),e);
            }
        }
        return resourceFactoryImplClassName;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setResourceFactoryImplClassName(String newResourceFactoryImplClassName) {
        String oldResourceFactoryImplClassName = resourceFactoryImplClassName;
        resourceFactoryImplClassName = newResourceFactoryImplClassName;
        if ( eNotificationRequired() )
            eNotify(new ENotificationImpl(this, Notification.SET, EModelPackage.GENERATED_EPACKAGE_DESCRIPTOR__RESOURCE_FACTORY_IMPL_CLASS_NAME, oldResourceFactoryImplClassName, resourceFactoryImplClassName));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch ( featureID ) {
            case EModelPackage.GENERATED_EPACKAGE_DESCRIPTOR__GEN_MODEL_URI:
                return getGenModelURI( );
            case EModelPackage.GENERATED_EPACKAGE_DESCRIPTOR__PACKAGE_IMPL_CLASS_NAME:
                return getPackageImplClassName( );
            case EModelPackage.GENERATED_EPACKAGE_DESCRIPTOR__RESOURCE_FACTORY_IMPL_CLASS_NAME:
                return getResourceFactoryImplClassName( );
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
            case EModelPackage.GENERATED_EPACKAGE_DESCRIPTOR__GEN_MODEL_URI:
                setGenModelURI((URI)newValue);
                return;
            case EModelPackage.GENERATED_EPACKAGE_DESCRIPTOR__PACKAGE_IMPL_CLASS_NAME:
                setPackageImplClassName((String)newValue);
                return;
            case EModelPackage.GENERATED_EPACKAGE_DESCRIPTOR__RESOURCE_FACTORY_IMPL_CLASS_NAME:
                setResourceFactoryImplClassName((String)newValue);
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
        switch ( featureID ) {
            case EModelPackage.GENERATED_EPACKAGE_DESCRIPTOR__GEN_MODEL_URI:
                setGenModelURI(GEN_MODEL_URI_EDEFAULT);
                return;
            case EModelPackage.GENERATED_EPACKAGE_DESCRIPTOR__PACKAGE_IMPL_CLASS_NAME:
                setPackageImplClassName(PACKAGE_IMPL_CLASS_NAME_EDEFAULT);
                return;
            case EModelPackage.GENERATED_EPACKAGE_DESCRIPTOR__RESOURCE_FACTORY_IMPL_CLASS_NAME:
                setResourceFactoryImplClassName(RESOURCE_FACTORY_IMPL_CLASS_NAME_EDEFAULT);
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
        switch ( featureID ) {
            case EModelPackage.GENERATED_EPACKAGE_DESCRIPTOR__GEN_MODEL_URI:
                return GEN_MODEL_URI_EDEFAULT == null ? genModelURI != null : !GEN_MODEL_URI_EDEFAULT.equals(genModelURI);
            case EModelPackage.GENERATED_EPACKAGE_DESCRIPTOR__PACKAGE_IMPL_CLASS_NAME:
                return PACKAGE_IMPL_CLASS_NAME_EDEFAULT == null ? packageImplClassName != null : !PACKAGE_IMPL_CLASS_NAME_EDEFAULT.equals(packageImplClassName);
            case EModelPackage.GENERATED_EPACKAGE_DESCRIPTOR__RESOURCE_FACTORY_IMPL_CLASS_NAME:
                return RESOURCE_FACTORY_IMPL_CLASS_NAME_EDEFAULT == null ? resourceFactoryImplClassName != null : !RESOURCE_FACTORY_IMPL_CLASS_NAME_EDEFAULT.equals(resourceFactoryImplClassName);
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
        if ( eIsProxy() ) return super.toString();

        StringBuilder result = new StringBuilder(super.toString());
        result.append(" (genModelURI: ");
        result.append(genModelURI);
        result.append(", packageImplClassName: ");
        result.append(packageImplClassName);
        result.append(", resourceFactoryImplClassName: ");
        result.append(resourceFactoryImplClassName);
        result.append(')');
        return result.toString();
    }

    // -----------------------------------------------------------------------
    // Load the generated EPackage class and if successful, return that,
    // otherwise return result from super class implementation of load EPackage method.
    @Override
    public EPackage loadEPackage() throws VersionedEPackageException {
        EPackage loadedEPackage = EPackage.Registry.INSTANCE.getEPackage(this.getNsURI());
        String pluginId = this.getProjectName();
        if( loadedEPackage == null ) {
            try {
                loadedEPackage = loadEPackageClass(pluginId, getPackageImplClassName());
                if( loadedEPackage != null ) {
                    logger.debug("Loaded generated EPackage '" + this.getPackageImplClassName() + "' with nsURI: " + loadedEPackage.getNsURI());
                }
            }
            catch(EPackageEvolutionFactoryException e) {
                throw new VersionedEPackageException(e);
            }
        }
        if( loadedEPackage == null || !(loadedEPackage instanceof EPackage )) {
            loadedEPackage = super.loadEPackage();
            if( loadedEPackage != null ) {
                logger.debug("Loaded generated EPackage '" + this.getPackageImplClassName() + "' with nsURI: " + loadedEPackage.getNsURI());
            }
        }
        if( loadedEPackage == null ) {
            logger.error("Unable to load ePackage '" + this.getPackageImplClassName() + "'");
        }

        return loadedEPackage;
     }

    public EPackage loadEPackageClassOrig(String pluginId, String className) throws EPackageEvolutionFactoryException {
        EPackage loadedEPackage;
        try  {
             Class<?> javaClass = CommonPlugin.loadClass(pluginId, getPackageImplClassName());
            Field  field = javaClass.getField("eINSTANCE");
            Object ePackageObject = field.get(null);
            if(!(ePackageObject instanceof EPackage)) {
                throw new EPackageEvolutionFactoryException("Unable to invoke init() method on ePackage '"+className+"'");
            }
            loadedEPackage = (EPackage)ePackageObject;
            logger.debug("Loaded and initialized generated EPackage '" + ePackageObject.getClass().getName() + "'");
         }
        catch (SecurityException e) {
            logger.error(ExceptionUtil.getStackTrace(e),e);
            loadedEPackage = null;
         }
         catch (IllegalArgumentException e) {
            logger.error(ExceptionUtil.getStackTrace(e),e);
            loadedEPackage = null;
        }
         catch (ClassNotFoundException e) {
            logger.error(ExceptionUtil.getStackTrace(e),e);
            loadedEPackage = null;
        } catch (NoSuchFieldException e) {
            logger.error(ExceptionUtil.getStackTrace(e),e);
            loadedEPackage = null;
        }
         catch (IllegalAccessException e) {
            logger.error(ExceptionUtil.getStackTrace( e),e);
            loadedEPackage = null;
        }
        return loadedEPackage;
    }

    public EPackage loadEPackageClass(String pluginId, String className) throws EPackageEvolutionFactoryException {
        ClassLoader classLoader = EModelPlugin.INSTANCE.getClassLoader();
        EPackage loadedEPackage;
        try {
            Class<?> packageImplClass = Class.forName(className, true, classLoader);
            Method initMethod = packageImplClass.getMethod("init");
            Object ePackageObject = initMethod.invoke(null);
            if(!(ePackageObject instanceof EPackage)) {
                throw new EPackageEvolutionFactoryException("Unable to invoke init() method on ePackage '"+className+"'");
            }
            loadedEPackage = (EPackage)ePackageObject;
            logger.debug("Loaded and initialized generated EPackage '" + ePackageObject.getClass().getName() + "'");
        }
        catch (Exception e) {
            logger.error(ExceptionUtil.getStackTrace( e),e);
            loadedEPackage = null;
        }
        return loadedEPackage;
    }

    @Override
    public EFactory getEFactory() {
        return null;
    }

    public GenModel getGenModel() throws VersionedEPackageException {
        if ( genModel == null && genModelURI != null ) {
            Map<String, URI> nsuri2GenModelMap = EcorePlugin.getEPackageNsURIToGenModelLocationMap(false);
            URI localizedGenModelURI = nsuri2GenModelMap.get(nsURI.toString());
            if ( localizedGenModelURI == null ) {
                throw new VersionedEPackageException("GenModel for model with nsURI " + nsURI + " with URI " + genModelURI + " is not in the location map." );
            }
            else {
                ResourceSet resourceSet = createResourceSet();
                Resource genModelResource = resourceSet.getResource(genModelURI, true);
                genModel = (GenModel) genModelResource.getContents().get(0);
            }
        }
        return genModel;
    }

    /**
     * <!-- begin-user-doc -->
     * Create a resource set with an URI converter configured with
     * the platform URI map.
     * <!-- end-user-doc -->
     */
    public ResourceSet createResourceSet() {
        ResourceSet result = new ResourceSetImpl();
        result.getURIConverter().getURIMap().putAll(EcorePlugin.computePlatformURIMap());

        return result;
    }
} //GeneratedEPackageDescriptorImpl
