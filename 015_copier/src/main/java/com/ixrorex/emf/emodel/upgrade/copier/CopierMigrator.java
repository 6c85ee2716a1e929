package com.ixrorex.emf.emodel.upgrade.copier;

import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.registry.IMigrator;
import com.ixrorex.emf.upgrade.ModelEvolutionException;

import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.eclipse.emf.ecore.xmi.XMLResource;

public abstract class CopierMigrator
        extends AbstractMigrator<VersionCopier>
        implements IMigrator {

    public CopierMigrator() {
        super();
    }

    /**
     * @param sourceEModelPackageURI
     * @param targetEModelPackageURI
     */
    public CopierMigrator(String sourceEModelPackageURI,
                          String targetEModelPackageURI) {
        super(sourceEModelPackageURI, targetEModelPackageURI);
    }

    /*
     * (non-Javadoc)
     * @see com.ixrorex.emf.emodel.upgrade.copier.AbstractMigrator#prepare(org.eclipse.emf.ecore.EObject, org.eclipse.emf.common.util.Monitor)
     */
    @Override
    public VersionCopier prepare(EObject sourceEObject,
                                 Monitor monitor)
            throws ModelEvolutionException {

        // Mark the progress monitor with the total work we expect to complete
        if (canMigrate(sourceEObject)) {
            int totalWork = 2;
            monitor.beginTask("Upgrading model...", totalWork);
            VersionCopier versionCopier = createCopier(getNextEModel());
            return versionCopier;
        } else {
            throw new ModelEvolutionException("Attempt to migrate model with nsURI '"
                    + sourceEObject.eClass()
                            .getEPackage().getNsURI()
                    + "', but migrator can only migrate package URI '"
                    + getSourceEModelPackageURI() + "'");
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ixrorex.emf.emodel.upgrade.copier.AbstractMigrator#upgrade(org.eclipse.emf.ecore.EObject, java.lang.Object, org.eclipse.emf.common.util.Monitor)
     */
    @Override
    public EObject upgrade(EObject sourceEObject,
                           VersionCopier versionCopier,
                           Monitor monitor) throws ModelEvolutionException {

        // Perform the version copy
        EObject migratedEObject = versionCopier.copy(sourceEObject);
        versionCopier.copyReferences();
        // Add the migrated object to a new resource
        XMLResource resource = createMigratedResource(migratedEObject);
        resource.getContents().add(migratedEObject);
        versionCopier.copyXMIIDs();
        logXMIID(sourceEObject, migratedEObject);
        // Indicate the monitor has completed execution of the task
        monitor.worked(1);
        return migratedEObject;
    }

    /**
     * Determines if this migrator can migrate the model.
     *
     * @param sourceEObject
     * @return
     */
    protected boolean canMigrate(EObject sourceEObject) {
        boolean canMigrate = false;
        if (getSourceEModelPackageURI().equals(
                sourceEObject.eClass().getEPackage().getNsURI())) {
            canMigrate = true;
        }
        return canMigrate;
    }

    /**
     * Creates an XMLResource for the specified semantic model element.
     *
     * @param migratedEObject the model element which is to be migrated and, thus, the content for which a new resource will want to be created
     * @return a new XMLResource
     */
    protected XMLResource createMigratedResource(EObject migratedEObject) {
        ResourceSet resourceSet = new ResourceSetImpl();
        XMLResource resource = (XMLResource) resourceSet
                .createResource(getMigratedResourceURI(), getMigratedResourceContentType(migratedEObject));
        return resource;
    }

    protected URI getMigratedResourceURI() {
        return URI.createURI("migratedEObject.xmi");
    }

    protected String getMigratedResourceContentType(EObject migratedEObject) {
        return migratedEObject.eClass().getEPackage().getNsURI();
    }

    /**
     * Hook for the XMI ID mapping between source and target; currently logs nothing.
     *
     * @param sourceEObject
     * @param migratedEObject
     */
    private void logXMIID(EObject sourceEObject,
                          EObject migratedEObject) {
        if ((sourceEObject != null) && (sourceEObject.eResource() != null) &&
                (sourceEObject.eResource() instanceof XMIResource)) {
            if (migratedEObject.eResource() instanceof XMIResource) {
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ixrorex.emf.emodel.upgrade.copier.AbstractMigrator#finalize(org.eclipse.emf.ecore.EObject, org.eclipse.emf.ecore.EObject, java.lang.Object, org.eclipse.emf.common.util.Monitor)
     */
    @Override
    public void finalize(EObject sourceEObject, EObject targetEObject, VersionCopier versionCopier,
                         Monitor monitor) {
        monitor.subTask("Finalizing model...");
        // Finish the version copy
        versionCopier.finalize(sourceEObject, targetEObject);
        // Mark the monitor
        monitor.worked(1);
    }

    /* (non-Javadoc)
     * @see com.ixrorex.emf.emodel.upgrade.copier.AbstractMigrator#cleanup(java.lang.Object)
     */
    @Override
    protected void cleanup(VersionCopier versionCopier) {
    }

    /**
     * Creates a copier for performing version-to-version transformations.
     *
     * @param nextEModel The next model version.
     * @return A copier for performing version-to-version transformations.
     */
    public abstract VersionCopier createCopier(EModel nextEModel);

}
