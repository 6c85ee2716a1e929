/*
 * Holds a problem message and, optionally, the EModel it concerns, and returns both unchanged
 * through the Problem getters.
 */
package com.ixrorex.emf.emodel.upgrade.copier;

import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.packageevolution.factory.Problem;

public class UpgradeProblem implements Problem {

	protected String message;
	/**
	 * Stays null when the one-argument constructor is used, so getTargetEModel may return null.
	 */
	protected EModel targetEModel;
	
	public UpgradeProblem(String message) {
		this.message = message;
	}
	
	public UpgradeProblem(String message, EModel targetEModel) {
		this(message);
		this.targetEModel = targetEModel;
	}
	
	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public EModel getTargetEModel() {
		return targetEModel;
	}

}
