/*
 * Holds app-wide string constants: package name, ad key, distribution channel, and analytics key
 * and channel.
 */
package fast.free.novels;

public class MyConstant {
    public  static final String APP_PACKAGE = "fast.free.novels";
    public static final String ADVIEW_KEY = "YOUR_ADVIEW_KEY";
    public static final String CHANNEL = "小米";
    public static final String UM_KEY = "YOUR_UMENG_APP_KEY";
    public static final String UM_CHANNEL = "XiaoMiMarket";
}
