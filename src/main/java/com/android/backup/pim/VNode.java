/*
 * Holds one named node's property list; new nodes start empty with parseStatus 1.
 */
package com.android.backup.pim;

import java.util.ArrayList;

public class VNode {
	public String 	VName;
	public int   	parseStatus;
	public ArrayList<PropertyNode> propList;

	public VNode() {
		propList = new ArrayList<PropertyNode>();
		parseStatus = 1;
	}
}
