/*
 * Mutable holder for one payment order, filled through setters. Getters return fields exactly as
 * set, with no checks, so an unset order amount reads 0. toString builds a log line by reflection
 * over every declared field instead of naming each field by hand.
 */
package com.belsano.helper;

import java.lang.reflect.Field;

/**
 * Order data handed to BELSANOInterface.pay; names, descriptions and extras default to "" and the
 * counts to 1, while order id and goods id stay null until set.
 */
public class NBPayInfo {
	private String mCpOrderId;
	private String mGoodsId;
	private int mOrderAmount;
	private String mGoodsName = ""; //商品名称
	private String mGoodsDesc = "";
	private String mUnitName = "";
	private int mGoodsNum = 1;
	private int mGoinNum = 1;
	private String mCpExtra = ""; // cp信息
	private String mSdkExtra = ""; // sdk信息
	
	
	public String getCpOrderId() {
		return mCpOrderId;
	}
	public int getOrderAmount() {
		return mOrderAmount;
	}
	public String getGoodsId() {
		return mGoodsId;
	}
	public String getGoodsName() {
		return mGoodsName;
	}
	public String getGoodsDesc() {
		return mGoodsDesc;
	}
	public String getUnitName() {
		return mUnitName;
	}
	public int getGoodsNum() {
		return mGoodsNum;
	}
	public int getGoinNum() {
		return mGoinNum;
	}
	public String getCpExtra() {
		return mCpExtra;
	}
	public String getSdkExtra() {
		return mSdkExtra;
	}
	public void setCpOrderId(String cpOrderId) {
		this.mCpOrderId = cpOrderId;
	}
	public void setOrderAmount(int orderAmount) {
		this.mOrderAmount = orderAmount;
	}
	public void setGoodsId(String goodsId) {
		this.mGoodsId = goodsId;
	}
	public void setGoodsName(String goodsName) {
		this.mGoodsName = goodsName;
	}
	public void setGoodsDesc(String goodsDesc) {
		this.mGoodsDesc = goodsDesc;
	}
	public void setUnitName(String unitName) {
		this.mUnitName = unitName;
	}
	public void setGoodsNum(int goodsNum) {
		this.mGoodsNum = goodsNum;
	}
	public void setGoinNum(int goinNum) {
		this.mGoinNum = goinNum;
	}
	public void setCpExtra(String cpExtra) {
		this.mCpExtra = cpExtra;
	}
	public void setSdkExtra(String sdkExtra) {
		this.mSdkExtra = sdkExtra;
	}
	
	@Override
	public String toString() {
		try {
			// getDeclaredFields includes the private fields, and reading them needs no
			// setAccessible because the caller is this class itself. The array order is not
			// specified, so entries may appear in any order.
			Field[] farr = this.getClass().getDeclaredFields();
			
			String result = "NBPayInfo:{";
			for(int i = 0;i < farr.length;i++) {
				// Null values print as "null" and every entry ends with a comma, for example
				// "mCpOrderId:null,mGoodsNum:1," before the closing brace.
				result += farr[i].getName() + ":" + farr[i].get(this) + ",";
			}
			result += "}";
			return result;
		}catch(Exception e) {
			
		}
		// Reached only when building the string by reflection throws.
		return  "NBPayInfo.class toString() Exception";
	}
	
	
	
}
