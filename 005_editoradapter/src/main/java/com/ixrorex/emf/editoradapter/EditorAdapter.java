package com.ixrorex.emf.editoradapter;

import com.ixrorex.emf.editoradapter.icondecoration.IDecoratorProvider;
import com.ixrorex.emf.editoradapter.menucontributions.IMenuContributionsProvider;
import com.ixrorex.emf.editoradapter.ri.deletion.IRICommandCustomizerProvider;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;

/**
 * <p>Base of the adapters through which a host's adapter factory customises the presentation and editing of its
 * objects: icon decorations, menu contributions and referential-integrity deletion.</p>
 * <p>The host's adapter factory must accept these interfaces as adapter types.</p>
 */
public abstract class EditorAdapter extends ItemProviderAdapter
		implements IDecoratorProvider, IMenuContributionsProvider, IRICommandCustomizerProvider
{
	public EditorAdapter(AdapterFactory adapterFactory)
	{
		super(adapterFactory);
	}
}
