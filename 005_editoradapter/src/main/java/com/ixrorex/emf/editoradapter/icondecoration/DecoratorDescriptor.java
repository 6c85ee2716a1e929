/*
 * Describes one image overlay: subclasses supply the overlay image for each element, and the
 * overlay location can be changed after construction.
 */
package com.ixrorex.emf.editoradapter.icondecoration;

public abstract class DecoratorDescriptor {

  int overlayLocation;

  public DecoratorDescriptor(int overlayLocation) {
    this.overlayLocation = overlayLocation;
  }
  
  public abstract Object getOverlayImage(Object element);

  public int getOverlayLocation() {
    return overlayLocation;
  }

  public void setOverlayLocation(int overlayLocation) {
    this.overlayLocation = overlayLocation;
  }

}
