package cn.com.calbedor.travel.module.searchfilter;

/**
 * 精华点印列表接口：与最新点印列表相同（View、Presenter 即 LastestStampListContract 的）
 */
public interface WonderfulStampListContract extends LastestStampListContract {
}
