package com.ixrorex.emf.edocument.wizard;

import org.eclipse.emf.common.util.URI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The save-on wizard page for a CDO target: the user types the <code>cdo://</code> URI of the resource.
 */
public class CDOResourceURIWizardPage extends PersistenceEngineWizardPage {

    private final String fileNameExtension;

    private Text uriField;

    /**
     * @param fileNameExtension the extension the resource name gets when it has none
     * @param showResources whether existing resources are offered (here the user types the URI)
     */
    public CDOResourceURIWizardPage(String fileNameExtension, boolean showResources) {
        super("CDO URI page");
        this.fileNameExtension = fileNameExtension;
        setTitle("CDO resource");
        setDescription("Enter the cdo:// URI of the target resource");
    }

    @Override
    public void createControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(2, false));
        new Label(composite, SWT.NONE).setText("URI:");
        uriField = new Text(composite, SWT.BORDER);
        uriField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        uriField.addModifyListener(e -> setPageComplete(getURI() != null));
        setPageComplete(false);
        setControl(composite);
    }

    @Override
    public URI getURI() {
        String text = uriField == null ? "" : uriField.getText().trim();
        if (!text.startsWith("cdo://")) {
            return null;
        }
        URI uri = URI.createURI(text);
        return uri.fileExtension() == null ? uri.appendFileExtension(fileNameExtension) : uri;
    }
}
