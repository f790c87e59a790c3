/*
 * Shows one channel from the AssetItem and CategoryDO passed in the intent under "DETAIL" and
 * "DATA". The asset gives the title and the id for the schedule fragment, and the play button
 * builds the stream URL and hands it to VodPlayerActivity as a live stream.
 */
package com.nornezo.hdlivevideo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.nornezo.common.utils.Tools;
import com.nornezo.hdlivevideo.fragments.LiveDetailFragment;
import com.nornezo.models.datas.AssetItem;
import com.nornezo.models.datas.CategoryDO;
import com.nornezo.player.VodPlayerActivity;

/**
 * A channel's page: its title, its schedule and the control that plays it.
 */
public class WasuDetailPlayerActivity extends AppCompatActivity {

    AssetItem mDetail;
    CategoryDO mCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wasu_detail_player);
        // Both extras must be present, since the title, the fragment and play all read from them.
        mDetail = (AssetItem) getIntent().getSerializableExtra("DETAIL");
        mCategory = (CategoryDO) getIntent().getSerializableExtra("DATA");

        ((TextView) findViewById(R.id.detail_title)).setText(mDetail.title);
        findViewById(R.id.detail_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        // Skipped on recreation because the fragment manager restores the schedule fragment
        // itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.detail_content, LiveDetailFragment.newInstance(mDetail.id, null)).commit();
        }
    }

    private void play() {
        // The current time in milliseconds goes in as a string together with the stream URL,
        // title, category id and asset id.
        String url = Tools.getPlayUrl(this, mDetail.url, String.valueOf(System.currentTimeMillis()), true,
                mDetail.title, mCategory.cid, mDetail.id);
        Intent intent = new Intent(this, VodPlayerActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("NAME", mDetail.title);
        intent.putExtra("LIVE", true);
        startActivity(intent);
    }
}
