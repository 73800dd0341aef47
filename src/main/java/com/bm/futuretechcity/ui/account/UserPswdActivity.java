/*
 * Changes the logged-in user's password. initWidget loads the first saved UserSaveTable row and
 * binds three password fields. The confirm tap runs a chain of checks and, when all of them pass,
 * posts the user id with the old and new passwords as action 31. On success the saved user rows
 * are deleted and the login screen opens; a failure for action 31 is shown as a toast.
 */
package com.bm.futuretechcity.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.app.FutureApplication;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.utils.CheckUtil;
import com.bm.futuretechcity.utils.ToastUtil;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

public class UserPswdActivity extends BaseActivity {
    private TextView titleTv;
    private Button leftBtn;
    private FutureApplication futureApplication;
    private EditText pswd_old,pswd_one,pswd_two;
    private Button update_ok;
    private FinalDb finalDb;
    private UserSaveTable userSaveTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_pswd);
        initWidget();
    }

    @Override
    public void initWidget() {
        finalDb = FinalDb.create(UserPswdActivity.this);
        // Expects at least one saved user row; its user id is sent with the change request.
        userSaveTable=(UserSaveTable) finalDb.findAll(UserSaveTable.class).get(0);
        leftBtn = (Button) findViewById(R.id.leftBtn);
       update_ok=(Button)findViewById(R.id.update_ok);
        futureApplication=(FutureApplication) getApplication();
        pswd_old=(EditText)findViewById(R.id.pswd_old);
        pswd_one=(EditText)findViewById(R.id.pswd_one);
        pswd_two=(EditText)findViewById(R.id.pswd_two);

        titleTv=(TextView)findViewById(R.id.titleText);
        titleTv.setText("密码设置");
        update_ok.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

            case R.id.leftBtn: // 返回

                finish();

                break;
            case R.id.update_ok: // 确认修改
             String pswdOld=pswd_old.getText().toString();
                String pswdOne=pswd_one.getText().toString();
                String pswdTwo=pswd_two.getText().toString();
                // Checks run in a fixed order and stop at the first failure, each with its own
                // toast. The old password must be present. The new password must be present, 6 to
                // 16 characters long and accepted by CheckUtil.isPswdNum. The repeat goes through
                // the same three checks, and finally the two entries must be equal.
                if (TextUtils.isEmpty(pswdOld)) {
                    ToastUtil.show(UserPswdActivity.this,"旧密码不可为空");
                } else {
                    if(TextUtils.isEmpty(pswdOne)){
                        ToastUtil.show(UserPswdActivity.this,"新密码不可为空");
                    }else{
                        // Length bounds are inclusive: 6 and 16 characters pass, while 5 or 17 are
                        // rejected.
                        if(pswdOne.length()<6||pswdOne.length()>16){
                            ToastUtil.show(UserPswdActivity.this,"新密码长度不匹配");
                        }else{
                            if(!CheckUtil.isPswdNum(pswdOne)){
                                ToastUtil.show(UserPswdActivity.this,"新密码格式不正确");
                            }else{
                                if(TextUtils.isEmpty(pswdTwo)){
                                    ToastUtil.show(UserPswdActivity.this,"请再次输入新密码");
                                }else{
                                    if(pswdTwo.length()<6||pswdTwo.length()>16){
                                        ToastUtil.show(UserPswdActivity.this,"再次输入的密码长度不匹配");
                                    }else{
                                        if(!CheckUtil.isPswdNum(pswdTwo)){
                                            ToastUtil.show(UserPswdActivity.this,"再次输入的密码格式不正确");
                                        }else{
// Equality is tested only after both entries passed their own checks, so a mismatch message means
// both were individually valid.
if(pswdOne.equals(pswdTwo)){
    //网络请求
    GetUpdatePswd(true);
}else{
    ToastUtil.show(UserPswdActivity.this,"两次输入的新密码不一样");
}
                                        }

                                    }

                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     *密码修改
     *
     * @param isShow
     *               是否显示加载提示
     */
    private void GetUpdatePswd(boolean isShow) {
        AjaxParams params = new AjaxParams();
        // userId is taken from the row loaded in initWidget.
        params.put("userId",userSaveTable.getUserId());
        params.put("oldPassword",pswd_old.getText().toString());
        // pswd_two is sent as the new password; it equals pswd_one because the request starts only
        // after the equality check.
        params.put("newPassword",pswd_two.getText().toString());
        httpPost("http://app.server.example:8089/WLC/mobi/UserService/updatePassword.mobi",
                params, 31, isShow,"正在修改...");
    }

    @Override
    protected void callBackSuccess(ResponseEntry entry, int actionID) {
        super.callBackSuccess(entry, actionID);
        switch (actionID) {
            case 31:
                // Nothing further happens when the server returns an empty message, even on
                // success.
                if (entry.getRepMsg() != null && !TextUtils.isEmpty(entry.getRepMsg())) {
                    ToastUtil.show(UserPswdActivity.this,entry.getRepMsg());
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Runs 1000 ms after the toast: every saved UserSaveTable row is
                            // deleted first, then LoginActivity starts.
                            finalDb.deleteAll(UserSaveTable.class);
                            startActivity(new Intent(UserPswdActivity.this, LoginActivity.class));
                        }
                    }, 1000);

                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void callBackAllFailure(String strMsg, int actionID) {
        super.callBackAllFailure(strMsg, actionID);
       switch (actionID) {
            case 31:
                // Only failures for action 31 produce a toast here; other action ids get nothing
                // beyond the base handling.
                ToastUtil.show(UserPswdActivity.this,strMsg);
                break;
            default:
                break;
        }

    }
}
