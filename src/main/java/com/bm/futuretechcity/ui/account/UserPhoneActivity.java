/*
 * Displays the phone number stored with the locally saved user and offers a button that opens the
 * phone rebinding screen. initWidget opens the FinalDb database, reads the first UserSaveTable row
 * and fills the text view, while widgetClick handles going back and moving on.
 */
package com.bm.futuretechcity.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.app.FutureApplication;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.UserSaveTable;

import net.tsz.afinal.FinalDb;

public class UserPhoneActivity extends BaseActivity {

    private TextView mobile_msg;
    // 标题和内容
    private TextView titleTv;
    // 返回按钮
    private Button leftBtn;
    private FutureApplication futureApplication;
    FinalDb finalDb;
    private Button phone_change;
    private UserSaveTable userSaveTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_phone);
        initWidget();
    }

    @Override
    public void initWidget() {
        finalDb = FinalDb.create(UserPhoneActivity.this);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        futureApplication = (FutureApplication) getApplication();
        mobile_msg = (TextView) findViewById(R.id.mobile_msg);
        phone_change = (Button) findViewById(R.id.phone_change);
        titleTv = (TextView) findViewById(R.id.titleText);
        titleTv.setText(R.string.phone_title);
        leftBtn.setOnClickListener(this);
        //查询用户信息
       userSaveTable=(UserSaveTable) finalDb.findAll(UserSaveTable.class).get(0);
        // When the stored telephone is null or empty, the view keeps whatever text the layout
        // gives it.
        if (!TextUtils.isEmpty(userSaveTable.getTelephone())) {
            mobile_msg.setText(userSaveTable.getTelephone());
        }
        phone_change.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
           case R.id.phone_change: // 手机绑定
                // No extras are passed, because the change screen loads the saved user from the
                // database itself.
                startActivity(new Intent(UserPhoneActivity.this,UserPhoneChangeActivity.class));
                overridePendingTransition(R.anim.base_slide_right_in,
                        R.anim.base_slide_remain);
                break;
            default:
                break;
        }
    }
}
