/*
 * Editable combo box of type names for one object category, used to pick or name an output type.
 * refresh lists node types, edge types or the types of subset objects along with a default name.
 * getCreateType returns the chosen type or creates a new one with that name: an edge type using
 * the directed and neighbors flags, or otherwise a node type.
 */
package org.syritro.analysis.enrichment;

import com.sparsity.sparksee.gdb.Type;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComboBox;

import org.syritro.dex.ObservableGraph;
import org.syritro.workspace.WorkspaceGraph;

public class ObjectTypeSelector extends JComboBox<String>{

	private static final long serialVersionUID = 1L;

	Map<String,Integer> typeMap;

	ObjectCategories category;

	WorkspaceGraph wg;
	ObservableGraph og;

	boolean directed;
	boolean neighbors;
	String defaultName;

	public ObjectTypeSelector(WorkspaceGraph workspaceGraph, ObjectCategories category, boolean isEditable, String defaultName) {

		super();
		this.wg = workspaceGraph;
		this.og = wg.getObservableGraph();
		this.category = category;
		this.setEditable(isEditable);
		
		typeMap = new HashMap<String,Integer>();
		
		// New edge types get false for both directed and neighbors unless setNewEdgeTypeParameters
		// is called before getCreateType.
		directed=false;
		neighbors=false;
		
		this.defaultName = defaultName;
		
		refresh();
	}
	
	public void setNewEdgeTypeParameters(boolean directed, boolean neighbors){
		this.directed = directed;
		this.neighbors = neighbors;
	}

	public void refresh(){
		// In the node and edge branches the default name is mapped to InvalidType first, so an
		// existing type with that name replaces the entry and is reused.
		typeMap.clear();
		this.removeAllItems();
		
		//Add new name
		typeMap.put(defaultName, Type.InvalidType);

		if(category == ObjectCategories.Subset){
			Iterator<Long> iterator = wg.getGraphHierarchy().getGraphSubsetOidIterator();
			typeMap = new HashMap<String,Integer>();
			while(iterator.hasNext()){
				int type = og.getObjectType(iterator.next());
				typeMap.put(og.getType(type).getName(), type);
			}		
		}else if(category == ObjectCategories.Node){
			for(int type: og.findNodeTypes()){
				typeMap.put(og.getType(type).getName(), type);
			}
		}else if(category == ObjectCategories.Edge){
			for(int type: og.findEdgeTypes()){
				typeMap.put(og.getType(type).getName(), type);
			}
		}
		for(String s: typeMap.keySet()){
			this.addItem(s);
		}
		
		this.setSelectedItem(defaultName);
	}

	public int getType(){
		// A name that matches no listed type yields InvalidType, which getCreateType treats as a
		// request to create it.
		if(typeMap.containsKey(this.getSelectedItem().toString()))
			return typeMap.get(this.getSelectedItem().toString());
		else
			return Type.InvalidType;
	}
	
	public int getCreateType(){
		String selection = this.getSelectedItem().toString();
		int type = getType();
		if(type==Type.InvalidType){
			if(category == ObjectCategories.Edge)
				type = og.newEdgeType(selection, directed, neighbors);
			else 
				type = og.newNodeType(selection);
		}
		return type;
	}

	
}
