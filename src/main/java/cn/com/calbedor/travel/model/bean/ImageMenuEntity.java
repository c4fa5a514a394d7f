/*
 * Groups images into an album with a name, a count, a cover path and the image list, all fixed at
 * construction. count is stored as given, not taken from bitList.size(), and bitList keeps the
 * caller's list reference, so later changes to that list show through getBitList.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 相册：名称、图片数量、封面路径和其中的图片
 */
public class ImageMenuEntity {
    private String name;
    private int count;
    private String imgPath;
    private List<ImageEntity> bitList;

    public ImageMenuEntity(String name, int count, String imgPath, List<ImageEntity> bitList) {
        this.name = name;
        this.count = count;
        this.imgPath = imgPath;
        this.bitList = bitList;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getImgPath() {
        return imgPath;
    }

    public List<ImageEntity> getBitList() {
        return bitList;
    }
}
