/*
 * Builds ready-to-use persistence managers: a subclass supplies the bare instance through
 * doCreatePersistenceManager, and createPersistenceManager injects the factory's adapter factory
 * provider and model evolution before calling init. These two fields are the only shared state.
 * Changing them through the setters affects managers created afterwards, not ones already
 * returned.
 */
package com.ixrorex.emf.edocument.persist.resource.repository;

import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.upgrade.AdapterFactoryProvider;

public abstract class AbstractPersistenceManagerFactory
    implements IPersistenceManagerFactory
{
    protected AdapterFactoryProvider adapterFactoryProvider;
    protected EModelEvolution        eModelEvolution;

    public AbstractPersistenceManagerFactory(final AdapterFactoryProvider adapterFactoryProvider,
                                             final EModelEvolution eModelEvolution) {
        this.adapterFactoryProvider = adapterFactoryProvider;
        this.eModelEvolution = eModelEvolution;
    }

    public BasePersistenceManager createPersistenceManager() {
        final BasePersistenceManager persistenceManager = doCreatePersistenceManager();

        // Injection comes before init so that initialisation already sees both values.
        persistenceManager.setAdapterFactoryProvider(this.adapterFactoryProvider);
        persistenceManager.setEModelEvolution(this.eModelEvolution);

        persistenceManager.init();

        return persistenceManager;
    }

    /**
     * Called once for each createPersistenceManager call; the caller configures and initialises
     * the returned manager.
     */
    protected abstract BasePersistenceManager doCreatePersistenceManager();

    public AdapterFactoryProvider getAdapterFactoryProvider() {
        return this.adapterFactoryProvider;
    }

    public void setAdapterFactoryProvider(final AdapterFactoryProvider adapterFactoryProvider) {
        this.adapterFactoryProvider = adapterFactoryProvider;
    }

    public EModelEvolution geteModelEvolution() {
        return this.eModelEvolution;
    }

    public void seteModelEvolution(final EModelEvolution eModelEvolution) {
        this.eModelEvolution = eModelEvolution;
    }
}
