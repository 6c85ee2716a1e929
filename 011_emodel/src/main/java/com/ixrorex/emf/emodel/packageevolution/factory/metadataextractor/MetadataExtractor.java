package com.ixrorex.emf.emodel.packageevolution.factory.metadataextractor;

import com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException;

import com.ixrorex.emf.upgrade.VersionIdentifier;

import org.eclipse.emf.common.util.URI;

/**
 * <P>Extract metadata from {@link URI}s.</P>
 */
public interface MetadataExtractor {

	/**
	 * <p>Extract the {@link VersionIdentifier} from the <code>fileURI</code> or throw and {@link EPackageEvolutionFactoryException}
	 * on error.</p>
	 * 
	 * @param fileURI
	 * @throws EPackageEvolutionFactoryException
	 */
	public VersionIdentifier  extractVersion(URI fileURI ) throws EPackageEvolutionFactoryException;

	/**
	 * <p>Extract the package ID from the <code>fileURI</code> or throw and {@link EPackageEvolutionFactoryException}
	 * on error.</p>
	 * 
	 * @param fileURI
	 * @throws EPackageEvolutionFactoryException
	 */
	public String extractPackageId(URI fileURI) throws EPackageEvolutionFactoryException ;
	
	/**
	 * <p>Extract the scheme and host name of the {@code nsURI} from a file based {@link URI} representing an 
	 * .ecore file or a .genmodel file.</p> 
	 * 
	 * For example, if the nsURI is 'dds', then the scheme and hostname would be 'dds'. 
	 * 
	 * @param fileURI
	 * @throws EPackageEvolutionFactoryException
	 */
	public String extractNsURISchemeAndHostName(	URI fileURI) throws EPackageEvolutionFactoryException ;

	/**
	 * <p>Get the base NsURI string.</p>
	 * 
	 * @param fileURI
	 * @throws EPackageEvolutionFactoryException
	 */
	public String getNsURI(URI fileURI) throws EPackageEvolutionFactoryException ;
	
}
