/*
 * A workbench view part holding one tree viewer and one child and sibling menu contributor, both
 * set from outside through setters. Every editing-domain call is forwarded to the provider given
 * to the constructor. Subclasses supply createPartControl, where they are expected to set the
 * viewer.
 */
package com.ixrorex.emf.editoradapter.navigator;

import com.ixrorex.emf.editoradapter.menucontributions.ChildAndSiblingMenuContributor;
import com.ixrorex.emf.edocument.common.IEditingDomainChangeListener;
import com.ixrorex.emf.edocument.common.IMutableEditingDomainProvider;

import org.eclipse.emf.common.ui.viewer.IViewerProvider;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.part.ViewPart;

public abstract class ViewerPart extends ViewPart implements
		IMutableEditingDomainProvider, IViewerProvider {

	/**
	 * Receives each domain lookup and listener registration, so the part reports whatever domain
	 * this provider holds at the moment.
	 */
	IMutableEditingDomainProvider editingDomainProvider;

	/**
	 * Null until setViewer is called, usually from createPartControl.
	 */
	TreeViewer viewer;

	ChildAndSiblingMenuContributor menuContributor;

	public ViewerPart(IMutableEditingDomainProvider editingDomainProvider) {
		this.editingDomainProvider = editingDomainProvider;
	}

	public TreeViewer getViewer() {
		return viewer;
	}

	public void setViewer(TreeViewer viewer) {
		this.viewer = viewer;
	}

	public ChildAndSiblingMenuContributor getMenuContributor() {
		return menuContributor;
	}

	public void setMenuContributor(ChildAndSiblingMenuContributor menuContributor) {
		this.menuContributor = menuContributor;
	}

	@Override
	public AdapterFactoryEditingDomain getEditingDomain() {
		// Asks the provider each time instead of keeping a copy, so a replaced domain is seen at
		// once.
		return editingDomainProvider.getEditingDomain();
	}

	@Override
	public void addEditingDomainChangeListener(
			IEditingDomainChangeListener listener) {
		editingDomainProvider.addEditingDomainChangeListener(listener);

	}

	@Override
	public void removeEditingDomainChangeListener(
			IEditingDomainChangeListener listener) {
		editingDomainProvider.removeEditingDomainChangeListener(listener);

	}
}
