/*
 * An XMI-backed persistence manager: it passes the root EClass, model evolution and transaction
 * method unchanged to BasePersistenceManager and supplies only the persistence service factory.
 */
package com.ixrorex.emf.edocument.persist.resource.repository;

import com.ixrorex.emf.edocument.common.TransactionManagementMethod;
import com.ixrorex.emf.edocument.persist.resource.driver.IPersistenceService;
import com.ixrorex.emf.edocument.persist.resource.driver.IPersistenceServiceFactory;
import com.ixrorex.emf.edocument.persist.resource.driver.PersistenceServiceFactory;
import com.ixrorex.emf.edocument.persist.resource.driver.XMIPersistenceService;
import com.ixrorex.emf.emodel.EModelEvolution;

import org.eclipse.emf.ecore.EClass;

public abstract class XMIPersistenceManager extends BasePersistenceManager

{

	public XMIPersistenceManager(EClass rootModelEClass, EModelEvolution evolution,
			TransactionManagementMethod transactionManagementMethod)
	{
		super(rootModelEClass, evolution, transactionManagementMethod);
	}


	@Override
	public IPersistenceServiceFactory createPersistenceServiceFactory()

	{
		// The anonymous factory gets the error listener, the root EClass and this manager; each
		// doCreatePersistenceService call returns a new XMIPersistenceService with no further
		// setup.
		return new PersistenceServiceFactory(getLoadSaveErrorListener(), rootModelEClass, this) {

			@Override
			public IPersistenceService doCreatePersistenceService()
			{
				XMIPersistenceService persistenceService = new XMIPersistenceService();
				return persistenceService;
			}
		};
	}

}
