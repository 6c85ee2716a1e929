/* Replacement (stubs/) for EMF Transaction's RunnableWithResult: only the members this project calls. */
package org.eclipse.emf.transaction;

/**
 * A runnable that leaves a result, e.g. for {@link TransactionalEditingDomain#runExclusive(Runnable)}.
 */
public interface RunnableWithResult<T> extends Runnable
{
	public T getResult();

	public static abstract class Impl<T> implements RunnableWithResult<T>
	{
		private T result;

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
