/*
 * Keeps the per-document state for the model manager state machine: the current state, the
 * attached document, and two fair single-permit semaphores that gate save and load work. The
 * starting state depends on the document: READY when its contents are non-null, DISABLED
 * otherwise.
 */
package com.ixrorex.emf.emodel.manager.fsm;

import com.ixrorex.emf.edocument.IEDocument;
import com.ixrorex.emf.emodel.manager.fsm.IModelManagerStateMachine.ModelManagerState;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class ModelManagerStateMachineContext
	implements
	IModelManagerStateMachineContext
{

	Enum<ModelManagerState> state;

	/**
	 * One permit and fairness true make this a mutex that waiting threads obtain in arrival order.
	 */
	Semaphore saveSuspendLock = new Semaphore(
		1,
		true);

	Semaphore loadSuspendLock = new Semaphore(
		1,
		true);

	IEDocument<?> document;

	public ModelManagerStateMachineContext(IEDocument<?> document)
	{

		this.document = document;
		// Must follow the document assignment, because getInitialState reads the document.
		this.state = getInitialState();
	}

	@Override
	public Enum<ModelManagerState> getState()
	{

		return state;
	}

	@Override
	public void setState(Enum<ModelManagerState> state)
	{

		this.state = state;
	}

	@Override
	public void acquireSavePermit()
		throws InterruptedException
	{

		saveSuspendLock.acquire();

	}

	@Override
	public boolean tryAcquireSavePermit(int timeout)
		throws InterruptedException
	{

		// The timeout is in seconds; the result is false if no permit freed up in time, and a
		// timeout of 0 does not wait.
		return saveSuspendLock
			.tryAcquire(
				timeout,
				TimeUnit.SECONDS);
	}

	@Override
	public void acquireLoadPermit()
		throws InterruptedException
	{

		loadSuspendLock.acquire();
	}

	@Override
	public boolean tryAcquireLoadPermit(int timeout)
		throws InterruptedException
	{

		return loadSuspendLock
			.tryAcquire(
				timeout,
				TimeUnit.SECONDS);
	}

	@Override
	public void returnSavePermit()
	{

		saveSuspendLock.release();
	}

	@Override
	public void returnLoadPermit()
	{

		loadSuspendLock.release();
	}

	@Override
	public IEDocument<?> getEDocument()
	{

		return document;
	}

	public ModelManagerState getInitialState()
	{

		ModelManagerState initialState;
		// For example, a freshly constructed context over an empty document starts DISABLED.
		if(document.getContents() != null)
		{
			initialState = ModelManagerState.READY;
		}
		else
		{
			initialState = ModelManagerState.DISABLED;
		}
		return initialState;
	}

}
