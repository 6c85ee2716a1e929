/*
 * Adds XML loading options and cross-reference tracking to the upgrading persistence manager.
 * updateResourceSet gives each resource set options that keep unrecognised XML content, plus a
 * resource handler that logs each migration lookup and delegates to the version-to-version
 * handler. prepareLoad attaches an ECrossReferenceAdapter to the resource set before a load, and
 * close removes it again before the superclass closes. The adapter factory provider is held here
 * and is set from outside after construction, as AbstractPersistenceManagerFactory does.
 */
package com.ixrorex.emf.edocument.persist.resource.repository;

import com.ixrorex.emf.edocument.common.TransactionManagementMethod;
import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.upgrade.AdapterFactoryProvider;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.ECrossReferenceAdapter;
import org.eclipse.emf.ecore.xmi.impl.XMLParserPoolImpl;
import org.eclipse.emf.ecore.xml.type.AnyType;

public abstract class BasePersistenceManager
    extends UpgradingPersistenceManager
{
    private static Logger          logger = LogManager.getLogger(BasePersistenceManager.class);

    /**
     * Package-private and not set by the constructor, so it stays null until
     * setAdapterFactoryProvider is called; the factory calls it before init.
     */
    AdapterFactoryProvider         adapterFactoryProvider;

    public BasePersistenceManager(final EClass rootModelEClass,
                                  final EModelEvolution evolution,
                                  final TransactionManagementMethod transactionManagementMethod) {
        super(rootModelEClass,
              evolution,
              transactionManagementMethod);
    }

    @Override
    public AdapterFactoryProvider getAdapterFactoryProvider() {
        return this.adapterFactoryProvider;
    }

    public void setAdapterFactoryProvider(final AdapterFactoryProvider adapterFactoryProvider) {
        this.adapterFactoryProvider = adapterFactoryProvider;
    }

    /**
     * One handler instance per manager, handed to every load through the RESOURCE_HANDLER option.
     * Each override only logs at debug level and returns the superclass result unchanged, so
     * migration behaviour is exactly that of Version2VersionResourceHandler.
     */
    private MigrationResourceHandler resourceHandler = new Version2VersionResourceHandler() {

                                                         @Override
                                                         protected EStructuralFeature getNewFeature(final EObject owner,
                                                                                                    final String featureName) {
                                                             logger.debug("Found new feature named '" + featureName
                                                                          + "' for owner = " + owner);
                                                             return super.getNewFeature(owner,
                                                                                        featureName);
                                                         }

                                                         @Override
                                                         protected EObject getNewOwner(final EObject oldOwner,
                                                                                       final String featureName) {
                                                             logger.debug("Need new owner for feature '" + featureName
                                                                          + "'. Old owner = " + oldOwner);
                                                             return super.getNewOwner(oldOwner,
                                                                                      featureName);
                                                         }

                                                         @Override
                                                         protected Object getNewValue(final EObject oldOwner,
                                                                                      final String featureName,
                                                                                      final AnyType value) {
                                                             logger.debug("Found new value '" + value
                                                                          + "' with feature named '" + featureName
                                                                          + "' for old owner " + oldOwner);
                                                             return super.getNewValue(oldOwner,
                                                                                      featureName,
                                                                                      value);
                                                         }

                                                     };

    @Override
    protected void updateResourceSet(final ResourceSet resourceSet) {
        // Elements and attributes the current model does not know are recorded in the resource's
        // extension map rather than dropped, which keeps old data available as AnyType values for
        // the handler's migration lookups.
        resourceSet.getLoadOptions().put("RECORD_UNKNOWN_FEATURE",
                                         Boolean.TRUE);

        // IDREF references are resolved after the whole document has been read, so a reference to
        // an object that appears later in the file still resolves.
        resourceSet.getLoadOptions().put("DEFER_IDREF_RESOLUTION",
                                         Boolean.TRUE);

        // A new parser pool is created on every call; loads through this resource set then take
        // parsers from that pool.
        resourceSet.getLoadOptions().put("USE_PARSER_POOL",
                                         new XMLParserPoolImpl());
        resourceSet.getLoadOptions().put("RESOURCE_HANDLER",
                                         this.resourceHandler);

        // The options are put first and the superclass runs last, so any option it stores under
        // the same key replaces the value set here.
        super.updateResourceSet(resourceSet);
    }

    @Override
    protected void prepareLoad(final URI uri) {
        super.prepareLoad(uri);

        final ResourceSet resourceSet = getResourceSet();

        // Register default adapters
        if (ECrossReferenceAdapter.getCrossReferenceAdapter(resourceSet) == null) {
            // The null check stops a resource set that is loaded repeatedly from collecting
            // several cross-reference adapters; the single adapter tracks inverse references
            // across all resources in the set.
            final ECrossReferenceAdapter crossReferenceAdapter = new ECrossReferenceAdapter();
            resourceSet.eAdapters().add(crossReferenceAdapter);
        }

    }

    @Override
    public void close(final Monitor monitor) {
        // The adapter is detached before the superclass closes, so it stops tracking the closing
        // document's objects, and the next prepareLoad attaches a fresh one; a set without an
        // adapter is closed unchanged.
        final ECrossReferenceAdapter xrefAdapter = ECrossReferenceAdapter.getCrossReferenceAdapter(getResourceSet());
        if (xrefAdapter != null) {
            getResourceSet().eAdapters().remove(xrefAdapter);
            logger.debug("Removed cross reference adapter");
        }
        super.close(monitor);
    }

}
