/*
 * Holds a row's data and the children shown under it by TreeListAdapter.
 */
package com.wellavo.android.view.widget.treeview;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
	Object data;
	
	List children=new ArrayList();
}
