/*
 * Checked exception of model evolution; when needsUpgrade throws it, UpgradingURIConverter takes
 * the content as not being a model of the upgrader's evolution and leaves it unchanged.
 */
package com.ixrorex.emf.upgrade;

public class ModelEvolutionException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ModelEvolutionException()
	{
	}

	public ModelEvolutionException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public ModelEvolutionException(String message)
	{
		super(message);
	}

	public ModelEvolutionException(Throwable cause)
	{
		super(cause);
	}

}
