// Stands in for the workspace program's class of the same name.
package org.syritro.gui.swing.input;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Lets focus leave a text field only while it holds an integer.
 */
public class IntegerInputValidator extends InputVerifier {

	@Override
	public boolean verify(JComponent input) {
		try {
			Integer.parseInt(((JTextComponent) input).getText().trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
