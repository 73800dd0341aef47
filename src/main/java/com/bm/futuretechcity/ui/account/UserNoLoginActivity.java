/*
 * Shows the personal-info screen for a visitor who is not logged in and routes taps to the next
 * screen: back closes it, the right header area opens ZhuCeActivity, and both the avatar and the
 * login button open LoginActivity. initWidget binds the views and registers this activity as their
 * click listener, and widgetClick dispatches on the clicked view's id.
 */
package com.bm.futuretechcity.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.view.RoundedCornerImageView;

public class UserNoLoginActivity extends BaseActivity {
    private RoundedCornerImageView person_image;
    private TextView titleTv;
    private LinearLayout leftLayout, rightLayout;
    private Button person_login;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_no_login);
        // Views are looked up only after setContentView, because findViewById needs the inflated
        // layout.
        initWidget();
    }

    @Override
    public void initWidget() {
        person_login=(Button)findViewById(R.id.person_login);
        leftLayout=(LinearLayout)findViewById(R.id.leftLayout);
        rightLayout=(LinearLayout)findViewById(R.id.rightLayout);
        person_image=(RoundedCornerImageView)findViewById(R.id.person_image);
        person_login.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        person_image.setOnClickListener(this);

        titleTv = (TextView) findViewById(R.id.titleText);
        titleTv.setText("个人信息");
    }

    @Override
    public void widgetClick(View v) {
        // Ids not listed here fall through with no action.
        switch (v.getId()){
            case R.id.leftLayout:
                finish();
                break;
            case R.id.rightLayout:
                startActivity(new Intent(UserNoLoginActivity.this, ZhuCeActivity.class));
                // Each forward navigation uses the same slide-in-from-right animation while the
                // current screen stays in place. It is applied right after startActivity so that
                // it affects that transition.
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.person_image:
                startActivity(new Intent(UserNoLoginActivity.this, LoginActivity.class));
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.person_login:
                startActivity(new Intent(UserNoLoginActivity.this, LoginActivity.class));
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
        }
    }
}
