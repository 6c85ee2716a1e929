/*
 * Page that collects a file path for saving as XMI, converts it to a file URI in getURI, and
 * checks the extension against a resource string. Typing in the text field, or filling it from the
 * Browse dialog, triggers the validator, which reruns validatePage and updates completeness and
 * the error message. Validation applies only when the inherited storage type is XMI; otherwise the
 * page counts as complete. Strings come from the plugin's resource locator.
 */
package com.ixrorex.emf.edocument.wizard;

import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;
import com.ixrorex.emf.edocument.plugin.EModelEDocumentPlugin;

import java.util.MissingResourceException;

import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A wizard pages that collects the information from the user to save a document 
 * as an XMI file.
 * 
 */
public class XMIResourceURIWizardPage extends PersistenceEngineWizardPage {

    // The Text containing the file name.
    protected Text fileField;

    public XMIResourceURIWizardPage(String pageId) {
        super(pageId);
    }

    @Override
    public void createControl(Composite parent) {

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

        Label resourceURILabel = new Label(composite, SWT.LEFT);
        resourceURILabel.setText("&File");
        data = new GridData();
        data.horizontalAlignment = GridData.FILL;
        resourceURILabel.setLayoutData(data);

        // Holds the text field and the Browse button side by side in two columns, with no margins
        // so they align with the label above.
        Composite fileComposite = new Composite(composite, SWT.NONE);
        data = new GridData();
        data.horizontalAlignment = GridData.END;
        fileComposite.setLayoutData(data);
        GridLayout fileLayout = new GridLayout();
        // This mutates the GridData already given to fileComposite, so its horizontal alignment
        // ends up FILL rather than END.
        data.horizontalAlignment = GridData.FILL;
        fileLayout.marginHeight = 0;
        fileLayout.marginWidth = 0;
        fileLayout.numColumns = 2;
        fileComposite.setLayout(fileLayout);

        fileField = new Text(fileComposite, SWT.BORDER);
        data = new GridData();
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        data.horizontalSpan = 1;
        fileField.setLayoutData(data);
        // The validator is a field initializer, so it already exists when createControl attaches
        // it here.
        fileField.addModifyListener(validator);

        Button resourceURIBrowseFileSystemButton = new Button(fileComposite, SWT.PUSH);
        resourceURIBrowseFileSystemButton.setText("&Browse...");
        resourceURIBrowseFileSystemButton.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent event) {
                // SWT.SAVE lets the user name a file that does not yet exist.
                String file = WizardUtils.openFilePathDialog(XMIResourceURIWizardPage.this.getShell(),
                                getFileExtensionFilter(), SWT.SAVE);

                if (file != null) {
                    // setText fires the modify listener, so a browsed path is validated exactly
                    // like typed text.
                    fileField.setText(file);
                }
            }
        });

        // Sets the initial completeness before any input: for XMI with an empty field this is
        // normally incomplete and shows no error.
        setPageComplete(validatePage());
        setControl(composite);
    }

    private String[] getFileExtensionFilter() {
        String filenameExtension = getString("_UI_RegattaEditorFilenameExtension");
        // Builds a single dialog filter of the form *.ext from the editor's filename-extension
        // resource.
        return new String[] { "*." + filenameExtension };
    }

    protected ModifyListener validator = new ModifyListener() {

        public void modifyText(ModifyEvent e) {
            setPageComplete(validatePage());
        }
    };

    protected boolean validatePage() {

        // This returns true for any non-XMI type, including a null type.
        if (getStorageServiceType() != IPersistenceServiceConfiguration.StorageServiceType.XMI) {
            // Only for XMI based services. 
            return true;
        }

        URI fileURI = getURI();
        // Worked case with the extension resource set to xmi: /tmp/doc.xmi matches, so the error
        // is cleared and the page is complete. /tmp/doc has a null extension, so a warning naming
        // xmi is shown and the page is incomplete. The comparison is case-sensitive, so doc.XMI
        // also fails.
        if (fileURI != null && !fileURI.isEmpty()) {
            String extension = fileURI.fileExtension();
            String filenameExtension = getString("_UI_RegattaEditorFilenameExtension");
            if (extension != null && filenameExtension.equals(extension)) {
                setErrorMessage(null);
                return true;
            }
            setErrorMessage(getString("_WARN_FilenameExtension", new Object[] { filenameExtension }));
            return false;
        }
        // A null or empty URI leaves the page incomplete but shows no error, so the user is not
        // warned before typing anything.
        setErrorMessage(null);
        return false;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            // Focus moves to the path field each time the page is shown.
            fileField.setFocus();
        }
    }

    @Override public URI getURI() {
        try {

            // Any exception from URI creation yields null, which validatePage treats as
            // incomplete.
            return URI.createFileURI(fileField.getText());

        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Selecting everything before focusing means that the next keystroke replaces the whole path.
     */
    public void selectFileField() {
        fileField.selectAll();
        fileField.setFocus();
    }

    /**
     * Looks up the key _UI_<typeName>_type; for example, Foo becomes _UI_Foo_type. If the key is
     * missing, the exception is logged and the raw typeName is returned as the label.
     */
    protected String getLabel(String typeName) {
        try {
            return EModelEDocumentPlugin.INSTANCE.getString("_UI_" + typeName + "_type");
        } catch (MissingResourceException mre) {
            EModelEDocumentPlugin.INSTANCE.log(mre);
        }
        return typeName;
    }

    public String getString(String key) {
        return getResourceLocator().getString(key);
    }

    public String getString(String key, Object[] substitutions) {
        return getResourceLocator().getString(key, substitutions);

    }

    /**
     * Both getString overloads resolve keys through this locator, so overriding it redirects every
     * string lookup on the page.
     */
    public ResourceLocator getResourceLocator() {
        return EModelEDocumentPlugin.getPlugin();
    }
}
