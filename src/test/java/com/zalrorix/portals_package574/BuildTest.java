package com.zalrorix.portals_package574;

import static com.zalrorix.portals_package574.AppTestSupport.*;
import static org.junit.Assert.*;

import android.widget.RadioButton;
import android.widget.TextView;

import com.zalrorix.customview.MenuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

	@Before
	public void setUp() throws Exception {
		startServer();
	}

	@Test
	public void mainScreenShowsMenuRowsWithNewsChecked() {
		PortalsActivity activity = startMain().get();
		assertTrue(texts(activity.findViewById(R.id.menulayout)).toString(), texts(activity.findViewById(R.id.menulayout)).contains("行业资讯"));
		assertTrue(MenuView.Menu_News.isChecked());
	}
}
