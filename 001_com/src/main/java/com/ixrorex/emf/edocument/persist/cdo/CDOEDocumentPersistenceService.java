package com.ixrorex.emf.edocument.persist.cdo;

import com.ixrorex.emf.edocument.persist.AbstractEDocumentPersistenceService;
import com.ixrorex.emf.edocument.persist.EDocumentOperation;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;
import com.ixrorex.emf.edocument.persist.resource.repository.TransactionalMonitoredCommandStack;
import com.ixrorex.emf.edocument.persistenceservice.cdo.client.CDOClient;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IPreferencesService;
import org.eclipse.emf.cdo.eresource.CDOResource;
import org.eclipse.emf.cdo.session.CDOSession;
import org.eclipse.emf.cdo.transaction.CDOTransaction;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.transaction.impl.TransactionalEditingDomainImpl;

/**
 * A document stored in a resource of a CDO repository (URI <code>cdo://repository/path</code>): a
 * {@link CDOClient} session to the server of {@link #getServerAddress()}, a transaction on it holding the
 * resource, saving by committing. A commit refused because another session changed the resource first gives an
 * error whose data are the <code>CommitException</code> and the transaction (to be rolled back).
 */
public class CDOEDocumentPersistenceService extends AbstractEDocumentPersistenceService<EObject, IPersistenceServiceConfiguration> {

	private static Logger logger = Logger.getLogger(CDOEDocumentPersistenceService.class);

	/** The preferences node of the CDO server address (as CDO Dawn names it). */
	public static final String DAWN_PREFERENCES = "org.eclipse.emf.cdo.dawn";

	private static final String SOURCE = "com.ixrorex.emf.edocument.cdo";

	/** Transactional, as the File menu expects of every document; the CDO transactions keep their resources in its resource set. */
	private final AdapterFactoryEditingDomain editingDomain = new TransactionalEditingDomainImpl(
			new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE), new TransactionalMonitoredCommandStack());

	private CDOClient client;

	private CDOSession session;

	private CDOTransaction transaction;

	private CDOResource resource;

	public CDOEDocumentPersistenceService() {
		super(IPersistenceServiceConfiguration.CDO);
	}

	/**
	 * @return <code>host:port</code> of the CDO server: the preferences <code>serverURL</code> and
	 *         <code>serverPort</code> of {@link #DAWN_PREFERENCES}, by default the system properties
	 *         <code>cdo.server.host</code> and <code>cdo.server.port</code> the server start reads, else
	 *         <code>localhost:2036</code>
	 */
	public static String getServerAddress() {
		String host = System.getProperty("cdo.server.host", "localhost");
		String port = System.getProperty("cdo.server.port", "2036");
		if (Platform.isRunning()) {
			IPreferencesService preferences = Platform.getPreferencesService();
			host = preferences.getString(DAWN_PREFERENCES, "serverURL", host, null);
			port = preferences.getString(DAWN_PREFERENCES, "serverPort", port, null);
		}
		return host + ":" + port;
	}

	@Override
	public EObject getContents() {
		return resource == null || resource.getContents().isEmpty() ? null : resource.getContents().get(0);
	}

	/**
	 * Stores the content in the resource (replacing what it held) and commits.
	 */
	@Override
	public Diagnostic createNew(URI uri, EObject initialRootContent, Monitor monitor) {
		try {
			connect(uri);
			resource = transaction.getOrCreateResource(uri.path());
			resource.getContents().clear();
			resource.getContents().add(initialRootContent);
			transaction.commit();
			((BasicCommandStack) editingDomain.getCommandStack()).saveIsDone();
			return Diagnostic.OK_INSTANCE;
		} catch (Exception e) {
			return error(uri, EDocumentOperation.NEW, e);
		}
	}

	@Override
	public Diagnostic open(URI uri, Monitor monitor) {
		try {
			connect(uri);
			resource = transaction.getResource(uri.path());
			if (resource.isRoot()) {
				resource = null; // a path naming no resource: the repository's root holds no model
			}
			return getContents() != null ? Diagnostic.OK_INSTANCE
					: new BasicDiagnostic(Diagnostic.ERROR, SOURCE, 0, getErrorMessage(uri, EDocumentOperation.OPEN) + " No model was found.", null);
		} catch (Exception e) {
			return error(uri, EDocumentOperation.OPEN, e);
		}
	}

	@Override
	public Diagnostic save(Monitor monitor) {
		try {
			transaction.commit();
			((BasicCommandStack) editingDomain.getCommandStack()).saveIsDone();
			return Diagnostic.OK_INSTANCE;
		} catch (Exception e) {
			return error(getURI(), EDocumentOperation.SAVE, e);
		}
	}

	/**
	 * Moves the content into the resource of the new URI and commits it there; the old resource stays as last
	 * committed.
	 */
	@Override
	public Diagnostic saveAs(URI uri, Monitor monitor) {
		if (uri.equals(getURI())) {
			return save(monitor);
		}
		EObject root = getContents();
		CDOResource oldResource = resource;
		try {
			connect(uri);
			resource = transaction.getOrCreateResource(uri.path());
			resource.getContents().clear();
			resource.getContents().add(root);
			transaction.getResourceSet().getResources().remove(oldResource);
			transaction.commit();
			((BasicCommandStack) editingDomain.getCommandStack()).saveIsDone();
			return Diagnostic.OK_INSTANCE;
		} catch (Exception e) {
			return error(uri, EDocumentOperation.SAVEAS, e);
		}
	}

	@Override
	public Diagnostic close(Monitor monitor) {
		disconnect();
		editingDomain.getCommandStack().flush();
		return Diagnostic.OK_INSTANCE;
	}

	@Override
	public AdapterFactoryEditingDomain getEditingDomain() {
		return editingDomain;
	}

	@Override
	public URI getURI() {
		return resource == null ? null : resource.getURI();
	}

	/**
	 * @return the state of the document's resource (the replacement tracks changes per resource) for its objects
	 */
	@Override
	public SharedObjectState getObjectState(Object object) {
		if (resource == null || !(object instanceof EObject) || ((EObject) object).eResource() != resource) {
			return SharedObjectState.UNKNOWN;
		}
		return resource.isModified() ? SharedObjectState.DIRTY : SharedObjectState.CLEAN;
	}

	@Override
	protected void doDeactivate() throws Exception {
		disconnect();
		super.doDeactivate();
	}

	/**
	 * Opens a transaction on the repository the URI names, unless one is open on it.
	 */
	private void connect(URI uri) throws Exception {
		if (transaction != null && session.getRepositoryName().equals(uri.authority())) {
			return;
		}
		disconnect();
		client = new CDOClient();
		session = client.connect(getServerAddress(), uri.authority(), false);
		transaction = session.openTransaction(editingDomain.getResourceSet());
	}

	private void disconnect() {
		if (session != null) {
			session.close();
		}
		if (client != null) {
			client.close();
		}
		editingDomain.getResourceSet().getResources().clear();
		client = null;
		session = null;
		transaction = null;
		resource = null;
	}

	private Diagnostic error(URI uri, EDocumentOperation operation, Exception e) {
		logger.debug(getErrorMessage(uri, operation), e);
		return new BasicDiagnostic(Diagnostic.ERROR, SOURCE, 0, getErrorMessage(uri, operation) + " " + e.getMessage(), new Object[] { e, transaction });
	}
}
