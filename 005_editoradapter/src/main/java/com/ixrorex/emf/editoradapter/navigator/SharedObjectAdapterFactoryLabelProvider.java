/*
 * Styles model elements by their shared-object state, which is read from the document of
 * eDocumentProvider on every call. Conflicting objects get a red foreground and proxies a gray
 * one, while new, dirty and conflicting objects are drawn in a bold font. The bold font is created
 * lazily from the viewer's control and released in dispose. The background and all other states
 * return null, so the viewer keeps its defaults.
 */
package com.ixrorex.emf.editoradapter.navigator;

import com.ixrorex.emf.editoradapter.ApplicationAdapterFactoryLabelProvider;
import com.ixrorex.emf.edocument.IEDocument;
import com.ixrorex.emf.edocument.IEDocumentProvider;
import com.ixrorex.emf.edocument.persist.IEDocumentPersistenceService;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.ui.viewer.IViewerProvider;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.net4j.util.ui.UIUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

public class SharedObjectAdapterFactoryLabelProvider extends ApplicationAdapterFactoryLabelProvider implements IColorProvider, IFontProvider,
		ITableColorProvider, ITableFontProvider {

	/**
	 * System colors belong to the display, so these constants are never disposed here, unlike the
	 * bold font.
	 */
	private static final Color GRAY = UIUtil.getDisplay().getSystemColor(SWT.COLOR_GRAY);

	private static final Color RED = UIUtil.getDisplay().getSystemColor(SWT.COLOR_RED);

	private static final Color GREEN = UIUtil.getDisplay().getSystemColor(SWT.COLOR_GREEN);

	private static final Color DARK_CYAN = UIUtil.getDisplay().getSystemColor(SWT.COLOR_DARK_CYAN);

	private Font bold;
	
	private IViewerProvider viewerProvider;
	
	private IEDocumentProvider<?> eDocumentProvider;

	public SharedObjectAdapterFactoryLabelProvider(AdapterFactory adapterFactory, IViewerProvider viewerProvider, IEDocumentProvider<?> eDocumentProvider) {
		super(adapterFactory);
		this.viewerProvider = viewerProvider;
		this.eDocumentProvider = eDocumentProvider;
	}

	public Font getBoldFont() {
		// Built once from the viewer's control on the first request and then cached, so the viewer
		// must already have a control at that point.
		if (bold == null) {
			bold = UIUtil.getBoldFont(viewerProvider.getViewer().getControl());
		}
		return bold;
	}

	public Viewer getViewer() {
		return viewerProvider.getViewer();
	}

	@Override
	public void dispose() {
		// The guard covers the case where no bold element was ever rendered and the font was never
		// created.
		if (bold != null) {
			bold.dispose();
		}
		super.dispose();
	}

	@Override
	public void notifyChanged(Notification notification) {
		super.notifyChanged(notification);
	}

	public Color getBackground(Object object) {
		return null;
	}

	public Color getForeground(Object element) {
		IEDocument<?> eDocument = eDocumentProvider.getEDocument();
		IEDocumentPersistenceService.SharedObjectState objectState = eDocument.getObjectState(element);
		// A null state would make this switch throw NullPointerException, so getObjectState must
		// return a state for every element shown.
		switch (objectState) {
		case CONFLICT:
			return RED;
		case PROXY:
			return GRAY;
		}
		return null;
	}

	public Font getFont(Object element) {
		IEDocument<?> eDocument = eDocumentProvider.getEDocument();
		IEDocumentPersistenceService.SharedObjectState objectState = eDocument.getObjectState(element);
		switch (objectState) {
		case NEW:
		case DIRTY:
		case CONFLICT:
			return getBoldFont();
		}
		return null;
	}
}
