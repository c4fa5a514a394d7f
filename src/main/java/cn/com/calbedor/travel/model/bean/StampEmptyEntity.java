package cn.com.calbedor.travel.model.bean;

/**
 * 搜索结果中印章无结果的行
 */
public class StampEmptyEntity {
}
