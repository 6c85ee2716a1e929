/*
 * Supplies the descriptors of the tab viewers to show, as a list.
 */
package com.ixrorex.emf.editoradapter.navigator;

import java.util.List;

public interface ITabViewerProvider {
	List<TabViewerDescriptor> getTabViewerDescriptors();
}
