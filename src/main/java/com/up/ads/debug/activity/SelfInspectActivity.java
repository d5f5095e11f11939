/*
 * Shows the self-inspect layout and finishes itself when a task scheduled 600 ms after creation
 * runs.
 */
package com.up.ads.debug.activity;

import android.app.Activity;
import android.os.Bundle;

import com.up.ads.R;
import com.up.ads.tool.LogHelper;
import com.up.ads.base.util.DelayedTaskScheduler;
import com.up.ads.common.task.RunnableTask;

/**
 * 显示自检界面，并在短暂延迟后自行关闭
 *
 */
public class SelfInspectActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_inspect);
		
		//延迟600毫秒执行的任务
		DelayedTaskScheduler.schedule(new RunnableTask(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}), 600);
	}

	@Override
	protected void onDestroy() {
		// Goes through LogHelper.w, so it reaches logcat only in debug mode.
		LogHelper.w("SelfInspectActivity onDestroy()");
		super.onDestroy();
	}

}
