package cn.com.calbedor.travel.model.bean;

/**
 * 游记详情中评论的标题行
 */
public class TravelNoteCommentTitleEntity {
}
