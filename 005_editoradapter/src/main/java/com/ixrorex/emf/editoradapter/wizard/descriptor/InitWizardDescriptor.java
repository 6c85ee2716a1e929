package com.ixrorex.emf.editoradapter.wizard.descriptor;

/**
 * Describes the wizard that initialises a new child object created through a reference
 * (see PresentationProviderAdapter.getInitWizardDescriptor, which answers null by default).
 */
public class InitWizardDescriptor
{
}
