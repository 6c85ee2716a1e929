package com.ixrorex.emf.edocument.common;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.emf.common.util.Monitor;

/**
 * A piece of work run with a progress monitor that leaves a result.
 *
 * @param <T> the type of the result
 */
public interface RunnableWithResultAndMonitor<T>
{
	void run(Monitor monitor) throws InvocationTargetException, InterruptedException;

	/**
	 * @return the result left by {@link #run(Monitor)}, <code>null</code> before it ran
	 */
	T getResult();

	/**
	 * Keeps the result that {@link #run(Monitor)} sets.
	 */
	abstract class Impl<T> implements RunnableWithResultAndMonitor<T>
	{
		private T result;

		@Override
		public T getResult()
		{
			return result;
		}

		protected void setResult(T result)
		{
			this.result = result;
		}
	}
}
