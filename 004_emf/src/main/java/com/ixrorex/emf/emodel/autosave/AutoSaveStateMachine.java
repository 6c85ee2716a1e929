/*
 * Drives auto-saving of one context through DISABLED, READY, SAVE_SCHEDULED, SUSPENDED and SAVING,
 * with the transition table built on activation, so process works only after activate. Every event
 * is queued on one single-thread executor, so transitions run one at a time in submission order. A
 * model change in READY schedules a countdown task that feeds SAVE back through process. The SAVE
 * transition takes the context's permit, saves the document and falls to DISABLED on a failed
 * save. State lives in the context, while the pending countdown future is shared by the
 * transitions, getCountdownTimeRemaining and dispose.
 */
package com.ixrorex.emf.emodel.autosave;

import com.ixrorex.emf.emodel.autosave.IAutoSave.AutoSaveEvent;
import com.ixrorex.emf.emodel.autosave.IAutoSave.AutoSaveState;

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
import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.net4j.util.event.IListener;
import org.eclipse.net4j.util.fsm.FiniteStateMachine;
import org.eclipse.net4j.util.fsm.ITransition;
import org.eclipse.net4j.util.lifecycle.LifecycleException;
import org.eclipse.ui.PlatformUI;

public class AutoSaveStateMachine extends FiniteStateMachine<AutoSaveState, AutoSaveEvent, IAutoSaveContext> {

	private static Logger logger = LogManager.getLogger(AutoSaveStateMachine.class);

	/**
	 * Default interval (in seconds) to wait before saving the model after detection of a modification
	 */
	public static long DEFAULT_SAVE_INTERVAL = 300;

	/**
	 * One thread runs the countdown tasks that later fire SAVE.
	 */
	private ScheduledExecutorService saveCountdownTimerExecutor = Executors.newSingleThreadScheduledExecutor();

	/**
	 * Handed out by getNotificationExecutor and shut down in dispose.
	 */
	private ExecutorService notificationExecutor = Executors.newFixedThreadPool(5);

	/**
	 * One thread makes transitions run strictly one after another, in the order process was
	 * called.
	 */
	private ExecutorService transitionEventExecutor = Executors.newSingleThreadExecutor();

	/**
	 * Latest countdown, replaced each time READY handles MODEL_CHANGE.
	 */
	private ScheduledFuture<?> saveCountdownTimerFuture;

	/**
	 * Delay in seconds between the first model change and the save.
	 */
	private long saveInterval;

	class CountDownSaverTask implements Runnable {

		IAutoSaveContext context;

		public CountDownSaverTask(IAutoSaveContext context) {
			this.context = context;
		}

		public void run() {
			logger.debug("Timer tripped");
			// Only queues SAVE and returns, so this timer thread never runs the save itself.
			process(context, AutoSaveEvent.SAVE);

		}

	}

	public AutoSaveStateMachine() {
		this(DEFAULT_SAVE_INTERVAL);
	}

	public AutoSaveStateMachine(long saveInterval) {
		super(AutoSaveState.class, AutoSaveEvent.class);
		this.saveInterval = saveInterval;
	}

	@Override
	protected void doActivate() throws Exception {
		super.doActivate();
		// @formatter:off
		init(AutoSaveState.DISABLED, AutoSaveEvent.ENABLE, AutoSaveState.READY);
		
		init(AutoSaveState.READY, AutoSaveEvent.DISABLE, AutoSaveState.DISABLED);
		// An ignore transition keeps the state as it is and does nothing.
		init(AutoSaveState.READY, AutoSaveEvent.MODEL_SYNC, createIgnoreTransition(AutoSaveState.READY, AutoSaveEvent.MODEL_SYNC));
		init(AutoSaveState.READY, AutoSaveEvent.MODEL_CHANGE, new Transition() {
			protected void execute(IAutoSaveContext context,  List<org.eclipse.emf.ecore.resource.Resource.Diagnostic> diags) {
				changeState(context, AutoSaveState.SAVE_SCHEDULED);
				
				logger.debug("Timer started");
				// With an interval of 300 the task fires 300 seconds later unless MODEL_SYNC or
				// DISABLE cancels it first.
				saveCountdownTimerFuture = saveCountdownTimerExecutor.schedule(new CountDownSaverTask(context), getSaveInterval(), TimeUnit.SECONDS);					
			}
		});
		
		init(AutoSaveState.SAVE_SCHEDULED, AutoSaveEvent.MODEL_SYNC, new Transition() {
			protected void execute(IAutoSaveContext context,  List<org.eclipse.emf.ecore.resource.Resource.Diagnostic> diags) {
				killCountDownSaverTask(context, AutoSaveState.READY);
			};
			
		});
		
		// Later changes do not restart the timer, so with a 300 second interval, changes at 0 and
		// 200 seconds still save at 300.
		init(AutoSaveState.SAVE_SCHEDULED, AutoSaveEvent.MODEL_CHANGE, createIgnoreTransition(AutoSaveState.SAVE_SCHEDULED, AutoSaveEvent.MODEL_CHANGE));
		
		init(AutoSaveState.SAVE_SCHEDULED, AutoSaveEvent.SAVE, new Transition() {

			@Override
			protected void execute(IAutoSaveContext context,  List<org.eclipse.emf.ecore.resource.Resource.Diagnostic> diags) {
				try {					
					// Request a permit to save
					if (!context.tryAcquireSavePermit(0)) {
						// While blocked here the transition thread is busy, so every later event
						// waits in the queue until the permit comes back.
						changeState(context, AutoSaveState.SUSPENDED);
						// Block until a permit is given back to queue
						context.acquireSavePermit();
					}
					changeState(context, AutoSaveState.SAVING);
					Diagnostic[] saved = new Diagnostic[1]; // the interactive save runs its dialogs on the UI thread when a workbench runs
					// The one-element array lets the lambda hand its result out, whichever thread
					// runs it.
					Runnable save = () -> saved[0] = context.getDocument().save();
					if (EMFPlugin.IS_ECLIPSE_RUNNING && PlatformUI.isWorkbenchRunning()) PlatformUI.getWorkbench().getDisplay().syncExec(save); else save.run();
					Diagnostic diag = saved[0];
					// Compared by identity, so any diagnostic other than the shared OK instance
					// counts as a failed save.
					if (diag != Diagnostic.OK_INSTANCE) {
						changeState(context, AutoSaveState.DISABLED);
						handleFailedSave(diag);
					}
					else {
						// The state stays SAVING here; a following MODEL_SYNC moves it to READY.
						handleSuccessfulSave(diag);
					}
				}
				catch (InterruptedException e) {
					changeState(context, AutoSaveState.DISABLED);
					handleFailedSave(e);
					return;
				}
				finally {
					context.returnSavePermit();
				}
				
			};
			
		});
		
		init(AutoSaveState.SAVE_SCHEDULED, AutoSaveEvent.DISABLE, new Transition() {

			@Override
			protected void execute(IAutoSaveContext context,  List<org.eclipse.emf.ecore.resource.Resource.Diagnostic> diags) {
				killCountDownSaverTask(context, AutoSaveState.DISABLED);
			}
			
		});
		
		init(AutoSaveState.SAVING, AutoSaveEvent.SAVE, createIgnoreTransition(AutoSaveState.SAVING, AutoSaveEvent.SAVE));
		// SAVING has no countdown to cancel, so these two events change state directly.
		init(AutoSaveState.SAVING, AutoSaveEvent.MODEL_SYNC, AutoSaveState.READY);
		init(AutoSaveState.SAVING, AutoSaveEvent.DISABLE, AutoSaveState.DISABLED);
		
		// @formatter:on
	}

	@Override
	protected void doDeactivate() throws Exception {
		// Adds nothing; the executors stay alive until dispose.
		super.doDeactivate();
	}

	/**
	 * Stop the timer
	 */
	private void killCountDownSaverTask(IAutoSaveContext context, AutoSaveState targetState) {
		// Read before cancelling so the debug log can report the time that was left.
		long timeDelayRemaining = saveCountdownTimerFuture.getDelay(TimeUnit.SECONDS);
		// Cancel fails once the countdown task has started or finished.
		boolean cancelSuccessful = saveCountdownTimerFuture.cancel(true);
		if (cancelSuccessful) {
			changeState(context, targetState);
			logger.debug(new StringBuilder("Killed countdown task with ").append(timeDelayRemaining).append(" seconds remaining").toString());
		}
		else {
			logger.debug("Unable to kill countdown task");
			try {
				// Waits for the task's run, which only queues SAVE; that SAVE then meets the new
				// state once this transition ends.
				saveCountdownTimerFuture.get();
				changeState(context, targetState);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		}
	}

	public Future<List<Resource.Diagnostic>> process(final IAutoSaveContext subject, final AutoSaveEvent event) throws LifecycleException {
		// Checked before queueing so a deactivated machine throws at once instead of returning a
		// future.
		if (isActive()) {
			Future<List<Resource.Diagnostic>> errorsFuture = transitionEventExecutor.submit(new Callable<List<Resource.Diagnostic>>() {

				@Override
				public List<Resource.Diagnostic> call() throws Exception {
					List<Resource.Diagnostic> errors = new ArrayList<Resource.Diagnostic>();
					try {
						process(subject, event, errors);
					} catch (IllegalStateException e) {
						logger.warn(e.getMessage()); // no transition for the event in this state
						throw e;
					}
					// Holds whatever the base process added; the caller gets it through the
					// returned future.
					return errors;
				}

			});
			// Logged when the event is queued, which may be before its transition has run.
			logger.debug(new StringBuilder("Processed auto save event: ").append(event.name()).toString());

			return errorsFuture;
		}
		else {
			throw new LifecycleException(new StringBuilder("Auto-save state machine is deactivated. Cannot process event '").append(event.name()).append("'").toString());
		}
	}

	@Override
	protected AutoSaveState changeState(IAutoSaveContext subject, AutoSaveState state) {
		logger.debug(new StringBuilder("Changing state to ").append(state.name()).toString());
		return super.changeState(subject, state);
	}

	public ExecutorService getNotificationExecutor() {
		return notificationExecutor;
	}

	@Override
	protected AutoSaveState getState(IAutoSaveContext subject) {
		// State is read from and written to the context, so the machine itself holds no
		// per-document state.
		return (AutoSaveState) subject.getState();
	}

	@Override
	protected void setState(IAutoSaveContext subject, AutoSaveState state) {
		subject.setState(state);
	}

	public List<AutoSaveEvent> getValidEvents(AutoSaveState state) {
		List<AutoSaveEvent> validEvents = new ArrayList<AutoSaveEvent>();
		// Walks every event and keeps those with a registered transition; after activation, READY
		// gives DISABLE, MODEL_SYNC and MODEL_CHANGE, since ignore transitions count.
		AutoSaveEvent[] allEvents = getEvents();
		for (int i = 0; i < allEvents.length; i++) {
			ITransition<AutoSaveState, AutoSaveEvent, IAutoSaveContext, ?> transition = getTransition(state, allEvents[i]);
			// FAIL is what the base machine keeps for a state and event pair that was never
			// registered.
			if (transition != FAIL && transition != null) {
				validEvents.add(allEvents[i]);
			}
		}
		return validEvents;
	}

	public long getSaveInterval() {
		return saveInterval;
	}

	/**
	 * @return 0 if active save scheduled task doesn't exist, otherwise, time remaining in seconds until task would be performed
	 */
	public long getCountdownTimeRemaining() {
		long timeDelayRemaining;
		// With no countdown yet, or after one was cancelled, the answer is 0.
		if (saveCountdownTimerFuture == null || saveCountdownTimerFuture.isCancelled())
			timeDelayRemaining = 0;
		else
			timeDelayRemaining = saveCountdownTimerFuture.getDelay(TimeUnit.SECONDS);
		return timeDelayRemaining;
	}

	public void setSaveInterval(long saveInterval) {
		this.saveInterval = saveInterval;
	}

	public void handleSuccessfulSave(Diagnostic saveProblems) {
		logger.debug("Save successful");
	}

	public void handleFailedSave(Diagnostic saveProblems) {
		logger.debug(new StringBuilder("Save failed with problems: ").append(saveProblems.toString()).toString());
	}

	public void handleFailedSave(Exception e) {
		logger.debug(e.getMessage(), e);
	}

	/**
	 * Cancelling first stops a pending countdown from trying to queue SAVE after the executors
	 * below are shut down; shutdown still lets already queued work finish.
	 */
	public void dispose() {
		if (saveCountdownTimerFuture != null)
			saveCountdownTimerFuture.cancel(true);
		notificationExecutor.shutdown();
		saveCountdownTimerExecutor.shutdown();
		transitionEventExecutor.shutdown();
		if (hasListeners()) {
			IListener[] listeners = getListeners();
			for (int i = 0; i < listeners.length; i++) {
				removeListener(listeners[i]);
			}
		}
	}
}
