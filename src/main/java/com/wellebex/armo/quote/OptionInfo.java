/*
 * Immutable set of option contract terms, filled once by QuoteFieldsPacket.getOptionInfo from a
 * quote record's fields. A field missing from that record arrives here as an empty string or zero,
 * because that is what the record readers return for missing values. Nothing is validated, so
 * callers must treat zero dates or units as "not sent".
 */
package com.wellebex.armo.quote;

/**
 * 期权合约要素
 */
public class OptionInfo {

	private final String underlyingSecurityName;
	private final String underlyingSecurityCode;
	private final int optionUnit;
	private final float exercisePrice;
	private final int optionExerciseDate;
	private final int optionExpireDate;

	public OptionInfo(String underlyingSecurityName, String underlyingSecurityCode, int optionUnit,
			float exercisePrice, int optionExerciseDate, int optionExpireDate) {
		this.underlyingSecurityName = underlyingSecurityName;
		this.underlyingSecurityCode = underlyingSecurityCode;
		this.optionUnit = optionUnit;
		this.exercisePrice = exercisePrice;
		this.optionExerciseDate = optionExerciseDate;
		this.optionExpireDate = optionExpireDate;
	}

	public String getUnderlyingSecurityName() {
		return underlyingSecurityName;
	}

	public String getUnderlyingSecurityCode() {
		return underlyingSecurityCode;
	}

	/** 合约单位 */
	public int getOptionUnit() {
		return optionUnit;
	}

	/** 行权价（未除以价格单位） */
	public float getExercisePrice() {
		return exercisePrice;
	}

	/** 行权日（yyyyMMdd） */
	public int getOptionExerciseDate() {
		return optionExerciseDate;
	}

	/** 到期日（yyyyMMdd） */
	public int getOptionExpireDate() {
		return optionExpireDate;
	}
}
