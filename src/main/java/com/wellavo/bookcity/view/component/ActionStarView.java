/*
 * Large star image used to pick a rating, linked to its neighbours so that selecting it fills
 * every earlier star and unselecting it clears every later one.
 */
package com.wellavo.bookcity.view.component;

import android.content.Context;
import android.widget.ImageView;

import com.wellavo.bookcityphone.R;

/**
 * <p>Title: ActionStarView.java</p>
 * <p>Description: 超大星星组件，用于输入评论时选择星级</p>
 */
class ActionStarView extends ImageView{
	public ActionStarView mPreStar;
	public ActionStarView mNextStar;
	private boolean isSelect = false;
	
	public ActionStarView(Context context) {
		super(context);
		this.setBackgroundResource(R.drawable.actionemptystar);
	}
	
	public boolean getSelect() {
		return isSelect;
	}
	
	public void setSelect(){
		this.setBackgroundResource(R.drawable.actionfullstar);
		isSelect = true;
		if(mPreStar == null){
			return;
		}
		mPreStar.setSelect();
	} 
	
	/**
	 * Shows the half image but leaves isSelect unchanged, so a half star counts as unselected;
	 * earlier stars become fully selected.
	 */
	public void setHalfSelect() {
		this.setBackgroundResource(R.drawable.actionhalfstar);
		if(mPreStar == null){
			return;
		}
		mPreStar.setSelect();
	}
	public void setUnSelect(){
		isSelect = false;
		this.setBackgroundResource(R.drawable.actionemptystar);
		if(mNextStar == null){
			return;
		}
		mNextStar.setUnSelect();
	}
}
