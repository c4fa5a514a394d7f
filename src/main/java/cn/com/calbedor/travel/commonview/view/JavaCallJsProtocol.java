/*
 * Declares three command name strings and the operations an implementer provides: fetching share
 * details asynchronously through a callback that receives a ShareInfo, and reporting the success
 * or failure of sharing and of choosing a city, where success carries numeric city and province
 * ids.
 */
package cn.com.calbedor.travel.commonview.view;

public interface JavaCallJsProtocol {
    String GETSHAREINFO = "getshareinfo";
    String NATIVESHAREFINISH = "nativesharefinish";
    String CHOOSECITYFINISH = "choosecityfinish";

    interface GetShareInfoCallback {
        void onCallback(ShareInfo info);
    }

    interface ShareInfo {
        String getUrl();

        String getContent();

        String getImgUrl();

        String getPlatform();

        String getTitle();
    }

    void getShareInfo(GetShareInfoCallback callback);

    void shareSuccessNotify(String params);

    void shareFailureNotify(String params);

    void chooseCitySuccessNotify(int cityId, int provinceId);

    void chooseCityFailureNotify(String params);
}
