package com.ixrorex.emf.edocument.wizard;

import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration.StorageServiceType;

import org.eclipse.jface.wizard.WizardPage;

/**
 * Abstract base class for all persistence engine wizard pages. 
 */
public abstract class PersistenceEngineWizardPage extends WizardPage implements IURIProvider {

    /**
     * Default Constructor
     * @param pageName
     */
    protected PersistenceEngineWizardPage(String pageName) {
        super(pageName);
    }

    /**
     * Answers the storage service type.
     * @return The {@link StorageServiceType} as configured by the user.
     */
    public StorageServiceType getStorageServiceType() {
        SaveOnWizard saveOnWizard = getParentWizard();
        // The page keeps no type of its own, so this reads the wizard's current setting on each
        // call.
        return saveOnWizard.getStorageServiceType();
    }

    /**
     * Internal helper method to answer the {@link SaveOnWizard} from which
     * this wizard page has been launched.
     * @return A {@link SaveOnWizard}.
     */
    protected SaveOnWizard getParentWizard() {
        // The cast throws ClassCastException if this page is added to a wizard that is not a
        // SaveOnWizard, and yields null before the page is added to any wizard.
        return (SaveOnWizard) getWizard();
    }
}
