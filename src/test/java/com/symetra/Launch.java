/*
 * Launches MainActivity under Robolectric with queued AsyncTasks and runs them to the end. It then
 * prints the visible view tree of the activity and of the latest dialog, if that dialog is still
 * showing. AppTestBase.start also uses settle to finish start-up.
 */
package com.symetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app in Robolectric, its host here, and prints what the screen shows:
 * mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		ShadowLog.stream = System.out;
		PausedExecutorService tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle(tasks);
		System.out.println("== " + activity.getClass().getName() + ", action bar: " + activity.getTitle());
		print(activity.getWindow().getDecorView(), "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView(), "");
		}
	}

	/**
	 * Runs the start-up tasks and what they post to the main thread until none is left.
	 */
	static void settle(PausedExecutorService tasks) {
		// Idling the main looper can queue new tasks, and running tasks can post to it, so both
		// repeat until a pass of runAll runs nothing.
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (tasks.runAll() > 0);
	}

	private static void print(View view, String indent) {
		// The children of a hidden view are skipped too.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Buttons are TextViews, so their labels print as well.
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
