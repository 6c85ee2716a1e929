/*
 * For a package id, yields exactly two evolution builders rooted in one model directory: a dynamic
 * builder fed the subclass's Ecore file names and a generated builder fed its GenModel file names,
 * in that order. Subclasses supply the plugin name, the base URL, the file names per package and
 * the metadata extractor. The directory URI depends on whether Eclipse is running: a platform
 * plugin URI inside Eclipse, a plain URI built from the base URL outside it. An IOException while
 * resolving the directory is rethrown as EPackageEvolutionFactoryException, the exception the
 * factory interface declares.
 */
package com.ixrorex.emf.emodel.evolutionbuilder;

import com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException;
import com.ixrorex.emf.emodel.packageevolution.factory.VersionedEPackageEvolutionBuilder;
import com.ixrorex.emf.emodel.packageevolution.factory.directory.DynamicEPackageEvolutionBuilder;
import com.ixrorex.emf.emodel.packageevolution.factory.directory.EPackageEvolutionBuilderFactory;
import com.ixrorex.emf.emodel.packageevolution.factory.directory.GeneratedEPackageEvolutionBuilder;
import com.ixrorex.emf.emodel.packageevolution.factory.metadataextractor.MetadataExtractor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.URI;

public abstract class ModelDirectoryEPackageEvolutionBuilderFactory implements EPackageEvolutionBuilderFactory
{
  private static Logger logger = LogManager.getLogger(ModelDirectoryEPackageEvolutionBuilderFactory.class);

  public ModelDirectoryEPackageEvolutionBuilderFactory()
  {
  }

  @Override
  public List<VersionedEPackageEvolutionBuilder> createPackageEvolutionBuilders(String packageId)throws EPackageEvolutionFactoryException
  {
    try
    {
      // Resolved once and shared by both builders, so both read from the same directory.
      URI modelDirectoryURI = getModelDirectory();

      List<VersionedEPackageEvolutionBuilder> builders = new ArrayList<VersionedEPackageEvolutionBuilder>();
      // getMetadataExtractor is called separately for each builder, so whether the two builders
      // share one extractor depends on the subclass.
      DynamicEPackageEvolutionBuilder dynamicLibraryEPackageEvolutionFactory = new DynamicEPackageEvolutionBuilder(
          modelDirectoryURI, getEcoreFileNames(packageId), getMetadataExtractor());
      builders.add(dynamicLibraryEPackageEvolutionFactory);
      GeneratedEPackageEvolutionBuilder generatedLibraryEPackageEvolutionFactory = new GeneratedEPackageEvolutionBuilder(
          modelDirectoryURI, getGenModelFileNames(packageId), getMetadataExtractor());
      builders.add(generatedLibraryEPackageEvolutionFactory);
      return builders;
    } catch (IOException e)
    {
      throw new EPackageEvolutionFactoryException(e);
    }
  }

  protected abstract String getModelPluginSymbolicName();

  protected abstract String getPluginBaseURL();

  protected URI getModelDirectory() throws IOException
  {
    URI uri;
    // EMFPlugin.IS_ECLIPSE_RUNNING selects between resolving through the plugin's symbolic name
    // and resolving through the configured base URL.
    if (EMFPlugin.IS_ECLIPSE_RUNNING)
    {
      // Gives platform:/plugin/<symbolic name>/model; the true argument asks URI to percent-encode
      // characters that are not valid in a URI.
      uri = URI.createPlatformPluginURI(getModelPluginSymbolicName() + "/model", true);
    } else
    {
      // Plain concatenation, so the base URL must end with a separator: a base of "file:/opt/app/"
      // becomes "file:/opt/app/model/", while "file:/opt/app" would become "file:/opt/appmodel/".
      // Unlike the Eclipse branch, this URI ends with a slash.
      uri = URI.createURI(getPluginBaseURL() + "model" + "/");
    }
    logger.debug("URI is " + uri);
    return uri;
  }

  protected abstract String[] getEcoreFileNames(String packageId);

  protected abstract String[] getGenModelFileNames(String packageId);

  protected abstract MetadataExtractor getMetadataExtractor();
}
