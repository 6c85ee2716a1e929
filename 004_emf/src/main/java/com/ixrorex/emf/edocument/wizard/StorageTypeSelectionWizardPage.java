/*
 * Radio-button page that records the chosen storage type in a field, which the enclosing wizard
 * reads to pick its next page and target URI. The page starts incomplete. Choosing XMI or CDO
 * marks it complete, while choosing Teneo marks it incomplete. Each choice asks the container to
 * refresh its buttons so Next and Finish follow the new state. Button labels come from the
 * plugin's string resources.
 */
package com.ixrorex.emf.edocument.wizard;

import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration.StorageServiceType;
import com.ixrorex.emf.edocument.plugin.EModelEDocumentPlugin;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * A wizard page which allows the user to select the storage type, i.e.
 * <ul>
 *   <li>XMI</li>
 *   <li>CDO</li>
 *   <li>Teneo</li>
 * </ul>
 */
public class StorageTypeSelectionWizardPage extends WizardPage {

    private static Logger logger = Logger.getLogger(StorageTypeSelectionWizardPage.class);

    protected Button xmiStorageTypeButton;

    protected Button cdoStorageTypeButton;

    protected Button teneoStorageTypeButton;

    /**
     * Stays null until the first selection. It is set only by the button listeners or by
     * setStorageServiceType.
     */
    private StorageServiceType storageServiceType;


    public StorageTypeSelectionWizardPage(String pageId) {
        super(pageId);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    @Override
    public void createControl(Composite parent) {
        // None of the buttons starts selected, so the page cannot be complete until the user picks
        // one.
        setPageComplete(false);

        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        layout.verticalSpacing = 12;
        composite.setLayout(layout);

        GridData data = new GridData();
        data.verticalAlignment = GridData.FILL;
        data.grabExcessVerticalSpace = true;
        data.horizontalAlignment = GridData.FILL;
        composite.setLayoutData(data);

        // All three radio buttons share one parent composite, so SWT treats them as a single group
        // and selecting one deselects the others.
        xmiStorageTypeButton = new Button(composite, SWT.RADIO);
        xmiStorageTypeButton.setSelection(false);
        xmiStorageTypeButton.setText(EModelEDocumentPlugin.getPlugin().getString("_UI_SaveOnLocal_label"));
        data = new GridData();
        xmiStorageTypeButton.setLayoutData(data);
        xmiStorageTypeButton.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // SWT fires widgetSelected on both the newly selected and the just-deselected
                // radio button. The getSelection check ignores the deselection event so that only
                // the new choice is recorded.
                if (xmiStorageTypeButton.getSelection()) {
                    setStorageServiceType(StorageServiceType.XMI);
                    setPageComplete(true);
                    // updateButtons makes the wizard re-query page completeness and the next page,
                    // so Next reflects the type just chosen.
                    getContainer().updateButtons();
                }
            }
        });

        cdoStorageTypeButton = new Button(composite, SWT.RADIO);
        cdoStorageTypeButton.setSelection(false);
        cdoStorageTypeButton.setText(EModelEDocumentPlugin.getPlugin().getString("_UI_SaveOnCDOServer"));
        data = new GridData();
        cdoStorageTypeButton.setLayoutData(data);
        cdoStorageTypeButton.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                if (cdoStorageTypeButton.getSelection()) {
                    setStorageServiceType(StorageServiceType.CDO);
                    setPageComplete(true);
                    getContainer().updateButtons();
                }
            }
        });

        teneoStorageTypeButton = new Button(composite, SWT.RADIO);
        teneoStorageTypeButton.setSelection(false);
        teneoStorageTypeButton.setText(EModelEDocumentPlugin.getPlugin().getString("_UI_SaveOnTeneo_label"));
        data = new GridData();
        teneoStorageTypeButton.setLayoutData(data);
        teneoStorageTypeButton.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                if (teneoStorageTypeButton.getSelection()) {
                    setStorageServiceType(StorageServiceType.TENEO);
                    // Unlike the other two choices, Teneo leaves the page incomplete, so the
                    // wizard cannot advance from here with this type.
                    setPageComplete(false);
                    getContainer().updateButtons();
                }
            }
        });

        // Registers the composite as this page's control, which the wizard container requires
        // after createControl.
        setControl(composite);
    }

    @Override
    public boolean isPageComplete() {
        return super.isPageComplete();
    }

    /**
     * Returns null until a button has been chosen or the setter called.
     */
    public StorageServiceType getStorageServiceType() {
        return storageServiceType;
    }

    /**
     * Sets the storage service type. Following types are supported
     * <ul>
     *   <li>XMI</li>
     *   <li>Teneo</li>
     *   <li>CDO</li>
     * </ul>
     * @param storageServiceType The desired {@link StorageServiceType}.
     */
    public void setStorageServiceType(StorageServiceType storageServiceType) {
        // Only stores the value. It neither changes the radio selection nor page completeness, nor
        // refreshes the wizard buttons.
        this.storageServiceType = storageServiceType;
    }
}
