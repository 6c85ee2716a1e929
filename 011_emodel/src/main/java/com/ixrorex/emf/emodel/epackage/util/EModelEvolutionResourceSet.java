/*
 * Builds an EMF resource set whose package and resource factory registries hold only the EModels
 * chosen from an EModelEvolution. A constructor fixes the evolution and the list of registered
 * EModels. The two registry getters then build their registries lazily on the first call, from
 * whatever evolution and list are set at that moment. Setters called after that do not change a
 * registry already built. Lookups the local registries cannot answer fall through to the global
 * EMF registries.
 */
package com.ixrorex.emf.emodel.epackage.util;

import com.ixrorex.emf.emodel.ContentHandlerDescriptor;
import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.ResourceDescriptor;
import com.ixrorex.emf.emodel.VersionedEPackageDescriptor;
import com.ixrorex.emf.emodel.util.EModelEvolutionUtil;
import com.ixrorex.emf.emodel.util.ExceptionUtil;
import com.ixrorex.emf.upgrade.ModelEvolutionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageRegistryImpl;
import org.eclipse.emf.ecore.resource.ContentHandler;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryRegistryImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

public class EModelEvolutionResourceSet extends ResourceSetImpl {

    private static Logger logger = Logger.getLogger(EModelEvolutionResourceSet.class);
    /**
     * When null, both registry getters return registries with no EModel-specific entries.
     */
    EModelEvolution eModelEvolution;
    /**
     * Read only on the first call of each registry getter, to decide which EPackage descriptors
     * and content types get registered.
     */
    List<EModel> registeredEModels;
    
    /**
     * Predicate over a single EModel that returns true to include it.
     */
    public interface EModelRegistryFilter {
        public boolean includeEModel(EModel eModel);
    }

    /*
     * Registers all EModels of the given EModelEvolution.
     */
    private EModelEvolutionResourceSet(EModelEvolution modelEvolution) {
        // Uses the evolution's own model list as given; modelEvolution must not be null here,
        // since it is dereferenced before the other constructor runs.
        this(modelEvolution, modelEvolution.getModels());
    }
    
    /*
     * Registers only the given EModels.
     */
    private EModelEvolutionResourceSet(EModelEvolution modelEvolution, List<EModel>registeredEModels) {
        this.eModelEvolution = modelEvolution;
        this.registeredEModels = registeredEModels;    
    }
    
    /*
     * Registers the EModels found for the given content types; content types without an EModel are skipped.
     */
    public EModelEvolutionResourceSet(EModelEvolution modelEvolution, String[] includeEModelContentTypes) {
   
    	this.eModelEvolution = modelEvolution;
        List<EModel> registeredEModels = new ArrayList<EModel>();
        
        // A null array throws NullPointerException. A lookup that throws is logged and skipped, so
        // the remaining types are still tried; for types {a, b} where a fails, only b's EModel is
        // registered.
        for (int i=0;i<includeEModelContentTypes.length;i++) {
            try {
                EModel eModel = modelEvolution.findEModel(includeEModelContentTypes[i]);

                if (eModel != null ) {
                    registeredEModels.add(eModel);
                }
            }  catch (ModelEvolutionException e) {
                logger.error(ExceptionUtil.getStackTrace(e),e);
            }   
        }
        this.registeredEModels = registeredEModels; 
    }    

    /**
     * Lazily creates a package registry that delegates to the global EPackage.Registry and
     * holds the dependent EPackage descriptors of the registered EModels.
     */
    @Override
    public EPackage.Registry getPackageRegistry() {
        if (packageRegistry == null) {
            // The global registry is the parent, so any nsURI not put below still resolves
            // globally.
            packageRegistry = new EPackageRegistryImpl(EPackage.Registry.INSTANCE);
            if (eModelEvolution != null) {
                /*
                 * Get the EPackage.Descriptors based on which EModels are registered
                 */
                for (EModel eModel : registeredEModels) {  
                    for (VersionedEPackageDescriptor versionedEPackageDescriptor : eModel.getDependentEPackages()) {
                        // Keyed by nsURI, so when two registered EModels share an nsURI, the later
                        // one in list order replaces the earlier.
                        packageRegistry.put(versionedEPackageDescriptor.getNsURI(), versionedEPackageDescriptor);
                    }
                }
            }
        }
        return packageRegistry;
    }

    /**
     * Lazily creates a resource factory registry that falls back to the global Resource.Factory.Registry
     * and maps the content types of the registered EModels to their factories.
     */
    @Override
    public Resource.Factory.Registry getResourceFactoryRegistry() {

        if (resourceFactoryRegistry == null) {

            resourceFactoryRegistry = new ResourceFactoryRegistryImpl() {
                @Override
                protected Resource.Factory delegatedGetFactory(URI uri, String contentTypeIdentifier) {
                    // Passing false makes getFactory search only the global INSTANCE maps
                    // (protocol, extension, content type), and convert turns a descriptor into a
                    // factory; this is the fallback for anything not mapped locally.
                    return convert(getFactory(uri,INSTANCE.getProtocolToFactoryMap(),
                        INSTANCE.getExtensionToFactoryMap(),INSTANCE.getContentTypeToFactoryMap(),
                            contentTypeIdentifier, false));
                }
                @Override
                protected URIConverter getURIConverter() {
                    // Content-type detection uses this resource set's URI converter, which is why
                    // the content handlers added below take effect.
                    return EModelEvolutionResourceSet.this.getURIConverter();
                }
                @Override
                protected Map<?, ?> getContentDescriptionOptions() {
                    // The resource set's load options serve as the options for content
                    // description.
                    return EModelEvolutionResourceSet.this.getLoadOptions();                	
                }                
            };
            
            if (eModelEvolution != null) {  

                /*
                 * Get the EModels based on which EModels are registered
                 */
                for (EModel eModel : registeredEModels) {
                    ResourceDescriptor resourceDescriptor = eModel.getResourceDescriptor();
                    Resource.Factory.Descriptor factoryDescriptor = resourceDescriptor.getFactoryDescriptor();
                    // Only the content type is mapped, with no extension or protocol, so these
                    // resources are matched by content type; a later EModel with the same content
                    // type replaces the earlier one.
                    resourceFactoryRegistry.getContentTypeToFactoryMap().put(resourceDescriptor.getContentType(), 
                            factoryDescriptor);                   
                }
                
                /*
                 * Finally get any specialized ContentHandlers
                 */
                List<ContentHandlerDescriptor>descriptors = eModelEvolution.getContentHandlers();
                for (ContentHandlerDescriptor contentHandlerDescriptor : descriptors) {
                    ContentHandler contentHandler = EModelEvolutionUtil.convertContentHandlerDescriptor(contentHandlerDescriptor);
                    if (contentHandler != null) {
                        // Descriptors that convert to null are skipped; the rest are appended
                        // after any handlers already in the converter's list.
                        getURIConverter().getContentHandlers().add(contentHandler);
                    }
                }                
            }
        }
        return resourceFactoryRegistry;
    }
	public EModelEvolution getEModelEvolution() {
		return eModelEvolution;
	}
	public void setEModelEvolution(EModelEvolution modelEvolution) {
		// Has no effect on registries the getters have already built.
		this.eModelEvolution = modelEvolution;
	}
	public List<EModel> getRegisteredEModels() {
		return registeredEModels;
	}
	public void setRegisteredEModels(List<EModel> registeredEModels) {
		// Has no effect on registries the getters have already built.
		this.registeredEModels = registeredEModels;
	}
}
