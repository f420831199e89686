/*
 * Editable combo box of attribute names for one graph type, used to pick or name an output
 * attribute. refresh lists the type's attributes plus a default name mapped to InvalidAttribute.
 * getCreateAttribute turns any name not bound to an existing attribute into a new one, using the
 * data type, kind and default from setNewAttributeParameters; without that call, new attributes
 * are String.
 */
package org.syritro.analysis.enrichment;

import com.sparsity.sparksee.gdb.Attribute;
import com.sparsity.sparksee.gdb.AttributeKind;
import com.sparsity.sparksee.gdb.DataType;
import com.sparsity.sparksee.gdb.Type;
import com.sparsity.sparksee.gdb.Value;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;

import org.syritro.dex.ObservableGraph;
import org.syritro.workspace.WorkspaceGraph;

public class ObjectAttributeSelector extends JComboBox<String>{

	private static final long serialVersionUID = 1L;

	WorkspaceGraph wg;
	ObservableGraph og;

	int type;
	
	Map<String,Integer> attributeMap;
	
	DataType dataType;
	AttributeKind at;
	Value defaultValue;
	
	String defaultName;


	public ObjectAttributeSelector(WorkspaceGraph workspaceGraph, int type, boolean isEditable, String defaultName) {

		super();
		this.wg = workspaceGraph;
		this.og = wg.getObservableGraph();
		this.type = type;
		this.setEditable(isEditable);
		
		this.defaultName = defaultName;
		
		attributeMap  = new HashMap<String,Integer>();
		
		dataType = DataType.String;
		at = AttributeKind.Basic;
		defaultValue = null;
		
		refresh();
	}

	public void setNewAttributeParameters(DataType dType, AttributeKind aKind, Value def){
		dataType = dType;
		at = aKind;
		defaultValue = def;
	}
	
	public void refresh(){
		// Rebuilds from scratch. The default name goes in first, mapped to InvalidAttribute, so an
		// existing attribute with the same name overrides the entry and is reused.
		attributeMap.clear();
		this.removeAllItems();
		

			//Add new name
			attributeMap.put(defaultName, Attribute.InvalidAttribute);
			
			if(type!=Type.InvalidType){
		
			for(int attribute: og.findAttributes(type)){
				try {
					String name = og.getAttribute(attribute).getName();
					attributeMap.put(name, attribute);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			}

		// Items follow HashMap key order, so the order of the list is not fixed.
		for(String s: attributeMap.keySet()){
			this.addItem(s);
		}

		this.setSelectedItem(defaultName);
	}

	public int getAttribute(){
		// A typed name that matches no listed attribute yields InvalidAttribute, which
		// getCreateAttribute treats as a request to create it.
		if(attributeMap.containsKey(this.getSelectedItem().toString()))
			return attributeMap.get(this.getSelectedItem().toString());
		else
			return Attribute.InvalidAttribute;
	}
	
	public int getCreateAttribute(){
		String selection = this.getSelectedItem().toString();
		int attribute = getAttribute();
		if(attribute==Attribute.InvalidAttribute){
			attribute = og.newAttribute(type, selection, dataType, at, defaultValue);
		}
		return attribute;
	}
	
	/**
	 * Keeps the shown name as the new default so that a typed name survives the reload for another
	 * type.
	 */
	public void setType(int type){
		String text = this.getSelectedItem().toString();
		this.type = type;
		defaultName = text;
		refresh();
	}
	
	public int getCreateAttribute(int type){
		setType(type);
		return getCreateAttribute();
	}
	
}
