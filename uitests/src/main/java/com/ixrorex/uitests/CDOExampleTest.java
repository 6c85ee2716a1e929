/*
 * Drives the CDO example through the workbench UI against a running server. It starts a server on
 * a system-chosen loopback port and opens the manager view. It connects over TCP and opens the
 * listed resource in the editor, then changes an attribute through the editor's dialog. A separate
 * client checks that change before the view reconnects offline and is closed. UI work goes through
 * UI.sync, and private widgets and fields are read by reflection.
 */
package com.ixrorex.uitests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import org.eclipse.emf.cdo.server.CDOServerMain;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.net4j.tcp.TCPUtil;
import org.eclipse.net4j.util.container.IManagedContainer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ixrorex.emf.edocument.persistenceservice.cdo.client.CDOClient;

import example.editor.DBEditor;
import example.manager.DBManager;

/**
 * The CDO example view and editor, against a server the test starts on a free loopback port.
 */
class CDOExampleTest
{
	static IWorkbenchPage page()
	{
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object object, String name) throws Exception
	{
		// getDeclaredField searches only the object's own class, so a field declared in a
		// superclass gives NoSuchFieldException.
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T)field.get(object);
	}

	/** Runs the view's toolbar action of this text. */
	static void run(DBManager view, String text)
	{
		// Every toolbar action whose text matches is run, not only the first.
		UI.sync(() -> {
			for (IContributionItem item : view.getViewSite().getActionBars().getToolBarManager().getItems())
				if (item instanceof ActionContributionItem a && text.equals(a.getAction().getText()))
					a.getAction().run();
			return null;
		});
	}

	/**
	 * Depth-first: each child is tested before its own children are searched, and the first match
	 * wins; null when nothing matches.
	 */
	static <T extends Control> T find(Composite composite, Class<T> type)
	{
		for (Control child : composite.getChildren())
		{
			if (type.isInstance(child))
				return type.cast(child);
			T found = child instanceof Composite c ? find(c, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	void dbManagerFillsAndListsTheRepositoryAndDBEditorCommitsAnAttributeChange() throws Exception
	{
		IManagedContainer server = CDOServerMain.start("localhost:0", Files.createTempDirectory("cdo").toFile(), "exampleCDORepo");
		// TCPUtil.getAcceptor returns the acceptor stored in the container under this description
		// if it is still active, and otherwise binds a new one; getPort then reports the port the
		// system picked for port 0.
		String port = String.valueOf(TCPUtil.getPort(TCPUtil.getAcceptor(server, "localhost:0")));
		System.setProperty("cdo.server.port", port); // read by DBManager when its class loads
		try
		{
			DBManager view = UI.sync(() -> (DBManager)page().showView("example.manager.DBManager"));
			run(view, "TCP Connect");
			List list = field(view, "resourcesNameList");
			assertEquals("[autoRes0]", UI.sync(() -> Arrays.toString(list.getItems())));

			UI.sync(() -> {
				list.select(0);
				list.notifyListeners(SWT.MouseDoubleClick, new Event());
				return null;
			});
			DBEditor editor = UI.sync(() -> (DBEditor)page().getActiveEditor());
			assertEquals("/autoRes0", UI.sync(editor::getPartName));
			TreeViewer tree = field(editor, "tree");
			// asyncExec keeps the test thread free while the menu item's dialog is open; the loop
			// below waits for that dialog.
			Display.getDefault().asyncExec(() -> {
				tree.getTree().setSelection(tree.getTree().getItem(0));
				tree.getTree().getMenu().getItem(0).notifyListeners(SWT.Selection, new Event());
			});
			Shell dialog = null;
			// Polls up to 100 times, 100 ms apart (about 10 seconds), for a visible shell with
			// this title; if none appears, dialog stays null and the next step fails.
			for (int i = 0; i < 100 && dialog == null; i++, Thread.sleep(100))
				dialog = UI.sync(() -> Arrays.stream(Display.getDefault().getShells())
						.filter(s -> s.isVisible() && "Modify attribute value".equals(s.getText())).findFirst().orElse(null));
			// Copied into an effectively final local so the lambda below may use it.
			Shell shell = dialog;
			UI.sync(() -> {
				find(shell, Text.class).setText("changed");
				shell.getDefaultButton().notifyListeners(SWT.Selection, new Event());
				return null;
			});

			// A client with its own connection reads the resource, so the check sees what reached
			// the server, not the editor's in-memory objects.
			CDOClient second = new CDOClient();
			EObject first = second.connect("localhost:" + port, "exampleCDORepo", false).openView().getResource("/autoRes0").getContents().get(0);
			assertEquals("changed", first.eGet(first.eClass().getEStructuralFeature("att")));
			second.close();

			UI.sync(() -> page().closeAllEditors(false));
			run(view, "Close access to Database");
			run(view, "Offline Connect");
			assertEquals("[autoRes0]", UI.sync(() -> Arrays.toString(list.getItems())));
			UI.sync(() -> {
				page().hideView(view);
				return null;
			});
			assertNull(field(view, "session"), "closing the view closes its session");
		}
		finally
		{
			// Runs even when an assertion fails, so the server stops and the port property does
			// not carry over to later tests.
			server.deactivate();
			System.clearProperty("cdo.server.port");
		}
	}
}
