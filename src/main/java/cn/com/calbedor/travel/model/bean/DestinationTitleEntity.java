package cn.com.calbedor.travel.model.bean;

/**
 * 搜索结果中目的地的标题行
 */
public class DestinationTitleEntity {
}
