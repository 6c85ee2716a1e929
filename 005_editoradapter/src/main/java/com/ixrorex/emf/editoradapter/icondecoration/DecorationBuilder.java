package com.ixrorex.emf.editoradapter.icondecoration;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IDecoration;

/**
 * Collects the overlays of an icon, one per quadrant ({@link IDecoration#TOP_LEFT} ... {@link IDecoration#UNDERLAY});
 * a later overlay replaces an earlier one in the same quadrant.
 */
public class DecorationBuilder
{
	private final ImageDescriptor[] overlays = new ImageDescriptor[5];

	public void addOverlay(ImageDescriptor overlay, int quadrant)
	{
		overlays[quadrant] = overlay;
	}

	public DecorationResult createResult()
	{
		return new DecorationResult(overlays.clone());
	}
}
