/*
 * Hosts three traffic tabs in one activity, each backed by a fragment that is created once inside
 * R.id.content, and checks a permission before each tab opens. onResume wires the widgets, gets
 * the fragment manager and selects tab 0, and tab clicks reach widgetClick, which calls
 * setTabSelection. setTabSelection resets the label colors and hides every fragment already
 * created. It then either shows a dialog with the refusal text or adds or shows the chosen
 * fragment, and commits one transaction. A search bar visible only on the first tab opens
 * TraficSearchActivity, and the back key needs two presses within two seconds to end the process.
 */
package com.bm.futuretechcity.ui.trafic;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.app.AppManager;
import com.bm.futuretechcity.app.FutureApplication;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.dialog.DialogLevel;
import com.bm.futuretechcity.utils.AnimationUtilTool;

public class TraficHomeActivity extends BaseActivity {
    LinearLayout search_msg;
	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * is always more than 2000 ms later.
	 */
	private long exitTime = 0;
    private TextView titleTv;
    private FutureApplication futureApplication;
    private View messageLayout;

    private View contactsLayout;

    private View newsLayout;
    /**
     * Permission dialog, rebuilt by initWidget on each resume; its OK button only closes it.
     */
    DialogLevel dialogTiShi;
    private View settingLayout;

    private TextView messageText;

    private TextView contactsText;

    private TextView newsText;

    private TextView settingText;

    private FragmentManager fragmentManager;
    LinearLayout leftLayout;
    LinearLayout rightLayout;
    /**
     * 班车信息的Fragment
     */
    private FgBanCheView fgGaiKuangView;

    /**
     * 通勤车的Fragment
     */
    private FgTongQinView fgQiYeView;

    /**
     * 公共交通的Fragment
     */
    private FgBusView fgPeiTaoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Views are looked up in onResume, not here, so each resume finds them again and registers
        // their listeners again.
        setContentView(R.layout.activity_trafic_home);
    }

    /**
     * 在这里获取到每个需要用到的控件的实例，并给它们设置好必要的点击事件。
     */
    private void initViews() {
        messageLayout = findViewById(R.id.message_layout);
        contactsLayout = findViewById(R.id.contacts_layout);
        newsLayout = findViewById(R.id.news_layout);
        messageText = (TextView) findViewById(R.id.message_text);
        contactsText = (TextView) findViewById(R.id.contacts_text);
        newsText = (TextView) findViewById(R.id.news_text);
        // The activity itself is the listener; widgetClick maps these three ids to tab indexes 0,
        // 1 and 2.
        messageLayout.setOnClickListener(this);
        contactsLayout.setOnClickListener(this);
        newsLayout.setOnClickListener(this);
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标。0表示班车信息，1表示通勤车，2表示公共交通。
     */
    private void setTabSelection(int index) {
        // 每次选中之前先清楚掉上次的选中状态
        clearSelection();
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        switch (index) {
            case 0:
            		// 没有权限时提示并不显示页面
            		String str_bache = FutureApplication.CheckLevMsg((futureApplication.StringToInt("班车信息")),FutureApplication.GetLevelMsg());
                	// Any result other than "ok" counts as a refusal and becomes the dialog text.
                	// Breaking here still commits the transaction, which by then only hides
                	// fragments, so no tab content is shown and no label is highlighted.
                	if(!str_bache.equals("ok")){
                		dialogTiShi.Set_Msg(str_bache+"");
                		dialogTiShi.Show();
                		// Only tab 0 shows the search bar, so it is hidden here on refusal and
                		// made visible below when access is granted.
                		search_msg.setVisibility(View.GONE);
                		System.out.println("此时的权限问题是："+str_bache);
                		break;
                	}
                search_msg.setVisibility(View.VISIBLE);
                // 选中班车信息tab时，改变文字颜色
                messageText.setTextColor(Color.parseColor("#319ddd"));
                // The fragment is created once and kept in the field, so later selections only
                // show it and its state survives tab switches and resumes.
                if (fgGaiKuangView == null) {
                    // 如果Fragment为空，则创建一个并添加到界面上
                    fgGaiKuangView = new FgBanCheView();
                    transaction.add(R.id.content, fgGaiKuangView);
                } else {
                    // 如果Fragment不为空，则直接将它显示出来
                    transaction.show(fgGaiKuangView);
                }
                break;
            case 1:
                // 选中通勤车tab时，改变文字颜色
            		search_msg.setVisibility(View.GONE);
            		String str_tong = FutureApplication.CheckLevMsg((futureApplication.StringToInt("通勤车")),FutureApplication.GetLevelMsg());
                	if(!str_tong.equals("ok")){
                		dialogTiShi.Set_Msg(str_tong+"");
                		dialogTiShi.Show();
                		System.out.println("此时的权限问题是："+str_tong);
                		break;
                	}
                contactsText.setTextColor(Color.parseColor("#319ddd"));
                if (fgQiYeView == null) {
                    // 如果Fragment为空，则创建一个并添加到界面上
                    fgQiYeView = new FgTongQinView();
                    transaction.add(R.id.content, fgQiYeView);
                } else {
                    // 如果Fragment不为空，则直接将它显示出来
                    transaction.show(fgQiYeView);
                }
                break;
            case 2:
                // 选中公共交通tab时，改变文字颜色
            	search_msg.setVisibility(View.GONE);
            	String str_bus= FutureApplication.CheckLevMsg((futureApplication.StringToInt("公共交通")),FutureApplication.GetLevelMsg());
            	if(!str_bus.equals("ok")){
            		dialogTiShi.Set_Msg(str_bus+"");
            		dialogTiShi.Show();
            		System.out.println("此时的权限问题是："+str_bus);
            		break;
            	}
                newsText.setTextColor(Color.parseColor("#319ddd"));
                if (fgPeiTaoView == null) {
                    // 如果Fragment为空，则创建一个并添加到界面上
                    fgPeiTaoView = new FgBusView();
                    transaction.add(R.id.content, fgPeiTaoView);
                } else {
                    // 如果Fragment不为空，则直接将它显示出来
                    transaction.show(fgPeiTaoView);
                }
                break;
            // Index 3 and any other value reach the commit with all fragments hidden and all
            // labels in the unselected color.
            case 3:
            default:
                break;
        }
        // One commit carries both the hide calls and the add or show, so the tab switch appears as
        // a single change.
        transaction.commit();
    }

    /**
     * 清除掉所有的选中状态。
     */
    private void clearSelection() {
        // Unselected color; setTabSelection then gives only the chosen label the selected color.
        messageText.setTextColor(Color.parseColor("#82858b"));
        contactsText.setTextColor(Color.parseColor("#82858b"));
        newsText.setTextColor(Color.parseColor("#82858b"));
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Fragments that were never created are still null and are skipped.
        if (fgGaiKuangView != null) {
            transaction.hide(fgGaiKuangView);
        }
        if (fgQiYeView != null) {
            transaction.hide(fgQiYeView);
        }
        if (fgPeiTaoView != null) {
            transaction.hide(fgPeiTaoView);
        }

    }

    @Override
    public void initWidget() {
    	// Runs from onResume, so each resume builds a new dialog and registers these listeners
    	// again.
    	futureApplication = (FutureApplication) getApplication();
    	dialogTiShi = new DialogLevel(TraficHomeActivity.this);
    	dialogTiShi.submit_ok().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogTiShi.Close();				
			}
		});
        search_msg = (LinearLayout)findViewById(R.id.search_msg);
        search_msg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TraficHomeActivity.this,TraficSearchActivity.class);
				startActivity(intent);
				// Sets the slide-in and remain animation resources for the search screen just
				// started.
				AnimationUtilTool.setLayout(
						R.anim.base_slide_right_in,
						R.anim.base_slide_remain);
			}
		});
        titleTv = (TextView)findViewById(R.id.titleText);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.message_layout:
                // 当点击了班车信息tab时，选中第1个tab
                setTabSelection(0);
                break;
            case R.id.contacts_layout:
                // 当点击了通勤车tab时，选中第2个tab
                setTabSelection(1);
                break;
            case R.id.news_layout:
                // 当点击了公共交通tab时，选中第3个tab
                setTabSelection(2);
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean haveBack = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at t=10000 with exitTime 0 shows the toast and sets exitTime to
            // 10000. A press at 11500 is only 1500 ms later, so it exits. A press at 12500 instead
            // would show the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // The exit path finishes this activity, asks AppManager to finish the others, and
                // then ends the process with System.exit(0).
                finish();
                AppManager.getInstance().killAllAty();
                System.exit(0);
            }
            // The back press is consumed either way, so the default back behavior never runs.
            haveBack = true;
        } else {
            haveBack = super.onKeyDown(keyCode, event);
        }
        return haveBack;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order matters: initWidget creates the dialog and search bar used by setTabSelection,
        // initViews finds the labels that clearSelection recolors, and fragmentManager must be set
        // before beginTransaction runs.
        initWidget();
        initViews();
        fragmentManager = getFragmentManager();
        // 每次显示时选中第0个tab
        setTabSelection(0);
    }

}
