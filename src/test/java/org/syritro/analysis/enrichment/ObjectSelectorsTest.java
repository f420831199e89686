/*
 * Checks the two combo boxes used to choose or create output targets. ObjectTypeSelector lists the
 * graph's types of one category and creates a type from a newly typed name.
 * ObjectAttributeSelector lists one type's attributes, creates an attribute with the given data
 * type, kind and default value, and keeps a typed name when its type changes.
 */
package org.syritro.analysis.enrichment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sparsity.sparksee.gdb.Attribute;
import com.sparsity.sparksee.gdb.AttributeKind;
import com.sparsity.sparksee.gdb.DataType;
import com.sparsity.sparksee.gdb.Type;
import com.sparsity.sparksee.gdb.Value;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ObjectSelectorsTest extends SparkseeTestCase {

	@Test
	public void typeSelectorListsItsCategoryAndCreatesTypedEdgeTypes() {
		graph.newEdgeType("Interacts", false, false);
		graph.newNodeType("Gene");
		wg.getGraphHierarchy().newGraphSubset(graph.newNodeType("Pathway"), Collections.<Long>emptyList());

		// The Edge list holds the existing Interacts type and the default name Virtual Edge, but
		// neither of the node types Gene and Pathway.
		ObjectTypeSelector edgeTypes = new ObjectTypeSelector(wg, ObjectCategories.Edge, true, "Virtual Edge");
		assertEquals(Arrays.asList("Interacts", "Virtual Edge"), sortedItems(edgeTypes));
		edgeTypes.setSelectedItem("Linked");
		edgeTypes.setNewEdgeTypeParameters(true, true);
		// A name that is not in the list is created as an edge type on getCreateType, using the
		// directed and indexed flags set just before.
		Type linked = graph.getType(edgeTypes.getCreateType());
		assertEquals("Linked", linked.getName());
		assertTrue(linked.getIsDirected());
		assertTrue(linked.getAreNeighborsIndexed());

		// For the Subset category only Pathway, whose node was made a subset, is listed; Gene,
		// which has no subset, is not.
		assertEquals(Arrays.asList("Pathway"), sortedItems(new ObjectTypeSelector(wg, ObjectCategories.Subset, true, "Subset")));
	}

	@Test
	public void attributeSelectorListsEachOnceAndCreatesTypedNames() {
		int interacts = graph.newEdgeType("Interacts", false, false);
		graph.newAttribute(interacts, "Weight", DataType.Double, AttributeKind.Basic);
		int other = graph.newEdgeType("Other", false, false);
		graph.newAttribute(other, "Score", DataType.Double, AttributeKind.Basic);

		ObjectAttributeSelector selector = new ObjectAttributeSelector(wg, interacts, true, "Overlap");
		// Holds Weight, which belongs to Interacts, plus the default Overlap; Score belongs to
		// Other and is left out.
		assertEquals(Arrays.asList("Overlap", "Weight"), sortedItems(selector));
		selector.setSelectedItem("Coverage");
		selector.setNewAttributeParameters(DataType.Double, AttributeKind.Indexed, new Value().setDouble(0.5));
		Attribute coverage = graph.getAttribute(selector.getCreateAttribute());
		assertEquals("Coverage", coverage.getName());
		assertEquals(DataType.Double, coverage.getDataType());
		assertEquals(AttributeKind.Indexed, coverage.getKind());
		int node = graph.newNodeType("Gene");
		long edge = graph.newEdge(interacts, graph.newNode(node), graph.newNode(node));
		// The new edge was given no Coverage value, so it reads the 0.5 default set when the
		// attribute was created.
		assertEquals(0.5, graph.getAttribute(edge, coverage.getId()).getDouble(), 0);

		selector.setSelectedItem("Typed");
		// After setType the list is rebuilt from Other's attributes, and the typed name stays
		// selected and is listed in place of the default.
		selector.setType(other);
		assertEquals("Typed", selector.getSelectedItem());
		assertEquals(Arrays.asList("Score", "Typed"), sortedItems(selector));
	}
}
