/*
 * Shows a vertical list of ad network names for one ad type and colours each row by whether any of
 * its ad instances is ready. It lets the user play a ready one and forwards that ad's events to a
 * listener. The creator passes an ad type and two parallel lists through newInstance, with a
 * network name and a token at the same index. onCreate turns these into a name-to-token-set map,
 * and each row bind checks every token's adapter in AdManager to decide the row's state. Rows come
 * from DebugAdLists by type, so names with no tokens still appear. The listener is read each time
 * an event fires, so events raised while it is null are dropped.
 */
package com.up.ads.debug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.adapter.AdAdapterListener;
import com.up.ads.core.cache.AdManager;
import com.up.ads.tool.Helper;
import com.up.ads.union.AdUnionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 展示广告列表，把广告事件（打开和关闭）返回给上层
 * 有广告数据的情况才能够点击播放
 */

public class UPAdUnionDebugFragment extends Fragment {

    /**
     * Row labels taken from DebugAdLists by ad type; their order is the row order and their size
     * is the item count.
     */
    private ArrayList<String> adNames;

    /**
     * Groups the distinct tokens given for each network name; a name passed twice with the same
     * token keeps a single entry because it is a set.
     */
    private HashMap<String, HashSet<String>> tokensByAdName;

    private AdUnionAdapter adapter;

    /**
     * Receives forwarded ad events tagged with the row's network name; each event checks it for
     * null first.
     */
    private AdEventListener clickListener;

    public void setClickListener(AdEventListener adUnionClickListener) {
        this.clickListener = adUnionClickListener;
    }

    /**
     * Packs the arguments under fixed keys that loadAdUnits reads back; adUnionList and
     * adTokenList are parallel, so index i of one pairs with index i of the other.
     */
    public static UPAdUnionDebugFragment newInstance(int adType, ArrayList<String> adUnionList, ArrayList<String> adTokenList) {
        UPAdUnionDebugFragment fragment = new UPAdUnionDebugFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ad_type", adType);
        bundle.putStringArrayList("ad_union_list", adUnionList);
        bundle.putStringArrayList("ad_token_list", adTokenList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so the names and map exist before the adapter built in onCreateView
        // asks for getItemCount.
        loadAdUnits();
    }

    /**
     * Picks the row names for ad type 1 or 2, then groups tokens by name. For example, names [A,
     * B, A] with tokens [t1, t2, t3] give A→{t1, t3} and B→{t2}.
     */
    private void loadAdUnits() {
        int adType = getArguments().getInt("ad_type");
        if (adType == 1) {
            adNames = DebugAdLists.getAdNamesType1();
        }
        if (adType == 2) {
            adNames = DebugAdLists.getAdNamesType2();
        }
        // Reuses an existing map, so a second call adds to it rather than starting from empty.
        if (tokensByAdName == null) {
            tokensByAdName = new HashMap<>();
        }
        ArrayList<String> adUnionList = getArguments().getStringArrayList("ad_union_list");
        ArrayList<String> adTokenList = getArguments().getStringArrayList("ad_token_list");
        for (int i = 0; i < adUnionList.size(); i++) {
            String adName = adUnionList.get(i);
            HashSet<String> tokenSet = tokensByAdName.get(adName);
            if (tokenSet == null) {
                tokenSet = new HashSet<>();
            }
            tokenSet.add(adTokenList.get(i));
            // Stores the set under its name; for a set just created this is what adds it to the
            // map.
            tokensByAdName.put(adName, tokenSet);
        }
    }

    //刷新整个界面
    public void refresh() {
        // Rebinds every row, so each one re-reads its tokens' readiness from AdManager; adapter is
        // only set once onCreateView has run.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The whole view is a RecyclerView built in code, with no layout file.
        RecyclerView adListView = new RecyclerView(getContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        adListView.setLayoutManager(layoutManager);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new AdUnionAdapter();

        adListView.setAdapter(adapter);

        return adListView;
    }

    class AdUnionAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindAdUnion((AdUnionViewHolder) viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createAdUnionViewHolder(parent, viewType);
        }

        public AdUnionViewHolder createAdUnionViewHolder(ViewGroup parent, int viewType) {
            // Resolves the item layout by resource name at run time; inflating with attachToRoot
            // false leaves attaching the row to the RecyclerView.
            int layoutId = Helper.getResId(getContext(), "layout", "ad_item_debug_ad_union");
            View view = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
            return new AdUnionViewHolder(view);
        }

        /**
         * Sets a row's state. It is ready (green, play shown) if any token's adapter is ready, and
         * not ready (gray, play hidden) if tokens exist but none is ready. With no tokens it is
         * unlinked. An invalid name then overrides the icon with the error one and hides play.
         */
        public void bindAdUnion(final AdUnionViewHolder holder, int position) {
            // Marks the holder non-recyclable, so RecyclerView does not hand this holder with its
            // colours and click listener to another position.
            holder.setIsRecyclable(false);

            final String adName = adNames.get(position);

            holder.nameView.setText(adName);

            String version = AdUnionInfo.getVersion(getContext(), adName);

            holder.versionView.setText(version);

            boolean ready = false;

            // Stays empty unless a ready token is found; it is used only when ready is true.
            String token = "";

            if (tokensByAdName.containsKey(adName)) {

                HashSet<String> tokenSet = tokensByAdName.get(adName);

                // Stops at the first ready token, so when several are ready the HashSet's
                // iteration order decides which one plays.
                for (String adToken : tokenSet) {

                    AdAdapter adAdapter = AdManager.getInstance().getAdapter(adToken);
                    // A token with no adapter in AdManager counts as not ready.
                    if (adAdapter != null && adAdapter.isReady()) {
                        ready = true;
                    } else {
                        ready = false;
                    }

                    if (ready) {
                        token = adToken;
                        break;
                    }
                }


                if (ready) {
                    holder.playLayout.setVisibility(View.VISIBLE);
                    holder.unionLayout.setBackgroundColor(
                            getResources().
                                    getColor(Helper.getResId(getContext(), "color", "debug_color_green")));

                    holder.stateIcon.setImageResource(
                            Helper.getResId(getContext(), "drawable", "ad_icon_approved"));

                    holder.nameView.setTextColor(
                            getResources().getColor(Helper.getResId(getContext(), "color", "debug_text_color_white")));

                    holder.versionView.setTextColor(
                            getResources().getColor(Helper.getResId(getContext(), "color", "debug_text_color_light")));

                } else {
                    holder.playLayout.setVisibility(View.GONE);
                    holder.unionLayout.setBackgroundColor(
                            getResources().getColor(Helper.getResId(getContext(), "color", "debug_color_gray")));
                    holder.stateIcon.setImageResource(
                            Helper.getResId(getContext(), "drawable", "ad_icon_warning"));

                    holder.nameView.setTextColor(
                            getResources().getColor(Helper.getResId(getContext(), "color", "debug_text_color_dark")));

                    holder.versionView.setTextColor(
                            getResources().getColor(Helper.getResId(getContext(), "color", "debug_text_color_gray")));
                }
            } else {
                // Unlinked rows change only the icon and play visibility; the background and text
                // colours are left as they are.
                holder.stateIcon.setImageResource(Helper.getResId(getContext(), "drawable", "ad_icon_play_unlink"));
                holder.playLayout.setVisibility(View.GONE);
            }

            // Runs after the readiness branches, so an invalid name always ends with the error
            // icon and no play button, even when a token is ready.
            if (!AdUnionInfo.isValid(adName)) {
                holder.stateIcon.setImageResource(Helper.getResId(getContext(), "drawable", "ad_icon_error"));
                holder.playLayout.setVisibility(View.GONE);
            }

            // Copies into finals for the click listener; readiness is the value seen at bind time
            // and is not rechecked on click.
            final boolean isReady = ready;

            final String currentToken = token;

            holder.playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isReady) {
                        final AdAdapter adAdapter = AdManager.getInstance().getAdapter(currentToken);
                        // Attaches a listener right before showing, so every event this adapter
                        // raises is reported with this row's name.
                        adAdapter.setListener(new AdAdapterListener() {
                            @Override
                            public void onAdOpened() {
                                if (clickListener != null) {
                                    clickListener.onAdOpened(adName);
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                if (clickListener != null) {
                                    clickListener.onAdClosed(adName);
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                if (clickListener != null) {
                                    clickListener.onAdClicked(adName);
                                }
                            }

                            @Override
                            public void onAdReady() {
                                if (clickListener != null) {
                                    clickListener.onAdReady(adName);
                                }
                            }

                            @Override
                            public void onAdOpenFailed(String reason) {
                                if (clickListener != null) {
                                    clickListener.onAdOpenFailed(adName, reason);
                                }
                            }

                            @Override
                            public void onAdRewarded() {
                                if (clickListener != null) {
                                    clickListener.onAdRewarded(adName);
                                }
                            }
                        });
                        // Shows on the main thread; any Throwable from show is caught and reported
                        // in a toast instead of propagating.
                        Helper.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    adAdapter.show();
                                } catch (Throwable e) {
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(),
                                                "广告播放时发生错误", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    } else {
                        // When the row was not ready at bind time, warns with a toast and switches
                        // the row to the gray warning look without a rebind.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), adName + "广告没有加载好", Toast.LENGTH_SHORT).show();
                        }
                        holder.playLayout.setVisibility(View.GONE);
                        holder.unionLayout.setBackgroundColor(
                                getResources().getColor(Helper.getResId(getContext(), "color", "debug_color_gray")));
                        holder.stateIcon.setImageResource(
                                Helper.getResId(getContext(), "drawable", "ad_icon_warning"));
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts configured names, not tokens, so names without tokens still get rows.
            return adNames.size();
        }

        /**
         * Each view is found by a resource id looked up by name in the inflated row.
         */
        class AdUnionViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            TextView versionView;
            ImageView stateIcon;
            RelativeLayout unionLayout;
            RelativeLayout playLayout;

            public AdUnionViewHolder(View itemView) {
                super(itemView);

                nameView = itemView.findViewById(
                        Helper.getResId(getContext(), "id", "ad_name")
                );

                versionView = itemView.findViewById(
                        Helper.getResId(getContext(), "id", "ad_version")
                );

                stateIcon = itemView.findViewById(
                        Helper.getResId(getContext(), "id", "icon_ad_state")
                );

                unionLayout = itemView.findViewById(
                        Helper.getResId(getContext(), "id", "ad_union_layout")
                );

                playLayout = itemView.findViewById(
                        Helper.getResId(getContext(), "id", "layout_ad_play")
                );
            }
        }
    }

    /**
     * Ad events, each tagged with the network name of the row whose play button started the ad.
     */
    public interface AdEventListener {
        void onAdOpened(String adName);

        void onAdOpenFailed(String adName, String msg);

        void onAdReady(String adName);

        void onAdClicked(String adName);

        void onAdClosed(String adName);

        void onAdRewarded(String adName);
    }
}
