/*
 * Adapts an XMIPersistenceManager to the document service contract, with each operation delegating
 * to the manager. Create and load yield a root object, and result() turns that object into a
 * Diagnostic. The manager owns the resource set, the root resource and the editing domain, and
 * this service only reads them. So getURI and saveAs depend on a root resource having been created
 * or loaded first. Deactivation disposes the manager before the superclass deactivates.
 */
package com.ixrorex.emf.edocument.persist.xmi;

import com.ixrorex.emf.edocument.persist.AbstractEDocumentPersistenceService;
import com.ixrorex.emf.edocument.persist.EDocumentOperation;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;
import com.ixrorex.emf.edocument.persist.resource.repository.XMIPersistenceManager;

import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;

/**
 * An XMI file persistence service: the document operations done by an {@link XMIPersistenceManager},
 * their results turned into {@link Diagnostic}s.
 */
public class XMIEDocumentPersistenceService extends AbstractEDocumentPersistenceService<EObject, IPersistenceServiceConfiguration> {

	private final XMIPersistenceManager manager;

	public XMIEDocumentPersistenceService(XMIPersistenceManager manager) {
		super(IPersistenceServiceConfiguration.XMI);
		this.manager = manager;
	}

	@Override
	public EObject getContents() {
		return manager.getModel();
	}

	@Override
	public Diagnostic createNew(URI uri, EObject initialRootContent, Monitor monitor) {
		// A new document is always created with the content type that the manager reports as most
		// recent.
		return result(manager.create(uri, manager.getMostRecentEModelContentType(), initialRootContent, monitor), uri, EDocumentOperation.NEW);
	}

	@Override
	public Diagnostic open(URI uri, Monitor monitor) {
		return result(manager.load(uri, monitor), uri, EDocumentOperation.OPEN);
	}

	@Override
	public Diagnostic save(Monitor monitor) {
		return manager.save(monitor);
	}

	/**
	 * Gives the model's resource the new URI and saves it there.
	 */
	@Override
	public Diagnostic saveAs(URI uri, Monitor monitor) {
		// Resolving every proxy first loads all referenced objects, so none are left to be
		// resolved against the old location once the root resource's URI changes.
		EcoreUtil.resolveAll(manager.getResourceSet());
		manager.getRootResource().setURI(uri);
		return manager.save(monitor);
	}

	@Override
	public Diagnostic close(Monitor monitor) {
		manager.close(monitor);
		return Diagnostic.OK_INSTANCE;
	}

	@Override
	public AdapterFactoryEditingDomain getEditingDomain() {
		return manager.getEditingDomain();
	}

	@Override
	public URI getURI() {
		Resource resource = manager.getRootResource();
		// Null while the manager has no root resource, for example before any document has been
		// created or loaded.
		return resource != null ? resource.getURI() : null;
	}

	@Override
	protected void doDeactivate() throws Exception {
		manager.dispose();
		super.doDeactivate();
	}

	/**
	 * A null root means the operation failed. The error names the URI and the operation, and when
	 * a root resource exists its computed errors and warnings are added as child diagnostics.
	 */
	private Diagnostic result(EObject root, URI uri, EDocumentOperation operation) {
		if (root != null) {
			return Diagnostic.OK_INSTANCE;
		}
		BasicDiagnostic diagnostic = new BasicDiagnostic(Diagnostic.ERROR, "com.ixrorex.emf.edocument", 0, getErrorMessage(uri, operation) + " No model was found.", null);
		if (manager.getRootResource() != null) {
			diagnostic.add(EcoreUtil.computeDiagnostic(manager.getRootResource(), false));
		}
		return diagnostic;
	}
}
