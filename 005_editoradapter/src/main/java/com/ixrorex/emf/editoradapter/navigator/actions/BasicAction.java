/*
 * JFace action base that reports the editor adapter plugin's singleton as the resource locator for
 * subclasses.
 */
package com.ixrorex.emf.editoradapter.navigator.actions;

import com.ixrorex.emf.editoradapter.EditorAdapterPlugin;

import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.jface.action.Action;

public class BasicAction extends Action {
    public ResourceLocator getResourceLocator() {
        return EditorAdapterPlugin.INSTANCE;
    }
}
