/*
 * Rebinds the user's account to a new mobile number in two round trips. Tapping the TimeButton
 * validates the number, starts a countdown and posts the number to the SMS endpoint as action 29.
 * Its success response is parsed into modelCode, and the number in the field is stored in
 * codePhone. Tapping confirm checks the typed code against modelCode locally and, only when the
 * number still equals codePhone, posts the change as action 28, after which the login screen
 * opens. A broadcast receiver locks the number field while the countdown runs.
 */
package com.bm.futuretechcity.ui.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.app.FutureApplication;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.SendCodeMessage;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.utils.CheckUtil;
import com.bm.futuretechcity.utils.ToastUtil;
import com.bm.futuretechcity.view.TimeButton;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

public class UserPhoneChangeActivity extends BaseActivity {
    TextView titleTv;
    RelativeLayout leftLayout;
    private FinalDb finalDb;
    private UserSaveTable model;
    private Button leftBtn;
    private FutureApplication futureApplication;
    private EditText for_phone,for_code;
    private Button change_ok;
    private TimeButton code_huoqu;
    /**
     * Holds the code returned by the SMS request. It stays null until action 29 succeeds, and the
     * confirm step checks for that.
     */
    private SendCodeMessage modelCode;
    private String codePhone; // 验证码发往的手机号
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_phone_change);
        code_huoqu=(TimeButton)findViewById(R.id.code_huoqu);
        // Passes the saved instance state on to the button before its text and listener are
        // configured.
        code_huoqu.onCreate(savedInstanceState);
        code_huoqu.setTextBefore("点击获取验证码");
        code_huoqu.setOnClickListener(this);
        initWidget();
    }

    @Override
    public void initWidget() {
        finalDb = FinalDb.create(UserPhoneChangeActivity.this);
        List<UserSaveTable> list_user = finalDb.findAll(UserSaveTable.class);
        // model stays null when no saved user row exists; the change request reads its user id.
        if (list_user != null && list_user.size() != 0) {
            model = list_user.get(0);
        }
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftLayout=(RelativeLayout)findViewById(R.id.leftLayout);
        futureApplication=(FutureApplication) getApplication();
        change_ok=(Button)findViewById(R.id.change_ok);
        for_phone=(EditText)findViewById(R.id.for_phone);
        for_code=(EditText)findViewById(R.id.for_code);
        for_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        for_code.setInputType(InputType.TYPE_CLASS_PHONE);
        for_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        for_code.setInputType(InputType.TYPE_CLASS_PHONE);
        titleTv=(TextView)findViewById(R.id.titleText);
        titleTv.setText("手机绑定");
        leftLayout.setOnClickListener(this);
        change_ok.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        for_phone.setClickable(true);
        for_phone.setEnabled(true);
    }

    @Override
    public void widgetClick(View v) {
        // Both fields are read on every click, including back taps, so the branches below can
        // share them.
        String phone=for_phone.getText().toString();
        String code=for_code.getText().toString();
        switch (v.getId()) {
            case R.id.leftLayout: // 返回
                finish();
                break;
            case R.id.leftBtn: // 返回
                finish();
                break;
            case R.id.code_huoqu: // 获取验证码
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(UserPhoneChangeActivity.this,"手机号不能为空");
                } else {
                    // Validation runs in order: empty first, then format via CheckUtil. The
                    // request is not sent if either check fails.
                    if(!CheckUtil.isMobileNum(for_phone.getText().toString())){
                        ToastUtil.show(UserPhoneChangeActivity.this,"手机号的格式不正确");
                    }else{

                        // The receiver is registered on each valid code request, before the
                        // countdown starts.
                        OpenReceiver();
                        ((TimeButton) v).setTextAfter("秒后重新获取").setTextBefore("点击获取验证码").setLenght(60*1000);
                        //网络请求
                        GetDataCode(true);
                    }
                }


                break;
            case R.id.change_ok:

                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(UserPhoneChangeActivity.this,"手机号不能为空");
                } else {
                    if(!CheckUtil.isMobileNum(for_phone.getText().toString())){
                        ToastUtil.show(UserPhoneChangeActivity.this,"手机号的格式不正确");
                    }else{
                        if (TextUtils.isEmpty(code)) {
                            ToastUtil.show(UserPhoneChangeActivity.this,"验证码不能为空");
                        } else {
                            if(modelCode!=null){
                                // Verification is local: the code must match the one from the SMS
                                // response, and the number must be the one the code was sent to.
                                // For example, requesting a code for one number and then editing
                                // the field to another number makes this check fail and shows the
                                // wrong-code toast.
                                if(for_code.getText().toString().equals(modelCode.code) && phone.equals(codePhone)){
                                    GetDataChangePhone(true);
                                }else{
                                    ToastUtil.show(UserPhoneChangeActivity.this, "您输入的验证码有误");

                                }
                            }else{
                                ToastUtil.show(UserPhoneChangeActivity.this,"请获取验证码");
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
     *发送短信验证
     * @param isShow
     *               是否显示加载提示
     */
    private void GetDataCode(boolean isShow) {
        AjaxParams params = new AjaxParams();
        // The raw field text is sent; its format was checked in widgetClick just before.
        params.put("telephone",for_phone.getText().toString());
        httpPost("http://app.server.example:8089/WLC/mobi/SMService/sendMessage.mobi",
                params, 29, isShow,"正在获取...");
    }
    /**
     *更改手机绑定
     * @param isShow
     *               是否显示加载提示
     */
    private void GetDataChangePhone(boolean isShow) {
        AjaxParams params = new AjaxParams();
        // userId comes from the saved user row loaded in initWidget.
        params.put("userId",model.getUserId());
        params.put("newtelephone",for_phone.getText().toString());
        httpPost("http://app.server.example:8089/WLC/mobi/UserService/updatetelephone.mobi",
                params, 28, isShow,"正在获取...");
    }

    @Override
    protected void callBackSuccess(ResponseEntry entry, int actionID) {
        super.callBackSuccess(entry, actionID);
        switch (actionID) {
            case 28:
                // The login screen opens only when the server returned a non-empty message, and it
                // opens 2000 ms after that message is shown.
                if (entry.getRepMsg() != null && !TextUtils.isEmpty(entry.getRepMsg())) {
                    ToastUtil.show(UserPhoneChangeActivity.this,entry.getRepMsg());
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            startActivity(new Intent(UserPhoneChangeActivity.this, LoginActivity.class));
                            overridePendingTransition(R.anim.base_slide_right_in,
                                    R.anim.base_slide_remain);
                        }
                    }, 2000);

                }
                break;
            case 29:
                // A null or empty data payload leaves modelCode unchanged. Confirm then keeps
                // asking for a code, or compares against the previous one.
                if (entry.getData() != null&& !TextUtils.isEmpty(entry.getData()) &&!TextUtils.isEmpty(entry.getData()) ) {
                    modelCode = mGson.fromJson(entry.getData(), SendCodeMessage.class);
                    // codePhone takes the field's text when the response arrives, not when the
                    // request was sent.
                    codePhone = for_phone.getText().toString();
                }
                break;

            default:
                break;
        }
    }


    @Override
    protected void callBackAllFailure(String strMsg, int actionID) {
        super.callBackAllFailure(strMsg, actionID);
        // Every failure shows the message; for action 28 the switch below shows it a second time.
        ToastUtil.show(UserPhoneChangeActivity.this, strMsg);

             switch (actionID) {
            case 28:
                ToastUtil.show(UserPhoneChangeActivity.this,strMsg );
                break;

            default:
                break;
        }

    }
    // 倒计时进行中禁止修改手机号
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context mContext, Intent mIntent) {
            // Reads the remaining count from the broadcast extras. A count of 0 unlocks the number
            // field and any other value keeps it locked, so a count of 30000 disables it.
            Bundle bundle = mIntent.getExtras();
            long count = bundle.getLong("count");
            if((int)count == 0){
                for_phone.setClickable(true);
                for_phone.setEnabled(true);
            }else{
                for_phone.setClickable(false);
                for_phone.setEnabled(false);
            }
        }

    };

    protected void OpenReceiver() {
        // Listens only for the time_show action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("time_show");
        registerReceiver(receiver, filter);
    }
}
