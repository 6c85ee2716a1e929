/*
 * Adapts a Net4j interactive password credentials provider to the persistence layer's
 * ICredentialProvider, prompting the user lazily and caching the first non-null answer. getUserId,
 * getPassword and getCredential all go through the private lazy getter, so whichever runs first
 * triggers the prompt. hasPopulatedCredential only inspects the cache and never prompts.
 */
package com.ixrorex.emf.edocument.ui.cdo;

import com.ixrorex.emf.edocument.persist.logon.Credential;
import com.ixrorex.emf.edocument.persist.logon.ICredential;
import com.ixrorex.emf.edocument.persist.logon.ICredentialProvider;

import org.eclipse.net4j.util.security.IPasswordCredentials;
import org.eclipse.net4j.util.security.IPasswordCredentialsProvider;
import org.eclipse.net4j.util.ui.UIUtil;

public class CDOInteractiveCredentialProvider implements ICredentialProvider{

	/**
	 * Shared instance wrapping the interactive provider from Net4j's UIUtil, built when the class
	 * loads.
	 */
	public static ICredentialProvider DEFAULT_PROVIDER = new CDOInteractiveCredentialProvider(UIUtil.createInteractiveCredentialsProvider());
	

	
	private IPasswordCredentialsProvider cdoCredentialsProvider;
	
	/**
	 * Stays null until a prompt returns an answer, so a null answer from the provider leads to
	 * another prompt on the next call.
	 */
	private IPasswordCredentials cdoCredentials;
	/**
	 * Constructor
	 * @param cdoCredentialsProvider
	 */
	public CDOInteractiveCredentialProvider(IPasswordCredentialsProvider cdoCredentialsProvider) {
		this.cdoCredentialsProvider = cdoCredentialsProvider;
		// The field is assigned before this check, but a non-interactive provider still aborts
		// construction with UnsupportedOperationException.
		if(!cdoCredentialsProvider.isInteractive()){
			throw new UnsupportedOperationException("Must supply an interactive credential provider");
		}
	}

	/**
	 * @return the cdoCredentials
	 */
	private IPasswordCredentials getCdoCredentials() {
		if(cdoCredentials == null){
			// Reached only while the cache is empty, which is what makes the prompt happen on
			// first use.
			cdoCredentials = cdoCredentialsProvider.getCredentials();
		}
		return cdoCredentials;
	}
	
	/**
	 * @return the userId
	 */
	public String getUserId() {
		return getCdoCredentials().getUserID();
	}

	/**
	 * @return the password
	 */
	public char[] getPassword() {
		return getCdoCredentials().getPassword();
	}

	/**
	 * @see com.ixrorex.emf.edocument.persist.logon.ICredentialProvider#hasPopulatedCredential()
	 */
	public boolean hasPopulatedCredential() {
		return cdoCredentials != null;
	}

	/**
	 * @see com.ixrorex.emf.edocument.persist.logon.ICredentialProvider#getCredential()
	 */
	public ICredential getCredential() {
		IPasswordCredentials credentials = getCdoCredentials();
		if(credentials == null){
			return null;
		}
		// A new Credential is built from the cached user ID and password on every call.
		return new Credential(credentials.getUserID(), credentials.getPassword());
	}
	
}
