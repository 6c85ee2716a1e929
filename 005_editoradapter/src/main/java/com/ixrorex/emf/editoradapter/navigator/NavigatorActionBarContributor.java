/*
 * Contributes save, save-as and close actions for one IEDocument to the workbench action bars and
 * File menu. init must run before contributeToMenu or shareGlobalActions. It builds the three
 * actions through overridable factory methods and registers them as global handlers for the
 * standard SAVE, SAVE_AS and CLOSE ids. shareGlobalActions registers those same instances again on
 * a page's action bars.
 */
package com.ixrorex.emf.editoradapter.navigator;

import com.ixrorex.emf.editoradapter.menucontributions.WorkbenchActionBarContributor;
import com.ixrorex.emf.editoradapter.navigator.actions.CloseAction;
import com.ixrorex.emf.editoradapter.navigator.actions.SaveAction;
import com.ixrorex.emf.editoradapter.navigator.actions.SaveAsAction;
import com.ixrorex.emf.edocument.IEDocument;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.IPage;

/**
 * An abstract action bar contributor, intended for subclassing.
 */
public abstract class NavigatorActionBarContributor extends WorkbenchActionBarContributor implements ISelectionChangedListener{

    private static Logger logger=LogManager.getLogger(NavigatorActionBarContributor.class);

    /**
     * Handed to each factory method, so all three actions act on the same document.
     */
    IEDocument<?> eDocument;

    IAction  closeAction;
    IAction saveAction;
    IAction saveAsAction;

    public NavigatorActionBarContributor(IEDocument<?> eDocument) {
        this.eDocument=eDocument;
    }

    @Override
	public void init(IActionBars actionBars) {
        super.init(actionBars);

        ISharedImages images=PlatformUI.getWorkbench().getSharedImages();

        // create save action
        saveAction=createSaveAction();
        // Enabled regardless of the document's current state.
        saveAction.setEnabled(true);
        saveAction.setImageDescriptor(images.getImageDescriptor(ISharedImages.IMG_ETOOL_SAVE_EDIT));
        saveAction.setDisabledImageDescriptor(images.getImageDescriptor(ISharedImages.IMG_ETOOL_SAVE_EDIT_DISABLED));
        // Registering under the standard SAVE id routes the workbench's own Save command to this
        // action.
        actionBars.setGlobalActionHandler(ActionFactory.SAVE.getId(),saveAction);

        // create save as action
        saveAsAction=createSaveAsAction();
        saveAsAction.setEnabled(true);
        saveAsAction.setImageDescriptor(images.getImageDescriptor(ISharedImages.IMG_ETOOL_SAVEAS_EDIT));
        saveAsAction.setDisabledImageDescriptor(images.getImageDescriptor(ISharedImages.IMG_ETOOL_SAVEAS_EDIT_DISABLED));
        actionBars.setGlobalActionHandler(ActionFactory.SAVE_AS.getId(),saveAsAction);

        // create close action
        closeAction=createCloseAction();
        // Unlike save and save-as, init sets no enabled state or images for the close action,
        // leaving whatever the action itself sets.
        actionBars.setGlobalActionHandler(ActionFactory.CLOSE.getId(),closeAction);

        // Refreshes the bars so the new handlers take effect.
        actionBars.updateActionBars();
    }

    /**
     * Create the save action to use for saving models. You can override this to create a specialized save action if you wish.
     */
    protected SaveAction createSaveAction(){
        return new SaveAction(eDocument);
    }

    /**
     * Create the save as action to use for saving models. You can override this to create a specialized save as action if you wish.
     */
    protected SaveAsAction createSaveAsAction(){
        return new SaveAsAction(eDocument);
    }

    protected CloseAction createCloseAction(){
        return new CloseAction(eDocument);
    }


    /**
     * findMenuUsingPath is deprecated, hence the suppressed warning.
     */
    @SuppressWarnings("deprecation")
	@Override
	public void contributeToMenu(IMenuManager menuManager) {
        super.contributeToMenu(menuManager);
        IMenuManager fileMenu=menuManager.findMenuUsingPath(IWorkbenchActionConstants.M_FILE);
        // If no File menu is found, nothing is added.
        if (fileMenu!=null){
            // Each insertAfter puts its item directly after MB_ADDITIONS, ahead of items inserted
            // earlier, so the menu reads Close, Save As, Save.
            fileMenu.insertAfter(IWorkbenchActionConstants.MB_ADDITIONS,saveAction);
            fileMenu.insertAfter(IWorkbenchActionConstants.MB_ADDITIONS,saveAsAction);
            fileMenu.insertAfter(IWorkbenchActionConstants.MB_ADDITIONS,closeAction);
        }
    }

    @Override
	public void shareGlobalActions(IPage page, IActionBars actionBars) {
        super.shareGlobalActions(page,actionBars);
        // Reuses the instances created in init. If init has not run, these fields are still null.
        actionBars.setGlobalActionHandler(ActionFactory.SAVE.getId(),saveAction);
        actionBars.setGlobalActionHandler(ActionFactory.SAVE_AS.getId(),saveAsAction);
        actionBars.setGlobalActionHandler(ActionFactory.CLOSE.getId(),closeAction);
        actionBars.updateActionBars();
    }

    @Override
	public void activate() {
        super.activate();
    }
}
