package cn.com.calbedor.travel.model.bean;

/**
 * 搜索结果中游记的标题行
 */
public class TravelNoteTitleEntity {
}
