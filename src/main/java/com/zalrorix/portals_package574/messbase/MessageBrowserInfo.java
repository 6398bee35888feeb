/*
 * Shows one message from the Intent extras time, content and picurl. The picture is looked up only
 * in the local cache directory portalphoto/messagesmall and is never downloaded. When picurl is
 * empty or the cached file cannot be decoded, the image view is removed from the layout.
 */
package com.zalrorix.portals_package574.messbase;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrorix.portals_package574.R;
import com.zalrorix.portals_package574.utils.FileManager;

import java.io.File;

/**
 * 一条消息的详情：时间、内容和已缓存的图片
 */
public class MessageBrowserInfo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagebrowser_info);
		((TextView) findViewById(R.id.time)).setText(getIntent()
				.getStringExtra("time"));
		((TextView) findViewById(R.id.content)).setText(getIntent()
				.getStringExtra("content"));
		ImageView img = (ImageView) findViewById(R.id.msgImg);
		String pic = getIntent().getStringExtra("picurl");
		Bitmap bm = null;
		// Because of trim, a url made only of spaces counts as none.
		if (pic != null && pic.trim().length() > 0) {
			FileManager fileManager = new FileManager(
					getString(R.string.portalphoto) + File.separator
							+ getString(R.string.messagesmall));
			bm = BitmapFactory.decodeFile(fileManager.getDirPath()
					+ File.separator + fileManager.getFileName(pic));
		}
		if (bm != null) {
			img.setImageBitmap(bm);
		} else {
			// GONE rather than INVISIBLE, so the missing image takes no space.
			img.setVisibility(View.GONE);
		}
	}
}
