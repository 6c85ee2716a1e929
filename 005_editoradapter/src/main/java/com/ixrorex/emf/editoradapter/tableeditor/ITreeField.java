package com.ixrorex.emf.editoradapter.tableeditor;

public interface ITreeField extends IField{
	/**
	 * 
	 * @return  if this is the field displayed as a tree
	 */
	boolean isFirstField();
}
