/*
 * Loads EMF models and GenModels into new resource sets, and wraps an EPackage as a
 * VersionedEPackage. Each model-loading overload ends in the one that takes a list of URIs. That
 * overload registers the given packages recursively by namespace URI in the set's own registry,
 * loads each URI with deferred IDREF resolution, then resolves all proxies. GenModel loading
 * instead uses a set bound to the global package and factory registries, adding genmodel and ecore
 * factories to them. A static initializer maps every extension to an XMI factory in the global
 * registry when the class is initialized.
 */
package com.ixrorex.emf.emodel.util;

import com.ixrorex.emf.emodel.EModelFactory;
import com.ixrorex.emf.emodel.EModelPlugin;
import com.ixrorex.emf.emodel.EPackageEvolution;
import com.ixrorex.emf.emodel.VersionedEPackage;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.codegen.ecore.genmodel.GenModel;
import org.eclipse.emf.codegen.ecore.genmodel.GenModelPackage;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.ecore.resource.impl.ExtensibleURIConverterImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

/**
 * Utility to load EMF models.
 *
 */
public class EMFModelUtil
{
    /**
     * Runs once at class initialization. The "*" key makes the XMI factory the fallback for any
     * extension without its own mapping. Plain ResourceSetImpl instances, like those from
     * loadEMFModel, look up factories there by default.
     */
    static
    {
        // make sure the correct XMLResourceFactory is registered
        Resource.Factory.Registry.INSTANCE
            .getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl());
    }

    public static ResourceSet loadEMFModel(
    		URI modelURI,
    		List<EPackage> ePackages) throws IOException
    {
    	// Wraps the single URI in an immutable one-element list and delegates.
    	return loadEMFModel(Collections.singletonList(modelURI), ePackages);
    }

    public static ResourceSet loadEMFModel(
    		List<URI> modelURIs,
    		List<EPackage> ePackages) throws IOException
    {
        // A new set is made for each call, so packages registered in its registry stay local to
        // this load. Lookups still fall back to the global registry.
        ResourceSet resourceSet = new ResourceSetImpl();
        
        // register all package (and sub-packages)
        register(ePackages, resourceSet.getPackageRegistry());

        Map<String, Object> options = new HashMap<>();
    	// Defers IDREF resolution until the whole resource is read, so references to IDs defined
    	// later in the document can still resolve.
    	options.put(XMLResource.OPTION_DEFER_IDREF_RESOLUTION, Boolean.TRUE);

    	for(URI modelURI : modelURIs)
    	{
	    	// Resources are loaded in list order into one set, so cross-references between them
	    	// can resolve inside it. A read failure throws IOException and stops the loop.
	    	Resource resource = resourceSet.createResource(modelURI);
	    	resource.load(options);
    	}

    	// this resolves the proxies to the top level EObjects
	    EcoreUtil.resolveAll(resourceSet);

        return resourceSet;
    }

    /**
     * Recursive method for registering {@link EPackage}s using their NS URI. 
     * 
     * @param ePackages model roots to register
     * @param registry the {@link EPackage.Registry} where to register instances (usually instance registry from a {@link ResourceSet}).
     */
    public static void register(List<EPackage> ePackages, EPackage.Registry registry)
    {
        // Works depth-first: each package is put under its NS URI before its subpackages. A later
        // package with the same NS URI replaces the earlier entry.
        for (final Iterator<EPackage> i = ePackages.iterator(); i.hasNext();) 
        {
        	EPackage pkg = i.next();
            registry.put(pkg.getNsURI(), pkg);
            
            // register all subpackages as well!
            register(pkg.getESubpackages(), registry);
        }
    }
    
    public static ResourceSet loadEMFModel(
    		String fileName, 
    		List<EPackage> ePackages) throws IOException
    {
    	// Converts the local file path to a file URI and delegates.
    	return loadEMFModel(org.eclipse.emf.common.util.URI.createFileURI(fileName), ePackages);
    }

    public static ResourceSet loadEMFModel(String fileName) throws IOException
    {
    	// With an empty package list, only packages reachable through the global registry can be
    	// used.
    	return loadEMFModel(fileName, new ArrayList<EPackage>());
    }

    public static ResourceSet loadEMFModel(URI modelURI) throws IOException
    {
    	return loadEMFModel(modelURI, new ArrayList<EPackage>());
    }

	/**
	 * Returns the first GenModel among the resource's root objects. It returns null if there is
	 * none or no resource could be created, and each outcome is logged as a warning.
	 */
	public static GenModel loadGenModel(URI genModelFileURI) throws IOException
	{
        GenModel genModel = null;

        ResourceSet genModelResourceSet = createResourceSet();
        Resource genModelResource = genModelResourceSet.createResource(genModelFileURI);

        if (genModelResource != null) 
        {
			// Loads with default options; a read failure propagates as IOException.
			genModelResource.load(null);
			List<EObject> contents = genModelResource.getContents();
			for (EObject object : contents) 
			{
				if (object instanceof GenModel) 
				{
					genModel = (GenModel) object;
	            	EModelPlugin.INSTANCE.log(new Status(IStatus.WARNING, EModelPlugin.getPlugin().getBundle().getSymbolicName(), 0, "Loaded genModel '" + genModelFileURI.toString() + "'", null));
					break;
				}
			}
        } 
        else 
        {
        	EModelPlugin.INSTANCE.log(new Status(IStatus.WARNING, EModelPlugin.getPlugin().getBundle().getSymbolicName(), 0, "Unable to create resource for URI: '" + genModelFileURI, null));
        }

        // This check is also reached after the null-resource branch, so that case logs two
        // warnings.
        if (genModel == null) 
        {
        	EModelPlugin.INSTANCE.log(new Status(IStatus.WARNING, EModelPlugin.getPlugin().getBundle().getSymbolicName(), 0, "No GenModel found for URI: '" + genModelFileURI, null));
        }
        return genModel;
	}

	/**
	 * Unlike the sets in loadEMFModel, this one shares the global package and factory registries.
	 * The factory and namespace registrations made here therefore stay in place for later callers
	 * in the same runtime.
	 */
	private static ResourceSet createResourceSet() 
	{
		ResourceSet resourceSet = new ResourceSetImpl();

		// Register resource factories for the genmodel and ecore extensions
		Resource.Factory.Registry resourceFactoryReg = Resource.Factory.Registry.INSTANCE;
		resourceFactoryReg.getExtensionToFactoryMap().put("genmodel", new EcoreResourceFactoryImpl());
		resourceFactoryReg.getExtensionToFactoryMap().put("ecore", new EcoreResourceFactoryImpl());

		// Register packages
		EPackage.Registry packageRegistry = EPackage.Registry.INSTANCE;
		packageRegistry.put("http://www.eclipse.org/emf/2002/GenModel", GenModelPackage.eINSTANCE);
		packageRegistry.put("http://www.eclipse.org/rw/1.1.0/GenModel", GenModelPackage.eINSTANCE);
		packageRegistry.put("http://www.eclipse.org/emf/2002/Ecore", EcorePackage.eINSTANCE);
		resourceSet.setPackageRegistry(EPackage.Registry.INSTANCE);
		resourceSet.setResourceFactoryRegistry(Resource.Factory.Registry.INSTANCE);

		URIConverter converter = new ExtensibleURIConverterImpl();

		URI plugin = URI.createURI("file:/J:/rw-workspace/com.ixrorex.emf.emodel/../");
		URI workspace = URI.createURI("file:/J:/rw-workspace/");

		converter.getURIMap().put(plugin, workspace);
		return resourceSet;
	}

    /**
     * Returns null for a null ePackage without checking evolution. Otherwise version id and
     * package are set before evolution is checked. A null evolution then throws and the partly
     * filled wrapper is dropped; a non-null one supplies the package id.
     */
    public static VersionedEPackage wrapEPackage(
            EPackage ePackage,
            EPackageEvolution evolution,
            VersionIdentifier versionId) throws VersionedEPackageException
    {
        VersionedEPackage versionedEPackage = null;

        if (ePackage != null) 
        {
            versionedEPackage = EModelFactory.eINSTANCE.createVersionedEPackage();
            versionedEPackage.setVersionId(versionId);
            versionedEPackage.setEPackage(ePackage);
            if (evolution == null) 
            {
                throw new VersionedEPackageException("EPackageDescriptor must be a child of an EPackageEvolution parent");
            } 
            else 
            {
                String packageId = evolution.getPackageId();
                versionedEPackage.setPackageId(packageId);
            }
        }

        return versionedEPackage;
    }
}
