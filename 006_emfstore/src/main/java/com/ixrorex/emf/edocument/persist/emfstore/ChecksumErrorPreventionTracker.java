/*
 * Keeps EMFStore's local change package in step with the EMF command stack, so that undoing a
 * command also removes the operation it recorded. As the operation modifier, modify folds each
 * command's recorded operations into one composite operation. operationsRecorded then pairs that
 * composite with the command running since commandStarted and pushes the pair. An undo goes
 * through commandUndoStarted, which stops recording, and commandUndoCompleted, which pops the
 * pair, trims the change package's last operation and restarts recording. A finished commit or
 * update of the tracked project clears the pairs, and handleIllegalState reports each failed
 * consistency check.
 */
package com.ixrorex.emf.edocument.persist.emfstore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.command.AbstractOverrideableCommand;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.client.changetracking.ESCommandObserver;
import org.eclipse.emf.emfstore.client.handler.ESOperationModifier;
import org.eclipse.emf.emfstore.client.observer.ESCommitObserver;
import org.eclipse.emf.emfstore.client.observer.ESUpdateObserver;
import org.eclipse.emf.emfstore.internal.client.model.Configuration;
import org.eclipse.emf.emfstore.internal.client.model.ESWorkspaceProviderImpl;
import org.eclipse.emf.emfstore.internal.client.model.ProjectSpace;
import org.eclipse.emf.emfstore.internal.client.model.impl.OperationManager;
import org.eclipse.emf.emfstore.internal.client.model.impl.OperationRecorderConfig;
import org.eclipse.emf.emfstore.internal.client.model.impl.OperationRecorderListener;
import org.eclipse.emf.emfstore.internal.client.model.impl.api.ESLocalProjectImpl;
import org.eclipse.emf.emfstore.internal.common.ESDisposable;
import org.eclipse.emf.emfstore.internal.common.model.ModelElementId;
import org.eclipse.emf.emfstore.internal.common.model.util.ModelUtil;
import org.eclipse.emf.emfstore.internal.server.model.versioning.AbstractChangePackage;
import org.eclipse.emf.emfstore.internal.server.model.versioning.operations.AbstractOperation;
import org.eclipse.emf.emfstore.internal.server.model.versioning.operations.CompositeOperation;
import org.eclipse.emf.emfstore.internal.server.model.versioning.operations.OperationsFactory;
import org.eclipse.emf.emfstore.server.model.ESChangePackage;
import org.eclipse.emf.emfstore.server.model.versionspec.ESPrimaryVersionSpec;

/**
 * Keeps a stack of command/operation pairs in step with the command stack and
 * the local change package, so that undoing a command also removes its
 * composite operation from the local change package.
 */
public class ChecksumErrorPreventionTracker
		implements OperationRecorderListener, ESOperationModifier, ESDisposable, ESCommandObserver, ESCommitObserver,
		ESUpdateObserver {

	/**
	 * Pairs an executed command with the operation recorded for it.
	 */
	public class CommandOperation {
		Command command;
		AbstractOperation operation;

		public CommandOperation(Command command, AbstractOperation operation) {
			super();
			this.command = command;
			this.operation = operation;
		}

		public Command getCommand() {
			return command;
		}

		public AbstractOperation getOperation() {
			return operation;
		}

		@Override
		public String toString() {
			return command.toString() + ", " + operation.toString();
		}
	}

	/**
	 * Project whose change package is tracked; commit and update callbacks are matched against it
	 * by identity.
	 */
	private ESLocalProject localProject;
	private boolean isRecording;
	/**
	 * Outermost command now executing. It is set only when no command is active and cleared on
	 * completion or failure, and it becomes the command half of each recorded pair.
	 */
	private Command currentCommand;
	/**
	 * Non-null only between commandUndoStarted and its completion or failure; recording operations
	 * while it is set is reported.
	 */
	private Command undoCommand;

	private OperationManager manager;
	/**
	 * One pair per composite in the local change package, newest on top. Its size and top
	 * operation are expected to match the change package's size and last operation.
	 */
	private final Stack<CommandOperation> commandOperationStack;

	/**
	 * False as the constructor leaves it, so failed checks are logged and execution continues.
	 */
	private boolean throwOnIllegalState;

	public ChecksumErrorPreventionTracker(ESLocalProject localProject) {
		this.commandOperationStack = new Stack<CommandOperation>();
		this.localProject = localProject;

		// Class.cast throws ClassCastException unless localProject is an ESLocalProjectImpl.
		manager = getProjectSpace().getOperationManager();

		isRecording = manager.isRecording();
		throwOnIllegalState = false;
	}

	public void activate() {
		// Nothing is registered unless the client behaviour enables command-stack undo; deactivate
		// is gated by the same flag.
		if (Configuration.getClientBehavior().isEnableCommmandStackUndoActivated()) {
			ESWorkspaceProviderImpl.getObserverBus().register(this);

			// Register listener
			OperationManager operationManager = getProjectSpace().getOperationManager();
			operationManager.addOperationRecorderListener(this);

			// Configure the operation manager
			OperationRecorderConfig config = operationManager.getRecorderConfig();
			config.setProhibitCutOffIncomingAndOutgoingCrossReferences(true);
			// Installing this object as modifier makes modify run on each command's recorded
			// operations before operationsRecorded sees them.
			config.setOperationModifier(this);
		}
	}

	public void deactivate() {
		if (Configuration.getClientBehavior().isEnableCommmandStackUndoActivated()) {
			ESWorkspaceProviderImpl.getObserverBus().unregister(this);
			getProjectSpace().getOperationManager().removeOperationRecorderListener(this);
			// Clears the modifier, so later commands keep their operations unwrapped.
			getProjectSpace().getOperationManager().getRecorderConfig().setOperationModifier(null);
		}
	}

	@Override
	public void commandStarted(final Command command) {
		// Only the outermost command is tracked; a nested start is warned about and leaves
		// currentCommand unchanged.
		if (currentCommand == null) {
			currentCommand = command;
			if (!manager.isRecording()) {
				// The fresh Throwable gives the log a stack trace of the caller that changed the
				// model.
				ModelUtil.logException("Modifying model instance, but EMFStore is not recording operations",
						new Throwable());
			}
		} else {
			ModelUtil.logWarning("Starting a command with another already-active command");
		}
	}

	@Override
	public void commandCompleted(final Command command) {
		// Cleared without checking which command completed.
		currentCommand = null;
	}

	@Override
	public void commandFailed(final Command command, Exception e) {
		currentCommand = null;
		undoCommand = null;
	}

	public void commandUndoStarted(final Command undoCommand) {
		validateStartUndoState();

		this.undoCommand = undoCommand;
		// Stopping recording keeps the undo's own model changes from being recorded as new
		// operations.
		getProjectSpace().getOperationManager().stopChangeRecording();
	}

	/**
	 * The checks compare by identity: the top pair's command against the editing domain's most
	 * recent command, and its operation against the change package's last operation. They also
	 * require a composite on top, equal counts, and no running command. When the stack is empty,
	 * only the first check is reported.
	 */
	private void validateStartUndoState() {
		if (commandOperationStack.isEmpty()) {
			handleIllegalState("Expected CommandOperation stack to contain at least one CommandOperation to undo");
		}

		// The peek is guarded because handleIllegalState may only log, leaving an empty stack
		// here.
		CommandOperation co = commandOperationStack.isEmpty() ? null : commandOperationStack.peek();

		if (co != null) {
			if (co.getCommand() != getMostRecentCommand()) {
				handleIllegalState("Expected the most recent command in the project's command stack ("
						+ getMostRecentCommand() + ") " + " to be the same as the most recent command "
						+ "in the CommandOperation stack (" + co.getCommand() + ")");
			}

			if (co.getOperation() != getMostRecentChangePackageOperation()) {
				handleIllegalState("Expected the most recent operation "
						+ "in the project's change package (" + getMostRecentChangePackageOperation() + ") "
						+ "to be the same as the most recent operation in the " + "CommandOperation stack ("
						+ co.getOperation() + ")");
			}

			if (!(getMostRecentChangePackageOperation() instanceof CompositeOperation)) {
				handleIllegalState("Expected a CompositeOperation on the change package list. "
						+ "Is the oeration modifier enabled?");
			}

			if (!isEqualStackSizes()) {
				handleIllegalState("Expected command count (" + getCommandCount() + ") "
						+ "to equal change package operation count (" + getChangePackageOperationCount() + ") "
						+ "at the start of an undo.");
			}

			if (getProjectSpace().getOperationManager().isCommandRunning()) {
				handleIllegalState("Undo cannot be part of a nested command");
			}
		}
	}

	public void operationsRecorded(List<? extends AbstractOperation> operations) {
		validateOperationRecorded(operations);

		// The first operation is used on the assumption that modify has already reduced the list
		// to one composite. An empty list makes get(0) throw.
		CommandOperation co = new CommandOperation(currentCommand, operations.get(0));

		commandOperationStack.push(co);
	}

	private void validateOperationRecorded(List<? extends AbstractOperation> operations) {
		if (undoCommand != null) {
			handleIllegalState("Operations should not be recorded during undo");
		}

		if (currentCommand == null) {
			handleIllegalState("Operation being recorded without an active command");
		}

		// A null list skips the size and type checks.
		if (operations != null) {
			if (operations.size() != 1) {
				handleIllegalState("Expected exactly one operation. "
						+ "Is the AutoOperationWrapper registered as a ESOperationModifier?");
			}

			if (!(operations.get(0) instanceof CompositeOperation)) {
				handleIllegalState("Expected one CompositeOperation, "
						+ "but found " + operations.get(0) + " instead." + " Is the oeration modifier enabled?");
			}
		}
	}

	public void commandUndoCompleted(final Command undoCommand) {
		// Example: after commands A and B, the stack holds A/opA and B/opB and the change package
		// holds opA and opB. Undoing B leaves A/opA and opA.
		validateCompleteUndoState(undoCommand);

		// pop the command operation stack
		if (!commandOperationStack.isEmpty()) commandOperationStack.pop();

		// remove the one operation that was just added to the change package
		List<AbstractOperation> removedOperations = getLocalChangePackage().removeAtEnd(1);
		if (removedOperations.size() != 1) {
			handleIllegalState("Expected only one operation at the top of the change package list");
		}
		// An empty removal yields null, which also fails the instanceof check below and is
		// reported.
		AbstractOperation removedOperation = removedOperations.isEmpty() ? null : removedOperations.get(0);
		if (!(removedOperation instanceof CompositeOperation)) {
			handleIllegalState("Expected a CompositeOperation on the change package list. "
					+ "Is the oeration modifier enabled?");
		}
		System.out.println("Removed operation " + removedOperation + " from local change package");

		// Recording restarts only after the trim, so the removal itself is not recorded.
		getProjectSpace().getOperationManager().startChangeRecording();

		this.undoCommand = null;
	}

	private void validateCompleteUndoState(final Command undoCommand) {
		// The command must be the same object passed to commandUndoStarted.
		if (undoCommand != this.undoCommand) {
			handleIllegalState("Cannot nest undo commands");
		}

		if (commandOperationStack.isEmpty()) {
			handleIllegalState("Expected CommandOperation stack to contain at least one CommandOperation to undo");
			// Returning early avoids the EmptyStackException that peek would throw.
			return;
		}

		CommandOperation co = commandOperationStack.peek();

		if (co.getCommand() != getMostRecentCommand()) {
			handleIllegalState("Expected the most recent command in the project's command stack ("
					+ getMostRecentCommand() + ") " + " to be the same as the most recent command "
					+ "in the CommandOperation stack (" + co.getCommand() + ")");
		}

		if (co.getOperation() != getMostRecentChangePackageOperation()) {
			handleIllegalState("Expected the most recent operation "
					+ "in the project's change package (" + getMostRecentChangePackageOperation() + ") "
					+ "to be the same as the most recent operation in the " + "CommandOperation stack ("
					+ co.getOperation() + ")");
		}

		if (!isEqualStackSizes()) {
			handleIllegalState("Expected command count (" + getCommandCount() + ") "
					+ "to equal change package operation count (" + getChangePackageOperationCount() + ") "
					+ "at the start of an undo.");
		}

		if (getProjectSpace().getOperationManager().isCommandRunning()) {
			handleIllegalState("Undo cannot be part of a nested command");
		}
	}

	public void commandUndoFailed(final Command undoCommand, final Exception exception) {
		// The stack and change package are left untouched; only recording and the undo marker are
		// reset.
		getProjectSpace().getOperationManager().startChangeRecording();
		this.undoCommand = null;
	}

	private void handleIllegalState(String string) {
		if (throwOnIllegalState) {
			throw new IllegalStateException(string);
		} else {
			ModelUtil.logError(string);
		}
	}

	/**
	 * Drops the project and all pairs but does not unregister listeners; deactivate does that.
	 */
	public void dispose() {
		localProject = null;
		commandOperationStack.clear();
	}

	public boolean inspectChanges(ESLocalProject localProject, List<ESChangePackage> incomingChanges,
			IProgressMonitor monitor) {

		// Sums sizes over all incoming packages for the log, so packages of 2 and 3 log 5 changes.
		// Returning true lets the update proceed.
		int changeCount = 0;
		for (ESChangePackage changePackage : incomingChanges) {
			changeCount += changePackage.size();

		}
		if (changeCount > 0) {
			ModelUtil.logInfo("Updating with " + changeCount + " changes from the server");
		}

		// Always accept the changes from the server
		return true;
	}

	public void updateCompleted(ESLocalProject localProject, IProgressMonitor monitor) {
		// Identity match restricts this to the tracked project, and every pair is dropped after
		// it. The assert runs only with assertions enabled and expects an empty change package.
		if (this.localProject == localProject) {
			commandOperationStack.clear();

			assert isChangePackageEmpty();
		}
	}

	public boolean inspectChanges(ESLocalProject localProject, ESChangePackage changePackage,
			IProgressMonitor monitor) {
		// Logs the outgoing count only when positive and always lets the commit proceed.
		if (changePackage.size() > 0) {
			ModelUtil.logInfo("Committing " + changePackage.size() + " changes to the server");
		}

		// Always accept the changes
		return true;
	}

	public void commitCompleted(ESLocalProject localProject, ESPrimaryVersionSpec baseVersionSpec,
			IProgressMonitor monitor) {
		// Same handling as updateCompleted: all pairs are dropped for the tracked project, and an
		// empty change package is expected.
		if (this.localProject == localProject) {
			commandOperationStack.clear();

			assert isChangePackageEmpty();

		}
	}

	private boolean isEqualStackSizes() {
		int changePackageOperationCount = getChangePackageOperationCount();
		int commandOperationStackCount = commandOperationStack.size();
		if (changePackageOperationCount == commandOperationStackCount) {
			return true;
		} else {
			return false;
		}
	}

	private AbstractOperation getMostRecentChangePackageOperation() {
		AbstractChangePackage changePackage = getLocalChangePackage();
		AbstractOperation operation;
		// Null for a missing or empty change package; otherwise the last element, matching the
		// stack's top.
		if (changePackage == null || changePackage.isEmpty()) {
			operation = null;
		} else {
			operation = changePackage.get(changePackage.size() - 1);
		}
		return operation;
	}

	private Command getMostRecentCommand() {
		// Read from the workspace-wide editing domain's command stack, not from a per-project one.
		Command mostRecentCommand = ESWorkspaceProviderImpl.getInstance().getEditingDomain().getCommandStack()
				.getMostRecentCommand();
		return mostRecentCommand;
	}

	private int getCommandCount() {
		return commandOperationStack.size();
	}

	private AbstractChangePackage getLocalChangePackage() {
		return getProjectSpace().getLocalChangePackage();
	}

	private int getChangePackageOperationCount() {
		// Unlike getMostRecentChangePackageOperation, this assumes the change package is non-null.
		return getLocalChangePackage().size();
	}

	private boolean isChangePackageEmpty() {
		if (getChangePackageOperationCount() == 0) {
			return true;
		}
		return false;
	}

	private ProjectSpace getProjectSpace() {
		return ESLocalProjectImpl.class.cast(localProject).toInternalAPI();
	}

	public List<AbstractOperation> modify(List<AbstractOperation> operations, Command command) {
		// An empty list passes through unchanged, and so does a single operation recorded by an
		// AbstractOverrideableCommand.
		if (operations.size() < 1) {
			return operations;
		}

		if (operations.size() == 1 && command instanceof AbstractOverrideableCommand) {
			return operations;
		}
		// A single composite without a main operation passes through, but one with a main
		// operation is wrapped again below.
		if (operations.size() == 1 && operations.get(0) instanceof CompositeOperation) {
			CompositeOperation compositeOperation = (CompositeOperation) operations.get(0);
			if (compositeOperation.getMainOperation() == null) {
				return operations;
			}
		}

		// Wrap all recorded operations into a single composite operation
		final CompositeOperation compositeOperation = OperationsFactory.eINSTANCE.createCompositeOperation();

		compositeOperation.setClientDate(new Date());
		// A null command gives the fixed name and an empty description, and null label or
		// description texts become empty strings.
		compositeOperation.setCompositeName(command == null ? "Composite Operation" : getText(command.getLabel()));
		compositeOperation.setCompositeDescription(command == null ? "" : getText(command.getDescription()));
		// The composite takes its model element id from the first recorded operation.
		compositeOperation.setModelElementId((ModelElementId) ModelUtil.clone(operations.get(0).getModelElementId()));
		compositeOperation.getSubOperations().addAll(operations);

		final List<AbstractOperation> result = new ArrayList<AbstractOperation>();
		result.add(compositeOperation);

		return result;
	}

	private String getText(String str) {
		return str == null ? "" : str;
	}

	private void printCommandOperationStack() {
		// Prints every pair from bottom to top using CommandOperation.toString.
		commandOperationStack.forEach(System.out::println);
	}
}
