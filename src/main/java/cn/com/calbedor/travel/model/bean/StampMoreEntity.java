package cn.com.calbedor.travel.model.bean;

/**
 * 搜索结果中查看更多印章的行
 */
public class StampMoreEntity {
}
