/*
 * Serializable holder for four int success counters covering backup, recovery, duplicate removal
 * and additions. Each counter starts at 0 and is set on its own by its setter; no total is
 * computed here.
 */
package com.bradalor.hiphone.databackup.bean;

import java.io.Serializable;

// 成功总数信息
public class SuccessInfo implements Serializable {

	private static final long serialVersionUID = -7794786274668221800L;

	// 成功备份数
	private int sucBackUpNum;

	// 成功还原数
	private int sucRecoveryUpNum;

	// 成功去重数
	private int sucRemoveDuplicateNum;

	// 成功添加数
	private int sucAddNum;

	public int getSucBackUpNum() {
		return sucBackUpNum;
	}

	public int getSucRecoveryUpNum() {
		return sucRecoveryUpNum;
	}

	public int getSucRemoveDuplicateNum() {
		return sucRemoveDuplicateNum;
	}

	public int getSucAddNum() {
		return sucAddNum;
	}

	public void setSucBackUpNum(int sucBackUpNum) {
		this.sucBackUpNum = sucBackUpNum;
	}

	/**
	 * The recovery counter's accessors keep the field's name, sucRecoveryUpNum, as spelled.
	 */
	public void setSucRecoveryUpNum(int sucRecoveryUpNum) {
		this.sucRecoveryUpNum = sucRecoveryUpNum;
	}

	public void setSucRemoveDuplicateNum(int sucRemoveDuplicateNum) {
		this.sucRemoveDuplicateNum = sucRemoveDuplicateNum;
	}

	public void setSucAddNum(int sucAddNum) {
		this.sucAddNum = sucAddNum;
	}

}
