/*
 * Runs a search screen where the user picks a channel from a row of tabs, then sets a category, a
 * keyword and filters that depend on the channel, sends a request and opens SearchResultActivity
 * with the parsed reply. loadView inflates the layout, creates the progress dialog and wires the
 * listeners, then initData builds the tabs and fetches every channel's category sections in one
 * request. The shared field channel holds a section id string, and it decides which cached Section
 * the label setup, the category dialog, the search and both category lookups read. Replies reach
 * one of four callbacks, which put the keyword, category id and filters into Intent extras tagged
 * with a "section" value.
 */
package com.zalrorix.portals_package574.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.framework.dialog.MyProgressDialog;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.log.Debug;
import com.zalrorix.framework.net.NetTask;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package574.PortalsActivity;
import com.zalrorix.portals_package574.R;
import com.zalrorix.portals_package574.constants.Constants;
import com.zalrorix.portals_package574.entity.channel.ChannelList;
import com.zalrorix.portals_package574.entity.industrynews.IndustryNews;
import com.zalrorix.portals_package574.entity.opportunity.Opportunity;
import com.zalrorix.portals_package574.parse.blog.BlogListParse;
import com.zalrorix.portals_package574.parse.blog.BlogsParseEntity;
import com.zalrorix.portals_package574.parse.industrynews.IndustryNewsParse;
import com.zalrorix.portals_package574.parse.opportunity.OpportunityParse;
import com.zalrorix.portals_package574.parse.search2_2.Search2_2_Parser;
import com.zalrorix.portals_package574.parse.search2_2.Search_Section_Entity;
import com.zalrorix.portals_package574.parse.search2_2.Section;
import com.zalrorix.portals_package574.parse.yellow1_3.SubSectionListEntity;
import com.zalrorix.portals_package574.parse.yellow1_4.YellowParse1_4;
import com.zalrorix.portals_package574.views.sonviews.LoginActivity;
import com.zalrorix.portals_package574.views.sonviews.SearchResultActivity;
import com.zalrorix.portals_package574.views.wheelwidget.NumericWheelAdapter;
import com.zalrorix.portals_package574.views.wheelwidget.WheelView;

import java.util.Calendar;
import java.util.List;

public class SearchPage extends BaseView {

	/**
	 * Progress dialog shared by every request, and each result callback closes it. It is created
	 * in loadView, and only netWork_category and netWork recreate it when it is null. The channel
	 * searches call it directly, so they need loadView to have run first.
	 */
	private MyProgressDialog myProgressDialog = null;
	private Activity activity;
	/**
	 * Id of the selected channel, starting at "1". clickItem replaces it with a tab's tag. Only
	 * "1" to "6" have branches in the methods below, so any other value falls through all of them
	 * and nothing is shown or sent.
	 */
	private String channel = "1";
	private EditText keyEdit;// 搜索关键字输入框
	private TextView category;// 分类按钮
	private LinearLayout categoryFrame, dateFrame, vipFrame;
	private TextView dateFrom;// 日期按钮
	private TextView categoryName;// 分类名称
	private TextView dateTo;// 日期按钮
	private CheckBox checkBox;// 大会员选择
	/**
	 * Taken from PortalsActivity in initData. When it is null, no tabs are built and subMenuView
	 * stays null.
	 */
	private ChannelList mChannelList;
	/**
	 * Stays null until the category reply reaches handleSectionBack. getCategoryIdFromName returns
	 * "" while it is null, and initData fetches categories only while it is null.
	 */
	private List<Section> sectionList;
	/**
	 * Receives the category reply and the results for channels 1, 2 and 3, telling them apart by
	 * the entity's runtime type. The keyword and the category id are read from the widgets when
	 * the reply arrives, not when the request was sent.
	 */
	private NetTaskResultInterface back = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// A null reply opens nothing, but the dialog below is still closed.
			if (null != myBaseEntity) {
				String keyWord = keyEdit.getText().toString();
				// The reply from netWork_category only fills the caches and opens no screen.
				if (myBaseEntity instanceof Search_Section_Entity) {
					Search_Section_Entity entity = (Search_Section_Entity) myBaseEntity;
					handleSectionBack(entity);
				} else if (myBaseEntity instanceof IndustryNews) {
					IndustryNews entity = (IndustryNews) myBaseEntity;
					Intent it = new Intent(activity, SearchResultActivity.class);
					it.putExtra("section", "1");
					String categoryID = getCategoryIdFromName(category.getText()
							.toString());
					it.putExtra("categoryID", categoryID);
					it.putExtra("keyWord", keyWord);
					it.putExtra("entity", entity);
					activity.startActivity(it);
				} else if (myBaseEntity instanceof SubSectionListEntity) {
					SubSectionListEntity entity = (SubSectionListEntity) myBaseEntity;
					Intent it = new Intent(activity, SearchResultActivity.class);
					it.putExtra("section", "2");
					String categoryID = getCategoryIdFromName(category.getText()
							.toString());
					it.putExtra("categoryID", categoryID);
					it.putExtra("keyWord", keyWord);
					it.putExtra("entity", entity);
					activity.startActivity(it);
				} else if (myBaseEntity instanceof Opportunity) {
					Opportunity entity = (Opportunity) myBaseEntity;
					Intent it = new Intent(activity, SearchResultActivity.class);
					it.putExtra("section", "3");
					it.putExtra("keyWord", keyWord);
					// The VIP flag comes from the checkbox as it stands when the reply arrives,
					// sent as "yes" or "no".
					String isVip = "no";
					if (checkBox.isChecked()) {
						isVip = "yes";
					}
					it.putExtra("isVip", isVip);
					String categoryID =  getCategoryIdFromName(category.getText()
							.toString());
					it.putExtra("categoryID", categoryID);
					it.putExtra("entity", entity);
					activity.startActivity(it);
				}
			}
			// Runs for every reply, including null replies and the category reply, so the dialog
			// shown before each request is always dismissed.
			myProgressDialog.closeProgressDialog();
		}
	};

	/**
	 * Only stores the activity. No views exist until loadView runs.
	 */
	public SearchPage(PortalsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public BaseView loadView() {
		// The order matters: initView needs mainView, initData and initSectionView read mainView,
		// and switchChannelView changes views that initView looked up.
		mainView = activity.getLayoutInflater().inflate(
				R.layout.search_home, null);
		myProgressDialog = new MyProgressDialog(activity,
				activity.getString(R.string.loading));
		initView();
		initData();

		return this;
	}

	/**
	 * Looks up the widgets. The category label, both date labels and the search button share
	 * clickView, which branches on the view id.
	 */
	private void initView() {
		keyEdit = (EditText) mainView.findViewById(R.id.key_endit);
		categoryFrame = (LinearLayout) mainView
				.findViewById(R.id.category_frame);
		categoryName = (TextView) categoryFrame.findViewById(R.id.categoryname);
		category = (TextView) categoryFrame.findViewById(R.id.category);
		category.setOnClickListener(clickView);

		vipFrame = (LinearLayout) mainView.findViewById(R.id.vip_frame);
		checkBox = (CheckBox) vipFrame.findViewById(R.id.vip);

		dateFrame = (LinearLayout) mainView.findViewById(R.id.date_frame);
		dateFrom = (TextView) dateFrame.findViewById(R.id.datefrom);
		dateFrom.setOnClickListener(clickView);

		dateTo = (TextView) dateFrame.findViewById(R.id.dateto);
		dateTo.setOnClickListener(clickView);

		Button searchbtn = (Button) mainView.findViewById(R.id.searchbtn);
		searchbtn.setOnClickListener(clickView);

	}

	/**
	 * The tabs and the channel view are set up only when the host activity already has a channel
	 * list. The category request is sent whenever no sections are cached, so a second loadView on
	 * the same instance reuses the sections it already has.
	 */
	private void initData() {
		this.mChannelList = ((PortalsActivity) activity).getmChannelList();
		if (mChannelList != null && channel != null) {
			initSectionView();
			// switchChannelView is reached here only after initSectionView has set subMenuView,
			// which changeSectionState walks through.
			switchChannelView(channel);
		}
		if(null==sectionList){
			netWork_category();
		}
	}

	/**
	 * 判断当前子栏目，以便展现不同的视图
	 * 
	 * @param channel
	 */
	private void switchChannelView(String channel) {
		// Each branch sets the heading, shows or hides the VIP and date frames, and puts the
		// channel's default category name in the label. The lookup runs only when the cached
		// section has categories, because getCategoryNameFromId reads the section without a null
		// check. If the sections are not cached yet, the label keeps its text, and
		// handleSectionBack fills it in later.
		if (channel.equals("1")) {
			categoryFrame.setVisibility(View.VISIBLE);
			this.categoryName.setText(activity
					.getString(R.string.newscategory));
			vipFrame.setVisibility(View.GONE);
			dateFrame.setVisibility(View.GONE);
			if (newsCateList != null && newsCateList.getCategoryList() != null
					&& newsCateList.getCategoryList().size() > 0) {
				String categoryName = getCategoryNameFromId(newsCateList
						.getDefaultIndex());
				// A default index that matches no category id gives "", so the label shows the
				// "please choose" prompt instead.
				if (categoryName != null && !categoryName.equals("")) {
					category.setText(categoryName);
				} else {
					category.setText(activity
							.getString(R.string.pleasechoose));
				}
			}
		} else if (channel.equals("2")) {
			categoryFrame.setVisibility(View.VISIBLE);
			this.categoryName.setText(activity
					.getString(R.string.enterprisecategory));
			vipFrame.setVisibility(View.GONE);
			dateFrame.setVisibility(View.GONE);
			if (yellowCateList != null
					&& yellowCateList.getCategoryList() != null
					&& yellowCateList.getCategoryList().size() > 0) {
				String categoryName = getCategoryNameFromId(yellowCateList
						.getDefaultIndex());
				if (categoryName != null && !categoryName.equals("")) {
					category.setText(categoryName);
				} else {
					category.setText(activity
							.getString(R.string.pleasechoose));
				}
			}
		} else if (channel.equals("3")) {
			categoryFrame.setVisibility(View.VISIBLE);
			this.categoryName.setText(activity
					.getString(R.string.opportunitycategory));
			// Channel 3 is the only one that shows the VIP checkbox.
			vipFrame.setVisibility(View.VISIBLE);
			dateFrame.setVisibility(View.GONE);
			if (oppCateList != null && oppCateList.getCategoryList() != null
					&& oppCateList.getCategoryList().size() > 0) {
				String categoryName = getCategoryNameFromId(oppCateList
						.getDefaultIndex());
				if (categoryName != null && !categoryName.equals("")) {
					category.setText(categoryName);
				} else {
					category.setText(activity
							.getString(R.string.pleasechoose));
				}
			}
		} else if (channel.equals("4")) {
			categoryFrame.setVisibility(View.VISIBLE);
			this.categoryName.setText(activity
					.getString(R.string.exhitioncategory));
			vipFrame.setVisibility(View.GONE);
			// Channel 4 is the only one that shows the date range.
			dateFrame.setVisibility(View.VISIBLE);
			if (exhibitionCateList != null
					&& exhibitionCateList.getCategoryList() != null
					&& exhibitionCateList.getCategoryList().size() > 0) {
				String categoryName = getCategoryNameFromId(exhibitionCateList
						.getDefaultIndex());
				if (categoryName != null && !categoryName.equals("")) {
					category.setText(categoryName);
				} else {
					category.setText(activity
							.getString(R.string.pleasechoose));
				}
			}
		} else if (channel.equals("6")) {
			categoryFrame.setVisibility(View.VISIBLE);
			this.categoryName.setText(activity
					.getString(R.string.productcategory));
			vipFrame.setVisibility(View.GONE);
			dateFrame.setVisibility(View.GONE);
			if (productCateList != null
					&& productCateList.getCategoryList() != null
					&& productCateList.getCategoryList().size() > 0) {
				String categoryName = getCategoryNameFromId(productCateList
						.getDefaultIndex());
				if (categoryName != null && !categoryName.equals("")) {
					category.setText(categoryName);
				} else {
					category.setText(activity
							.getString(R.string.pleasechoose));
				}
			}
		} else if (channel.equals("5")) {
			// Channel 5 hides all three frames, and beginSearch sends only the keyword for it.
			categoryFrame.setVisibility(View.GONE);
			vipFrame.setVisibility(View.GONE);
			dateFrame.setVisibility(View.GONE);
		}
		// Runs for every channel, so the tab highlight always follows the current value of
		// channel.
		changeSectionState();
	}

	/**
	 * 改变上方子栏目状态显示
	 */
	private void changeSectionState() {
		// Each child is a TextView that initSectionView tagged with its section id, and a tab is
		// highlighted when its tag equals channel. For the other tabs, the later
		// setBackgroundDrawable(null) is what leaves the background empty.
		for (int i = 0; i < subMenuView.getChildCount(); i++) {
			TextView tv = (TextView) subMenuView.getChildAt(i);
			if (tv.getTag().equals(channel)) {
				tv.setTextColor(Color.WHITE);
				tv.setBackgroundResource(R.drawable.buttonbg);
			} else {
				tv.setTextColor(Color.BLACK);
				tv.setBackgroundColor(Color.TRANSPARENT);
				tv.setBackgroundDrawable(null);
			}
		}
	}

	/**
	 * 请求分类信息接口，只请求一次，之后点击栏目切换，分类跟着变换
	 */
	private void netWork_category() {
		// The reply comes back through back, which passes it to handleSectionBack.
		Search2_2_Parser baseParse = new Search2_2_Parser();
		NetTask netTask = new NetTask(back, baseParse,
				activity);
		// Creates the dialog if it is missing, so this request can also run before loadView has
		// built it.
		if (myProgressDialog == null) {
			myProgressDialog = new MyProgressDialog(activity,
					activity.getString(R.string.loading));
		}
		myProgressDialog.showProgressDialog(netTask);
		netTask.execute(activity.getString(R.string.mainurl3));

	}

	/**
	 * 对搜索分类进行处理
	 * 
	 * @param mSearch
	 */
	private void handleSectionBack(Search_Section_Entity mSearch) {
		// Keeps the whole list so that getCategoryIdFromName can tell whether the categories have
		// loaded. Each section is cached by id, and a later section with the same id replaces an
		// earlier one. Ids other than 1, 2, 3, 4 and 6 are ignored. For channels 1 to 4 the label
		// is updated at once if the current channel matches and the default name is not empty. The
		// product section is only cached, so channel 6's label is set when switchChannelView runs.
		sectionList = mSearch.getSectionList();
		if (sectionList != null) {
			int len = sectionList.size();
			for (int i = 0; i < len; i++) {
				Section section = sectionList.get(i);
				if (section != null && section.getSectionId() != null) {
					if (section.getSectionId().equals("1")) {// 行业资讯
						newsCateList = section;
						if (channel.equals("1")) {
							String defaultName = getCategoryNameFromId(newsCateList
									.getDefaultIndex());
							if (defaultName != null && !defaultName.equals("")) {
								category.setText(defaultName);
							}
						}
					} else if (section.getSectionId().equals("2")) {// 黄页
						yellowCateList = section;
						if (channel.equals("2")) {
							String defaultName = getCategoryNameFromId(yellowCateList
									.getDefaultIndex());
							if (defaultName != null && !defaultName.equals("")) {
								category.setText(defaultName);
							}
						}
					} else if (section.getSectionId().equals("3")) {// 招商信息
						oppCateList = section;
						if (channel.equals("3")) {
							String defaultName = getCategoryNameFromId(oppCateList
									.getDefaultIndex());
							if (defaultName != null && !defaultName.equals("")) {
								category.setText(defaultName);
							}
						}
					} else if (section.getSectionId().equals("4")) {// 展会
						exhibitionCateList = section;
						if (channel.equals("4")) {
							String defaultName = getCategoryNameFromId(exhibitionCateList
									.getDefaultIndex());
							if (defaultName != null && !defaultName.equals("")) {
								category.setText(defaultName);
							}
						}
					} else if (section.getSectionId().equals("6")) {// 精品商品
						productCateList = section;
					}
				}
			}
		}

	}

	/**
	 * Handles channel 4 results. A separate callback is needed because channels 2, 4 and 6 all
	 * reply with SubSectionListEntity, and back would tag every one of them as section "2".
	 */
	private NetTaskResultInterface backExhibition = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (null != myBaseEntity) {
				if (myBaseEntity instanceof SubSectionListEntity) {
					SubSectionListEntity entity = (SubSectionListEntity) myBaseEntity;
					Intent it = new Intent(activity, SearchResultActivity.class);
					it.putExtra("section", "4");
					String categoryID = getCategoryIdFromName(category
							.getText().toString());
					it.putExtra("categoryID", categoryID);
					it.putExtra("keyWord", keyEdit.getText().toString());
					String beginTime = dateFrom.getText().toString();
					// A date label still showing the default button text means no date was picked,
					// so an empty bound is sent.
					if (beginTime
							.equals(activity.getString(R.string.datebtn)))
						beginTime = "";
					String endTime = dateTo.getText().toString();
					if (endTime.equals(activity.getString(R.string.datebtn)))
						endTime = "";
					it.putExtra("beginTime", beginTime);
					it.putExtra("endTime", endTime);
					it.putExtra("entity", entity);
					activity.startActivity(it);
				}
			}
			myProgressDialog.closeProgressDialog();
		}
	};

	/**
	 * Handles channel 6 results and forwards only the category id and the keyword, since the
	 * product channel has no other filters.
	 */
	private NetTaskResultInterface backProduct = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (null != myBaseEntity) {
				if (myBaseEntity instanceof SubSectionListEntity) {
					SubSectionListEntity entity = (SubSectionListEntity) myBaseEntity;
					Intent it = new Intent(activity, SearchResultActivity.class);
					it.putExtra("section", "6");
					String categoryID = getCategoryIdFromName(category
							.getText().toString());
					it.putExtra("categoryID", categoryID);
					it.putExtra("keyWord", keyEdit.getText().toString());
					it.putExtra("entity", entity);
					activity.startActivity(it);
				}
			}
			myProgressDialog.closeProgressDialog();
		}
	};

	/**
	 * Handles channel 5 results, which carry only the keyword with no category.
	 */
	private NetTaskResultInterface backCircleSearch = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			Debug.out("backCircleSearch");
			if (myBaseEntity != null) {
				BlogsParseEntity entity = (BlogsParseEntity) myBaseEntity;
				Intent it = new Intent(activity, SearchResultActivity.class);
				it.putExtra("section", "5");
				it.putExtra("keyWord", keyEdit.getText().toString());
				it.putExtra("entity", entity);
				activity.startActivity(it);
			}
			myProgressDialog.closeProgressDialog();
		}
	};

	/**
	 * The tab container, set in initSectionView, and null until then.
	 */
	private LinearLayout subMenuView = null;

	private View.OnClickListener clickItem = new View.OnClickListener() {
		public void onClick(View v) {
			// channel has to be set before switchChannelView runs, because that method's helpers
			// and changeSectionState read the field rather than the argument.
			channel = v.getTag().toString();
			switchChannelView(v.getTag().toString());
		}
	};

	/**
	 * 初始化上部子栏目
	 */
	private void initSectionView() {
		// Adds one tab for each channel whose numeric id is below 7. For example, ids "1", "5" and
		// "8" give tabs for 1 and 5 only. Each tab's tag keeps the id string so that clickItem and
		// changeSectionState can match it against channel.
		subMenuView = (LinearLayout) mainView.findViewById(R.id.inner_layout);

		if (mChannelList != null && mChannelList.getChannelVec().size() > 0) {
			int cateSize = mChannelList.getChannelVec().size();
			for (int i = 0; i < cateSize; i++) {
				String idString = mChannelList.getChannelVec().get(i)
						.getSectionId();
				// The id is trimmed and parsed as an integer, so an id that is not a number throws
				// NumberFormatException here.
				if (Integer.valueOf(idString.trim()) < 7) {// 只显示ID小于7的子栏目
					TextView textView = (TextView) activity
							.getLayoutInflater().inflate(R.layout.buttontext,
									null);
					textView.setText(mChannelList.getChannelVec().get(i)
							.getSectionName());
					textView.setTag(idString);
					Debug.out(mChannelList.getChannelVec().get(i)
							.getSectionName()
							+ ":"
							+ mChannelList.getChannelVec().get(i)
									.getSectionId());
					textView.setOnClickListener(clickItem);
					if (channel.equals(mChannelList.getChannelVec().get(i)
							.getSectionId())) {
						textView.setTextColor(Color.WHITE);
						textView.setBackgroundResource(R.drawable.buttonbg);
					} else {
						// A resource id of 0 clears the background, and the text colour is left as
						// the layout sets it.
						textView.setBackgroundResource(0);
					}
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// LayoutParams margins are in pixels, so each tab gets 5 px on its left and
					// right.
					lp.setMargins(5, 0, 5, 0);
					textView.setLayoutParams(lp);
					subMenuView.addView(textView);
				}
			}
		}
	}

	private View.OnClickListener clickView = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.category:// 分类
				categoryDialog();
				break;
			case R.id.datefrom:// 开始日期
				showDateDialog(true);
				break;
			case R.id.dateto:// 结束日期
				showDateDialog(false);
				break;
			case R.id.searchbtn:// 搜索
				beginSearch();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Per-channel caches filled by handleSectionBack, each null until the category reply brings a
	 * section with that id.
	 */
	private Section newsCateList;// 行业资讯分类列表(缓存)
	private Section yellowCateList;// 黄页分类列表(缓存)
	private Section oppCateList;// 商机分类列表(缓存)
	private Section exhibitionCateList;// 展会分类列表(缓存)
	private Section productCateList;// 精品商品分类列表(缓存)

	/**
	 * Copies the current channel's category names into an array, keeping the list order, and shows
	 * them for selection. Nothing is shown when the section is missing or empty, or on channel 5.
	 * The guard checks the section for null but calls getCategoryList().size() without checking
	 * the list.
	 */
	private void categoryDialog() {
		if (channel.equals("1")) {
			if (newsCateList != null
					&& newsCateList.getCategoryList().size() > 0) {
				String[] newsArray = new String[newsCateList.getCategoryList()
						.size()];
				for (int i = 0; i < newsCateList.getCategoryList().size(); i++) {
					newsArray[i] = newsCateList.getCategoryList().get(i)
							.getCategoryName();
				}
				showCategoryDialog(newsArray);
			}
		} else if (channel.equals("2")) {
			if (yellowCateList != null
					&& yellowCateList.getCategoryList().size() > 0) {
				String[] yellowArray = new String[yellowCateList
						.getCategoryList().size()];
				for (int i = 0; i < yellowCateList.getCategoryList().size(); i++) {
					yellowArray[i] = yellowCateList.getCategoryList().get(i)
							.getCategoryName();
				}
				showCategoryDialog(yellowArray);
			}
		} else if (channel.equals("3")) {
			if (oppCateList != null
					&& oppCateList.getCategoryList().size() > 0) {
				String[] oppArray = new String[oppCateList.getCategoryList()
						.size()];
				for (int i = 0; i < oppCateList.getCategoryList().size(); i++) {
					oppArray[i] = oppCateList.getCategoryList().get(i)
							.getCategoryName();
				}
				showCategoryDialog(oppArray);
			}
		} else if (channel.equals("4")) {
			if (exhibitionCateList != null
					&& exhibitionCateList.getCategoryList().size() > 0) {
				String[] exhibitionArray = new String[exhibitionCateList
						.getCategoryList().size()];
				for (int i = 0; i < exhibitionCateList.getCategoryList().size(); i++) {
					exhibitionArray[i] = exhibitionCateList.getCategoryList()
							.get(i).getCategoryName();
				}
				showCategoryDialog(exhibitionArray);
			}
		} else if (channel.equals("6")) {
			if (productCateList != null
					&& productCateList.getCategoryList().size() > 0) {
				String[] productArray = new String[productCateList
						.getCategoryList().size()];
				for (int i = 0; i < productCateList.getCategoryList().size(); i++) {
					productArray[i] = productCateList.getCategoryList().get(i)
							.getCategoryName();
				}
				showCategoryDialog(productArray);
			}
		}
	}

	/**
	 * which is an index into the same array, so the chosen name is array[which]. Cancel closes the
	 * dialog and leaves the label as it was.
	 */
	private void showCategoryDialog(final String[] array) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.catebtn)
				.setItems(array, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ChooseCateResult(array[which]);
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	/**
	 * Only the label text changes. The id is found from this text by getCategoryIdFromName when
	 * the search runs and again when the reply arrives.
	 */
	private void ChooseCateResult(String cateName) {
		category.setText(cateName);
	}

	private Calendar mFromDate;
	private Calendar mEndDate;

	/**
	 * Builds a year, month and day wheel, starting at today's values. Years run from 1970 to ten
	 * past the current year, so today's year is at index year minus 1970. Calendar.MONTH counts
	 * from 0, so index nowMonth lands on the month numbered nowMonth + 1 in the 1..12 wheel; for
	 * example, MONTH 0 selects "1". The day wheel offers 1 to 31 whatever the month, and its index
	 * is the day minus 1.
	 */
	private void showDateDialog(final boolean from) {
		LinearLayout dateView = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.exhibition_search_date, null);
		final WheelView yearView = new WheelView(activity);
		dateView.addView(yearView);
		Calendar calendar = Calendar.getInstance();
		int nowYear = calendar.get(Calendar.YEAR);
		final NumericWheelAdapter yearAdapter = new NumericWheelAdapter(1970, nowYear + 10);
		yearView.setAdapter(yearAdapter);
		yearView.setCurrentItem(nowYear - 1970);
		final WheelView monthView = new WheelView(activity);
		dateView.addView(monthView);
		final NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1, 12);
		monthView.setAdapter(monthAdapter);
		int nowMonth = calendar.get(Calendar.MONTH);
		monthView.setCurrentItem(nowMonth);
		final WheelView dayView = new WheelView(activity);
		dateView.addView(dayView);
		final NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, 31);
		dayView.setAdapter(dayAdapter);
		int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
		dayView.setCurrentItem(nowDay - 1);
		new AlertDialog.Builder(activity).setView(dateView).setPositiveButton(
				R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						int yearIndex = yearView.getCurrentItem();
						String year = yearAdapter.getItem(yearIndex);
						int monthIndex = monthView.getCurrentItem();
						String month = monthAdapter.getItem(monthIndex);
						int dayIndex = dayView.getCurrentItem();
						String day = dayAdapter.getItem(dayIndex);
						// The label gets the adapter's item strings joined with "-". This label
						// text is what beginSearch and backExhibition send as the date bound.
						String date = year + "-" + month + "-" + day;
						// from chooses which label to update: true for the start date and false
						// for the end date.
						if (from) {// 开始日期
							mFromDate = Calendar.getInstance();
							mFromDate.set(Integer.parseInt(year),
									Integer.parseInt(month),
									Integer.parseInt(day));
							dateFrom.setText(date);
						} else {// 结束日期
							mEndDate = Calendar.getInstance();
							mEndDate.set(Integer.parseInt(year),
									Integer.parseInt(month),
									Integer.parseInt(day));
							dateTo.setText(date);
						}
					}
				}).show();
	}

	/**
	 * Sends a search for the current channel, or shows the "nosearch" toast when every filter is
	 * empty. An unmatched or placeholder category label counts as empty.
	 */
	private void beginSearch() {
		String categoryId = getCategoryIdFromName(category.getText()
				.toString());
		if (categoryId == null)
			categoryId = "";
		// Trimmed, so a keyword of only spaces, such as "   ", counts as empty.
		String keyWord = keyEdit.getText().toString().trim();
		if (channel.equals("1")) {// 行业资讯
			if (categoryId.equals("") && keyWord.equals("")) {
				Toast.makeText(activity,
						activity.getString(R.string.nosearch), Toast.LENGTH_SHORT)
						.show();
			} else {
				newsSearch(categoryId, keyWord);
			}
		} else if (channel.equals("2")) {// 黄页
			if (categoryId.equals("") && keyWord.equals("")) {
				Toast.makeText(activity,
						activity.getString(R.string.nosearch), Toast.LENGTH_SHORT)
						.show();
			} else {
				enterPriseSearch(categoryId, keyWord);
			}
		} else if (channel.equals("3")) {// 商机
			String isVip = "no";
			if (checkBox.isChecked()) {
				isVip = "yes";
			}
			// On channel 3, ticking VIP is enough on its own to send a search.
			if (categoryId.equals("") && keyWord.equals("") && isVip.equals("no")) {
				Toast.makeText(activity,
						activity.getString(R.string.nosearch), Toast.LENGTH_SHORT)
						.show();
			} else {
				opportunitySearch(categoryId, keyWord, isVip);
			}
		} else if (channel.equals("4")) {// 展会
			String beginTime = dateFrom.getText().toString();
			if (beginTime.equals(activity.getString(R.string.datebtn)))
				beginTime = "";
			String endTime = dateTo.getText().toString();
			if (endTime.equals(activity.getString(R.string.datebtn)))
				endTime = "";
			// On channel 4, either date on its own is enough to send a search.
			if (categoryId.equals("") && keyWord.equals("") && beginTime.equals("") && endTime.equals("")) {
				Toast.makeText(activity,
						activity.getString(R.string.nosearch), Toast.LENGTH_SHORT)
						.show();
			} else {
				exhibitionSearch(categoryId, keyWord, beginTime, endTime);
			}
		} else if (channel.equals("6")) {// 精品商品
			if (categoryId.equals("") && keyWord.equals("")) {
				Toast.makeText(activity,
						activity.getString(R.string.nosearch), Toast.LENGTH_SHORT)
						.show();
			} else {
				productSearch(categoryId, keyWord);
			}
		} else if (channel.equals("5")) {// 圈子
			// Channel 5 needs the global login flag. Without it, LoginActivity opens and no
			// request is sent. With it, a keyword is required, and "-1" is passed as the contentid
			// argument.
			if (Constants.isLogIn) {
				if (keyWord.equals("")) {
					Toast.makeText(activity,
							activity.getString(R.string.nosearch),
							Toast.LENGTH_SHORT).show();
				} else {
					netWork(backCircleSearch, keyWord, "-1");
				}
			} else {
				Intent it = new Intent(activity, LoginActivity.class);
				activity.startActivity(it);
			}
		}
	}

	/**
	 * 根据分类名称返回Id
	 * 
	 * @param categoryName
	 * @return
	 */
	private String getCategoryIdFromName(String categoryName) {
		// Returns "" when nothing matches. Matching is by exact name and the first match wins. The
		// branch for the current channel reads that channel's own cached section, which a reply
		// can lack.
		String categoryId = "";
		if (sectionList != null) {
			if (channel.equals("1") && newsCateList != null) {
				int len = newsCateList.getCategoryList().size();
				for (int i = 0; i < len; i++) {
					if (newsCateList
							.getCategoryList().get(i).getCategoryName()
							.equals(categoryName)) {
						categoryId = newsCateList
								.getCategoryList().get(i).getCategoryId();
						break;
					}
				}
			} else if (channel.equals("2") && yellowCateList != null) {
				int len = yellowCateList.getCategoryList().size();
				for (int i = 0; i < len; i++) {
					if (yellowCateList.getCategoryList().get(i)
							.getCategoryName().equals(categoryName)) {
						categoryId = yellowCateList.getCategoryList().get(i)
								.getCategoryId();
						break;
					}
				}
			} else if (channel.equals("3") && oppCateList != null) {
				int len = oppCateList.getCategoryList().size();
				for (int i = 0; i < len; i++) {
					if (oppCateList.getCategoryList().get(i)
							.getCategoryName().equals(categoryName)) {
						categoryId = oppCateList.getCategoryList().get(i)
								.getCategoryId();
						break;
					}
				}
			} else if (channel.equals("4") && exhibitionCateList != null) {
				int len = exhibitionCateList.getCategoryList().size();
				for (int i = 0; i < len; i++) {
					if (exhibitionCateList.getCategoryList().get(i)
							.getCategoryName().equals(categoryName)) {
						categoryId = exhibitionCateList.getCategoryList()
								.get(i).getCategoryId();
						break;
					}
				}
			} else if (channel.equals("6") && productCateList != null) {
				int len = productCateList.getCategoryList().size();
				for (int i = 0; i < len; i++) {
					if (productCateList.getCategoryList().get(i)
							.getCategoryName().equals(categoryName)) {
						categoryId = productCateList.getCategoryList().get(i)
								.getCategoryId();
						break;
					}
				}
			}
		}
		return categoryId;
	}
	
	/**
	 * 根据分类ID返回名称
	 * 
	 * @param categoryId
	 * @return
	 */
	private String getCategoryNameFromId(String categoryId) {
		// Returns the name of the first category in the current channel's section whose id equals
		// categoryId, or "" when none matches or on channel 5. The section is read without a null
		// check, so callers check it first: switchChannelView tests the list, and
		// handleSectionBack calls this only after assigning the section.
		String categoryName = "";
		if (channel.equals("1")) {
			int len = newsCateList.getCategoryList().size();
			for (int i = 0; i < len; i++) {
				if (newsCateList
						.getCategoryList().get(i).getCategoryId()
						.equals(categoryId)) {
					categoryName = newsCateList
							.getCategoryList().get(i).getCategoryName();
					break;
				}
			}
		} else if (channel.equals("2")) {
			int len = yellowCateList.getCategoryList().size();
			for (int i = 0; i < len; i++) {
				if (yellowCateList.getCategoryList().get(i)
						.getCategoryId().equals(categoryId)) {
					categoryName = yellowCateList.getCategoryList().get(i)
							.getCategoryName();
					break;
				}
			}
		} else if (channel.equals("3")) {
			int len = oppCateList.getCategoryList().size();
			for (int i = 0; i < len; i++) {
				if (oppCateList.getCategoryList().get(i)
						.getCategoryId().equals(categoryId)) {
					categoryName = oppCateList.getCategoryList().get(i)
							.getCategoryName();
					break;
				}
			}
		} else if (channel.equals("4")) {
			int len = exhibitionCateList.getCategoryList().size();
			for (int i = 0; i < len; i++) {
				if (exhibitionCateList.getCategoryList().get(i)
						.getCategoryId().equals(categoryId)) {
					categoryName = exhibitionCateList.getCategoryList()
							.get(i).getCategoryName();
					break;
				}
			}
		} else if (channel.equals("6")) {
			int len = productCateList.getCategoryList().size();
			for (int i = 0; i < len; i++) {
				if (productCateList.getCategoryList().get(i)
						.getCategoryId().equals(categoryId)) {
					categoryName = productCateList.getCategoryList().get(i)
							.getCategoryName();
					break;
				}
			}
		}
		return categoryName;
	}

	/**
	 * 圈子
	 * 
	 * @param ntri
	 * @param keyWord
	 * @param contentid
	 */
	public void netWork(NetTaskResultInterface ntri, String keyWord,
			String contentid) {
		// The reply goes to the callback passed in, and this request uses the mainurl4 address,
		// while every other request here uses mainurl3.
		BlogListParse mParse = new BlogListParse(keyWord, contentid);
		String url = activity.getString(R.string.mainurl4);
		NetTask netTask = new NetTask(ntri, mParse,activity);
		// Creates the dialog if it is missing, like netWork_category, since this method is public.
		if (myProgressDialog == null) {
			myProgressDialog = new MyProgressDialog(activity,
					activity.getString(R.string.loading));
		}
		myProgressDialog.showProgressDialog(netTask);
		netTask.execute(url);
	}

	/**
	 * 行业资讯
	 * 
	 * @param categoryId
	 * @param keyWord
	 */
	private void newsSearch(String categoryId, String keyWord) {
		// The reply is an IndustryNews, which back recognises and tags as section "1".
		IndustryNewsParse mParse = new IndustryNewsParse(Constants.companyId,
				"1", "20", categoryId, "", keyWord, "", "");
		NetTask netTask = new NetTask(back, mParse,activity);
		myProgressDialog.showProgressDialog(netTask);
		netTask.execute(activity.getString(R.string.mainurl3));
	}

	/**
	 * 黄页
	 * 
	 * @param categoryId
	 * @param keyWord
	 */
	private void enterPriseSearch(String categoryId, String keyWord) {
		// YellowParse1_4 serves channels 2, 4 and 6, with the channel id as its first argument.
		// Its SubSectionListEntity reply goes to back, which tags it as section "2".
		YellowParse1_4 baseParse = new YellowParse1_4("2", "", "", keyWord,
				categoryId, "", "", "");
		NetTask task = new NetTask(back, baseParse,activity);
		myProgressDialog.showProgressDialog(task);
		task.execute(activity.getString(R.string.mainurl3));
	}

	/**
	 * 商机
	 * 
	 * @param categoryId
	 * @param keyWord
	 * @param isVip
	 */
	private void opportunitySearch(String categoryId, String keyWord,
			String isVip) {
		// The isVip string is sent exactly as beginSearch built it, "yes" or "no", and the
		// Opportunity reply is tagged "3" by back.
		OpportunityParse baseParse = new OpportunityParse(Constants.companyId,
				"3", "", categoryId, "", keyWord, isVip);
		NetTask task = new NetTask(back, baseParse,activity);
		myProgressDialog.showProgressDialog(task);
		task.execute(activity.getString(R.string.mainurl3));
	}

	/**
	 * 展会
	 * 
	 * @param categoryId
	 * @param keyWord
	 * @param beginTime
	 * @param endTime
	 */
	private void exhibitionSearch(String categoryId, String keyWord,
			String beginTime, String endTime) {
		// The dates are sent as the label text, or as "" when no date was picked.
		YellowParse1_4 baseParse = new YellowParse1_4("4", "", "", keyWord,
				categoryId, "", beginTime, endTime);
		NetTask task = new NetTask(backExhibition, baseParse, activity);
		myProgressDialog.showProgressDialog(task);
		task.execute(activity.getString(R.string.mainurl3));
	}

	/**
	 * 精品商品
	 * 
	 * @param categoryId
	 * @param keyWord
	 */
	private void productSearch(String categoryId, String keyWord) {
		// Same parser as the other SubSectionListEntity channels, but the reply goes to
		// backProduct so that it is tagged as section "6".
		YellowParse1_4 baseParse = new YellowParse1_4("6", "", "", keyWord,
				categoryId, "", "", "");
		NetTask task = new NetTask(backProduct, baseParse, activity);
		myProgressDialog.showProgressDialog(task);
		task.execute(activity.getString(R.string.mainurl3));
	}

}
