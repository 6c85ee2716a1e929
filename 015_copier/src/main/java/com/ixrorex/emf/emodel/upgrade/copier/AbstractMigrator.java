package com.ixrorex.emf.emodel.upgrade.copier;

import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.registry.IMigrator;
import com.ixrorex.emf.upgrade.ModelEvolutionException;

import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.ecore.EObject;

/**
 * An abstract migrator that implements the framework for migrating from one version of
 * a dynamic model to another. Implementing class need to implement the abstract methods
 * to define the behavior needed for a specific version to version migration.
 *
 * @param <C> The class of the context that is used during the migration process.
 */
public abstract class AbstractMigrator<C> implements IMigrator {
    protected EModel nextEModel;
    protected String sourceEModelPackageURI;
    protected String targetEModelPackageURI;

    /**
     * Empty constructor.
     */
    public AbstractMigrator() {
    }

    /**
     * Constructor allowing source and target package URI to be set.
     *
     * @param sourceEModelPackageURI
     * @param targetEModelPackageURI
     */
    public AbstractMigrator(String sourceEModelPackageURI, String targetEModelPackageURI) {
        this.sourceEModelPackageURI = sourceEModelPackageURI;
        this.targetEModelPackageURI = targetEModelPackageURI;
    }

    /*
     * (non-Javadoc)
     * @see com.ixrorex.emf.emodel.registry.IMigrator#migrate(org.eclipse.emf.ecore.EObject, org.eclipse.emf.common.util.Monitor)
     * The migrator invokes its prepare, upgrade, and finalize methods during the execution of this method.
     * The cleanup method is always invoked in the finally block.
     */
    @Override
    public EObject migrate(EObject sourceEObject, Monitor monitor) throws ModelEvolutionException {
        EObject migratedEObject;
        C context = null;
        try {
            context = prepare(sourceEObject, monitor);
            migratedEObject = upgrade(sourceEObject, context, monitor);
            finalize(sourceEObject, migratedEObject, context, monitor);
        } finally {
            monitor.done();
            cleanup(context);
        }
        return migratedEObject;
    }

    /**
     * Method used to perform prepare and set up actions prior to the upgrade.
     * @param sourceEObject The object before migration.
     * @param monitor A monitor object for tracking migration progress.
     * @return The context for the migration.
     * @throws ModelEvolutionException
     */
    protected abstract C prepare(EObject sourceEObject, Monitor monitor)
    throws ModelEvolutionException;

    /**
     * Performs the upgrade of the source object.
     * @param sourceEObject
     * @param context Migration context object.
     * @param monitor The monitor object for tracking migration progress.
     * @return
     * @throws ModelEvolutionException
     */
    protected abstract EObject upgrade(EObject sourceEObject, C context, Monitor monitor)
    throws ModelEvolutionException;

    protected abstract void finalize(EObject sourceEObject, EObject targetEObject, C context, Monitor monitor)
    throws ModelEvolutionException;

    protected abstract void cleanup(C context);

    /*
     * (non-Javadoc)
     * @see com.ixrorex.emf.emodel.registry.IMigrator#getNextEModel()
     */
    public EModel getNextEModel() {
        return nextEModel;
    }

    /*
     * (non-Javadoc)
     * @see com.ixrorex.emf.emodel.registry.IMigrator#setNextEModel(com.ixrorex.emf.emodel.EModel)
     */
    public void setNextEModel(EModel nextEModel) {
        this.nextEModel = nextEModel;
    }

    /*
     * (non-Javadoc)
     * @see com.ixrorex.emf.emodel.registry.IMigrator#getSourceEModelPackageURI()
     */
    public String getSourceEModelPackageURI() {
        return sourceEModelPackageURI;
    }

    /*
     * (non-Javadoc)
     * @see com.ixrorex.emf.emodel.registry.IMigrator#setSourceEModelPackageURI(java.lang.String)
     */
    public void setSourceEModelPackageURI(String sourceEModelPackageURI) {
        this.sourceEModelPackageURI = sourceEModelPackageURI;
    }

    /*
     * (non-Javadoc)
     * @see com.ixrorex.emf.emodel.registry.IMigrator#getTargetEModelPackageURI()
     */
    public String getTargetEModelPackageURI() {
        return targetEModelPackageURI;
    }

    /*
     * (non-Javadoc)
     * @see com.ixrorex.emf.emodel.registry.IMigrator#setTargetEModelPackageURI(java.lang.String)
     */
    public void setTargetEModelPackageURI(String targetEModelPackageURI) {
        this.targetEModelPackageURI = targetEModelPackageURI;
    }

}
