/*
 * Checked exception raised while building package evolutions, optionally carrying the source and
 * target EObjects and the target EModel involved in a failed upgrade step. It also acts as a
 * Problem, exposing the target EModel through that interface. getMessage adds the version and both
 * objects to the base message when both EObjects are known.
 */
package com.ixrorex.emf.emodel.packageevolution.factory;

import com.ixrorex.emf.emodel.EModel;

import org.eclipse.emf.ecore.EObject;

public class EPackageEvolutionFactoryException extends Exception implements Problem {

    private static final long serialVersionUID = 6307510535561139628L;

    /**
     * Source, target and model context are set only by the three constructors that take them; the
     * shorter constructors leave all three null.
     */
    protected EObject sourceEObject;
    protected EObject targetEObject;
    protected EModel targetEModel;

    public EPackageEvolutionFactoryException() {
        super();
    }

    /**
     * @param message
     */
    public EPackageEvolutionFactoryException(String message) {
        super(message);
    }

    /**
     * @param cause
     */
    public EPackageEvolutionFactoryException(Throwable cause) {
        super(cause);
    }

    /**
     * @param message
     * @param cause
     */
    public EPackageEvolutionFactoryException(String message, Throwable cause) {
        super(message, cause);
    }
    
    /**
     * @param message
     * @param sourceEObject
     * @param targetEObject
     * @param targetEModel
     */
    public EPackageEvolutionFactoryException(String message, EObject sourceEObject, EObject targetEObject, EModel targetEModel) {
        super(message);
        this.sourceEObject = sourceEObject;
        this.targetEObject = targetEObject;
        this.targetEModel = targetEModel;
    }

    /**
     * @param cause
     * @param sourceEObject
     * @param targetEObject
     * @param targetEModel
     */
    public EPackageEvolutionFactoryException(Throwable cause, EObject sourceEObject, EObject targetEObject, EModel targetEModel) {
        super(cause);
        this.sourceEObject = sourceEObject;
        this.targetEObject = targetEObject;
        this.targetEModel = targetEModel;
    }
    
    /**
     * @param message
     * @param cause
     * @param sourceEObject
     * @param targetEObject
     * @param targetEModel
     */
    public EPackageEvolutionFactoryException(String message, Throwable cause, EObject sourceEObject, EObject targetEObject, EModel targetEModel) {
        super(message, cause);
        this.sourceEObject = sourceEObject;
        this.targetEObject = targetEObject;
        this.targetEModel = targetEModel;
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#getMessage()
     */
    @Override
    public String getMessage() {
        // The extra text is appended only when both EObjects are non-null; the version comes from
        // targetEModel.getVersionId(), and each EObject is rendered by its toString. For example,
        // base message "Copy failed" with both objects set becomes "Copy failed Problem upgrading
        // to version " followed by the version and the two objects in parentheses.
        String result = super.getMessage();
        if (sourceEObject != null && targetEObject != null) {
            result += " Problem upgrading to version " + targetEModel.getVersionId() + " with source EObject (" + sourceEObject + ") to target EObject (" + targetEObject + ")";
        }
        return result;
    }

    public EObject getSourceEObject() {
        return this.sourceEObject;
    }
    
    public EObject getTargetEObject() {
        return this.targetEObject;
    }
    
    /* (non-Javadoc)
     * @see com.ixrorex.emf.emodel.packageevolution.factory.Problem#getTargetEModel()
     */
    @Override
    public EModel getTargetEModel() {
        return targetEModel;
    }
}
