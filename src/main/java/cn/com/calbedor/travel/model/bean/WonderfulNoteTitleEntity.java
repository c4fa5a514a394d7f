package cn.com.calbedor.travel.model.bean;

/**
 * 首页精彩游记的标题行
 */
public class WonderfulNoteTitleEntity {
}
