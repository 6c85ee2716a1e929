package com.ixrorex.emf.validation.adapter.view.diagnostics;

/**
 * Marks a part whose viewers can be asked to show and select model objects (e.g. those a diagnostics view
 * points at). No caller in this project asks for more than the type.
 */
public interface IViewerSelector
{
}
