package com.ixrorex.emf.edocument.persistenceservice.cdo.client;

import com.ixrorex.emf.edocument.persist.IEDocumentPersistenceServiceFactory;
import com.ixrorex.emf.edocument.persist.cdo.CDOEDocumentPersistenceServiceFactory;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.ui.IStartup;
import org.osgi.framework.BundleContext;

/**
 * The CDO bundle: keeps the offline clones in its state location and, at its start, registers the CDO
 * persistence factory of documents. Declared as a workbench startup so that the bundle starts with the program.
 */
public class Activator extends Plugin implements IStartup {

	private static Activator plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		CDOEDocumentPersistenceServiceFactory factory = new CDOEDocumentPersistenceServiceFactory();
		IEDocumentPersistenceServiceFactory.Registry.INSTANCE.put(factory.getIdentifier(), factory);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Nothing to do: loading this class has started the bundle.
	 */
	@Override
	public void earlyStartup() {
	}
}
