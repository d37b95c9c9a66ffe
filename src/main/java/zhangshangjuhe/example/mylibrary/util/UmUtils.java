package zhangshangjuhe.example.mylibrary.util;

/**
 * What the lead-in page reports: the user's market choice and the page's analytics.
 */
public interface UmUtils {

    void sureGoToMarket();

    void unGoToMarket();

    void umPause();

    void umResume();
}
