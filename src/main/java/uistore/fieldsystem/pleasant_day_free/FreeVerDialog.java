/*
 * Shows one alert dialog as soon as the activity is created, and closes the activity whatever the
 * user picks. The first button opens the page from the trial_url string and the second opens the
 * page from trial_cpurl, each through an ACTION_VIEW intent. The third button, or cancelling the
 * dialog, just finishes the activity. The activity sets no layout of its own, so the dialog is all
 * the user sees.
 */
package uistore.fieldsystem.pleasant_day_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

// フリー版ではダイアログを表示する。
public class FreeVerDialog extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ダイアログの作成
		//：setTitle=タイトル、setIcon=アイコン画像,setMessage=メッセージ ((Butonの引数OnClickListener()(キャンセルのみOnCancelListener())で各ボタンのリスナー登録をする
		//：setPositiveButton、setNeutralButton、setNegativeButtonの3ボタン
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(getString(R.string.app_name));
		alertDialogBuilder.setIcon(R.drawable.icon);
		
		// ボタンの名前・文字などを取得
		
		String message = this.getString(R.string.dialog_message);
		String paidBtn = this.getString(R.string.dialog_paid);
		String devBtn = this.getString(R.string.dialog_dev);
		String cancelBtn = this.getString(R.string.dialog_cancel);

		
		// ダイアログに各項目を登録
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setPositiveButton(paidBtn, new DialogInterface.OnClickListener() {
	// 有料版ページへジャンプする
	public void onClick(DialogInterface dialog, int which) {
			Uri uri = Uri.parse(getString(R.string.trial_url));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// Where no app opens market: links, the button only closes.
			try {
				// The intent names no target app, so the system picks whatever handles the URI's
				// scheme.
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
			// finish() runs whether or not startActivity threw, so this activity never stays
			// behind the opened page.
			finish();				}});
		alertDialogBuilder.setNeutralButton(devBtn, new DialogInterface.OnClickListener() {
	// CP作者のページへジャンプする。
	public void onClick(DialogInterface dialog, int which) {
			Uri uri = Uri.parse(getString(R.string.trial_cpurl));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
			finish();				}});
		alertDialogBuilder.setNegativeButton(cancelBtn, new DialogInterface.OnClickListener() {
	// ダイアログを閉じるだけ
	public void onClick(DialogInterface dialog, int which) {finish();}	
		});
		// Without this listener, dismissing with the back key would close only the dialog and
		// leave this activity open.
		alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener(){
	// ダイアログが取り消されたときにも閉じるようにしとく。
			@Override	public void onCancel(DialogInterface dialog) {finish();}});
		
		AlertDialog alertDialog = alertDialogBuilder.create();
		// ダイアログの表示
		alertDialog.show();
		}
}
