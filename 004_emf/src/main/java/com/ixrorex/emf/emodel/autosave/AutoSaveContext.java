/*
 * Keeps the auto-save state of one document and a single fair permit that a save must hold, so
 * whoever holds the permit keeps saves waiting. The starting state is READY when AutoSaveUtil
 * reports the document as loaded, else DISABLED.
 */
package com.ixrorex.emf.emodel.autosave;

import com.ixrorex.emf.edocument.IEDocument;
import com.ixrorex.emf.emodel.autosave.IAutoSave.AutoSaveState;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class AutoSaveContext implements IAutoSaveContext {

	/**
	 * Current state
	 */
	Enum<AutoSaveState> state;

	/**
	 * Lock used to suspend auto saving
	 */
	Semaphore suspendLock = new Semaphore(1, true);

	/**
	 * The document being managed
	 */
	IEDocument<?> document;

	public AutoSaveContext(IEDocument<?> document) {
		this.document = document;
		// Runs after the document is assigned because getInitialState reads it.
		this.state = getInitialState();
	}

	@Override
	public Enum<AutoSaveState> getState() {
		return state;
	}

	@Override
	public void setState(Enum<AutoSaveState> state) {
		this.state = state;
	}

	@Override
	public void acquireSavePermit() throws InterruptedException {
		suspendLock.acquire();
	}

	@Override
	public boolean tryAcquireSavePermit(int timeout) throws InterruptedException {
		// The timeout is in seconds; with 0 it returns at once without waiting.
		return suspendLock.tryAcquire(timeout, TimeUnit.SECONDS);
	}

	@Override
	public void returnSavePermit() {
		suspendLock.release();
	}

	@Override
	public IEDocument<?> getDocument() {
		return document;
	}

	public AutoSaveState getInitialState() {
		AutoSaveState initialState;
		if (AutoSaveUtil.hasLoadedDocument(document))
			initialState = AutoSaveState.READY;
		else
			initialState = AutoSaveState.DISABLED;
		return initialState;
	}

}
