/*
 * Gates the app behind a privacy notice. On first run it shows the notice with a link. Pressing
 * the start button stores "privacycheck" as true and opens MainActivity. Once the flag is set, the
 * notice stays hidden, a SplashTask waits three seconds off the main thread and then opens
 * MainActivity. Each way out finishes this screen.
 */
package com.sample.photoframes;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bubble.biubblephotoframes.R;

public class PrivacyActivity extends Activity {

	Button getStartButton;
	TextView privacyText;
	RelativeLayout privacyLayout;
	SplashTask splashTask;

	private void openMainActivity() {
		// finish only marks the activity to close, so the following startActivity still runs.
		finish();
		startActivity(new Intent(this, MainActivity.class));
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_privacy);
		privacyText = findViewById(R.id.myprivacytext);
		// The preference file is named after the package; the click handler writes to the same
		// file.
		SharedPreferences localSharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		getStartButton = findViewById(R.id.getstart);
		privacyLayout = findViewById(R.id.privacyLayout);
		// Hidden first so the notice never flashes on runs where consent is already stored.
		privacyLayout.setVisibility(View.GONE);
		privacyText.setClickable(true);
		// LinkMovementMethod makes the anchor in the formatted text open the privacy URL when
		// tapped.
		privacyText.setMovementMethod(LinkMovementMethod.getInstance());
		String privacyText = "By continuing I agree to the <a href='" + getResources().getString(R.string.privacy_url) + "'>"
				+ " Privacy Policy</a>";
		PrivacyActivity.this.privacyText.setText(Html.fromHtml(privacyText));
		if (localSharedPreferences.getBoolean("privacycheck", false)) {
			this.splashTask = new SplashTask();
			// On API 11+ the thread pool executor lets the wait run alongside other tasks instead
			// of queueing behind them on the serial default.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				this.splashTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				this.splashTask.execute();
			}
		} else {
			privacyLayout.setVisibility(View.VISIBLE);
		}
		this.getStartButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View paramView) {
				SharedPreferences.Editor localEditor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
				localEditor.putBoolean("privacycheck", true);
				// commit writes synchronously, so the flag is stored before the next screen opens.
				localEditor.commit();
				openMainActivity();
			}
		});
	}

	protected void onDestroy() {
		super.onDestroy();
		// A splash left running would open the main screen again from this closed or recreated
		// screen.
		if (this.splashTask != null)
			this.splashTask.cancel(false);
	}

	public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
		return super.onOptionsItemSelected(paramMenuItem);
	}

	class SplashTask extends AsyncTask<Void, Void, String> {
		SplashTask() {
		}

		protected String doInBackground(Void[] arrayOfVoid) {
			try {
				// An interrupted sleep is only printed; the task still finishes and opens the main
				// screen.
				Thread.sleep(3000L);
			} catch (InterruptedException localInterruptedException) {
				localInterruptedException.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String paramString) {
			super.onPostExecute(paramString);
			// After cancel, AsyncTask calls onCancelled instead of this method, so a cancelled
			// task opens nothing.
			openMainActivity();

		}
	}
}
