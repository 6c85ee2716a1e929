/*
 * Tests three commands of the package. RemoveDanglingReferencesCommand runs in a transactional
 * editing domain, ChangeCommandWithResult runs on a basic stack, and MonitoredCompoundCommand is
 * checked for its progress events and for undoing on failure. All use a dynamic Node class with
 * one non-containment reference. The helper resource() is also used by CommandRunnerTest.
 */
package com.ixrorex.emf.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ixrorex.utils.progress.IProgressListener;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.ResourceSetChangeEvent;
import org.eclipse.emf.transaction.ResourceSetListenerImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.impl.TransactionalEditingDomainImpl;
import org.junit.jupiter.api.Test;

public class CommandsTest
{
	/** A dynamic class "Node" with a non-containment reference "ref" to another Node. */
	public static final EClass NODE = EcoreFactory.eINSTANCE.createEClass();
	/**
	 * Non-containment, so removing the target from its resource leaves the reference pointing at a
	 * detached object, which is the dangling case tested below.
	 */
	static final EReference REF = EcoreFactory.eINSTANCE.createEReference();
	/**
	 * Places NODE in a package and gives it its ref feature before any Node instance is created.
	 */
	static
	{
		EPackage ePackage = EcoreFactory.eINSTANCE.createEPackage();
		ePackage.setName("test");
		ePackage.setNsURI("http://test");
		NODE.setName("Node");
		ePackage.getEClassifiers().add(NODE);
		REF.setName("ref");
		REF.setEType(NODE);
		NODE.getEStructuralFeatures().add(REF);
	}

	public static Resource resource(TransactionalEditingDomain domain)
	{
		// An in-memory resource added to the domain's resource set, so changes to its objects go
		// through the domain's transactions and listeners.
		Resource resource = new ResourceImpl(URI.createURI("mem:/test"));
		domain.getResourceSet().getResources().add(resource);
		return resource;
	}

	@Test
	public void removeDanglingReferencesRunsAsTransactionAndUndoes()
	{
		TransactionalEditingDomain domain = new TransactionalEditingDomainImpl.FactoryImpl().createEditingDomain();
		Resource resource = resource(domain);
		// a references b, and both are added before b is removed again, which leaves a.ref aimed
		// at an object in no resource.
		EObject a = EcoreUtil.create(NODE), b = EcoreUtil.create(NODE);
		a.eSet(REF, b);
		resource.getContents().add(a);
		resource.getContents().add(b);
		resource.getContents().remove(b); // a.ref now dangles

		List<ResourceSetChangeEvent> events = new ArrayList<ResourceSetChangeEvent>();
		// Collects one event for each committed transaction of the domain.
		domain.addResourceSetListener(new ResourceSetListenerImpl()
		{
			@Override
			public void resourceSetChanged(ResourceSetChangeEvent event)
			{
				events.add(event);
			}
		});
		domain.getCommandStack().execute(new RemoveDanglingReferencesCommand(domain, a));

		assertNull(a.eGet(REF));
		// Exactly one event with a as first notifier shows the removal ran as a single
		// transaction.
		assertEquals(1, events.size());
		assertSame(a, events.get(0).getNotifications().get(0).getNotifier());
		// Undo restores b and redo clears it again; each of them commits one more transaction,
		// which brings the count to 3.
		domain.getCommandStack().undo();
		assertSame(b, a.eGet(REF));
		domain.getCommandStack().redo();
		assertNull(a.eGet(REF));
		assertEquals(3, events.size());
	}

	@Test
	public void changeCommandWithResultReturnsResultAndUndoes()
	{
		EObject node = EcoreUtil.create(NODE);
		// Constructed with node, the object whose changes undo reverts; the value
		// executeWithResult returns becomes the first result.
		ChangeCommandWithResult<String> command = new ChangeCommandWithResult<String>(node)
		{
			@Override
			protected String executeWithResult()
			{
				node.eSet(REF, node);
				return "done";
			}
		};
		BasicCommandStack stack = new BasicCommandStack();
		stack.execute(command);
		assertEquals("done", command.getFirstResult());
		assertSame(node, node.eGet(REF));
		stack.undo();
		assertNull(node.eGet(REF));
	}

	/** Appends its name to the log on execute, removes it on undo; "fail" throws. */
	static class LogCommand extends AbstractCommand
	{
		/**
		 * Shared by every command of a test, so its content shows the order of execute and undo.
		 */
		final List<String> log;

		LogCommand(List<String> log, String name)
		{
			// The name serves as both label and description; execute and undo use the label.
			super(name, name);
			this.log = log;
		}

		public void execute()
		{
			// Throws before logging, so the failing command leaves nothing to undo.
			if (getLabel().equals("fail"))
				throw new IllegalStateException("fail");
			log.add(getLabel());
		}

		@Override
		public void undo()
		{
			// Removes the first entry equal to the label.
			log.remove(getLabel());
		}

		public void redo()
		{
			execute();
		}
	}

	@Test
	public void monitoredCompoundCommandReportsProgressOfNestedCommands()
	{
		List<String> log = new ArrayList<String>();
		MonitoredCompoundCommand inner = new MonitoredCompoundCommand("inner");
		inner.append(new LogCommand(log, "b"));
		inner.append(new LogCommand(log, "c"));
		MonitoredCompoundCommand outer = new MonitoredCompoundCommand("outer");
		outer.append(new LogCommand(log, "a"));
		outer.append(inner);
		outer.append(new LogCommand(log, "d"));
		List<String> events = new ArrayList<String>();
		// The listener records what, then totalWork when what is 1 and otherwise worked, then the
		// subtask name.
		outer.addProgressListener(event -> events.add(event.what + ":" + (event.what == 1 ? event.totalWork : event.worked) + ":" + event.subTaskName));

		outer.execute();

		assertEquals(List.of("a", "b", "c", "d"), log);
		// Begin reports 4, the leaf commands a, b, c and d, not the outer command's 3 children.
		// Each leaf then reports 1 worked with its label, including b and c inside inner, and a
		// final 2 ends the run.
		assertEquals(List.of("1:4:null", "3:1:a", "3:1:b", "3:1:c", "3:1:d", "2:0:null"), events);
	}

	@Test
	public void monitoredCompoundCommandUndoesDoneCommandsOnFailure()
	{
		List<String> log = new ArrayList<String>();
		MonitoredCompoundCommand command = new MonitoredCompoundCommand("compound");
		command.append(new LogCommand(log, "a"));
		command.append(new LogCommand(log, "b"));
		command.append(new LogCommand(log, "fail"));
		List<Integer> events = new ArrayList<Integer>();
		command.addProgressListener((IProgressListener)event -> events.add(event.what));

		// a and b run, then fail throws; both are undone, which leaves the log empty, and the
		// exception still reaches the caller.
		assertThrows(IllegalStateException.class, command::execute);
		assertEquals(List.of(), log);
		// Even on failure the last event is the end event, 2.
		assertEquals(2, (int)events.get(events.size() - 1));
	}
}
