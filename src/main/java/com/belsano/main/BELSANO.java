/*
 * Connects a game to the NB SDK, a third-party Passport and two event-reporting libraries (GDT
 * ActionUtils and AppLog). Results go back through one static NBResult listener as numeric codes.
 * init registers the Activity and listener, then runs NB.initBefore, Passport.sdkInit and
 * NB.initAfter in that order. A login that arrives before this chain ends is parked in islogin and
 * replayed at the end. Passport's single callback also carries login (200) and pay (300/301)
 * results, so login goes Passport, then loginFinish, then NB.loginAfter. registerListener or init
 * must run before the other calls, because the static context and listener start out null.
 */
package com.belsano.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.belsano.helper.NBMsa;
import com.belsano.helper.NBPayInfo;
import com.belsano.helper.NBPermission;
import com.belsano.helper.NBResult;
import com.belsano.helper.BELSANOInterface;
import com.belsano.helper.NBServerRoleSubmitTypes;
import com.belsano.helper.NBUtils;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BELSANO implements BELSANOInterface {
  private static final String TAG = "BELSANO";
  /**
   * The single instance is shared by BELSANOApplication and the game, so flags set in
   * NBApplicationInit stay visible to the later Activity-side calls.
   */
  private static BELSANO sInstance;
  /**
   * Tasks posted here run on the main thread; Passport login and pay, share, phone binding,
   * account switch and exit all go through it.
   */
  public static Handler m_Handler = new Handler(Looper.getMainLooper());// 线程调用器
  /**
   * Set only by registerListener; Toasts, Passport, AppLog and the permission helpers all use this
   * Activity.
   */
  private static Activity sContext;
  /**
   * The one game-facing listener: 100/101 for init, 200/201 for login, 300/301 for pay, 400 for
   * logout, 500 for exit.
   */
  private static NBResult sGameNBResult;
  /**
   * Used by the AppLog lifecycle calls and the onResume log line.
   */
  private Context context;
  /**
   * Becomes true only when initAfter reports 100, and nothing in this class sets it back to false.
   */
  private boolean isinit = false;// 判断是否初始化成功
  /**
   * Set by login when NB asks for a Passport login before init has finished; initFinish reads it
   * to run the deferred login.
   */
  private boolean islogin = false;// 判断是否登录调用
  private boolean isToutiao = false;//是否开启头条
  private boolean isOpenGDT = false;// 是否开启广点通

  private BELSANO() {
  }

  /**
   * Creates the instance lazily on first call; the method is synchronized, so the inner lock is
   * taken while that monitor is already held.
   */
  public static synchronized BELSANO getInstance() {
    if (null == sInstance) {
      synchronized (BELSANO.class) {
        if (null == sInstance) {
          sInstance = new BELSANO();
        }
      }
    }

    return sInstance;
  }

  @Override
  public void registerListener(Context context, NBResult listener) {
    // The cast requires an Activity; any other Context throws ClassCastException here.
    BELSANO.sContext = (Activity) context;
    BELSANO.sGameNBResult = listener;
    this.context = context;
  }

  // 运行时权限申请
  public void requestPermission() {
    // Asks only when either permission is missing; the outcome is only logged, and init goes on
    // without waiting for it.
    if (!XXPermissions.hasPermission(sContext, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      XXPermissions.with(sContext)
              .constantRequest()
              .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
              .request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean isAll) {
                  if (isAll) {
                    Log.d(TAG, "所有权限已获取");
                  }
                  else {
                    Log.d(TAG, "部份权限申请被永久拒绝");
                  }
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {
                  if (quick) {
                    Log.d(TAG, "权限申请被永久拒绝，需要手动授予权限");
                  }
                }
              });
    }
  }

  /**
   * SDK初始化
   *
   * @param resultListener 接口回调
   */
  @Override
  public void init(Context context, NBResult resultListener) {
    Log.d(TAG, "NBSDK开始进行初始化");
    // A repeated init answers 100 with the pfid straight to the new resultListener and leaves the
    // registered listener unchanged.
    if (NB.getInstance().isInited()) {
      NBUtils.log(TAG, "!!!重复初始化!!!");
      Map<String, String> params = new HashMap<String, String>();
      params.put("pfid", NB.getInstance().getPFid());
      resultListener.onResult(100, params);
      return;
    }
    // Registration has to come first, because every later callback reads the static context and
    // listener.
    registerListener(context, resultListener);// 注册接口回调
    if (ConstSDK.IS_OPEN_PEEMISSION_TO_ASK) {
      requestPermission();// 运行时权限申请
    }
    NB.getInstance().initBefore(BELSANO.sContext, new NBResult() {
      @Override
      public void onResult(int resultCode, Map<String, String> params) {
        // Only 102 continues to the Passport init; any other code reaches the game as 101 together
        // with NB's params.
        if (resultCode != 102) {
          sGameNBResult.onResult(101, params);
          return;
        }
        initPFSDK();// 进行pfSDK初始化
      }
    });
  }

  // 工具类初始化
  @Override
  public void NBApplicationInit(Context context) {
    String processName = NBUtils.getProcessName();
    // A process whose name contains ":core" skips this block, so NBMsa, the application methods
    // and GDT are set up once when the app runs two processes.
    if (!processName.contains(":core")) {// 限制在双进程场景时只初始化一次
      NBMsa.MsaInit(context, true);
      BELSANOApplicationMethods.getInstance().init(context);
      try {//判断是否有广点通配置
        // ConstSDK values take priority; manifest meta-data is used only when either constant is
        // null or empty.
        if (ConstSDK.GDT_ID != null && !ConstSDK.GDT_ID.equals("") && ConstSDK.GDT_KEY != null && !ConstSDK.GDT_KEY.equals("")) {
          GDTAction.init(context, ConstSDK.GDT_ID, ConstSDK.GDT_KEY);
          isOpenGDT = true;
        }
        else {
          PackageManager packageManager = context.getPackageManager();
          ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
          // The id is read as integer meta-data and turned into text; a null metaData bundle or an
          // absent GDT_KEY string makes this block throw, and the catch leaves isOpenGDT false.
          String GDT_ID = String.valueOf(applicationInfo.metaData.getInt("GDT_ID"));
          String GDT_KEY = applicationInfo.metaData.getString("GDT_KEY");
          if (!GDT_ID.equals("") && !GDT_KEY.equals("")) {
            GDTAction.init(context, GDT_ID, GDT_KEY);
            isOpenGDT = true;
          }
        }
      }
      catch (Exception e) {
        Log.d(TAG, "广点通初始化异常");
      }
    }
  }

  // 调用passport的初始化接口
  private void initPFSDK() {
    // This is Passport's only listener, so it handles init codes as well as later login (200) and
    // pay (300/301) results.
    Passport.getInstance().sdkInit(BELSANO.sContext, new NBResult() {
      @Override
      public void onResult(int resultCode, Map<String, String> params) {
        switch (resultCode) {
          case 100:// 初始化成功
            initFinish();
            break;
          case 101:// 初始化失败
            sGameNBResult.onResult(101, params);
            break;
          case 200:// 登录成功
            // Passport's uid is renamed to openid before it is handed to NB.loginAfter.
            String openid = params.get("uid");
            Map<String, String> paramsLogin = new HashMap<String, String>();
            paramsLogin.put("openid", openid);
            paramsLogin.put("token", params.get("token"));
            loginFinish(paramsLogin);// 登录结果处理
            break;
          // Pay results from Passport reach the game unchanged.
          case 300:
            sGameNBResult.onResult(300, params);
            break;
          case 301:
            sGameNBResult.onResult(301, params);
            break;
          default:
            break;
        }
      }
    });
    //头条初始化
    try {
      // AppLog starts only when the app id is neither empty nor "0"; it runs whatever sdkInit
      // reports, and isToutiao gates every later AppLog call.
      if (!ConstSDK.TOUTIAO_APPID.equals("") && !ConstSDK.TOUTIAO_APPID.equals("0")) {
        final InitConfig config = new InitConfig(ConstSDK.TOUTIAO_APPID, ConstSDK.PF_KEY_TO_BELSANO);
        config.setUriConfig(0);
        config.setEnablePlay(true);
        config.setAutoStart(true);
        AppLog.init(sContext, config);
        // Ties AppLog events to the uuid that NBUtils keeps in storage.
        AppLog.setUserUniqueID(NBUtils.getSPUuid(sContext));
        isToutiao = true;
      }
    }
    catch (Exception e) {
      Log.d(TAG, "头条初始化异常");
    }

  }

  // 初始化最后的步骤
  private void initFinish() {
    // Last init step. On 100 it reports the pfid, sets isinit and replays a parked login.
    NB.getInstance().initAfter(new NBResult() {
      @Override
      public void onResult(int resultCode, Map<String, String> params) {
        switch (resultCode) {
          case 100:// 初始化完成
            Map<String, String> paramsSuccess = new HashMap<String, String>();
            paramsSuccess.put("pfid", NB.getInstance().getPFid());
            sGameNBResult.onResult(100, paramsSuccess);
            Log.d(TAG, "NBSDK初始化成功,版本号为：" + ConstNB.VERSION + "(" + NB.getInstance().getPFid() + ")");
            isinit = true;
            // For example, the game calls login while Passport init is pending: loginBefore gives
            // 202 and isinit is false, so islogin turns true; when the 100 arrives here, loginPF
            // runs.
            if (islogin) {// 等待初始化完成后再登录
              loginPF();
            }
            break;
          case 101:// 初始化失败
            Log.d(TAG, "NBSDK初始化失败，版本号为：" + ConstNB.VERSION + "(" + NB.getInstance().getPFid() + ")");
            // Any code other than 100 reaches the game as 101 with the default result map.
            sGameNBResult.onResult(101, NBResult.DEFAULT_RESULT);
            break;
          default:
            Log.d(TAG, "NBSDK初始化失败，版本号为：" + ConstNB.VERSION + "(" + NB.getInstance().getPFid() + ")");
            sGameNBResult.onResult(101, NBResult.DEFAULT_RESULT);
            break;
        }
      }
    });
  }

  /**
   * SDK登录
   */
  @Override
  public void login() {
    Log.d(TAG, "NBSDK登录已调用");
    // When already logged in, the game gets an immediate 200 with the cached uid and token, and
    // loginBefore is skipped.
    if (NB.getInstance().isLogined()) {// 已登录
      Toast.makeText(sContext, "帐号已登录", Toast.LENGTH_SHORT).show();
      Map<String, String> params = new HashMap<String, String>();
      params.put("pfUid", NB.getInstance().getPFUid());
      params.put("pfToken", NB.getInstance().getNBToken());
      sGameNBResult.onResult(200, params);// 直接返回登录成功接口
      return;
    }
    NB.getInstance().loginBefore(new NBResult() {
      @Override
      public void onResult(int resultCode, Map<String, String> params) {
        // NB decides the path: 202 means a Passport login is needed, and any other code ends as
        // 201.
        if (resultCode != 202) {
          // 不用调用第三方登录
          sGameNBResult.onResult(201, NBResult.DEFAULT_RESULT);
          return;
        }
        // 调用第三方登录
        if (isinit) {// 已经初始化成功
          loginPF();// 进行第三方登录
        }
        else {// 未完成初始化命令
          Log.d(TAG, "NBSDK初始化未完成，等待初始化成功后再登录，等待中。。。");
          islogin = true;// 开始登录
          return;
        }
      }
    });
  }

  // 进行第三方登录
  private void loginPF() {
    Log.d(TAG, "NBSDK登录进行中...");
    // Posting makes Passport.login run on the main looper, whichever thread delivered the
    // callback.
    m_Handler.post(new Runnable() {
      @Override
      public void run() {
        Passport.getInstance().login();// 调用第三方登录
      }
    });
  }

  // 登录结果处理
  private void loginFinish(Map<String, String> params) {
    // NB checks Passport's openid and token. On 200 the game gets pfUid/pfToken, the same keys as
    // the cached path in login; the reporting calls run only after the game has been told.
    NB.getInstance().loginAfter(params, new NBResult() {
      @Override
      public void onResult(int resultCode, Map<String, String> params1) {
        if (resultCode != 200) {// 登录失败
          Log.d(TAG, "NBSDK登录失败");
          sGameNBResult.onResult(201, NBResult.DEFAULT_RESULT);
          return;
        }
        // 登录成功
        Map<String, String> paramsLogin = new HashMap<String, String>();
        paramsLogin.put("pfUid", params1.get("uid"));
        paramsLogin.put("pfToken", params1.get("token"));
        sGameNBResult.onResult(200, paramsLogin);
        Log.d(TAG, "NBSDK登录成功");
        PassportQiYu.getInstance().QiYuAddUser(params1.get("uid"));// 七鱼用户登录
        if (isOpenGDT) {
          ActionUtils.onLogin("cm_login", true);//广点通登录数据上报
        }
        // The AppLog report sits in its own try, so a failure there only logs and the login
        // already reported stands.
        try {
          if (isToutiao) {
            GameReportHelper.onEventRegister("cm", true);//头条登录数据上报
          }
        }
        catch (Exception e) {
          Log.d(TAG, "头条登陆异常");
        }
      }
    });
  }

  /**
   * 角色创建、登录、升级时进行提交
   */
  @Override
  public void submitServerAndRole(NBServerRoleSubmitTypes operateType, Map<String, String> roleInfo) {
    // NB receives the role data first; server name and level are then read back from NB, not from
    // roleInfo.
    NBUtils.log(TAG, "submitServerAndRole:" + operateType + "," + roleInfo.toString());
    NB.getInstance().submitServerAndRole(operateType, roleInfo);// NBSDK内部各平台角色信息的提交
    String serverName = NB.getInstance().getServerName();
    String roleLevel = NB.getInstance().getRoleLevel();
    // SELECT_SERVER shares the create-role report. roleLevel must be a decimal integer string:
    // "35" gives onUpdateLevel(35), and non-numeric text throws NumberFormatException.
    switch (operateType) {
      case SELECT_SERVER:// 选择服务器
      case CREATE_ROLE:// 创建角色
        if (isOpenGDT) {
          ActionUtils.onCreateRole(serverName);// 广点通创角
        }
        break;
      case ENTER_GAME:// 进入游戏
      case ROLE_LEVELUP:// 角色升级
        if (isOpenGDT) {
          ActionUtils.onUpdateLevel(Integer.parseInt(roleLevel));// 广点通等级
        }
        break;
    }

  }

  /**
   * 游戏记录角色信息新方式，要求参数必须准确，才能进行上报
   */
  public void submitServerAndRole(Map<String, String> roleInfo) {
    // Always submits as ENTER_GAME and picks the reports from what NB then holds: a non-empty role
    // name sends create-role, a non-empty level sends a level report, and both can fire in one
    // call.
    NBUtils.log(TAG, "submitServerAndRole:" + roleInfo.toString());
    NB.getInstance().submitServerAndRole(NBServerRoleSubmitTypes.ENTER_GAME, roleInfo);
    String serverName = NB.getInstance().getServerName();
    String roleName = NB.getInstance().getRoleName();
    String roleLevel = NB.getInstance().getRoleLevel();
    if (!roleName.equals("") && isOpenGDT) {
      ActionUtils.onCreateRole(serverName);// 广点通创角
    }
    if (!roleLevel.equals("") && isOpenGDT) {
      ActionUtils.onUpdateLevel(Integer.parseInt(roleLevel));// 广点通等级
    }
  }

  /**
   * 支付
   *
   * @param payInfo 支付信息
   */
  @Override
  public void pay(NBPayInfo payInfo) {
    Log.d(TAG, "支付:" + payInfo.toString());
    // Either guard shows a Toast and returns without calling the game's listener.
    if (!NB.getInstance().isLogined()) {
      Toast.makeText(sContext, "请先登录帐号", Toast.LENGTH_SHORT).show();
      NBUtils.log(TAG, "!!!支付:请先登录帐号!!!");
      return;
    }
    if (NB.getInstance().isPaying()) {
      Toast.makeText(sContext, "支付正在进行", Toast.LENGTH_SHORT).show();
      NBUtils.log(TAG, "!!!支付:支付正在进行!!!");
      return;
    }
    NB.getInstance().pay(payInfo, new NBResult() {
      @Override
      public void onResult(int resultCode, Map<String, String> params) {
        // Read before the switch but used only by the 302 and 304 branches, so they may be absent
        // for failure codes.
        final String orderId = params.get("sdkOrderId");// 订单号
        final String productId = params.get("sdkGoodsId");// 商品ID
        final String payAmount = params.get("sdkOrderAmount");// 支付价格

        Map<String, String> paramsPay = new HashMap<String, String>();
        // Every pay result sent to the game carries the game's own cpOrderId.
        paramsPay.put("cpOrderId", payInfo.getCpOrderId());// 支付ID

        switch (resultCode) {
          // Codes other than 302 and 304 all reach the game as 301. 302 sends nothing to the game;
          // the final pay result comes later through the Passport listener in initPFSDK.
          case 303:// 创建订单失败
            Toast.makeText(sContext, "订单创建失败，请稍候再试.", Toast.LENGTH_SHORT).show();
            sGameNBResult.onResult(301, paramsPay);
            break;
          case 302:// 调用第三方进行支付
            m_Handler.post(new Runnable() {
              @Override
              public void run() {
                Passport.getInstance().pay(orderId, payInfo.getCpOrderId(), productId);// 进行第三方支付
              }
            });
            break;
          case 305:
            sGameNBResult.onResult(301, paramsPay);
            break;
          case 304:// 支付成功
            NBUtils.log(TAG, "支付成功:" + paramsPay.get("cpOrderId"));
            sGameNBResult.onResult(300, paramsPay);
            if (isOpenGDT) {
              // sdkOrderAmount must be an integer string, for example "600" becomes 600; any other
              // text throws NumberFormatException inside this callback.
              ActionUtils.onPurchase("cm", payInfo.getGoodsName(), payInfo.getGoodsId(), 1, "", "CNY", Integer.parseInt(payAmount), true);// 广点通支付数据上报
            }
            try {
              if (isToutiao) {
                GameReportHelper.onEventPurchase("goods", productId, orderId, 1, "cm", "¥", true, 1);// 头条支付数据上报
              }
            }
            catch (Exception e) {
              Log.d(TAG, "头条支付异常");
            }
            break;
          case 306:
            sGameNBResult.onResult(301, paramsPay);
            break;
          default:
            sGameNBResult.onResult(301, paramsPay);
            break;
        }
      }
    });
  }

  @Override
  public void logout() {
    NBUtils.log(TAG, "注销帐号");
    // uid and token are captured before NB.logout, so the 400 result names the account that was
    // just logged out.
    Map<String, String> params = new HashMap<String, String>();
    params.put("pfUid", NB.getInstance().getPFUid());
    params.put("pfToken", NB.getInstance().getNBToken());
    NB.getInstance().logout();
    Passport.getInstance().logout();
    sGameNBResult.onResult(400, params);
    PassportQiYu.getInstance().QiYuLogout();
  }

  /**
   * 切换帐号,先注销帐号后直接调起登陆
   */
  @Override
  public void switchAccount() {
    NBUtils.log(TAG, "切换帐号");
    // logout and then login run in one main-thread task, in that order.
    m_Handler.post(new Runnable() {
      @Override
      public void run() {
        logout();
        login();
      }
    });
  }

  @Override
  public void exit() {
    NBUtils.log(TAG, "退出游戏");
    // NB.exit runs before the game receives 500.
    m_Handler.post(new Runnable() {

      @Override
      public void run() {
        NB.getInstance().exit();
        sGameNBResult.onResult(500, NBResult.DEFAULT_RESULT);
      }

    });
  }

  /**
   * @return true:执行SDK退出界面
   */
  @Override
  public boolean isExitGame() {
    // A fixed constant decides whether the SDK's exit screen is used.
    return ConstSDK.EXIT_GAME;
  }

  //初始化QQ与微信分享
  public void shareInit(String APP_ID) {
    NBShare.getInstance().shareInit(APP_ID);
  }

  public void setNBShare(String NB_QQ_APP_ID, String NB_QQ_APP_KEY, String NB_WX_APP_ID, String NB_WX_SECRET, String NB_FileProviderName) {
    // Each platform's slot takes its app id: WeChat's for weixin and pyq, QQ's for qq and qzone,
    // and none for weibo.
    NBShare.getInstance().setNBShare(NB_WX_APP_ID, NB_WX_APP_ID, NB_QQ_APP_ID, NB_QQ_APP_ID, "");
  }

  /**
   * Arguments are reordered for NBShare.share, which takes imgpath, imgurl, title, content, url,
   * then the listener and Activity.
   */
  public void NBShare(final int type, final String url, final String title, final String content, final String imgurl, final String imgpath) {
    m_Handler.post(new Runnable() {
      @Override
      public void run() {
        NBShare.getInstance().share(type, imgpath, imgurl, title, content, url, sGameNBResult, sContext);
      }
    });
  }

  /***
   * 手机一键绑定
   */
  @Override
  public void bindPhone() {
    // When no account is logged in, nothing happens and the listener gets no result.
    if (NB.getInstance().isLogined()) {
      m_Handler.post(new Runnable() {
        @Override
        public void run() {
          NBBindPhone bindPhone = new NBBindPhone(sContext);
          bindPhone.start(NB.getInstance().getPFUid(), NB.getInstance().getNBToken(), sGameNBResult);
        }
      });
    }
  }

  /**
   * 手机绑定-发送验证码
   *
   * @param phone 手机号码
   * @param scene 场景
   */
  public void getAuthCode(String phone, String scene) {
    // This method and the two below pass the global listener along, so their results arrive there.
    NB.getInstance().getAuthCode(phone, scene, sGameNBResult);
  }

  /**
   * 手机绑定(登录后)
   *
   * @param phone    手机号码
   * @param captcha  验证码
   * @param authCode 认证码
   */
  public void bindMobile(String phone, String captcha, String authCode) {
    NB.getInstance().bindMobile(phone, captcha, authCode, sGameNBResult);
  }

  /**
   * 验证手机号码是否已绑定(登录前)
   *
   * @param phone 手机号码
   * @param scene 场景
   */
  public void bindMobileCheck(String phone, String scene) {
    NB.getInstance().bindMobileCheck(phone, scene, sGameNBResult);
  }

  /**
   * **************************************************
   * Activity生命周期及相关函数
   * **************************************************
   */


  /**
   * 生命周期
   */
  @Override
  public void onStart() {
    NBUtils.log(TAG, "生命周期：onStart");
    NB.getInstance().onStart();
  }

  /**
   * 生命周期
   */
  @Override
  public void onRestart() {
    NBUtils.log(TAG, "生命周期：onRestart");
    NB.getInstance().onRestart();
  }

  /**
   * 生命周期
   */
  @Override
  public void onResume() {
    try {
      // The log line is wrapped in a try so that a null context cannot stop the lifecycle
      // forwarding below.
      NBUtils.log(TAG, "生命周期：onResume:" + context.getClass().getSimpleName() + "/" + context.hashCode());
    }
    catch (Exception e) {
    }
    NB.getInstance().onResume();
    try {
      if (isToutiao) {
        AppLog.onResume(context);//头条上报周期
      }
    }
    catch (Exception e) {
      Log.d(TAG, "头条onResume异常");
    }
    // GDT logs START_APP on every resume, not only on the first launch.
    if (isOpenGDT) {
      reportAppStart();// 广点通上报周期
    }
  }

  /**
   * 生命周期
   * 广点通上报周期
   */
  private void reportAppStart() {
    // On API 23 and up a missing READ_PHONE_STATE is requested, but START_APP is logged right away
    // without waiting for the grant.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // 6.0才用动态权限
      if (!XXPermissions.hasPermission(sContext, Manifest.permission.READ_PHONE_STATE)) {
        //未授权读取手机状态权限:临时权限
        NBPermission.getPermission(sContext, true, Manifest.permission.READ_PHONE_STATE);
      }
    }
    GDTAction.logAction("START_APP");
  }

  /**
   * 生命周期
   */
  @Override
  public void onPause() {
    NBUtils.log(TAG, "生命周期：onPause");
    NB.getInstance().onPause();
    try {
      if (isToutiao) {
        AppLog.onPause(context);//头条上报周期
      }
    }
    catch (Exception e) {
      Log.d(TAG, "头条onPause异常");
    }

  }

  /**
   * 生命周期
   */
  @Override
  public void onStop() {
    NBUtils.log(TAG, "生命周期：onStop");
    NB.getInstance().onStop();
  }

  /**
   * 生命周期
   */
  @Override
  public void onDestroy() {
    NBUtils.log(TAG, "生命周期：onDestroy");
    NB.getInstance().onDestroy();
    // The PassportQiYu cache is cleared after NB has handled the destroy.
    PassportQiYu.getInstance().QiYuClearCache();// 清除缓存
  }

  /**
   * 生命周期及相关
   */
  @Override
  public void finish() {
    NBUtils.log(TAG, "生命周期及相关：finish");
    NB.getInstance().finish();
  }

  /**
   * 生命周期及相关
   */
  @Override
  public void onNewIntent(Intent intent) {
    try {
      NBUtils.log(TAG, "生命周期及相关：onNewIntent, " + intent.toString());
    }
    catch (Exception e) {
    }
    NB.getInstance().onNewIntent(intent);
    // The intent goes to NB first, then to PassportQiYu together with the stored Activity.
    PassportQiYu.getInstance().parseIntent(sContext, intent);

  }

  /**
   * 生命周期及相关
   */
  @Override
  public void onAttachedToWindow() {
    NBUtils.log(TAG, "生命周期及相关：onAttachedToWindow");
    NB.getInstance().onAttachedToWindow();
  }

  /**
   * 生命周期及相关
   */
  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    try {
      // data can be null for an activity result; the try keeps that from stopping the forward to
      // NB.
      NBUtils.log(TAG, "生命周期及相关：onActivityResult, " + requestCode + "/" + resultCode + "/" + data.toString());
    }
    catch (Exception e) {
    }
    NB.getInstance().onActivityResult(requestCode, resultCode, data);
  }

  /**
   * 生命周期及相关
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    try {
      NBUtils.log(TAG, "生命周期及相关：onConfigurationChanged, " + newConfig.toString());
    }
    catch (Exception e) {
    }
    NB.getInstance().onConfigurationChanged(newConfig);
  }

  /**
   * 生命周期及相关
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    try {
      NBUtils.log(TAG, "生命周期及相关：onWindowFocusChanged, " + hasFocus);
    }
    catch (Exception e) {
    }
    NB.getInstance().onWindowFocusChanged(hasFocus);
  }

  /**
   * 生命周期及相关
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    try {
      NBUtils.log(TAG, "生命周期及相关：onSaveInstanceState, " + outState.toString());
    }
    catch (Exception e) {
    }
    NB.getInstance().onSaveInstanceState(outState);
  }

  //运行时权限申请回调
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions, int[] grantResults) {
    try {
      // Array toString prints the type and hash, not the elements; this callback only logs and
      // forwards nothing.
      NBUtils.log(TAG, "生命周期及相关：onRequestPermissionsResult," + requestCode + "/" + permissions.toString() + "/" + grantResults.toString());
    }
    catch (Exception e) {
    }
  }
}
