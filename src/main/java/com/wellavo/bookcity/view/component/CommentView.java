/*
 * Builds one comment row by inflating the comment_item layout, looking up its star and text views,
 * and filling them from a CommentModel.
 */
package com.wellavo.bookcity.view.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellavo.bookcity.data.CommentModel;
import com.wellavo.bookcityphone.R;

public class CommentView extends LinearLayout {
	private StarLayout starLayout;
	private TextView textCommenter;
	private TextView textCommentDate;
	private TextView textComment;

	public CommentView(Context context, CommentModel comment) {
		super(context);

		View view = View.inflate(context, R.layout.comment_item, null);
		this.addView(view);

		starLayout = (StarLayout) view.findViewById(R.id.ll_star_comment_item);
		textCommenter = (TextView) view.findViewById(R.id.tv_commenter);
		textCommentDate = (TextView) view.findViewById(R.id.tv_date_comment_item);
		textComment = (TextView) view.findViewById(R.id.tv_content_comment_item);

		setView(comment);

	}

	public void setView(CommentModel comment) {
		textCommenter.setText("评论人：" + comment.mUserName);
		textCommentDate.setText(comment.mDate);
		// Clearing first matters because setStar only fills up to the grade: a reused view showing
		// 5 stars and then given grade 2 would otherwise keep stars 3 to 5 full.
		starLayout.setStar(0.0);
		starLayout.setStar(comment.mGrade);
		textComment.setText(comment.mContent);
	}

}
