/*
 * Gives each browser node a category from its type. ViewerSorter compares categories before
 * labels, so the groups keep a fixed order.
 */
package com.ixrorex.emf.emfstore.views.emfstorebrowser;

import com.ixrorex.emf.emfstore.projectdirectory.Directory;
import com.ixrorex.emf.emfstore.projectdirectory.Element;

import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.client.ESRemoteProject;
import org.eclipse.emf.emfstore.client.ESServer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Sorts the EMFStore browser: servers, local projects, directories, elements, server projects, then sessions,
 * each group by label.
 */
@SuppressWarnings("deprecation")
public class ESBrowserViewerSorter extends ViewerSorter {

	private static final Class<?>[] ORDER = { ESServer.class, ESLocalProject.class, Directory.class, Element.class, ESRemoteProject.class };

	@Override
	public int category(Object element) {
		int category = 0;
		// The category is the index of the first class in ORDER that matches. A node matching
		// none, such as a session, gets ORDER.length, which is 5, and sorts last.
		while (category < ORDER.length && !ORDER[category].isInstance(element)) {
			category++;
		}
		return category;
	}
}
