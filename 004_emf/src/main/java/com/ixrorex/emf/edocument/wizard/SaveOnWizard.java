/*
 * Three-page save wizard: a storage-type page, then either an XMI file page or a CDO URI page. The
 * type chosen on the first page, read through getStorageServiceType, drives both the page sequence
 * in getNextPage and which page supplies the URI in getTargetURI. Choosing TENEO has no follow-up
 * page and yields a null URI. performFinish resolves the target URI and then returns true.
 */
package com.ixrorex.emf.edocument.wizard;

import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration.StorageServiceType;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;

/**
 * A wizard which helps with saving a document. Currently supported targets are
 * <ul>
 *   <li>A local XMI file.</li>
 *   <li>The Eclipse Teneo Persistence Framework.</li>
 *   <li>The Eclipse CDO Model Repository.</li>
 * </ul>
 * 
 */
public class SaveOnWizard extends Wizard {

    private static Logger logger = LogManager.getLogger(SaveOnWizard.class);

    /**
     * The page for setting the target resource as a file.
     */
    private XMIResourceURIWizardPage newXMIResourceWizardPage;

    /**
     * The page for setting the target resource as a CDO URI.
     */
    private CDOResourceURIWizardPage newCDOResourceWizardPage;

    /**
     * The page to select the storage type, i.e. 
     * <ul>
     *   <li>XMI</li>
     *   <li>Teneo</li>
     *   <li>CDO</li>
     * </ul>
     */
    private StorageTypeSelectionWizardPage storageTypeSelectionWizardPage;

    /**
     * @see org.eclipse.jface.wizard.IWizard#addPages()
     */
    @Override
    public void addPages() {
        // The pages are added in this order, but the sequence the user walks is decided by
        // getNextPage rather than by list order.
        storageTypeSelectionWizardPage = new StorageTypeSelectionWizardPage("Storage Type Selection");
        addPage(storageTypeSelectionWizardPage);

        newXMIResourceWizardPage = new XMIResourceURIWizardPage("XMI URI page");
        addPage(newXMIResourceWizardPage);

        newCDOResourceWizardPage = new CDOResourceURIWizardPage(
                "rml", 
                true);
        addPage(newCDOResourceWizardPage);
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#getNextPage(org.eclipse.jface.wizard.IWizardPage)
     */
    @Override
    public IWizardPage getNextPage(IWizardPage page) {

        IWizardPage nextPage = null;

        // The branch tests the container's current page, not the argument. From either URI page
        // nextPage stays null, which makes them last pages.
        if (getContainer().getCurrentPage() == storageTypeSelectionWizardPage) {
            // A type must have been chosen first, because a switch on a null enum throws
            // NullPointerException.
            switch (getStorageServiceType()) {
                case TENEO: {
                    // With no next page, Next stays disabled on the selection page for this type.
                    nextPage = null;
                    break;
                }
                case CDO: {
                    nextPage = newCDOResourceWizardPage;
                    break;
                }
                case XMI: {
                    nextPage = newXMIResourceWizardPage;
                    break;
                }
                default: {
                    logger.error("Unknown storage service type: " + getStorageServiceType());
                }
            }
        }

        return nextPage;
    }

    /**
     * Returns the URI from the page that matches the chosen type. For example, XMI gives the file
     * URI built from the XMI page's text field, and TENEO gives null.
     */
    public URI getTargetURI() {

        URI targetURI = null;

        switch (getStorageServiceType()) {

            case TENEO: {
                targetURI = null;
                break;
            }
            case CDO: {
                targetURI = newCDOResourceWizardPage.getURI();
                break;
            }
            case XMI: {
                targetURI = newXMIResourceWizardPage.getURI();
                break;
            }
            default: {
                logger.error("Unknown storage service type: " + getStorageServiceType());
            }
        }

        return targetURI;
    }

    /**
     * True only for CDO. It is false for XMI, TENEO or a null type.
     */
    public boolean isCDOStorageType() {

        boolean result = false;
        StorageServiceType storageServiceType = getStorageServiceType();

        if (storageServiceType == StorageServiceType.CDO) {
            result = true;
        }

        return result;
    }

    @Override
    public boolean canFinish() {
        return super.canFinish();
    }

    @Override
    public boolean performFinish() {
        getTargetURI();

        logger.debug("Saved regatta to server");

        return true;
    }

    /**
     * Delegates to the selection page, so this is usable only after addPages has run. It returns
     * null until a radio button is chosen.
     */
    public StorageServiceType getStorageServiceType() {
        return storageTypeSelectionWizardPage.getStorageServiceType();
    }
}
