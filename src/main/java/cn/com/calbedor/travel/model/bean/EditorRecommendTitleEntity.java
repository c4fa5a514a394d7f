package cn.com.calbedor.travel.model.bean;

/**
 * 首页小编推荐的标题行
 */
public class EditorRecommendTitleEntity {
}
