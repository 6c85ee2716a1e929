/*
 * Extends the persistence manager contract with file-based resource handling. It gives access to
 * the root resource and its file name extension, and adds listener registration for load problems,
 * resources, models and editing-domain creation. It also registers content types and file
 * extensions that map to a package and a resource factory. It exposes the persistence service and
 * its factory, and reloadPersistenceService reloads that service.
 */
package com.ixrorex.emf.edocument.persist.resource.repository;

import com.ixrorex.emf.edocument.persist.resource.driver.ILoadSaveErrorListener;
import com.ixrorex.emf.edocument.persist.resource.driver.IPersistenceService;
import com.ixrorex.emf.edocument.persist.resource.driver.IPersistenceServiceFactory;
import com.ixrorex.emf.edocument.persist.resource.driver.ModelListener;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;

/**
 * Define the persistence manager with the
 * @see IEditingDomainProvider to retrieve the
 * EditingDomain for synchronizing resources
 */
public interface IResourcePersistenceManager
    extends IPersistenceManager,
        IEditingDomainProvider
{

    ILoadSaveErrorListener getLoadSaveErrorListener();

    Resource getRootResource();

    String getFileNameExtension();

    /**
     * Each listener kind has a matching add and remove pair; to unregister, pass the same instance
     * that was added.
     */
    void addLoadProblemListener(ILoadProblemListener loadListener);

    void removeLoadProblemListener(ILoadProblemListener loadListener);

    void addResourceListener(IResourceListener resourceListener);

    void removeResourceListener(IResourceListener resourceListener);

    void addModelListener(ModelListener modelListener);

    void removeModelListener(ModelListener modelListener);

    void addEditingDomainFactoryListener(IEditingDomainFactoryListener editingDomainFactoryListener);

    void removeEditingDomainFactoryListener(IEditingDomainFactoryListener editingDomainFactoryListener);

    void reloadPersistenceService();

    /**
     * The two overloads differ only in the extra file description string; XMLResourceKind is a
     * type nested in AbstractPersistenceManager.
     */
    void registerContentType(final String contentType,
                             final EPackage ePackage,
                             final Resource.Factory resourceFactory,
                             final AbstractPersistenceManager.XMLResourceKind eXMLResourceKind);

    void registerContentType(final String contentType,
                             final EPackage ePackage,
                             final Resource.Factory resourceFactory,
                             final AbstractPersistenceManager.XMLResourceKind eXMLResourceKind,
                             final String fileDescription);

    /**
     * The root-model variants take no EPackage or content type, unlike the general registration
     * methods.
     */
    void registerRootModelContentType(final Resource.Factory factory,
                                      final AbstractPersistenceManager.XMLResourceKind eXMLResourceKind);

    void registerFileExtension(final String extension,
                               final EPackage ePackage,
                               final Resource.Factory resourceFactory,
                               final String contentType);

    void registerRootModelFileExtension(final Resource.Factory factory,
                                        String fileNameExtension);

    IPersistenceServiceFactory getPersistenceServiceFactory();

    IPersistenceService getPersistenceService();

}
