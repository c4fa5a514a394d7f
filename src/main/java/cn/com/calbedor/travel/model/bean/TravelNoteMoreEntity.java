package cn.com.calbedor.travel.model.bean;

/**
 * 搜索结果中查看更多游记的行
 */
public class TravelNoteMoreEntity {
}
