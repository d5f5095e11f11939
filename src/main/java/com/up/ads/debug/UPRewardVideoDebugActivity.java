/*
 * Shows the reward-video placement's ad networks in one fragment and logs their ad events into a
 * second fragment. The placement config is read at creation and again on each resume, when a fresh
 * load request built from it runs on a worker pool before the network list is refreshed. One
 * listener, shared by every network, keeps a play start time and a reward flag across callbacks,
 * so an open must come before the matching close for play time to count. The reward is decided at
 * close time, either from the network's own reward callback or from measured play time against the
 * config's minimum seconds.
 */
package com.up.ads.debug;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.up.ads.model.ad.AdNetwork;
import com.up.ads.model.ad.AdType;
import com.up.ads.adapter.info.AffInfo;
import com.up.ads.tool.Helper;
import com.up.ads.tool.LogHelper;
import com.up.ads.constants.AdPlacementKeys;
import com.up.ads.core.config.AdConfig2;
import com.up.ads.core.config.AdConfigManager;
import com.up.ads.core.request.AdRequest;
import com.up.ads.core.request.AdRequestFactory;

import java.util.ArrayList;

/**
 *	reward video 调试广告的界面
 *
 */
public class UPRewardVideoDebugActivity extends FragmentActivity {

	/**
	 * Stays null when onCreate returns early on a missing config, which is why onResume checks it
	 * before refreshing.
	 */
	private UPAdUnionDebugFragment adUnionFragment;
	private UPLogMessageDebugFragment logFragment;
    /**
     * Minimum whole seconds a video must play before a close is logged as rewarded, for networks
     * that are not judged by their own reward callback.
     */
    private long rewardMinSeconds = 0;//满足激励时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(Helper.getResId(getApplicationContext(),"layout","ad_activity_debug_video"));
		
		// The lookup key is the ad type and the placement key joined by an underscore; requestAd
		// builds the same key, so both must change together.
		AdConfig2 config = AdConfigManager.getInstance().getConfig(AdType.REWARDVIDEO + "_" + AdPlacementKeys.REWARD_VIDEO_KEY);
		// With no config there is nothing to list, so the screen reports it and closes instead of
		// building empty fragments.
		if(config == null){
            Toast.makeText(this, "没有拿到配置，请确认后再试", Toast.LENGTH_SHORT).show();
            finish();
            return ;
        }
        rewardMinSeconds = config.getRewardMinSeconds();
        ArrayList<AffInfo> list = config.getAdUnionInfos();
        ArrayList<String> adUnionList = new ArrayList<String>();
		ArrayList<String> adTokenList = new ArrayList<String>();
		// The two lists are filled in step, so the name and token at the same index belong to the
		// same network; a null or empty list leaves both empty.
		if(list != null && !list.isEmpty()) {
			for(AffInfo affInfo : list) {
				adUnionList.add(affInfo.name);
				adTokenList.add(affInfo.getToken());
			}
		}
		adUnionFragment = UPAdUnionDebugFragment.newInstance(2, adUnionList, adTokenList);
		// The listener must be attached before the fragment starts firing events, because every
		// callback writes into logFragment and the shared timing state.
		adUnionFragment.setClickListener(adListener);

		logFragment = UPLogMessageDebugFragment.newInstance();
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(Helper.getResId(getApplicationContext(),"id","adUnionLayout"), adUnionFragment);
		fragmentTransaction.replace(Helper.getResId(getApplicationContext(),"id","logMessageLayout"), logFragment);
		// Both replaces go in one transaction, so the list and the log appear together.
		fragmentTransaction.commit();
		
		TextView title = findViewById(Helper.getResId(getApplicationContext(),"id","txt_ad_type"));
		title.setText("视频(" + DebugAdLists.getAdTypeTitle() + ")");
		
		findViewById(Helper.getResId(getApplicationContext(),"id","icon_ad_refresh")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The refresh is posted through Helper.runOnMainThread rather than called
				// directly, so the fragment is updated from the main thread.
				Helper.runOnMainThread(new Runnable() {
					
					@Override
					public void run() {
						adUnionFragment.refresh();
					}
				});
			}
		});
		
		findViewById(Helper.getResId(getApplicationContext(),"id","icon_ad_explain")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View explainView = findViewById(Helper.getResId(getApplicationContext(),"id","ad_debug_explain"));
				// Each tap flips the explanation panel between visible and gone.
				if(explainView.getVisibility() == View.VISIBLE) {
					explainView.setVisibility(View.GONE);
				}else {
					explainView.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to the screen starts a new load each time.
        requestAd();
		if(adUnionFragment != null) {
			adUnionFragment.refresh();
		}
    }
    
    private void requestAd() {
    	AdConfig2 config = AdConfigManager.getInstance().getConfig(AdType.REWARDVIDEO + "_" + AdPlacementKeys.REWARD_VIDEO_KEY);
        // createRequest may return null, for example when the config is missing, and the null is
        // checked inside the worker task rather than here.
        final AdRequest request = AdRequestFactory.createRequest(config);
        // load runs on a pool thread, not the main thread.
        Helper.runInWorkThreadPool(new Runnable() {
            public void run() {
                // The activity is handed to load, so the request receives this screen as its
                // context.
                if (request != null)
                    request.load(UPRewardVideoDebugActivity.this);
            }
        });
    }
	
	UPAdUnionDebugFragment.AdEventListener adListener = new UPAdUnionDebugFragment.AdEventListener() {
		// Zero means no open is pending; onAdClosed resets it to zero after each measured play.
		private long showVideoStartTime = 0;//开始播放视频时间,ms
		// Cleared on each open and set by onAdRewarded; it is not cleared on close, so it carries
		// over until the next open.
		private boolean hasReward = false;//是否已经激励
		@Override
		public void onAdOpened(String adName) {
			final String showMsg = adName+" onAdOpened ";
			LogHelper.i("UPRewardVideoDebugActivity "+showMsg);
			logFragment.appendMessage(showMsg);
			// Starts timing and clears any reward left from a previous play, so each open begins a
			// new reward decision.
			showVideoStartTime = System.currentTimeMillis();//开始计时
			hasReward = false;
		}

		@Override
		public void onAdClosed(String adName) {
			long useTime = 0;
			long startPlayTime = 0;
			boolean needReward = false;
			// A close with no recorded open leaves useTime at 0, so it is rewarded only when
			// rewardMinSeconds is 0 or less.
			if(showVideoStartTime > 0){//获得播放时长
				startPlayTime = showVideoStartTime;//记录每个adunion自己的播放开始时间
				// The milliseconds are scaled to seconds and truncated: opened at 1000 ms and
				// closed at 6500 ms gives 5.5, cast to 5, which meets a minimum of 5 but not 6.
				useTime = (long)((System.currentTimeMillis() - startPlayTime) * 0.001);
				//重置播放开始时间
				showVideoStartTime = 0;
			}
			//判断是否激励
			if(adName.equals(AdNetwork.ADMOB.getName())||adName.equals(AdNetwork.ADMOB_NEW.getName())||adName.equals(AdNetwork.MAIO.getName())
					||adName.equals(AdNetwork.NEND.getName())||adName.equals(AdNetwork.PLAYABLEADS.getName())||adName.equals(AdNetwork.PLAYABLEADS_INNER.getName())){//admob等以激励回调为准
				// For these networks play time is ignored and the close is rewarded only if their
				// reward callback fired since the last open.
				needReward = hasReward;//获得激励才回调
			}else{//普通的close事件回调播放时间超过一定时长就激励用户
				if(useTime >= rewardMinSeconds){
					needReward = true;
				}else{
					needReward = false;
				}
			}
			// The reward or no-reward line is logged before the close line, so the log shows the
			// decision and then the close.
			if(needReward){//满足激励
				final String showMsg = adName + " onAdRewarded ";
				LogHelper.i("UPRewardVideoDebugActivity "+showMsg);
				logFragment.appendMessage(showMsg);
			}else{//不满足激励
				final String showMsg = adName + " onAdDontReward ";
				LogHelper.i("UPRewardVideoDebugActivity "+showMsg);
				logFragment.appendMessage(showMsg);
			}
			final String showMsg = adName+" onAdClosed ";
			LogHelper.i("UPRewardVideoDebugActivity "+showMsg);
			logFragment.appendMessage(showMsg);
		}

		@Override
		public void onAdClicked(String adName) {
			final String showMsg = adName+" onAdClicked ";
			LogHelper.i("UPRewardVideoDebugActivity "+showMsg);
			logFragment.appendMessage(showMsg);
		}

		@Override
		public void onAdReady(String adName) {
		}

		@Override
		public void onAdRewarded(String adName) {//满足激励-标记为可激励
			// Only records the reward; nothing is logged until the following close.
			hasReward = true;
		}

		@Override
		public void onAdOpenFailed(String adName, String msg) {
			String showMsg = adName+" onAdOpenFail with "+msg;
			LogHelper.i("UPRewardVideoDebugActivity "+showMsg);
			logFragment.appendMessage(showMsg);
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
