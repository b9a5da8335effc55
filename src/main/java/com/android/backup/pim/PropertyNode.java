package com.android.backup.pim;

/**
 * One property of a parsed record (see VNode.propList).
 */
public class PropertyNode {
}
