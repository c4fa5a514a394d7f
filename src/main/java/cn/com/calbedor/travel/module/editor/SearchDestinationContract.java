/*
 * Contract between the destination search screen and its presenter: the presenter takes a keyword,
 * and the view gets a suggestion list, an empty result, a loading stop or an error call.
 */
package cn.com.calbedor.travel.module.editor;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;

import com.baidu.mapapi.search.sug.SuggestionResult;

import java.util.List;

public interface SearchDestinationContract
{
    interface Presenter extends BasePresenter
    {
       void queryDestination(String keyWord);
    }

    interface View extends BaseView<Presenter>
    {
       void showResult(List<SuggestionResult.SuggestionInfo> infos);

       void showEmptyResult();

       void stopLoading();

       void showQueryErroe();

    }
}
