/*
 * Adapter interface through which MenuContributionsCreator gets an object's menu contribution
 * descriptors.
 */
package com.ixrorex.emf.editoradapter.menucontributions;

import java.util.List;

public interface IMenuContributionsProvider
{
	List<MenuContributionsDescriptor<?>> getMenuContributionsDescriptors(Object eObject);
}
