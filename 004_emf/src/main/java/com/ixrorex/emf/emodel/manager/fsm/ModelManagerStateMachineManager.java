/*
 * Connects one document to the autosave state machine. startup registers this object and a
 * document listener, builds the context, activates the machine and sends MODEL_CHANGE if the
 * document is already dirty. Later dirty-state changes become MODEL_CHANGE or MODEL_SYNC events,
 * and opening or creating the document becomes LOAD_SUCCESSFUL. shutdown sends DISABLE,
 * unregisters, deactivates and clears the context, so a non-null context marks the activated
 * period. suspend and resume hold the load permit to hold back saving.
 */
package com.ixrorex.emf.emodel.manager.fsm;

import com.ixrorex.emf.edocument.EDocumentListener;
import com.ixrorex.emf.edocument.IEDocument;
import com.ixrorex.emf.edocument.IEDocumentListener;
import com.ixrorex.emf.edocument.common.IDirtyStateChangeListener;
import com.ixrorex.emf.emodel.manager.fsm.IModelManagerStateMachine.ModelManagerEvent;
import com.ixrorex.emf.emodel.manager.fsm.IModelManagerStateMachine.ModelManagerState;

import java.util.List;
import java.util.concurrent.Future;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.net4j.util.event.IEvent;
import org.eclipse.net4j.util.event.IListener;
import org.eclipse.net4j.util.fsm.FiniteStateMachine;
import org.eclipse.net4j.util.lifecycle.Lifecycle;
import org.eclipse.net4j.util.lifecycle.LifecycleUtil;

/**
 * This is an encapsulation of the Finite State Machine which handles the Model
 * Managers autosave functionality. Use the startup method to attach a document
 * to the state machine. Use the shutdown method to detach the document.
 * 
 */
public class ModelManagerStateMachineManager
	extends
	Lifecycle
	implements
	IDirtyStateChangeListener
{

	private static Logger logger = LogManager
		.getLogger(ModelManagerStateMachineManager.class);

	private ModelManagerStateMachine stateMachine;

	private IModelManagerStateMachineContext context;

	/**
	 * Both an opened and a newly created document count as a successful load for the state
	 * machine.
	 */
	IEDocumentListener documentListener = new EDocumentListener()
	{

		@Override
		public void documentOpened(IEDocument<?> document)
		{

			stateMachine.process(
				context,
				ModelManagerEvent.LOAD_SUCCESSFUL);
		}

		@Override
		public void documentCreated(IEDocument<?> document)
		{

			stateMachine.process(
				context,
				ModelManagerEvent.LOAD_SUCCESSFUL);
		}

	};

	public ModelManagerStateMachineManager(long autoSaveTimeInterval)
	{

		this.stateMachine = new ModelManagerStateMachine(
			autoSaveTimeInterval);

	}

	public void startup(IEDocument<?> document)
	{

		document.addDirtyStateListener(this);
		document.addDocumentListener(documentListener);
		stateMachine.addListener(new IListener()
		{

			public void notifyEvent(IEvent event)
			{

				ModelManagerStateChangeSwitch<List<Diagnostic>> autoSaveSwitch = new ModelManagerStateChangeSwitch<List<Diagnostic>>()
				{

					@Override
					public List<Diagnostic> caseSaving(
							FiniteStateMachine.StateChangedEvent targetState)
					{

						return null;

					}

				};
				autoSaveSwitch
					.doSwitch(event);
			}

		});
		// The context must exist before the MODEL_CHANGE below, since process hands it to the
		// state machine.
		context = new ModelManagerStateMachineContext(
			document);
		LifecycleUtil
			.activate(stateMachine);
		// A document that is already dirty at startup starts the autosave cycle at once instead of
		// waiting for the next edit.
		if(document.isSaveNeeded())
			process(ModelManagerEvent.MODEL_CHANGE);
	}

	public void shutdown()
	{

		// DISABLE is sent while the context is still set and the listeners are still attached; the
		// context is cleared last, so isActivated stays true until teardown ends.
		stateMachine.process(
			context,
			ModelManagerEvent.DISABLE);
		context.getEDocument().removeDirtyStateListener(this);
		context.getEDocument().removeDocumentListener(documentListener);
		LifecycleUtil.deactivate(stateMachine);
		context = null;
	}

	public ModelManagerStateMachine getStateMachine()
	{

		return stateMachine;
	}

	public void setStateMachine(ModelManagerStateMachine stateMachine)
	{

		this.stateMachine = stateMachine;
	}

	@Override
	public void resourceSetDirtyStateChanged(DirtyStateChange syncState)
	{

		ModelManagerEvent modelManagerEvent;
		// For example, CHANGED gives MODEL_CHANGE and SYNCED gives MODEL_SYNC; any other value is
		// logged and handled as MODEL_SYNC.
		switch(syncState)
		{
		case CHANGED:
			modelManagerEvent = ModelManagerEvent.MODEL_CHANGE;
			break;
		case SYNCED:
			modelManagerEvent = ModelManagerEvent.MODEL_SYNC;
			break;
		default:
			logger.error("Don't know how to handle DirtyStateChange "
				+ syncState);
			modelManagerEvent = ModelManagerEvent.MODEL_SYNC;
			break;

		}
		stateMachine.process(
			context,
			modelManagerEvent);

	}

	/**
	 * Returns the state machine's Future, which carries the resource diagnostics of the processed
	 * event.
	 */
	public Future<List<Resource.Diagnostic>> process(ModelManagerEvent event)
	{

		return stateMachine.process(
			context,
			event);
	}

	public boolean suspend(int timeout)
		throws InterruptedException
	{

		// True means the permit was taken within timeout seconds; resume should be called only
		// after a true result, to hand the permit back.
		return context.tryAcquireLoadPermit(timeout); // the SAVE transition takes the load permit
	}

	public void resume()
	{

		context.returnLoadPermit();
	}

	public IModelManagerStateMachineContext getContext()
	{

		return context;
	}

	public void setContext(IModelManagerStateMachineContext context)
	{

		this.context = context;
	}

	public void dispose()
	{

		stateMachine.dispose();
	}

	public ModelManagerState getState()
	{

		// Valid only between startup and shutdown, since the context is null outside that period.
		return (ModelManagerState) context.getState();
	}

	public boolean isActivated()
	{

		// Activation is judged only by whether a context is present, not by the state machine's
		// own lifecycle.
		if(context != null)
			return true;
		else
			return false;
	}

}
