/*
 * Top-level entry for TreeViewAdapter, holding data and a list of TreeNode children.
 */
package com.wellavo.android.view.widget.treeview;

import java.util.ArrayList;
import java.util.List;

public class TreeGroup {
	Object data;
	List children=new ArrayList();
}
