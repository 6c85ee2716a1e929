package com.ixrorex.emf.emodel.manager.fsm;

import com.ixrorex.emf.edocument.IEDocument;

public interface IModelManagerStateMachineContext {
	
	public abstract Enum<IModelManagerStateMachine.ModelManagerState> getState();

	public abstract void setState(Enum<IModelManagerStateMachine.ModelManagerState> newState);
	
	  /**
	   * Acquires the save permit if available and returns immediately, reducing the
	   * number of available save permits by one.
	   * <p> If no save permit is available then the current thread becomes
	   * disabled for thread scheduling purposes and lies dormant until
	   * <i>some</i> other thread releases a save permit.
	   * @throws InterruptedException
	   */
	  public abstract void acquireSavePermit() throws InterruptedException;

	  public abstract boolean tryAcquireSavePermit(int timeout)
			  throws InterruptedException;
	  
	  /**
	   * Acquires the load permit if available and returns immediately, reducing the
	   * number of available load permits by one.
	   * <p> If no load permit is available then the current thread becomes
	   * disabled for thread scheduling purposes and lies dormant until
	   * <i>some</i> other thread releases a load permit.
	   * @throws InterruptedException
	   */
	  public abstract void acquireLoadPermit() throws InterruptedException;

	  public abstract boolean tryAcquireLoadPermit(int timeout)
			  throws InterruptedException;
	  
	public abstract void returnSavePermit();
	
	public abstract void returnLoadPermit();
	
	public abstract IEDocument<?> getEDocument();

	
}
