package com.ixrorex.emf.emodel.impl;

import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.EModelPackage;
import com.ixrorex.emf.emodel.EModelPlugin;
import com.ixrorex.emf.emodel.GeneratedEPackageDescriptor;
import com.ixrorex.emf.emodel.GeneratedResourceDescriptor;
import com.ixrorex.emf.emodel.VersionedEPackageDescriptor;
import com.ixrorex.emf.emodel.util.ExceptionUtil;

import org.apache.log4j.Logger;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryRegistryImpl;

public class GeneratedResourceDescriptorImpl extends ResourceDescriptorImpl
    implements GeneratedResourceDescriptor {
    private static Logger logger = Logger.getLogger(GeneratedResourceDescriptorImpl.class);
    /**
     * The default value of the '{@link #getResourceFactoryClassName() <em>Resource Factory Class Name</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getResourceFactoryClassName()
     * @generated
     * @ordered
     */
    protected static final String RESOURCE_FACTORY_CLASS_NAME_EDEFAULT = null;

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    protected GeneratedResourceDescriptorImpl() {
        super();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    protected EClass eStaticClass() {
        return EModelPackage.Literals.GENERATED_RESOURCE_DESCRIPTOR;
    }

    /**
     * Returns the resource factory class name of the EModel's root EPackage descriptor.
     */
    @Override
    public String getResourceFactoryClassName() {
        String resourceFactoryClassName = null;
        EModel eModel = getEModel();
        VersionedEPackageDescriptor descriptor = eModel.getRootEPackage();
        if ( descriptor instanceof GeneratedEPackageDescriptor ) {
            GeneratedEPackageDescriptor genDescriptor = (GeneratedEPackageDescriptor) descriptor;
            resourceFactoryClassName = genDescriptor.getResourceFactoryImplClassName();
        }
        else {
            logger.error("Root EPackageDescriptor in EModel must be instance of GeneratedEPackageDescriptor");
        }
        return resourceFactoryClassName;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch ( featureID ) {
            case EModelPackage.GENERATED_RESOURCE_DESCRIPTOR__RESOURCE_FACTORY_CLASS_NAME:
                return getResourceFactoryClassName( );
        }
        return super.eGet(featureID, resolve, coreType);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public boolean eIsSet(int featureID) {
        switch ( featureID ) {
            case EModelPackage.GENERATED_RESOURCE_DESCRIPTOR__RESOURCE_FACTORY_CLASS_NAME:
                return RESOURCE_FACTORY_CLASS_NAME_EDEFAULT == null ? getResourceFactoryClassName() != null : !RESOURCE_FACTORY_CLASS_NAME_EDEFAULT.equals(getResourceFactoryClassName());
        }
        return super.eIsSet(featureID);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * Creates descriptor to load Generated Resource
     */
    @Override
    public Resource.Factory.Descriptor getFactoryDescriptor() {
        if (! isSetFactoryDescriptor() ) {
            if (!EModelPlugin.IS_ECLIPSE_RUNNING) {                                                 // Not running inside Eclipse, so load the factory class with the context classloader
                Resource.Factory.Descriptor factoryDescriptor =
                    new Resource.Factory.Descriptor() {
                        public Resource.Factory createFactory() {
                            String factoryImplClassName = getResourceFactoryClassName( );
                            Resource.Factory genFactory;
                            // Context classloader of the current thread
                            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

                            try {
                                Class<?> factoryImplClass = Class.forName(factoryImplClassName,  true, classLoader);
                                Object obj = factoryImplClass.newInstance();
                                if ( obj instanceof Resource.Factory ) {
                                    genFactory = (Resource.Factory) obj;
                                }
                                else {
                                    genFactory = null;
                                    logger.error("Loaded class '" + factoryImplClassName + "' is not an instance of Resource.Factory.");
                                }
                            }
                            catch ( Exception e ) {
                                genFactory = null;
                                logger.error(ExceptionUtil.getStackTrace((e)),e);
                            }
                            return genFactory;
                        }
                    };

                setFactoryDescriptor(factoryDescriptor);
            }
            else {                                                                                  // Running inside Eclipse, so look the factory up in the resource factory registry
                Resource.Factory.Descriptor factoryDescriptor =
                    new Resource.Factory.Descriptor() {
                        public Resource.Factory createFactory() {
                            Object resourceFactory = Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().get(getExtension());
                            if (resourceFactory == null) {
                                resourceFactory = Resource.Factory.Registry.INSTANCE.getContentTypeToFactoryMap().get(getContentType());
                            }
                            return ResourceFactoryRegistryImpl.convert(resourceFactory);
                        }
                    };

                setFactoryDescriptor(factoryDescriptor);
            }

        }
        return factoryDescriptor;
    }

} //GeneratedResourceDescriptorImpl
