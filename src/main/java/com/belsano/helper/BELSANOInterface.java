/*
 * Defines what an SDK adapter must provide to the host app: setup with a Context and an NBResult
 * callback, account actions, reporting server and role data, payment from an NBPayInfo, and exit
 * handling, plus a set of Activity lifecycle hooks to forward.
 */
package com.belsano.helper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Map;

public interface BELSANOInterface {
	
	public void NBApplicationInit(Context base);
	
	
	/*
	 * 初始化
	 */
    public void init(final Context mContext,NBResult result);
    /*
     * 注册事件回调
     */
    public void registerListener(final Context mContext,NBResult result);
    
    /*
     * 登录
     */
    public void login();
    
    /*
     * 切换账号
     */
    public void switchAccount();
       

    /*
     * 提交服务器角色信息
     */
    public void submitServerAndRole(NBServerRoleSubmitTypes type,Map<String,String> data);

    
    /*
     * 支付
     */
    public void pay(NBPayInfo payInfo);
    
    /*
     * 退出应用
     */
    public void exit();
    
    /*
     * 是否显示退出界面
     */
    public boolean isExitGame();
    
    /*
     * 绑定手机
     */
    public void bindPhone();
    
    /*
     * 登出账号
     */
    public void logout();
    
    
    
    /*
     * 以下方法，除非需要定制生命周期回调，一般留空即可
     */
    public void onAttachedToWindow();    
    /**
     * The hooks from here down match Activity callbacks of the same names and signatures, so a
     * host Activity can pass each one through unchanged.
     */
    public void onWindowFocusChanged(boolean hasFocus);
    
    public void onNewIntent(Intent intent);    
    public void onConfigurationChanged(Configuration newConfig);

	public void onRestart();
	public void onStart();
	public void onResume();
	public void onPause();
	public void onStop();
	public void onDestroy();    
	
	public void finish();
    
    public void onSaveInstanceState(Bundle outState);

	/**
	 * The three arguments match Activity.onActivityResult, so the host can forward them as it
	 * receives them.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data);    

    
}
