/*
 * Pairs a conflict exception, handed to the Conflict superclass, with the CDO transaction it arose
 * in, so handlers can reach that transaction; the setter can replace it later.
 */
package com.ixrorex.emf.edocument.ui.cdo;

import com.ixrorex.emf.edocument.common.Conflict;

import org.eclipse.emf.cdo.transaction.CDOTransaction;

public class CDOConflict extends Conflict {

	CDOTransaction  transaction;
	
	public CDOConflict( Exception conflictException, CDOTransaction  transaction) {
		super(conflictException);
		this.transaction = transaction;
	}

	public CDOTransaction getTransaction() {
		return transaction;
	}

	public void setTransaction(CDOTransaction transaction) {
		this.transaction = transaction;
	}

}
