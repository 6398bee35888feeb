/*
 * Builds a vertical menu inside a supplied ViewGroup from two sources: a string array resource of
 * comma-separated entries, and a channel list parsed from a raw XML resource. Each entry becomes a
 * MenuItem with an icon picked by its numeric id, a trailing arrow, the id as its tag and the
 * shared click listener, followed by a two-pixel divider. The channel rows go in after a title row
 * at fixed child positions. Public static fields hold the items with ids 8 and 1. setChecked looks
 * items up by tag, so initMenu must run first.
 */
package com.zalrorix.customview;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalrorix.portals_package574.R;
import com.zalrorix.portals_package574.constants.Constants;
import com.zalrorix.portals_package574.entity.channel.Channel;
import com.zalrorix.portals_package574.entity.channel.ChannelList;
import com.zalrorix.portals_package574.parse.channel.ChannelParse;
import com.zalrorix.portals_package574.utils.Utils;

import java.io.InputStream;
import java.util.Vector;

public class MenuView {
	private ViewGroup menuLayout;
	private Context context; 
	private View.OnClickListener listener;
	public static RadioButton Menu_News;
	public static MenuItem Menu_MsgView;
	public String[] menuStr = null;
	public Integer[] menuImg = null;
	public ChannelList mChannelList;
	
	public MenuView(Context context,ViewGroup view,View.OnClickListener listener){
		this.context = context;
		this.menuLayout = view;
		this.listener = listener;
		// Read once here; each entry is "id,label" or "id,label,section title".
		menuStr = context.getResources().getStringArray(R.array.menu_str);
	}
	
	public View initMenu(){
		// Clearing first lets initMenu rebuild the menu on a repeat call rather than append to it.
		menuLayout.removeAllViews();
		// Icons are picked by id minus one; e.g. id "8" gives index 7, check_mess. So ids must lie
		// between 1 and 10.
		menuImg = new Integer [] {R.drawable.check_hyzx,R.drawable.check_qyhy,R.drawable.check_gqsj,R.drawable.check_zhxx,
				R.drawable.check_cphy,R.drawable.check_myqz,R.drawable.check_web,R.drawable.check_mess,R.drawable.check_search,
				R.drawable.check_more}; 
		LayoutInflater	inflater = LayoutInflater.from(context);
		for(int i = 0;i < menuStr.length;i++){ 
			try{
				String[] menuStrings = menuStr[i].split(",");
				// A third field adds a section title row before the item; e.g. "1,News,Info" adds
				// the title "Info", then the item "News".
				if(menuStrings.length == 3){
					MenuItem mView = (MenuItem)inflater.inflate(R.layout.menu_item_title,null);
					mView.setText(menuStrings[2]);
					menuLayout.addView(mView); 
				}
				String id = menuStrings[0];
				MenuItem mView = (MenuItem)inflater.inflate(R.layout.menu_item,null);
				// Only the id 8 item is kept for badge updates; every other item gets a null
				// message, so it never draws a badge.
				if(id.equals("8")){
					Menu_MsgView = mView;
				}else{
					mView.setMsg(null);
				}
				mView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(menuImg[Integer.valueOf(id)-1]), null, context.getResources().getDrawable(R.drawable.check_arror), null);
				mView.setText(menuStrings[1]);
				mView.setTag(id);
				mView.setOnClickListener(listener); 
				mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));  
				mView.setPadding(10, 15,90,15);
				menuLayout.addView(mView);  
				View divider = new TextView(context);
				divider.setBackgroundResource(R.drawable.menu_line);
				divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,2));
				menuLayout.addView(divider);
			}catch (NumberFormatException e) {
				e.printStackTrace();
			}catch(Resources.NotFoundException e){
				e.printStackTrace();
			} 
		}
		InputStream input = context.getResources().openRawResource(R.raw.info);
		String infoXml = Utils.inputStream2String(input);
		ChannelParse parse = new ChannelParse(null);
		mChannelList = (ChannelList)(parse.parser(infoXml));
		Vector<Channel> channelVec = mChannelList.getChannelVec();
		int size = channelVec.size();
		MenuItem mlable = (MenuItem)inflater.inflate(R.layout.menu_item_title,null);
		mlable.setText("常用");
		// The title goes in at child index 6, so the array entries must have added at least six
		// children. Three entries without titles add exactly six: an item and a divider each.
		menuLayout.addView(mlable,6); 
		int index = 7;
		// Each channel takes two slots, an item then a divider. The first channel lands at 7 with
		// its divider at 8, and the second at 9.
		for(int i = 0;i < size; i++){
			MenuItem mView = (MenuItem)inflater.inflate(R.layout.menu_item,null);
			Channel mChannel = channelVec.get(i);
			String id = mChannel.getSectionId();
			String name = mChannel.getSectionName();
			// The URL of the channel with id 7 is published through the shared Constants field.
			if(id.equals("7")){
				Constants.official_website = mChannel.getSection_url();
			}
			mView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(menuImg[Integer.valueOf(id)-1]), null, context.getResources().getDrawable(R.drawable.check_arror), null);
			mView.setText(name);
			mView.setTag(id);
			mView.setOnClickListener(listener); 
			if(id.equals("1")){
				Menu_News = mView;
			}else if(i == menuStr.length -1){
				
			}
			mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));  
			mView.setPadding(10, 15,90,15);
			menuLayout.addView(mView, index);
			index++;
			View divider = new TextView(context);
			divider.setBackgroundResource(R.drawable.menu_line);
			divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,2)); 
			menuLayout.addView(divider,index);
			index++;
		}  
		return menuLayout;
	}
	
	public void setChecked(String id){ 
		// The tag is the id string. Title rows and dividers carry no tag, so only items match. The
		// id must belong to a built item, or menuItem is null.
		MenuItem menuItem = (MenuItem)menuLayout.findViewWithTag(id);
		menuItem.setChecked(true);
	}

}
