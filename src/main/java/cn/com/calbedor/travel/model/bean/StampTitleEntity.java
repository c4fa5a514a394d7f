package cn.com.calbedor.travel.model.bean;

/**
 * 搜索结果中印章的标题行
 */
public class StampTitleEntity {
}
