/*
 * Callback for a click on a location text, given a point name and an index, both as strings.
 */
package cn.com.calbedor.travel.commonview.view.impl;

public interface AllWayItemImpl  {
    void onTextLoctionClick(String pointName, String index);
}
