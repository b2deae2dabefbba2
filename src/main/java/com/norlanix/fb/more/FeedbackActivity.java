/*
 * Collects a feedback text and an email address and posts them to the server. The commit and back
 * buttons share one click listener. checkInput validates the fields in a fixed order and shows a
 * toast for the first failure. submitFeedback builds the request parameters and hands them to a
 * post request whose reply goes to a callback holding this activity. The back key returns
 * RESULT_OK and closes the screen.
 */
package com.norlanix.fb.more;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlanix.activity.BaseActivity;
import com.norlanix.fb.R;
import com.norlanix.util.AppUtil;
import com.norlanix.util.PostRequest;
import com.norlanix.util.PrefsUtil;
import com.norlanix.util.RequestParam;
import com.norlanix.util.ToastUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class FeedbackActivity extends BaseActivity {

	public static boolean submitEnabled = true;
	
	TextView titleText;
	ImageButton backButton;
	Button commitButton;
	
	EditText contactEdit;
	EditText proposalEdit;
	
	View.OnClickListener clickListener = new FeedbackClickListener(this);
	
	Handler uiHandler = new FeedbackHandler(this);

	/**
	 * 校验网络状态及输入的意见和联系方式
	 */
	static boolean checkInput(FeedbackActivity activity) {
		
		// Checks run in order and stop at the first failure: network, empty proposal, empty
		// contact, email pattern, then a length over 30, which also clears the contact field.
		boolean valid = false;
		String proposal = activity.proposalEdit.getText().toString().trim();
		String contact = activity.contactEdit.getText().toString().trim();
		boolean matches = Pattern.compile("^[a-z0-9A-Z]([-|._]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?.)+[a-zA-Z]{2,}$")
				.matcher(contact.trim()).matches();
		if (!activity.networkAvailable) {
			ToastUtil.showToast(activity, "没有网络,无法提交意见!");
		} else if (proposal.length() <= 0) {
			ToastUtil.showToast(activity, "请填写意见!");
		} else if (contact.length() <= 0) {
			ToastUtil.showToast(activity, "请输入您的联系方式(Email)! ");
		} else if (!matches) {
			ToastUtil.showToast(activity, "请正确输入您的Email地址! ");
		} else if (contact.length() > 30) {
			ToastUtil.showToast(activity, "您输入的联系方式太长了，请重新输入! ");
			activity.contactEdit.setText("");
		} else {
			valid = true;
		}
		return valid;
		
	}
	
	/**
	 * 提交意见反馈
	 */
	static void submitFeedback(FeedbackActivity activity) {
		
		ArrayList list = new ArrayList();
		// The id is read from preferences as an int and sent as text.
		list.add(new RequestParam("imei_id",
				String.valueOf(PrefsUtil.getInt(activity, "pref.server_imei_id"))));
		list.add(new RequestParam("type", "1"));
		// The proposal is prefixed with the app name and the installed version of the package, so
		// the server sees which build sent it.
		String info = "【android " + activity.getString(R.string.app_name) + " v"
				+ AppUtil.getVersionName(activity, "com.norlanix.fb") + "】" + activity.proposalEdit.getText().toString().trim();
		list.add(new RequestParam("info", info));
		list.add(new RequestParam("email", activity.contactEdit.getText().toString().trim()));
		// The server response is handled by FeedbackCallback, not here.
		new PostRequest(activity, "http://service.example:8080/".concat("feedback.php"), list, new FeedbackCallback(activity));
		
	}

	@Override
	public final void initViews() {
		
	}

	@Override
	public final void loadData() {
		
		// The layout must be set before the findViewById calls below, or they would find no views.
		setContentView(R.layout.activity_feedback);
		
		titleText = (TextView) findViewById(R.id.text_titlebar);
		backButton = (ImageButton) findViewById(R.id.btn_back_titlebar);
		commitButton = (Button) findViewById(R.id.btn_commit_feedback);
		contactEdit = (EditText) findViewById(R.id.usercontact_feedback);
		proposalEdit = (EditText) findViewById(R.id.userproposal_feedback);
		
		com.umeng.analytics.MobclickAgent.onEvent(this, "FEEDBACK");
		
		titleText.setText(getString(R.string.text_feedback));
		backButton.setOnClickListener(clickListener);
		commitButton.setOnClickListener(clickListener);
		
	}
	
	@Override
	public final void onBackKey() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public final void onRelease() {

	}

}
