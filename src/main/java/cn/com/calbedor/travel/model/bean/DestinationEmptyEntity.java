package cn.com.calbedor.travel.model.bean;

/**
 * 搜索结果中目的地无结果的行
 */
public class DestinationEmptyEntity {
}
