/* Replacement (stubs/) for EMF Common UI's IViewerProvider: only the members this project calls. */
package org.eclipse.emf.common.ui.viewer;

import org.eclipse.jface.viewers.Viewer;

/**
 * Implemented by parts that show their content in a JFace viewer.
 */
public interface IViewerProvider
{
	Viewer getViewer();
}
