/*
 * On every onResume it reads the first stored user, closing the screen when there is none, and
 * shows the name, phone and saved head image. Tapping the avatar opens a popup whose choices start
 * the camera or the gallery; onActivityResult uploads the picture with the user id. On success,
 * the returned headImg URL replaces the only SaveUserImageTable row and is shown. Other items open
 * sub-screens, clear the cache directory after confirmation, or log out by deleting the stored
 * user.
 */
package com.bm.futuretechcity.ui.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.app.FutureApplication;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.SaveUserImageTable;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.config.Consts;
import com.bm.futuretechcity.dialog.CommonDialog;
import com.bm.futuretechcity.utils.ToastUtil;
import com.bm.futuretechcity.utils.Tools;
import com.bm.futuretechcity.view.RoundedCornerImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心：登录用户的资料与各项设置入口
 */
public class UserCenterActivity extends BaseActivity {

	/**
	 * Created in initWidget, before onResume first reads from it.
	 */
	private FinalDb finalDb;
	/**
	 * Reloaded in each onResume, so edits made on sub-screens show on return.
	 */
	private UserSaveTable model;
	private TextView name_msg, person_phonenumber;
	private RoundedCornerImageView person_image;
	// 头像选择：拍照 / 从相册选择 / 取消
	private PopupWindow photoPop;
	private static final int TAKE_PHOTO = 1, PICK_PHOTO = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center);
		initWidget();
	}

	@Override
	public void initWidget() {
		finalDb = FinalDb.create(this);
		name_msg = (TextView) findViewById(R.id.name_msg);
		person_phonenumber = (TextView) findViewById(R.id.person_phonenumber);
		person_image = (RoundedCornerImageView) findViewById(R.id.person_image);
		int[] ids = { R.id.leftLayout, R.id.person_image, R.id.person_name, R.id.person_phone, R.id.person_pswd, R.id.person_card,
				R.id.person_col, R.id.person_fankui, R.id.person_huancun, R.id.person_exit };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		List<UserSaveTable> list = finalDb.findAll(UserSaveTable.class);
		// With no stored user, e.g. after logging out, the screen closes.
		if (list.size() == 0) {
			finish();
			return;
		}
		model = list.get(0);
		name_msg.setText(model.getNickName());
		person_phonenumber.setText(model.getTelephone());
		showHeadImg();
	}

	/** 显示保存的头像，没有时保留默认头像 */
	private void showHeadImg() {
		List<SaveUserImageTable> images = finalDb.findAll(SaveUserImageTable.class);
		// Only the first row is used; an empty URL keeps the layout's default image.
		if (images.size() > 0 && !TextUtils.isEmpty(images.get(0).getUserImage())) {
			DisplayImage(images.get(0).getUserImage(), person_image);
		}
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:
			finish();
			break;
		case R.id.person_image:
			View choice = getLayoutInflater().inflate(R.layout.photo_choice, null);
			// The popup buttons share this listener, so widgetClick handles them; photoPop is
			// always set here before they can be clicked.
			for (int id : new int[] { R.id.photo_take, R.id.photo_local, R.id.photo_no }) {
				choice.findViewById(id).setOnClickListener(this);
			}
			// Focusable, with a background drawable and outside touches enabled, so a tap outside
			// dismisses the popup.
			photoPop = new PopupWindow(choice, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			photoPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
			photoPop.setOutsideTouchable(true);
			photoPop.showAtLocation(person_image, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.photo_take:
			photoPop.dismiss();
			// Without EXTRA_OUTPUT, the camera returns only a small bitmap in the "data" extra,
			// which onActivityResult reads.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
			break;
		case R.id.photo_local:
			photoPop.dismiss();
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
			break;
		case R.id.photo_no:
			photoPop.dismiss();
			break;
		case R.id.person_name:
			startActivity(new Intent(this, UserNameUpdateActivity.class).putExtra("name_msg", model.getNickName()));
			break;
		case R.id.person_phone:
			Tools.goIntent(this, UserPhoneActivity.class);
			break;
		case R.id.person_pswd:
			Tools.goIntent(this, UserPswdActivity.class);
			break;
		case R.id.person_card:
			// The card screen depends on whether a card id is stored.
			Tools.goIntent(this, TextUtils.isEmpty(model.getCardId()) ? UserNoCardActivity.class : UserCardActivity.class);
			break;
		case R.id.person_col:
			Tools.goIntent(this, UserCollectActivity.class);
			break;
		case R.id.person_fankui:
			Tools.goIntent(this, UserYiJianActivity.class);
			break;
		case R.id.person_huancun:
			final CommonDialog dialog = new CommonDialog(this, "确定要清除缓存吗？", 0);
			dialog.submit_ok().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Deletes everything inside the cache directory, but keeps the directory
					// itself.
					delete(getCacheDir());
					dialog.Close();
					ToastUtil.show(UserCenterActivity.this, "缓存已清除");
				}
			});
			dialog.submit_no().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.Close();
				}
			});
			dialog.Show();
			break;
		case R.id.person_exit:
			// Logging out removes the stored user and notifies the application with null before
			// closing.
			finalDb.deleteAll(UserSaveTable.class);
			((FutureApplication) getApplication()).ExitUserMessage(null);
			finish();
			break;
		}
		// The slide transition is applied after every click, including ones that start no screen.
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}

	/**
	 * 拍照（返回的缩略图）或相册选择的图片，与用户ID一起上传为新头像
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or capture, or one without data, uploads nothing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// onActivityResult runs before onResume, so after the activity is recreated model can
		// still be null here.
		if (model == null) {
			List<UserSaveTable> users = finalDb.findAll(UserSaveTable.class);
			if (users.size() == 0) {
				return;
			}
			model = users.get(0);
		}
		AjaxParams params = new AjaxParams();
		params.put("userId", model.getUserId());
		if (requestCode == TAKE_PHOTO) {
			// The thumbnail is compressed to JPEG at quality 90 in memory and sent as "head.jpg".
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
			params.put("headImg", new ByteArrayInputStream(out.toByteArray()), "head.jpg");
		} else {
			try {
				// The gallery image is streamed from its content URI; if it cannot be opened,
				// nothing is uploaded.
				params.put("headImg", getContentResolver().openInputStream(data.getData()), "head.jpg");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}
		}
		httpPost(Consts.URL + Consts.APP.updateHeadImg, params, Consts.actionId.updateHeadImg, true, "正在上传...");
	}

	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case Consts.actionId.updateHeadImg:
			try {
				// 保存服务器返回的头像地址并显示
				SaveUserImageTable saveImage = new SaveUserImageTable();
				saveImage.setUserImage(new JSONObject(entry.getData()).optString("headImg"));
				// Deleting before saving keeps a single row, which showHeadImg reads.
				finalDb.deleteAll(SaveUserImageTable.class);
				finalDb.save(saveImage);
				showHeadImg();
				ToastUtil.show(this, entry.getRepMsg());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	protected void callBackAllFailure(String strMsg, int actionId) {
		super.callBackAllFailure(strMsg, actionId);
		ToastUtil.show(this, strMsg);
	}

	/**
	 * Depth-first: the children are emptied before each is deleted, so directories are empty when
	 * removed. listFiles returns null for a plain file, which ends the recursion.
	 */
	private static void delete(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				delete(f);
				f.delete();
			}
		}
	}
}
