package cn.com.calbedor.travel.model.bean;

/**
 * 搜索结果中游记无结果的行
 */
public class TravelNoteEmptyEntity {
}
