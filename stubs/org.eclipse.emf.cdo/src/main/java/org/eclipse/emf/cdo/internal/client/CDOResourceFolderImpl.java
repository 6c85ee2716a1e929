/* Replacement (stubs/) for CDO's CDOResourceFolderImpl: only the members this project calls. */
package org.eclipse.emf.cdo.internal.client;

import org.eclipse.emf.cdo.eresource.CDOResourceFolder;
import org.eclipse.emf.cdo.eresource.CDOResourceNode;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * A folder of a view, made when its parent's nodes are listed.
 */
class CDOResourceFolderImpl extends DynamicEObjectImpl implements CDOResourceFolder
{
	private final View view;

	CDOResourceFolderImpl(View view, String path)
	{
		super(Eresource.FOLDER);
		this.view = view;
		eSet(Eresource.PATH, path);
		eSet(Eresource.NAME, path.substring(path.lastIndexOf('/') + 1));
	}

	public String getName()
	{
		return (String)eGet(Eresource.NAME);
	}

	public String getPath()
	{
		return (String)eGet(Eresource.PATH);
	}

	public EList<CDOResourceNode> getNodes()
	{
		return ECollections.unmodifiableEList(new BasicEList<CDOResourceNode>(view.children(getPath())));
	}
}
