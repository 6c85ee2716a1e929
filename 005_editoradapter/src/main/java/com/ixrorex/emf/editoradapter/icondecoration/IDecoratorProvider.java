/*
 * Supplies base images and decorator descriptors for an element, either for the element as a whole
 * or for one indexed column.
 */
package com.ixrorex.emf.editoradapter.icondecoration;

import java.util.List;

public interface IDecoratorProvider {

  public List<DecoratorDescriptor> getDecoratorDescriptors(Object element);

  public List<DecoratorDescriptor> getColumnDecoratorDescriptors(Object element, int index);

  public Object getBaseImage(Object element);

  public Object getBaseColumnImage(Object element, int index);

}
