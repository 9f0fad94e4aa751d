/*
 * Reads the current local date and time into public fields, then splits each part into single
 * decimal digits and turns the time into clock-hand angles in degrees. Call getInfo before reading
 * any field. The field initializers run while year, month and the rest are still 0, so every digit
 * field starts at 0. Each getInfo call refreshes every field from a fresh Calendar.
 */
package uistore.fieldsystem.pleasant_day_free;

import java.util.Calendar;

public class getCalendar {

	// カレンダー
	public Calendar calendar;
	
	// 日付と曜日
	public int year, day_of_year, month, day, hour, minute, second, ms, week;
	public int hour_hand, minute_hand, second_hand;
	// 年の各桁の値
	public int yea_c = year % 10000 / 1000;
	public int yer_c = year % 1000 / 100;
	public int yet_c = year % 100 / 10;
	public int yem_c = year % 10;
	// 月の各桁の値
	public int mot_c = month / 10;
	public int mom_c = month % 10;
	// 日の各桁の値
	public int dat_c = day / 10;
	public int dam_c = day % 10;
	// 時の各桁の値
	public int hot_c = hour / 10;
	public int hom_c = hour % 10;
	// 分の各桁の値
	public int mit_c = minute / 10;
	public int mim_c = minute % 10;
	// 秒の各桁の値
	public int set_c = second / 10;
	public int sem_c = second % 10;
	// ミリ秒の各桁の値
	public int msr_c = ms % 1000 / 100;
	public int mst_c = ms % 100 / 10;
	public int msm_c = ms % 10;


	 // 現在日時を取得し、各桁の値と時計の針の角度を求める
	public void getInfo () {
		 // calendarクラス生成
		 calendar = Calendar.getInstance();
		
		
	 // 各日時変数に値を格納
		 year = calendar.get(Calendar.YEAR); //年を取得
		 day_of_year = calendar.get(Calendar.DAY_OF_YEAR);	// 年初からの日数
		 month = calendar.get(Calendar.MONTH) + 1; // +1は0-11で格納されるから。
		 day = calendar.get(Calendar.DAY_OF_MONTH);
		 hour = calendar.get(Calendar.HOUR_OF_DAY);
		 minute = calendar.get(Calendar.MINUTE);
		 second = calendar.get(Calendar.SECOND);
		 ms = calendar.get(Calendar.MILLISECOND);
		 
		// 年の各桁の値を代入
		 yea_c = year % 10000 / 1000;
		 yer_c = year % 1000 / 100;
		 yet_c = year % 100 / 10;
		 yem_c = year % 10;

		// 月の各桁の値を代入
		 mot_c = month / 10;
		 mom_c = month % 10;
	
		// 日の各桁の値を代入
		 dat_c = day / 10;
		 dam_c = day % 10;
		
		// 時間の各桁の値を代入
		 hot_c = hour / 10;
		 hom_c = hour % 10;
		
		// 分の各桁の値を代入
		 mit_c = minute / 10;
		 mim_c = minute % 10;
		
		// 秒の各桁の値を代入
		 set_c = second / 10;
		 sem_c = second % 10;
		
		// ミリ秒の各桁の値を代入
		 msr_c = ms % 1000 / 100;
		 mst_c = ms % 100 / 10;
		 msm_c = ms % 10;
		
		// 時間からの各針の角度算出
		 hour_hand = hour * 30 + minute / 2; //時間軸の傾き
		 minute_hand = minute * 6 + second / 10; //分軸の傾き
		 second_hand = second * 6; //秒軸の傾き
		 // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so week is 0 for Sunday through 6
		 // for Saturday.
		 week = calendar.get(Calendar.DAY_OF_WEEK) - 1; //曜日を取得
		}
}
