package com.ixrorex.emf.emodel.autosave;

import com.ixrorex.emf.edocument.IEDocument;
import com.ixrorex.emf.emodel.autosave.IAutoSave.AutoSaveState;

public interface IAutoSaveContext {

	/**
	 * @return the state
	 */
	public abstract Enum<AutoSaveState> getState();

	/**
	 * @param state the state to set
	 */
	public abstract void setState(Enum<AutoSaveState> state);

	/**
	 * @throws InterruptedException
	 */
	public abstract void acquireSavePermit() throws InterruptedException;

	public boolean tryAcquireSavePermit(int timeout) throws InterruptedException;

	public abstract void returnSavePermit();

	/**
	 * @return the document
	 */
	public abstract IEDocument<?> getDocument();

}
