/*
 * Loads startup settings into static fields of ConstNB, ConstSDK and PassportConst, and into this
 * class's own IS_OPEN_NBLOG flag. init runs two readers in a fixed order. The first reads a
 * classpath resource, preferring /META-INF/belsano.properties over /META-INF/belsano.ini. The
 * second reads the application's manifest meta-data, but returns at once if the first found either
 * resource, so the file takes precedence over the manifest. Each reader logs and swallows its own
 * exceptions, so fields assigned before a failure keep their new values.
 */
package com.belsano.main;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * 自动读取在 /META-INF 下的 belsano.ini 或 belsano.properties 文件中的相关参数，并赋值。（也可以读取 AndroidManifest.xml中的参数）
 */
public class BELSANOApplicationMethods {
    private static final String TAG = "NBApplicationInit";

    // 单例模式安全单例
    private static BELSANOApplicationMethods sInstance;

    // 是否打开 NBLog
    public static boolean IS_OPEN_NBLOG = false;

    /**
     * 私有构造器
     */
    private BELSANOApplicationMethods() {
    }

    /**
     * 获得单例
     *
     * @return BELSANOApplicationMethods 实例
     */
    protected static synchronized BELSANOApplicationMethods getInstance() {

        // The method is static synchronized, so callers already hold the class lock here; the
        // single instance is created on the first call and returned on every later one.
        if (sInstance == null) {
            synchronized (BELSANOApplicationMethods.class) {
                if (sInstance == null) {
                    sInstance = new BELSANOApplicationMethods();
                }
            }
        }
        return sInstance;
    }

    /**
     * 读取配置参数
     */
    protected void init(Context context) {
        // 从配置文件中读取相关字段
        this.getMetaInfParams(context);

        // 从 AndroidManifest.xml 中读取相关字段
        this.getManifestParams(context);

    }

    /**
     * 从 配置文件中读取相关字段，并赋值给 ConstNB 和 ConstSDK 中相关字段
     *
     * @param context 应用程序句柄
     */
    private void getMetaInfParams(Context context) {
        Log.d(TAG, "调用redBelsanoParam相关");

        // The leading slash makes Class.getResource resolve these names from the classpath root
        // rather than from this class's package.
        String belsanoPropertiesPath = "/META-INF/belsano.properties";
        String belsanoInifilePath = "/META-INF/belsano.ini";

        // These URLs are only used to test which files exist; the stream itself is opened further
        // down.
        URL url1 = this.getClass().getResource(belsanoPropertiesPath);
        URL url2 = this.getClass().getResource(belsanoInifilePath);

        // With neither file present, IS_USE_INF_BELSANO stays as it was, so getManifestParams goes
        // on to read the manifest.
        if (url1 == null && url2 == null) {
            return;
        }

        // The flag is set before any parsing, so the manifest is skipped even if loading or
        // parsing the file fails below.
        ConstNB.IS_USE_INF_BELSANO = true;

        // Any exception aborts the rest of this block. For example, NB_KEFU_QQ=abc makes parseInt
        // throw, which skips every assignment after it and the summary log.
        try {
            Properties p = new Properties();

            /**
             * belsano.properties 优先于 belsano.ini
             */
            try (InputStream in = context.getClass().getResourceAsStream(url1 == null ? belsanoInifilePath : belsanoPropertiesPath)) {
                // When only belsano.ini exists, url1 is null and the ini is loaded; when both
                // exist, belsano.properties is loaded.
                p.load(in);
            }

            // ConstNB 中静态字段赋值
            String NB_DEBUG = p.getProperty("NB_DEBUG", "");
            // Only an exact "1" turns debug on, with no trimming here; any other value leaves
            // ConstNB.DEBUG unchanged rather than setting it to false.
            if (NB_DEBUG.equals("1")) {
                ConstNB.DEBUG = true;
            }
            // A key missing from the file reads as "", which leaves that setting at its default
            // (the game id and key stay empty) and goes on with the rest.
            ConstNB.GAME_ID = p.getProperty("NB_GAME_ID", "").trim();
            ConstNB.GAME_KEY = p.getProperty("NB_GAME_KEY", "").trim();

            // 读取 belsano.properties 或 belsano.ini 文件中所有的信息
            String API_HOST = p.getProperty("API_HOST", "");
            String EVENT_HOST = p.getProperty("EVENT_HOST", "");
            String SDK_HOST = p.getProperty("SDK_HOST", "");
            String LFF_KEFU_URL = p.getProperty("LFF_KEFU_URL", "");
            String NB_KEFU_QQ = p.getProperty("NB_KEFU_QQ", "");
            String BELSANO_EXTRA_TOUTIAO_APPID = p.getProperty("BELSANO_EXTRA_TOUTIAO_APPID", "");
            // GDT 参数
            String GDT_ID = p.getProperty("GDT_ID", "").trim();
            String GDT_KEY = p.getProperty("GDT_KEY", "").trim();

            // The value must parse as an int, e.g. "12345" gives 12345.
            if (!NB_KEFU_QQ.equals("")) {
                ConstSDK.NB_KEFU_QQ = Integer.parseInt(NB_KEFU_QQ);
            }

            if (!LFF_KEFU_URL.equals("")) {
                ConstSDK.LFF_KEFU_URL = LFF_KEFU_URL;
            }

            if (!API_HOST.equals("")) {
                ConstNB.API_HOST = API_HOST;
            }

            if (!EVENT_HOST.equals("")) {
                ConstNB.EVENT_HOST = EVENT_HOST;
            }

            if (!SDK_HOST.equals("")) {
                PassportConst.SDK_HOST = SDK_HOST;
            }

            // Both "" and "0" count as unset; any other value stores the id and sets
            // PF_KEY_TO_BELSANO to "toutiao".
            if (!BELSANO_EXTRA_TOUTIAO_APPID.equals("") && !BELSANO_EXTRA_TOUTIAO_APPID.equals("0")) {
                ConstSDK.TOUTIAO_APPID = BELSANO_EXTRA_TOUTIAO_APPID;
                ConstSDK.PF_KEY_TO_BELSANO = "toutiao";
            }

            if (!GDT_ID.equals("")) {
                ConstSDK.GDT_ID = GDT_ID;
            }

            if (!GDT_KEY.equals("")) {
                ConstSDK.GDT_KEY = GDT_KEY;
            }

            // These flags are trimmed and enabled only by "1"; other values leave the field as it
            // was.
            if (p.getProperty("BELSANO_EXTRA_IS_OPNE_PEEMISSION_TO_ASK", "").trim().equals("1")) {
                ConstSDK.IS_OPEN_PEEMISSION_TO_ASK = true;
            }

            if (p.getProperty("BELSANO_OPEN_POP", "").trim().equals("1")) {
                ConstNB.OPEN_POP = true;
            }

            if (p.getProperty("BELSANO_SPLASH_SCREEN", "").trim().equals("1")) {
                ConstSDK.SPLASH_SCREEN = true;
            }

            if (p.getProperty("IS_SWITCH_LFF", "").trim().equals("1")) {
                ConstSDK.IS_SWITCH_LFF = true;
            }

            if (p.getProperty("NB_LANDSCAPE_GAME", "").trim().equals("1")) {
                ConstNB.LANDSCAPE_GAME = true;
            }

            if (p.getProperty("IS_OPEN_NBLOG", "").trim().equals("1")) {
                IS_OPEN_NBLOG = true;
            }

            // Of all the flags, only NB_SAVE_IMAGE is written in both cases, so a value other than
            // "1" turns it off.
            if (p.getProperty("NB_SAVE_IMAGE", "").trim().equals("1")) {
                ConstSDK.NB_SAVE_IMAGE = true;
            } else {
                ConstSDK.NB_SAVE_IMAGE = false;
            }

            // 密钥不写入日志
            Log.d(TAG, "\n NB_DEBUG:" + ConstNB.DEBUG
                    + "\n NB_GAME_ID:" + ConstNB.GAME_ID
                    + "\n NB_GAME_KEY:***"
                    + "\n NB_LANDSCAPE_GAME:" + ConstNB.LANDSCAPE_GAME
                    + "\n BELSANO_SPLASH_SCREEN:" + ConstSDK.SPLASH_SCREEN
                    + "\n BELSANO_OPEN_POP:" + ConstNB.OPEN_POP
                    + "\n BELSANO_EXTRA_TOUTIAO_APPID:" + ConstSDK.TOUTIAO_APPID
                    + "\n BELSANO_EXTRA_IS_OPNE_PEEMISSION_TO_ASK:" + ConstSDK.IS_OPEN_PEEMISSION_TO_ASK
                    + "\n API_HOST:" + ConstNB.API_HOST
                    + "\n EVENT_HOST:" + ConstNB.EVENT_HOST
                    + "\n SDK_HOST:" + PassportConst.SDK_HOST
                    + "\n IS_SWITCH_LFF:" + ConstSDK.IS_SWITCH_LFF
                    + "\n IS_OPEN_NBLOG:" + IS_OPEN_NBLOG
                    + "\n NB_SAVE_IMAGE:" + ConstSDK.NB_SAVE_IMAGE
                    + "\n NB_KEFU_QQ:" + ConstSDK.NB_KEFU_QQ
                    + "\n GDT_ID:" + ConstSDK.GDT_ID
                    + "\n GDT_KEY:***");

        } catch (Exception e) {
            Log.d(TAG, "获取redBelsanoParams时，发生了错误");
        }
    }

    /**
     * 从 AndroidManifest.xml 中读取相关字段，并赋值给 ConstNB 和 ConstSDK 中相关字段
     */
    private void getManifestParams(Context context) {
        Log.d(TAG, "调用了getManifestParams");
        try {
            if (ConstNB.IS_USE_INF_BELSANO) {
                // 已使用配置文件中的参数，不再读取 manifest 中的配置
                return;
            }

            // GET_META_DATA is needed for ApplicationInfo.metaData to be populated.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);

            /**
             * 获取客服网址
             */
            ConstSDK.LFF_KEFU_URL = ai.metaData.getString("LFF_KEFU_URL");

            // "IS_SWITCH_LFF" 是否打开按钮
            ConstSDK.IS_SWITCH_LFF = ai.metaData.getBoolean("IS_SWITCH_LFF");

            // 打开 NBLog
            IS_OPEN_NBLOG = ai.metaData.getBoolean("IS_OPEN_NBLOG");
            // "BELSANO_EXTRA_IS_OPNE_PEEMISSION_TO_ASK" 是否打开权限询问
            ConstSDK.IS_OPEN_PEEMISSION_TO_ASK = ai.metaData.getBoolean("BELSANO_EXTRA_IS_OPNE_PEEMISSION_TO_ASK");
            // Unlike the file reader, every manifest key is written unconditionally. A missing key
            // gives the Bundle default: false for booleans, 0 for ints, null for strings.
            ConstSDK.NB_KEFU_QQ = ai.metaData.getInt("NB_KEFU_QQ");
            // "NB_SAVE_IMAGE" 是否保存截图
            ConstSDK.NB_SAVE_IMAGE = ai.metaData.getBoolean("NB_SAVE_IMAGE");

            // The int is turned into text, e.g. 12345 becomes "12345". A missing key yields "0",
            // which leaves PF_KEY_TO_BELSANO unchanged.
            ConstSDK.TOUTIAO_APPID = ai.metaData.getInt("BELSANO_EXTRA_TOUTIAO_APPID") + "";
            if (!ConstSDK.TOUTIAO_APPID.equals("")) {
                if (!ConstSDK.TOUTIAO_APPID.equals("0")) {
                    ConstSDK.PF_KEY_TO_BELSANO = "toutiao";
                }
            }
        } catch (Exception e) {
            // Failures such as a missing package entry end the read here; fields already assigned
            // keep their values.
            Log.d(TAG, "调用getManifestParams时发生异常");
        }
    }
}
