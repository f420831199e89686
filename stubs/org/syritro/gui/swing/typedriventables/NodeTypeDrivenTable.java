// Stands in for the workspace program's class of the same name: a table of node-type rows.
package org.syritro.gui.swing.typedriventables;

import com.sparsity.sparksee.gdb.Type;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

import org.syritro.dex.ObservableGraph;

/**
 * Each row's type is picked in its cell from the graph's node types, or Type.InvalidType, shown as
 * all types.
 */
public class NodeTypeDrivenTable extends JTable {

	private static final long serialVersionUID = 1L;

	ObservableGraph og;
	Object[] defaultNewRow;

	public NodeTypeDrivenTable(ObservableGraph og, boolean editable, boolean multipleRows) {
		super(new DefaultTableModel(new Object[]{"Node Type"}, 0));
		this.og = og;
		setDefaultRenderer(Object.class, new DefaultTableCellRenderer(){
			private static final long serialVersionUID = 1L;
			@Override
			protected void setValue(Object type) {
				super.setValue(typeName((Integer) type));
			}
		});
	}

	String typeName(int type) {
		return type == Type.InvalidType ? "All types" : og.getType(type).getName();
	}

	public void setDefaultNewRow(Object[] row) {
		defaultNewRow = row;
	}

	public void newRow() {
		((DefaultTableModel) getModel()).addRow(defaultNewRow.clone());
	}

	public int getType(int row) {
		return (Integer) getValueAt(row, 0);
	}

	/**
	 * Lists the node types that the graph has when editing starts.
	 */
	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		JComboBox<Integer> types = new JComboBox<Integer>();
		types.addItem(Type.InvalidType);
		for (Integer type : og.findNodeTypes())
			types.addItem(type);
		types.setRenderer(new DefaultListCellRenderer(){
			private static final long serialVersionUID = 1L;
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object type, int index, boolean isSelected, boolean cellHasFocus) {
				return super.getListCellRendererComponent(list, typeName((Integer) type), index, isSelected, cellHasFocus);
			}
		});
		return new DefaultCellEditor(types);
	}
}
