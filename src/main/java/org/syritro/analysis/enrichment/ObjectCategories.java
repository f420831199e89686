/*
 * Kinds of objects whose types an ObjectTypeSelector can list.
 */
package org.syritro.analysis.enrichment;

public enum ObjectCategories
{
	Node,
	Edge,
	Subset
}
