/*
 * Empty class with no fields or methods, so instances hold no data.
 */
package cn.com.calbedor.travel.model.bean;

public  class TravelEntity {
}
