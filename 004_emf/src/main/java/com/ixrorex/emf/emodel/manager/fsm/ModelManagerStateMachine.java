/*
 * Drives a model document through load, edit, auto-save, close, upgrade and copy states on the
 * net4j finite state machine. The current state is kept on each context object, not in the
 * machine. doActivate builds the transition table. Events enter through process, which queues each
 * one on a single-thread executor, so transitions run one at a time off the caller's thread and
 * return their diagnostics through a Future. A model change in the clean state schedules a
 * CountDownSaverTask that later feeds a SAVE event back through process; disabling while dirty
 * cancels that timer. Load and save actions coordinate through permits on the context and sit in a
 * suspended state while they block.
 */
package com.ixrorex.emf.emodel.manager.fsm;

import com.ixrorex.emf.emodel.manager.fsm.IModelManagerStateMachine.ModelManagerEvent;
import com.ixrorex.emf.emodel.manager.fsm.IModelManagerStateMachine.ModelManagerState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.net4j.util.event.IListener;
import org.eclipse.net4j.util.fsm.FiniteStateMachine;
import org.eclipse.net4j.util.fsm.ITransition;
import org.eclipse.net4j.util.lifecycle.LifecycleException;

public class ModelManagerStateMachine
	extends
	FiniteStateMachine<ModelManagerState, ModelManagerEvent, IModelManagerStateMachineContext>
{

	private static Logger logger = LogManager
		.getLogger(ModelManagerStateMachine.class);

	public static long DEFAULT_SAVE_INTERVAL;

	static
	{
		// Used by the no-argument constructor and measured in seconds, because the countdown is
		// scheduled with TimeUnit.SECONDS; 300 means five minutes.
		DEFAULT_SAVE_INTERVAL = 300;
	}

	/**
	 * Single thread that runs the delayed CountDownSaverTask.
	 */
	private ScheduledExecutorService saveCountdownTimerExecutor;

	/**
	 * Five-thread pool handed out by getNotificationExecutor and shut down by dispose.
	 */
	private ExecutorService notificationExecutor;

	/**
	 * One thread runs every queued event, so transitions never overlap and run in the order they
	 * were submitted.
	 */
	private ExecutorService transitionEventExecutor;

	/**
	 * Most recently scheduled countdown, shared by all contexts; each new schedule replaces the
	 * reference to the previous one.
	 */
	private ScheduledFuture<?> saveCountdownTimerFuture;

	/**
	 * Read only when a countdown is scheduled, so setSaveInterval affects only later countdowns.
	 */
	private long saveInterval;

	class CountDownSaverTask
		implements
		Runnable
	{

		IModelManagerStateMachineContext context;

		public CountDownSaverTask(IModelManagerStateMachineContext context)
		{

			this.context = context;
		}

		/* (non-Javadoc)
		 * @see java.lang.Runnable#run() */
		@Override
		public void run()
		{

			// The task does not save directly. It queues a SAVE event, so the save runs on the
			// transition thread and only if the state then has a SAVE transition, such as
			// LOADED_DIRTY.
			logger.debug("Timer tripped");
			// Send event to state machine to trigger a save
			process(context, ModelManagerEvent.SAVE);

		}

	}

	public ModelManagerStateMachine()
	{

		this(DEFAULT_SAVE_INTERVAL);
	}

	public ModelManagerStateMachine(long saveInterval)
	{

		super(
			ModelManagerState.class,
			ModelManagerEvent.class);

		// All three executors are created eagerly; only dispose shuts them down.
		saveCountdownTimerExecutor = Executors
			.newSingleThreadScheduledExecutor();
		notificationExecutor = Executors.newFixedThreadPool(5);
		transitionEventExecutor = Executors.newSingleThreadExecutor();

		this.saveInterval = saveInterval;
	}

	@Override
	protected void doActivate()
		throws Exception
	{

		super.doActivate();
		// The table is filled only on activation, and process rejects events while the machine is
		// inactive.
		init(
			ModelManagerState.DISABLED,
			ModelManagerEvent.ENABLE,
			ModelManagerState.READY);

		init(
			ModelManagerState.READY,
			ModelManagerEvent.DISABLE,
			ModelManagerState.DISABLED);

		// An ignore transition accepts the event without changing state, so it is not reported as
		// invalid.
		init(
			ModelManagerState.READY,
			ModelManagerEvent.MODEL_SYNC,
			createIgnoreTransition(
				ModelManagerState.READY,
				ModelManagerEvent.MODEL_SYNC));

		init(
			ModelManagerState.READY,
			ModelManagerEvent.LOAD,
			ModelManagerState.LOADING);

		// Waits if the save permit is taken, opens the document, and queues LOAD_FAILED if opening
		// fails or yields no contents.
		init(
			ModelManagerState.READY,
			ModelManagerEvent.LOAD,
			new ModelManagerSimpleStateTransition()
			{

				@Override
				protected void execute(
						IModelManagerStateMachineContext context,
						List<Resource.Diagnostic> diags)
				{

					try
					{
						// A zero timeout makes this a non-blocking check; only a busy permit sends
						// the state through LOAD_SUSPENDED before blocking.
						if(!context.tryAcquireSavePermit(0))
						{
							changeState(
								context,
								ModelManagerState.LOAD_SUSPENDED);
							context.acquireSavePermit();
						}

						changeState(
							context,
							ModelManagerState.LOADING);

						Diagnostic diagnostic = context.getEDocument().open();
						if(diagnostic == Diagnostic.OK_INSTANCE)
						{
							EObject eObject = context.getEDocument()
								.getContents();
							if(eObject == null)
							{
								// Queued on the same single thread, LOAD_FAILED runs after this
								// action returns, while the state is LOADING, so it moves LOADING
								// to READY.
								process(
									context,
									ModelManagerEvent.LOAD_FAILED);
							}
						}
						else
						{
							process(
								context,
								ModelManagerEvent.LOAD_FAILED);
						}
					}
					catch(InterruptedException e)
					{
						// Interrupted while waiting for the permit, the manager is disabled and
						// the exception is logged.
						changeState(
							context,
							ModelManagerState.DISABLED);
						handleFailedSave(e);
					}
					finally
					{
						// Runs on every path, including after an interrupt.
						context.returnSavePermit();
					}
				}
			});

		init(
			ModelManagerState.LOADING,
			ModelManagerEvent.LOAD_SUCCESSFUL,
			ModelManagerState.LOADED_CLEAN);

		init(
			ModelManagerState.LOADING,
			ModelManagerEvent.LOAD_FAILED,
			ModelManagerState.READY);

		// The first change of a clean model marks it dirty and starts the countdown. Later changes
		// hit the ignore rule for LOADED_DIRTY, so the timer is not restarted.
		init(
			ModelManagerState.LOADED_CLEAN,
			ModelManagerEvent.MODEL_CHANGE,
			new ModelManagerSimpleStateTransition()
			{

				@Override
				protected void execute(
						IModelManagerStateMachineContext context,
						List<Resource.Diagnostic> diags)
				{

					changeState(
						context,
						ModelManagerState.LOADED_DIRTY);
					// With the default interval, SAVE arrives 300 seconds after the first change.
					saveCountdownTimerFuture = saveCountdownTimerExecutor.schedule(
						new CountDownSaverTask(context),
						saveInterval,
						TimeUnit.SECONDS);
				}
			});

		init(
			ModelManagerState.LOADED_DIRTY,
			ModelManagerEvent.MODEL_SYNC,
			ModelManagerState.LOADED_CLEAN);

		init(
			ModelManagerState.LOADED_DIRTY,
			ModelManagerEvent.MODEL_CHANGE,
			createIgnoreTransition(
				ModelManagerState.LOADED_DIRTY,
				ModelManagerEvent.MODEL_CHANGE));

		init(
			ModelManagerState.LOADED_DIRTY,
			ModelManagerEvent.SAVE,
			new ModelManagerSimpleStateTransition()
			{

				@Override
				protected void execute(
						IModelManagerStateMachineContext context,
						List<Resource.Diagnostic> diags)
				{

					try
					{
						// Mirrors the load action: SAVE_SUSPENDED shows while this blocks on the
						// load permit.
						if(!context.tryAcquireLoadPermit(0))
						{
							changeState(
								context,
								ModelManagerState.SAVE_SUSPENDED);
							context.acquireLoadPermit();
						}

						changeState(
							context,
							ModelManagerState.SAVING);
						Diagnostic diag = context.getEDocument().save();
						// The check is by identity, so any diagnostic other than OK_INSTANCE
						// counts as a failure and disables the manager.
						if(diag != Diagnostic.OK_INSTANCE)
						{
							changeState(
								context,
								ModelManagerState.DISABLED);
							handleFailedSave(diag);
						}
						else
						{
							handleSuccessfulSave(diag);
						}
					}
					catch(InterruptedException e)
					{
						changeState(
							context,
							ModelManagerState.DISABLED);
						handleFailedSave(e);
					}
					finally
					{
						context.returnLoadPermit();
					}

				}
			});
		// Disabling while dirty cancels the pending auto-save countdown
		init(
			ModelManagerState.LOADED_DIRTY,
			ModelManagerEvent.DISABLE,
			new ModelManagerSimpleStateTransition()
			{

				@Override
				protected void execute(
						IModelManagerStateMachineContext context,
						List<Resource.Diagnostic> diags)
				{

					killCountDownSaverTask(
						context,
						ModelManagerState.DISABLED);

				}
			});

		// A SAVE from a countdown that fires during a save is dropped.
		init(
			ModelManagerState.SAVING,
			ModelManagerEvent.SAVE,
			createIgnoreTransition(
				ModelManagerState.SAVING,
				ModelManagerEvent.SAVE));

		// A successful save leaves the state at SAVING, and this MODEL_SYNC brings it back to
		// LOADED_CLEAN.
		init(
			ModelManagerState.SAVING,
			ModelManagerEvent.MODEL_SYNC,
			ModelManagerState.LOADED_CLEAN);

		// Close Transitions

		init(
			ModelManagerState.LOADED_CLEAN,
			ModelManagerEvent.CLOSE,
			ModelManagerState.CLOSING);

		// Both close outcomes return to READY.
		init(
			ModelManagerState.CLOSING,
			ModelManagerEvent.CLOSE_SUCCESSFUL,
			ModelManagerState.READY);

		init(
			ModelManagerState.CLOSING,
			ModelManagerEvent.CLOSE_FAILED,
			ModelManagerState.READY);

		// Upgrade Transitions
		init(
			ModelManagerState.LOADING,
			ModelManagerEvent.UPGRADE,
			ModelManagerState.UPGRADING);

		init(
			ModelManagerState.UPGRADING,
			ModelManagerEvent.UPGRADE_SUCCESSFUL,
			ModelManagerState.UPGRADED);

		// A failed upgrade returns to READY, like a failed load.
		init(
			ModelManagerState.UPGRADING,
			ModelManagerEvent.UPGRADE_FAILED,
			ModelManagerState.READY);

		// Copy Transitions

		init(
			ModelManagerState.UPGRADED,
			ModelManagerEvent.SAVE_AS,
			ModelManagerState.COPYING);

		init(
			ModelManagerState.COPYING,
			ModelManagerEvent.COPY_SUCCESSFUL,
			ModelManagerState.COPIED);

		init(
			ModelManagerState.COPYING,
			ModelManagerEvent.COPY_FAILED,
			ModelManagerState.READY);

		// A copied document can be loaded again through the normal LOADING path.
		init(
			ModelManagerState.COPIED,
			ModelManagerEvent.LOAD,
			ModelManagerState.LOADING);

	}

	@Override
	protected void doDeactivate()
		throws Exception
	{

		// Deactivation leaves the executors and any pending countdown running; dispose is needed
		// for that.
		super.doDeactivate();
	}

	/**
	 * Moves to targetState only once the countdown can no longer fire. That happens at once if
	 * none was scheduled or the cancel works; otherwise it waits for the running task first.
	 */
	private void killCountDownSaverTask(
			IModelManagerStateMachineContext context,
			ModelManagerState targetState)
	{

		if(saveCountdownTimerFuture == null)
		{
			changeState(
				context,
				targetState);
			return;
		}

		// Read before cancelling, only for the log message.
		long timeDelayRemaining = saveCountdownTimerFuture
			.getDelay(TimeUnit.SECONDS);
		boolean cancelSuccessful = saveCountdownTimerFuture.cancel(true);
		if(cancelSuccessful)
		{
			changeState(
				context,
				targetState);
			logger.debug("Killed countdown task with " + timeDelayRemaining
				+ " seconds remaining");
		}
		else
		{
			logger.debug("Unable to kill countdown task");

			try
			{
				// A cancel fails when the task has already run or is running, so get waits for it.
				// On an interrupt or a task failure the state stays unchanged.
				saveCountdownTimerFuture.get();
				changeState(
					context,
					targetState);
			}
			catch(InterruptedException e)
			{
				e.printStackTrace();
			}
			catch(ExecutionException e)
			{
				e.printStackTrace();
			}

		}

	}

	/**
	 * Returns immediately; the Future completes when the transition has run on the single
	 * transition thread.
	 */
	public Future<List<Resource.Diagnostic>> process(
			IModelManagerStateMachineContext subject,
			ModelManagerEvent event)
		throws LifecycleException
	{

		if(isActive())
		{
			Future<List<Resource.Diagnostic>> errorsFuture = transitionEventExecutor
				.submit(new Callable<List<Resource.Diagnostic>>()
				{

					@Override
					public List<Resource.Diagnostic> call()
						throws Exception
					{

						List<Resource.Diagnostic> errors = new ArrayList<Resource.Diagnostic>();
						try
						{
							// The three-argument base process looks up the transition for the
							// current state and runs it, collecting diagnostics into errors.
							ModelManagerStateMachine.this.process(
								subject,
								event,
								errors);
						}
						catch(IllegalStateException e)
						{
							logger.warn(e.getMessage()); // no transition for the event in this state
							// Rethrown, so the caller sees it as an ExecutionException from
							// Future.get.
							throw e;
						}
						return errors;
					}
				});
			// Logged when the event is queued, before the transition has run.
			logger.debug("Processed auto save event: " + event.name());
			return errorsFuture;
		}
		else
		{
			// Thrown synchronously to the caller, not through the Future.
			throw new LifecycleException(
				"Auto-save state machine is deactivated. Cannot process event '"
					+ event.name() + "'");
		}

	}

	@Override
	protected ModelManagerState changeState(
			IModelManagerStateMachineContext subject,
			ModelManagerState state)
	{

		logger.debug("Changing state to " + state.name());
		return super.changeState(
			subject,
			state);
	}

	public ExecutorService getNotificationExecutor()
	{

		return notificationExecutor;
	}

	/* (non-Javadoc)
	 * @see
	 * org.eclipse.net4j.util.fsm.FiniteStateMachine#getState(java.lang.Object)
	 */
	@Override
	protected ModelManagerState getState(
			IModelManagerStateMachineContext subject)
	{

		// State lives on the context, so the machine reads and writes it there.
		return (ModelManagerState) subject.getState();
	}

	/* (non-Javadoc)
	 * @see
	 * org.eclipse.net4j.util.fsm.FiniteStateMachine#setState(java.lang.Object,
	 * java.lang.Enum) */
	@Override
	protected void setState(
			IModelManagerStateMachineContext subject,
			ModelManagerState state)
	{

		subject.setState(state);
	}

	/**
	 * Lists every event with a real transition from the given state; ignore transitions count as
	 * valid, while FAIL and null entries are skipped.
	 */
	public List<ModelManagerEvent> getValidEvents(ModelManagerState state)
	{

		List<ModelManagerEvent> validEvents = new ArrayList<ModelManagerEvent>();
		ModelManagerEvent[] allEvents = getEvents();
		for(int i = 0; i < allEvents.length; i++)
		{
			ITransition<ModelManagerState, ModelManagerEvent, IModelManagerStateMachineContext, ?> transition = getTransition(
				state,
				allEvents[i]);
			if(transition == FAIL || transition == null)
			{
				continue;
			}
			else
			{
				validEvents.add(allEvents[i]);
			}
		}
		return validEvents;
	}

	public long getSaveInterval()
	{

		return saveInterval;
	}

	public long getCountdownTimeRemaining()
	{

		long timeDelayRemaining;
		// Returns 0 when no countdown exists or it was cancelled.
		if(saveCountdownTimerFuture == null
			|| saveCountdownTimerFuture.isCancelled())
		{
			timeDelayRemaining = 0;
		}
		else
		{
			// After the delay has passed this can be zero or negative.
			timeDelayRemaining = saveCountdownTimerFuture
				.getDelay(TimeUnit.SECONDS);
		}
		return timeDelayRemaining;
	}

	public void setSaveInterval(long saveInterval)
	{

		this.saveInterval = saveInterval;
	}

	/**
	 * These hooks only log; both save outcomes funnel through them.
	 */
	public void handleSuccessfulSave(Diagnostic saveProblems)
	{
		logger.debug("Save successful");
	}

	public void handleFailedSave(Diagnostic saveProblems)
	{
		logger.debug("Save failed with problems: " + saveProblems.toString());
	}

	public void handleFailedSave(Exception e)
	{
		logger.debug(
			e.getMessage(),
			e);
	}

	/**
	 * Cancels the countdown, stops the executors and detaches all listeners.
	 */
	public void dispose()
	{

		if(saveCountdownTimerFuture != null)
		{
			saveCountdownTimerFuture.cancel(true);
		}
		// shutdown lets queued tasks finish but rejects new ones, so a later process call on an
		// active machine fails with RejectedExecutionException.
		notificationExecutor.shutdown();
		saveCountdownTimerExecutor.shutdown();
		transitionEventExecutor.shutdown();

		if(hasListeners())
		{
			// Iterates a copied array of listeners.
			IListener[] listeners = getListeners();
			for(int i = 0; i < listeners.length; i++)
			{
				removeListener(listeners[i]);
			}
		}

	}

	/**
	 * A shared no-op transition whose execute does nothing for any state or event.
	 */
	private static final class InvalidTransition
		extends
		ModelManagerStateTransition
	{

		public static final InvalidTransition INSTANCE = new InvalidTransition();

		/* (non-Javadoc)
		 * @see
		 * org.eclipse.net4j.util.fsm.ITransition#execute(java.lang.Object,
		 * java.lang.Enum, java.lang.Enum) */
		@Override
		public void execute(
				IModelManagerStateMachineContext context,
				ModelManagerState state,
				ModelManagerEvent event,
				List<Resource.Diagnostic> errors)
		{
			// empty intentionally

		}
	}

}
