/*
 * Runs a Callable on the UI thread through syncExec, blocking the caller until it returns, and
 * hands back its result; an Exception it throws is rethrown on the caller's thread inside a
 * RuntimeException.
 */
package com.ixrorex.uitests;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.swt.widgets.Display;

/**
 * Runs test code on the workbench's UI thread.
 */
public class UI
{
	public static <T> T sync(Callable<T> callable)
	{
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		Display.getDefault().syncExec(() -> {
			try
			{
				result.set(callable.call());
			}
			catch (Exception e)
			{
				error.set(e);
			}
		});
		if (error.get() != null)
			throw new RuntimeException(error.get());
		return result.get();
	}
}
