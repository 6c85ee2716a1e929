package com.ixrorex.emf.emodel.upgrade.copier;

import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.impl.MigratorImpl;
import com.ixrorex.emf.upgrade.ModelEvolutionException;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMIResource;

public abstract class CopierMigratorOrig extends MigratorImpl {

    /**
     * Logger for this class.
     */
    private static Logger logger = Logger.getLogger(CopierMigratorOrig.class);

    VersionCopier versionCopier;

    /*
     * (non-Javadoc)
     * @see com.ixrorex.emf.emodel.impl.MigratorImpl#migrate(org.eclipse.emf.ecore.EObject, org.eclipse.emf.common.util.Monitor)
     */
    @Override
    public EObject migrate(EObject sourceEObject, Monitor monitor)
            throws ModelEvolutionException {
        EObject migratedEObject;
        try {
            // Initialize the monitor with how many work units we expect to complete
            prepare(sourceEObject, monitor);
            // Copy the features from the source object to the target object
            migratedEObject = upgrade(sourceEObject, monitor);
            finalize(sourceEObject, migratedEObject, monitor);
        } finally {
            // Monitor needs to be fully marked as done in all cases (success, failure, exception, etc)
            monitor.done();
        }
        return migratedEObject;
    }


    /**
     * Default constructor.
     */
    public CopierMigratorOrig() {
        super();
    }

    public void prepare(EObject sourceEObject, Monitor monitor) {

        // Mark the progress monitor with the total work we expect to complete
        int totalWork = 2;
        monitor.beginTask("Upgrading model...", totalWork);

    }

    public EObject upgrade(EObject sourceEObject, Monitor monitor)
            throws ModelEvolutionException {
        if (versionCopier == null) {
            versionCopier = createCopier(getNextEModel());
        }

        // Perform the version copy
        EObject migratedEObject = versionCopier.copy(sourceEObject);

        versionCopier.copyReferences();

        // Add the migrated object to a new resource
        XMIResource resource = createMigratedResource(migratedEObject);

        resource.getContents().add(migratedEObject);

        versionCopier.copyXMIIDs();

        logXMIID(sourceEObject, migratedEObject);

        // Indicate the monitor has completed execution of the task
        monitor.worked(1);

        return migratedEObject;
    }

    /**
     * Creates an XMIResource for the specified semantic model element.
     *
     * @param migratedEObject the model element which is to be migrated and, thus, the content for which a new resource
     *            will want to be created
     * @return a new XMIResource
     */
    protected XMIResource createMigratedResource(EObject migratedEObject) {
        ResourceSet resourceSet = new ResourceSetImpl();
        XMIResource resource = (XMIResource) resourceSet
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
    private void logXMIID(EObject sourceEObject, EObject migratedEObject) {
        if (sourceEObject != null && sourceEObject.eResource() != null &&
                sourceEObject.eResource() instanceof XMIResource) {
            if (migratedEObject.eResource() instanceof XMIResource) {
                XMIResource sourceResource = (XMIResource) sourceEObject.eResource();
                XMIResource migratedResource = (XMIResource) migratedEObject.eResource();
            }
        }
    }

    public void finalize(EObject sourceEObject, EObject targetEObject, Monitor monitor) {
        monitor.subTask("Finalizing model...");
        // Finish the version copy
        versionCopier.finalize(sourceEObject, targetEObject);

        // Mark the monitor
        monitor.worked(1);
    }


    /**
     * Creates a copier for performing version-to-version transformations.
     *
     * @param nextEModel The next model version.
     * @return A copier for performing version-to-version transformations.
     */
    public abstract VersionCopier createCopier(EModel nextEModel);

}
