// Stands in for the workspace program's class of the same name: hands each call on to a Sparksee
// Graph.
package org.syritro.dex;

import com.sparsity.sparksee.gdb.Attribute;
import com.sparsity.sparksee.gdb.AttributeKind;
import com.sparsity.sparksee.gdb.DataType;
import com.sparsity.sparksee.gdb.EdgeData;
import com.sparsity.sparksee.gdb.Graph;
import com.sparsity.sparksee.gdb.Objects;
import com.sparsity.sparksee.gdb.ObjectsIterator;
import com.sparsity.sparksee.gdb.Type;
import com.sparsity.sparksee.gdb.TypeList;
import com.sparsity.sparksee.gdb.Value;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

public class ObservableGraph {

	Graph graph;

	public ObservableGraph(Graph graph) {
		this.graph = graph;
	}

	public long findEdge(int type, long tail, long head) {
		return graph.findEdge(type, tail, head);
	}

	public long newEdge(int type, long tail, long head) {
		return graph.newEdge(type, tail, head);
	}

	public long newNode(int type) {
		return graph.newNode(type);
	}

	public void setAttribute(long oid, int attribute, Value value) {
		graph.setAttribute(oid, attribute, value);
	}

	public Value getAttribute(long oid, int attribute) {
		return graph.getAttribute(oid, attribute);
	}

	public EdgeData getEdgeData(long edge) {
		return graph.getEdgeData(edge);
	}

	public Collection<Long> select(int type) {
		Collection<Long> oids = new TreeSet<Long>();
		Objects objects = graph.select(type);
		ObjectsIterator iterator = objects.iterator();
		while (iterator.hasNext())
			oids.add(iterator.nextObject());
		iterator.close();
		objects.close();
		return oids;
	}

	/**
	 * The nodes of every node type.
	 */
	public Collection<Long> selectNodes() {
		Collection<Long> oids = new TreeSet<Long>();
		for (Integer type : findNodeTypes())
			oids.addAll(select(type));
		return oids;
	}

	public Set<Integer> findAttributes(int type) {
		Set<Integer> attributes = new TreeSet<Integer>();
		for (Integer attribute : graph.findAttributes(type))
			attributes.add(attribute);
		return attributes;
	}

	public Attribute getAttribute(int attribute) {
		return graph.getAttribute(attribute);
	}

	public int newAttribute(int type, String name, DataType dataType, AttributeKind kind, Value defaultValue) {
		return graph.newAttribute(type, name, dataType, kind, defaultValue);
	}

	public int getObjectType(long oid) {
		return graph.getObjectType(oid);
	}

	public Type getType(int type) {
		return graph.getType(type);
	}

	static Collection<Integer> listTypes(TypeList typeList) {
		Collection<Integer> types = new ArrayList<Integer>();
		for (Integer type : typeList)
			types.add(type);
		return types;
	}

	public Collection<Integer> findNodeTypes() {
		return listTypes(graph.findNodeTypes());
	}

	public Collection<Integer> findEdgeTypes() {
		return listTypes(graph.findEdgeTypes());
	}

	public int newEdgeType(String name, boolean directed, boolean neighbors) {
		return graph.newEdgeType(name, directed, neighbors);
	}

	public int newNodeType(String name) {
		return graph.newNodeType(name);
	}
}
