package com.ixrorex.emf.editoradapter.icondecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DecorationOverlayIcon;
import org.eclipse.swt.graphics.Image;

/**
 * The overlays collected by a {@link DecorationBuilder}, applied to base images.
 */
public class DecorationResult
{
	private final ImageDescriptor[] overlays;

	DecorationResult(ImageDescriptor[] overlays)
	{
		this.overlays = overlays;
	}

	/**
	 * @return the base image with the overlays drawn over it (the base image itself when there are none); composed
	 *         images are made once and kept in the cache
	 */
	public Image decorateWithOverlays(Image baseImage, Map<Object, Image> cache)
	{
		if (Arrays.stream(overlays).allMatch(overlay -> overlay == null))
			return baseImage;
		List<Object> key = new ArrayList<Object>(Arrays.asList(overlays));
		key.add(baseImage);
		synchronized (cache)
		{
			return cache.computeIfAbsent(key, k -> new DecorationOverlayIcon(baseImage, overlays).createImage());
		}
	}
}
