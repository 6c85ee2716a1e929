/*
 * Abstract source of menu contributions for selections of one model type T. It produces an array
 * for a single or multiple selection, where null means nothing to add, and carries an
 * insert-before marker string that callers can read or change.
 */
package com.ixrorex.emf.editoradapter.menucontributions;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

public abstract class MenuContributionsDescriptor<T extends EObject> {
	String insertBeforeMarker;


	public MenuContributionsDescriptor(String insertBeforeMarker) {
		super();
		this.insertBeforeMarker = insertBeforeMarker;
	}


	public abstract Object[] getSingleSelectionMenuContributions(T object);
	public abstract Object[] getMultiSelectionMenuContributions(List<T> homogenousTList);

	
	public String getInsertBeforeMarker() {
		return insertBeforeMarker;
	}


	public void setInsertBeforeMarker(String insertBeforeMarker) {
		this.insertBeforeMarker = insertBeforeMarker;
	}
	
	
}
