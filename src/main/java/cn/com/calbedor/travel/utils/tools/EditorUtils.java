/*
 * Decides whether a trip's stamp holds any user content. isTripEntityNoNull returns true as soon
 * as one text field is non-empty, or the tag list or image list has at least one item.
 */
package cn.com.calbedor.travel.utils.tools;

import android.text.TextUtils;

import cn.com.calbedor.travel.model.bean.StampInfoEntity;
import cn.com.calbedor.travel.model.bean.TripEntity;

public class EditorUtils {

    // 判断印记是否有内容
    public static boolean isTripEntityNoNull(TripEntity tripEntity) {
        boolean isNoNull;
        StampInfoEntity stamp = tripEntity.getStampInfo();
        // A null stamp counts as empty. tripEntity itself must not be null, since getStampInfo is
        // called on it directly. TextUtils.isEmpty treats null and "" alike.
        if (stamp != null) {
            if (TextUtils.isEmpty(stamp.getDestination()) && TextUtils.isEmpty(stamp.getStampTitle())
                    && TextUtils.isEmpty(stamp.getContent()) && TextUtils.isEmpty(stamp.getEndCost())
                    && TextUtils.isEmpty(stamp.getStartCost()) && (stamp.getTagList() == null || stamp.getTagList().size() <= 0)
                    && (stamp.getImgList() == null || stamp.getImgList().size() <= 0) && TextUtils.isEmpty(stamp.getTravelTime())) {
                isNoNull = false;
            } else {
                isNoNull = true;
            }
        } else {
            isNoNull = false;
        }
        return isNoNull;
    }
}
