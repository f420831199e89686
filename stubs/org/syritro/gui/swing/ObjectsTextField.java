// Stands in for the workspace program's class of the same name: a text field of object ids.
package org.syritro.gui.swing;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JTextField;

import org.syritro.dex.ObservableGraph;

public class ObjectsTextField extends JTextField {

	private static final long serialVersionUID = 1L;

	public ObjectsTextField(ObservableGraph og, boolean nodes, boolean edges, boolean subsets, boolean types) {
	}

	/**
	 * The object ids typed into the field, separated by commas or white space.
	 */
	public Collection<Long> getObjects() {
		Collection<Long> objects = new ArrayList<Long>();
		for (String id : getText().trim().split("[,\\s]+")) {
			if (!id.isEmpty())
				objects.add(Long.valueOf(id));
		}
		return objects;
	}
}
