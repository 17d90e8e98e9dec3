/*
 * Hosts the game's GL view and a full-screen intro video, and connects the SFOnlineHelper SDK to
 * native game code for login, logout, payment and role reporting. onCreate loads the native
 * library, builds the layout, stores the instance in the static mContext, creates mHandler and
 * only then starts SDK init. The login listener is installed only after init reports success.
 * login(), logout() and the listener callbacks share the cached credentials in static fields.
 * Video playback is driven only by messages to mHandler: IS_VIDEO_BEGIN shows and starts the
 * video, and any other value stops and hides it.
 */
package com.lorrotix.android;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.VideoView;

import com.eazygame.GameActivity;
import com.eazygame.GameGLSurfaceView;
import com.eazygame.GameRender;
import com.eazygame.SoundManager;
import com.snowfish.cn.ganga.base.IUtils;
import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineInitListener;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import org.json.JSONException;
import org.json.JSONObject;

public class GameActivityEazyGame extends GameActivity implements MediaPlayer.OnCompletionListener, Runnable{
	/**
	 * Assigned late in onCreate, after setContentView; the static methods login, logout, pay and
	 * submitExtraData all pass this to the SDK, so they see null if called before onCreate reaches
	 * that point.
	 */
	public static GameActivityEazyGame mContext;
	GameGLSurfaceView mGLView;
	/**
	 * Created in onCreate on the main thread, so every change to the video views runs on the UI
	 * thread, even when the message is sent from a background thread as in playGameVideo.
	 */
	public static android.os.Handler mHandler; 
	private static Button  videoJumpButton;
	private static EditText editText;
	/**
	 * Written only by mHandler; onResume reads it to restart the video if the activity was left
	 * while the video was showing.
	 */
	private static boolean playing_video = false;
	private static VideoView videoView;
	private static String   videoPath;
	public static GameActivityEazyGame GetInstance(){
		return mContext;
	}
	
	private static boolean splash_has_been_show = false;
	/**
	 * Cached result of the last SDK login; while isLoginSuccess is true, login() replays these
	 * values to native code instead of asking the SDK again.
	 */
	private static String _userId = null;
	private static String _accessToken = null;
	private static String _appId = null;
	private static String _channelId = null;
	private static boolean isLoginSuccess = false;
	
	/**
	 * What values for mHandler; the handler compares only against IS_VIDEO_BEGIN, so
	 * IS_VIDEO_FINISH or any other value stops and hides the video.
	 */
	private static int IS_VIDEO_BEGIN = 0;
	private static int IS_VIDEO_FINISH = 1;
	
	//渠道号相关
	private static String channelId_LeWan = "{2BE115F0-3999EFA6}";
	/**
	 * Compared with IUtils.getChannelId in submitExtraData to choose which channel-specific data
	 * keys are sent.
	 */
	private static String channelId_Merge = "{02458D65-120AA96F}";
	private static String channelId_LeZhuo = "{05930680-2E28F21C}";
	private static String channelId_Oppo = "{164B940D-82A0EC42}";
	private static String channelId_Gtoken = "{D61E8AC0-DA70BD83}";
	/**
	 * The pay success callback reads this static field, so it reports whichever order id the most
	 * recent pay() call stored.
	 */
	private static String pay_order_id; //订单号
	
	/**
	 * 开启视频播放
	 */

	public static void playGameVideo(){
		// The message is sent from a new thread, but mHandler handles it on the main thread;
		// mHandler must already exist, which means onCreate has run.
		new Thread(new Runnable () {
			public void run () {
				Message msg = Message.obtain();
				msg.what = IS_VIDEO_BEGIN;
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * 是否不在锁屏受限输入模式
	 * @return
	 */
	public static final boolean isScreenLocked(Context c) {
        // Returns true when the keyguard is not restricting input, meaning the screen can
        // currently take input.
        KeyguardManager keyguardManager = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
        return !keyguardManager.inKeyguardRestrictedInputMode();
    }
	
	/**
	 * 初始化SDK
	 */
	private void InitPlatformSDK()
	{
		System.out.println("==============初始化SDK ");
		// The init result arrives asynchronously; only "success" installs the login listener, and
		// "fail" only logs, so no login callbacks reach native code after a failed init.
		SFOnlineHelper.onCreate(mContext, new SFOnlineInitListener() {
			public void onResponse(String type , String message) {
				if (type.equalsIgnoreCase("success")) {
					System.out.println("==============初始化SDK success===========");
					SetLoginListener();
				}else if (type.equalsIgnoreCase("fail")) {
					System.out.println("==============初始化SDK fail===========");
				}
			}
		});
	}
	
	/**
	 * 重写登入
	 */
	private void SetLoginListener()
	{
		SFOnlineHelper.setLoginListener(mContext, new SFOnlineLoginListener() {
			// 点击login方法，登录成功
			
			@Override
		    public void onLoginSuccess(SFOnlineUser sfOnlineUser, Object obj) {
		        String userId = sfOnlineUser.getChannelUserId();	// 用户id
		        String token = sfOnlineUser.getToken();	// 用于校验的token
		        String appId = sfOnlineUser.getProductCode();	// 播往渠道时分配的游戏id
		        String channelId = sfOnlineUser.getChannelId();	// 播往渠道id
		        System.out.println("登陆成功参数1 userid " + userId);
		        System.out.println("登陆成功参数2 appId: " + appId + " channelId " + channelId);
		        // Detects an account switch: with "A" cached and "B" arriving, nativeGameLogout
		        // runs first and nativeGameLogin("B", ...) runs below; on a first login or the
		        // same id, the cache is simply overwritten.
		        if (!userId.equals(_userId)) {
		        	if (_userId != null) {
		        		System.out.println("==============切换账号===========");
		        		nativeGameLogout();
		        	} else {
		        		System.out.println("==============登陆成功回调22===========");
		        	}
		        } else {
		        	System.out.println("==============登陆成功回调22===========");
		        }
		        _userId = userId;
		        _accessToken = token;
		        _appId = appId;
		        _channelId = channelId;
		        isLoginSuccess = true;
		        nativeGameLogin(userId, token, appId, channelId);
		    }

		    @Override
		    public void onLoginFailed(String errorCode, Object obj) {
		    	System.out.println("==============登陆失败回调===========");
		    }

		    // 登出回调
		    @Override
		    public void onLogout(Object obj) {
		    	// Only _userId is cleared here; login() then sees null, forces isLoginSuccess to
		    	// false and asks the SDK for a fresh login.
		    	nativeGameLogout();
		    	_userId = null;
		    	System.out.println("==============登出回调===========");
		    	login();
		    }
		});
	}
	
	/**
	 * A null _userId overrides a stale success flag, so cached credentials are replayed only when
	 * a user id is present; otherwise the SDK login UI is requested.
	 */
	public static void login() {
		if(_userId == null)
			isLoginSuccess = false;
		if(!isLoginSuccess) {
			System.out.println("==============开始登陆===========");
			 SFOnlineHelper.login(mContext, "Login"); 
		} else {
			System.out.println("==============登陆成功回调11===========");
			nativeGameLogin(_userId, _accessToken, _appId, _channelId);
			
		}
	}
	
	/**
	 * Clears every cached credential before the SDK call, so a later login() always goes through
	 * the SDK.
	 */
	public static void logout() {
		isLoginSuccess = false;
		_userId = null;
		_accessToken = null;
		_appId = null;
		_channelId = null;
		SFOnlineHelper.logout(mContext, "LoginOut"); 
	}
	
	/**
	 * Implemented in the library loaded in onCreate; calling these before System.loadLibrary
	 * throws UnsatisfiedLinkError.
	 */
	public static native void nativeGameLogin(String userId, String token, String appId, String channelId);
	public static native void nativeGameLogout();
	public static native void nativePaymentResultSuccess(String pay_order_id);
	
	/**
	 * 应用退出
	 */
	private void onGameExit()
	{
		// Used only when the SDK offers no exit dialog of its own; the positive button just closes
		// the dialog, and the neutral button finishes the activity and ends the process.
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle("退出确认");
		dialog.setMessage("主公，现在还早，要不要再玩一会？");
		dialog.setCancelable(true);
		dialog.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mContext.finish();
				System.exit(0);
			}
		});
		dialog.show();
	}
	
	public static void pay( String orderId, String roleName, String roleId, String productName, String serverId, String price, String uid) {
		
		pay_order_id = orderId;
		// The SDK amount is the price string times 100, e.g. "6" gives 600; a non-integer string
		// throws NumberFormatException before the SDK is called.
		int _price = Integer.parseInt(price)*100;
		// Order id and uid joined with "|", e.g. "A1" and "42" give "A1|42", and passed to the SDK
		// as the custom order info.
		String cpOrderInfo = orderId+"|"+uid;
		System.out.println("支付支付....price "+_price+" ROLEID"+uid);
		
		SFOnlineHelper.pay(GetInstance(), _price , roleId, 1, cpOrderInfo, "http://server4.example/brave_dld/api/androiddld/pay_handler_yj.php",new SFOnlinePayResultListener() {
			public void onSuccess(String param) {
				
				// 游戏提交支付成功，充值到帐交给服务器验证。
				nativePaymentResultSuccess(pay_order_id);
				
			}
			
			public void onOderNo(String orderId) {
				// 订单已生成 此处不需要处理。
			}
			
			// onOderNo and onFailed do nothing, so native code is told only about successful
			// payments.
			public void onFailed(final String error) {
			}
		});
		
		
	}
	
	public static void submitExtraData( String mode, String serverId, String serverName, String roleId, String roleName, String roleGrade, 
			String money, String roleCTime, String roleLevelMTime, String VIPLevel)throws JSONException
	{
		// Null or empty fields get defaults before the JSON is built: level "1", server "1", money
		// "0", VIP "1".
		if(roleGrade==null||roleGrade.length()==0){
			roleGrade = "1";
		}
		if(serverId==null||serverId.length()==0){
			serverId = "1";
		}
		if(money==null||money.length()==0){
			money = "0";
		}
		if(VIPLevel==null||VIPLevel.length()==0){
			VIPLevel = "1";
		}
		// Decides which of the channel-specific keys in the switch below are sent.
		final String channelId = IUtils.getChannelId(mContext);
		System.out.println("记录角色信息 channelId "+channelId+"类型："+mode);
		//角色创建时间、等级变化时间、当前服务器ID(如有分服请填写)、当前服务器名称（如有分服请填写）、角色等级、角色名称、用户余额、VIP等级、所属帮派、角色ID
		JSONObject json = new JSONObject();	
		json.put("roleId", roleId);	// 角色id
		json.put("roleName", roleName);			// 角色名称
		json.put("roleLevel", roleGrade);			// 角色等级
		json.put("zoneId", serverId);		// 区id
		json.put("zoneName", serverName);		// 区名称
		json.put("balance", money);		// 角色余额
		json.put("vip", VIPLevel);		// 角色vip等级
		json.put("partyName", "无帮派");			// 工会
		json.put("roleCTime", roleCTime);			// 角色创建时间
		json.put("roleLevelMTime", roleLevelMTime);		// 角色等级变化时间
	
		System.out.println("设置角色信息");
		// Mode "0" sends data only for one channel, "1" and "2" always send, "3" sets role data
		// plus one key chosen by channel, "6" always sends createrole, and other modes send
		// nothing; a null mode throws NullPointerException.
		switch (mode) {
			case "0":
				System.out.println("充值");
				if(channelId.equals(channelId_LeZhuo))
				{
					SFOnlineHelper.setData(mContext, "postPostPayData", json.toString());
				}
				break;
			case "1":
				SFOnlineHelper.setData(mContext, "enterServer", json.toString());
				System.out.println("选择服务器");
				break;
			case "2":
				System.out.println("角色升级");
				SFOnlineHelper.setData(mContext, "levelup", json.toString());
				break;
			case "3":    
				
				Log.i("submitExtraData", "setUserConfig "+"_serverID:"+serverId+"_serverName:"+serverName+"_roleID:"+roleId+"_roleName:"+roleName);
				// Gets the values after the defaults above have been applied.
				SFOnlineHelper.setRoleData(mContext, roleId, roleName, roleGrade, serverId, serverName);
				if(channelId.equals(channelId_LeWan))
                {
					SFOnlineHelper.setData(mContext, "enterGame", json.toString());
                }else if(channelId.equals(channelId_Merge)){
                	SFOnlineHelper.setData(mContext, "gamestart", json.toString());
                }else if(channelId.equals(channelId_LeZhuo)){
                	SFOnlineHelper.setData(mContext, "postRoleLoginData", json.toString());
                }else if(channelId.equals(channelId_Oppo)){
                	SFOnlineHelper.setData(mContext, "realnamereg", json.toString());
                }
				break;
			case "6":
				// For this channel, postActivitionData is sent before createrole; other channels
				// get only createrole.
				if(channelId.equals(channelId_LeZhuo))
                {
					SFOnlineHelper.setData(mContext, "postActivitionData", json.toString());
               
                }
				System.out.println("创建角色");
				SFOnlineHelper.setData(mContext, "createrole", json.toString());
				break;
			default:
				break;
		}
	}
	
	/**
	 * After the video ends normally isPlaying is false, so this call then stops nothing and the
	 * handler only hides the views.
	 */
	public void stopVideo(){
		if(videoView.isPlaying()){
			videoView.stopPlayback();
		}
		
	}
	
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		Message msg = Message.obtain();
		msg.what = IS_VIDEO_FINISH;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Seeks to the full duration instead of stopping; nothing is hidden here, so the views stay
	 * until the finish message is handled.
	 */
	public void onJumpVideoButtonClick(View view){
		System.out.println("==============[onJumpVideoButtonClick][videpPath]==========="+videoPath);
		if(videoView.isPlaying()){
			videoView.seekTo(videoView.getDuration());
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {  
	    super.onConfigurationChanged(newConfig);  
	    if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {  
	        // 有键盘
	    }
	}
	@Override
	public void onContentChanged() {
		super.onContentChanged();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		channelId=0; //channelId 渠道号 android 是 0
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 means OpenGL ES
		// 2.0 or higher.
		isSupportEs2 = ((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;

		// Loaded before any native method, such as nativeGameLogin or nativePaymentResultSuccess,
		// can be called.
		System.loadLibrary("TTMX");
		initPackageInfo();// 获取系统版本信息,和初始化游戏参数
		// Runs this activity's run() on a separate thread, in parallel with the rest of onCreate.
		new Thread(this).start();

		String gamePath = getPath();
		initPaths(gamePath);
	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	
		setContentView(R.layout.main);
		mGLView = findViewById(R.id.glView);
		editText = findViewById(R.id.textField);

		GameGLSurfaceView.mainView.setTextField(editText);
		videoView = findViewById(R.id.videoView);
		videoJumpButton = findViewById(R.id.videoJumpButton);
		videoView.setOnCompletionListener(this);
		videoPath = gamePath + "video.mp4";
		
		mGLView.setVisibility(View.VISIBLE);
		// Until this point, static callers still see the previous instance or null.
		mContext = this;
		
		mHandler= new android.os.Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				// playing_video is true only for IS_VIDEO_BEGIN, and the same flag sets visibility
				// for both the video and the skip button.
				playing_video = msg.what == IS_VIDEO_BEGIN;
				if (playing_video) {
					videoView.setVideoPath(videoPath);
					videoView.start();
				} else {
					stopVideo();
				}
				int visibility = playing_video ? View.VISIBLE : View.GONE;
				videoView.setVisibility(visibility);
				videoJumpButton.setVisibility(visibility);
			}
		};
		
		System.out.println("==============onCreate 3");
		// Called last because the init and login callbacks use mContext, and later video messages
		// need mHandler, both already set above.
		InitPlatformSDK(); 
		System.out.println("==============onCreate 4");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The repeat-count check starts only one exit flow while the key is held, and returning
		// true keeps the default back handling from finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			SFOnlineHelper.exit(mContext,new SFOnlineExitListener()  {
	        	
	        	@Override
	        	public void onNoExiterProvide() {
	        		// 第三方并没有提供退出，显示自己游戏的退出框供用户选择退出。
	        		onGameExit();
	        	}    	
	        	@Override
	        	public void onSDKExit(boolean is_exit) {
	        		if (is_exit) {
	        			mContext.finish();
	        			System.exit(0);
	        		}
	        	}
	        });
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onDestroy() {
		SFOnlineHelper.onDestroy(mContext);
		super.onDestroy(); 
		splash_has_been_show = false;
	}
	
	
	@Override
	protected void onStop() {
		// While isGameRunning is false, onWindowFocusChanged does not resume sound.
		isGameRunning = false;
		SFOnlineHelper.onStop(mContext);
		super.onStop();
	}
	
	@Override
	public void onRestart() {
		SFOnlineHelper.onRestart(mContext);
		super.onRestart();
	}
	
	@Override
	protected void onPause() {
		// Clearing the flag before the pause stops a later focus change from resuming sound while
		// the game is paused.
		isGameRunning = false;
		SFOnlineHelper.onPause(mContext);
		super.onPause();
		GameRender.nativeOnPause();
		SoundManager.OnPause();
	}
	
	@Override
	protected void onResume() {
		isGameRunning = true;
		SFOnlineHelper.onResume(mContext);
		super.onResume();
		GameRender.nativeOnResume();
		// Sends the begin message again, so the handler sets the path and starts the video again.
		if(playing_video) GameActivityEazyGame.playGameVideo();
	}
	
	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		super.onWindowAttributesChanged(params);
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// Sound resumes only while the activity is between onResume and onPause or onStop.
		if(isGameRunning) SoundManager.OnResume();
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
	}


}
