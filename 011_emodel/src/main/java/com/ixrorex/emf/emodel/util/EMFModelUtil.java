package com.ixrorex.emf.emodel.util;

import com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException;
import com.ixrorex.emf.emodel.packageevolution.factory.metadataextractor.MetadataExtractor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

/**
 * The Class EMFModelUtil.
 */
public class EMFModelUtil {

    /** The logger. */
    private static Logger logger = Logger.getLogger(EMFModelUtil.class);
    static {
        Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl());
    }

    /**
     * <p>
     * loadEMFModel.
     * </p>
     *
     * @param modelURI
     *            a {@link org.eclipse.emf.common.util.URI} object.
     * @param ePackages
     *            a {@link java.util.List} object.
     * @return a {@link org.eclipse.emf.ecore.resource.ResourceSet} object.
     * @throws java.io.IOException
     *             IO Exception
     */
    public static ResourceSet loadEMFModel(URI modelURI, List<EPackage> ePackages) throws IOException {
        return loadEMFModel(Collections.singletonList(modelURI), ePackages);
    }

    /**
     * <p>
     * loadEMFModel.
     * </p>
     *
     * @param modelURIs
     *            a {@link java.util.List} object.
     * @param ePackages
     *            a {@link java.util.List} object.
     * @return a {@link org.eclipse.emf.ecore.resource.ResourceSet} object.
     * @throws java.io.IOException
     *             IO Exception
     */
    public static ResourceSet loadEMFModel(List<URI> modelURIs, List<EPackage> ePackages) throws IOException {
        ResourceSet resourceSet = new ResourceSetImpl();

        register(ePackages, resourceSet.getPackageRegistry());

        Map<String, Object> options = new HashMap<>();
        options.put(XMLResource.OPTION_DEFER_IDREF_RESOLUTION, Boolean.TRUE);

        for (URI modelURI : modelURIs) {
            Resource resource = resourceSet.createResource(modelURI);
            resource.load(options);
        }

        EcoreUtil.resolveAll(resourceSet);
        return resourceSet;
    }

    /**
     * <p>
     * loadEMFModel.
     * </p>
     *
     * @param modelURI
     *            a {@link org.eclipse.emf.common.util.URI} object.
     * @return a {@link org.eclipse.emf.ecore.resource.ResourceSet} object.
     * @throws java.io.IOException
     *             IO Exception
     */
    public static ResourceSet loadEMFModel(URI modelURI) throws IOException {
        return loadEMFModel(modelURI, new ArrayList<>());
    }

    /**
     * <p>
     * register.
     * </p>
     *
     * @param ePackages
     *            a {@link java.util.List} object.
     * @param registry
     *            a {@link org.eclipse.emf.ecore.EPackage.Registry} object.
     */
    public static void register(List<EPackage> ePackages, EPackage.Registry registry) {
        for (EPackage p : ePackages) {
            registry.put(p.getNsURI(), p);
            register(p.getESubpackages(), registry);
        }
    }

    /**
     * <p>
     * loadEMFModel.
     * </p>
     *
     * @param fileName
     *            a {@link java.lang.String} object.
     * @param ePackages
     *            a {@link java.util.List} object.
     * @return a {@link org.eclipse.emf.ecore.resource.ResourceSet} object.
     * @throws java.io.IOException
     *             IO Exception
     */
    public static ResourceSet loadEMFModel(String fileName, List<EPackage> ePackages) throws IOException {
        return loadEMFModel(URI.createFileURI(fileName), ePackages);
    }

    /**
     * <p>
     * loadEMFModel.
     * </p>
     *
     * @param fileName
     *            a {@link java.lang.String} object.
     * @return a {@link org.eclipse.emf.ecore.resource.ResourceSet} object.
     * @throws java.io.IOException
     *             IO Exception
     */
    public static ResourceSet loadEMFModel(String fileName) throws IOException {
        return loadEMFModel(fileName, new ArrayList<>());
    }

    /**
     * <p>
     * findEPackage.
     * </p>
     *
     * @param ePackages
     *            a {@link java.util.List} object.
     * @param nsURI
     *            a {@link java.lang.String} object.
     * @return a {@link org.eclipse.emf.ecore.EPackage} object.
     */
    public static EPackage findEPackage(List<EPackage> ePackages, String nsURI) {
        EPackage ePackage = null;
        for (EPackage p : ePackages) {
            if (nsURI.equals(p.getNsURI())) {
                ePackage = p;
                break;
            }
            ePackage = findEPackage(p.getESubpackages(), nsURI);
            if (ePackage != null) {
                break;
            }
        }
        return ePackage;
    }

    /**
     * <p>
     * findEPackage.
     * </p>
     *
     * @param ePackages
     *            a {@link java.util.List} object.
     * @param packageId
     *            a {@link java.lang.String} object.
     * @param extractor
     *            a
     *            {@link com.ixrorex.emf.emodel.packageevolution.factory.metadataextractor.MetadataExtractor}
     *            object.
     * @return a {@link org.eclipse.emf.ecore.EPackage} object.
     * @throws com.ixrorex.emf.emodel.packageevolution.factory.
     *             EPackageEvolutionFactoryException if any.
     */
    public static EPackage findEPackage(List<EPackage> ePackages, String packageId, MetadataExtractor extractor)
            throws EPackageEvolutionFactoryException {
        EPackage ePackage = null;
        for (EPackage p : ePackages) {
            URI nsURI = URI.createURI(p.getNsURI());
            String onePackageId = extractor.extractPackageId(nsURI);
            if (packageId.equals(onePackageId)) {
                ePackage = p;
                break;
            }
            ePackage = findEPackage(p.getESubpackages(), packageId, extractor);
            if (ePackage != null) {
                break;
            }
        }
        return ePackage;
    }
}
