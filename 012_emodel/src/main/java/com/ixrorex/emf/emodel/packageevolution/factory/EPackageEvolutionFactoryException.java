/*
 * Signals a failure while building package evolutions. It can carry the source EObject, the target
 * EObject and the target EModel involved, and getMessage adds these to the base message when both
 * EObjects are set.
 */
package com.ixrorex.emf.emodel.packageevolution.factory;

import com.ixrorex.emf.emodel.EModel;

import org.eclipse.emf.ecore.EObject;

public class EPackageEvolutionFactoryException extends Exception implements Problem 
{
    private static final long serialVersionUID = 6307510535561139628L;

    /**
     * These stay null unless one of the three constructors that take context is used. getMessage
     * checks both EObjects to decide whether to add the upgrade details.
     */
    protected EObject sourceEObject, targetEObject;
    protected EModel targetEModel;

	public EPackageEvolutionFactoryException() 
	{
		super();
	}

	public EPackageEvolutionFactoryException(String message) 
	{
		super(message);
	}

	public EPackageEvolutionFactoryException(Throwable cause)
	{
		super(cause);
	}

	public EPackageEvolutionFactoryException(
			String message, 
			Throwable cause) 
	{
		super(message, cause);
	}

	public EPackageEvolutionFactoryException(
	        String message,
            EObject sourceEObject,
            EObject targetEObject,
            EModel targetEModel)
	{
	    super(message);
        this.sourceEObject = sourceEObject;
        this.targetEObject = targetEObject;
        this.targetEModel  = targetEModel;
	}

	public EPackageEvolutionFactoryException(
	        Throwable cause,
	        EObject sourceEObject,
	        EObject targetEObject,
	        EModel targetEModel)
    {
	    super(cause);
        this.sourceEObject = sourceEObject;
        this.targetEObject = targetEObject;
        this.targetEModel  = targetEModel;
    }

	public EPackageEvolutionFactoryException(
	        String message, 
	        Throwable cause,
            EObject sourceEObject,
            EObject targetEObject,
            EModel targetEModel) 
	{
		super(message, cause);
        this.sourceEObject = sourceEObject;
        this.targetEObject = targetEObject;
        this.targetEModel  = targetEModel;
	}

	/**
	 * The upgrade context is appended only when both EObjects are non-null, and targetEModel is
	 * then read for its version id. For example, a base message "Failed." becomes "Failed. Problem
	 * upgrading to version " followed by that id and the toString of both objects in parentheses.
	 */
	public String getMessage()
    {
        String result = super.getMessage();
        if ((sourceEObject != null) && (targetEObject != null))
        {
            result += " Problem upgrading to version " + targetEModel.getVersionId() + 
            " with source EObject (" + sourceEObject + ") to target EObject (" + targetEObject + ")";
        }
        return result;
    }

    public EObject getSourceEObject()
    {
        return sourceEObject;
    }

    public EObject getTargetEObject()
    {
        return targetEObject;
    }

    public EModel getTargetEModel()
    {
        return targetEModel;
    }
}
