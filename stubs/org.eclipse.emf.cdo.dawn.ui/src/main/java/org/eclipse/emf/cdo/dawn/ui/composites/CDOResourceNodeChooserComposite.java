/* Replacement (stubs/) for CDO Dawn's CDOResourceNodeChooserComposite: only the members this project calls. */
package org.eclipse.emf.cdo.dawn.ui.composites;

import org.eclipse.emf.cdo.eresource.CDOResource;
import org.eclipse.emf.cdo.eresource.CDOResourceFolder;
import org.eclipse.emf.cdo.eresource.CDOResourceNode;
import org.eclipse.emf.cdo.view.CDOView;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Shows the folders (and, if asked, the resources) of the view's repository as a tree, with a folder path and a
 * resource name the user may pick there or type; {@link #getURI()} names the chosen resource in the view's
 * repository.
 */
public class CDOResourceNodeChooserComposite extends Composite
{
	private final CDOView view;

	private final String fileExtension;

	private final Tree tree;

	private final Text pathText;

	private final Text nameText;

	private final Label message;

	private final ResourceChooserValidator validator = new ResourceChooserValidator();

	private boolean showResources = true;

	public CDOResourceNodeChooserComposite(Composite parent, int style, String fileExtension, CDOView view)
	{
		super(parent, style);
		this.view = view;
		this.fileExtension = fileExtension;
		setLayout(new GridLayout(2, false));
		tree = new Tree(this, SWT.BORDER | SWT.SINGLE);
		tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		new Label(this, SWT.NONE).setText("Resource path:");
		pathText = new Text(this, SWT.BORDER);
		pathText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		new Label(this, SWT.NONE).setText("Resource name:");
		nameText = new Text(this, SWT.BORDER);
		nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		message = new Label(this, SWT.NONE);
		message.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		pathText.setText("/");
		tree.addListener(SWT.Selection, event -> select((CDOResourceNode)event.item.getData()));
		pathText.addModifyListener(event -> validator.validate());
		nameText.addModifyListener(event -> validator.validate());
		fillTree();
	}

	public void showResources(boolean showResources)
	{
		this.showResources = showResources;
		fillTree();
	}

	private void fillTree()
	{
		tree.removeAll();
		for (EObject node : view.getRootResource().getContents())
			addNode(null, (CDOResourceNode)node);
	}

	private void addNode(TreeItem parent, CDOResourceNode node)
	{
		if (node instanceof CDOResource && !showResources)
			return;
		TreeItem item = parent == null ? new TreeItem(tree, SWT.NONE) : new TreeItem(parent, SWT.NONE);
		item.setText(node.getName());
		item.setData(node);
		if (node instanceof CDOResourceFolder)
			for (CDOResourceNode child : ((CDOResourceFolder)node).getNodes())
				addNode(item, child);
	}

	private void select(CDOResourceNode node)
	{
		if (node instanceof CDOResourceFolder)
		{
			pathText.setText(node.getPath());
		}
		else
		{
			String path = node.getPath();
			pathText.setText(path.lastIndexOf('/') == 0 ? "/" : path.substring(0, path.lastIndexOf('/')));
			nameText.setText(node.getName());
		}
	}

	private String getResourcePath()
	{
		String folder = pathText.getText().trim();
		if (!folder.startsWith("/"))
			folder = "/" + folder;
		return (folder.endsWith("/") ? folder : folder + "/") + nameText.getText().trim();
	}

	/**
	 * Sets the name to <code>default.ext</code>, numbered (<code>default1.ext</code>...) if that resource exists.
	 */
	public void createAutomaticResourceName()
	{
		String suffix = fileExtension == null || fileExtension.isEmpty() ? "" : "." + fileExtension;
		nameText.setText("default" + suffix);
		for (int i = 1; view.hasResource(getResourcePath()); i++)
			nameText.setText("default" + i + suffix);
	}

	/**
	 * @return <code>cdo://repository/folder/name</code> of the chosen resource
	 */
	public URI getURI()
	{
		return URI.createURI("cdo://" + view.getSession().getRepositoryName() + getResourcePath());
	}

	public ResourceChooserValidator getValidator()
	{
		return validator;
	}

	/**
	 * Checks the chosen name and shows what is wrong under the fields.
	 */
	public class ResourceChooserValidator
	{
		public static final int VALIDATION_NONE = 0;

		public static final int VALIDATION_WARN = 1;

		public static final int VALIDATION_ERROR = 2;

		private int resourceValidationType = VALIDATION_NONE;

		/**
		 * @param type what an existing resource of the chosen path is: {@link #VALIDATION_NONE} (fine, e.g. to open
		 *          it), {@link #VALIDATION_WARN} (allowed with a warning) or {@link #VALIDATION_ERROR} (refused)
		 */
		public void setResourceValidationType(int type)
		{
			resourceValidationType = type;
		}

		/**
		 * @return whether the chosen resource may be used
		 */
		public boolean validate()
		{
			String text = "";
			boolean valid = true;
			if (nameText.getText().trim().isEmpty())
			{
				text = "Enter a resource name";
				valid = false;
			}
			else if (resourceValidationType != VALIDATION_NONE && view.hasResource(getResourcePath()))
			{
				text = "Resource " + getResourcePath() + " already exists";
				valid = resourceValidationType != VALIDATION_ERROR;
			}
			message.setText(text);
			return valid;
		}
	}
}
