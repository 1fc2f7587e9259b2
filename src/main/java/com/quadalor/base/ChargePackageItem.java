package com.quadalor.base;

/**
 * 一个充值套餐（服务器 goods_list 的一项，或内置的套餐）
 */
public final class ChargePackageItem {

	private final int sortId;
	private final String bid;
	private final String goodsId;
	private final String recommendFlag;
	private final String name;
	private final String des;
	private final String price;
	private final String buyLimit;
	private final String goodsType;
	private final String totalFlag;

	public ChargePackageItem(int sortId, String bid, String goodsId, String recommendFlag, String name, String des,
			String price, String buyLimit, String goodsType, String totalFlag) {
		this.sortId = sortId;
		this.bid = bid;
		this.goodsId = goodsId;
		this.recommendFlag = recommendFlag;
		this.name = name;
		this.des = des;
		this.price = price;
		this.buyLimit = buyLimit;
		this.goodsType = goodsType;
		this.totalFlag = totalFlag;
	}

	public int getSortId() {
		return sortId;
	}

	public String getBid() {
		return bid;
	}

	public String getGoods_id() {
		return goodsId;
	}

	public String getRecommend_flag() {
		return recommendFlag;
	}

	public String getName() {
		return name;
	}

	public String getDes() {
		return des;
	}

	public String getPrice() {
		return price;
	}
}
