/*
 * Builds and runs a three-tab selection panel (branches, customers, projects) inside a MenuDrawer,
 * each tab a list backed by a SlidmenuListviewAdapter. The constructor finds the views, sizes the
 * underline cursor and wires the tab clicks, page swipes, OK and back buttons. After setBean,
 * setData turns the bean's lists into name arrays and creates the adapters, so selection reads
 * only work after that call. Selecting in one tab clears the other two. OK or a list pick then
 * closes the drawer and reports the chosen name and id through MenuClickBackOk.
 */
package com.galtalin.hiwl.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtalin.hiwl.beans.InfoListBean;
import com.galtalin.hiwl.beans.UserInfoBean;
import com.galtalin.hiwl.ui.MainActivity;
import com.galtalin.hiwl.ui.R;
import com.galtalin.hiwl.ui.adapter.SlidmenuAdapter;
import com.galtalin.hiwl.ui.adapter.SlidmenuListviewAdapter;
import com.galtalin.hiwl.view.ListAdapterRefresh;
import com.galtalin.hiwl.view.MenuClickBackOk;
import com.galtalin.hiwl.view.MenuListView;
import com.galtalin.hiwl.view.SlidmenuView;

import java.util.ArrayList;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * 滑动菜单的绘图类
 */
public class StatisticsMenuDraw{
	
	private TextView tx_branch,tx_customer,tx_project,tx_slidmenu_ok;//顶部三个模块的TEXTVIEW
	private ImageView img_slidmenu_back;//返回至主菜单
	private View branch_view,customer_view,project_view;//viewpager的三个模块
	private SlidmenuView slidmenuPager;//主Viewpager
	private ArrayList<View> slidmenuDetailView = new ArrayList<View>();//viewpager子模块list
	private MenuDrawer view;
	private SlidmenuAdapter slidmenuAdapter;
	private SlidmenuListviewAdapter listAdapter_branch,listAdapter_customer,listAdapter_project;
	private ListView lv_slidmenucustomer,lv_slidmenuproject;
	public MenuListView lv_slidmenubranch;
	public String[] companys,customers,projects;
	private UserInfoBean bean;
	private Context context;
	private MenuClickBackOk  menuClickBackOk;
	/**
	 * The placeholder pager and branch list made here are replaced later: initMenu sets
	 * slidmenuPager from the layout and initAdapter sets lv_slidmenubranch. initImageView must run
	 * before initMenu, because the page listener made in initMenu reads offset and bmpW when it is
	 * built.
	 */
	public  StatisticsMenuDraw(Context context,MenuDrawer view) {
		this.context = context;
		this.view = view;
		lv_slidmenubranch = new MenuListView(context);
		slidmenuPager = new SlidmenuView(context);
		initImageView();
		initMenu();
	}
	
	/**
	 * 用户信息
	 * @param bean
	 */
	public void setBean(UserInfoBean bean){
		this.bean = bean;
	}
	
	/**
	 * 滑动菜单回调
	 * @param menuClickBackOk
	 */
	public void setOkBack(MenuClickBackOk menuClickBackOk){
		this.menuClickBackOk =  menuClickBackOk;
	}
	
	/**
	 * 获取viewpager
	 */
	public SlidmenuView getViewPager(){
		return slidmenuPager;
	}
	
	/**
	 * 获取分公司列表
	 */
	public MenuListView getListView(){
		return lv_slidmenubranch;
	}
	
	/**
	 * 获取adapter
	 */
	public SlidmenuListviewAdapter getAdapter(){
		return listAdapter_branch;
	}
	
    private MyOnPageChangeListener onPageChangeListener;//监听滑动
	/**
	 * 初始化菜单
	 */
	public void initMenu(){
		// The pager and tab views come from the drawer view, so its layout must already contain
		// these ids. The three tab pages are inflated without being attached and handed to the
		// adapter in order, so page index 0, 1, 2 means branch, customer, project everywhere else.
		slidmenuPager = (SlidmenuView) view.findViewById(R.id.vp_slidmenu_detail);
		tx_branch = (TextView) view.findViewById(R.id.tx_slidmenu_branch);
		tx_customer = (TextView) view.findViewById(R.id.tx_slidmenu_customer);
		tx_project = (TextView) view.findViewById(R.id.tx_slidmenu_project);
		tx_slidmenu_ok = (TextView) view.findViewById(R.id.tx_slidmenu_ok);
		img_slidmenu_back = (ImageView) view.findViewById(R.id.img_silemenu_back);
		branch_view = LayoutInflater.from(context).inflate(R.layout.slidmenu_tab1, slidmenuPager, false);
		customer_view = LayoutInflater.from(context).inflate(R.layout.slidmenu_tab2, slidmenuPager, false);
		project_view = LayoutInflater.from(context).inflate(R.layout.slidmenu_tab3, slidmenuPager, false);
		slidmenuDetailView.add(branch_view);
		slidmenuDetailView.add(customer_view);
		slidmenuDetailView.add(project_view);
		slidmenuAdapter = new SlidmenuAdapter(slidmenuDetailView);
		slidmenuPager.setAdapter(slidmenuAdapter);
		slidmenuPager.setCurrentItem(0);
		onPageChangeListener = new MyOnPageChangeListener();
		slidmenuPager.setOnPageChangeListener(onPageChangeListener);
		
		//监听
		tx_branch.setOnClickListener(new MyOnClickListener(0));
		tx_customer.setOnClickListener(new MyOnClickListener(1));
		tx_project.setOnClickListener(new MyOnClickListener(2));
		tx_slidmenu_ok.setOnClickListener(new menuItemClick());
		img_slidmenu_back.setOnClickListener(new menuItemClick());
	}
	
	/**
	 * 初始化listadapter
	 */
	public void  initAdapter(){
		// Reads companys, customers and projects, so this is only reached through setData after
		// those arrays are filled. The last argument is the tab index each adapter passes back to
		// Refreshlist.listRefresh.
		lv_slidmenubranch = (MenuListView) branch_view.findViewById(R.id.lv_slidmenu_branch);
		lv_slidmenucustomer = (ListView) customer_view.findViewById(R.id.lv_slidmenu_customer);
		lv_slidmenuproject = (ListView) project_view.findViewById(R.id.lv_slidmenu_project);
		listAdapter_branch = new SlidmenuListviewAdapter(context, companys,this,0);
		lv_slidmenubranch.setAdapter(listAdapter_branch);
		listAdapter_branch.setListRefresh(new Refreshlist());
		listAdapter_customer = new SlidmenuListviewAdapter(context, customers,this,1);
		lv_slidmenucustomer.setAdapter(listAdapter_customer);
		listAdapter_customer.setListRefresh(new Refreshlist());
		listAdapter_project = new SlidmenuListviewAdapter(context, projects,this,2);
		lv_slidmenuproject.setAdapter(listAdapter_project);
		listAdapter_project.setListRefresh(new Refreshlist());
	}
	
	private ImageView imageView;//下划线
	/**
	 * Width in pixels of the underline bitmap. It is set by initImageView and used with offset to
	 * work out the distance the cursor moves per tab.
	 */
	private int bmpW;
	private int offset=0;//动画图片偏移量
	private int currIndex = 0;//当前页面
	
	/**
	 * 初始化InitImageView控件
	 * 滑动块宽度为屏幕宽度的5/6
	 * 偏移量 = (滑动块宽度 / 3 - 图片宽度) / 2
	 */
	public void initImageView() { 
	      
        imageView = (ImageView) view.findViewById(R.id.cursor);     
        // Example: a 720 px screen gives lineW 600 and a 200 px slot per tab. With a 40 px bitmap,
        // offset is (200 - 40) / 2 = 80, which centres the line in the first slot.
        bmpW = BitmapFactory.decodeResource(context.getResources(), R.drawable.viewpager_line).getWidth(); 
        //获取手机屏幕分辨率宽度 
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
        int screenW = wm.getDefaultDisplay().getWidth(); 
        
        int lineW = (screenW*5)/6;
        offset = (lineW/3-bmpW)/2;
        Matrix matrix = new Matrix();  
        matrix.postTranslate(offset, 0);   
        imageView.setImageMatrix(matrix);
   }
	
	/**
	 * 装载数据
	 */
	public void setData(){
		// Needs a non-null bean from setBean, since the three helpers call its getters directly.
		// The name arrays must be filled before initAdapter builds the adapters from them.
		getBranchData(bean);
		getCustomerData(bean);
		getProjectData(bean);
		initAdapter();
	}
	
	/**
	 * 设置分公司数据
	 */
	private void getBranchData(UserInfoBean list_bean){
		// The array keeps the bean's list order, so list position i in the adapter matches bean
		// item i. getListData and getListId depend on this when they look up the bean by status
		// index.
		companys = new String[list_bean.getCompanys().size()];
		for (int i = 0; i < list_bean.getCompanys().size(); i++) {
			companys[i] = list_bean.getCompanys().get(i).getName();
		}
	}
	
	/**
	 * 设置客户数据
	 */
	private void getCustomerData(UserInfoBean list_bean){
		customers = new String[list_bean.getCustomers().size()];
		for (int i = 0; i < list_bean.getCustomers().size(); i++) {
			customers[i] = list_bean.getCustomers().get(i).getName();
		}
	}
	
	/**
	 * 设置项目数据
	 */
	private void getProjectData(UserInfoBean list_bean){
		projects = new String[list_bean.getProjects().size()];
		for (int i = 0; i < list_bean.getProjects().size(); i++) {
			projects[i] = list_bean.getProjects().get(i).getName();
		}
	}
	
	/**
	 * 获取item状态
	 * @param adapter
	 * @param item_position
	 * @param bean_list
	 * @return
	 */
	private String getListData(SlidmenuListviewAdapter adapter,int item_position,List<InfoListBean> bean_list){
		// The item_position argument serves only as a local variable: the caller's field is never
		// changed. Any value passed in is overwritten when at least one status is true. If several
		// statuses are true, the last one wins. For example, [false, true, true] gives index 2,
		// count 2, and the name of bean item 2. An empty list or no true status returns "".
		String select = "";
		ArrayList<Boolean> status_list = adapter.getStatus();
		int count =0;
		for (int i = 0; i < status_list.size(); i++) {
			if(status_list.get(i)){
				item_position = i;
				count++;
			}
		}
		if(count==0){select = "";}
		else{
			select = bean_list.get(item_position).getName();
		}
		return select;
	}
	
	
	
	/**
	 * Returns "" when no bean is set. Tabs are checked in the order branch, customer, project. The
	 * first one with a selection gives the name and sets pager_flag to that tab's index. Because
	 * listRefresh clears the other two tabs, at most one is normally selected.
	 */
	public String getSelect(){
		String listSelect = "";
		if(bean!=null){
			listSelect = getListData(listAdapter_branch,item_position_branch, bean.getCompanys());
			String customerSelect = getListData(listAdapter_customer,item_position_customer, bean.getCustomers());
			String projectSelect = getListData(listAdapter_project,item_position_project, bean.getProjects());
			if(listSelect!=""){ 
				pager_flag = 0;
			}
			else if(customerSelect!=""){
				listSelect = customerSelect; 
				pager_flag = 1;
			}
			else if(projectSelect!=""){
				listSelect = projectSelect; 
				pager_flag = 2;
			}
		}
		return listSelect;
	}
	
    public int item_position_branch = -1;//分公司框选的位置
    public int item_position_customer = -1;//客户框选的位置
    public int item_position_project = -1;//工程框选的位置

	/**
	 * Tab that supplied the last non-empty getSelect result. It stays -1 until such a result
	 * exists. getSelectId reads it, so getSelect must be called first to pick the matching
	 * adapter.
	 */
	private int pager_flag=-1;
	
	/**
	 * 获得CheckBox选择值的id
	 * @return
	 */
	private String getListId(SlidmenuListviewAdapter adapter,int item_position,List<InfoListBean> bean_list){
		// Uses the same last-checked-index rule as getListData, so for the same statuses the id
		// and the name belong to the same bean item.
		String select = "";
		ArrayList<Boolean> status_list = adapter.getStatus();
		int count =0;
		for (int i = 0; i < status_list.size(); i++) {
			if(status_list.get(i)){
				item_position = i;
				count++;
			}
		}
		if(count==0){select = "";}
		else{ select = bean_list.get(item_position).getId();}
		return select;
	}
	
	public String getSelectId(){
		String listSelect="";
		if(bean!=null){
			// With pager_flag still -1, no case matches and the result is "".
			switch (pager_flag) {
			case 0:
				listSelect = getListId(listAdapter_branch,item_position_branch, bean.getCompanys());
				break;
			case 1:
				listSelect = getListId(listAdapter_customer,item_position_customer, bean.getCustomers());
				break;
			case 2:
				listSelect = getListId(listAdapter_project,item_position_project, bean.getProjects());
				break;

			default:
				break;
			}
		}
		return listSelect;
	}
	
	/**
	 * 顶部textview点击监听，切换viewpager页面
	 */
	private class MyOnClickListener implements View.OnClickListener{
		private int index=0;
		public MyOnClickListener(int i){
			index = i;
		}
		public void onClick(View v) {
			// Sets the click flag so that the page scrolls caused by this programmatic switch do
			// not mark the drawer for closing in onPageScrolled.
			onPageChangeListener.setLeft();//标记为点击切换
			slidmenuPager.setCurrentItem(index);
			if(index==0){
				tx_branch.setTextColor(context.getResources().getColor(R.color.piechart_percent_color));
				tx_customer.setTextColor(context.getResources().getColor(R.color.slidmenu_text_color));
				tx_project.setTextColor(context.getResources().getColor(R.color.slidmenu_text_color));
			}
			else if(index==1){
				tx_customer.setTextColor(context.getResources().getColor(R.color.piechart_percent_color));
				tx_branch.setTextColor(context.getResources().getColor(R.color.slidmenu_text_color));
				tx_project.setTextColor(context.getResources().getColor(R.color.slidmenu_text_color));
			}
			else{
				tx_project.setTextColor(context.getResources().getColor(R.color.piechart_percent_color));
				tx_customer.setTextColor(context.getResources().getColor(R.color.slidmenu_text_color));
				tx_branch.setTextColor(context.getResources().getColor(R.color.slidmenu_text_color));
			}
			
		}
	}
	
	/**
	 * viewpager滑动事件
	 */
	public class MyOnPageChangeListener implements  ViewPager.OnPageChangeListener{
		/**
		 * The step per tab is 2 * offset + bmpW. This is evaluated once, when initMenu creates the
		 * listener. With the numbers above it is 2 * 80 + 40 = 200 px, one slot, and moving to tab
		 * 2 translates to 400 px.
		 */
		int one = offset * 2 + bmpW;//页卡1 -> 页卡2 偏移量 
		int two = one * 2;// 页卡1 -> 页卡3 偏移量
		private boolean left,right,click;//向左向右判断
		int one_1 = offset * 2 + bmpW;  
		int status = 0;
		private boolean isScrolling = false;//判断是否滑动
		private boolean close = false;//判断是否关闭SlideMenu
		private int lastValue = -1;
		/**
		 * Only a new drag resets this flag, in onPageScrollStateChanged.
		 */
		public void setLeft(){
			click = true;
		}
		@Override
		public void onPageScrollStateChanged(int status) {
			switch (status) {
			case ViewPager.SCROLL_STATE_DRAGGING:
				isScrolling = true;
				click = false;
				break;
			default:
				isScrolling = false;
				break;
			}
			// 当前状态为空闲且符合关闭条件
			// 关闭slideMenu
			if ( status == ViewPager.SCROLL_STATE_IDLE&& close) {
				close = false;
				view.closeMenu();
				slidmenuPager.setNoScroll(false);//还原三个viewpager状态，恢复滑动
				lv_slidmenubranch.setNoScroll(false);
				listAdapter_branch.setisClickable(false);
				MainActivity main = (MainActivity)context;
				main.menu_open = 0;
			}
		}
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int px) {
			if(isScrolling){
				// The pixel offset is compared with the last reported one to tell the drag
				// direction. Equal values at 0 mean no movement, for example a drag against the
				// edge of the first page.
				if(lastValue>px){
					right = true;
					left = false;
				}
				else if(lastValue<px){
					right = false;
					left = true;
				}
				else if(lastValue==px&&px==0){
					right = false;
					left = false;
				}
			}
			lastValue = px;
			// Close is armed only on page 0 when no movement direction was seen and the change did
			// not come from a tab click. Any other scroll callback disarms it.
			if(position==0&&!right&&!left&&!click){
				close = true;
				System.out.println("clsoe is true");
			}else{
				close = false;
				System.out.println("clsoe is false");
			}
		}
	

		@Override
		public void onPageSelected(int index) {
			// The cursor animates from the previous tab's slot to the new one. currIndex is
			// updated right after, so the next animation starts from here. setFillAfter keeps the
			// cursor at its end position.
			Animation animation = new TranslateAnimation(one*currIndex, one*index, 0, 0);
			currIndex = index;  
			animation.setFillAfter(true);
			animation.setDuration(300);
			imageView.startAnimation(animation);
			if(index==0){
				tx_branch.setTextColor(context.getResources().getColor(R.color.piechart_percent_color));
				tx_customer.setTextColor(context.getResources().getColor(R.color.slidmenu_text_color));
				tx_project.setTextColor(context.getResources().getColor(R.color.slidmenu_text_color));
			}
			else if(index==1){
				tx_customer.setTextColor(context.getResources().getColor(R.color.piechart_percent_color));
				tx_branch.setTextColor(context.getResources().getColor(R.color.slidmenu_text_color));
				tx_project.setTextColor(context.getResources().getColor(R.color.slidmenu_text_color));
			}
			else{
				tx_project.setTextColor(context.getResources().getColor(R.color.piechart_percent_color));
				tx_customer.setTextColor(context.getResources().getColor(R.color.slidmenu_text_color));
				tx_branch.setTextColor(context.getResources().getColor(R.color.slidmenu_text_color));
			}
			// This records the visible tab. Refreshlist reports it as the tab index in place of
			// pager_flag.
			item_pager = index;
		}
		
	}
	

	
    public int item_pager;
	
	/**
	 * 滑动菜单 点击事件
	 */
	class menuItemClick implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			MainActivity main = (MainActivity)context;
			switch (v.getId()) {
			case R.id.tx_slidmenu_ok:
				view.closeMenu();
				main.menu_open = 0;
				// The pager moves to the project tab before the selection is read. The name comes
				// from getSelect, and getSelectId is evaluated after it as a later argument, so
				// pager_flag is already set when the id is looked up.
				slidmenuPager.setCurrentItem(2);
				String select = getSelect();
				if(select.equals("")){
					Toast.makeText(context, "未选择项目", Toast.LENGTH_SHORT).show();
				}
				else{
					menuClickBackOk.returnData(pager_flag,select,getSelectId());
				}
				break;
			case R.id.img_silemenu_back:
				view.closeMenu();
				main.menu_open = 0;
				break;
			default:
				break;
			}
		}
		
	}
	
	

/**
 * 滑动菜单子项目选择回调接口
 *
 */
class Refreshlist implements ListAdapterRefresh{

		@Override
		public void listRefresh(int pager) {
			// The pager argument is the tab whose list just changed. The other two adapters are
			// reset and redrawn, so that only one tab holds a selection at a time.
			switch (pager) {
			case 0:
				listAdapter_customer.initStatus();
				listAdapter_customer.notifyDataSetChanged();
				listAdapter_project.initStatus();
				listAdapter_project.notifyDataSetChanged();
				break;
			case 1:
				listAdapter_branch.initStatus();
				listAdapter_branch.notifyDataSetChanged();
				listAdapter_project.initStatus();
				listAdapter_project.notifyDataSetChanged();
				break;
			case 2:
				listAdapter_customer.initStatus();
				listAdapter_customer.notifyDataSetChanged();
				listAdapter_branch.initStatus();
				listAdapter_branch.notifyDataSetChanged();
				break;
			default:
				break;
			}
			MainActivity main = (MainActivity)context;
			view.closeMenu();
			main.menu_open = 0;
			
			// The selection is read 200 ms later on the view's thread. The name and id therefore
			// reflect the adapter statuses at that moment, not when the drawer started closing.
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					String select = getSelect();
					if(select.equals("")){
						Toast.makeText(context, "未选择项目", Toast.LENGTH_SHORT).show();
					}
					else{
						menuClickBackOk.returnData(item_pager,select,getSelectId());
					}
				}
			}, 200);
			
		}
}

}
