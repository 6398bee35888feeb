/*
 * Lists the signed-in user's comments. onCreate sends a MyCommentParse for Constants.mobileNumber,
 * and back shows the returned list with content as the first line and title as the second.
 */
package com.zalrorix.portals_package574.views.sonviews;

import android.app.Activity;
import android.os.Bundle;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package574.R;
import com.zalrorix.portals_package574.constants.Constants;
import com.zalrorix.portals_package574.parse.more.MyCommentParse;
import com.zalrorix.portals_package574.utils.Utils;

/**
 * 我的评论：当前用户的全部评论
 */
public class MyAllCommentActivity extends Activity {

	private NetTaskResultInterface back = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// A result of any other type passes a null list. The empty-list text is the
			// network-error string when the result is null and the no-comment string otherwise, so
			// a valid answer of another type reads as having no comments.
			Utils.showList(MyAllCommentActivity.this, getWindow().getDecorView(),
					myBaseEntity instanceof MyCommentParse.CommentList
							? ((MyCommentParse.CommentList) myBaseEntity).list : null,
					new String[] { "content", "title" },
					getString(myBaseEntity == null ? R.string.neterror
							: R.string.no_mycomm));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		Constants.netWork(back, new MyCommentParse(Constants.mobileNumber),
				getString(R.string.mainurl4), this);
	}
}
