// Stands in for the workspace program's class of the same name: a table with a button that adds a
// row.
package org.syritro.gui.swing.typedriventables;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TablePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public TablePanel(final NodeTypeDrivenTable table) {
		super(new BorderLayout());
		add(new JScrollPane(table), BorderLayout.CENTER);
		JButton addButton = new JButton("Add");
		addButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				table.newRow();
			}
		});
		add(addButton, BorderLayout.SOUTH);
	}
}
