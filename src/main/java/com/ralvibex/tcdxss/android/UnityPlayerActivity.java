/*
 * Hosts the Unity player as the whole content view, passes lifecycle, input, memory and
 * configuration events to it, and mirrors lifecycle calls to an SdkProxy taken in onCreate. Its
 * public methods either return proxy data, trigger proxy actions, or are empty or return fixed
 * values. Login, payment, logout and exit are posted to the UI thread. Phone-state and storage
 * permissions are requested on create and on restart. The permission result opens or closes a
 * permission dialog and is then passed on to Sdk.
 */
package com.ralvibex.tcdxss.android;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.zenvovel.asdk.framework.Sdk;
import com.unity3d.player.UnityPlayer;

import java.util.List;

public class UnityPlayerActivity extends Activity
{
	/**
	 * Tags this activity's permission request so onRequestPermissionsResult can tell its own
	 * result apart.
	 */
	private static final int PERMISSION_REQUEST_CODE = 4000;

	private static final String TAG = UnityPlayerActivity.class.getSimpleName();

	protected UnityPlayer mUnityPlayer;

	private SdkProxy sdkProxy;

	private final String[] PERMISSIONS = {
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	/**
	 * Target object for UnitySendMessage in ShowWarning; it is null until _init stores gameName.
	 */
	public String gameObj;

	/**
	 * Hook that returns the "unity" extra unchanged; a subclass can override it to rewrite the
	 * extra before the player is created.
	 */
	protected String updateUnityCommandLineArguments(String cmdLine)
	{
		return cmdLine;
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Taken first, because every other lifecycle method dereferences sdkProxy.
		sdkProxy = SdkProxy.Get(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
		// Writes the result back so the intent already holds it when the UnityPlayer is
		// constructed.
		getIntent().putExtra("unity", cmdLine);

		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		checkAddRequiredPermission();

		// Registered before init so that init's outcome reaches it; onFailed does nothing.
		sdkProxy.setInitCallback(new SdkProxy.InitCallback() {
			@Override public void onSuccess() {
				Log.d("初始化成功>>>>>mUnityPlayer",mUnityPlayer.toString());
			}

			@Override public void onFailed() {
			}
		});
		sdkProxy.init();
		sdkProxy.onCreate(savedInstanceState);
	}

	@Override protected void onNewIntent(Intent intent)
	{
		// Replaces the stored intent so later getIntent calls see the new one.
		setIntent(intent);
		sdkProxy.onNewIntent(intent);
	}

	@Override protected void onDestroy()
	{
		mUnityPlayer.destroy();
		super.onDestroy();
		sdkProxy.onDestroy();
		// Ends the process after the proxy is torn down, so no code after onDestroy runs.
		System.exit(0);
	}

	@Override protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
		sdkProxy.onPause();
	}

	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
		sdkProxy.onResume();
	}

	@Override protected void onStart()
	{
		super.onStart();
		mUnityPlayer.start();
		sdkProxy.onStart();
	}

	@Override protected void onRestart()
	{
		super.onRestart();
		checkAddRequiredPermission();
		sdkProxy.onRestart();
	}

	@Override protected void onStop()
	{
		Log.e("onStop>>>>","onStop");
		super.onStop();
		mUnityPlayer.stop();
		sdkProxy.onStop();
	}

	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only the critical running level is forwarded; milder trim levels are ignored.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL) mUnityPlayer.lowMemory();
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override public void
	onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// For this activity's own request it re-checks PERMISSIONS and shows the dialog if any is
		// still denied, otherwise it closes it. Results for every request code still reach Sdk
		// below.
		if (requestCode == PERMISSION_REQUEST_CODE) {
			boolean hasDenied =
					PermissionHelper.getInstance().checkPermissionDenied(this, PERMISSIONS);
			Log.e(TAG, "hasDenied = " + hasDenied);
			if (hasDenied) {
				PermissionHelper.getInstance().openPermissionDialog(this);
			} else {
				PermissionHelper.getInstance().closePermissionDialog();
			}
		}
		Sdk.getInstance()
				.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent result)
	{
		super.onActivityResult(requestCode, resultCode, result);
		sdkProxy.onActivityResult(requestCode, resultCode, result);
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events go straight to Unity; others go through normal dispatch, which
		// reaches onKeyDown and onKeyUp, and those inject into Unity as well.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE) return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override  public boolean onTouchEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override  public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	/**
	 * Asks the helper which of PERMISSIONS are still missing and requests only those under
	 * PERMISSION_REQUEST_CODE. The callers ignore the returned flag.
	 */
	private boolean checkAddRequiredPermission()
	{
		List<String> missingSdkPermission =
				PermissionHelper.getInstance().getSdkRequiredPermission(this, PERMISSIONS);
		return PermissionHelper.getInstance()
				.checkAndRequestPermission(this, PERMISSION_REQUEST_CODE,
						missingSdkPermission.toArray(new String[missingSdkPermission.size()]));
	}

	public void _init(String gameName, String initUrl, String appName, String identify, String packageName, String active, String returnUrl) {
		// Of the arguments, only gameName is kept; ShowWarning needs it as its message target.
		this.gameObj = gameName;
	}

	public String googleInit()
	{
		return sdkProxy.getGoogleInit();
	}

	public String loginUrl()
	{
		return sdkProxy.getLoginUrl();
	}

	public void _copyTextToClipboard(String text) {}

	public void _logEvent(String eventName, String eventParams) {}

	public String _subChannel()
	{
		return sdkProxy.getSubChannel();
	}

	public String _zoneTag()
	{
		return sdkProxy.getZoneTag();
	}

	public String _channel()
	{
		return sdkProxy.getChannel();
	}

	public String IDFA()
	{
		return sdkProxy.getIDFA();
	}

	public String _imei()
	{
		return sdkProxy.getIMEI();
	}

	public String _androidid() {
		return sdkProxy.getAndroidId();
	}

	public void _enterGame(
			String userName, String roleId, String roleName, int roleLevel, int roleVip) {

			// Builds roleId;roleName;userName;userName;男;level;vip;0; with a trailing semicolon.
			// For example "r1", "Hero", "u", level 5, vip 2 gives "r1;Hero;u;u;男;5;2;0;". The
			// false flag marks entry into the game, not creation.
			String gameInfo = roleId + ";" + roleName + ";" +
					userName + ";" + userName + ";男;"+roleLevel+";"+roleVip+";0;";

		sdkProxy.updatePlayer(gameInfo, false);
		sdkProxy.uploadEvent("EnterGame", "");
	}

	public void _onUpdateVip(int roleVip) {
	}

	public void _onUpdateLevel(int roleLevel) {
		// The level is sent as a decimal string, followed by a PlayerLevelUp event.
		sdkProxy.updateRoleLevel(String.valueOf(roleLevel));
		sdkProxy.uploadEvent("PlayerLevelUp", "");
	}

	public void _createRole(String userName, String roleId, String roleName) {

		// Uses the same layout as _enterGame, with level fixed at 1 and vip at 0, and passes true
		// for role creation.
		String gameInfo = roleId + ";" + roleName + ";" +
				userName + ";" + userName + ";男;1;0;0;";
		sdkProxy.updatePlayer(gameInfo,true);
		sdkProxy.uploadEvent("CreateRole", "");
	}

	public void _newGuide(int guide) {
	}

	public void ShowUpRewardVedio(String url, String acId, String token) {
	}

	public void ShowWarning(
			String title, String content, String leftBtn, String rightBtn, String desc) {

		// Builds a non-cancelable dialog whose only button is labelled leftBtn. Tapping it sends
		// the method name desc with an empty argument to gameObj.
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setCancelable(false)
				.setTitle(title)
				.setMessage(content)
				.setPositiveButton(leftBtn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						UnityPlayer.UnitySendMessage(gameObj, desc, "");
					}
				})
				.create();
		dialog.show();
	}

	public void ShowLoading() {
	}

	public void Login()
	{
		// Posted to the UI thread so the proxy's login runs there whichever thread calls Login.
		runOnUiThread(()->{
			sdkProxy.login();
		});
	}

	public void OnLogin(String channel) { }

	public void _gameUpdate(String url)
	{
		// Works through UnityPlayer.currentActivity rather than this instance, reading the package
		// name before posting.
		final String packagename = UnityPlayer.currentActivity.getPackageName();
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (url == null || url.isEmpty())
						UnityPlayer.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + packagename)));
					else
						UnityPlayer.currentActivity.startActivity(
								new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					UnityPlayer.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=" + packagename)));
				}
			}
		});
	}

	public void openUserCenter() {
	}

	public boolean uniGetPushOpened()
	{
		// Always reports push as enabled.
		return true;
	}

	public void uniOpenUserAgreement(String url) {}
	public void uniSetPushOpened(boolean open, String str){}
	public void uniOpenCustomerService(String url, String channel){}
	public void uniOpenForum(String url, String channel){}
	public void uniOpenPushView(String userId, String username, String good_image_json,
								String bonus_image_json){}
	public void uniChangeAccount(String userId, String username){}
	public void facebookChangeAccount(){}
	public void OnRegister(String channel) { }

	public void Pay(String order_message)
	{
		runOnUiThread(()->{
			// The order string goes to the proxy unchanged, on the UI thread.
			sdkProxy.pay(order_message);
		});
	}

	public void OnCharging(String orderId, String productId, String extensionMessage) { }

	public void OnChargeFinished(
			String orderId, String productId, String extensionMessage, String error_message) {
	}

	public void logout() {
		runOnUiThread(()->{
			sdkProxy.logout();
		});
	}

	public void OnSetFloatingWindowVisible(boolean isVisible) { }

	public boolean _SDKQuit()
	{
		// Fixed return values, independent of any state.
		return true;
	}

	public boolean enableSDK()
	{
		return true;
	}

	public boolean needCheckPay() { return true; }

	public String payCheckUrl() {
		// Returns a fixed identifier string, not a full URL.
		return "upOrderToZghy";
	}

	@Override public void onBackPressed()
	{
		// super is not called, so Back does not finish the activity; the proxy's exit flow handles
		// it instead.
		runOnUiThread(()->{
			sdkProxy.exit();
		});
	}



}
