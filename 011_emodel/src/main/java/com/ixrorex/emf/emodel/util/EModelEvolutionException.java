package com.ixrorex.emf.emodel.util;

public class EModelEvolutionException extends Exception
{
	private static final long serialVersionUID = 1L;

	public EModelEvolutionException()
	{
	}

	public EModelEvolutionException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public EModelEvolutionException(String message)
	{
		super(message);
	}

	public EModelEvolutionException(Throwable cause)
	{
		super(cause);
	}

}
