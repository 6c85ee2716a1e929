package com.ixrorex.emf.edocument.persist.resource.repository;

import com.ixrorex.emf.edocument.common.IDirtyStateChangeProvider;
import com.ixrorex.emf.edocument.common.TransactionManagementMethod;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.command.ChangeCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.RunnableWithResult;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * Base PersistenceManager implementation which standardizes how the PersistenceManager 
 * works with Editing Domains and the Write/Read Transaction Runners.  
 *
 */
public abstract class PersistenceManager implements IPersistenceManager

{

	private static Logger logger = LogManager.getLogger(PersistenceManager.class);

	/**
	 * Transaction Management Method used to protect the Editing Domain
	 */
	protected TransactionManagementMethod transactionManagementMethod;

	/**
	 * The Editing Domain which contains the ResourceSet
	 * which in turn stores the root objects loaded into this data store.
	 */
	protected AdapterFactoryEditingDomain editingDomain;
	
	/** Eclasss corresponding to the root model object to deal with */
	protected EClass rootModelEClass;
	
	/**
	 * ReadWriteLock which is used to protect access to the editing domain
	 * using a basic concurrency control strategy.
	 */
	private ReadWriteLock lock = new ReentrantReadWriteLock();


	public PersistenceManager(EClass rootModelEClass, TransactionManagementMethod transactionManagementMethod)
	{
		this.transactionManagementMethod = transactionManagementMethod;
		this.rootModelEClass = rootModelEClass;
	}


	public interface ITransactionRunner<T>

	{
		void runWriteTransaction(Runnable runnable);

		T runReadTransaction(RunnableWithResult<T> runnable) throws InterruptedException;
	}


	public class TransactionRunnerFactory<T>

	{
		public ITransactionRunner<T> createTransactionRunner()

		{
			ITransactionRunner<T> runner;
			switch (transactionManagementMethod)

			{
				case NON_TRANSACTIONAL:
					runner = new ITransactionRunner<T>() {

						public void runWriteTransaction(final Runnable runnable)

						{

							final Command changeCommand = new ChangeCommand(getEditingDomain().getResourceSet()) {

								@Override
								protected void doExecute()
								{
									runnable.run();
								}
							};
							getEditingDomain().getCommandStack().execute(changeCommand);
						}


						public T runReadTransaction(RunnableWithResult<T> runnable)

						{
							runnable.run();
							return runnable.getResult();
						}
					};
					break;


				case READ_WRITE_LOCK:

					// Use a Read Write Lock to protect access to the Editing Domain
					// Any number of readers can access concurrently
					// Only 1 writer at a time can access 
					runner = new ITransactionRunner<T>() {

						public void runWriteTransaction(final Runnable runnable)

						{
							lock.writeLock().lock();
							try

							{
								final Command changeCommand = new ChangeCommand(getEditingDomain().getResourceSet()) {

									@Override
									protected void doExecute()

									{
										runnable.run();
									}
								};
								getEditingDomain().getCommandStack().execute(changeCommand);
							} finally

							{
								lock.writeLock().unlock();
							}
						}


						public T runReadTransaction(RunnableWithResult<T> runnable)

						{
							lock.readLock().lock();
							try

							{
								runnable.run();
							} finally

							{
								lock.readLock().unlock();
							}
							return runnable.getResult();
						}
					};

					break;


				case TRANSACTIONAL_EDITING_DOMAIN:
					// Use a Transactional Editing Domain: writes run inside recording commands,
					// reads run exclusively on the domain
					runner = new ITransactionRunner<T>() {

						public void runWriteTransaction(final Runnable runnable)

						{
							TransactionalEditingDomain domain = (TransactionalEditingDomain) getEditingDomain();

							// Use a recording command so the change goes through the command stack
							Command cmd = new RecordingCommand(domain) {

								@Override
								protected void doExecute()

								{
									runnable.run();
								}
							};
							domain.getCommandStack().execute(cmd);
						}


						@SuppressWarnings("rawtypes")
						public T runReadTransaction(RunnableWithResult<T> runnable) throws InterruptedException

						{
							TransactionalEditingDomain domain = (TransactionalEditingDomain) getEditingDomain();

							// Run the read exclusively on the editing domain
							domain.runExclusive(runnable);
							return runnable.getResult();
						}

					};

					break;


				default:
					logger.error("Unsupported Transaction method: " + transactionManagementMethod);
					runner = null;
					break;
			}
			return runner;
		}
	}


	public void runWriteTransaction(Runnable runnable)

	{
		TransactionRunnerFactory<Object> factory = new TransactionRunnerFactory<Object>();
		ITransactionRunner<Object> runner = factory.createTransactionRunner();
		runner.runWriteTransaction(runnable);
	}


	public <T> T runReadTransaction(RunnableWithResult<T> runnable) throws InterruptedException

	{
		TransactionRunnerFactory<T> factory = new TransactionRunnerFactory<T>();
		ITransactionRunner<T> runner = factory.createTransactionRunner();
		return runner.runReadTransaction(runnable);
	}


	public ResourceSet getResourceSet()

	{
		return getEditingDomain().getResourceSet();
	}


	public IDirtyStateChangeProvider getDirtyStateChangeProvider()

	{
		return (IDirtyStateChangeProvider) getEditingDomain().getCommandStack();
	}


	public TransactionManagementMethod getTransactionManagementMethod()
	{
		return transactionManagementMethod;
	}

}
