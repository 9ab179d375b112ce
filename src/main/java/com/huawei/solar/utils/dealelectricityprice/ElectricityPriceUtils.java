/*
 * Validation helpers for price periods whose start and end values are compared as long times.
 * timeCross and dateCross run their pairwise check over pairs of distinct periods. The two checks
 * differ only in whether periods that share a boundary count as overlapping. priceSetHaveOneYear
 * tests whether the summed period lengths equal the current year's day count.
 */
package com.huawei.solar.utils.dealelectricityprice;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ElectricityPriceUtils {

	/**
	 * 比较时间段集合是否有交叉
	 * 
	 * @param periods
	 * @return
	 */
	public static boolean timeCross(ArrayList<Period> periods) {
		boolean isCross = false;

		for (int i = 0; i < periods.size(); i++) {

			for (int j = 0; j < periods.size(); j++) {

				if (i != j
						&& haveCross(periods.get(i), periods.get(j))) {
					isCross = true;
					break;
				}

			}

		}
		return isCross;
	}

	/**
	 * 比较两个时间段之间是否有交叉
	 * 
	 * @param one
	 * @param two
	 * @return
	 */
	public static boolean haveCross(Period one, Period two) {

		// Touching ends do not count as a cross: for [1,3] and [3,5], 1>=3 and 3>3 are both false,
		// so the result is false.
		return (one.getStartTime() >= two.getStartTime() || one.getEndTime() > two
				.getStartTime())
				&& (two.getStartTime() >= one.getStartTime() || two
						.getEndTime() > one.getStartTime());
	}
	
	
	
	/**
	 * 比较时日期段集合是否有交叉
	 * @param periods
	 * @return
	 */
	public static boolean dateCross(ArrayList<Period> periods) {
		boolean isCross = false;

		for (int i = 0; i < periods.size(); i++) {

			for (int j = 0; j < periods.size(); j++) {

				if (i != j
						&& haveDateCross(periods.get(i), periods.get(j))) {
					isCross = true;
					break;
				}

			}

		}
		return isCross;
	}


	/**
	 * 比较两个日期段之间是否有交叉
	 * 
	 * @param one
	 * @param two
	 * @return
	 */
	public static boolean haveDateCross(Period one, Period two) {

		// Unlike haveCross, a shared boundary counts: [1,3] and [3,5] cross because 3>=3.
		return (one.getStartTime() >= two.getStartTime() || one.getEndTime() >= two
				.getStartTime())
				&& (two.getStartTime() >= one.getStartTime() || two
						.getEndTime() >= one.getStartTime());
	}

	/**
	 * 判断日期段总天数是否正好为今年的一整年
	 * @param periods
	 * @return
	 */
	public static boolean priceSetHaveOneYear(ArrayList<Period> periods) {
		boolean haveOneYear = false;

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		int year = calendar.get(Calendar.YEAR);
		int dayes;
		long oneyearTime = 0;
		for (Period p : periods) {
			oneyearTime += (p.getEndTime() - p.getStartTime());

		}
		// Adds one millisecond per period before dividing by a day, so a period ending one
		// millisecond short of midnight counts whole: 365 days minus 1 ms, plus 1, gives 365.
		dayes = (int) ((oneyearTime + periods.size())/ 86400000L);
		// Applies the Gregorian leap-year rule to the device's current year; only an exact total
		// passes.
		if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
			if (dayes == 366) {
				haveOneYear = true;
			}
		} else {
			if (dayes == 365) {
				haveOneYear = true;
			}
		}
		return haveOneYear;
	}
}
