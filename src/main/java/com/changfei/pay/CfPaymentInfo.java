package com.changfei.pay;

/**
 * One payment as the framework hands it to an adapter.
 */
public class CfPaymentInfo {
	private String billNo;
	private String amount;
	private String level;

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
