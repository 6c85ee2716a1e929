/*
 * Tests run write and read lambdas through CommandRunner on a transactional EMF editing domain,
 * using the two runner factories. One test checks that a write adding two nodes reaches a listener
 * as one change event and is undone in one step. Another checks that a write which throws leaves
 * no content and nothing to undo, with its exception handed on inside a WrappedException. A third
 * checks that, with the read-write lock factory, a read started during a write waits until the
 * write ends. Each test builds its own domain and gets its resource from CommandsTest.resource.
 */
package com.ixrorex.emf.commands.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixrorex.emf.commands.CommandsTest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.ResourceSetChangeEvent;
import org.eclipse.emf.transaction.ResourceSetListenerImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.impl.TransactionalEditingDomainImpl;
import org.junit.jupiter.api.Test;

public class CommandRunnerTest
{
	@Test
	public void writeOnTransactionalDomainIsOneUndoableTransaction() throws Exception
	{
		TransactionalEditingDomain domain = new TransactionalEditingDomainImpl.FactoryImpl().createEditingDomain();
		Resource resource = CommandsTest.resource(domain);
		List<ResourceSetChangeEvent> events = new ArrayList<ResourceSetChangeEvent>();
		// The listener keeps every change event, so the test can count how many transactions the
		// write produced.
		domain.addResourceSetListener(new ResourceSetListenerImpl()
		{
			@Override
			public void resourceSetChanged(ResourceSetChangeEvent event)
			{
				events.add(event);
			}
		});
		// The factory constructor takes the Impl type, so the domain is cast; the FactoryImpl used
		// above returns that type.
		ICommandRunner runner = new CommandRunner(new NonTransactionalRunnerFactory((TransactionalEditingDomainImpl)domain));

		runner.runWriteTransaction(() -> {
			resource.getContents().add(EcoreUtil.create(CommandsTest.NODE));
			resource.getContents().add(EcoreUtil.create(CommandsTest.NODE));
			return null;
		});

		assertEquals(2, (int)runner.runReadTransaction(() -> resource.getContents().size()));
		// One event holding two ADD notifications shows both adds were committed in a single
		// transaction, not one per add.
		assertEquals(1, events.size());
		assertEquals(2, events.get(0).getNotifications().stream().filter(n -> n.getEventType() == Notification.ADD).count());
		// One undo removing both nodes shows the whole write went onto the command stack as a
		// single command.
		domain.getCommandStack().undo();
		assertEquals(0, resource.getContents().size());
	}

	@Test
	public void failedWriteIsUndoneAndHandedOn() throws Exception
	{
		TransactionalEditingDomainImpl domain = (TransactionalEditingDomainImpl)new TransactionalEditingDomainImpl.FactoryImpl().createEditingDomain();
		Resource resource = CommandsTest.resource(domain);
		// Both factories run the same failing write against one domain and resource; each pass
		// must leave the resource empty with nothing to undo, so the second pass starts from the
		// same state.
		for (ICommandRunnerFactory factory : List.of(new NonTransactionalRunnerFactory(domain), new ReadWriteLockRunnerFactory(domain)))
		{
			IOException failure = new IOException("disk full");
			// The write adds a node and then throws a checked IOException; the runner is expected
			// to roll the add back and rethrow the failure wrapped.
			WrappedException thrown = assertThrows(WrappedException.class, () -> new CommandRunner(factory).runWriteTransaction(() -> {
				resource.getContents().add(EcoreUtil.create(CommandsTest.NODE));
				throw failure;
			}));

			// assertSame proves that the very exception object thrown in the lambda is carried
			// through, not a new one.
			assertSame(failure, thrown.exception());
			assertEquals(0, resource.getContents().size());
			assertFalse(domain.getCommandStack().canUndo());
		}
	}

	@Test
	public void readWaitsForWriteOfReadWriteLockRunner() throws Exception
	{
		TransactionalEditingDomainImpl domain = (TransactionalEditingDomainImpl)new TransactionalEditingDomainImpl.FactoryImpl().createEditingDomain();
		Resource resource = CommandsTest.resource(domain);
		CommandRunner runner = new CommandRunner(new ReadWriteLockRunnerFactory(domain));
		AtomicReference<Integer> seen = new AtomicReference<Integer>();
		// A read failure is rethrown unchecked because the Runnable body cannot throw checked
		// exceptions.
		Thread reader = new Thread(() -> {
			try
			{
				seen.set(runner.runReadTransaction(() -> resource.getContents().size()));
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		});

		runner.runWriteTransaction(() -> {
			EObject node = EcoreUtil.create(CommandsTest.NODE);
			resource.getContents().add(node);
			// The reader starts while the write is still open; if it is still alive after a 200 ms
			// wait, its read is being held back by the write.
			reader.start();
			reader.join(200);
			assertTrue(reader.isAlive());
			return null;
		});
		// Once the write returns, the reader gets up to 5 seconds, and must then have seen the
		// committed node, a count of 1.
		reader.join(5000);

		assertFalse(reader.isAlive());
		assertEquals(1, (int)seen.get());
	}
}
