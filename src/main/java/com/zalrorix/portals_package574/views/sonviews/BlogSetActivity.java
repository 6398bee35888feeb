/*
 * Shows and edits the user's blog nickname. onCreate sends a BlogSetParse with an empty nickname,
 * and the save button sends the trimmed nickname after setting saving. Both answers arrive in
 * back, which writes the returned nickname into the field. back shows the modify-ok toast only
 * while saving is set, and any result that is not a BlogSet gives the network-error toast.
 */
package com.zalrorix.portals_package574.views.sonviews;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package574.R;
import com.zalrorix.portals_package574.constants.Constants;
import com.zalrorix.portals_package574.parse.more.BlogSetParse;

/**
 * 博客设置：显示并修改当前用户的博客昵称
 */
public class BlogSetActivity extends Activity {
	private EditText nickEdit;
	/**
	 * Only ever set to true, on the first save. back uses it to tell a save answer from the answer
	 * to the opening request.
	 */
	private boolean saving = false;

	private NetTaskResultInterface back = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (myBaseEntity instanceof BlogSetParse.BlogSet) {
				nickEdit.setText(((BlogSetParse.BlogSet) myBaseEntity).nickName);
				if (saving) {
					Toast.makeText(BlogSetActivity.this,
							getString(R.string.modify_ok), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(BlogSetActivity.this, getString(R.string.neterror),
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blog_setting);
		nickEdit = (EditText) findViewById(R.id.nick_name);
		findViewById(R.id.save_blog).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String nick = nickEdit.getText().toString().trim();
						// A nickname of only spaces trims to empty. It is refused with the
						// set-nick toast and no request is sent.
						if (nick.equals("")) {
							Toast.makeText(BlogSetActivity.this,
									getString(R.string.set_nick),
									Toast.LENGTH_SHORT).show();
						} else {
							saving = true;
							request(nick);
						}
					}
				});
		// The opening request carries an empty nickname, and its answer fills the field.
		request("");
	}

	private void request(String nick) {
		Constants.netWork(back, new BlogSetParse(Constants.mobileNumber, nick),
				getString(R.string.mainurl4), this);
	}
}
