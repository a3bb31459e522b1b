package com.welbenor.ui.ogl;

/**
 * An element that takes typed characters while it has focus in a MenuOGL.
 */
public interface UIRecievesText {
	/**
	 * Takes one typed character; '\0' means no key, '\b' backspace and '\n' return.
	 * @return false once the element takes no more text, which ends this frame's typing.
	 */
	public boolean recieveText(char c);
}
